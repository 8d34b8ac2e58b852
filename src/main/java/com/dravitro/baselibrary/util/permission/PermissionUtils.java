/*
 * Builds one runtime permission request and sees it through. The factory expands group names into
 * an ordered list without repeats, the optional rationale and callback are stored on the instance,
 * and request() must come last. request() checks the activity in front and answers at once if
 * nothing is missing; otherwise it shows the rationale when the system advises it, then adds or
 * reuses a tagged headless RequestFragment, hands it this instance and asks for the missing
 * permissions. The fragment's result calls finish(), which checks every permission again and tells
 * the callback.
 */
package com.dravitro.baselibrary.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.util.ActivityManagerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests from the activity in front:
 * <pre>PermissionUtils.permission(group).rationale(r).callback(c).request();</pre>
 * Permission groups ("android.permission-group.MICROPHONE") stand for their permissions. The
 * request goes through a headless fragment that receives the system's answer.
 */
public class PermissionUtils {

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            /** true asks the system again, false gives up (the callback hears "denied"). */
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private static final String FRAGMENT_TAG = "permission_request_fragment";

    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    /**
     * A LinkedHashSet keeps first-seen order and drops repeats, so permission(the STORAGE group,
     * READ_EXTERNAL_STORAGE) yields [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE].
     */
    private PermissionUtils(String... permissionsOrGroups) {
        Set<String> expanded = new LinkedHashSet<>();
        for (String name : permissionsOrGroups) {
            expanded.addAll(Arrays.asList(expand(name)));
        }
        permissions = new ArrayList<>(expanded);
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Activity activity = ActivityManagerUtil.getAppManager().currentActivity();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // With no activity in front, every permission counts as missing; the instanceof check
            // below then fails for null, so finish(null) reports all of them as denied and none as
            // denied for ever.
            if (activity == null || !isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // Everything is already granted: the callback gets onGranted with a copy of the full list,
        // and no dialog or fragment is involved.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            finish(activity);
            return;
        }
        final FragmentActivity host = (FragmentActivity) activity;
        boolean explain = false;
        // One permission for which the system advises an explanation is enough to send the whole
        // request through the rationale listener; without a listener it asks straight away.
        for (String permission : missing) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
        }
        if (explain && rationaleListener != null) {
            rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        ask(host, missing);
                    } else {
                        finish(host);
                    }
                }
            });
        } else {
            ask(host, missing);
        }
    }

    private void ask(FragmentActivity host, List<String> missing) {
        FragmentManager manager = host.getSupportFragmentManager();
        // The tag lets repeated requests from one activity share a single fragment; commitNow
        // attaches a new one synchronously, because requestPermissions needs an attached fragment.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // The fragment holds only the latest request, so one started before the previous answer
        // arrives replaces it and the earlier callback is not called. The request code is not
        // checked on return.
        fragment.pending = this;
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** Sorts the permissions into granted, denied and denied for ever, and tells the callback. */
    void finish(Activity activity) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (activity != null && isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions a group name stands for; a plain permission stands for itself. */
    static String[] expand(String name) {
        // Only these four group names are recognised; any other string, including a group name not
        // listed here, is treated as a single permission.
        switch (name) {
            case "android.permission-group.MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "android.permission-group.STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "android.permission-group.CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "android.permission-group.LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                return new String[]{name};
        }
    }

    /** Receives the system's answer for the activity it is added to. */
    public static class RequestFragment extends Fragment {
        PermissionUtils pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // pending is cleared before finishing, so a later result with no new request set is
            // ignored. getActivity() returns null once the fragment is detached, which makes
            // finish report everything as denied.
            PermissionUtils request = pending;
            pending = null;
            if (request != null) {
                request.finish(getActivity());
            }
        }
    }
}
