/*
 * Checks runtime permissions through ContextCompat and fans one permission request result out to
 * any number of receivers. The results are split once into granted and denied lists, and the same
 * two lists are passed to every receiver. Reflection then runs the receivers' follow-up methods
 * only when no permission in the request was denied.
 */
package com.xy.sdk.mysdk.module.xypermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xy.sdk.mysdk.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查和权限申请结果的分发
 */
public class XYPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * With no permissions passed, the loop never runs and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the results into granted and denied, tells each receiver that is a
     * PermissionCallbacks, then, when nothing was denied, runs the receiver's methods annotated
     * with AfterPermissionGranted(requestCode).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so the two arrays must be
        // parallel and grantResults at least as long.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Empty lists are never delivered, so a cancelled request with no results calls
                // neither method.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // This test sits outside the instanceof check, so any receiver object, not only a
            // PermissionCallbacks, gets its annotated methods run.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods covers only the receiver's own class: annotated methods inherited
        // from a superclass are not found, while private ones are, which is why setAccessible is
        // called.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            // Methods with parameters are skipped, because invoke passes no arguments.
            if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (Exception e) {
                    // A failure in one method is logged, and the loop goes on to the remaining
                    // methods.
                    LogUtil.e("AfterPermissionGranted " + method.getName() + ": " + e);
                }
            }
        }
    }
}
