/*
 * Wraps the host that asks for permissions and declares the request, rationale and context
 * operations that each host type implements. The two newInstance overloads choose the subclass by
 * the argument's static type: ActivityPermissionHelper for an Activity and
 * FrameworkFragmentPermissionHelper for a framework Fragment.
 */
package com.xy.sdk.mysdk.module.xypermissions.helper;

import android.app.Activity;
import android.content.Context;

/**
 * 申请权限的宿主（Activity 或 Fragment）的封装
 */
public abstract class PermissionHelper<T> {

    /**
     * Set once in the constructor and never replaced.
     */
    private T mHost;

    public static PermissionHelper<Activity> newInstance(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper<android.app.Fragment> newInstance(android.app.Fragment host) {
        return new FrameworkFragmentPermissionHelper(host);
    }

    public PermissionHelper(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    public abstract void directRequestPermissions(int requestCode, String... permissions);

    public abstract boolean shouldShowRequestPermissionRationale(String permission);

    public abstract Context getContext();
}
