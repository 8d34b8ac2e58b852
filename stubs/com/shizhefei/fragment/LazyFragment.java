// Stand-in for ViewPagerIndicator's LazyFragment (com.shizhefei.fragment), written from the app's
// callers: a fragment whose content is created only when it first becomes visible to the user.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * onCreateView returns an empty frame. The subclass's onCreateViewLazy runs (and fills the frame
 * through setContentView) as soon as the fragment is visible to the user: at once for a fragment
 * shown directly, or when a pager makes its page current. onResumeLazy and onPauseLazy follow the
 * fragment being resumed and visible; onDestroyViewLazy undoes onCreateViewLazy.
 */
public class LazyFragment extends Fragment {

    /** A main-thread handler shared by all lazy fragments. */
    protected static final Handler handler = new Handler(Looper.getMainLooper());

    protected LayoutInflater inflater;
    /** The view set by setContentView. */
    protected View contentView;
    /** Whether onCreateViewLazy has run for the current view. */
    protected boolean isInit;
    /** Whether the list on the page has another page to load (kept by the subclasses). */
    protected boolean isMore;
    /** 1 while the page is visible to the user (setUserVisibleHint), else 0. */
    protected int isVisibleToUserState;
    private FrameLayout frame;
    private Bundle savedState;
    private boolean isStarted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        frame = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) init();
        return frame;
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserState = isVisibleToUser ? 1 : 0;
        if (frame == null) return;
        if (isVisibleToUser && !isInit) init();
        if (isInit) {
            if (isVisibleToUser && isResumed()) {
                start();
            } else if (!isVisibleToUser) {
                stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && getUserVisibleHint()) start();
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    private void start() {
        if (!isStarted) {
            isStarted = true;
            onResumeLazy();
        }
    }

    private void stop() {
        if (isStarted) {
            isStarted = false;
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) onDestroyViewLazy();
        isInit = false;
        isStarted = false;
        frame = null;
        contentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    /** Whether onCreateViewLazy has run for the current view. */
    public boolean isInit() {
        return isInit;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        contentView = inflater.inflate(layoutResID, frame, false);
        frame.removeAllViews();
        frame.addView(contentView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }
}
