package com.dravitro.baselibrary.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Creating fragments with arguments and showing them in a container.
 */
public class FragmentUtil {

    public static <T extends Fragment> T createFragment(Class<T> type) {
        return createFragment(type, null);
    }

    /**
     * A new instance of the fragment class with the arguments set (an empty bundle when none are
     * given: the fragments read their arguments without checking for null).
     */
    public static <T extends Fragment> T createFragment(Class<T> type, Bundle arguments) {
        try {
            // Needs a public no-argument constructor; if there is none, the failure surfaces as
            // IllegalArgumentException.
            T fragment = type.newInstance();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }

    public static void addFragment(FragmentManager manager, @IdRes int containerViewId, Fragment fragment) {
        // Each helper commits its own transaction and allows state loss, so the change may be lost
        // if it runs after the state is saved.
        manager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, @IdRes int containerViewId, Fragment fragment) {
        // Replace removes every fragment already in the container before adding this one.
        manager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager manager, Fragment fragment) {
        // Show and hide keep the fragment's view and state, unlike replace.
        manager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
