package com.zalbetix.sdk.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class ImageUtils {

	public static Drawable getAssetsDrawble(Context context,String assets){
		try {
			// Returns null when the asset cannot be opened; using context resources scales the
			// drawable for screen density.
			Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open(assets));
			BitmapDrawable draw = new BitmapDrawable(context.getResources(),bm);//转换成drawable
			return draw;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
