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
 * Top size picker for the profile: XS..XXL, starting at M. Sends e.g. "M" as the String extra
 * "result" to the target fragment.
 */
public class UserProFileTopSizeFragment extends DialogFragment {
    static final String[] TOP_SIZES = {"XS", "S", "M", "L", "XL", "XXL"};
    NumberPicker npTopSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_pro_file_top_size, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npTopSize = (NumberPicker) v.findViewById(R.id.npTopSize);
        npTopSize.setMinValue(0);
        npTopSize.setMaxValue(TOP_SIZES.length - 1);
        npTopSize.setDisplayedValues(TOP_SIZES);
        npTopSize.setValue(2);

        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String result = TOP_SIZES[npTopSize.getValue()];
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
