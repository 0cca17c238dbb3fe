/*
 * Looks up the package's own MAIN/LAUNCHER activity through the package manager, builds it with
 * Robolectric and lets its posted work run, then reads the resulting view tree twice. The first
 * pass is the recursive printTexts; the second lays the decor view out at its current size and
 * draws it into a bitmap. Native graphics mode gives a real drawn image rather than an empty one.
 */
package com.mivorio.dev672710.app696790;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the launcher that the manifest names, prints what it shows
 * and writes a picture of its window to target/start.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the intent to this package keeps resolveActivity from matching other apps; if
        // no launcher is declared it returns null and the next line fails with a
        // NullPointerException.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // The cast cannot be checked at runtime, which is why the method suppresses unchecked
        // warnings.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup drives the activity through create, start, resume and making it visible, and
        // passing launch makes it the activity's getIntent.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs tasks the activity posted while starting, so the texts printed below are the
        // settled ones.
        shadowOf(getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // Re-measures at exactly the window's current size, so a zero width or height here makes
        // createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        // Fails with FileNotFoundException when the target folder does not exist;
        // try-with-resources closes the stream either way.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown drops texts under a hidden ancestor and the length check drops empty ones;
        // walking ViewGroup children below makes the output depth-first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
