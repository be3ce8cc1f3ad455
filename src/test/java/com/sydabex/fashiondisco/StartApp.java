/*
 * Walks the app from its launcher intent through each activity it starts in turn, building every
 * started activity from the intent the previous one sent. run drives the loop and hands each
 * activity to show. show names the activity along with its visible fragments, draws its window to
 * a PNG and logs the step. The screen counter passes back and forth between them, so file names
 * follow the order of visits.
 */
package com.sydabex.fashiondisco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, from the manifest's launcher activity, against the API server stand-in,
 * and follows it until it waits for the user, printing each screen and writing a picture of it to
 * target/screens/. Not part of the test run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int screen = 0;
        while (intent != null) {
            // The class is loaded by name from the last intent, so the loop follows whatever
            // activity was started; asSubclass throws if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idleFor(500);
            // Pre-increment numbers screens from 1, so the first picture is 01-<activity>.png.
            screen = show(activity, ++screen);
            idleFor(3000);
            // A null result ends the loop, which happens once the current activity has started
            // nothing further.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private int show(Activity activity, int screen) throws Exception {
        StringBuilder name = new StringBuilder(activity.getClass().getSimpleName());
        // The list is checked for null before iterating, and only visible fragments are appended,
        // so one visible fragment prints as "Activity + Fragment".
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) name.append(" + ").append(f.getClass().getSimpleName());
            }
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if the width or height
        // is zero, so the activity must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the number, so screen 3 of StartActivity becomes 03-StartActivity.png and
        // files sort in visit order up to 99.
        File file = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + ": " + name + " -> " + file);
        return screen;
    }
}
