/*
 * Collects a birth date from three pickers for year, month and day and returns each part as its
 * own suffixed string to the target fragment. The button copies the picker values into the three
 * result fields and hands them to sendResult. sendResult puts them under the extras result,
 * result2 and result3 with result code 6 and closes the dialog. The close icon dismisses without
 * sending anything.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.sydabex.fashiondisco.R;

public class UserProFileBirthDayFragment extends DialogFragment {
    Button btnBirthDay;
    NumberPicker npTallCheck;
    NumberPicker npTallCheck2;
    NumberPicker npTallCheck3;

    /**
     * These fields stay null until the button is tapped, and each tap overwrites all three before
     * sending.
     */
    String result = null;
    String result2 = null;
    String result3 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_pro_file_birth_day, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        npTallCheck = (NumberPicker) v.findViewById(R.id.npTallCheck);
        // Year runs from 1920 to 2100 and starts at 1990.
        npTallCheck.setMaxValue(2100);
        npTallCheck.setMinValue(1920);
        npTallCheck.setValue(1990);

        npTallCheck2 = (NumberPicker) v.findViewById(R.id.npTallCheck2);
        // Month runs from 1 to 12 and starts at 5; day runs from 1 to 31 and starts at 15.
        npTallCheck2.setMaxValue(12);
        npTallCheck2.setMinValue(1);
        npTallCheck2.setValue(5);

        npTallCheck3 = (NumberPicker) v.findViewById(R.id.npTallCheck3);
        npTallCheck3.setMaxValue(31);
        npTallCheck3.setMinValue(1);
        npTallCheck3.setValue(15);

        btnBirthDay = (Button) v.findViewById(R.id.btnBirthDay);
        btnBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Suffixes are added per field. Example: 1990, 5, 15 give "1990년", "5월", "15일".
                // The whole date is sent once.
                result = String.valueOf(npTallCheck.getValue()) + "년";

                result2 = String.valueOf(npTallCheck2.getValue()) + "월";

                result3 = String.valueOf(npTallCheck3.getValue()) + "일";
                sendResult(getTargetRequestCode(), result, result2, result3);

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
     * getTargetFragment() is called without a null check, so a target fragment must be set before
     * the dialog is shown. The request code sent comes from getTargetRequestCode(), which is also
     * the value the only caller passes in.
     */
    private void sendResult(int REQUEST_CODE, String result, String result2, String result3) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("result2", result2);
        intent.putExtra("result3", result3);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 6, intent);
        dismiss();
    }
}
