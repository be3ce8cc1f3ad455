/*
 * Runs a tag search from three triggers: the keyboard's search or Enter key, the search label, and
 * a tap on a past word. All of them go through search. search trims the word, rejects one made
 * only of '#' and spaces, moves it to the front of the shared history, hides the keyboard and
 * hands it to the host FashionActivity. An owner can register a dismiss listener and read isClose
 * in it to tell a finished search from a plain close.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.FashionActivity;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.adapter.SearchListAdapter;
import com.sydabex.fashiondisco.helper.UIHelper;

import java.util.ArrayList;

/**
 * Tag search. A search opens Fashion Scan for the word, sets isClose and closes the dialog, so
 * that the navigation menu under it closes too. The words searched so far are listed under the
 * box, newest first; tapping one searches it again.
 */
public class SearchDialogFragment extends DialogFragment {

    /**
     * Only search sets this, so closing by the label, Back or an outside tap leaves it false.
     */
    public boolean isClose = false;

    /** Kept in memory only, for as long as the process lives. */
    static ArrayList<String> searchWords = new ArrayList<String>();

    /**
     * Kept as a field because search reads its text and needs it to hide the keyboard.
     */
    EditText etSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_search, container, false);

        etSearch = (EditText) v.findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is taken on key down only, so one press does not search twice on down and
                // up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        TextView tvSearch = (TextView) v.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView lvSearchWord = (ListView) v.findViewById(R.id.lvSearchWord);
        // The adapter gets the static list itself, so each new dialog lists the words searched in
        // earlier ones.
        final SearchListAdapter adapter = new SearchListAdapter(getActivity(), R.layout.dialog_search_row, R.id.tvUserName, searchWords);
        lvSearchWord.setAdapter(adapter);
        lvSearchWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(adapter.data.get(position));
            }
        });

        return v;
    }

    private void search(String word) {
        word = word.trim();
        // Fashion Scan drops '#' and spaces from the tag, so a word of only those is empty too.
        if (word.replaceAll("#", "").replaceAll(" ", "").equals("")) {
            Toast.makeText(getActivity(), "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Remove then insert at 0 keeps one copy of each word. Searching "coat" with the history
        // "hat", "coat" gives "coat", "hat".
        searchWords.remove(word);
        searchWords.add(0, word);

        // The keyboard is hidden before the host switches pages so it does not stay over Fashion
        // Scan.
        UIHelper.hideKeyboardFromView(getActivity(), etSearch);
        ((FashionActivity) getActivity()).goFashionScan(word);
        // Set before dismiss so it is already true when the dismiss listener reads it.
        isClose = true;
        dismiss();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the listener, for every kind of close.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
