/*
 * Builds the image display settings when the process starts and sets up the shared ImageLoader
 * with the plain set as its default. Any later displayImage call that passes no options of its own
 * then uses it. The fade-in copy is kept on this object for screens that ask for it.
 */
package com.sydabex.fashiondisco;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sydabex.fashiondisco.helper.ImageHelper;

/**
 * 앱 시작 시 ImageLoader 를 초기화한다.
 */
public class FashionDiscoApplication extends Application {
	public DisplayImageOptions ImageLoaderDisplayOptions;
	public DisplayImageOptions ImageLoaderDisplayOptionsEx;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderDisplayOptions = ImageHelper.DisplayImageDefueltOptions();
		// The same settings as the default set, with a 500 ms fade-in added.
		ImageLoaderDisplayOptionsEx = new DisplayImageOptions.Builder()
				.cloneFrom(ImageLoaderDisplayOptions)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageLoaderDisplayOptions)
				.build());
	}
}
