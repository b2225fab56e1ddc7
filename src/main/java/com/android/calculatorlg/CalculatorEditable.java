package com.android.calculatorlg;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * The expression's text. ASCII signs that reach it, from hardware keys or the sign handler's "(-",
 * become the display's signs, and a shown result is dropped once the expression changes.
 */
class CalculatorEditable extends SpannableStringBuilder {
    private final Logic mLogic;

    CalculatorEditable(CharSequence source, Logic logic) {
        super(source);
        mLogic = logic;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        if (mLogic.isExecuted()) {
            mLogic.onTextChanged(false);
        }
        String text = tb.subSequence(tbstart, tbend).toString();
        String display = text.replace('-', '\u2212').replace('*', '\u00d7');
        if (display.equals(text)) {
            return super.replace(start, end, tb, tbstart, tbend);
        }
        return super.replace(start, end, display, 0, display.length());
    }

    /** Makes the expression's Editables for the display that the Logic drives. */
    static class Factory extends Editable.Factory {
        private final Logic mLogic;

        Factory(Logic logic) {
            mLogic = logic;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            return new CalculatorEditable(source, mLogic);
        }
    }
}
