/*
 * Settings entry for picking either the bracket or the operator color; one class serves both, and
 * its title resource decides which color the dialog edits. showDialog seeds an
 * ExpressionColorChooser with the committed index and both current colors, so the preview shows
 * the edited part beside the other part's saved color. Taps update the pending index and preview,
 * OK commits through setColorIndex, Cancel discards, and a saved bundle restores the dialog and
 * its pending selection.
 */
package com.android.calculatorlg.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;

import com.android.calculatorlg.R;

public class ExpressionColorPreference extends ColorPreference {
    int operatorColor;
    int bracketColor;

    public ExpressionColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both colors are pushed in by the settings screen and only used when the next dialog is
     * built.
     */
    public void setOperatorColor(int color) {
        operatorColor = color;
    }

    public void setBracketColor(int color) {
        bracketColor = color;
    }

    protected void showDialog(Bundle state) {
        Context context = getContext();

        // The pending index starts at the committed one, so state saved before any tap reopens on
        // the same swatch.
        setSelectedIndex(savedColorIndex);

        final ExpressionColorChooser chooser =
            new ExpressionColorChooser(context, savedColorIndex);

        chooser.setOperatorColor(operatorColor);
        chooser.setBracketColor(bracketColor);
        chooser.setOnColorChangedListener(new ColorChooser.OnColorChangedListener() {
            public void onColorChanged(int index) {
                setSelectedIndex(index);
                // Any title other than the brackets title is treated as the operators setting.
                if (getTitleRes() == R.string.brackets_color_title) {
                    // bracket color settings
                    chooser.setBracketColor(chooser.getColor(index));
                } else {
                    // operators color settings
                    chooser.setOperatorColor(chooser.getColor(index));
                }
            }
        });

        builder = new AlertDialog.Builder(context)
            .setTitle(getTitleRes())
            .setView(chooser)
            .setPositiveButton(R.string.calculator_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setColorIndex(chooser.getSelectedColorIndex());
                            dialog.dismiss();
                        }
                    })
            .setNegativeButton(R.string.calculator_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

        Dialog dialog = builder.create();
        setDialog(dialog);

        if (state != null) {
            dialog.onRestoreInstanceState(state);
            // Reselecting the saved pending index fires the listener above, which also restores
            // the preview color for the edited part.
            chooser.setSelectedColorIndex(state.getInt(SELECTED_COLOR_KEY, 0));
        }
        // Clears the preference's dialog reference on close, so a closed dialog is not saved with
        // the instance state.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

}
