package com.sydabex.fashiondisco.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

/**
 * Shoe size picker for the profile: 220..290 mm in steps of 5, starting at 250. Sends e.g. "250mm" as
 * the String extra "result" to the target fragment.
 */
public class UserProFileShoesSizeFragment extends DialogFragment {
    static final String[] SHOES_SIZES = {"220", "225", "230", "235", "240", "245", "250", "255", "260", "265", "270", "275", "280", "285", "290"};
    NumberPicker npShoesSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_pro_file_shoes_size, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npShoesSize = (NumberPicker) v.findViewById(R.id.npShoesSize);
        npShoesSize.setMinValue(0);
        npShoesSize.setMaxValue(SHOES_SIZES.length - 1);
        npShoesSize.setDisplayedValues(SHOES_SIZES);
        npShoesSize.setValue(6);

        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String result = SHOES_SIZES[npShoesSize.getValue()] + "mm";
                sendResult(getTargetRequestCode(), result);

            }
        });

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        return v;
    }

    private void sendResult(int REQUEST_CODE, String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(REQUEST_CODE, Activity.RESULT_OK, intent);
        dismiss();
    }
}
