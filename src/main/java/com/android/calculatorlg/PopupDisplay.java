/*
 * Shows a popup row of variant images for the function key given by resourceId, choosing between
 * parallel drawable and string arrays, and tracks which variant the user points at. The
 * constructor loads both arrays, builds one horizontal hit range per image, and first draws only
 * the variant matching the parent's tag. It also posts a delayed message; when that fires, the
 * popup is marked prepared, the listener is told it is ready, and the full row is drawn with the
 * item under the parent selected. After that, handleMoveEvents maps each touch to a hit range and
 * redraws the selection. removePopupWindow cancels any pending message and recycles both arrays,
 * so nothing may use them afterwards.
 */
package com.android.calculatorlg;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

class PopupDisplay extends TableLayout {

	/**
	 * Milliseconds between showing the single starting image and switching to the full row.
	 */
	private static final int DELAY_PERIOD = 500;
	private static final int PREPARING_MESSAGE = 1;
	/**
	 * One hit range per drawable, in drawable order, rebuilt by populateContentProperty.
	 */
	private ArrayList<TableContentProperty> contentProperties = new ArrayList<TableContentProperty>();
	private Context mContext;
	private TypedArray drawablearray;
	private OnPopupDisplayedListener mOnPopupDisplayedListener;
	private TypedArray resStringArray;
	/**
	 * Read once in the constructor; hit ranges are shifted left only at rotations 0 and 180.
	 */
	private int rotationOfDisplay;
	private int resourceId;
	private View mParent;
	private int tableRowImageHeight;
	private int tableRowImageWidth;
	private String buttonstring;
	/**
	 * Set only by preparingHandler; it decides whether moveToPosition draws one image or the full
	 * row, and whether handleMoveEvents does anything.
	 */
	private boolean isPrepared = false;

	PopupDisplay(Context context, View parent, int resourceId) {
		super(context);
		this.mContext = context;
		this.resourceId = resourceId;
		this.mParent = parent;
		rotationOfDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		Resources res = mContext.getResources();
		drawablearray = getDrawableResourceArray(res);
		resStringArray = getStringResourceArray(res);
		// Both arrays must be loaded before these two calls, which do nothing when the arrays are
		// null because resourceId is not one of the five handled ids.
		populateContentProperty();
		init();
	}
	
	/**
	 * Tests the parent's getX/getY against each range and returns the first match, or -1. X bounds
	 * are exclusive and only the y upper bound is checked, so with ranges {0,100} and {100,200}, x
	 * = 100 matches neither.
	 */
	private int findIndexByParentPosition(){
	    int xPos = (int)mParent.getX();
	    int yPos = (int)mParent.getY();
        int index = -1;
	    for(TableContentProperty property : contentProperties){
	        int[] xPosLocation = property.getXPosLocation();
	        int[] yPosLocation = property.getYPosLocation();
            if (xPos > xPosLocation[0] && xPos < xPosLocation[1]
                    && yPos < yPosLocation[1]) {
                index = property.getIndex();
                break;
            }
	    }
        return index;
	}
	
	/**
	 * Same test with inclusive x bounds, so with ranges {0,100} and {100,200}, x = 100 picks index
	 * 0 because the first match wins. A null event gives -1.
	 */
	private int findIndexByMotionEvent(MotionEvent event){
	    int index = -1;
	    if(event != null){
	        int xPos = (int)event.getX();
	        int yPos = (int)event.getY();
	        for(TableContentProperty property : contentProperties){
	            int[] xPosLocation = property.getXPosLocation();
	            int[] yPosLocation = property.getYPosLocation();
                if (xPos >= xPosLocation[0] && xPos <= xPosLocation[1]
                        && yPos < yPosLocation[1]) {
                    index = property.getIndex();
                    break;
                }
	        }
	    }
        return index;
	}
	/**
	 * Any other id yields null, which turns off drawing and hit ranges for this popup.
	 */
	private TypedArray getDrawableResourceArray(Resources res) {
		TypedArray drawablearray = null;
		switch (resourceId) {
		case R.id.sin:
			drawablearray = res.obtainTypedArray(R.array.sin_selected_drawable_array);
			break;

		case R.id.cos:
			drawablearray = res.obtainTypedArray(R.array.cos_selected_drawable_array);
			break;
		case R.id.tan:
			drawablearray = res.obtainTypedArray(R.array.tan_selected_drawable_array);
			break;
		case R.id.exp_power:
			drawablearray = res.obtainTypedArray(R.array.epowerx_selected_drawable_array);
			break;
		case R.id.ln:
			drawablearray = res.obtainTypedArray(R.array.ln_selected_drawable_array);
			break;
		default:
			break;
		}
		return drawablearray;
	}

