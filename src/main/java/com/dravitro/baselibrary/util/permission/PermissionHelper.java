/*
 * Wraps PermissionUtils for the app's four permission groups. Each public request hands a group
 * name and the caller's listeners to one private method, which builds the request, forwards the
 * system's outcome to whichever listener is non-null, and starts it at once. Only the location
 * request takes a denied listener; the others pass null, so nobody hears a refusal there. The
 * record check reads the current grant without prompting.
 */
package com.dravitro.baselibrary.util.permission;

import android.Manifest;
import android.content.Context;

import java.util.List;

/**
 * The permission requests the screens make, each calling back when granted (and, where given,
 * when denied).
 */
public class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    public static void requestStorage(OnPermissionGrantedListener granted) {
        request(granted, null, "android.permission-group.STORAGE");
    }

    public static void requestCamera(OnPermissionGrantedListener granted) {
        request(granted, null, "android.permission-group.CAMERA");
    }

    public static void requestMicrophone(OnPermissionGrantedListener granted) {
        request(granted, null, "android.permission-group.MICROPHONE");
    }

    public static void requestLocation(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied) {
        request(granted, denied, "android.permission-group.LOCATION");
    }

    /**
     * Checks only RECORD_AUDIO and shows no dialog.
     */
    public static boolean isHasRecordPermission(Context context) {
        return PermissionUtils.isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static void request(final OnPermissionGrantedListener granted, final OnPermissionDeniedListener denied,
                                String group) {
        PermissionUtils.permission(group)
                .callback(new PermissionUtils.FullCallback() {
                    // The lists are ignored: the listeners learn only the outcome, not which
                    // permissions it covered.
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (granted != null) {
                            granted.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (denied != null) {
                            denied.onPermissionDenied();
                        }
                    }
                })
                .request();
    }
}
