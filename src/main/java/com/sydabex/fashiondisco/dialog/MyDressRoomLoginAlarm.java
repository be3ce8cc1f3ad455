/*
 * Carries a page kind from newInstance through the arguments into mKind, and on yes into the Kind
 * extra of a MainActivity intent. MainActivity opens its login screen only for a non-zero Kind, so
 * a kind of 0 would land on its normal start page instead. No only closes the dialog.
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
import android.widget.TextView;

import com.sydabex.fashiondisco.MainActivity;
import com.sydabex.fashiondisco.R;

/**
 * 로그인 안내. 예: MainActivity 를 "Kind" = mKind 로 열어 로그인 화면으로 간다
 * (로그인 뒤 FashionActivity 가 그 페이지로 열린다). 아니오: 닫는다.
 */
public class MyDressRoomLoginAlarm extends DialogFragment {

    private static final String ARG_KIND = "kind";

    /**
     * Stays 0 when the fragment was built without arguments, e.g. through the empty constructor.
     */
    private int mKind;

    public static MyDressRoomLoginAlarm newInstance(int kind) {
        MyDressRoomLoginAlarm fragment = new MyDressRoomLoginAlarm();
        Bundle args = new Bundle();
        args.putInt(ARG_KIND, kind);
        fragment.setArguments(args);
        return fragment;
    }

    public MyDressRoomLoginAlarm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKind = getArguments().getInt(ARG_KIND);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_my_dress_room_login_alarm, container, false);

        // The window background is cleared so only the inflated layout is drawn, without the
        // theme's own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainActivity = new Intent(getActivity(), MainActivity.class);
                mainActivity.putExtra("Kind", mKind);
                startActivity(mainActivity);
                // The intent is sent first; then the dialog closes in the current activity while
                // MainActivity opens over it.
                dismiss();
            }
        });

        TextView tvNo = (TextView) v.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
