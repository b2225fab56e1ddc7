/*
 * End-to-end tests of the full Calculator activity. They cover arithmetic, digit limits, error
 * cases, continuing after a result, single and held delete, hardware keys, and state kept across a
 * restart. @Before builds a fresh activity and Keypad for each test, and keepsStateAcrossRestart
 * replaces both midway.
 */
package com.android.calculatorlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private ActivityController<Calculator> controller;
    private Keypad keypad;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(Calculator.class).setup();
        keypad = new Keypad(controller.get());
    }

    @Test
    public void startsWithDisplayAndBasicPad() throws Exception {
        assertTrue(keypad.key("simplePad").isShown());
        assertEquals("", keypad.expression());
        // Under the test's default locale the angle label starts as RAD.
        assertEquals("RAD", ((android.widget.TextView) controller.get().findViewById(R.id.display_deg_Text)).getText().toString());
        assertTrue(CalculatorBase.FUNCTION_LIST.contains("sin"));
    }

    @Test
    public void evaluatesArithmetic() throws Exception {
        keypad.press("digit1 digit2 plus digit7 equal");
        assertEquals("12+7", keypad.expression());
        assertEquals("= 19", keypad.result());
        // (2+3)×4 − 100.5÷2 = 20 − 50.25 = −30.25; digit00 appends two zeros, and the sign is
        // U+2212, not a hyphen.
        keypad.press("allClear leftParen digit2 plus digit3 rightParen mul digit4 minus digit1 digit00 dot digit5 div digit2 equal");
        assertEquals("= \u221230.25", keypad.result());
        // 50% is 0.5, and 0.5×8 = 4.
        keypad.press("allClear digit5 digit0 percent mul digit8 equal");
        assertEquals("= 4", keypad.result());
    }

    @Test
    public void limitsResultToDisplayDigits() throws Exception {
        keypad.press("digit1 div digit3 equal");
        // Results are cut to 11 significant digits, here 11 threes.
        assertEquals("= 0.33333333333", keypad.result());
        keypad.press("allClear digit9 digit9 digit9 digit9 digit9 digit9 digit9 mul digit9 digit9 digit9 digit9 digit9 digit9 digit9 equal");
        // 9999999² = 99999980000001; rounding to 11 digits gives 9.9999980000E13, and the trailing
        // zeros are dropped.
        assertEquals("= 9.999998E13", keypad.result());
        keypad.press("allClear digit1 div digit7 digit0 digit0 digit0 digit0 digit0 digit0 digit0 equal");
        // 1/70000000 = 1.42857142857…E−8, rounded to 11 digits, with U+2212 in the exponent.
        assertEquals("= 1.4285714286E\u22128", keypad.result());
    }

    @Test
    public void divisionByZeroAndMalformedInput() throws Exception {
        keypad.press("digit5 div digit0 equal");
        // Nonzero over zero shows infinity (U+221E), while 0/0 and malformed input show Error.
        assertEquals("= \u221e", keypad.result());
        keypad.press("allClear digit0 div digit0 equal");
        assertEquals("Error", keypad.result());
        keypad.press("allClear digit5 plus equal");
        assertEquals("Error", keypad.result());
        keypad.press("allClear digit2 rightParen equal");
        assertEquals("Error", keypad.result());
    }

    @Test
    public void operatorAfterResultContinuesAndDigitStartsAnew() throws Exception {
        // An operator after = continues from the result 42, while a digit after = starts a new
        // expression and clears the result.
        keypad.press("digit6 mul digit7 equal plus digit1 equal");
        assertEquals("42+1", keypad.expression());
        keypad.press("digit8");
        assertEquals("8", keypad.expression());
        assertEquals("", keypad.result());
    }

    @Test
    public void deleteRemovesOneCharacterAndClearsAfterResult() throws Exception {
        keypad.press("digit1 digit2 plus digit3 del");
        assertEquals("12+", keypad.expression());
        // Delete straight after = clears both lines instead of removing one character.
        keypad.press("digit4 equal del");
        assertEquals("", keypad.expression());
        assertEquals("", keypad.result());
        keypad.press("digit7 digit8 allClear");
        assertEquals("", keypad.expression());
    }

    @Test
    public void heldDeleteRepeatsUntilReleasedOrCancelled() throws Exception {
        keypad.press("digit1 digit2 digit3 digit4 digit5 digit6 digit7");
        View del = keypad.key("del");
        Keypad.touch(del, MotionEvent.ACTION_DOWN, 1, 1);
        // Holding for 750 ms takes the expression from 1234567 to 123, four deletions in all.
        Keypad.idle(750);
        Keypad.touch(del, MotionEvent.ACTION_UP, 1, 1);
        // Idling a further second after release checks that the repeat has stopped.
        Keypad.idle(1000);
        assertEquals("123", keypad.expression());
        keypad.press("digit4 digit5 digit6 digit7");
        Keypad.touch(del, MotionEvent.ACTION_DOWN, 1, 1);
        Keypad.idle(750);
        // CANCEL must stop the repeat just as UP does, leaving 123 again.
        Keypad.touch(del, MotionEvent.ACTION_CANCEL, 1, 1);
        Keypad.idle(1000);
        assertEquals("123", keypad.expression());
    }

    @Test
    public void hardwareKeysEditAndStopAtTheEnds() throws Exception {
        keypad.press("digit1 digit2 equal");
        View expression = keypad.display().getExpressionTextView();
        // Unlike an on-screen digit, a hardware 3 after a result appends to 12 and clears the
        // result.
        expression.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        expression.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3));
        assertEquals("123", keypad.expression());
        assertEquals("", keypad.result());
        // DPAD_RIGHT at the end of the text is still consumed, so true is returned.
        assertTrue(expression.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        // ENTER evaluates on key up.
        expression.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("= 123", keypad.result());
    }

    @Test
    public void keepsStateAcrossRestart() throws Exception {
        keypad.press("digit9 mul digit9 equal");
        // A full teardown, followed by a new activity, must restore both the expression and the
        // result.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Calculator.class).setup();
        keypad = new Keypad(controller.get());
        assertEquals("9\u00d79", keypad.expression());
        assertEquals("= 81", keypad.result());
        keypad.press("del");
        assertEquals("", keypad.expression());
        // An unevaluated 1+ also survives the restart, with an empty result.
        keypad.press("digit1 plus");
        controller.pause().stop().destroy();
        keypad = new Keypad(Robolectric.buildActivity(Calculator.class).setup().get());
        assertEquals("1+", keypad.expression());
        assertEquals("", keypad.result());
        // The first activity's context still opens the same app file, so this reads what the last
        // activity saved.
        Persist persist = new Persist(controller.get());
        persist.load();
        // Index 0 of the stored history is expected to hold 9×9, out of two entries in all.
        assertEquals("9\u00d79", persist.history.mEntries.get(0).getBase());
        assertEquals(2, persist.history.mEntries.size());
    }
}
