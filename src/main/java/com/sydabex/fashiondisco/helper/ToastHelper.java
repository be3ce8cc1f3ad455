package com.sydabex.fashiondisco.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast message를 출력하기 위한 기법
 * Gradient 출력, 사용자 임의색상을 이용
 */
public class ToastHelper {
    // 오류 메시지 팝업
    public static void ErrorToast(Context ctx, String msg){
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        // Depends on the default toast view holding a TextView with id android.R.id.message.
        View view = toast.getView();
        //토스트 문구 처리
        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(Color.parseColor("#FFFFFF"));
        // The shadow is cleared so the text sits flat on the custom background.
        text.setShadowLayer(0, 0, 0, 0);

        //라운드 되는 코너 배경 매칭 : 접속 오류 반영
        GradientDrawable gd = new GradientDrawable();
        // ARGB color: alpha 0xC0 is 192 of 255, about 75% opaque.
        gd.setColor(0xC0661010); //ARGB 형식 그라데이션 적용 가능
        gd.setCornerRadius(10);
        // A 3 px border in white at alpha 0x33, about 20% opaque.
        gd.setStroke(3, 0x33FFFFFF);
        view.setBackgroundDrawable(gd);

        //Shows the toast
        toast.show();
    }

    // 기본 커스텀 토스트 출력
    // 이미지에 편법으로 커스텀 토스트를 출력하는 기법
    public static void CustomToast(Context ctx, int resID, int duration){
        // The text is empty, so the background image carries the whole message.
        Toast toast = Toast.makeText(ctx, "", duration);
        View view = toast.getView();
        view.setBackgroundResource(resID);
        toast.show();
    }

    // 모양 커스터마이징 토스트
    public static void CustomToast(Context ctx, String msg, int duration, int textcolor, int backgroundcolor, int cornerradius, int outlinelevel, int outlinecolor){
        Toast toast = Toast.makeText(ctx, msg, duration);
        View view = toast.getView();
        //토스트 문구 처리
        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(textcolor);
        text.setShadowLayer(0, 0, 0, 0);

        //라운드 되는 코너 배경 매칭
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundcolor); //ARGB 형식 그라데이션 적용 가능
        gd.setCornerRadius(cornerradius);
        // An outlinelevel of 0 or below means no border is drawn.
        if(outlinelevel > 0)
            gd.setStroke(outlinelevel, outlinecolor);
        view.setBackgroundDrawable(gd);

        //Shows the toast
        toast.show();
    }
}
