/*
 * Settings entry that opens a dialog for picking the calculator's answer color from the shared
 * palette. showDialog builds an AnswerColorChooser seeded with the committed index and the current
 * answer color. Each tap re-tints the preview and records the pending index, OK commits it through
 * setColorIndex, and Cancel drops it. When called with a saved bundle it restores the dialog and
 * the pending selection.
 */
package com.android.calculatorlg.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;

import com.android.calculatorlg.R;

public class AnswerColorPreference extends ColorPreference {
    int answerColor;

    public AnswerColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by the settings screen from stored prefs and after each change; only read when the next
     * dialog is built.
     */
    public void setAnswerColor(int color) {
        answerColor = color;
    }

    protected void showDialog(Bundle state) {
        Context context = getContext();

        // The pending index starts at the committed one, so state saved before any tap reopens on
        // the same swatch.
        setSelectedIndex(savedColorIndex);

        final AnswerColorChooser chooser =
            new AnswerColorChooser(context, savedColorIndex);

        chooser.setAnswerColor(answerColor);
        chooser.setOnColorChangedListener(new ColorChooser.OnColorChangedListener() {
            public void onColorChanged(int index) {
                setSelectedIndex(index);
                chooser.setAnswerColor(chooser.getColor(index));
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
            // Reapplying the pending index also fires the chooser listener set above, which
            // re-tints the preview to match.
            chooser.setSelectedColorIndex(state.getInt(SELECTED_COLOR_KEY, 0));
        }
        // Clears the preference's dialog reference on close, so a closed dialog is not saved with
        // the instance state.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

}
