/*
 * Lists saved calculations and hands a picked one back to the caller. onCreate loads history
 * through Persist and binds it to a HistoryAdapter; tapping a row finishes with RESULT_OK, the
 * row's expression with number formatting stripped under EXPRESSION, and its trigonometric unit
 * byte under UNIT. Back finishes with RESULT_CANCELED, and onStart pushes colours from shared
 * preferences into the adapter. Clearing goes through a confirmation dialog whose OK button
 * empties and saves the history, refreshes the list, then invalidates the menu so the delete item
 * and empty-state view are recomputed.
 */
package com.android.calculatorlg;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class HistoryDisplay extends Activity {

    /**
     * Name of the preferences file the colour keys in onStart are read from.
     */
    static private final String PREFERENCES = "com.lge.calculator_preferences";

    /**
     * Extra keys the caller reads from the result intent.
     */
    public static final String EXPRESSION = "expression";
    public static final String UNIT = "trigonometric_unit";

    private ListView historyListView;

    private HistoryAdapter mHistoryAdapter;
    private Persist mPersist;

    private void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    // on back key press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only Back is handled here; other keys return false without calling super.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActionBar returns null when the theme has no action bar, so setup is skipped then.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setTitle(R.string.history);
        }
        setContentView(R.layout.history);

        historyListView = findViewById(R.id.list);

        // History must be loaded before the adapter is built, because the adapter takes the
        // history's entry list in its constructor.
        mPersist = new Persist(this);
        mPersist.load();

        mHistoryAdapter = new HistoryAdapter(this, mPersist.history);
        historyListView.setAdapter(mHistoryAdapter);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                Intent intent = new Intent();
                // want to return stripped expr
                intent.putExtra(EXPRESSION, CalculatorBase.clearNumberFormat(mHistoryAdapter.getExpression(position)));
                // The adapter reads this byte as 1 for radian and 2 for degree when it draws a
                // row.
                intent.putExtra(UNIT, mHistoryAdapter.getUnit(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Unset colours fall back to black; getView reads these fields each time it binds a row,
        // so rows drawn afterwards use them.
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        mHistoryAdapter.setBracketColor(prefs.getInt("brackets_color", Color.BLACK));
        mHistoryAdapter.setOperatorColor(prefs.getInt("operators_color", Color.BLACK));
        mHistoryAdapter.setAnswerColor(prefs.getInt("answer_color", Color.BLACK));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        View noHistoryView;
        View noHistoryTextView;
        noHistoryView = findViewById(R.id.no_history);

        // getCount leaves out the last entry, so a history holding one entry still counts as
        // empty: delete is disabled and the no-history view is shown.
        if (mHistoryAdapter.getCount() < 1) {
            menu.findItem(R.id.clear_history).setIcon(R.drawable.ic_menu_delete_disabled);
            menu.findItem(R.id.clear_history).setEnabled(false);
            if (noHistoryView != null) {
                noHistoryView.setVisibility(View.VISIBLE);
            }
            noHistoryTextView = findViewById(R.id.no_history_text);
            if (noHistoryTextView != null) {
                noHistoryTextView.setSelected(true);
            }
        } else {
            menu.findItem(R.id.clear_history).setIcon(R.drawable.ic_menu_delete);
            menu.findItem(R.id.clear_history).setEnabled(true);
            if (noHistoryView != null) {
                noHistoryView.setVisibility(View.GONE);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.clear_history:
                // With rows present the dialog opens and the switch ends; with none, control falls
                // through to the default and super handles the item.
                if (mHistoryAdapter.getCount() > 0) {
                    DialogFragment newFragment = HistoryAlertDialogFragment.newInstance(R.string.clear_history);
                    newFragment.show(getFragmentManager(), "clear_history");
                    break;
                }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Called from the dialog's OK button; the list redraws from the emptied history through
     * notifyDataSetChanged.
     */
    public void clearHistory() {
        mPersist.history.clear();
        mPersist.save();
        mHistoryAdapter.notifyDataSetChanged();
    }

    public static class HistoryAlertDialogFragment extends DialogFragment {

        /**
         * The title resource id is kept in the arguments bundle, so a recreated fragment can read
         * it again.
         */
        public static HistoryAlertDialogFragment newInstance(int title) {
            HistoryAlertDialogFragment frag = new HistoryAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");

            return new AlertDialog.Builder(getActivity())
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(title)
            .setMessage(R.string.clear_history_alert_message)
            .setPositiveButton(R.string.calculator_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ((HistoryDisplay)getActivity()).clearHistory();
                            // Invalidating makes onPrepareOptionsMenu run again, which now finds
                            // no rows and disables delete.
                            getActivity().invalidateOptionsMenu();
                        }
                    }
            )
            .setNegativeButton(R.string.calculator_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dismiss();
                        }
                    }
            )
            .create();
        }
    };
}
