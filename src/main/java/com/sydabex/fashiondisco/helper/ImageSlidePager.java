/*
 * A ViewPager subclass with the two standard constructors and no behaviour of its own; the
 * (Context, AttributeSet) constructor is the one layout inflation uses.
 */
package com.sydabex.fashiondisco.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Disco Today 의 자동으로 넘어가는 이미지 페이저
 */
public class ImageSlidePager extends ViewPager {
    public ImageSlidePager(Context context) {
        super(context);
    }

    public ImageSlidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
