/*
 * Runs the calculator inside a resizable floating window. onCreate inflates the floating layout
 * and registers a receiver for a close broadcast. launchFloatingMode sizes and opens the window.
 * onAttachedToFloatingWindow sets the window's size limits and installs a listener that rescales
 * button and pad paddings after each resize. Subclasses save, restore, refresh and apply width
 * through the four abstract methods, which the configuration-change and detach callbacks call in a
 * fixed order. floatingView, currentLocale, launchAsFloatingMode and the default paddings are
 * shared across these callbacks.
 */
package com.android.calculatorlg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.app.floating.FloatableActivity;
import com.lge.app.floating.FloatingWindow;

import java.util.Locale;

/**
 * The class to handle qslide interface and feature
 */
public abstract class QSlideWrapper extends FloatableActivity {
	private static final String LOG_TAG = "QSlideWrapper";

	/**
	 * Inflated once in onCreate and set to null after its drawables are cleared on a detach to
	 * fullscreen, so getFloatingView can return null after that.
	 */
	View floatingView = null;
	/**
	 * Locale the saved data is tied to; onConfigurationChanged compares it with the incoming
	 * locale and replaces it at its end.
	 */
	Locale currentLocale = Locale.getDefault();
	/**
	 * Pixel values read from dimension resources in onCreate; resizePaddings scales left, right
	 * and bottom by the window ratio but keeps top unscaled.
	 */
	private float defaultButtonPaddingTop = 0, defaultButtonPaddingLeft = 0, defaultButtonPaddingRight = 0, defaultButtonPaddingBottom = 0;


	/**
	 * -- Register broadcast receiver
	 * @see com.lge.app.floating.FloatableActivity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// register floating broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lge.intent.action.QSlideCalculator.Close");
		// Paired with unregisterReceiver in onDestroy; the receiver ends floating mode when the
		// close action arrives.
		registerReceiver(floatingReceiver, filter);

		// Inflated with a null parent, so the layout params of the XML root are not applied here.
		floatingView = getLayoutInflater().inflate(R.layout.qslide_main, null);
		setContentViewForFloatingMode(floatingView);

		// obtain default paddings and set to variables
		defaultButtonPaddingTop = getResources().getDimension(R.dimen.button_paddingTop);
		defaultButtonPaddingLeft = getResources().getDimension(R.dimen.button_paddingLeft);
		defaultButtonPaddingRight = getResources().getDimension(R.dimen.button_paddingRight);
		defaultButtonPaddingBottom = getResources().getDimension(R.dimen.button_paddingBottom);
	}

	/**
	 * -- Unregister broadcast receiver
	 */
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(floatingReceiver);
	}


	protected View getFloatingView() {
		return this.floatingView;
	}

	/**
	 * Initiate floating mode logic
	 * @see com.lge.app.floating.FloatableActivity#onStartedAsFloatingMode()
	 */
	protected boolean onStartedAsFloatingMode() {
		// Passes whether the activity was started as floating, so a normal start only records
		// false and opens no window.
		launchFloatingMode(isStartedAsFloating());
		return true;
	}

	private boolean launchAsFloatingMode = false;

	protected boolean isLaunchAsFloatingMode() {
		return launchAsFloatingMode;
	}

	protected void launchFloatingMode(boolean isLaunch) {
		launchAsFloatingMode = isLaunch;
		Log.i(LOG_TAG, "LaunchFloatingMode : " + isLaunch);
		if(isLaunch) {
			FloatingWindow.LayoutParams params = new FloatingWindow.LayoutParams(this);
			// Width is 240 dp in pixels and height is 1.7 times the width; at density 2.0 this
			// gives 480 by 816 px.
			params.width = (int) (240 * getResources().getDisplayMetrics().density); // initial width
			params.height = (int) (params.width * 1.7f);  // initial height
			params.resizeOption = 7;
			params.useOverlappingTitle = false;
			params.hideTitle = false;

			// [NOTE] here call 'switchToFloatingMode()' is the most important!!!
			switchToFloatingMode(params);


			// [NOTE] obtaining floating window object and adjust title bar contents is here
			FloatingWindow floatingWnd = getFloatingWindow();
			// The title text and the success broadcast are skipped if no window object exists
			// after switching.
			if(floatingWnd != null) {

				View titlebar_text = floatingWnd.findViewWithTag("tag_title_text");
				if(titlebar_text != null && titlebar_text instanceof TextView) {
					((TextView)titlebar_text).setText(getResources().getString(R.string.app_name));
				}

				// Broadcast 'QSLIDE_LAUNCH_SUCCESS' to notify app's launch success
				Intent finishCaller = new Intent("QSLIDE_LAUNCH_SUCCESS");
				sendBroadcast(finishCaller);
			}

		}
	}

	/**
	 * To free a dangling qslide skin resources
	 * @param view
	 */
