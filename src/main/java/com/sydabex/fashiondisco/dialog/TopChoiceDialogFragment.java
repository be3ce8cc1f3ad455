/*
 * Offers a fixed list of eight top garment labels as a multiple-choice list in an untitled dialog
 * and returns the picked labels to the target fragment. The previous choice arrives as a
 * comma-separated param1 and is split into beforeList in onCreateView. The inner ModelAdapter
 * applies it as it draws the rows, adding those labels to resultList. resultList is the shared
 * state: row clicks add or remove labels, getView colours each row from it, and the finish button
 * sends it with result code 8 under the extra "users". Each row's selected state is also kept in
 * the tag on its linearBtnGender layout.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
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

import java.util.ArrayList;

public class TopChoiceDialogFragment extends DialogFragment {
    ListView topList;
    TextView sort_finish_btn;

    /**
     * Labels picked so far, in the order they were picked; a new list is made each time
     * onCreateView runs.
     */
    ArrayList<String> resultList;
    int selectedCount = 0;
    String beforeOption = null;
    /**
     * Pieces of beforeOption split on commas; getView blanks an entry to "" once it has applied
     * it.
     */
    String[] beforeList;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String mParam2;

    public static TopChoiceDialogFragment newInstance(String param1, String param2) {
        TopChoiceDialogFragment fragment = new TopChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TopChoiceDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beforeOption = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_top_choice, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        topList = (ListView) v.findViewById(R.id.topList);
        resultList = new ArrayList<String>();

        TextView sel_backbtn = (TextView) v.findViewById(R.id.sel_backbtn);
        sel_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Rows show these labels in this order; it is the clicked row's text, not its position,
        // that goes into resultList.
        ArrayList<String> stringList = new ArrayList<String>();
        stringList.add("자켓");
        stringList.add("점퍼");
        stringList.add("니트");
        stringList.add("스웨터");
        stringList.add("탱크탑");
        stringList.add("코트");
        stringList.add("브라우스");
        stringList.add("원피스");

        // ArrayAdapter inflates select_item for each new row and puts the label into the tvGender
        // view.
        ModelAdapter stringAdapter = new ModelAdapter(getActivity(), R.layout.select_item, R.id.tvGender, stringList);

        topList.setAdapter(stringAdapter);

        // In multiple-choice mode the ListView tracks checked positions itself, separately from
        // the tag state that drives the colours.
        topList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        topList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {


                LinearLayout linearBtnGender = (LinearLayout) view.findViewById(R.id.linearBtnGender);
                // getView sets this tag before any row can be clicked, so it is always 1 or 2
                // here.
                int tag = Integer.valueOf(linearBtnGender.getTag().toString());
                TextView tvGender = (TextView) view.findViewById(R.id.tvGender);

                linearBtnGender.setBackgroundColor(Color.WHITE);
                tvGender.setTextColor(Color.rgb(64,64,64));

                // tag 1 = not selected, tag 2 = selected
                if (tag == 1) {

                    linearBtnGender.setTag(Integer.valueOf(2));

                    linearBtnGender.setBackgroundColor(Color.WHITE);
                    tvGender.setTextColor(Color.rgb(64,64,64));

                    // getView keeps the tag in step with resultList, so a label is added only when
                    // absent and removed only when present.
                    resultList.add(tvGender.getText().toString());


                } else {

                    linearBtnGender.setTag(Integer.valueOf(1));

                    linearBtnGender.setBackgroundColor(Color.parseColor("#ff404040"));
                    tvGender.setTextColor(Color.WHITE);

                    // remove(Object) drops the first string equal to the row's text.
                    resultList.remove(tvGender.getText().toString());

                }

                // Adds to selectedCount the number of true values among the stored checked
                // entries, read by entry index up to sparse.size().
                SparseBooleanArray sparse = topList.getCheckedItemPositions();
                int count = stringList.size();
                for (int i = 0; i < count; i++) {
                    if (sparse.size() > i && sparse.valueAt(i)) {
                        selectedCount++ ;
                    }
                }

            }
        });


        sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment targetFragment = getTargetFragment();

                // Without a target fragment the tap does nothing and the dialog stays open.
                if (targetFragment != null) {
                    Intent intent = new Intent();
                    // The ArrayList is passed to the Serializable overload of putExtra.
                    intent.putExtra("users",resultList);
                    targetFragment.onActivityResult(getTargetRequestCode(), 8, intent);
                    dismiss();
                }

            }
        });


        if (beforeOption != null && !beforeOption.equals("")) {
            // The saved option is comma separated, e.g. "A, B". Entries are trimmed only when
            // compared in getView.
            // Rows are built when the list is laid out, after onCreateView returns, so getView
            // already sees beforeList.
            beforeList = beforeOption.split(",");
        }

        return v;
    }

    /**
     * Renders each label row and applies the saved selection once.
     */
    public class ModelAdapter extends ArrayAdapter<String> {

        int layoutResourceId;
        private Context mContext;
        /**
         * The same list the adapter was built with; getView reads each label from it by position.
         */
        public ArrayList<String> data = null;

        public ModelAdapter(Context context, int layoutResourceId, int textViewResourceId, ArrayList<String> data)
        {
            super(context, layoutResourceId, textViewResourceId, data);

            this.layoutResourceId = layoutResourceId;
            this.mContext = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            if(v == null)
            {
                // Only a new row is inflated by ArrayAdapter; a reused convertView still holds an
                // old label, which the following setText overwrites.
                v = super.getView(position, convertView, parent);
            }

            String str = data.get(position);


            final TextView tvGender = (TextView) v.findViewById(R.id.tvGender);
            tvGender.setText(str);

            // mark items that were selected before the dialog opened
            if (beforeList != null && beforeList.length!=0) {

                for (int i=0; i<beforeList.length; i++) {


                    // Compared against the trimmed entry, so a space after a comma still matches.
                    // The entry is then spent, so a later deselect stays when the row is redrawn.
                    if (beforeList[i].trim().equals(str)) {
                        beforeList[i] = "";

                        LinearLayout linearBtnGender = (LinearLayout) v.findViewById(R.id.linearBtnGender);
                        // The tag and colours set here are set again below from resultList, so
                        // both paths end in the same state.
                        linearBtnGender.setTag(Integer.valueOf(2));
                        int tag = Integer.valueOf(linearBtnGender.getTag().toString());
                        TextView tvGender1 = (TextView) v.findViewById(R.id.tvGender);

                        linearBtnGender.setBackgroundColor(Color.WHITE);
                        tvGender1.setTextColor(Color.rgb(64,64,64));

                        // A label saved twice is still added once.
                        if (!resultList.contains(tvGender.getText().toString())) {
                            resultList.add(tvGender.getText().toString());
                        }

                    }
                }
            }

            // Every draw, also of a reused row, shows the row as resultList holds its label, as
            // a click leaves it: tag 2 and white when picked, tag 1 and dark when not.
            LinearLayout linearBtn = (LinearLayout) v.findViewById(R.id.linearBtnGender);
            boolean picked = resultList.contains(str);
            linearBtn.setTag(Integer.valueOf(picked ? 2 : 1));
            linearBtn.setBackgroundColor(picked ? Color.WHITE : Color.parseColor("#ff404040"));
            tvGender.setTextColor(picked ? Color.rgb(64,64,64) : Color.WHITE);

            return v;

        }
    }

}
