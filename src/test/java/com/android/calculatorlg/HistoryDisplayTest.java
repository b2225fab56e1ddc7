/*
 * Tests of the HistoryDisplay activity opened from the calculator's menu. They check row order and
 * content, locale number forms, returning a chosen entry to the calculator, and clearing after
 * confirmation. openHistory repeats the real launch by hand: menu choice, pause, then building the
 * activity from the started intent. Results go back to the calculator through receiveResult, and
 * then the calculator is resumed.
 */
package com.android.calculatorlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryDisplayTest {

    /** Chooses History in the calculator's menu, which pauses the calculator, and opens it. */
    private HistoryDisplay openHistory(ActivityController<Calculator> calculator) {
        calculator.get().onOptionsItemSelected(new RoboMenuItem(R.id.history));
        // The pause comes before the history activity is built, matching the order Android uses
        // when one activity starts another.
        calculator.pause();
        Intent intent = shadowOf(calculator.get()).getNextStartedActivityForResult().intent;
        HistoryDisplay history = Robolectric.buildActivity(HistoryDisplay.class, intent).setup().get();
        // populateItems creates the row views without a layout pass, so getChildAt returns real
        // rows.
        shadowOf((ListView) history.findViewById(R.id.list)).populateItems();
        return history;
    }

    private static Menu menuOf(Activity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        // onPrepareOptionsMenu runs after creation so item states, such as the enabled flag, match
        // the current list.
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void listsEvaluationsNewestFirstAndReturnsOne() throws Exception {
        ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calculator = controller.get();
        calculator.onOptionsItemSelected(new RoboMenuItem(R.id.scientific));
        // This makes two evaluations, 12+7 in radians and sin(30 after rad_deg switches to
        // degrees; the unevaluated 4 is not listed.
        new Keypad(calculator).press("digit1 digit2 plus digit7 equal rad_deg sin digit3 digit0 equal allClear digit4");
        HistoryDisplay history = openHistory(controller);
        ListView list = (ListView) history.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        View newest = list.getChildAt(0);
        assertEquals("sin(30", ((TextView) newest.findViewById(R.id.historyExpr)).getText().toString());
        assertEquals("= 0.5", ((TextView) newest.findViewById(R.id.historyResult)).getText().toString());
        // The newest row shows DEG because it was evaluated in degrees, while the radian row's
        // label is blank.
        assertEquals("DEG", ((TextView) newest.findViewById(R.id.display_deg_Text)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.display_deg_Text)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertTrue(history.isFinishing());
        // The history's result intent is handed to the calculator by hand, and the calculator is
        // resumed after that.
        shadowOf(calculator).receiveResult(new Intent(calculator, HistoryDisplay.class),
                Activity.RESULT_OK, shadowOf(history).getResultIntent());
        controller.resume();
        Keypad keypad = new Keypad(calculator);
        // The entry returns as an unevaluated expression together with its angle mode, so the
        // result line is empty.
        assertEquals("sin(30", keypad.expression());
        assertEquals("DEG", ((TextView) keypad.key("display_deg_Text")).getText().toString());
        assertEquals("", keypad.result());
        keypad.press("rightParen mul digit2 equal");
        assertEquals("sin(30)\u00d72", keypad.expression());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void returnsAnEntryInTheLocalesNumberForm() throws Exception {
        ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calculator = controller.get();
        new Keypad(calculator).press("digit1 dot digit5 plus digit1 equal allClear");
        HistoryDisplay history = openHistory(controller);
        ListView list = (ListView) history.findViewById(R.id.list);
        // 1.5 typed with the dot key is listed as 1,5.
        assertEquals("1,5+1", ((TextView) list.getChildAt(0).findViewById(R.id.historyExpr)).getText().toString());
        shadowOf(list).performItemClick(0);
        shadowOf(calculator).receiveResult(new Intent(calculator, HistoryDisplay.class),
                Activity.RESULT_OK, shadowOf(history).getResultIntent());
        controller.resume();
        Keypad keypad = new Keypad(calculator).press("equal");
        assertEquals("1,5+1", keypad.expression());
        // The returned entry evaluates in the locale's form: 1,5+1 = 2,5.
        assertEquals("= 2,5", keypad.result());
    }

    @Test
    public void clearHistoryAsksThenShowsTheEmptyView() throws Exception {
        ActivityController<Calculator> controller = Robolectric.buildActivity(Calculator.class).setup();
        Calculator calculator = controller.get();
        new Keypad(calculator).press("digit1 plus digit1 equal");
        HistoryDisplay history = openHistory(controller);
        history.onOptionsItemSelected(menuOf(history).findItem(R.id.clear_history));
        // Idling lets the confirmation dialog be shown before it is fetched.
        Keypad.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is confirmed, the one entry is still listed.
        assertEquals(1, ((ListView) history.findViewById(R.id.list)).getCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Keypad.idle(0);
        assertEquals(0, ((ListView) history.findViewById(R.id.list)).getCount());
        assertFalse(menuOf(history).findItem(R.id.clear_history).isEnabled());
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_history).getVisibility());
        controller.resume();
        // Reopening after the calculator resumes still shows nothing, so the clearing outlasted
        // the history activity.
        assertEquals(0, ((ListView) openHistory(controller).findViewById(R.id.list)).getCount());
    }
}
