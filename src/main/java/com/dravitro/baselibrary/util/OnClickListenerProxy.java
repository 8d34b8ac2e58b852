package com.dravitro.baselibrary.util;

import android.content.res.Resources;
import android.view.View;

import com.dravitro.baselibrary.constants.AppConstants;

/**
 * Wraps a view's click listener (see {@link HookClickUtils}): when the hidden "click event toast"
 * switch of the settings is on, each click first shows which page and view was clicked.
 */
public class OnClickListenerProxy implements View.OnClickListener {

    private final View.OnClickListener origin;
    private final String pageTag;

    public OnClickListenerProxy(View.OnClickListener origin, String pageTag) {
        this.origin = origin;
        this.pageTag = pageTag;
    }

    @Override
    public void onClick(View v) {
        // The switch is read on every click, so turning it on takes effect without wrapping the
        // listeners again.
        if (SPUtils.getInstance(v.getContext()).getBoolean(AppConstants.SP_CLICK_EVENT_TOAST, false)) {
            // The label shows before the original listener runs, even if that listener then
            // throws.
            ToastUtils.showShort(pageTag + ":" + viewName(v));
        }
        if (origin != null) {
            origin.onClick(v);
        }
    }

    private static String viewName(View v) {
        // A view without an id shows its class name. An id with no resource entry shows as its raw
        // number.
        if (v.getId() == View.NO_ID) {
            return v.getClass().getSimpleName();
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(v.getId());
        }
    }
}
