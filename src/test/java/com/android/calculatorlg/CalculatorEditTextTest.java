/*
 * Robolectric tests of the calculator's expression and result lines. They cover digit grouping
 * while typing, the caret and delete around function names, clipboard actions, the result line's
 * selection menu, spoken text and key vibration. Each test writes its preferences and then builds
 * a fresh Calculator through start. Keys are pressed by their id names through Keypad.
 */
package com.android.calculatorlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.widget.PopupMenu;

import com.android.calculatorlg.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorEditTextTest {

    private static Keypad start(boolean numberFormat, boolean vibration) {
        // commit writes synchronously, so the activity built on the next line already sees the new
        // preference values when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(CalculatorBase.PREFERENCES, 0).edit()
                .putBoolean(SettingsActivity.NUMBER_FORMAT, numberFormat)
                .putBoolean(SettingsActivity.VIBRATION_SETTING, vibration).commit();
        return new Keypad(Robolectric.buildActivity(Calculator.class).setup().get());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void groupsDigitsWhileTypingOnlyWithNumberFormat() throws Exception {
        Keypad keypad = start(true, false);
        keypad.press("digit1 digit2 digit3 digit4 digit5 digit6 digit7");
        assertEquals("1,234,567", keypad.expression());
        CalculatorEditText expression = keypad.display().getExpressionTextView();
        // Position 1 is just after the leading 1 of 1,234,567.
        expression.setSelection(1);
        keypad.press("digit9");
        // Typing 9 there regroups the number to 19,234,567; the caret lands at 2, right after the
        // typed digit, even though the comma shifted.
        assertEquals("19,234,567", keypad.expression());
        assertEquals(2, expression.getSelectionStart());
        expression.setSelection(expression.length());
        keypad.press("plus digit1 equal");
        // 19,234,567 + 1 gives 19,234,568, and the result keeps the grouping.
        assertEquals("= 19,234,568", keypad.result());

        // A second activity with number format off shows the same digits with no separators.
        keypad = start(false, false);
        keypad.press("digit1 digit2 digit3 digit4 digit5 digit6 digit7");
        assertEquals("1234567", keypad.expression());
    }

    @Test
    public void caretSkipsFunctionNamesAndDeleteRemovesThemWhole() throws Exception {
        Keypad keypad = start(true, false);
        ((Calculator) keypad.display().getContext()).onOptionsItemSelected(new RoboMenuItem(R.id.scientific));
        keypad.press("digit2 plus sin");
        CalculatorEditText expression = keypad.display().getExpressionTextView();
        // The expression is 2+sin( and index 4 falls inside the name sin; the caret snaps back to
        // index 2, the start of the name.
        expression.setSelection(4);
        assertEquals(2, expression.getSelectionStart());
        // Index 6 is the end, so the following delete removes all of sin( at once.
        expression.setSelection(6);
        keypad.press("del");
        assertEquals("2+", keypad.expression());
    }

    @Test
    public void copyCutAndPasteClearAndApplyTheFormat() throws Exception {
        Keypad keypad = start(true, false);
        keypad.press("digit1 digit2 digit3 digit4 digit5 plus digit6");
        CalculatorEditText expression = keypad.display().getExpressionTextView();
        // Range 0 to 6 covers 12,345; the clipboard gets 12345, so separators are dropped on copy.
        expression.setSelection(0, 6);
        expression.onTextContextMenuItem(android.R.id.copy);
        assertEquals("12345", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Range 0 to 7 covers 12,345+, and cut leaves only 6 behind.
        expression.setSelection(0, 7);
        expression.onTextContextMenuItem(android.R.id.cut);
        assertEquals("6", keypad.expression());
        assertEquals("12345+", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        keypad.press("equal");
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "9876.5"));
        expression.setSelection(0);
        // Pasting 9876.5 before the 6 gives 9876.56, shown regrouped as 9,876.56, and the earlier
        // result line is cleared.
        expression.onTextContextMenuItem(android.R.id.paste);
        assertEquals("9,876.56", keypad.expression());
        assertEquals("", keypad.result());
    }

    @Test
    public void resultLineOffersOnlyCopy() {
        Keypad keypad = start(true, false);
        // The PopupMenu only serves as a source of an empty Menu; the three items are added by
        // hand so the callback has something to remove.
        Menu menu = new PopupMenu(keypad.display().getContext(), null).getMenu();
        menu.add(0, android.R.id.cut, 0, "cut");
        menu.add(0, android.R.id.copy, 0, "copy");
        menu.add(0, android.R.id.paste, 0, "paste");
        keypad.display().getResultTextView().getCustomSelectionActionModeCallback().onPrepareActionMode(null, menu);
        assertNull(menu.findItem(android.R.id.cut));
        assertNotNull(menu.findItem(android.R.id.copy));
        assertNull(menu.findItem(android.R.id.paste));
    }

    @Test
    public void accessibilityReadsOperatorsAsWords() throws Exception {
        Keypad keypad = start(true, false);
        keypad.press("digit2 mul leftParen digit3 plus digit4 rightParen");
        String spoken = keypad.display().getExpressionTextView().createAccessibilityNodeInfo().getText().toString();
        // The comparison is exact, including the double space between times and left bracket and
        // the trailing space.
        assertEquals("2 times  left bracket 3 plus 4 right bracket ", spoken);
    }

    @Test
    public void vibrationSettingReachesTheKeys() throws Exception {
        Keypad keypad = start(true, true);
        keypad.press("digit5");
        // With vibration on, the key records VIRTUAL_KEY haptic feedback.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(keypad.key("digit5")).lastHapticFeedbackPerformed());
        keypad = start(true, false);
        keypad.press("digit5");
        // -1 means the shadow recorded no haptic feedback at all.
        assertEquals(-1, shadowOf(keypad.key("digit5")).lastHapticFeedbackPerformed());
        // This shows the press still typed a digit while vibration was off.
        assertTrue(keypad.expression().length() > 0);
    }
}
