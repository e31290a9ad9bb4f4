/*
 * Immutable floating ball settings fixed at construction. LEFT_TOP is the only Gravity value, and
 * FloatBallManager reads the size, icon and offset from this object.
 */
package com.zalbetix.sdk.api.ui.floatview;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：大小（像素）、图标、停靠位置和纵向偏移（像素）
 */
public class FloatBallCfg {

    public enum Gravity {
        LEFT_TOP
    }

    public final int mSize;
    public final Drawable mIcon;
    public final Gravity mGravity;
    public final int mOffsetY;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity, int offsetY) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
        mOffsetY = offsetY;
    }
}
