/*
 * Binds the same permission operations to a platform android.app.Fragment host, calling the
 * Fragment's own requestPermissions and rationale methods so that results are delivered to that
 * Fragment's onRequestPermissionsResult.
 */
package com.xy.sdk.mysdk.module.xypermissions.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

/**
 *
 * 在Fragment中获取权限的实现方式
 * Fragment使用 {@link Fragment#requestPermissions(String[], int)}, {@link Fragment#shouldShowRequestPermissionRationale(String)}
 */
class FrameworkFragmentPermissionHelper extends BaseFrameworkPermissionsHelper<android.app.Fragment> {

    public FrameworkFragmentPermissionHelper(android.app.Fragment host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        getHost().requestPermissions(permissions, requestCode);
    }

    @Override
    public Context getContext() {
        // The Context is the attached Activity; getActivity() returns null before attach or after
        // detach, so calls made then get no Context.
        return getHost().getActivity();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getChildFragmentManager();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return getHost().shouldShowRequestPermissionRationale(permission);
    }
}
