/*
 * Supplies Html.ImageGetter drawables whose images come only from the DiskImgLoad disk cache,
 * looked up by the img source URL. Each call returns a LevelListDrawable; once the cached bitmap
 * arrives it becomes level 1 and the TextView is refreshed.
 */
package com.zalbetix.sdk.api.utils.disklrucache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 加载html中的图片
 */

public class XYImageGetter implements Html.ImageGetter {
    /**
     * Weak so the getter does not keep the TextView alive; once cleared, onSuccess does nothing.
     */
    private WeakReference<TextView> mWeakReference;

    public XYImageGetter(TextView textView) {
        mWeakReference = new WeakReference<>(textView);
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // The disk read is synchronous, so onSuccess fills the drawable before it is returned; on
        // a miss the drawable stays empty with zero bounds.
        DiskImgLoad.DISK.loadImage(source, new DiskImgLoadCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mWeakReference == null || mWeakReference.get() == null) {
                    return;
                }
                TextView tv = mWeakReference.get();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(tv.getResources(), bitmap);
                //添加图片
                drawable.addLevel(1, 1, bitmapDrawable);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                //刷新TextView
                tv.invalidate();
                // Setting the same text again makes the TextView lay out with the new drawable
                // bounds.
                tv.setText(tv.getText());
            }

            @Override
            public void onError() {

            }
        });
        return drawable;
    }
}
