/*
 * Asks for storage access and, unless the init parameters set the phone-permission switch to "1",
 * phone-state access too, then starts the SDK init flow once those are held. requestPermission
 * issues the requests, and onRequestPermissionsResult hands the results to XYPermissions with this
 * object as the callback. A denial shows a dialog that either asks again or opens the app's
 * settings page. Returning from that page arrives in onActivityResult. Two static flags, shared by
 * all instances, let each of these two paths start the init flow once.
 */
package com.xy.sdk.mysdk.module.xypermissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import com.xy.sdk.mysdk.api.BaseXYGameApi;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.module.views.SDKConfirmDialog;
import com.xy.sdk.mysdk.module.xypermissions.helper.PermissionHelper;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.List;

public class PermissionsManager implements XYPermissions.PermissionCallbacks{
    /**
     * Static, so it outlives this instance. It is cleared once the settings-return path has
     * started the init flow, which blocks a second start from that path.
     */
    protected static boolean isHasPermission = true;
    /**
     * Same guard for the grant-callback path. Because the two flags are separate, the init flow
     * can be started once from each path.
     */
    protected static boolean isHasPermission1 = true;
    /**
     * Used as the request code both for the permission requests and for the settings screen
     * launch. onActivityResult ignores every other code.
     */
    private static final int PER_SETTING = 3003;// response activity result
    private static final int PER_READ_PHONE_STATE = 2457;
    private static final int PER_WRITE_EXTERNAL_STORAGE = 2730;

    public SDKConfirmDialog mDialog;
    public AlertDialog dlg;
    public Activity mActivity;
    public InitParams mInitParams;
    public BaseXYGameApi mMsdkManager;

    public PermissionsManager(BaseXYGameApi msdkManager, Activity activity, InitParams initParams) {
        this.mMsdkManager = msdkManager;
        this.mActivity = activity;
        this.mInitParams = initParams;
    }

    /**
     * 申请读取手机状态权限
     */
    @AfterPermissionGranted(PER_READ_PHONE_STATE)
    private void requestReadPhoneStatePer() {
        if (!XYPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            PermissionHelper.newInstance(mActivity).directRequestPermissions(PER_SETTING, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @AfterPermissionGranted(PER_WRITE_EXTERNAL_STORAGE)
    private void requestWriteExternalStoragePer() {
        if (!XYPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.newInstance(mActivity).directRequestPermissions(PER_SETTING, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * The required set depends on the init switch: with "1" only storage counts, otherwise phone
     * state and storage must both be granted. For example, storage granted with phone state denied
     * returns true only when the switch is "1". getIsPhonePermission must not return null.
     */
    public boolean hasPermissions() {
        if (mInitParams.getIsPhonePermission().equals("1")) {
            if (XYPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            }

        } else {
            if (XYPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE) && XYPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PER_SETTING != requestCode) {
            return;
        }
        if (hasPermissions()&&isHasPermission) {
            mMsdkManager.handleInitFlow();
            LogUtil.w("权限跳转完成");
            isHasPermission = false;
        } else {
            // Permissions are still missing, or this path has already started the init flow, so
            // the request is made again.
            requestPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!hasPermissions()) {
            // The dialog can't be cancelled, so the user must choose: the negative "open now"
            // button opens the app's settings page, and the positive "cancel" button asks again.
            dlg = new AlertDialog.Builder(mActivity).setMessage("程序需要开启所有权限才能正常运行！请打开设置界面-权限管理，开启所有权限！").setCancelable(false).setNegativeButton("马上开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dlg.dismiss();
                    // Launched with PER_SETTING, so returning from settings is handled by
                    // onActivityResult.
                    mActivity.startActivityForResult(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", mActivity.getPackageName(), null)), PER_SETTING);
                }
            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dlg.dismiss();
                    requestPermission();
                }
            }).create();
            dlg.show();
            // The buttons are styled after show(), because AlertDialog buttons are only available
            // once the dialog is shown.
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff7f50"));
            dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ff7f50"));


        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (hasPermissions()&&isHasPermission1) {
            mMsdkManager.handleInitFlow();
            LogUtil.w("权限跳转完成2");
            isHasPermission1=false;
        } else {
            requestPermission();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        XYPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    /**
     * Each request method skips a permission that is already held, so repeated calls only ask for
     * what is still missing.
     */
    public void requestPermission() {
        if (mInitParams.getIsPhonePermission().equals("1")) {
            requestWriteExternalStoragePer();
        } else {
            requestReadPhoneStatePer();
            requestWriteExternalStoragePer();
        }

    }
}
