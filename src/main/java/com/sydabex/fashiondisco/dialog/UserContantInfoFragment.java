/*
 * Lets the user pick a height in centimetres and returns it to the target fragment, either in
 * centimetres or converted to feet, depending on which icon is tapped. Both icons build a string
 * from the single picker and pass it to sendResult. sendResult delivers it under the extra
 * "result" with result code 1 and closes the dialog.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.sydabex.fashiondisco.R;

public class UserContantInfoFragment extends DialogFragment {
    NumberPicker npTallCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View v = inflater.inflate(R.layout.dialog_user_contant_info, null);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npTallCheck = (NumberPicker) v.findViewById(R.id.npTallCheck);
        // Heights run from 60 to 220 cm and start at 150.
        npTallCheck.setMaxValue(220);
        npTallCheck.setMinValue(60);
        npTallCheck.setValue(150);

        ImageView ivCm = (ImageView) v.findViewById(R.id.ivCm);
        ivCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String result = String.valueOf(npTallCheck.getValue()) + "cm";
                sendResult(getTargetRequestCode(), result);

            }
        });

        // Example at the default of 150: 150 / 3.048 is about 49.2, which rounds to 49, and
        // dividing by 10 gives "4.9ft".
        ImageView ivFt = (ImageView) v.findViewById(R.id.ivFt);
        ivFt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker holds centimetres; the ft icon turns them into feet with one decimal.
                // Example: 170 gives "170cm" or "5.6ft".
                String result = String.valueOf(Math.round(npTallCheck.getValue() / 3.048) / 10.0) + "ft";
                sendResult(getTargetRequestCode(), result);

            }
        });

        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        return v;
    }

    /**
     * The request code sent comes from getTargetRequestCode(), the same value both callers pass
     * in. getTargetFragment() is used without a null check, so the dialog has to be shown with a
     * target fragment set.
     */
    private void sendResult(int REQUEST_CODE, String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
        dismiss();
    }
}
