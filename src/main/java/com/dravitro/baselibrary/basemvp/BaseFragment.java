package com.dravitro.baselibrary.basemvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayout(), binds the ButterKnife fields,
 * creates the presenter and calls initUI. loadData runs once the view exists and the fragment is
 * visible to the user (a page in a ViewPager waits for its turn), and again on each later
 * visibility while isLoadDataCompleted is false; loadData itself sets that flag when it has done
 * its work.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {
    /** The host activity, set in onAttach. */
    protected RxAppCompatActivity thisActivity;
    protected P mvpPresenter;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the list in the fragment has another page to load. */
    protected boolean isMore;
    /** The child page now shown, for fragments that host pages of their own. */
    protected Fragment curFragment;
    protected boolean isViewCreated;
    protected boolean isLoadDataCompleted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an RxAppCompatActivity, or this cast throws.
        thisActivity = (RxAppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        mvpPresenter = createPresenter();
        initUI(savedInstanceState, view);
        // Set before lazyLoad, so a fragment that is already visible loads here.
        isViewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Loads only once all three conditions hold. Until loadData sets isLoadDataCompleted, each
        // time the fragment becomes visible calls it again.
        if (isViewCreated && getUserVisibleHint() && !isLoadDataCompleted) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Visibility changes load nothing until the view is created again.
        isViewCreated = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            // The presenter lives until the fragment is destroyed, not just its view.
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    /** The status bar height in pixels, 0 when the system does not define one. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    protected void jumpToActivity(Class<?> clazz) {
        // thisActivity is set in onAttach, so this needs an attached fragment.
        startActivity(new Intent(thisActivity, clazz));
    }

    protected abstract Fragment getFragment();

    protected abstract int getLayout();

    protected abstract void initUI(Bundle savedInstanceState, View view);

    protected abstract void loadData();

    protected abstract P createPresenter();
}
