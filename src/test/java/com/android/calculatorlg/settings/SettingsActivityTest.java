/*
 * Robolectric tests of the settings screen: they open SettingsActivity, find its preference
 * fragment, pick colours through each ColorPreference's dialog and turn off the number format,
 * then build a fresh Calculator to check that the stored choices colour and format its display.
 * Other cases check that cancelling the colour dialog keeps the old index and that a low-density
 * screen gets a list without the vibration setting. pick opens, taps and confirms the dialog, then
 * drains the main looper so the choice is applied before the next step.
 */
package com.android.calculatorlg.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.android.calculatorlg.Calculator;
import com.android.calculatorlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity.SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is looked up by the tag "settings" in the platform fragment manager and
        // cast to the activity's inner class; a missing tag gives null and fails at first use.
        return (SettingsActivity.SettingsFragment) activity.getFragmentManager().findFragmentByTag("settings");
    }

    /** Opens the preference's dialog, taps the swatch and confirms. */
    private static void pick(ColorPreference preference, int swatch) {
        preference.onClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Swatch n is found as R.id.color_0 + n, which relies on the swatch ids being consecutive.
        dialog.findViewById(R.id.color_0 + swatch).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenSettingsChangeTheCalculator() {
        SettingsActivity.SettingsFragment settings = open();
        pick((ColorPreference) settings.findPreference(SettingsActivity.OPERATOR_COLOR), 4);
        pick((ColorPreference) settings.findPreference(SettingsActivity.BRACKET_COLOR), 15);
        pick((ColorPreference) settings.findPreference(SettingsActivity.ANSWER_COLOR), 12);
        CheckBoxPreference numberFormat = (CheckBoxPreference) settings.findPreference(SettingsActivity.NUMBER_FORMAT);
        numberFormat.setChecked(false);
        // setChecked alone does not click the preference, so onPreferenceTreeClick is called to
        // let the fragment react to the change.
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), numberFormat);
        SharedPreferences prefs = settings.getActivity().getSharedPreferences("com.lge.calculator_preferences", 0);
        // Swatch 4 is stored under OPERATOR_COLOR as the colour 0xFFE53935 itself, not as the
        // index 4.
        assertEquals(0xFFE53935, prefs.getInt(SettingsActivity.OPERATOR_COLOR, 0));

        Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();
        for (int key : new int[] {R.id.leftParen, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
                R.id.plus, R.id.digit5, R.id.rightParen, R.id.equal}) {
            calculator.findViewById(key).performClick();
        }
        EditText expression = (EditText) calculator.findViewById(R.id.display_exp_Text);
        Spanned text = expression.getText();
        // With number format off, 1234 shows without a thousands separator.
        assertEquals("(1234+5)", text.toString());
        // In "(1234+5)" index 5 is + and index 0 is (, so these read the operator colour from
        // swatch 4 and the bracket colour from swatch 15.
        assertEquals(0xFFE53935, text.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0xFF1E88E5, text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // The result line takes the answer colour from swatch 12 as its whole text colour.
        assertEquals(0xFFAEEA00, ((EditText) calculator.findViewById(R.id.display_Res_Text)).getCurrentTextColor());
    }

    @Test
    public void cancelKeepsTheColour() {
        ColorPreference answer = (ColorPreference) open().findPreference(SettingsActivity.ANSWER_COLOR);
        answer.onClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.color_3).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The index stays 8, the value held before the dialog opened, although swatch 3 was
        // tapped.
        assertEquals(8, answer.getColorIndex());
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void lowDensityScreensGetTheLowModelSettings() {
        SettingsActivity.SettingsFragment settings = open();
        shadowOf(Looper.getMainLooper()).idle();
        // A positive list height shows the settings list was laid out on the low-density screen.
        assertTrue(settings.getView().findViewById(android.R.id.list).getHeight() > 0);
        // The low-density settings leave out the vibration entry but keep number format.
        assertNull(settings.findPreference(SettingsActivity.VIBRATION_SETTING));
        assertNotNull(settings.findPreference(SettingsActivity.NUMBER_FORMAT));
    }
}
