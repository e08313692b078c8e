package com.pelverix.dingdong.request;

import android.graphics.Bitmap;

import com.pelverix.dingdong.R;

public class DisplayOptionsFactory {
	/**
	 * Each call builds a new object. All three factories use RGB_565, which has no alpha channel.
	 * They differ in holder drawables, scale type and boolean flags.
	 */
	public static com.f.a.b.c_2 createDefaultImageOptions(){
		return new com.f.a.b.c_2.a_2()
		.b(R.drawable.default_holder_img)
		.c(R.drawable.default_holder_img)
		.d(R.drawable.default_holder_img)
		.b(true)
		.c(true)
		.d(true)
		.a(com.f.a.b.a.d.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.d(true)
		.e(100)
		.a(false)
		.a(new com.f.a.b.c.e())
		.d();
	}
	
	public static com.f.a.b.c_2 createAvatarOptions(){
		return new com.f.a.b.c_2.a_2()
		.c(R.drawable.default_avatar)
		.d(R.drawable.default_avatar)
		.b(true)
		.c(true)
		.d(true)
		.a(com.f.a.b.a.d.EXACTLY_STRETCHED)
		.a(Bitmap.Config.RGB_565)
		.d(true)
		.a(false)
		.a(new com.f.a.b.c.e())
		.d();
	}
	
	/**
	 * Same as createAvatarOptions except that b(true) and c(true) are not called.
	 */
	public static com.f.a.b.c_2 createSmallAvatarOptions(){
		return new com.f.a.b.c_2.a_2()
		.c(R.drawable.default_avatar)
		.d(R.drawable.default_avatar)
		.d(true)
		.a(com.f.a.b.a.d.EXACTLY_STRETCHED)
		.a(Bitmap.Config.RGB_565)
		.d(true)
		.a(false)
		.a(new com.f.a.b.c.e())
		.d();
	}
	
}
