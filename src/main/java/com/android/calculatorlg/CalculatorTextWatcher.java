/*
 * Reformats a calculator EditText after each edit and keeps the caret where the user expects it.
 * beforeTextChanged records where the edited region ended and onTextChanged records how much the
 * length changed; afterTextChanged adds the two to get the new caret. When number formatting is
 * on, it then strips every grouping separator and regroups the integer part of each digit run,
 * shifting the caret by the separators added or removed before it. It writes the result back,
 * colours operators and brackets with spans, clamps the caret to the text and selects it. The
 * mFormatting flag makes the callbacks raised by its own rewrite return at once.
 */
package com.android.calculatorlg;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CalculatorTextWatcher implements TextWatcher {
    /**
     * True while afterTextChanged is rewriting the text, so the nested watcher callbacks it
     * triggers do nothing.
     */
    private boolean mFormatting;

    private int bracketColor = 0;
    private int operatorColor = 0;

    /**
     * Caret position carried from beforeTextChanged to afterTextChanged; see afterTextChanged for
     * how it is derived.
     */
    int mCaretPos = 0;

    int lengthChange = 0;
    int deletedCount = 0;

    EditText mEditText;

    public CalculatorTextWatcher(EditText editText) {
        mEditText = editText;
    }

    /**
     * Static, so switching it affects every watcher instance at once.
     */
    private static boolean numberFormattingEnabled = false;

    public static void setNumberFormatting(boolean isEnabled) {
        numberFormattingEnabled = isEnabled;
    }

    public void setBracketColor(int bracketColor) {
        this.bracketColor = bracketColor;
    }

    public void setOperatorColor(int operatorColor) {
        this.operatorColor = operatorColor;
    }

    /**
     * Deletes every grouping separator and returns start less the separators that stood before it;
     * for example "1,234" with start 5 becomes "1234" and 4.
     */
    private int removeGroupingSeparator(StringBuilder text, int start) {
        DecimalFormat decimalFormat = CalculatorBase.getDecimalFormatInstance();
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        char groupingSeparator = decimalFormatSymbols.getGroupingSeparator();

        int count = 0;
        for (int inx = text.length() - 1; inx >= 0; inx--) {
            if (text.charAt(inx) == groupingSeparator) {
                text.deleteCharAt(inx);

                if (inx < start) {
                    count++;
                }
            }
        }

        return start - count;
    }

    /**
     * Scans from the end for runs of digits and decimal separators, regroups the integer part of
     * each run in place, and returns start moved to the same digit in the new text.
     */
    private int applyFormattingIfNotExistGroupingSeparator(StringBuilder text, int start) {
        DecimalFormat decimalFormat = CalculatorBase.getDecimalFormatInstance();
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();

        for (int inx = text.length() - 1; inx >= 0; inx--) {
            int startP = inx;
            int endP = inx;

            if (Character.isDigit(text.charAt(inx))
                    || text.charAt(inx) == decimalFormatSymbols.getDecimalSeparator()) {
                for (; startP > 0; startP--) {
                    if (!(Character.isDigit(text.charAt(startP))
                            || text.charAt(startP) == decimalFormatSymbols.getDecimalSeparator())) {
                        break;
                    }
                }
                // The run stopped on a non-digit, so step past it to the first character of the
                // run.
                if (!Character.isDigit(text.charAt(startP))) {
                    startP++;
                }
                if (startP <= endP) {
                    String resultText = text.substring(startP, endP + 1).replaceAll(
                            "\\" + decimalFormatSymbols.getDecimalSeparator(), ".");
                    int decimalPoint = resultText.indexOf(".");
                    // Only the integer part is regrouped; endP moves to its last digit so the
                    // fraction stays untouched.
                    if (decimalPoint > 0) {
                        resultText = text.substring(startP, startP + decimalPoint);
                        endP = startP + decimalPoint - 1;
                    }
                    if (resultText.length() > 0) {
                        decimalFormat.setGroupingUsed(true);
                        decimalFormat.setMaximumFractionDigits(10);

                        try {
                            BigDecimal resultValue = new BigDecimal(resultText);

                            String formattedString = decimalFormat.format(resultValue);
                            text = text.replace(startP, endP + 1, formattedString);
                            int addedCount = formattedString.length() - (endP - startP + 1);

                            endP += addedCount;
                            // With comma grouping, "12345" and caret 5 become "12,345": addedCount
                            // is 1, endP becomes 5, and the loop meets one comma before the caret,
                            // giving 6.
                            if (startP < start && start <= endP) {
                                for (int knx = startP; knx < (start < endP ? start : endP); knx++) {
                                    if (text.charAt(knx) == decimalFormatSymbols
                                            .getGroupingSeparator()) {
                                        start++;
                                    }
                                }
                            } else if (endP < start) {
                                // The run lies wholly before the caret, so the caret moves by the
                                // full change in length.
                                start += addedCount;
                            }
                            // Resume scanning just before this run so its digits are not formatted
                            // twice.
                            inx = startP;
                        } catch (NumberFormatException nfe) {
                            CalculatorBase.log(getClass().getName(),
                                    "CalculatorTextWatcher NumberFormatException");
                        }
                    }
                }
            }
        }

        return start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting)
            return;

        mFormatting = true;

        StringBuilder result = new StringBuilder(s);
        // start plus removed length plus (inserted minus removed) equals start plus inserted
        // length, the end of the new text; typing one character at index 3 gives 3 + 0 + 1 = 4.
        mCaretPos += lengthChange;
        if (numberFormattingEnabled) {
            mCaretPos = removeGroupingSeparator(result, mCaretPos);
            mCaretPos = applyFormattingIfNotExistGroupingSeparator(result, mCaretPos);
        }

        try {

            // Replacing the whole Editable fires this watcher again, which mFormatting turns into
            // a no-op.
            s.replace(0, s.length(), result);

        } catch (IndexOutOfBoundsException e) {
        }

        // A color of 0 means not set; each kind of span is added only when its color is set.
        if (operatorColor != 0 || bracketColor != 0) {
            for (int inx = 0; inx < s.length(); inx++) {
                if (operatorColor != 0 && CalculatorBase.isOperator(s.charAt(inx))) {
                    s.setSpan(new ForegroundColorSpan(operatorColor), inx, inx + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (bracketColor != 0 && (s.charAt(inx) == '(' || s.charAt(inx) == ')')) {
                    s.setSpan(new ForegroundColorSpan(bracketColor), inx, inx + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Clamped because setSelection rejects a position outside the text.
        if (mCaretPos < 0)
            mCaretPos = 0;
        if (mCaretPos > s.length())
            mCaretPos = s.length();

        CalculatorBase.log(CalculatorTextWatcher.class.getSimpleName(), "setSelection : " + mCaretPos);

        try {
            mEditText.setSelection(mCaretPos);
        } catch (IndexOutOfBoundsException e) {
        }

        mFormatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mFormatting)
            return;

        // End of the replaced span in the old text; afterTextChanged adds lengthChange to it.
        mCaretPos = start + count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mFormatting)
            return;

        // Inserted minus removed characters.
        lengthChange = count - before;
    }
}