	/**
	 * Index for index, this array parallels the drawable array above; the string at an index names
	 * the variant drawn at that index.
	 */
	private TypedArray getStringResourceArray(Resources res) {
		TypedArray stringbuttonarray = null;
		switch (resourceId) {
		case R.id.sin:
			stringbuttonarray = res.obtainTypedArray(R.array.sin_selected_string_array);
			break;

		case R.id.cos:
			stringbuttonarray = res.obtainTypedArray(R.array.cos_selected_string_array);
			break;
		case R.id.tan:
			stringbuttonarray = res.obtainTypedArray(R.array.tan_selected_string_array);
			break;
		case R.id.exp_power:
			stringbuttonarray = res.obtainTypedArray(R.array.epowerx_selected_string_array);
			break;
		case R.id.ln:
			stringbuttonarray = res.obtainTypedArray(R.array.ln_selected_string_array);
			break;
		default:
			break;
		}
		return stringbuttonarray;
	}

	private void setSelectedButtonString(String buttonstring) {
		this.buttonstring = buttonstring;
	}
	
	String getSelectedButtonString(){
		return buttonstring;
	}

	/**
	 * Resolves each string resource and compares it with the parent's tag; if none matches, index
	 * 0 is used.
	 */
	private void init() {
		if (resStringArray != null) {
			int selectedId = 0;
			String tag = (String) mParent.getTag();
			for (int i = 0; i < resStringArray.length(); i++) {
				String buttonstring = mContext.getString(resStringArray.getResourceId(i, 0));
				if (buttonstring.equals(tag)) {
					selectedId = i;
					break;
				}
			}
			moveToPosition(selectedId);
		}
	}

	/**
	 * Rebuilds the row on every call and replaces the old one. A negative index clears the
	 * selected string. Until prepared, each call shows one image and posts another preparing
	 * message.
	 */
	private void moveToPosition(int selectedItem) {
		if ((drawablearray != null) && (resStringArray != null)) {
			Log.i("SK", "Index : "+selectedItem);
			if(selectedItem < 0){
				setSelectedButtonString(null);
			}else{
				setSelectedButtonString(mContext.getString(resStringArray.getResourceId(selectedItem, 0)));
			}
			TableRow tableRow = new TableRow(mContext);
			tableRow.setBaselineAligned(true);
			tableRow.setGravity(Gravity.CENTER_VERTICAL);
			tableRow.setBackgroundResource(R.drawable.calculator_advanced_btn_multi_functions_popup);
			setTableRowBackgroundDimensions(tableRow);
			// A spec of 0 means UNSPECIFIED with size 0, so the row measures at its natural size.
			tableRow.measure(0, 0);
			if (!isPrepared) {
				ImageView imageview = new ImageView(mContext);
				imageview.setAdjustViewBounds(true);
				imageview.setSelected(true);
				imageview.setBackgroundResource(drawablearray.getResourceId(selectedItem, 0));
				tableRow.addView(imageview);
				preparingHandler.sendEmptyMessageDelayed(PREPARING_MESSAGE, DELAY_PERIOD);
			} else {
                for (int drawableIndex = 0; drawableIndex < drawablearray
                        .length(); drawableIndex++) {
                    ImageView imageview = new ImageView(mContext);
                    imageview.setAdjustViewBounds(true);

                    if (drawableIndex == selectedItem) {
                        imageview.setSelected(true);
                    }
                    imageview.setBackgroundResource(drawablearray
                            .getResourceId(drawableIndex, 0));
                    tableRow.addView(imageview);
                }
			}
			// Keeps exactly one row as child 0, which getImageViewCount relies on.
			this.removeAllViews();
			this.addView(tableRow);
		}
	}

	private void setTableRowBackgroundDimensions(TableRow tableRow) {
		setTableRowImageHeight(tableRow.getBackground().getMinimumHeight());
	}

	private void setTableRowImageHeight(int height) {
		tableRowImageHeight = height;
	}

	int getTableRowImageHeight() {
		return tableRowImageHeight;
	}

	int getTableRowImageWidth() {
		return tableRowImageWidth;
	}

	/**
	 * Measures each image unconstrained and lays the ranges end to end, each starting where the
	 * previous one ended. At rotations 0 and 180, the first start is shifted by getStartPosition.
	 * For tan with images 80 wide, the ranges are {-160,-80}, {-80,0}, {0,80}. The y pair's upper
	 * bound is twice the image height; hit tests read only that bound.
	 */
	private void populateContentProperty() {
		if (drawablearray != null) {
		    contentProperties.clear();
			int endPos = 0;
			for (int i = 0; i < drawablearray.length(); i++) {
				ImageView imageview = new ImageView(mContext);
				imageview.setAdjustViewBounds(true);
				imageview.setBackgroundResource(drawablearray.getResourceId(i, 0));
				imageview.measure(0, 0);
				int imageWidth = imageview.getMeasuredWidth();
                int imageHeight = imageview.getMeasuredHeight();
				int startPos = endPos;
				if(rotationOfDisplay == Surface.ROTATION_0 || rotationOfDisplay == Surface.ROTATION_180){
	                if (i == 0) {
	                	startPos = getStartPosition(mParent, imageWidth);
	                    
	                }
				}
				endPos = startPos + imageWidth;
				int[] xPosLocation = { startPos, endPos };
				int[] yPosLocation = { startPos, imageHeight*2 };
				TableContentProperty property = new TableContentProperty(xPosLocation, yPosLocation, i);
				contentProperties.add(property);
			}
		}
	}
	
