/*
 * Tests of the floating QSlideCalculator window and its hand-over with the full Calculator in both
 * directions. They also cover the window title, padding after a resize, an equation passed in
 * through EXTRA_TEXT, and closing by broadcast. Activities are built from the intents the other
 * activity started, so each test shows the state that travels in them.
 */
package com.android.calculatorlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lge.app.floating.FloatingWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class QSlideCalculatorTest {

    @Test
    public void floatsFromTheMenuComputesAndSwitchesBackToFull() throws Exception {
        ActivityController<Calculator> full = Robolectric.buildActivity(Calculator.class).setup();
        new Keypad(full.get()).press("digit3 mul digit3 equal");
        // The menu item starts the floating calculator, and the full one finishes itself.
        full.get().onOptionsItemSelected(new RoboMenuItem(R.id.qslide_btn));
        full.pause();
        Intent intent = shadowOf(full.get()).getNextStartedActivity();
        QSlideCalculator floating = Robolectric.buildActivity(QSlideCalculator.class, intent).setup().get();
        Keypad.idle(0);
        assertTrue(full.get().isFinishing());

        FloatingWindow window = floating.getFloatingWindow();
        assertEquals("Calculator", ((android.widget.TextView) window.findViewWithTag("tag_title_text")).getText().toString());
        Keypad keypad = new Keypad(floating);
        // The floating window takes over the full calculator's 3×3 = 9.
        assertEquals("3\u00d73", keypad.expression());
        assertEquals("= 9", keypad.result());
        keypad.press("digit1 digit2 plus digit7 equal");
        assertEquals("= 19", keypad.result());

        View screen = floating.findViewById(R.id.screen);
        int padding = screen.getPaddingLeft();
        // Halving the window's width and height must change the screen's left padding.
        window.resize(window.getLayoutParams().width / 2, window.getLayoutParams().height / 2);
        assertNotEquals(padding, screen.getPaddingLeft());

        ((ViewGroup) window.findViewWithTag("tag_title_layout")).getChildAt(1).performClick();
        assertTrue(floating.isFinishing());
        Intent back = shadowOf(floating).getNextStartedActivity();
        Keypad again = new Keypad(Robolectric.buildActivity(Calculator.class, back).setup().get());
        assertEquals("12+7", again.expression());
        assertEquals("= 19", again.result());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void evaluatesAnEquationHandedInOnceAndClosesOnRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QSlideCalculator.class)
                .putExtra(Intent.EXTRA_TEXT, " 2\u00d7(3+4)= ");
        ActivityController<QSlideCalculator> controller = Robolectric.buildActivity(QSlideCalculator.class, intent).setup();
        QSlideCalculator floating = controller.get();
        Keypad keypad = new Keypad(floating);
        assertEquals("2\u00d7(3+4)", keypad.expression());
        assertEquals("= 14", keypad.result());
        for (CalculatorEditText line : new CalculatorEditText[] { keypad.display().getExpressionTextView(),
                keypad.display().getResultTextView() }) {
            // Each line must be at least one text line tall, plus its top and bottom padding.
            assertTrue(line.getHeight() >= line.getLineHeight() + line.getCompoundPaddingTop()
                    + line.getCompoundPaddingBottom());
        }
        keypad.press("allClear digit5 plus digit5 equal");
        // A pause and resume keeps the evaluated 5+5 on the expression line.
        controller.pause().resume();
        assertEquals("5+5", keypad.expression());
        // The close broadcast finishes the window once the looper runs.
        floating.sendBroadcast(new Intent(CalculatorBase.CLOSE_INTENT_ACTION));
        Keypad.idle(0);
        assertTrue(floating.isFinishing());
    }

    @Test
    public void fullCalculatorClosesTheFloatingOneAndTakesItsState() throws Exception {
        QSlideCalculator floating = Robolectric.buildActivity(QSlideCalculator.class).setup().get();
        new Keypad(floating).press("digit4 plus digit4");
        // Starting the full calculator closes the open floating one and takes over its unevaluated
        // 4+4.
        Calculator full = Robolectric.buildActivity(Calculator.class).setup().get();
        Keypad.idle(0);
        assertTrue(floating.isFinishing());
        assertEquals("4+4", new Keypad(full).expression());
    }
}
