/*
 * Settings screen for the calculator. SettingsFragment loads one of two preference XML files by
 * screen density, then fills the vibration and number-format checkboxes and the three color
 * preferences from a private SharedPreferences file. Checkbox clicks are written back in
 * onPreferenceTreeClick; color commits arrive in onPreferenceChange, which stores both the color
 * value and its palette index and forwards the new color to the color preferences whose dialog
 * previews show it. The activity sets up the action bar with an up button that finishes it.
 */
package com.android.calculatorlg.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.calculatorlg.R;

public class SettingsActivity extends PreferenceActivity {

    public static final String VIBRATION_SETTING = "vabration_setting";
    public static final String NUMBER_FORMAT = "number_format";
    /**
     * The *_COLOR keys hold resolved color ints and the *_COLOR_INDEX keys hold palette positions;
     * the three *_COLOR names are also the preference keys looked up in onCreate.
     */
    public static final String BRACKET_COLOR = "brackets_color";
    public static final String OPERATOR_COLOR = "operators_color";
    public static final String ANSWER_COLOR = "answer_color";

    public static final String BRACKET_COLOR_INDEX = "brackets_color_index";
    public static final String OPERATOR_COLOR_INDEX = "operators_color_index";
    public static final String ANSWER_COLOR_INDEX = "answer_color_index";
    /**
     * Name of the SharedPreferences file that every prefs lookup in this fragment goes through.
     */
    private static final String PREFERENCES = "com.lge.calculator_preferences";

