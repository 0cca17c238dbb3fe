/*
 * Base activity for dashboard screens, which subclasses configure through shouldHideActionBar and
 * shouldShowAd. On create it either hides the action bar or, when selectedIndex is still -1, finds
 * this activity's position by matching its class name against getActivityClassNames prefixed with
 * the package name. It then shows a content ad if asked and refreshes ads. The options menu
 * combines the inflated dashboard menu with a Share item handled here, and it passes other items
 * to OptionsMenuHandler before the superclass.
 */
package com.mivorio.dev672710.app696790;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	// index of this activity among the dashboard activities, -1 if not known
	int selectedIndex = -1;

	private ImageView backgroundImage;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		if (shouldHideActionBar()) {
			android.support.v7.app.ActionBar ab = getSupportActionBar();
			if (ab != null) {
				ab.hide();
			}
		} else {
			if (selectedIndex == -1) {
				// try to find it automatically based on our activity class name
				String[] activityNames = getActivityClassNames();
				String currentActivityName = getClass().getName();
				String prefix = getPackageName() + ".";
				// Takes the first matching name; if none matches, selectedIndex stays -1.
				for (int i = 0; i < activityNames.length; ++i) {
					if (currentActivityName.equals(prefix + activityNames[i])) {
						selectedIndex = i; break;
					}
				}
			}
		}

		if (shouldShowAd()) {
			AdManager.showContentAd(this,
					findViewById(R.id.contentAdLayout));
		}

        // Runs on every create, whether or not a content ad is shown.
        AdManager.refresh();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears both drawables so the view no longer references them once the activity is
		// destroyed.
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}

	}

    /**
      * Called when the activity has become visible.
      */
	@Override
    protected void onStart() {
		super.onStart();
    }

    /**
      * Called when the activity is no longer visible.
      */
	@Override
    protected void onStop() {
		super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	protected abstract boolean shouldHideActionBar();

	protected abstract boolean shouldShowAd();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// add the standard menu items
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			// Share stays in the action bar rather than the overflow.
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(ShareHelper.buildShareIntent(this));
				return true;
		}
		
		// Items that OptionsMenuHandler does not handle fall through to the superclass; returning
		// true stops further handling.
		return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);

	}
        
}
