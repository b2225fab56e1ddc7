/*
 * Turns keypad input into calls on a Logic instance. Taps insert a button's tag text or run a
 * command, key events drive entry and cursor movement, and touches on the delete key and
 * popup-function buttons are tracked from press to release. A Handler posts a delayed message that
 * closes the popup window; each release cancels that timer and each move restarts it. Shift and
 * radian/degree taps are passed to listeners set from outside, which must be registered before
 * those buttons are used.
 */
package com.android.calculatorlg;

import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Routes clicks, long clicks, keys and touches from the keypad to Logic. setLogic must be called
 * before any event arrives, because every path dereferences mLogic.
 */
class EventListener implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener, View.OnTouchListener {

    private Logic mLogic;
    private ShiftListener mShiftListener;
    private RadDegListener mRadDegListener;

    private static final int DISMISS_POPUP_VIEW_MESSAGE = 1;
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed, so an untouched popup closes 2000 ms
     * after its last press or move.
     */
    private static final int DISMISS_DELAY = 2000;
    /**
     * Haptic feedback needs both this flag and the view's own setting; the flag starts off until
     * setVibrate(true).
     */
    boolean isVibratorEnabled = false;

    /**
     * Created without a Looper argument, so it delivers on the thread that constructs this
     * listener; its only job is closing the popup when the delay runs out.
     */
    private Handler popup_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISS_POPUP_VIEW_MESSAGE) {
                mLogic.removePopupWindow();
            }
        }
    };

    void setLogic(Logic logic) {
        mLogic = logic;
    }

    void setVibrate(boolean enabled) {
        isVibratorEnabled = enabled;
    }

    void setOnShiftChangedListener(ShiftListener shiftListener) {
        mShiftListener = shiftListener;
    }

    void setRadDegChangedListener(RadDegListener radDegListener) {
        mRadDegListener = radDegListener;
    }

    public void onClick(View view) {
        if (view.isHapticFeedbackEnabled() && isVibratorEnabled) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        int id = view.getId();
        switch (id) {
        case R.id.allClear:
            mLogic.onClear();
            break;
        case R.id.equal:
            mLogic.onEnter();
            break;
        case R.id.shift:
            // The selection is flipped before the listener is called, so the first tap reports
            // true and the second reports false.
            view.setSelected(!view.isSelected());
            mShiftListener.onShiftSelectionChanged(view.isSelected());
            break;
        case R.id.rad_deg:
            mRadDegListener.onRadDegChanged();
            break;
        case R.id.sign:
            mLogic.onSignEnter();
            break;
        case R.id.answer:
            mLogic.onAnsEnter();
            break;
        default:
            // Only ImageButtons insert text; any other view whose id has no case here is ignored.
            if (view instanceof ImageButton) {
                String text = "";
                if (view.getTag() != null) {
                    text = view.getTag().toString();
                }
                // Names found in FUNCTION_LIST get an opening bracket, so if the list holds "sin",
                // the text becomes "sin(".
                if (CalculatorBase.FUNCTION_LIST.contains(text)) {
                    text += "(";
                }
                if (text.equals(".")) {
                    // Insert the locale's decimal separator instead of '.'
                    DecimalFormat decimalFormat = CalculatorBase.getDecimalFormatInstance();
                    DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
                    mLogic.insert(Character.toString(decimalFormatSymbols.getDecimalSeparator()));
                    // Leaves the switch so the literal "." is never inserted after the locale
                    // separator.
                    break;
                }
                mLogic.insert(text);
            }
            break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        // Only the delete key consumes a long click; every other view returns false, so normal
        // click handling still runs.
        boolean eventconsumed = false;
        switch (id) {
        case R.id.del:
            mLogic.onClear();
            eventconsumed = true;
            break;
        default:
            break;
        }

        return eventconsumed;

    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Keys are consumed unless a branch below sets this to false.
        boolean eat = true;
        int action = keyEvent.getAction();
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // Logic decides whether the arrow key is used by the field or passed on, for example
            // at either end of the text.
            eat = mLogic.eatHorizontalMove(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            break;
        default:
            // Multi-character events with no key code are skipped but still reported as consumed.
            if ((action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN)) {
                break;
            }
            // Acting only on release keeps one press from evaluating twice on down and up.
            if (keyEvent.getUnicodeChar() == '=') {
                if (action == KeyEvent.ACTION_UP) {
                    mLogic.onEnter();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                // Up and down are consumed but do nothing; centre and enter evaluate on release.
                if (action == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        mLogic.onEnter();
                        break;
                    default:
                        break;
                    }
                }
            } else {
                if (keyEvent.isPrintingKey()) {
                    if (action == KeyEvent.ACTION_UP) {
                        mLogic.onTextChanged(false);
                    }
                }
                // Printing keys return false so the view inserts the character itself; Logic is
                // only told the text changed.
                eat = false;
            }

            break;
        }
        return eat;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        boolean eventconsumed = false;
        // The list holds view ids, so membership is tested with the id, not the view.
        boolean isPopupFunction = CalculatorBase.POPUP_FUNCTION_LIST
                .contains(id);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (view.isHapticFeedbackEnabled() && isVibratorEnabled) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
            // Release ends the delete press begun on ACTION_DOWN by stopping the handler started
            // there.
            if (id == R.id.del) {
                view.setPressed(false);
                mLogic.removeMessageHandler();
                return true;
            } else if (isPopupFunction) {
                // Explicitly setting touch state to unpressed
                view.setPressed(false);
                // Cancelling the pending message keeps a stale timer from firing after the popup
                // is already gone.
                eventconsumed = mLogic.removePopupWindow();
                popup_handler.removeMessages(DISMISS_POPUP_VIEW_MESSAGE);
                view.setSelected(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
            if (id == R.id.del) {
                // Returning true on ACTION_DOWN makes the view receive the rest of the gesture, so
                // the release or cancel that stops deletion always arrives.
                view.setPressed(true);
                // Explicit long press detection
                mLogic.onDeleteForLongKeyPress();
                return true;
            } else if (isPopupFunction) {
                view.setPressed(true);
                // The pressed view is handed to Logic before the long-press call, then the
                // auto-dismiss timer starts.
                mLogic.setCurrentParent(view);
                eventconsumed = mLogic.onLongFunctionButtonPress(id);
                popup_handler.sendEmptyMessageDelayed(
                        DISMISS_POPUP_VIEW_MESSAGE, DISMISS_DELAY);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && id == R.id.del) {
            // A touch taken over by the parent ends here instead of in ACTION_UP.
            view.setPressed(false);
            mLogic.removeMessageHandler();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isPopupFunction) {
                eventconsumed = mLogic.handleMoveEvents(event);
                // Remove then resend keeps one pending message; a move at 1.5 s pushes dismissal
                // from 2 s to 3.5 s.
                popup_handler.removeMessages(DISMISS_POPUP_VIEW_MESSAGE);
                popup_handler.sendEmptyMessageDelayed(
                        DISMISS_POPUP_VIEW_MESSAGE, DISMISS_DELAY);
            }
        }
        return eventconsumed;
    }

    /**
     * Receives the shift button's selection state after the tap has toggled it.
     */
    public interface ShiftListener {
        public abstract void onShiftSelectionChanged(boolean result);
    }

    /**
     * Passes no value, so the listener keeps the current unit itself.
     */
    public interface RadDegListener {
        public abstract void onRadDegChanged();
    }

}
