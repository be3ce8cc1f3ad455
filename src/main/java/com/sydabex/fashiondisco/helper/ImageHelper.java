/*
 * Builds Universal Image Loader display options. All three variants start from base: caching in
 * memory and on disk, and decoding to RGB_565, which uses 2 bytes per pixel where ARGB_8888 uses
 * 4. The variants either keep base as it is, add a rounded-corner displayer, or downsample while
 * decoding.
 */
package com.sydabex.fashiondisco.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageLoader 표시 옵션
 */
public class ImageHelper {
    public static DisplayImageOptions DisplayImageDefueltOptions() {
        return base().build();
    }

    // 둥근 이미지 (프로필 사진)
    public static DisplayImageOptions DisplayImageRoundOptions(int radius) {
        return base().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    // 목록 이미지: 표시된 그림은 BitmapDrawable 로 남아야 한다 (FashionActivity 가 꺼내 쓴다)
    public static DisplayImageOptions DisplayImageListOptions(int sampleSize) {
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        // Clamped to at least 1: a value of 4 decodes at a quarter of the width and height, and 0
        // or a negative value decodes at full size.
        decoding.inSampleSize = Math.max(1, sampleSize);
        return base().decodingOptions(decoding).build();
    }

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
