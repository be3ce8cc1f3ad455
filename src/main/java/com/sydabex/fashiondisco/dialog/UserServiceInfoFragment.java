package com.sydabex.fashiondisco.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

/**
 * 서비스 이용약관과 개인정보 보호정책 (회원가입 화면의 두 링크가 같은 내용을 연다).
 * 스타일은 호출하는 쪽이 정하므로 여기서 setStyle 하지 않는다.
 */
public class UserServiceInfoFragment extends DialogFragment {

    public UserServiceInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_service_info, container, false);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
