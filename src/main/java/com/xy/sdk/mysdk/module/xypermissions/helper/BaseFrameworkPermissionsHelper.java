/*
 * Adds a required getFragmentManager to PermissionHelper for helper subclasses whose host works
 * with the android.app framework FragmentManager.
 */
package com.xy.sdk.mysdk.module.xypermissions.helper;

import android.app.FragmentManager;

/**
 * 使用 android.app 框架 FragmentManager 的宿主
 */
public abstract class BaseFrameworkPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseFrameworkPermissionsHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();
}
