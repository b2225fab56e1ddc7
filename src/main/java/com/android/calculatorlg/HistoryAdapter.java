package com.android.calculatorlg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

/**
 * Shows history entries newest first, by reading mEntries in reverse.
 */
class HistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Vector<HistoryEntry> mEntries;
    /**
     * Opaque white until the setters are called.
     */
    private int bracketColor = 0xFFFFFFFF;
    private int operatorColor = 0xFFFFFFFF;
    private int answerColor = 0xFFFFFFFF;

    HistoryAdapter(Context context, History history, Logic evaluator) {
        mEntries = history.mEntries;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    HistoryAdapter(Context context, History history) {
        mEntries = history.mEntries;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setBracketColor(int bracketColor) {
    	this.bracketColor = bracketColor;
    }
    
    public void setOperatorColor(int operatorColor) {
    	this.operatorColor= operatorColor;
    }
    
    public void setAnswerColor(int answerColor) {
    	this.answerColor = answerColor;
    }    

    // getReverseIndex - return the index in mEntries (a vector that grows at
    // the end) corresponding to the position in the ListView where the elements
    // are displayed in reverse order. Position 0 corresponds to the last
    // element of mEntries
    public int getReverseIndex(int position) {
        // With 4 entries in mEntries, getCount() is 3 and positions 0..2 map to indices 2..0.
        // Index 3, the empty item, is never shown.
        int count = getCount() - 1;
        int result = count - position;
        // This handles calls to methods like setSelection that have as argument
        // the ListView index. These calls are made before the ListView is
        // instantiated, when position is 0 and there are no elements in mEntries (yet)
        // So we can safely return 0
        if (result < 0)
            return 0;
        else
            return result;
    }

    // Number of items present in the ListView
    @Override
    public int getCount() {
        return mEntries.size() - 1; // -1 to avoid the last (empty) item
    }

    @Override
    public Object getItem(int position) {
        return mEntries.elementAt(getReverseIndex(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the mEntries index, which stays fixed while entries are appended at the end.
        // This is what hasStableIds relies on.
        return getReverseIndex(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        if (convertView == null) {
            v = mInflater.inflate(R.layout.history_item, parent, false);
        } else {
            v = convertView;
        }

        TextView expr = v.findViewById(R.id.historyExpr);
        TextView result = v.findViewById(R.id.historyResult);
        TextView unit = v.findViewById(R.id.display_deg_Text);

        HistoryEntry entry = mEntries.elementAt(getReverseIndex(position));

        // Add colour effect
        SpannableString colorSpan = new SpannableString(CalculatorBase.applyNumberFormatFromDefault(entry.getBase()));
        
    	// Operators and brackets get their own colours. Every other character keeps the TextView
    	// colour.
    	for (int inx = 0; inx < colorSpan.length(); inx++) {
    		if (CalculatorBase.isOperator(colorSpan.charAt(inx))) {
    			 colorSpan.setSpan(new ForegroundColorSpan(operatorColor), inx, inx+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		} else if ((colorSpan.charAt(inx) == '(') || (colorSpan.charAt(inx) == ')')) {
   			 colorSpan.setSpan(new ForegroundColorSpan(bracketColor), inx, inx+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    	}
    	
        expr.setText(colorSpan);
        
        result.setText("= " + CalculatorBase.applyNumberFormatFromDefault(entry.getResult()));
        result.setTextColor(answerColor);

        // Unit 1 shows radian and 2 shows degree. Every branch sets the text, so a recycled view
        // never keeps a stale label.
        switch (entry.getUnit()) {
            case 1:
                unit.setText(R.string.radian);
                break;
            case 2:
                unit.setText(R.string.degree);
                break;
            default:
                unit.setText("");
                break;
        }
        return v;
    }

    public String getExpression(int position) {
        return mEntries.elementAt(getReverseIndex(position)).getBase();
    }
    
    public byte getUnit(int position) {
        return mEntries.elementAt(getReverseIndex(position)).getUnit();
    }
    
    
}
