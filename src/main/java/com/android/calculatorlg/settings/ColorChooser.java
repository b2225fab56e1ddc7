/*
 * Palette grid view: init inflates the color_chooser layout, paints each swatch from the
 * color_palette array by its row-major position, wires the shared click listener, then attaches
 * the layout to this LinearLayout. The selected index lives in mSelectedColorIndex and the
 * highlighted swatch in mSelectedColorView. A tap or setSelectedColorIndex moves the highlight,
 * works out the position and reports it to the OnColorChangedListener. getColor maps an index back
 * to a color, and subclasses draw their sample in the view returned by getPreView.
 */
package com.android.calculatorlg.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calculatorlg.R;

public class ColorChooser extends LinearLayout {

    public interface OnColorChangedListener {
        void onColorChanged(int index);
    }

    private TextView preview;
    private View mSelectedColorView;
    /**
     * Palette position counted row by row across the grid; after a tap it changes only once the
     * listener has run.
     */
    private int mSelectedColorIndex;
    private Context mContext;
    private OnColorChangedListener mOnColorChangedListener;

    public ColorChooser(Context context, int index) {
        super(context);
        // Must be set before init, which reads resources and services through it; the click
        // listener field is already initialized here because field initializers run before the
        // constructor body.
        mContext = context;
        init(index);
        mSelectedColorIndex = index;
    }

    public int getSelectedColorIndex() {
        return mSelectedColorIndex;
    }

    /**
     * Moves the highlight to the swatch at index and then notifies the listener, even when that
     * index was already selected; an index outside the grid leaves every swatch unselected.
     */
    public void setSelectedColorIndex(int index) {
        mSelectedColorIndex = index;
        ViewGroup palette = findViewById(R.id.colorPalette);
        if (palette == null) {
            return;
        }

        int count = palette.getChildCount();
        for (int j = 0; j < count; ++j) {
            ViewGroup row = (ViewGroup) palette.getChildAt(j);
            int columnCount = row.getChildCount();
            for (int i = 0; i < columnCount; ++i) {
                ImageView swatch = (ImageView) row.getChildAt(i);
                // Row-major position: with four swatches per row, the third swatch of the second
                // row is 1 * 4 + 2 = 6, which lines up with entry 6 of the palette array when all
                // rows are the same length.
                int currentPosition = j * columnCount + i;
                if (currentPosition == index) {
                    swatch.setSelected(true);
                    mSelectedColorView = swatch;
                } else {
                    swatch.setSelected(false);
                }
            }
        }
        if (mOnColorChangedListener != null) {
            mOnColorChangedListener.onColorChanged(index);
        }
    }

    public int getColor(int index) {
        TypedArray color_palette = mContext.getResources().obtainTypedArray(R.array.color_palette);
        // Falls back to 0 when the array has no color at index; the array is recycled before
        // returning.
        int color = color_palette.getColor(index, 0);
        color_palette.recycle();
        return color;
    }

    public TextView getPreView() {
        return preview;
    }

    /**
     * Runs from the constructor before mSelectedColorIndex is assigned, so the starting index
     * comes in as a parameter.
     */
    protected void init(int defaultColorIndex) {
        LayoutInflater factory = (LayoutInflater)
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupLayout =
            (LinearLayout) factory.inflate(R.layout.color_chooser, null);
        ViewGroup palette = popupLayout.findViewById(R.id.colorPalette);
        preview = popupLayout.findViewById(R.id.preview);

        TypedArray color_palette = mContext.getResources().obtainTypedArray(R.array.color_palette);
        // Populate the palette
        int count = palette.getChildCount();
        for (int j = 0; j < count; ++j) {
            ViewGroup row = (ViewGroup) palette.getChildAt(j);
            int columnCount = row.getChildCount();
            for (int i = 0; i < columnCount; ++i) {
                ImageView swatch = (ImageView) row.getChildAt(i);

                int currentPosition = j * columnCount + i;
                swatch.setBackgroundColor(color_palette.getColor(currentPosition, 0));
                swatch.setOnClickListener(mColorClickListener);
                // Only highlights the starting swatch; no listener is set yet, so nothing is
                // notified during setup.
                if (currentPosition == defaultColorIndex) {
                    swatch.setSelected(true);
                    mSelectedColorView = swatch;
                }
            }
        }

        color_palette.recycle();

        // The layout was inflated without a parent, so it is added here as a full-width child.
        LayoutParams param = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(popupLayout, param);
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        mOnColorChangedListener = l;
    }

    private OnClickListener mColorClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Taps on the swatch that is already selected are ignored.
            if (mSelectedColorView != v) {
                mSelectedColorView.setSelected(false);
                v.setSelected(true);
                mSelectedColorView = v;

                // Find the exact color selected
                ViewGroup palette = findViewById(R.id.colorPalette);
                // Keeps the old index if the tapped view is not found in the grid.
                int index = mSelectedColorIndex;
                int count = palette.getChildCount();
                for (int j = 0; j < count; ++j) {
                    boolean finished = false;
                    ViewGroup row = (ViewGroup) palette.getChildAt(j);
                    int columnCount = row.getChildCount();
                    for (int i = 0; i < columnCount; ++i) {
                        if (v == row.getChildAt(i)) {
                            index = j * columnCount + i;
                            finished = true;
                            break;
                        }
                    }

                    // Stops scanning rows once the inner loop has matched.
                    if (finished) break;
                }

                // The listener runs before mSelectedColorIndex changes, so getSelectedColorIndex
                // still returns the previous index inside the callback.
                if (mOnColorChangedListener != null) {
                    mOnColorChangedListener.onColorChanged(index);
                }

                mSelectedColorIndex = index;
            }
        }
    };
}
