/*
 * Shows a dialog for choosing a height range with two number pickers and a cm/INCH unit toggle,
 * and returns the pair as text to the fragment that opened it. newInstance packs an earlier
 * selection into the arguments, and onCreate reads it into beforeOption. onCreateView builds the
 * pickers and the handlers, then restores that selection over the defaults. The field kind is
 * shared by the unit tabs, the restore step and the finish button, which turns it into the unit
 * suffix. On finish, the target fragment's onActivityResult gets result code 6 with extras result
 * and result2, such as "150cm" and "180cm".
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

public class HeightChoiceDialogFragment extends DialogFragment {
	public HeightChoiceDialogFragment() {
	}

	/**
	 * param1 carries the earlier selection in the form "150cm~180cm"; param2 is only stored in
	 * mParam2.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	TextView Unit_01, Unit_02;

	NumberPicker npTallCheck,npTallCheck2;

	String result,result2;
	/**
	 * 1 means cm and 2 means INCH. It stays 0 until a tab is tapped or a selection is restored,
	 * and the finish button treats any value other than 1 as INCH.
	 */
	int kind;

	TextView sort_finish_btn;
	TextView sel_backbtn;

	/**
	 * Numeric parts of the restored selection: slot 0 feeds the first picker and slot 1 the
	 * second. A slot stays null when the selection has fewer parts.
	 */
	String[] beforeList = new String[2];

	String beforeOption = null;

	String mParam2;

	public static HeightChoiceDialogFragment newInstance(String param1,
			String param2) {
		HeightChoiceDialogFragment fragment = new HeightChoiceDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
    
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	beforeOption = getArguments().getString(ARG_PARAM1);
        	mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
 
    }
 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_height_choice, container, false);
       
        this.getDialog().getWindow()
		.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        npTallCheck = (NumberPicker)v.findViewById(R.id.npTallCheck);
        // Both pickers span 60 to 220 and start at 150. The range is the same for either unit, and
        // a unit change never converts the number, only its suffix.
        npTallCheck.setMaxValue(220);
        npTallCheck.setMinValue(60);
        npTallCheck.setValue(150);
       
        npTallCheck2 = (NumberPicker)v.findViewById(R.id.npTallCheck2);
        npTallCheck2.setFocusable(false);
        npTallCheck2.setFocusableInTouchMode(false); 
        npTallCheck2.setMaxValue(220);
        npTallCheck2.setMinValue(60);
        npTallCheck2.setValue(150);
        
        Unit_01 = (TextView)v.findViewById(R.id.Unit_01);
        Unit_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The finish button rebuilds the strings built below, so the lasting effect of a
				// tap is kind and the tab colors.
				kind = 1;
				view.setBackgroundColor(Color.WHITE);
				((TextView)view).setTextColor(0xff404040);

				Unit_02.setBackgroundColor(Color.parseColor("#ff222222"));
				Unit_02.setTextColor(Color.WHITE);
				
				result = String.valueOf(npTallCheck.getValue()) + "cm";
				result2 = String.valueOf(npTallCheck2.getValue()) + "cm";
			}
		});

        Unit_02 = (TextView)v.findViewById(R.id.Unit_02);
        Unit_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Mirror of the cm tab: this one lights up and the cm tab goes dark.
				kind = 2;
				view.setBackgroundColor(Color.WHITE);
				((TextView)view).setTextColor(0xff404040);
				
				Unit_01.setBackgroundColor(Color.parseColor("#ff222222"));
				Unit_01.setTextColor(Color.WHITE);
				
				result = String.valueOf(npTallCheck.getValue()) + "INCH";
				result2 = String.valueOf(npTallCheck2.getValue()) + "INCH";
			}
		});

        sort_finish_btn = (TextView)v.findViewById(R.id.sort_finish_btn);
        sort_finish_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Fragment fragment = getTargetFragment();
				
				String kindSize;
				
				if(kind == 1) {
					kindSize = "cm";
				} else {
					kindSize = "INCH";
				}
				
				// Values are read at tap time. For example, pickers at 165 and 180 with kind 1
				// give "165cm" and "180cm"; with kind 0 or 2 they give "165INCH" and "180INCH".
				result = String.valueOf(npTallCheck.getValue()) + kindSize;
				result2 = String.valueOf(npTallCheck2.getValue()) + kindSize;
				
				// Without a target fragment nothing is sent and the dialog stays open.
				if (fragment != null) {
	                Intent i = new Intent();
	                i.putExtra("result", result);
	                i.putExtra("result2", result2);
	                // Result code 6 differs from the 3 and 2 sent by the model and nation dialogs,
	                // so a target shared with them can branch on it. The request code is the one
	                // set with setTargetFragment.
	                fragment.onActivityResult(getTargetRequestCode(), 6, i);
	                dismiss();
				}
			}
		});

        sel_backbtn = (TextView)v.findViewById(R.id.sel_backbtn);
        sel_backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes without sending anything, so the caller keeps its earlier value.
				dismiss();
			}
		});

        // restore the previous "min~max" selection
        if(beforeOption != null && !beforeOption.equals("")) {
        	// Expects "Nunit~Nunit". For example, "150cm~180cm" gives beforeList {"150","180"}
        	// and the unit "cm". The digits of each part are read as the number, and at most two
        	// parts fit in beforeList.
        	String[] tmpList = beforeOption.split("~");
        	
        	for(int i = 0; i < tmpList.length ; i++) {
        		beforeList[i] = tmpList[i].replaceAll("[^0-9]", "");
        	}
        	
        	// The unit comes from the first part only: the tab highlight and kind are restored.
        	if(tmpList[0].endsWith("cm")) {
        		Unit_01.setBackgroundColor(Color.WHITE);
    			Unit_01.setTextColor(0xff404040);
    			kind = 1;
        	} else {
        		// Any first part not ending in "cm" restores the INCH tab. Only the chosen tab is
        		// repainted; the other keeps its layout colors.
        		Unit_02.setBackgroundColor(Color.WHITE);
    			Unit_02.setTextColor(0xff404040);
    			kind = 2;
        	}
        	
        	// A null slot leaves that picker at its default of 150.
        	if(beforeList[0] != null) {
        		npTallCheck.setValue(Integer.valueOf(beforeList[0]));
        	}
        	
        	if(beforeList[1] != null) {
        		npTallCheck2.setValue(Integer.valueOf(beforeList[1]));
        	}
        	
        	
        }
    	
        return v;
    }
}
