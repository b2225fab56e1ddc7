/*
 * Stand-in for the device's floating-window framework (com.lge.app.floating), which no package
 * registry serves. It hosts the floating view inside the activity's own window, under a title bar,
 * and calls the activity back where the device's framework would.
 */
package com.lge.app.floating;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class FloatableActivity extends Activity {
    private View mFloatingContent;
    private FloatingWindow mFloatingWindow;

    public void setContentViewForFloatingMode(View view) {
        mFloatingContent = view;
    }

    /** Activities of this stand-in are always started as floating windows. */
    public boolean isStartedAsFloating() {
        return true;
    }

    protected boolean onStartedAsFloatingMode() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onStartedAsFloatingMode();
    }

    public void switchToFloatingMode(FloatingWindow.LayoutParams params) {
        mFloatingWindow = new FloatingWindow(this, mFloatingContent, params);
        setContentView(mFloatingWindow.getFrame(), mFloatingWindow.getFrame().getLayoutParams());
        mFloatingWindow.getFrame().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        onAttachedToFloatingWindow(mFloatingWindow);
    }

    public FloatingWindow getFloatingWindow() {
        return mFloatingWindow;
    }

    public boolean isInFloatingMode() {
        return mFloatingWindow != null;
    }

    /** Closes the floating window and the activity. */
    public void finishFloatingMode() {
        FloatingWindow window = mFloatingWindow;
        mFloatingWindow = null;
        if (window != null) {
            onDetachedFromFloatingWindow(window, false);
        }
        finish();
    }

    public void onAttachedToFloatingWindow(FloatingWindow window) {
    }

    public boolean onDetachedFromFloatingWindow(FloatingWindow window, boolean toFullscreen) {
        return true;
    }

    /** Called once the configuration change has been handled, to lay the views out again. */
    public void setViewForConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                setViewForConfigChanged(newConfig);
            }
        });
    }
}
