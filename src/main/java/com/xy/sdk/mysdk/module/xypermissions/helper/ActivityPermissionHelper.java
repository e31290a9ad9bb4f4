/*
 * Binds the permission operations declared by BaseFrameworkPermissionsHelper to an Activity host:
 * requests and rationale checks go through ActivityCompat, and the Activity itself serves as the
 * Context.
 */
package com.xy.sdk.mysdk.module.xypermissions.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

class ActivityPermissionHelper extends BaseFrameworkPermissionsHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
    }

    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Returns the platform android.app.FragmentManager, matching the framework Fragment type
        // of the sibling helper, not the AndroidX manager.
        return getHost().getFragmentManager();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), permission);
    }
}
