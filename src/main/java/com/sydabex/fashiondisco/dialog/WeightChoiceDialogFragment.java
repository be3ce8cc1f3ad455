/*
 * Shows an untitled dialog with a transparent window and two number pickers for a lower and upper
 * weight in kilograms, and returns the chosen pair to the fragment that opened it. newInstance
 * stores an earlier selection string in the arguments, and onCreate reads it back. onCreateView
 * then builds the pickers, wires the buttons and, last of all, preselects the values parsed from
 * that string. The finish button formats both values as "NNkg" strings and hands them straight to
 * the target fragment's onActivityResult, so the caller must set a target fragment before showing
 * the dialog.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WeightChoiceDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class WeightChoiceDialogFragment extends DialogFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * First and second pickers, both limited to 40–120 in onCreateView.
     */
    NumberPicker npTallCheck;
    NumberPicker npTallCheck2;

    /**
     * Formatted results such as "65kg", rebuilt from the pickers whenever Unit_01 or the finish
     * button is tapped.
     */
    String resultWeight;
    String resultWeight2;


    TextView Unit_01;
    TextView sort_finish_btn;
    TextView sel_backbtn;

    // TODO: Rename and change types of parameters
    String beforeOption = null;
    String mParam2;
    /**
     * Holds the numeric parts parsed from beforeOption, one per picker. An entry left null means
     * that picker keeps its default of 50.
     */
    String[] beforeList = new String[2];
    int kind;


    public WeightChoiceDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WeightChoiceDialogFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static WeightChoiceDialogFragment newInstance(String param1, String param2) {
        // param1 is read back as beforeOption, the previous selection in the form "50kg~70kg".
        WeightChoiceDialogFragment fragment = new WeightChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beforeOption = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Called in onCreate, before the dialog is built, so the no-title style and light Holo
        // theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_weight_choice, container, false);

        // With a transparent window background, only the inflated layout is drawn and the default
        // dialog frame is not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        npTallCheck = (NumberPicker) v.findViewById(R.id.npTallCheck);
        // The range is set before the value because NumberPicker keeps its value inside the
        // current bounds. 50 is the starting value when there is no earlier selection.
        npTallCheck.setMaxValue(120);
        npTallCheck.setMinValue(40);
        npTallCheck.setValue(50);

        npTallCheck2 = (NumberPicker) v.findViewById(R.id.npTallCheck2);
        npTallCheck2.setMaxValue(120);
        npTallCheck2.setMinValue(40);
        npTallCheck2.setValue(50);

        Unit_01= (TextView) v.findViewById(R.id.Unit_01);
        // Tapping the unit label only refreshes the two result fields. Nothing is sent and the
        // dialog stays open.
        Unit_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 결과에 반영
                resultWeight = String.valueOf(npTallCheck.getValue())+"kg";
                resultWeight2 = String.valueOf(npTallCheck2.getValue())+"kg";


            }
        });



        sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment targetFragment = getTargetFragment();

                // 결과에 반영
                resultWeight = String.valueOf(npTallCheck.getValue())+"kg";
                resultWeight2 = String.valueOf(npTallCheck2.getValue())+"kg";


                if (targetFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("resultWeight", resultWeight);
                    intent.putExtra("resultWeight2", resultWeight2);
                    // Calls the target's onActivityResult directly, with the stored request code
                    // and result code 7. The dialog is dismissed only when a target exists.
                    targetFragment.onActivityResult(getTargetRequestCode(), 7, intent);
                    dismiss();
                }
            }
        });

        sel_backbtn = (TextView) v.findViewById(R.id.sel_backbtn);
        sel_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Runs after the defaults are set, so an earlier selection overrides them. For example,
        // "50kg~70kg" splits into "50kg" and "70kg", the text before "kg" gives "50" and "70", and
        // the pickers show 50 and 70. With "60kg" alone, only the first picker changes and the
        // second stays at 50.
        if(beforeOption != null && !beforeOption.equals("")) {
            String[] tmpList = beforeOption.split("~");
            for (int i = 0; i < tmpList.length; i++) {
                beforeList[i] = tmpList[i].split("kg")[0];
            }

            if (beforeList[0] != null)
                npTallCheck.setValue(Integer.valueOf(beforeList[0]));

            if (beforeList[1] != null)
                npTallCheck2.setValue(Integer.valueOf(beforeList[1]));

        }
        return v;
    }



}
