/*
 * Reads the system properties, builds and resumes the chosen activity, then handles each key name
 * in turn by looking up its R.id field by reflection and finding a shown view with that id. A name
 * with no shown view goes to onOptionsItemSelected as a menu item; delete and popup-function keys
 * get a down then an up touch event, and other keys get performClick. After each key the main
 * looper is drained and, if an activity was started, the run moves to it, so later keys act on the
 * new screen. Last it prints the display lines when there is a display and draws the decor view
 * into a PNG.
 */
package com.android.calculatorlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host does: the launcher activity (or -Dactivity=Name, with -Dtext=... as
 * EXTRA_TEXT), presses the keys named by -Dkeys (R.id names; a menu item's name chooses it),
 * prints the expression and result lines and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dactivity the Calculator is used; a name that is no class of this package, or
        // not an Activity, fails at forName or asSubclass.
        Class<? extends Activity> type = Class.forName("com.android.calculatorlg."
                + System.getProperty("activity", "Calculator")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (System.getProperty("text") != null) {
            intent.putExtra(Intent.EXTRA_TEXT, System.getProperty("text"));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // Splitting an empty or blank property gives one empty string, which the check below
        // skips, so no keys are pressed.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) {
                continue;
            }
            // A name that is not an R.id field makes getField throw and ends the run.
            int id = R.id.class.getField(key).getInt(null);
            View view = Keypad.findShown(activity.getWindow().getDecorView(), id);
            if (view == null) {
                activity.onOptionsItemSelected(new RoboMenuItem(id));
            } else if (id == R.id.del || CalculatorBase.POPUP_FUNCTION_LIST.contains(id)) {
                Keypad.touch(view, MotionEvent.ACTION_DOWN, 1, 1);
                Keypad.touch(view, MotionEvent.ACTION_UP, 1, 1);
            } else {
                view.performClick();
            }
            // Draining the looper first lets work posted by the key run before checking for a
            // started activity.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // the screen that the key opened comes to the front
                controller.pause();
                controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                activity = controller.get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Keypad.idle(100);
        View display = Keypad.findShown(activity.getWindow().getDecorView(), R.id.display);
        // A screen without a display prints no lines but is still captured below.
        if (display != null) {
            System.out.println("expression: " + ((CalculatorDisplay) display).getExpressionText());
            System.out.println("result: " + ((CalculatorDisplay) display).getResultText());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
