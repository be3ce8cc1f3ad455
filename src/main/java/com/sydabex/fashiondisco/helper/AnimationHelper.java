package com.sydabex.fashiondisco.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    // 좌측으로 이동하면서 Translate Animation 하는 함수
    public static void SlideToLeftChangeView(final View viewGone, final View viewVisible){
        // Slides viewGone left by its own width over 250 ms. If the view has not been laid out
        // yet, its width is 0 and it does not move.
        final TranslateAnimation animate1 = new TranslateAnimation(0, -viewGone.getWidth(), 0, 0);
        animate1.setDuration(250);
        animate1.setFillAfter(true);   // set to false means component will return to original position after translated
        viewGone.startAnimation(animate1);   // hide textview
        // viewGone is hidden at once. viewVisible is shown only from this listener, after animate1
        // ends.
        viewGone.setVisibility(View.GONE);
        animate1.setAnimationListener(new Animation.AnimationListener(){ // animation listener
            public void onAnimationEnd(Animation arg0) {
                // A zero-distance translate: viewVisible stays in place for 250 ms while it is
                // made visible.
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);  // make animation object
                animate.setDuration(250);   // how long animation last
                animate.setFillAfter(true);   // set to false means component will return to original position after translated
                viewVisible.startAnimation(animate);  // show component
                viewVisible.setVisibility(View.VISIBLE);
            }
            public void onAnimationRepeat(Animation arg0) {}
            public void onAnimationStart(Animation arg0) {}
        });
    }



    // 좌측으로 이동하면서 Translate Animation 하는 함수
    public static void SlideToLeft(final View viewGone, boolean isVisible){
        // When showing, a zero-distance 500 ms animation runs first. The view becomes VISIBLE only
        // when it ends, so it appears after that delay.
        if(isVisible)
        {
            final TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);
            animate.setDuration(500);
            animate.setFillAfter(true);   // set to false means component will return to original position after translated
            viewGone.startAnimation(animate);   // show component
            animate.setAnimationListener(new Animation.AnimationListener(){ // animation listener
                public void onAnimationEnd(Animation arg0) {
                    viewGone.setVisibility(View.VISIBLE);
                }
                public void onAnimationRepeat(Animation arg0) {}
                public void onAnimationStart(Animation arg0) {}
            });
        }else{
            // When hiding, the view slides left by its width, and it becomes GONE only when the
            // slide ends so the movement stays visible.
            final TranslateAnimation animate1 = new TranslateAnimation(0, -viewGone.getWidth(), 0, 0);
            animate1.setDuration(500);
            animate1.setFillAfter(true);   // set to false means component will return to original position after translated
            viewGone.startAnimation(animate1);     // hide component
            animate1.setAnimationListener(new Animation.AnimationListener(){ // animation listener
                public void onAnimationEnd(Animation arg0) {
                    viewGone.setVisibility(View.GONE);
                }
                public void onAnimationRepeat(Animation arg0) {}
                public void onAnimationStart(Animation arg0) {}
            });
        }
    }



    public static void SlideToBottom(final View viewGone, final View viewVisible){
        // Moves viewGone by minus its height on the Y axis over 500 ms.
        final TranslateAnimation animate1 = new TranslateAnimation(0, 0, 0, - viewGone.getHeight());
        animate1.setDuration(500);
        // fillAfter is false here, so viewGone snaps back to its laid-out position when the
        // animation ends.
        animate1.setFillAfter(false);   // set to false means component will return to original position after translated
        viewGone.startAnimation(animate1);   // hide textview
        viewGone.setVisibility(View.GONE);
        animate1.setAnimationListener(new Animation.AnimationListener(){ // animation listener
            public void onAnimationEnd(Animation arg0) {
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);  // make animation object
                animate.setDuration(500);   // how long animation last
                animate.setFillAfter(true);   // set to false means component will return to original position after translated
                viewVisible.startAnimation(animate);  // show component
                viewVisible.setVisibility(View.VISIBLE);
            }
            public void onAnimationRepeat(Animation arg0) {}
            public void onAnimationStart(Animation arg0) {}
        });
    }


    // 알파값을이용하여 출현과 미출현을 표현
    public static void AlphaAnimation(final View view, boolean isVisible){
        // Fading in sets VISIBLE immediately so the fade is drawn. Fading out below sets GONE only
        // at the end, so the fade is seen first.
        if(isVisible){
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }// if
        else{
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener(){ // animation listener
                public void onAnimationEnd(Animation arg0) {
                    view.setVisibility(View.GONE);
                }
                public void onAnimationRepeat(Animation arg0) {}
                public void onAnimationStart(Animation arg0) {}
            });
        }// else
    }
}
