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
 * Bottom size (waist) picker for the profile: 24..36 inches, starting at 28. Sends e.g. "28인치" as the
 * String extra "result" to the target fragment.
 */
public class UserProFileBottomSizeFragment extends DialogFragment {
    NumberPicker npBottomSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_pro_file_bottom_size, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npBottomSize = (NumberPicker) v.findViewById(R.id.npBottomSize);
        npBottomSize.setMinValue(24);
        npBottomSize.setMaxValue(36);
        npBottomSize.setValue(28);

        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String result = String.valueOf(npBottomSize.getValue()) + "인치";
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
