/*
 * Robolectric tests that drive the Calculator activity on its scientific pad through named key
 * presses and check the expression and result lines that Keypad reads back. startScientific builds
 * and resumes a fresh activity, picks the scientific menu item and wraps the activity in a Keypad,
 * so every test begins on that pad; evaluate brackets each key list with allClear and equal. The
 * hold and pick helpers press a popup key, then work on the latest popup window Robolectric
 * recorded and slide by screen coordinates onto one cell of its row. Several tests destroy the
 * activity and build another to check what is kept between runs.
 */
package com.android.calculatorlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScientificTest {
    private ActivityController<Calculator> controller;
    private Keypad keypad;

    @Before
    public void startScientific() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and can be found and clicked.
        controller = Robolectric.buildActivity(Calculator.class).setup();
        // Selecting this menu item is what puts these tests on the scientific pad;
        // menuSwitchesPadsAndTheChoiceIsKept checks that the choice also holds for an activity
        // built later.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.scientific));
        keypad = new Keypad(controller.get());
    }

    /**
     * Prefixing allClear keeps each case from continuing the previous expression, and the trailing
     * equal makes the result final; for example "digit5 fact" is pressed as "allClear digit5 fact
     * equal" and yields "= 120".
     */
    private String evaluate(String keys) throws Exception {
        keypad.press("allClear " + keys + " equal");
        return keypad.result();
    }

    @Test
    public void menuSwitchesPadsAndTheChoiceIsKept() throws Exception {
        assertTrue(keypad.key("sin").isShown());
        // The new activity is built without choosing a pad yet still shows the scientific keys, so
        // the choice outlives the activity instance.
        controller.pause().stop().destroy();
        Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();
        assertTrue(new Keypad(calculator).key("sin").isShown());
        calculator.onOptionsItemSelected(new RoboMenuItem(R.id.basic));
        assertTrue(new Keypad(calculator).key("simplePad").isShown());
    }

    @Test
    public void evaluatesEveryFunctionKey() throws Exception {
        // Results read back with a leading "= " and group thousands with a comma, as in 2 to the
        // 10th giving "= 1,024".
        assertEquals("= 10", evaluate("digit5 comb digit2"));
        assertEquals("= 20", evaluate("digit5 perm digit2"));
        assertEquals("= 120", evaluate("digit5 fact"));
        assertEquals("= 1,024", evaluate("digit2 power digit1 digit0"));
        assertEquals("= 4", evaluate("sqrt digit1 digit6"));
        assertEquals("= 3", evaluate("lg digit1 digit0 digit0 digit0"));
        // Non-integer results here show eleven decimal places, so e prints as 2.71828182846 and 2π
        // as 6.28318530718.
        assertEquals("= 2.71828182846", evaluate("exp_power digit1"));
        // ln applied to e^1 gives exactly 1, so a function key can take another function as its
        // argument.
        assertEquals("= 1", evaluate("ln exp_power digit1"));
        assertEquals("= 0.25", evaluate("one_over_x digit4"));
        assertEquals("= 6.28318530718", evaluate("digit2 pi"));
        // In the default unit sin 30 is taken in radians, sin(30 rad) ≈ −0.98803162409, and
        // negatives use the minus sign U+2212, not a hyphen.
        assertEquals("= \u22120.98803162409", evaluate("sin digit3 digit0"));
    }

    @Test
    public void followsOperatorPrecedence() throws Exception {
        // 2+3×2^3 = 2+3×8 = 26, so power binds tighter than multiplication, which binds tighter
        // than addition.
        assertEquals("= 26", evaluate("digit2 plus digit3 mul digit2 power digit3"));
        // A leading minus applies after the power: −(2²) = −4, not (−2)² = 4.
        assertEquals("= \u22124", evaluate("minus digit2 power digit2"));
        // Powers group from the right: 2^(3^2) = 2^9 = 512, where grouping from the left would
        // give 64.
        assertEquals("= 512", evaluate("digit2 power digit3 power digit2"));
        // A minus right after power is the exponent's sign: 2^−3 = 1/8 = 0.125.
        assertEquals("= 0.125", evaluate("digit2 power minus digit3"));
    }

    @Test
    public void functionErrorsShowTheErrorText() throws Exception {
        // Domain errors show the bare text Error with no "= ": the log of −1, choosing 5 from 2
        // and the factorial of 0.5 all fail.
        assertEquals("Error", evaluate("lg minus digit1"));
        assertEquals("Error", evaluate("digit2 comb digit5"));
        assertEquals("Error", evaluate("digit0 dot digit5 fact"));
        // rad_deg switches to degrees, where tan 90 has no value and gives Error while tan 45
        // gives exactly 1; the unit survives the allClear that evaluate presses, since tan 90 in
        // radians would not fail.
        keypad.press("rad_deg");
        assertEquals("Error", evaluate("tan digit9 digit0"));
        assertEquals("= 1", evaluate("tan digit4 digit5"));
    }

    @Test
    public void wrapsNegativeOperandsAndAsksForMissingOnes() throws Exception {
        // With nothing typed, sqr inserts nothing and the result line asks for a number instead.
        keypad.press("allClear sqr");
        assertEquals("", keypad.expression());
        assertEquals("Enter a number first", keypad.result());
        // 2−5 = −3, and sqr pressed right after equal squares that answer wrapped in brackets as
        // (−3)², so the square takes the whole negative number.
        keypad.press("digit2 minus digit5 equal sqr");
        assertEquals("(\u22123)\u00b2", keypad.expression());
        // sign on 3 gives "(−3", cube closes the bracket as (−3)³, and (−3)³+36 = −27+36 = 9.
        assertEquals("= 9", evaluate("digit3 sign cube plus digit3 digit6"));
        assertEquals("(\u22123)\u00b3+36", keypad.expression());
    }

    @Test
    public void signTogglesAndAnswerInserts() throws Exception {
        // sign after 5 opens a bracket with a minus, "(−5"; pressing it again removes both and
        // leaves "5".
        keypad.press("allClear digit5 sign");
        assertEquals("(\u22125", keypad.expression());
        keypad.press("sign");
        assertEquals("5", keypad.expression());
        // Equal accepts the unclosed "(−5" and gives −5.
        keypad.press("sign equal");
        assertEquals("= \u22125", keypad.result());
        // answer inserts the last result, here 6×7 = 42, each time it is pressed, so the new line
        // reads 42+42 = 84.
        keypad.press("digit6 mul digit7 equal answer plus answer equal");
        assertEquals("42+42", keypad.expression());
        assertEquals("= 84", keypad.result());
    }

    @Test
    public void answerOutlivesClearAndRestart() throws Exception {
        // The answer 5 from 2+3 survives allClear, so 2×answer = 10.
        keypad.press("digit2 plus digit3 equal allClear digit2 mul answer equal");
        assertEquals("= 10", keypad.result());
        // mul right after a result continues from it; the rebuilt activity below then shows both
        // the unfinished 10× and the answer 10 were kept through destroy, giving 10×10.
        keypad.press("mul");
        controller.pause().stop().destroy();
        keypad = new Keypad(Robolectric.buildActivity(Calculator.class).setup().get());
        keypad.press("answer");
        assertEquals("10\u00d710", keypad.expression());
    }

    @Test
    public void radDegSwitchesUnitIndicatorAndResult() throws Exception {
        TextView unit = (TextView) keypad.key("display_deg_Text");
        // sin 30 is first worked out in radians; pressing rad_deg afterwards recomputes the shown
        // result in degrees to 0.5 with no second equal, and the indicator reads DEG.
        keypad.press("sin digit3 digit0 equal rad_deg");
        assertEquals("DEG", unit.getText().toString());
        assertEquals("= 0.5", keypad.result());
        // Pausing stores the state, which a separate Persist then loads back.
        controller.pause();
        Persist persist = new Persist(controller.get());
        persist.load();
        int size = persist.history.mEntries.size();
        // The third- and second-to-last history entries must hold unit codes 1 and then 2, so the
        // result recomputed after rad_deg is stored as its own entry with a different unit.
        assertEquals(1, persist.history.mEntries.get(size - 3).getUnit());
        assertEquals(2, persist.history.mEntries.get(size - 2).getUnit());
        assertEquals("degree", controller.get().getSharedPreferences(CalculatorBase.PREFERENCES, 0)
                .getString(CalculatorBase.TRIGONOMETRIC_UNIT_STATE, ""));
    }

    @Test
    public void shiftSwapsToInverseFunctions() throws Exception {
        // shift retags the sin key as asin, so in degrees sin 1 now means asin 1 = 90; a second
        // shift restores the tag.
        keypad.press("rad_deg shift");
        assertEquals("asin", keypad.key("sin").getTag());
        assertEquals("= 90", evaluate("sin digit1"));
        keypad.press("shift");
        assertEquals("sin", keypad.key("sin").getTag());
    }

    /** Clears, then touches the key and holds it until its popup shows the full row. */
    private View hold(String name) throws Exception {
        keypad.press("allClear");
        View key = keypad.key(name);
        Keypad.touch(key, MotionEvent.ACTION_DOWN, 1, 1);
        Keypad.idle(600);
        return key;
    }

    /** Holds the key, then slides onto the given cell of its row and releases. */
    private String pick(String name, int cell) throws Exception {
        View key = hold(name);
        View target = popupRow().getChildAt(cell);
        int left = screenX(target);
        // The chosen cell must lie wholly inside the root view's width, so a popup near a screen
        // edge may not cut off any cell.
        assertTrue(left >= 0 && left + target.getWidth() <= key.getRootView().getWidth());
        // x is the cell's centre in the key's own coordinates: with the key at screen x 300 and a
        // 120-wide cell at 180, x = 180 − 300 + 60 = −60; y of −20 lies just above the key's top
        // edge.
        float x = left - screenX(key) + target.getWidth() / 2f;
        Keypad.touch(key, MotionEvent.ACTION_MOVE, x, -20);
        Keypad.touch(key, MotionEvent.ACTION_UP, x, -20);
        return keypad.expression();
    }

    private static PopupWindow popup() {
        // Robolectric's shadow application keeps the most recently shown PopupWindow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ViewGroup popupRow() {
        // The popup's content view holds the row of cells as its first child.
        return (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
    }

    private static int screenX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    @Test
    public void popupSlideInsertsEachVariantOfEachRow() throws Exception {
        // Each row gives the key name, then the expected expression for popup cells 0, 1, 2 and so
        // on; the key's own function sits in a different cell per key, for example cos( at cell 1
        // after acos(.
        String[][] rows = { { "sin", "sin(", "asin(", "sinh(", "asinh(" },
                { "cos", "acos(", "cos(", "cosh(", "acosh(" }, { "tan", "atan(", "tanh(", "tan(", "atanh(" },
                { "ln", "log\u2082(", "ln(" }, { "exp_power", "2^", "e^(", "e" } };
        for (String[] row : rows) {
            // Cells stop at row.length − 2 because element 0 is the key name.
            for (int cell = 0; cell < row.length - 1; cell++) {
                assertEquals(row[cell + 1], pick(row[0], cell));
            }
        }
        // Each pick clears first, so only the last one, e from exp_power cell 2, is left: e×2 =
        // 5.43656365692.
        keypad.press("mul digit2 equal");
        assertEquals("= 5.43656365692", keypad.result());
    }

    @Test
    public void holdingAPopupKeyStillInsertsItsOwnFunctionShownOverIt() throws Exception {
        String[][] keys = { { "sin", "sin(" }, { "cos", "cos(" }, { "tan", "tan(" }, { "ln", "ln(" },
                { "exp_power", "e^(" } };
        for (String[] key : keys) {
            View view = hold(key[0]);
            ViewGroup row = popupRow();
            for (int cell = 0; cell < row.getChildCount(); cell++) {
                // Only a cell whose screen x equals the key's own is selected, so the popup marks
                // the cell lying over the held key.
                assertEquals(screenX(row.getChildAt(cell)) == screenX(view), row.getChildAt(cell).isSelected());
            }
            // Releasing at the touch-down point, without sliding, inserts the key's own function.
            Keypad.touch(view, MotionEvent.ACTION_UP, 1, 1);
            assertEquals(key[1], keypad.expression());
        }
    }

    @Test
    public void popupClosesByItselfAfterTwoSeconds() throws Exception {
        View tan = keypad.key("tan");
        // No up event is sent: the popup must show on the down alone and be closed after the 2.1 s
        // idle, with tan( already inserted.
        Keypad.touch(tan, MotionEvent.ACTION_DOWN, 1, 1);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        Keypad.idle(2100);
        assertFalse(popup.isShowing());
        assertEquals("tan(", keypad.expression());
    }
}
