/*
 * Runs the calculator in a floating window built on QSlideWrapper. onCreate inflates the simple
 * pad, wires every listed button to one EventListener, builds Logic over the persisted history and
 * the display, and applies the stored trigonometric unit. onStart applies display and vibration
 * preferences. onResume restores logic state and the cursor, then loads an equation passed in the
 * intent. onPause and the wrapper's save and restore hooks write and read the executed flag and
 * the selection through one SharedPreferences file.
 */
package com.android.calculatorlg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class QSlideCalculator extends QSlideWrapper implements
		PopupMenu.OnMenuItemClickListener {

	private static final String STATE_CALCULATE = "state-calculate";
	/**
	 * Handles button clicks, backspace touches and display keys; it is given the Logic near the
	 * end of onCreate.
	 */
	EventListener mListener = new EventListener();
	private CalculatorDisplay mDisplay;
	private FrameLayout panelswitch;
	private View basicPanel;
	
	static final int REQUEST_SETTING = 1;
	static final int REQUEST_HISTORY = 1;
	static final int BASIC_PANEL = 0;
	/**
	 * -1 marks a selection value as unset; restoreData then falls back to another cursor position.
	 */
	private int selection_start = -1;
	private int selection_end = -1;
	private int selection_pos = -1;
	int rotationOfDisplay = Surface.ROTATION_0;

	private Persist mPersist;
	private Logic mLogic;
	private History mHistory;
	private View mainView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		rotationOfDisplay = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		mainView = getFloatingView();
		panelswitch = mainView.findViewById(R.id.panelswitch);
		mPersist = new Persist(this);
		// Must load before history is read, because Logic is built over that history.
		mPersist.load();
		mHistory = mPersist.history;
		mDisplay = mainView.findViewById(R.id.display);
		mLogic = new Logic(this, mHistory, mDisplay);
		mLogic.setDeleteMode(mPersist.getDeleteMode());
		// Logic wraps lines at the display's maximum number of digits.
		mLogic.setLineLength(mDisplay.getMaxDigits());
		if (panelswitch != null) {

			// Add the content views.
			LayoutInflater inflater = LayoutInflater.from(this);
			Resources res = getResources();
			basicPanel = inflater.inflate(R.layout.qslide_simple_pad, panelswitch,false);
			panelswitch.addView(basicPanel);
			updateDrawableForDecimalSeparator(basicPanel);
			TypedArray simpleButtons = res.obtainTypedArray(R.array.simple_buttons);
			for (int i = 0; i < simpleButtons.length(); i++) {
				int resourceId = simpleButtons.getResourceId(i, 0);
				
				// Backspace is the only button given a touch listener; every other id in the array
				// gets the click listener.
				if(resourceId == R.id.del){
					View backspaceButton = basicPanel.findViewById(R.id.del);
					if (backspaceButton != null) {
						backspaceButton.setOnTouchListener(mListener);
					}
				}else{
					setOnClickListener(basicPanel, resourceId);
				}
				
			}
			simpleButtons.recycle();
		}

		SharedPreferences prefs = getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		// An empty value means no unit was stored, so the default comes from
		// SystemConfig.isKorea(): degree if true, radian otherwise. Otherwise "radian" selects
		// radian and any other value selects degree; both paths store the result again.
		String unitStr = prefs.getString("trigonometric_unit", "");    
		if ( "".equals(unitStr)) {
			setTrigonometricUnit(SystemConfig.isKorea() ? CalculatorBase.TrigonometricUnit.DEGREE : CalculatorBase.TrigonometricUnit.RADIAN);
		}
		else {
			setTrigonometricUnit( "radian".equals(unitStr) ? CalculatorBase.TrigonometricUnit.RADIAN : CalculatorBase.TrigonometricUnit.DEGREE);
		}
		mListener.setLogic(mLogic);
		mDisplay.setOnKeyListener(mListener);
		mDisplay.getUnitTextView().setVisibility(View.GONE);
	}
	
	/**
	 * Applies the unit to Logic, stores it as "degree" or "radian" with a synchronous commit, and
	 * calls onEnter when a result is showing, so the shown result is computed again in the new
	 * unit.
	 */
	private void setTrigonometricUnit(CalculatorBase.TrigonometricUnit newUnit) {

		SharedPreferences prefs = getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		mLogic.setTrigonometricUnit(newUnit == CalculatorBase.TrigonometricUnit.DEGREE ? CalculatorBase.TrigonometricUnit.DEGREE : CalculatorBase.TrigonometricUnit.RADIAN);
		prefsEditor.putString("trigonometric_unit", 
				newUnit == CalculatorBase.TrigonometricUnit.DEGREE ? "degree" : "radian");
		prefsEditor.commit();

		View view = mDisplay.getResultTextView();
		if (view != null && view instanceof CalculatorEditText) {
			// Get the text and check for the length if exists then we will call "enter" method of logic
			Editable resultTextViewDisplayingText = ((CalculatorEditText) view).getText();
			if (resultTextViewDisplayingText.length() > 0) {
				mLogic.onEnter();
			}
		}
	}
	
	/**
	 * Uses the dot or comma image according to the decimal separator of the shared format; it runs
	 * on create and again from onUpdated.
	 */
	static void updateDrawableForDecimalSeparator(View view) {

		View dot_image = view.findViewById(R.id.dot);
		if (dot_image != null) {
			DecimalFormat decimalFormat = CalculatorBase.getDecimalFormatInstance();
			DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
			char decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
			if (decimalSeparator == '.') {
				((ImageButton)dot_image).setImageResource(R.drawable.calculator_basic_btn_number_dot);
			}
			else {
				((ImageButton)dot_image).setImageResource(R.drawable.calculator_basic_btn_number_comma);
			}
		}
	}

	@Override
    protected void onStart() {
        super.onStart();
		SharedPreferences prefs = getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		// Vibration defaults to on except on low-density models.
		mListener.setVibrate(prefs.getBoolean("vabration_setting", !CalculatorBase.isLowDensityModel()));

        // Grouping defaults to on; the bracket, operator and answer colors default to black.
        mDisplay.setNumberFormat(prefs.getBoolean("number_format", true));
        mDisplay.setBracketColor(prefs.getInt("brackets_color", Color.BLACK));
        mDisplay.setOperatorColor(prefs.getInt("operators_color", Color.BLACK));
        mDisplay.setAnswerColor(prefs.getInt("answer_color", Color.BLACK));
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Restoring first lets an equation from the intent replace the restored expression.
		restoreData();
		/* Extract equation passed by indirect intent */
		String equation = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		// shown once; a later resume keeps what the user did since
		getIntent().removeExtra(Intent.EXTRA_TEXT);
		if (equation != null) {
			boolean executed = false;
			// Trim any spaces passed from intent
			equation = equation.trim();
			// Check if the equation passed extra text has the assign character
			// = or any other assign character get it executed in logic
			if (equation.endsWith("=")
					|| equation.endsWith("\u2193")) {
				// Strip assign character from the equation
				equation = equation.substring(0, equation.length() - 1);
				executed = true;
			}
			Editable expressionEditable = mDisplay.getExpressionText();
			if (expressionEditable != null) {
				expressionEditable.clear();
				expressionEditable.insert(0, equation);
			}
			// The old result is cleared before any new evaluation, so no stale answer is left
			// showing.
			mDisplay.setResultText("");
			if (executed) {
				mLogic.onEnter();
			}
		}
	}

	/**
	 * With a null root, the lookup uses the activity's own views; ids with no view are skipped.
	 */
	void setOnClickListener(View root, int id) {
		View target;
		if (root != null) {
			target = root.findViewById(id);
		} else {
			target = findViewById(id);
		}
		if (target != null) {
			target.setOnClickListener(mListener);
		}
	}

	/**
	 * Menu items from the popup menu go through the normal options handler.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		saveData(Locale.getDefault());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return super.onKeyDown(keyCode, keyEvent);
	}

	public Logic getLogic() {
		return mLogic;
	}

	/**
	 * Updates history for the given locale first, then stores the executed flag, the display's
	 * selection start, and the expression view's start and end. The delete mode is copied into
	 * Persist before it saves.
	 */
	private void saveData(Locale locale) {
		mLogic.updateHistory(locale);
		SharedPreferences prefs = getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		selection_pos = mDisplay.getSelectionStart();
		selection_start = mDisplay.getExpressionTextView().getSelectionStart();
		selection_end = mDisplay.getExpressionTextView().getSelectionEnd();
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(STATE_CALCULATE, mLogic.isExecuted());
		ed.putInt("selection-pos", selection_pos);
		ed.putInt("selection-start", selection_start);
		ed.putInt("selection-end", selection_end);
		ed.commit();
		mPersist.setDeleteMode(mLogic.getDeleteMode());
		mPersist.save();
	}

	//flag to decide whether history is updated or not:
	private boolean doNotUpdateHistory = false;

	private void restoreData() {
		//Restore and resume state according to whether the previous state was executed or was just saved
		SharedPreferences prefs = getSharedPreferences("com.lge.calculator_preferences", MODE_PRIVATE);
		selection_pos = prefs.getInt("selection-pos", -1);
		selection_start = prefs.getInt("selection-start", -1);
		selection_end = prefs.getInt("selection-end", -1);
		// When the flag is set, the history resume is skipped once and the flag is reset.
		if (!doNotUpdateHistory) {
            mLogic.resumeWithHistory(prefs.getBoolean(STATE_CALCULATE, false));
        }
		else {
            doNotUpdateHistory = false;
        }
		// Read after resumeWithHistory, which may change the expression text.
		int maxSelection = mDisplay.getExpressionTextView().getText().length();
		// do not restore out of text width setSelection 
	    if (selection_start < 0 || selection_end < 0 || (selection_start > maxSelection) || (selection_end > maxSelection)) {
			if (selection_pos < 0 || (selection_pos > maxSelection)) {
                mDisplay.getExpressionTextView().setSelection(maxSelection);
            }
			else {
                mDisplay.getExpressionTextView().setSelection(selection_pos);
            }
		}
		else {
            mDisplay.getExpressionTextView().setSelection(selection_start, selection_end);
        }
	}

	@Override
	protected void setFloatingWindowWidth(View contentView, int width) {
		mDisplay.setFloatingWindowWidth(width);
		// Padding scales by width over the shorter screen side. A width of 540 on a 1080x1920
		// screen gives 0.5, so 20 px of padding becomes 10.
		float widthRatio = (float)width / Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		ViewGroup screen = mainView.findViewById(R.id.screen);
		if (screen != null) {
			screen.setPadding((int)(getResources().getDimension(R.dimen.basic_screen_style_paddingLeft)*widthRatio), (int)(getResources().getDimension(R.dimen.basic_screen_style_paddingTop)*widthRatio),
								(int)(getResources().getDimension(R.dimen.basic_screen_style_paddingRight)*widthRatio), (int)(getResources().getDimension(R.dimen.basic_screen_style_paddingBottom)*widthRatio));
			screen.setBackgroundResource(R.drawable.calculator_basic_screen);
		}
	}
	
	@Override
	protected void doSaveData(Locale locale) {
		saveData(locale);
	}
	
	@Override
	protected void doRestoreData() {
		restoreData();
	}
	
	@Override
	protected void onUpdated() {
		// Runs the decimal-separator check again over the whole window.
		updateDrawableForDecimalSeparator(mainView);
	}

}
