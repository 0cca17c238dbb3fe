/*
 * Base for screens that list other screens in a grid. onCreate chains to MivorioActivity, then
 * runs initActivity, which inflates photo_index_main; only after that can the RecyclerView be
 * found and given a ColumnGridLayoutManager created with 2 and an adapter over the class-name
 * list. Each row's label comes from the manifest through PackageManager, and a tap builds an
 * explicit intent from the same package-relative name and starts it through ActivityLauncher.
 */
package com.mivorio.dev672710.app696790;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A grid of the app's screens, one entry per name in getActivityClassNames, each labelled as the
 * manifest labels that activity. A tap starts the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    protected RecyclerView recyclerView;
    private String[] activityNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before findViewById, because the recycler exists only once setContentLayout
        // has inflated the layout.
        initActivity();

        // Read once here. getItemCount and getComponent index into this array, so it must be set
        // before the adapter is attached.
        activityNames = getActivityClassNames();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ActivityAdapter());
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    private ComponentName getComponent(int index) {
        // Turns a package-relative name into a fully qualified one: entry "Foo" in package com.x
        // gives component com.x.Foo. index must lie within activityNames.
        return new ComponentName(this, getPackageName() + "." + activityNames[index]);
    }

    @Override
    public void openContent(int index) {
        // An explicit intent with only a component set, so no extras or flags go to the new
        // screen.
        ActivityLauncher.start(this, new Intent().setComponent(getComponent(index)));
    }

    private final class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // One row per listed name, including names that have no matching manifest entry.
            return activityNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Each row is the platform's single-TextView item layout, so itemView is itself the
            // TextView that onBindViewHolder casts to.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than capturing it here, so a recycled
                    // holder opens the row it currently shows.
                    openContent(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CharSequence label;
            try {
                // Uses the label the manifest gives: the activity's own label, otherwise the
                // application's.
                label = getPackageManager().getActivityInfo(getComponent(position), 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // A name not declared in the manifest shows its raw relative class name, so the
                // row is never blank.
                label = activityNames[position];
            }
            ((TextView) holder.itemView).setText(label);
        }
    }

}
