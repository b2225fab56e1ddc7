/*
 * A calculator display field: an EditText that shows an expression with no soft-keyboard input,
 * shrinks its font so the text fits the width, and keeps the caret and selection bounds off
 * grouping separators and out of function names such as "sin(". Edits go through the
 * CalculatorTextWatcher registered in the constructor and through onTextChanged into refitText.
 * Selection moves reach onSelectionChanged, which compares them with the stored previous bounds to
 * tell which way the user moved. Cut, copy and paste run through a custom action mode: copied or
 * cut text goes through CalculatorBase.clearNumberFormat, and pasted text through
 * applyNumberFormatFromDefault. Accessibility gets a spoken form built from a lazily filled
 * operator table.
 */
package com.android.calculatorlg;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.collect.ImmutableMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class CalculatorEditText extends EditText {
    private static final String LOG_TAG = "CalculatorEditText";
    private static final String LEFT_PARENTHESIS = "(";

    /**
     * Operator strings in the order they are tried by mathParse; this list stays empty until
     * initializeReplacementTable runs, and an earlier entry wins over a later one sharing its
     * prefix.
     */
    private ArrayList<String> mOperators = new ArrayList<String>();
    /**
     * Maps each operator string to its spoken description; null until first needed, which is also
     * the signal that mOperators has not been filled yet.
     */
    private ImmutableMap<String, String> mReplacementTable;
    private SelectionMode mSelectionMode;
    private CalculatorTextWatcher numberFormatWatcher;

    /**
     * Off-screen paint used only to measure text while refitting, so trial sizes never touch the
     * view's own paint.
     */
    private Paint textPaint;
    private float minTextSize, maxTextSize;
    /**
     * displayWidth over widthSize gives the scale rate applied to every text size; both start at
     * the screen width, so the rate is 1 until setFloatingWindowWidth changes them.
     */
    private int displayWidth, widthSize;

    /**
     * Caret bounds seen on the previous selection callback; comparing them with the new bounds
     * tells whether the caret moved right, left or not at all.
     */
    private int previousCursorStart, previousCursorEnd;
    /**
     * Bounds this class last set itself; they are restored when the caret lands on a blocked spot
     * without moving.
     */
    private int previousSelectionStart, previousSelectionEnd;

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectionMode = new SelectionMode();
        setCustomSelectionActionModeCallback(mSelectionMode);
        // No-suggestions text input keeps the framework from offering word suggestions for an
        // arithmetic expression.
        setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The watcher keeps a reference to this view and is registered once here, so every later
        // text change passes through it.
        numberFormatWatcher = new CalculatorTextWatcher(this);
        addTextChangedListener(numberFormatWatcher);

        // minimum/maximum text size for refitting the text
        // in the display when its size increases until it
        // reaches a certain limit
        textPaint = new Paint();
        textPaint.set(this.getPaint());
        // Both size limits depend on whether the device has a navigation bar, which changes how
        // much height the display gets.
        maxTextSize = getResources()
                .getDimension(CalculatorBase.hasNavigationBar
                                (context) ?
                        R.dimen.calculator_calculation_text_maximum_withNavigationBar :
                        R.dimen.calculator_calculation_text_maximum);
        minTextSize = getResources()
                .getDimension(CalculatorBase.hasNavigationBar
                                (context) ?
                        R.dimen.calculator_calculation_text_minimum_withNavigationBar :
                        R.dimen.calculator_calculation_text_minimum);
        // Until setFloatingWindowWidth is called, widthSize equals displayWidth, so refitText
        // scales by exactly 1.
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        widthSize = displayWidth;

        // set typeface style
        try {
            // Typeface.createFromFile throws a RuntimeException when the font cannot be loaded;
            // the measuring paint and the view get the same typeface so measured widths match what
            // is drawn.
            textPaint.setTypeface(Typeface.createFromFile("/system/fonts/LGSmartGothic-Regular.ttf"));
            setTypeface(Typeface.createFromFile("/system/fonts/LGSmartGothic-Regular.ttf"));
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "cannot find LGSmartGothic font");
            // Second font file tried on failure; if this also throws, both paint and view keep
            // their default typeface and only a warning is logged.
            try {
                textPaint.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf"));
                setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf"));
            } catch (RuntimeException e2) {
                Log.w(LOG_TAG, "cannot find Roboto font");
            }
        }
    }

    public void setEditable(boolean isEditable) {
        mSelectionMode.setEditable(isEditable);
    }

    public void setMinTextSize(float minSize) {
        minTextSize = minSize;
    }

    public void setMaxTextSize(float maxSize) {
        maxTextSize = maxSize;
    }

    /**
     * setNumberFormatting is called on the watcher class, not on numberFormatWatcher, so this
     * setting does not go through this view's own watcher instance.
     */
    public void setNumberFormat(boolean isEnabled) {
        CalculatorTextWatcher.setNumberFormatting(isEnabled);
    }

    public void setBracketColor(int bracketColor) {
        numberFormatWatcher.setBracketColor(bracketColor);
    }

    public void setOperatorColor(int operatorColor) {
        numberFormatWatcher.setOperatorColor(operatorColor);
    }

    /**
     * Prevent keyboard from showing when clicked
     **/
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With no input connection, text only changes through code that edits getText() directly,
        // such as the paste and cut handlers below.
        return null;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        // Vertical-only scrolls are ignored entirely, including the superclass call; on a
        // horizontal scroll the caret is pulled into the visible range before the superclass is
        // told.
        if (horiz != oldHoriz) {
            // If content is horizontally scrolled, move 
            // text caret to visible area
            moveCursorToVisibleOffset();
            super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        }
    }

    /**
     * This callback is called when the text selection has changed.
     * Keeps the cursor and selection bounds off grouping separators and
     * from landing inside a function name such as "sin(".
     *
     * @param selStart the new start position of selection
     * @param selEnd   the new end position of selection
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // The separator comes from the shared calculator format, so it follows whatever grouping
        // character that format uses.
        DecimalFormat decimalFormat = CalculatorBase.getDecimalFormatInstance();
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        char groupingSeparator = decimalFormatSymbols.getGroupingSeparator();


        String expression = getText().toString();

        // Each name in CalculatorBase.FUNCTION_LIST with "(" appended, kept only if it occurs
        // somewhere in the text; only these are checked below.
        ArrayList<String> containedOperatorList = new ArrayList<String>();
        for (String operator : CalculatorBase.FUNCTION_LIST) {
            operator += LEFT_PARENTHESIS;
            if (expression.indexOf(operator) > -1) {
                containedOperatorList.add(operator);
            }
        }

        //no selection
        CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "selStart : " + selStart + ", selEnd : " + selEnd);
        // Caret only: first step off a grouping separator, then out of a function name, then
        // remember the caret for the next call.
        if (selStart == selEnd) {
            // Caret just after a separator, e.g. "1,234" with the caret at 2: moving right from 1
            // jumps to 3, moving left from 3 goes back to 1, so the caret never rests directly
            // after the separator.
            if (selStart - 1 > 0 && selStart - 1 < getText().length() && getText().charAt(selStart - 1) == groupingSeparator) {
                if (previousCursorStart < selStart) {
                    // cursor moved right => skip one more char
                    CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "setSelection : " + (selStart + 1));
                    setSelection(selStart + 1);

                    // update selection
                    previousSelectionStart = selStart + 1;
                } else if (previousCursorStart > selStart) {
                    // cursor moved left => step back over the separator
                    CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "setSelection : " + (selStart - 1));
                    setSelection(selStart - 1);

                    // update selection
                    previousSelectionStart = selStart - 1;
                } else {
                    CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "setSelection : " + previousSelectionStart);
                    // Caret did not move yet sits on a blocked spot, so the last position this
                    // class chose is restored.
                    setSelection(previousSelectionStart);
                }
            }

            //operator
            boolean matched = false;
            // For "2sin(3", "sin(" starts at 1 and spans 1 to 5, so caret positions 2 to 4 are
            // inside it; moving right from 1 to 2 jumps to 5, moving left from 5 to 4 jumps to 1.
            // Every occurrence is checked, and the first hit ends the search.
            for (String operator : containedOperatorList) {
                int index = expression.indexOf(operator);
                do {
                    if (selStart > index && selStart < (operator.length() + index)) {
                        matched = true;
                        if (previousCursorStart < selStart) {
                            // cursor moved right => jump past the whole operator
                            CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "setSelection : " + (operator.length() + index));
                            setSelection(operator.length() + index);

                            // update selection
                            previousSelectionStart = operator.length() + index;
                        } else if (previousCursorStart > selStart) {
                            // cursor moved left => jump before the whole operator
                            CalculatorBase.log(CalculatorEditText.class.getSimpleName(), "setSelection : " + index);
                            setSelection(index);

                            // update selection
                            previousSelectionStart = index;
                        } else {
                            CalculatorBase.log(CalculatorEditText.class.getSimpleName(),
                                    "setSelection : " + previousSelectionStart);
                            setSelection(previousSelectionStart);
                        }
                        break;
                    }
                    // Search again after the end of this occurrence, so overlapping matches are
                    // not revisited.
                    index = expression.indexOf(operator, operator.length() + index);
                } while (index != -1 && index < expression.length());

                if (matched) {
                    break;
                }
            }
            // Stored only at the end, so the direction test in the next call compares against this
            // call's input, not the position set above.
            previousCursorStart = selStart;
            return;
        }

        // selection mode
        boolean matched = false;
        // Selection: each end is checked separately against every occurrence of each contained
        // function name and pushed to the near edge in the direction it moved.
        for (String operator : containedOperatorList) {
            int index = expression.indexOf(operator);
            do {
                // Both ends start unchanged; only an end that falls strictly inside a function
                // name is moved.
                int newSelectionStart = selStart;
                int newSelectionEnd = selEnd;

                // change selection start
                if (selStart > index && selStart < (operator.length() + index)) {
                    // Start moving right snaps to the name's end, moving left to its start; if
                    // that would make start equal end, it snaps to the other edge so the selection
                    // keeps the whole name instead of vanishing.
                    matched = true;
                    if (previousCursorStart < selStart) {
                        newSelectionStart = index + operator.length();

                        // avoid an empty selection
                        if (newSelectionStart == newSelectionEnd) {
                            newSelectionStart = index;
                        }
                    } else if (previousCursorStart > selStart) {
                        newSelectionStart = index;

                        // avoid an empty selection
                        if (newSelectionStart == newSelectionEnd) {
                            newSelectionStart = index + operator.length();
                        }
                    } else {
                        newSelectionStart = previousSelectionStart;
                    }
                }

                // change selection end
                if (selEnd > index && selEnd < (operator.length() + index)) {
                    // Same rule for the end bound, using previousCursorEnd for the direction; the
                    // empty-selection check sees the start value already adjusted above.
                    matched = true;
                    if (previousCursorEnd < selEnd) {
                        newSelectionEnd = index + operator.length();

                        // avoid an empty selection
                        if (newSelectionStart == newSelectionEnd) {
                            newSelectionEnd = index;
                        }
                    } else if (previousCursorEnd > selEnd) {
                        newSelectionEnd = index;

                        // avoid an empty selection
                        if (newSelectionStart == newSelectionEnd) {
                            newSelectionEnd = index + operator.length();
                        }
                    } else {
                        newSelectionEnd = previousSelectionEnd;
                    }
                }

                if (matched) {
                    // After snapping, the start may lie past the end, so the smaller value is
                    // always passed first.
                    if (newSelectionStart < newSelectionEnd) {
                        setSelection(newSelectionStart, newSelectionEnd);
                    } else {
                        setSelection(newSelectionEnd, newSelectionStart);
                    }

                    // update selection
                    previousSelectionStart = newSelectionStart;
                    previousSelectionEnd = newSelectionEnd;
                    break;
                }
                index = expression.indexOf(operator, operator.length() + index);
            } while (index != -1 && index < expression.length());

            if (matched) {
                break;
            }
        }
        // Both bounds are saved so the next call can tell which end moved and in which direction.
        previousCursorStart = selStart;
        previousCursorEnd = selEnd;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Rejecting every drag event keeps dropped text out of the expression.
        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Screen readers receive the spoken form from mathParse instead of the raw symbols.
        info.setText(mathParse(getText().toString()));
        info.setClassName(CalculatorEditText.class.getName());
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        super.sendAccessibilityEvent(eventType);
    }

    /**
     * Builds the spoken form for accessibility. The text is scanned left to right, and at each
     * position the first operator in mOperators order that matches is replaced by its description.
     * When two operators share a prefix, the earlier list entry wins.
     */
    private String mathParse(String plainText) {
        StringBuilder parsedText = new StringBuilder(plainText);
        if (!TextUtils.isEmpty(parsedText)) {
            initializeReplacementTable();

            // At each index the operators are tried in list order and the first match is replaced;
            // indexes that match nothing are stepped over one character at a time.
            for (int inx = 0; inx < parsedText.length(); inx++) {
                for (String operator : mOperators) {
                    if (!mReplacementTable.containsKey(operator)) {
                        continue;
                    }
                    String replacedOperator = mReplacementTable.get(operator);
                    if (operator.length() + inx <= parsedText.length() &&
                            operator.equals(parsedText.substring(inx,
                                    operator.length() + inx))) {
                        parsedText = parsedText
                                .replace(inx, operator.length() + inx, replacedOperator);
                        // Skips past the inserted description so its words are never rescanned:
                        // replacing a one-character operator at index 1 with a four-character
                        // description sets inx to 4, and the loop increment moves on to 5, the
                        // first character after it.
                        inx += replacedOperator.length() - 1;
                        break;
                    }
                }
            }
        }
        return parsedText.toString();
    }

    private synchronized void initializeReplacementTable() {
        // The table is built once per view, on first use; mOperators is empty until then.
        if (mReplacementTable == null) {
            // synchronized with a null check, so the table and list are filled once per view; the
            // view's resources supply the current locale's strings.
            final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
            final Resources res = getContext().getResources();

            // operators and their spoken descriptions, matched by position
            final int[] operatorListIndex = {
                    R.string.e, R.string.plus,
                    R.string.minus, R.string.mul,
                    R.string.div, R.string.equal,
                    R.string.sin, R.string.cos,
                    R.string.tan, R.string.ln,
                    R.string.lg, R.string.factorial,
                    R.string.pi, R.string.power,
                    R.string.leftParen, R.string.rightParen,
                    R.string.sqrt, R.string.percent,
                    R.string.cube, R.string.exp_power,
                    R.string.one_over_x,
                    R.string.comb, R.string.perm
            };
            // Paired by position with the array above, so both arrays must keep the same length
            // and order or operators get the wrong descriptions.
            final int[] operatorDescriptionListIndex = {
                    R.string.eDesc, R.string.plusDesc,
                    R.string.minusDesc, R.string.mulDesc,
                    R.string.divDesc, R.string.equalDesc,
                    R.string.sinDesc, R.string.cosDesc,
                    R.string.tanDesc, R.string.lnDesc,
                    R.string.lgDesc, R.string.factorialDesc,
                    R.string.piDesc, R.string.powerDesc,
                    R.string.leftParenDesc, R.string.rightParenDesc,
                    R.string.sqrtDesc, R.string.percentDesc,
                    R.string.cubeDesc, R.string.expPowerDesc,
                    R.string.OneOverXDesc,
                    R.string.combDesc, R.string.permDesc
            };

            for (int inx = 0; inx < operatorListIndex.length; inx++) {
                final String operator = res.getString(operatorListIndex[inx]);
                final String operatorDesc = res.getString(operatorDescriptionListIndex[inx]);
                // Adding in array order fixes the matching priority that mathParse relies on.
                mOperators.add(operator);
                builder.put(operator, operatorDesc);

            }

            // Guava's ImmutableMap builder throws when two entries share a key, so two resources
            // resolving to the same operator string would fail here.
            mReplacementTable = builder.build();
        }
    }

    private void setPrimaryClip(ClipData clip) {
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }

    private void copyContent() {
        // The clip holds the selected text after CalculatorBase.clearNumberFormat, not the text as
        // displayed.
        CharSequence text = getText().subSequence(getSelectionStart(), getSelectionEnd());

        text = CalculatorBase.clearNumberFormat(text.toString());
        setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(getContext(), R.string.text_copied_toast, Toast.LENGTH_SHORT).show();
        // Collapses the selection to its end once the copy and toast are done.
        setSelection(getSelectionEnd());
    }

    private void cutContent() {
        // The text is captured before deleting, since the range no longer exists afterwards; the
        // delete itself triggers the watcher and a refit.
        CharSequence text = getText().subSequence(getSelectionStart(), getSelectionEnd());
        getText().delete(getSelectionStart(), getSelectionEnd());

        text = CalculatorBase.clearNumberFormat(text.toString());
        setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private ClipData getPrimaryClip() {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip();
    }

    private void pasteContent() {
        ClipData clip = getPrimaryClip();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                // Every item in the clip is coerced to text and inserted in turn; each one
                // replaces whatever the selection covers after the previous insertion.
                CharSequence paste = clip.getItemAt(i).coerceToText(getContext());
                String pasteContent = CalculatorBase.applyNumberFormatFromDefault(paste.toString());
                getText().replace(getSelectionStart(), getSelectionEnd(), pasteContent,
                        0, pasteContent.length());
            }
        }
    }

    /**
     * When the text changes, this method is called to size the text
     * so that it fits in the view.
     *
     * @param text      New text being set
     * @param start     start position of the text
     * @param before    length of the text before
     * @param after     length of the text after
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // getWidth() is 0 before the first layout, and refitText then does nothing; onSizeChanged
        // performs the fit once a width is known.
        refitText(text.toString(), this.getWidth());
    }

    /**
     * If the view width changes, this method sizes the text again
     * so that it fits in the view.
     *
     * @param w     new width of the view.
     * @param h     new height of the view.
     * @param oldw  old width of the view.
     * @param oldh  old height of the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes keep the current size, since fitting depends on width alone.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    private void refitText(String text, int textWidth) {
        // Floating-window example: a 540-pixel window against a 1080-pixel short screen side gives
        // a rate of 0.5, halving every size tried.
        float rate = (float) widthSize / displayWidth;

        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = maxTextSize;

            textPaint.setTextSize(trySize * rate);
            // Steps down one pixel at a time from the maximum until the measured text fits the
            // width between the paddings or the minimum is reached; with max 60 and min 30 it
            // tries 60, 59 and so on, stopping at 30 at the latest.
            while ((trySize > minTextSize) && (textPaint.measureText(text) > availableWidth)) {
                trySize -= 1;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                textPaint.setTextSize(trySize * rate);
            }
            // The size is set in pixels because the limits come from getDimension, which already
            // returns pixels.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize * rate);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = true;

        switch (id) {
            case android.R.id.cut:
                cutContent();
                break;
            case android.R.id.copy:
                copyContent();
                break;
            case android.R.id.paste:
                ClipData clip = getPrimaryClip();
                // Paste is reported as unhandled when the clipboard is empty or its clip has no
                // description.
                ClipDescription clipDescription = clip == null ? null : clip.getDescription();
                if (clipDescription == null) {
                    handled = false;
                } else {
                    pasteContent();
                }
                break;
            default:
                // Items other than cut, copy and paste fall through to the framework's handling.
                handled = super.onTextContextMenuItem(id);
                break;
        }

        return handled;
    }

    public void setFloatingWindowWidth(int width) {
        // The shorter screen side is used so the rate does not depend on rotation; the new values
        // take effect at the next refit, not here.
        displayWidth = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        widthSize = width;
    }

    /**
     * SelectionMode handles 'copy, cut and paste' for the selection action mode.
     * 1. onActionItemClicked() : clipboard action
     * 2. onCreateActionMode() : remove dictionary
     * 3. onPrepareActionMode() : remove cut and paste when not editable
     */
    class SelectionMode implements ActionMode.Callback {
        /**
         * Starts editable; setEditable on the outer view forwards here and affects only menus
         * prepared after the change.
         */
        boolean isEditable = true;

        public void setEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = true;

            switch (item.getItemId()) {
                case android.R.id.cut:
                    cutContent();
                    mode.finish();
                    break;
                case android.R.id.copy:
                    copyContent();
                    mode.finish();
                    break;
                case android.R.id.paste:
                    ClipData clip = getPrimaryClip();
                    ClipDescription clipDescription = clip == null ? null : clip.getDescription();
                    if (clipDescription == null) {
                        handled = false;
                    } else {
                        pasteContent();
                        mode.finish();
                    }
                    break;
                default:
                    // Returning false lets the framework handle any other item, such as
                    // select-all.
                    handled = false;
                    break;
            }
            return handled;
        }

        /**
         * hide redundant items which are added into context menu by default
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            //remove dictionary
            menu.removeItem(android.R.id.addToDictionary);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        /**
         * cut, paste : removed if editing is not allowed
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (!isEditable) {
                // When editing is off, only copy and whatever else the framework supplies remain
                // in the menu.
                menu.removeItem(android.R.id.cut);
                menu.removeItem(android.R.id.paste);
            }
            return true;
        }
    }
}
