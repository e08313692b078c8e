/*
 * Three static factories build Universal Image Loader display options, one per kind of image:
 * general content, avatars and small avatars. Each call returns a new options object, so callers
 * never share one. All three decode to RGB_565 (two bytes per pixel, no alpha channel), display
 * through a plain bitmap displayer, and leave the view's current image in place while loading. The
 * factories differ in placeholders, in how the image is scaled to its target, in memory caching,
 * and in whether loading waits a short delay.
 */
package com.pelverix.dingdong.request;

import android.graphics.Bitmap;

import com.pelverix.dingdong.R;

public class DisplayOptionsFactory {
	/**
	 * General images show the same placeholder while loading, for an empty URI and on failure.
	 * Scaling is EXACTLY, and loading waits 100 ms before it starts.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions createDefaultImageOptions(){
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_holder_img)
		.showImageForEmptyUri(R.drawable.default_holder_img)
		.showImageOnFail(R.drawable.default_holder_img)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.cacheOnDisk(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.delayBeforeLoading(100)
		.resetViewBeforeLoading(false)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}
	
	public static com.nostra13.universalimageloader.core.DisplayImageOptions createAvatarOptions(){
		// Unlike the default options, there is no loading placeholder, so the view keeps its old
		// content until the avatar or its fallback arrives. EXACTLY_STRETCHED lets the image be
		// stretched to the target size.
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.cacheOnDisk(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.resetViewBeforeLoading(false)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Same as createAvatarOptions except that cacheInMemory(true) and cacheOnDisc(true) are not called.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions createSmallAvatarOptions(){
		// Disk caching is still requested, so small avatars are reused from disk but not held in
		// memory.
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheOnDisk(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.resetViewBeforeLoading(false)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}
	
}
