/*
 * Color picker whose preview text shows operators and brackets in their own colors; setting either
 * color recolors the preview at once.
 */
package com.android.calculatorlg.settings;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ExpressionColorChooser extends ColorChooser {
    int operatorColor;
    int bracketColor;

    public ExpressionColorChooser(Context context, int index) {
        super(context, index);
    }

    public void setOperatorColor(int color) {
        operatorColor = color;
        invalidatePreview();
    }

    public void setBracketColor(int color) {
        bracketColor = color;
        invalidatePreview();
    }

    public void invalidatePreview() {
        TextView preview = getPreView();
        if (preview != null) {
            // Wraps the preview's existing text, so the sample string comes from the layout and
            // only its character colors change.
            SpannableString colorSpan = new SpannableString(preview.getText());
            for (int inx = 0; inx < colorSpan.length(); inx++) {
                // Each character found in the operator set gets operatorColor and each parenthesis
                // gets bracketColor; for "(2+3)" positions 0 and 4 take the bracket color and
                // position 2 the operator color.
                if ("+\u2212\u00D7\u00F7/*%^".indexOf(colorSpan.charAt(inx)) != -1) {
                    colorSpan.setSpan(new ForegroundColorSpan(operatorColor),
                                      inx, inx + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (colorSpan.charAt(inx) == '(' || colorSpan.charAt(inx) == ')') {
                    colorSpan.setSpan(new ForegroundColorSpan(bracketColor),
                                      inx, inx + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            preview.setText(colorSpan);
        }
    }
}
