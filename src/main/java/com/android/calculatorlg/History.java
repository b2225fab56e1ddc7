package com.android.calculatorlg;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * The evaluations in order, oldest first, always followed by one empty entry: the line being
 * edited.
 */
class History {
    private static final int MAX_ENTRIES = 100;

    final Vector<HistoryEntry> mEntries = new Vector<HistoryEntry>();

    History() {
        clear();
    }

    /** Drops every evaluation; the line being edited stays. */
    void clear() {
        String edited = mEntries.isEmpty() ? "" : getText();
        mEntries.clear();
        mEntries.add(new HistoryEntry("", "", (byte) 0));
        update(edited);
    }

    void read(DataInput in) throws IOException {
        mEntries.removeAllElements();
        for (int size = in.readInt(); size > 0; size--) {
            mEntries.add(new HistoryEntry(in));
        }
        if (mEntries.isEmpty()) {
            clear();
        }
    }

    void write(DataOutput out) throws IOException {
        out.writeInt(mEntries.size());
        for (HistoryEntry entry : mEntries) {
            entry.write(out);
        }
    }

    /**
     * Adds an evaluation before the line being edited, unless it repeats the newest one; drops the
     * oldest past MAX_ENTRIES.
     */
    void enter(String base, String result, byte unit) {
        if (mEntries.size() > 1) {
            HistoryEntry newest = mEntries.get(mEntries.size() - 2);
            if (newest.getBase().equals(base) && newest.getResult().equals(result) && newest.getUnit() == unit) {
                return;
            }
        }
        if (mEntries.size() > MAX_ENTRIES) {
            mEntries.remove(0);
        }
        mEntries.insertElementAt(new HistoryEntry(base, result, unit), mEntries.size() - 1);
    }

    void update(String text) {
        mEntries.lastElement().setEdited(text);
    }

    String getText() {
        return mEntries.lastElement().getEdited();
    }
}
