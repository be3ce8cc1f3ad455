/*
 * The two labels write result and then dismiss. onDismiss forwards every close to the listener set
 * with setOnDismissListener, so that listener is the one place the answer can be read. It must be
 * registered before the dialog closes, or the answer is lost.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

/**
 * Asks whether the style should be deleted. The caller reads result from its dismiss listener:
 * 1 keeps the style, 0 deletes it. Only "yes" sets 0, so Back or a tap outside keeps the style.
 */
public class StyleDeleteAlarm extends DialogFragment {

    public int result = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, unlike the full-window dialogs in this package
        // that pass android.R.style.Theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_style_delete_alarm, container, false);

        TextView tvYes = (TextView) v.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before dismiss, so the listener already sees 0.
                result = 0;
                dismiss();
            }
        });

        TextView tvNo = (TextView) v.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written again even though 1 is the default, so No always reads as keep.
                result = 1;
                dismiss();
            }
        });

        return v;
    }

    /**
     * Without a listener nothing reads result, and the dialog only closes.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the owner is told, on every way the dialog can
        // close.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
