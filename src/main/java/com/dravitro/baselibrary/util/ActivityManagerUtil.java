package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The app's open activities (as {@link Utils#init} tracks them) and adding fragments with a tag.
 */
public class ActivityManagerUtil {

    /**
     * Created eagerly and holds no state; the open activities are tracked by Utils.
     */
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getAppManager() {
        return INSTANCE;
    }

    /** The activity the user sees, or null when none is open. */
    public Activity currentActivity() {
        return Utils.topActivity();
    }

    /** Adds the fragment to the container under the tag, so it can be found again by tag. */
    public static void addFragmentToActivityWithTag(FragmentManager manager, Fragment fragment,
                                                    @IdRes int containerViewId, String tag) {
        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // add may then be lost when the activity is restored.
        manager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }
}