private void destroyDrawables(View view) {
	// Recurses depth-first through view groups so every nested ImageView has its background and
	// drawable cleared. Because ImageButton extends ImageView, buttons are cleared too.
	if(view instanceof ViewGroup) {
		ViewGroup gp = (ViewGroup)view;
		for(int inx=0; inx<gp.getChildCount(); inx++) {
			destroyDrawables(gp.getChildAt(inx));
		}
	}

	if(view instanceof ImageView) {
		ImageView img = (ImageView)view;
		img.setBackground(null);
		img.setImageDrawable(null);
		Log.i(LOG_TAG, "drawable trimmed");
	}
}


/**
 * Uses the same traversal as destroyDrawables, but it changes only ImageButtons.
 */
private void resizePaddings(View view, float resizeRatio) {
	if(view instanceof ViewGroup) {
		ViewGroup gp = (ViewGroup)view;
		for(int inx=0; inx<gp.getChildCount(); inx++) {
			resizePaddings(gp.getChildAt(inx), resizeRatio);
		}
	}

	if(view instanceof ImageButton) {
		ImageButton img = (ImageButton)view;
		// The int casts truncate: a left default of 10 px with ratio 0.75 becomes 7 px.
		int padL = (int)(defaultButtonPaddingLeft  * resizeRatio), padR = (int)(defaultButtonPaddingRight * resizeRatio), padB = (int)(defaultButtonPaddingBottom * resizeRatio);
		img.setPadding(padL, (int)defaultButtonPaddingTop, padR, padB);
		Log.i(LOG_TAG, "resized padding"); 
	}
}

