/*
 * Groups the expression editor, the result view and the angle-unit label, looking each one up by
 * view id whenever it is needed. setLogic configures the children: the expression editor gets an
 * editable factory built from the logic and a key listener that lets all input through, the result
 * view becomes read-only with a text-size range chosen by whether the device has a navigation bar,
 * and the unit label gets a system font. The other methods pass text, selection, colors, key
 * listeners and window width on to the child views. Focus moves to the result view while a result
 * is shown and back to the expression when the result is empty.
 */
package com.android.calculatorlg;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalculatorDisplay extends LinearLayout {

    public final static int DEFAULT_MAX_DIGITS = 12;
    private int mMaxDigits = DEFAULT_MAX_DIGITS;
    /**
     * NumberKeyListener uses this set when mapping key events to characters; the filter below does
     * not limit typed or pasted text to it.
     */
    private final static char[] ACCEPTED_CHARS = "0123456789.+-*/\u2212\u00d7\u00f7()!%^".toCharArray();

    public CalculatorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No method changes mMaxDigits, so this always returns DEFAULT_MAX_DIGITS, which is 12.
     */
    public int getMaxDigits() {
        return mMaxDigits;
    }

    protected void setLogic(Logic logic) {
        NumberKeyListener calculatorKeyListener = new NumberKeyListener() {
            @Override
            public int getInputType() {
                // A text input type with no suggestions, so the soft keyboard offers no
                // completions for expressions.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
            @Override
            protected char[] getAcceptedChars() {
                return ACCEPTED_CHARS;
            }

            // accept every input unchanged
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }

        };

        // Every Editable the expression view creates comes from this factory, so the expression
        // text is always a CalculatorEditable built around the given logic.
        Editable.Factory factory = new CalculatorEditable.Factory(logic);

        EditText text = getExpressionTextView();
        text.setBackgroundResource(0);
        text.setEditableFactory(factory);
        text.setKeyListener(calculatorKeyListener);
        text.setSingleLine();

        CalculatorEditText resultText = getResultTextView();
        resultText.setEditable(false);
        resultText.setBackgroundResource(0);
        // hasNavigationBar is evaluated separately for the maximum and the minimum, and each picks
        // between a pair of dimensions.
        resultText.setMaxTextSize(getResources().getDimension(
                CalculatorBase.hasNavigationBar(resultText.getContext()) ? R.dimen.calculator_answer_text_maximum_withNavigationBar
                        : R.dimen.calculator_answer_text_maximum));
        resultText.setMinTextSize(getResources().getDimension(
                CalculatorBase.hasNavigationBar(resultText.getContext()) ? R.dimen.calculator_answer_text_minimum_withNavigationBar
                        : R.dimen.calculator_answer_text_minimum));

        TextView radDegText = getUnitTextView();
        try {
            // Tries one system font file and then a second one, since createFromFile throws when a
            // file is missing; if both fail, the label keeps its current typeface.
            radDegText.setTypeface(Typeface.createFromFile("/system/fonts/LGSmartGothic-Regular.ttf"));
        } catch (RuntimeException e) {
            try {
                radDegText.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf"));
            } catch (RuntimeException e2){ // ignore
            }
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        getExpressionTextView().setOnKeyListener(l);
        getResultTextView().setOnKeyListener(l);
    }

    // Replaces the current selection of the expression with the given string.
    void insert(String delta) {
        EditText editor = getExpressionTextView();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        // Only a forward selection is deleted; the cursor is then read again and, after a
        // deletion, sits at the old start, so delta replaces the selected text.
        if (start < end) {
            editor.getText().delete(start, end);
        }

        editor.getText().insert(editor.getSelectionStart(), delta);
        editor.requestFocus();
    }

    Editable getExpressionText() {
        return getExpressionTextView().getText();
    }

    void setExpressionText(CharSequence text) {
        getExpressionTextView().setText(text);
    }

    CharSequence getResultText() {
        return getResultTextView().getText();
    }

    void setResultText(CharSequence text) {
        TextView resultTextView = getResultTextView();

        resultTextView.setText(text);

        // An empty result sends focus back to the expression editor; otherwise the result view
        // takes focus.
        if (TextUtils.isEmpty(text)) {
            getExpressionTextView().requestFocus();
        } else {
            resultTextView.requestFocus();
        }
    }

    public CalculatorEditText getResultTextView() {
        // The lookup is repeated on every call, and the result is null when the layout has no view
        // with that id.
        return findViewById(R.id.display_Res_Text);
    }

    public CalculatorEditText getExpressionTextView() {
        return findViewById(R.id.display_exp_Text);
    }

    public void setNumberFormat(boolean number) {
        getExpressionTextView().setNumberFormat(number);
    }

    public void setBracketColor(int color) {
        getExpressionTextView().setBracketColor(color);
    }

    public void setOperatorColor(int color) {
        getExpressionTextView().setOperatorColor(color);
    }

    public void setAnswerColor(int color) {
        getResultTextView().setTextColor(color);
    }

    int getSelectionStart() {
        return getExpressionTextView().getSelectionStart();
    }

    public TextView getUnitTextView() {
        return findViewById(R.id.display_deg_Text);
    }

    void setTrigonometricUnit(CalculatorBase.TrigonometricUnit unit) {
        TextView radDegText = getUnitTextView();

        // Any value other than RADIAN, including null, shows the degree label.
        if (unit == CalculatorBase.TrigonometricUnit.RADIAN) {
            radDegText.setText(getContext().getString(R.string.radian));
        } else {
            radDegText.setText(getContext().getString(R.string.degree));
        }
    }

    @Override
    protected void onFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        // Losing focus triggers an immediate request to regain it, so this display keeps focus.
        if (!gained) {
            requestFocus();
        }
    }

    private void setChildViewWindowWidth(View view, int width) {
        // The instanceof check also skips a null view, as when the layout lacks that child.
        if (view instanceof CalculatorEditText) {
            ((CalculatorEditText) view).setFloatingWindowWidth(width);
        }
    }

    public void setFloatingWindowWidth(int width) {

        setChildViewWindowWidth(getExpressionTextView(), width);
        setChildViewWindowWidth(getResultTextView(), width);
    }
}
