/*
 * Immutable pair of menu size and item size in pixels, fixed at construction.
 */
package com.zalbetix.sdk.api.ui.floatview;

/**
 * 悬浮菜单配置：菜单大小和菜单项大小（像素）
 */
public class FloatMenuCfg {

    public final int mSize;
    public final int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }
}