private void resizePadPadding(View view, float resizeRatio) {
	if(view != null) {
		// Bottom padding is 15 dp times the ratio, clamped to no less than 80 percent of 15 dp. At
		// density 2.0, ratio 0.5 gives 15, which is raised to the 24 minimum; ratio 1.0 gives 30.
		float displayDensity = getResources().getDisplayMetrics().density;
		int padBottom=(int)(15 * displayDensity * resizeRatio);
		int padBottomMin=(int)(15 * displayDensity * 0.8);
		if(padBottom <= padBottomMin) 
			padBottom = padBottomMin;
		view.setPadding(0, 0, 0, padBottom);

		// The simplePad child gets its four dimension paddings scaled by the same ratio; if it is
		// not found, only the outer bottom padding changes.
		View simplePad = view.findViewById(R.id.simplePad);

		int padL = (int)(getResources().getDimension(R.dimen.simple_pad_paddingLeft) * resizeRatio);
		int padT = (int)(getResources().getDimension(R.dimen.simple_pad_paddingTop) * resizeRatio);
		int padR = (int)(getResources().getDimension(R.dimen.simple_pad_paddingRight) * resizeRatio);
		int padB = (int)(getResources().getDimension(R.dimen.simple_pad_paddingBottom) * resizeRatio);
		if(simplePad != null) 
			simplePad.setPadding(padL, padT, padR, padB);
	}
}


	/**
	 * Broadcast receiver to handle broadcasts from floating calculator
	 */
	private BroadcastReceiver floatingReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			// Broadcasts can carry no action, so this check guards the equals call.
			if (action != null) {
				if (action.equals("com.lge.intent.action.QSlideCalculator.Close")) {
					finishFloatingMode();
				}
			}
		}
	};

	public boolean onDetachedFromFloatingWindow(FloatingWindow window,
			boolean toFullscreen) {

		// save data
		doSaveData(currentLocale);

		// ask the normal mode calculator to invalidate its views
		sendBroadcast(new Intent("com.lge.intent.action.Calculator.Invalidate"));

		// Only a move to fullscreen frees the floating drawables and clears the floating flag; a
		// plain detach keeps the view.
		if(toFullscreen) {
			destroyDrawables(floatingView);
			floatingView = null;

			launchFloatingMode(false);
		}
		return true;
	}


	protected abstract void doSaveData(Locale locale);
	protected abstract void doRestoreData();
	protected abstract void onUpdated();
	protected abstract void setFloatingWindowWidth(View display, int windowWidth);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The save uses the outgoing locale, because currentLocale is replaced only at the end of
		// this method.
		if(!currentLocale.equals(newConfig.locale)) 
			doSaveData(currentLocale);

		if(isInFloatingMode()) {
			FloatingWindow floatingWnd = getFloatingWindow();
			if(floatingWnd == null) {
				// Returning here also skips the currentLocale update below, so the next change is
				// compared against the older locale.
				return;
			}
			setFloatingWindowWidth(floatingWnd.getContentView(), floatingWnd.getLayoutParams().width);
		}

		currentLocale = newConfig.locale;
	}

	@Override
	public void setViewForConfigChanged(Configuration newConfig) {
		super.setViewForConfigChanged(newConfig);

		if(isInFloatingMode() ) {
			FloatingWindow floatingWnd = getFloatingWindow();
			if(floatingWnd != null) {

				// The subclass refreshes its views, then the width and title are applied, and the
				// data is restored last into the refreshed views.
				onUpdated();
				setFloatingWindowWidth(floatingWnd.getContentView(), floatingWnd.getLayoutParams().width);

				View titlebar_text = floatingWnd.findViewWithTag("tag_title_text");
				if(titlebar_text != null && titlebar_text instanceof TextView) {
					((TextView)titlebar_text).setText(getResources().getString(R.string.app_name));
				}

				doRestoreData();

			}
		}
	}


	/**
	 * clear selection position from shared preference
	 */
	public void clearSelectionPosition(){
		// All three selection keys are set to -1; commit writes synchronously.
		SharedPreferences pref = this.getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt("selection-pos", -1);
		ed.putInt("selection-start", -1);
		ed.putInt("selection-end", -1);
		ed.commit();
	}

	public void onAttachedToFloatingWindow(FloatingWindow window) {

		if(window != null) {

			View title = window.findViewWithTag("tag_title_layout");
			// The status bar height is taken as 25 dp.
			int statusBarHeight = (int) (25 * getResources().getDisplayMetrics().density);

			int maxSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
			int minSize = Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);

			FloatingWindow.LayoutParams params = window.getLayoutParams();
			// Weights are relative to the short screen edge. On a 1080x1920 screen at density 3
			// with a 120 px title, max height is (1920-75-120)/1080 ≈ 1.60 and min height is
			// (1080-75-120)/1080 ≈ 0.82. Min width is then about 0.48, keeping the 1.7 aspect.
			params.maxHeightWeight = (float)(maxSize - statusBarHeight - title.getMeasuredHeight()) / minSize;
			params.maxWidthWeight = 1.0f; // WidthWeight(1.0f) equals to minSize (short edge)
			params.minHeightWeight = (float)(minSize-statusBarHeight-title.getMeasuredHeight()) / minSize;
			params.minWidthWeight = params.minHeightWeight /1.7f;
			window.updateLayoutParams(params);

			// initial padding setting


			setFloatingWindowWidth(window.getContentView(), window.getLayoutParams().width);
			// Paddings scale with the width over the short edge; a 720 px window on a 1080 px
			// short edge gives a ratio of about 0.67.
			resizePaddings(window.getContentView(), (float)params.width / minSize);
			resizePadPadding(window.getContentView(), (float)params.width / minSize);


			window.setOnUpdateListener(new FloatingWindow.DefaultOnUpdateListener() {
				public void onSwitchingFull(FloatingWindow wnd) {
					// Floating mode ends first, then the full Calculator starts in a new, cleared
					// task.
					finishFloatingMode();

					Intent intent = new Intent(QSlideWrapper.this, Calculator.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);

				}

				public void onResizeFinished(FloatingWindow wnd, int width, int height) {

					// Screen metrics are read again on each resize, so the ratio uses the current
					// short edge.
					int minSize = Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
					resizePaddings(wnd.getContentView(), (float)width / minSize);
					resizePadPadding(wnd.getContentView(), (float)width / minSize);

					setFloatingWindowWidth(wnd.getContentView(), width);

				}

				public void onClosing(FloatingWindow wnd) {
					// Closing the window resets the stored selection so it is not restored later.
					clearSelectionPosition();
				}
			});

		}

	}
}
