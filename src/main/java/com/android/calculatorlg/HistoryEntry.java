package com.android.calculatorlg;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One evaluation: its expression, its result and the trigonometric unit it used (0 none, 1 radian,
 * 2 degree). The entry being edited keeps its text as edited.
 */
class HistoryEntry {
    private final String mBase;
    private final String mResult;
    private final byte mUnit;
    private String mEdited;

    HistoryEntry(String base, String result, byte unit) {
        mBase = base;
        mResult = result;
        mUnit = unit;
        mEdited = base;
    }

    HistoryEntry(DataInput in) throws IOException {
        this(in.readUTF(), in.readUTF(), in.readByte());
        mEdited = in.readUTF();
    }

    void write(DataOutput out) throws IOException {
        out.writeUTF(mBase);
        out.writeUTF(mResult);
        out.writeByte(mUnit);
        out.writeUTF(mEdited);
    }

    String getBase() {
        return mBase;
    }

    String getResult() {
        return mResult;
    }

    byte getUnit() {
        return mUnit;
    }

    String getEdited() {
        return mEdited;
    }

    void setEdited(String edited) {
        mEdited = edited;
    }
}
