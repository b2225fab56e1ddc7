/*
 * Color picker whose preview shows the answer sample text drawn in the chosen answer color,
 * redrawn whenever that color is set.
 */
package com.android.calculatorlg.settings;

import android.content.Context;
import android.widget.TextView;

import com.android.calculatorlg.R;

public class AnswerColorChooser extends ColorChooser {
    private int answerColor;

    public AnswerColorChooser(Context context, int index) {
        super(context, index);
    }

    public void setAnswerColor(int color) {
        answerColor = color;
        invalidatePreview();
    }

    /**
     * Does nothing if the inflated layout has no preview view.
     */
    public void invalidatePreview() {
        TextView preview = getPreView();

        if (preview != null) {
            preview.setText(R.string.answer_preview);
            preview.setTextColor(answerColor);
        }
    }
}
