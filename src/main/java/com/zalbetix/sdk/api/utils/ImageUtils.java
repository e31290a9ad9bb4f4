/*
 * Loads an image from the app's assets by path, decodes it into a Bitmap and wraps it in a
 * BitmapDrawable using the context's resources; returns null if opening the asset fails.
 */
package com.zalbetix.sdk.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	public static Drawable getAssetsDrawble(Context context,String assets){
		try {
			InputStream in = context.getAssets().open(assets);
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			BitmapDrawable draw = new BitmapDrawable(context.getResources(),bm);//转换成drawable
			return draw;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