    public static class SettingsFragment extends PreferenceFragment implements
            Preference.OnPreferenceChangeListener {
        private CheckBoxPreference mVibration;
        private CheckBoxPreference mNumberFormat;
        private ExpressionColorPreference mBracketColor;
        private ExpressionColorPreference mOperatorColor;
        private AnswerColorPreference mAnswerColor;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Falls back to the default density when no activity is attached, which selects the
            // full settings file.
            int density = DisplayMetrics.DENSITY_DEFAULT;
            Activity activity = getActivity();
            if (activity != null) {
                density = activity.getResources().getDisplayMetrics().densityDpi;
            }

            // Low-density screens get a separate settings XML; the vibration default below also
            // depends on this density.
            if (density <= DisplayMetrics.DENSITY_LOW) {
                addPreferencesFromResource(R.xml.low_model_settings);
            } else {
                addPreferencesFromResource(R.xml.settings);
            }

            mVibration = (CheckBoxPreference) findPreference(VIBRATION_SETTING);
            mNumberFormat = (CheckBoxPreference) findPreference(NUMBER_FORMAT);
            mBracketColor = (ExpressionColorPreference) findPreference(BRACKET_COLOR);
            mBracketColor.setOnPreferenceChangeListener(this);
            mOperatorColor = (ExpressionColorPreference) findPreference(OPERATOR_COLOR);
            mOperatorColor.setOnPreferenceChangeListener(this);
            // The summary string is formatted with the operator preview string as its argument.
            mOperatorColor.setSummary(getString(R.string.operators_color_summary, getString(R.string.operator_preview)));
            mAnswerColor = (AnswerColorPreference) findPreference(ANSWER_COLOR);
            mAnswerColor.setOnPreferenceChangeListener(this);

            SharedPreferences prefs = getActivity().getSharedPreferences(
                    PREFERENCES, Context.MODE_PRIVATE);

            if (mVibration != null) {
                // Vibration defaults to on except on low-density screens.
                mVibration.setChecked(prefs.getBoolean(VIBRATION_SETTING, (density > DisplayMetrics.DENSITY_LOW)));
            }

            if (mNumberFormat != null) {
                mNumberFormat.setChecked(prefs.getBoolean(NUMBER_FORMAT, true));
            }

            if (mBracketColor != null) {
                // The change listener is already registered, so setColorIndex fires
                // onPreferenceChange, which writes this index and its palette color back to prefs
                // at once; the getInt calls just below therefore read that fresh color, and on
                // first launch index 8's palette color gets stored.
                mBracketColor.setColorIndex(prefs.getInt(BRACKET_COLOR_INDEX, 8));
                // Expression preferences get both operator and bracket colors because their
                // dialogs preview both, with dark_gray as the fallback.
                mBracketColor.setOperatorColor(prefs.getInt(OPERATOR_COLOR,
                        getResources().getColor(R.color.dark_gray)));
                mBracketColor.setBracketColor(prefs.getInt(BRACKET_COLOR,
                        getResources().getColor(R.color.dark_gray)));
            }

            if (mOperatorColor != null) {
                mOperatorColor.setColorIndex(prefs.getInt(OPERATOR_COLOR_INDEX, 8));
                mOperatorColor.setOperatorColor(prefs.getInt(OPERATOR_COLOR,
                        getResources().getColor(R.color.dark_gray)));
                mOperatorColor.setBracketColor(prefs.getInt(BRACKET_COLOR,
                        getResources().getColor(R.color.dark_gray)));
            }

            if (mAnswerColor != null) {
                mAnswerColor.setColorIndex(prefs.getInt(ANSWER_COLOR_INDEX, 8));
                mAnswerColor.setAnswerColor(prefs.getInt(ANSWER_COLOR,
                        getResources().getColor(R.color.dark_gray)));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            if (v != null) {
                // Removes the default padding around the preference list.
                ListView lv = v.findViewById(android.R.id.list);
                lv.setPadding(0, 0, 0, 0);
            }
            return v;
        }

        @Override
        public void onDestroy() {
            // An open color dialog closes with the screen; its state is already saved for the next one.
            for (ColorPreference pref : new ColorPreference[] { mBracketColor, mOperatorColor, mAnswerColor }) {
                // getDialog is non-null only from showDialog until dismissal, because onDismiss
                // clears it.
                if (pref != null && pref.getDialog() != null) {
                    pref.getDialog().dismiss();
                }
            }
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                Preference pref) {

            SharedPreferences prefs = getActivity().getSharedPreferences(
                    PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();

            // The checkbox has already toggled when this runs, so isChecked is the new state;
            // returning true ends further click handling.
            if (pref != null && mVibration == pref) {

                ed.putBoolean(VIBRATION_SETTING, mVibration.isChecked());
                ed.commit();
                return true;
            } else if (pref != null && mNumberFormat == pref)
            {
                ed.putBoolean(NUMBER_FORMAT, mNumberFormat.isChecked());
                ed.commit();
                return true;
            }
            // Other preferences, including the color ones, fall through to the default handling.
            return super.onPreferenceTreeClick(preferenceScreen, pref);
        }

        /**
         * Runs after setColorIndex has updated and persisted the preference, so getColor already
         * returns the new palette color; newValue is not used.
         */
        public boolean onPreferenceChange(Preference pref, Object newValue) {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();

            // A bracket change is pushed into both expression preferences so either dialog
            // previews the new bracket color next to the operators.
            if (pref != null && mBracketColor == pref && mOperatorColor != null) {
                ed.putInt(BRACKET_COLOR, mBracketColor.getColor());
                ed.putInt(BRACKET_COLOR_INDEX, mBracketColor.getColorIndex());
                ed.commit();
                mBracketColor.setBracketColor(mBracketColor.getColor());
                mOperatorColor.setBracketColor(mBracketColor.getColor());
                return true;
            } else if (pref != null && mOperatorColor == pref && mBracketColor != null) {
                ed.putInt(OPERATOR_COLOR, mOperatorColor.getColor());
                ed.putInt(OPERATOR_COLOR_INDEX, mOperatorColor.getColorIndex());
                ed.commit();
                mBracketColor.setOperatorColor(mOperatorColor.getColor());
                mOperatorColor.setOperatorColor(mOperatorColor.getColor());
                return true;
            } else if (pref != null && mAnswerColor == pref) {
                ed.putInt(ANSWER_COLOR, mAnswerColor.getColor());
                ed.putInt(ANSWER_COLOR_INDEX, mAnswerColor.getColorIndex());
                ed.commit();
                mAnswerColor.setAnswerColor(mAnswerColor.getColor());
                return true;
            }
            // Reports any other preference as unhandled; setColorIndex ignores this result, so
            // nothing is undone.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_ALT_FOCUSABLE_IM on the window, which changes how it interacts with the input
        // method.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                                        | ActionBar.DISPLAY_HOME_AS_UP
                                        | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(R.string.settings);
        }

        setContentView(R.layout.settings_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action-bar home button acts as back and just closes the screen.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
