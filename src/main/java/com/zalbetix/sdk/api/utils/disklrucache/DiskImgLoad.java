/*
 * Reads images only from a DiskLruCache on disk and shows them in an ImageView or passes them to a
 * callback; nothing here fetches from the network. The enum's single constant DISK holds the
 * shared cache handle, so initDiskCache must run before any load, or every load acts as a cache
 * miss. Each load turns the URL into a key with JJUtils.getMD5, decodes the stored file as
 * RGB_565, and can crop it into a circle. closeDiskCache and deleteDiskCache clear the handle so a
 * later initDiskCache opens a new one.
 */
package com.zalbetix.sdk.api.utils.disklrucache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.zalbetix.sdk.api.utils.APKUtils;
import com.zalbetix.sdk.api.utils.FileUtils;
import com.zalbetix.sdk.api.utils.JJUtils;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 硬盘缓存加载图片
 */

public enum DiskImgLoad {

    /**
     * The only instance, created once when the enum loads; all callers share its cache field.
     */
    DISK;

    /**
     * Null until initDiskCache succeeds, and null again after closeDiskCache or a successful
     * deleteDiskCache; each read checks for null or closed first.
     */
    private DiskLruCache mDiskLruCache;//硬盘缓存   图片的网络地址（MD5加密）--图片名字   图片大小

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, computed in int without overflow and widened to long;
     * DiskLruCache evicts least recently used entries beyond this size.
     */
    private final static long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;//磁盘缓存大小：50M

    /**
     * 初始化硬盘缓存
     *
     * @param context
     */
    public void initDiskCache(Context context) {
        try {
            // Opens only once, so repeated calls keep the existing handle. DiskLruCache clears its
            // directory when the app version passed here differs from the stored one, so an update
            // drops old images. The value count 1 means each key holds one file, which is read
            // later at index 0.
            if (mDiskLruCache == null) {
                //int appVersion  应用版本  打开磁盘缓存
                mDiskLruCache = DiskLruCache.open(FileUtils.getCacheDir(context, "image"), APKUtils
                        .getVersionCode(context), 1, DiskImgLoad.MAX_DISK_CACHE_SIZE);
            }
        } catch (IOException e) {
            // On failure the field stays null and every later load behaves as a cache miss.
            e.printStackTrace();
        }

    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     * @param placehold
     */
    public void loadImage(ImageView imageView, String url, int placehold) {
        loadImage(imageView, url, placehold, false);
    }


    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     * @param placehold
     * @param isRound   是否圆角
     */
    public void loadImage(ImageView imageView, String url, int placehold, boolean isRound) {
        if (imageView == null) {
            return;
        }
        try {
            // A null or empty URL shows the placeholder, or leaves the view unchanged when
            // placehold is 0.
            if (TextUtils.isEmpty(url)) {
                if (placehold == 0) {
                    return;
                }
                imageView.setImageResource(placehold);
                return;
            }
            Bitmap bitmap = getDiskBitmap(url);
            if (bitmap != null) {//在硬盘
                if (isRound) {
                    imageView.setImageBitmap(roundBitmap(bitmap));
                    return;
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
            //不在硬盘，用url打标记

            imageView.setTag(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls onSuccess for a cached bitmap and onError for an empty URL or an exception; a plain
     * cache miss calls neither.
     */
    public void loadImage(String url, DiskImgLoadCallBack callBack) {
        try {
            if (TextUtils.isEmpty(url)) {
                callBack.onError();
                return;
            }
            Bitmap bitmap = getDiskBitmap(url);
            if (bitmap != null) {//在硬盘
                callBack.onSuccess(bitmap);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError();
        }
    }

    /**
     * 把矩形图片变成圆形
     */
    private Bitmap roundBitmap(Bitmap bitmap) {
        // Example: a 200x100 image gives len 100, a square crop starting at (50, 0), and a circle
        // of radius 50 centered at (50, 50).
        int len = Math.min(bitmap.getWidth(), bitmap.getHeight());
        //截取正方形图片
        Bitmap squareBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - len) / 2, (bitmap
                .getHeight() - len) / 2, len, len);

        //make dst bitmap
        Bitmap dstBitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        // The destination is ARGB_8888 so pixels outside the circle stay transparent; the CLAMP
        // shader paints the square crop 1:1 inside the circle.
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode
                .CLAMP));
        paint.setAntiAlias(true); //设置抗锯齿
        //画圆形
        canvas.drawCircle(len / 2F, len / 2F, len / 2F, paint);
        return dstBitmap;
    }

    /**
     * 获拿硬盘Bitmap
     *
     * @param url
     * @return
     */
    private Bitmap getDiskBitmap(String url) {
        // A missing or closed cache is reported as a miss instead of throwing.
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            //缓存键为url的MD5，读取索引0的文件
            snapshot = mDiskLruCache.get(JJUtils.getMD5(url));
            if (snapshot != null) {
                // The cast expects the snapshot stream to be a FileInputStream so its descriptor
                // can be decoded directly; a ClassCastException falls into the generic catch and
                // yields null.
                fileInputStream = (FileInputStream) snapshot.getInputStream
                        (0);

                FileDescriptor fd = fileInputStream.getFD();
                if (fd != null) {
                    // decodeFileDescriptor returns null for data it cannot decode, which callers
                    // treat as a miss.
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, getBitmapOptions());
                    return bitmap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return value is computed, so the snapshot and stream are closed on
            // the success path too.
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * new BitmapFactory.Options()
     *
     * @return
     */
    private BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 100x100 image takes 20,000 bytes instead of 40,000, and alpha is dropped.
        options.inPreferredConfig = Bitmap.Config.RGB_565;//默认是ARGB_8888 比选2个字节
        // The bitmap keeps the file's pixel size regardless of screen density.
        options.inScaled = false;//不缩放
        return options;
    }

    /**
     * 立马写入硬盘
     */
    public void fluchDiskCache() {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                // Writes pending journal changes; does nothing when the cache is not open.
                mDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空硬盘缓存
     */
    public void deleteDiskCache() {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                // delete also closes the cache, so the field is reset for initDiskCache to reopen
                // it.
                mDiskLruCache.delete();
                mDiskLruCache = null;
            } catch (IOException e) {
                // If delete throws, the field keeps the old handle.
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭硬盘缓存
     */
    public void closeDiskCache() {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                // Flush and close use separate try blocks so a failed flush does not stop close.
                mDiskLruCache.flush();//立马写入硬盘
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mDiskLruCache.close();//关闭
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the cache was already closed, so initDiskCache can open a new one.
        mDiskLruCache = null;
    }
}
