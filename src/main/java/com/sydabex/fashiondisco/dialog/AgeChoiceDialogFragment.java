/*
 * Lets the user toggle five fixed labels in a multi-choice list and returns the picked ones to a
 * target fragment. newInstance stores a comma-separated preselection that onCreate reads.
 * onCreateView builds an empty resultList, wires the list and the buttons, and splits the
 * preselection into beforeList. While drawing rows, ModelAdapter moves matching preselected labels
 * into resultList and colours each row from it. Clicks toggle labels, and the finish button sends
 * resultList as "users" with result code 1.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

import java.util.ArrayList;

public class AgeChoiceDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView sort_finish_btn;
    ListView ageList;
    ArrayList<String> resultList;
    int selectedCount=0;
    String[] beforeList;
    String beforeOption=null;
    String mParam2;
    /**
     * param1 is the comma-separated preselection, such as "x, y". Keeping both strings in the
     * arguments Bundle lets them survive when the framework recreates the fragment.
     */
    public static AgeChoiceDialogFragment newInstance(String param1, String param2) {
        AgeChoiceDialogFragment fragment = new AgeChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public AgeChoiceDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null only when the fragment was built without newInstance, in which case nothing is
        // preselected.
        if (getArguments() != null) {
            beforeOption = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }



        // setStyle must run before the dialog is created, which is why it is called here rather
        // than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {


     View v = inflater.inflate(R.layout.dialog_age_choice, container, false);
     // The list is new for every view, so picks start empty and preselection refills them while
     // rows are drawn.
     resultList = new ArrayList<String>();
     getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
     getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    TextView sel_backbtn = (TextView) v
			.findViewById(R.id.sel_backbtn);
	sel_backbtn.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
				// Closes without calling the target, so any picks made here are dropped.
				dismiss();
				}
			});
  
     ageList=(ListView)v.findViewById(R.id.ageList);
     ArrayList<String> stringList = new ArrayList<String>();
     stringList.add("10대 후반");
     stringList.add("20대 초반");
     stringList.add("20대 중반");
     stringList.add("20대 후반");
     stringList.add("30대 초반");    
     // ModelAdapter is an inner class and shares this fragment's beforeList and resultList.
     ModelAdapter stringAdapter = new ModelAdapter(getActivity(),R.layout.select_item,R.id.tvGender ,stringList);
     ageList.setAdapter(stringAdapter);
     // The ListView records checked positions, but the displayed state comes from the tags and
     // resultList.
     ageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

     ageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView parent, View view, int position, long id) {

             // tag 2 marks a row whose text is in resultList, tag 1 one that is not
             LinearLayout linearBtnGender=(LinearLayout)view.findViewById(R.id.linearBtnGender);
             // getView gives every drawn row an Integer tag of 1 or 2, so parsing its string form
             // is safe once the row is visible.
             int tag=Integer.valueOf(linearBtnGender.getTag().toString());
             TextView tvGender=(TextView)view.findViewById(R.id.tvGender);
             linearBtnGender.setBackgroundColor(Color.WHITE);
             tvGender.setTextColor(Color.rgb(64, 64, 64));
             if(tag==1){
                 linearBtnGender.setTag(2);
                 linearBtnGender.setBackgroundColor(Color.WHITE);
                 tvGender.setTextColor(Color.rgb(64, 64, 64));
                 resultList.add(tvGender.getText().toString());
             }else{
                 linearBtnGender.setTag(1);
                 linearBtnGender.setBackgroundColor(Color.parseColor("#ff404040"));
                 tvGender.setTextColor(Color.WHITE);
                 resultList.remove(tvGender.getText().toString());
             }

             SparseBooleanArray sparse = ageList.getCheckedItemPositions();
             int length=stringList.size();
             for (int i = 0; i < length; i++) {
                 if (sparse.size() > i && sparse.valueAt(i))
                     selectedCount++;
             }
         }
     });
     sort_finish_btn=(TextView)v.findViewById(R.id.sort_finish_btn);
    sort_finish_btn.setOnClickListener(new OnClickListener(){

         @Override
         public void onClick(View v) {
             // Without a target fragment set by the caller, the finish button neither reports nor
             // dismisses the dialog.
             Fragment targetFragment = getTargetFragment();
             if (targetFragment != null) {

                 Intent intent = new Intent();
                 intent.putExtra("users", resultList);
                 // Calls the target directly with the request code from setTargetFragment and
                 // result code 1. The sibling dialogs send 10 and 9.
                 targetFragment.onActivityResult(getTargetRequestCode(), 1, intent);
                 dismiss();
             }
         }
     });

     // Although this comes after setAdapter, rows are drawn only during layout of the returned
     // view, so beforeList is ready in time. For example, "x, y" gives "x" and " y", and getView
     // trims each part before comparing.
     if(beforeOption != null && !beforeOption.equals("")){
          beforeList = beforeOption.split(",");
     }
     return v;
}


public class ModelAdapter extends ArrayAdapter<String> {
    int layoutResourceId;
    private Context mContext;
    public ArrayList<String> data = null;

    public ModelAdapter(Context context,
                       int resource, int textViewResourceId, ArrayList<String> data) {
        super(context, resource, textViewResourceId, data);

        layoutResourceId = resource;
        mContext=context;
        this.data = data;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if(convertView == null){
            row = super.getView(position, convertView, parent);
        }

        String s = data.get(position);
        TextView tvGender = (TextView) row.findViewById(R.id.tvGender);
        tvGender.setText(s);

        // A row whose label appears in beforeList gets tag 2 and its label in resultList, once:
        // the entry is then spent, so a later deselect stays when the row is drawn again.
        if(beforeList != null && beforeList.length!=0){
            // A preselected label reaches resultList only once its row has been drawn. Entries
            // that match no label stay unconsumed and have no effect.
            for(int i=0; i<beforeList.length; i++){
                if(beforeList[i].trim().equals(s)){
                    beforeList[i] = "";

                    LinearLayout linearBtnGender=(LinearLayout)row.findViewById(R.id.linearBtnGender);
                    linearBtnGender.setTag(2);
                    int tag=Integer.valueOf(linearBtnGender.getTag().toString());
                    TextView tvGender1=(TextView)row.findViewById(R.id.tvGender);
                    linearBtnGender.setBackgroundColor(Color.WHITE);
                    tvGender1.setTextColor(Color.rgb(64, 64, 64));
                    // Prevents a duplicate when the same label appears twice in the preselection.
                    if (!resultList.contains(tvGender.getText().toString()))
                        resultList.add(tvGender.getText().toString());

                }
            }
        }

        // Every draw, also of a reused row, shows the row as resultList holds its label, as a
        // click leaves it: tag 2 and white when picked, tag 1 and dark when not.
        LinearLayout linearBtn=(LinearLayout)row.findViewById(R.id.linearBtnGender);
        boolean picked=resultList.contains(s);
        linearBtn.setTag(picked ? 2 : 1);
        linearBtn.setBackgroundColor(picked ? Color.WHITE : Color.parseColor("#ff404040"));
        tvGender.setTextColor(picked ? Color.rgb(64, 64, 64) : Color.WHITE);

        return row;
    }
}




}