    /**
     * Takes the width from the first hit range and returns the matching offset. It returns 0 in
     * landscape or for a null view. In portrait, contentProperties must not be empty, or get(0)
     * throws.
     */
    public int getStartPosition(View parentView) {
        int width = 0;
        if (parentView != null) {
            if ((rotationOfDisplay == Surface.ROTATION_0 || rotationOfDisplay == Surface.ROTATION_180)) {          
                TableContentProperty content = contentProperties.get(0);
                if (content != null) {
                    width = (content.getXPosLocation()[1] - content.getXPosLocation()[0]);
                }
                width = getStartPosition(parentView, width);
            }
        }
        return width;
    }
	/**
	 * The offset is a whole number of image widths to the left: none for sin, one for cos,
	 * exp_power and ln, two for tan, none for any other id.
	 */
	private int getStartPosition(View parentView, int width) {
		int startpos = 0;
		switch (parentView.getId()) {
		case R.id.sin:
			startpos = 0;
			break;
		case R.id.cos:
			startpos = startpos - width;
			break;
		case R.id.tan:
			startpos = startpos - width * 2;
			break;
		case R.id.exp_power:
			startpos = startpos - width;
			break;
		case R.id.ln:
			startpos = startpos - width;
			break;

		default:
			break;
		}
		return startpos;
	}

	/**
	 * Keeps the passed arrays by reference; the hit tests read them as they are.
	 */
	private class TableContentProperty {
		private int[] xPosLocation;
		private int[] yPosLocation;
		private int index;

		TableContentProperty(int[] xPoslocation, int[] yPoslocation, int index) {
			this.xPosLocation = xPoslocation;
			this.yPosLocation = yPoslocation;
			this.index = index;
		}

		int[] getXPosLocation() {
			return xPosLocation;
		}

		int[] getYPosLocation() {
			return yPosLocation;
		}

		int getIndex() {
			return index;
		}
	}

	public void setOnPopupDisplayedListener(OnPopupDisplayedListener listener) {
		mOnPopupDisplayedListener = listener;
	}

	public interface OnPopupDisplayedListener {
		/**
		 * Triggered when the popup need to be removed when touch event is
		 * triggered return a boolean for the event to be consumed or not.
		 */
		boolean onRemovePopupWindow();

		/**
		 * Triggered when the Popup is ready to i.e., moves to the last
		 * position.
		 */
		void onReadyToLaunch();
	}
	
	/**
	 * Removing the pending message first stops onReadyToLaunch from firing after removal. The
	 * listener must already be set, and the arrays must not be used after this call.
	 */
	boolean removePopupWindow(){
		preparingHandler.removeMessages(PREPARING_MESSAGE);
		boolean eventconsumed = mOnPopupDisplayedListener.onRemovePopupWindow();
		// The popup is gone, so its arrays go back to the pool.
		drawablearray.recycle();
		resStringArray.recycle();
		return eventconsumed;
	}
	
	/**
	 * Expects child 0 to be the TableRow that moveToPosition adds.
	 */
	int getImageViewCount(){
		return ((TableRow)this.getChildAt(0)).getChildCount();
	}
	
	/**
	 * Before preparation, returns true and does nothing. Afterwards, a hit selects that image; a
	 * miss clears the selection and returns false.
	 */
	boolean handleMoveEvents(MotionEvent event){
		boolean eventconsumed = true;
		Log.i("SK", "Action : "+event.getAction());
		if (isPrepared) {
            Log.i("SK", "handleMoveEvents");
            int index = findIndexByMotionEvent(event);
            if(index >= 0){
            	moveToPosition(index);
            }else{
            	moveToPosition(-1);
            	eventconsumed = false;
            }
        }
		return eventconsumed;
	}

	/**
	 * Runs on the looper of the thread that built the view. The listener is told it is ready
	 * before the row is redrawn, and the redraw happens only if a listener is set.
	 */
	private Handler preparingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PREPARING_MESSAGE) {
				isPrepared = true;
				removeMessages(PREPARING_MESSAGE);
				if (mOnPopupDisplayedListener != null) {
					mOnPopupDisplayedListener.onReadyToLaunch();
					moveToPosition(findIndexByParentPosition());
				}
			}

		}
	};
}
