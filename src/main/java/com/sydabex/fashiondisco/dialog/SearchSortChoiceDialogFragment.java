/*
 * Lets the user choose one of three sort orders (popularity, newest, discount benefit) built
 * locally with ids 0–2. SearchSortAdapter draws each row and highlights the one whose id matches
 * the sort stored in MasterData. Tapping a row records it in result and its title in resultList.
 * The finish button stores result back in MasterData and sends resultList to the target fragment
 * through onActivityResult with result code 4.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.data.MasterData;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchSortChoiceDialogFragment extends DialogFragment {

    /**
     * The current pick: it starts as the sort saved in MasterData, is cleared on each tap, and is
     * then set to the tapped model.
     */
    SortModel	result;
    /**
     * Titles of the picked rows, sent under the "users" extra; a tap clears it first, so a tap
     * leaves one entry.
     */
    ArrayList<String> resultList;
    ListView sortList;
    ArrayList<SortModel> sortModels;
    TextView sort_finish_btn;
    View                viewMain;

    public SearchSortChoiceDialogFragment() {
        // Empty constructor required for DialogFragment
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_search_sort_choice, container, false);
        viewMain = inflater.inflate(R.layout.fragment_filter, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This new SortModel is replaced by MasterData's stored sort three lines below.
        result        = new SortModel();
        resultList    = new ArrayList<String>();

        result  = MasterData.getSearchSort();

        TextView sel_backbtn        = (TextView) v.findViewById(R.id.sel_backbtn);
        sel_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sortList        = (ListView)v.findViewById(R.id.sortList);
        sortModels      = new ArrayList<SortModel>();

        // Ids 0, 1 and 2 are what getView compares with result.Id, and the titles are what
        // resultList carries.
        SortModel sm0   = new SortModel();
        sm0.Id = 0;
        sm0.Title = "인기순";
        sortModels.add(sm0);

        SortModel sm1   = new SortModel();
        sm1.Id = 1;
        sm1.Title = "최신순";
        sortModels.add(sm1);

        SortModel sm2   = new SortModel();
        sm2.Id = 2;
        sm2.Title = "할인혜택순";
        sortModels.add(sm2);

        SearchSortAdapter sortAdapter = new SearchSortAdapter(getActivity(),R.layout.select_item,R.id.tvGender,sortModels);
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows currently laid out are reached through getChildAt; each is reset to
                // tag 1, a dark background and white text, and result and resultList are cleared.
                for(int i=0 ;i<parent.getChildCount();i++) {
                    View row = parent.getChildAt(i);
                    LinearLayout linearBtnGender1 = (LinearLayout) row.findViewById(R.id.linearBtnGender);
                    linearBtnGender1.setTag(1);
                    int tag1 = Integer.valueOf(linearBtnGender1.getTag().toString());
                    TextView tvGender1 = (TextView)row.findViewById(R.id.tvGender);
                    linearBtnGender1.setBackgroundColor(Color.parseColor("#ff404040"));
                    tvGender1.setTextColor(Color.WHITE);
                    result = null;
                    resultList.clear();
                }
                LinearLayout linearBtnGender = (LinearLayout) view.findViewById(R.id.linearBtnGender);
                // Because the loop has just set every visible row's tag to 1, the clicked row
                // reads 1. Tapping the second row, for example, gives result with Id 1 and
                // resultList holding just "최신순".
                int tag = Integer.valueOf(linearBtnGender.getTag().toString());
                TextView tvGender = (TextView)view.findViewById(R.id.tvGender);
                linearBtnGender.setBackgroundColor(Color.WHITE);
                tvGender.setTextColor(Color.rgb(64,64,64));
                if (tag == 1) {
                    linearBtnGender.setTag(2);
                    linearBtnGender.setBackgroundColor(Color.WHITE);
                    tvGender.setTextColor(Color.rgb(64,64,64));
                    result = sortModels.get(position);
                    resultList.add(tvGender.getText().toString());
                } else {
                    linearBtnGender.setTag(1);
                    linearBtnGender.setBackgroundColor(Color.parseColor("#ff404040"));
                    tvGender.setTextColor(Color.WHITE);
                    result = null;
                    resultList.remove(tvGender.getText().toString());
                }
            }
        });

        sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores whatever result holds: the tapped model, or, if no row was tapped, the
                // sort loaded from MasterData.
                MasterData.addSortModel(result);
                Fragment targetFragment = getTargetFragment();
                // Only with a target fragment is the list delivered and the dialog dismissed;
                // without one, the dialog stays open.
                if (targetFragment != null) {
                    Intent 	i = new Intent();
                    i.putExtra("users", resultList);
                    targetFragment.onActivityResult(getTargetRequestCode(), 4, i);
                    dismiss();
                }
            }
        });


        return v;
    }

    /**
     * Reads result and resultList from the enclosing dialog, so rows reflect the dialog's current
     * pick each time they are drawn.
     */
    public class SearchSortAdapter extends ArrayAdapter<SortModel>  {

        int layoutResourceId;
        public ArrayList<SortModel>  data = null;
        private Context mContext;
        public SearchSortAdapter(Context context, int resource,  int textViewResourceId,   ArrayList<SortModel> objects) {
            super(context, resource,  textViewResourceId, objects );
            layoutResourceId = resource;
            this.mContext = context;
            this.data = objects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View    card    = null;
            // super.getView inflates select_item and fills tvGender from SortModel.toString(); the
            // next lines overwrite that text with Title.
            if (convertView == null) {
                card = super.getView(position, convertView, parent);
            } else {
                card = convertView;
            }

            final SortModel   s = data.get(position);

            TextView tvGender = (TextView)card.findViewById(R.id.tvGender);
            tvGender.setText(s.Title);
            // The row matching the saved sort gets the selected colors, and its title is added
            // once to resultList, so finishing without a tap still reports the saved sort.
            if(result != null) {
                if (result.Id == s.Id) {
                    LinearLayout linearBtnGender = (LinearLayout) card.findViewById(R.id.linearBtnGender);
                    int tag = Integer.valueOf(linearBtnGender.getTag().toString());
                    TextView tvTemp = (TextView) card.findViewById(R.id.tvGender);
                    linearBtnGender.setBackgroundColor(Color.WHITE);
                    tvTemp.setTextColor(Color.rgb(64, 64, 64));
                    if (!resultList.contains(result.Title))
                        resultList.add(result.Title);
                }
            }
            return card;
        }

    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing dialog; equality of sorts
     * is judged by Id, not by object identity.
     */
    public class SortModel implements Serializable {
        public int Id;
        public String Title;
    }
}
