/*
 * Serves as one NumberPicker dialog for several profile sizes. Each subclass passes a title, the
 * list of values to show, a unit suffix and a start index. The picker works on indexes
 * 0..values.length-1 and shows the matching strings. OK sends values[index] + unit to the target
 * fragment's onActivityResult, using the target request code, and then dismisses; close dismisses
 * without sending anything.
 */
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
 * The profile's size pickers (weight, top, bottom, shoes), like UserContantInfoFragment: sends the chosen
 * value with its unit, e.g. "55kg", as the String extra "result" to the target fragment.
 */
public class UserProFileSizeFragment extends DialogFragment {
    private String title, unit;
    private String[] values;
    private int start;
    NumberPicker npSize;

    /**
     * start is an index into values, not a size: the weight subclass passes 20 over range(30, 150,
     * 1), which shows "50". Because this constructor takes arguments, each concrete picker
     * supplies its own no-argument constructor.
     */
    UserProFileSizeFragment(String title, String[] values, String unit, int start) {
        this.title = title;
        this.values = values;
        this.unit = unit;
        this.start = start;
    }

    /**
     * Builds (to - from) / step + 1 entries: range(220, 290, 5) gives 70 / 5 + 1 = 15 strings,
     * "220" to "290". Integer division drops an end that is not on a step, so range(24, 37, 2)
     * ends at "36".
     */
    static String[] range(int from, int to, int step) {
        String[] list = new String[(to - from) / step + 1];
        for (int i = 0; i < list.length; i++) list[i] = String.valueOf(from + i * step);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_pro_file_size, container, false);

        // remove background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // remove title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
        npSize = (NumberPicker) v.findViewById(R.id.npSize);
        npSize.setMinValue(0);
        // The index range must match the array: setDisplayedValues needs at least max - min + 1
        // strings.
        npSize.setMaxValue(values.length - 1);
        npSize.setDisplayedValues(values);
        // start has to lie in 0..values.length-1.
        npSize.setValue(start);

        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, index 25 in the weight picker gives "55" + "kg" = "55kg", and index
                // 3 in the top-size picker gives "L" + "" = "L".
                sendResult(getTargetRequestCode(), values[npSize.getValue()] + unit);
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

    /**
     * The target's onActivityResult is called directly and synchronously, with the target request
     * code, so one fragment can tell its pickers apart. With no target set, the value is dropped
     * but the dialog still closes.
     */
    private void sendResult(int REQUEST_CODE, String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(REQUEST_CODE, Activity.RESULT_OK, intent);
        dismiss();
    }
}
