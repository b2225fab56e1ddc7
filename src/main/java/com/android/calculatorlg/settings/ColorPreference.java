/*
 * Base preference that stores a palette index as an int, shows the matching color in its widget
 * swatch and leaves the picker dialog to subclasses through showDialog. savedColorIndex is the
 * committed value, written by setColorIndex and persisted; selectedIndex is the pending choice
 * inside an open dialog, reported by subclasses through setSelectedIndex. While a dialog is
 * showing, onSaveInstanceState packs the committed index, the dialog bundle and the pending index
 * into SavedState, and onRestoreInstanceState reopens the dialog from it. onDismiss clears the
 * dialog reference so a closed dialog is not saved.
 */
package com.android.calculatorlg.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.calculatorlg.R;

public abstract class ColorPreference extends Preference
        implements DialogInterface.OnDismissListener{

    /**
     * Bound in onBindView; until then updateView has nothing to paint.
     */
    ImageView colorView;
    /**
     * Key in the dialog bundle holding the pending palette index, read back by subclasses in
     * showDialog.
     */
    protected static final String SELECTED_COLOR_KEY = "selected_color_index";
    AlertDialog.Builder builder;
    int savedColorIndex;
    private Dialog mDialog;
    /**
     * Pending index from the open dialog; it is only saved with instance state, never persisted.
     */
    private int selectedIndex;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.color_preference);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        colorView = view.findViewById(R.id.current_color);
        if (colorView != null) {
            updateView();
        }
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Paints the swatch with the palette color at savedColorIndex, or 0 if the array has no entry
     * there.
     */
    public void updateView() {
        if (colorView != null) {
            TypedArray color_palette = getContext().getResources().obtainTypedArray(R.array.color_palette);
            colorView.setBackgroundColor(color_palette.getColor(savedColorIndex, 0));
            color_palette.recycle();
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Commit path: update the swatch, persist the index, refresh the row, then notify the change
     * listener; the value passed is null, so a listener reads getColor or getColorIndex, which
     * already reflect the new index.
     */
    public void setColorIndex(int index) {
        savedColorIndex = index;
        updateView();

        persistInt(savedColorIndex);
        notifyChanged();
        callChangeListener(null);
    }

    public int getColorIndex() {
        return savedColorIndex;
    }

    public int getColor() {
        TypedArray color_palette = getContext().getResources().obtainTypedArray(R.array.color_palette);
        int color = color_palette.getColor(savedColorIndex, 0);
        color_palette.recycle();
        return color;
    }

    @Override
    protected void onClick() {
        super.onClick();
        // A click opens a fresh dialog with no saved state.
        showDialog(null);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an integer palette index, 0 if absent.
        return a.getInteger(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // The current field value, 0 on first bind, is the fallback when nothing has been
            // persisted.
            savedColorIndex = getPersistedInt(savedColorIndex);
        } else {
            savedColorIndex = (Integer) defaultValue;
            persistInt(savedColorIndex);
        }

        updateView();
    }

    protected abstract void showDialog(Bundle state);

    @Override
    protected Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();

        // With no open dialog there is nothing beyond the superclass state to save.
        if (mDialog == null || !mDialog.isShowing()) {
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.currentColorIndex = savedColorIndex;
        myState.isDialogShowing = true;
        myState.dialogBundle = mDialog.onSaveInstanceState();
        // The pending choice travels inside the dialog bundle so showDialog can reselect it after
        // restore.
        myState.dialogBundle.putInt(SELECTED_COLOR_KEY, selectedIndex);
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // Exact class check: any other state came from the superclass path and is passed on
        // unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());

        // Restored before showDialog, which seeds the chooser and pending index from
        // savedColorIndex.
        savedColorIndex = myState.currentColorIndex;

        if (myState.isDialogShowing) {
            showDialog(myState.dialogBundle);
        }

        updateView();
    }

    public void onDismiss(DialogInterface d) {
        mDialog = null;
    }

    protected static class SavedState extends BaseSavedState {
        int currentColorIndex;
        boolean isDialogShowing;
        Bundle dialogBundle;

        /**
         * Reads fields in the same order writeToParcel writes them: index, dialog flag as 1 or 0,
         * then the bundle.
         */
        public SavedState(Parcel source) {
            super(source);
            currentColorIndex = source.readInt();
            isDialogShowing = source.readInt() == 1;
            dialogBundle = source.readBundle();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentColorIndex);
            dest.writeInt(isDialogShowing ? 1 : 0);
            dest.writeBundle(dialogBundle);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
