/*
 * Saves and restores the calculator's delete mode and history through one private app file. The
 * file holds the version int, then the delete-mode int, then whatever History.write emits, and
 * load reads them back in that same order. setDeleteMode only changes the field, so the new mode
 * outlasts the process only once save runs.
 */
package com.android.calculatorlg;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Keeps the history and the delete mode in a file in the app's storage. */
class Persist {
    private static final String LOG_TAG = "Persist";
    private static final String FILE_NAME = "calculator.data";
    private static final int VERSION = 1;

    final History history = new History();
    private int mDeleteMode = Logic.DELETE_MODE_BACKSPACE;
    private final Context mContext;

    Persist(Context context) {
        mContext = context;
    }

    int getDeleteMode() {
        return mDeleteMode;
    }

    void setDeleteMode(int mode) {
        mDeleteMode = mode;
    }

    /** Reads the file into this history; a missing or unreadable file leaves an empty history. */
    void load() {
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(mContext.openFileInput(FILE_NAME)))) {
            // A wrong version is turned into an IOException so it takes the same fallback as a
            // missing file, and mDeleteMode keeps its current value.
            if (in.readInt() != VERSION) {
                throw new IOException("unknown version");
            }
            mDeleteMode = in.readInt();
            history.read(in);
        } catch (IOException e) {
            Log.w(LOG_TAG, "no saved history: " + e);
            // If the failure came after the delete-mode int was read, mDeleteMode already holds
            // the file's value even though the history is emptied.
            history.clear();
        }
    }

    void save() {
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)))) {
            out.writeInt(VERSION);
            out.writeInt(mDeleteMode);
            history.write(out);
        } catch (IOException e) {
            // The failure is only logged, so callers get no sign that nothing was saved.
            Log.e(LOG_TAG, "cannot save history", e);
        }
    }
}
