/*
 * Stand-in for the device's floating window (com.lge.app.floating), which no package registry
 * serves: the content under a title bar tagged "tag_title_layout", whose text is tagged
 * "tag_title_text" and whose buttons switch to full screen or close.
 */
package com.lge.app.floating;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingWindow {

    public static class LayoutParams {
        public int width;
        public int height;
        public int resizeOption;
        public boolean useOverlappingTitle;
        public boolean hideTitle;
        public float maxHeightWeight;
        public float maxWidthWeight;
        public float minHeightWeight;
        public float minWidthWeight;

        public LayoutParams(Context context) {
        }
    }

    public interface OnUpdateListener {
        void onSwitchingFull(FloatingWindow window);

        void onResizeFinished(FloatingWindow window, int width, int height);

        void onClosing(FloatingWindow window);
    }

    public static class DefaultOnUpdateListener implements OnUpdateListener {
        public void onSwitchingFull(FloatingWindow window) {
        }

        public void onResizeFinished(FloatingWindow window, int width, int height) {
        }

        public void onClosing(FloatingWindow window) {
        }
    }

    private final FloatableActivity mActivity;
    private final LinearLayout mFrame;
    private final View mContent;
    private LayoutParams mLayoutParams;
    private OnUpdateListener mListener = new DefaultOnUpdateListener();

    FloatingWindow(FloatableActivity activity, View content, LayoutParams params) {
        mActivity = activity;
        mContent = content;
        mFrame = new LinearLayout(activity);
        mFrame.setOrientation(LinearLayout.VERTICAL);
        LinearLayout title = new LinearLayout(activity);
        title.setTag("tag_title_layout");
        TextView text = new TextView(activity);
        text.setTag("tag_title_text");
        title.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button full = new Button(activity);
        full.setText("\u2197");
        full.setOnClickListener(v -> mListener.onSwitchingFull(this));
        title.addView(full);
        Button close = new Button(activity);
        close.setText("\u00d7");
        close.setOnClickListener(v -> {
            mListener.onClosing(this);
            mActivity.finishFloatingMode();
        });
        title.addView(close);
        mFrame.addView(title);
        mFrame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateLayoutParams(params);
    }

    View getFrame() {
        return mFrame;
    }

    public View findViewWithTag(Object tag) {
        return mFrame.findViewWithTag(tag);
    }

    public View getContentView() {
        return mContent;
    }

    public LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void updateLayoutParams(LayoutParams params) {
        mLayoutParams = params;
        mFrame.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    /** What the device does when the user drags the window's corner to a new size. */
    public void resize(int width, int height) {
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        updateLayoutParams(mLayoutParams);
        mListener.onResizeFinished(this, width, height);
    }
}
