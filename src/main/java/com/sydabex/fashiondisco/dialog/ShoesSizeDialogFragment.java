/*
 * Shows two pickers for a shoe size range in a transparent, untitled dialog, lets the user choose
 * mm or inch, and hands both sizes back to the target fragment. newInstance stores a previous
 * selection in the arguments, and onCreate reads it into beforeOption. onCreateView then builds
 * the views, restores the pickers from that selection and highlights the saved unit. The unit
 * buttons and the restore step both write kind, which the finish button reads to suffix both
 * values. Results go out through the target fragment's onActivityResult with result code 11 and
 * the extras resultSize and resultSize2.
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

public class ShoesSizeDialogFragment extends DialogFragment {
    /**
     * Selected unit: 1 for mm, 2 for inch, and 0 until a unit is tapped or restored.
     */
    int kind;

    TextView Unit_01;
    TextView Unit_02;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView sel_backbtn;
    TextView sort_finish_btn;

    String resultSize;
    String resultSize2;

    NumberPicker npTallCheck;
    NumberPicker npTallCheck2;
    /**
     * Previous selection passed in as param1; null or empty skips the restore step in
     * onCreateView.
     */
    String beforeOption = null;
    /**
     * Holds at most two numeric parts of beforeOption, one per picker; a part left null leaves its
     * picker at the default of 200.
     */
    String[] beforeList = new String[2] ;

    String mParam2;

    /**
     * Callers use this factory so both values travel in the arguments bundle, which onCreate reads
     * back.
     */
    public static ShoesSizeDialogFragment newInstance(String param1, String param2) {
        ShoesSizeDialogFragment fragment = new ShoesSizeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ShoesSizeDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beforeOption = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // setStyle has to run here in onCreate, before the dialog is created, for the no-title
        // style and light Holo theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_shoes_size, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npTallCheck = (NumberPicker) v.findViewById(R.id.npTallCheck);
        // Both pickers run from 180 to 300 and start at 200, so every value they hold has exactly
        // three digits, which the restore step relies on when it cuts three characters.
        npTallCheck.setMaxValue(300);
        npTallCheck.setMinValue(180);
        npTallCheck.setValue(200);

        npTallCheck2 = (NumberPicker) v.findViewById(R.id.npTallCheck2);
        npTallCheck2.setMaxValue(300);
        npTallCheck2.setMinValue(180);
        npTallCheck2.setValue(200);

        Unit_01 = (TextView) v.findViewById(R.id.Unit_01);
        Unit_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = 1;

                v.setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextColor(Color.rgb(64,64,64));
                // Tapping one unit turns it white with dark text and darkens the other, so only
                // one unit looks selected.
                Unit_02.setBackgroundColor(Color.parseColor("#ff222222"));
                Unit_02.setTextColor(Color.WHITE);

                resultSize = String.valueOf(npTallCheck.getValue()) + "mm";
                resultSize2 = String.valueOf(npTallCheck2.getValue()) + "mm";

            }
        });

        Unit_02 = (TextView) v.findViewById(R.id.Unit_02);
        Unit_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = 2;

                v.setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextColor(Color.rgb(64,64,64));
                Unit_01.setBackgroundColor(Color.parseColor("#ff222222"));
                Unit_01.setTextColor(Color.WHITE);

                resultSize = String.valueOf(npTallCheck.getValue()) + "inch";
                resultSize2 = String.valueOf(npTallCheck2.getValue()) + "inch";
            }
        });

        sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment targetFragment = getTargetFragment();
                String kindSize = "";
                // Any kind other than 1 gives inch, including 0 when no unit was ever tapped or
                // restored.
                if (kind == 1) {
                    kindSize = "mm";
                } else {
                    kindSize = "inch";
                }

                // Both sizes are rebuilt from the pickers at the moment of finishing, so scrolls
                // made after a unit tap are included. Example: 250 and 260 with kind 2 give
                // "250inch" and "260inch".
                resultSize = String.valueOf(npTallCheck.getValue()) + kindSize;
                resultSize2 = String.valueOf(npTallCheck2.getValue()) + kindSize;


                // With no target fragment nothing is sent and the dialog stays open.
                if (targetFragment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("resultSize",resultSize);
                    intent.putExtra("resultSize2",resultSize2);

                    // Result code 11 tells the target which dialog answered; the request code is
                    // the one set together with the target.
                    targetFragment.onActivityResult(getTargetRequestCode(), 11, intent);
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

        // restore the previous selection, formatted like "250mm~260mm"
        if (beforeOption != null && !beforeOption.equals("")) {
            // Each part splits into its first three characters as the number and the rest as the
            // unit. Example: "250mm" alone gives beforeList {"250", null} and kind 1, and the
            // second picker stays at 200.
            String[] tmpList = beforeOption.split("~");

            for (int i=0; i<tmpList.length; i++) {

                beforeList[i] = tmpList[i].substring(0, 3);

            }

            // Only the first part's suffix decides the unit, and any suffix other than "mm"
            // selects inch.
            if (tmpList[0].substring(3).equals("mm")) {
                kind = 1;

                // Only the saved unit is highlighted here; the other unit keeps the look its
                // layout gives it.
                Unit_01.setBackgroundColor(Color.WHITE);
                Unit_01.setTextColor(Color.rgb(64,64,64));

            } else {
                kind = 2;

                Unit_02.setBackgroundColor(Color.WHITE);
                Unit_02.setTextColor(Color.rgb(64,64,64));

            }


            if (beforeList[0] != null) {

                npTallCheck.setValue(Integer.valueOf(beforeList[0]));
            }

            if (beforeList[1] != null) {

                npTallCheck2.setValue(Integer.valueOf(beforeList[1]));
            }


        }

        return v;
    }
}
