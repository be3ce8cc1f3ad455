/*
 * Shows a borderless dialog with two toggle panels, male and female, and returns the chosen pair
 * to the target fragment. newInstance stores a comma-separated list of earlier choices as the
 * first argument, and onCreate reads it. onCreateView then wires the toggles and marks those
 * earlier choices as selected. The finish button sends both flags in an Intent to the target
 * fragment's onActivityResult, then closes the dialog.
 */
package com.sydabex.fashiondisco.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GenderDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GenderDialogFragment extends DialogFragment {

    LinearLayout male_layout, female_layout;
    TextView male_text, female_text;
    TextView sort_finish_btn;

    /**
     * Selection flags shared by the toggle handlers, the preselection loop and the finish button;
     * both start false.
     */
    boolean sel_female = false;
    boolean sel_male = false;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * First argument from newInstance: earlier selections as a comma-separated list, or null when
     * none was given.
     */
    String beforeOption = null;
    String mParam2;
    String[] beforeList;


    public static GenderDialogFragment newInstance(String param1, String param2) {
        GenderDialogFragment fragment = new GenderDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GenderDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beforeOption = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // note 테마 설정
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_gender, container, false);

        // borderless
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        male_layout = (LinearLayout) v.findViewById(R.id.male_layout);
        female_layout = (LinearLayout) v.findViewById(R.id.female_layout);
        male_text = (TextView) v.findViewById(R.id.male_text);
        female_text = (TextView) v.findViewById(R.id.female_text);


        TextView sel_backbtn = (TextView) v.findViewById(R.id.sel_backbtn);
        sel_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();  // note dialog의 dismiss()는 현재 dialog창을 닫음.
            }
        });

        male_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and swaps colours: selected is white background with
                // text rgb(64,64,64), which is the same grey as 0xff404040, and unselected is that
                // grey background with white text.
                if (sel_male == true) {
                    male_layout.setBackgroundColor(Color.parseColor("#ff404040"));
                    male_text.setTextColor(Color.WHITE);
                    sel_male = false;
                } else {
                    male_layout.setBackgroundColor(Color.WHITE);
                    male_text.setTextColor(Color.rgb(64, 64, 64));
                    sel_male = true;
                }
            }
        });

        female_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sel_female == true) {
                    female_layout.setBackgroundColor(Color.parseColor("#ff404040"));
                    female_text.setTextColor(Color.WHITE);
                    sel_female = false;
                } else {
                    female_layout.setBackgroundColor(Color.WHITE);
                    female_text.setTextColor(Color.rgb(64, 64, 64));
                    sel_female = true;
                }
            }
        });

        sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() { // data전달 (target fragment 로)
            @Override
            public void onClick(View v) {
                Fragment targetFragment = getTargetFragment();

                // Without a target fragment the click does nothing and the dialog stays open.
                if (targetFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("female", sel_female);  // 여성이 선택되었는지,,
                    intent.putExtra("male", sel_male);  // 남성이 선택되었는지..
                    // Result code 5 is passed directly, along with the request code set through
                    // setTargetFragment, so the receiver must check for that value.
                    targetFragment.onActivityResult(getTargetRequestCode(), 5, intent);
                    dismiss();
                }
            }
        });

        // note option에 전 데이터가 넘어왔는지 approve..
        if (beforeOption != null && !beforeOption.equals("")) {
            // Each part is trimmed and compared exactly, so "a, b" and "a,b" give the same result,
            // and unknown or duplicate entries leave the flags as they are.
            beforeList = beforeOption.split(",");   // note 한개 이상 넘어온 것 splite..
            for (int i = 0; i < beforeList.length; i++) {
                String gender = beforeList[i].trim();   //공백제거.
                if (gender.equals("남성")) {
                    male_layout.setBackgroundColor(Color.WHITE);
                    male_text.setTextColor(Color.rgb(64, 64, 64));
                    sel_male = true;
                }
                if (gender.equals("여성")) {
                    female_layout.setBackgroundColor(Color.WHITE);
                    female_text.setTextColor(Color.rgb(64, 64, 64));
                    sel_female = true;
                }
            }
        }

        return v;

    }


}
