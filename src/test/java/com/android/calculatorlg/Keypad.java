/*
 * Test helper that finds keys in the activity's window by their R.id field name, considering only
 * shown views. It presses them with clicks or raw touches and then runs the main looper so posted
 * work finishes before asserts. press returns this for chaining, and the static touch and idle are
 * used directly for held-key gestures.
 */
package com.android.calculatorlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

/** Presses the keys of a started calculator the way a finger does. */
class Keypad {
    private final Activity mActivity;

    Keypad(Activity activity) {
        mActivity = activity;
    }

    /** Clicks each shown key named by its R.id name; DEL and the popup keys get a short touch. */
    Keypad press(String keys) throws Exception {
        for (String key : keys.split(" ")) {
            View view = key(key);
            // DEL and the popup-function keys get a DOWN then UP touch at (1,1) instead of
            // performClick, the same path the held-delete test drives with a pause between.
            if (view.getId() == R.id.del || CalculatorBase.POPUP_FUNCTION_LIST.contains(view.getId())) {
                touch(view, MotionEvent.ACTION_DOWN, 1, 1);
                touch(view, MotionEvent.ACTION_UP, 1, 1);
            } else {
                view.performClick();
            }
        }
        // Running tasks that are due now lets the display update before the caller reads it.
        idle(0);
        return this;
    }

    View key(String name) throws Exception {
        // The name must match an R.id field exactly, or reflection throws; a key that is not shown
        // yields null.
        return findShown(mActivity.getWindow().getDecorView(), R.id.class.getField(name).getInt(null));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    CalculatorDisplay display() {
        return (CalculatorDisplay) findShown(mActivity.getWindow().getDecorView(), R.id.display);
    }

    String expression() {
        return display().getExpressionText().toString();
    }

    String result() {
        return display().getResultText().toString();
    }

    /**
     * The search is depth-first and returns the first match that is shown, so hidden views with
     * the same id are skipped.
     */
    static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
