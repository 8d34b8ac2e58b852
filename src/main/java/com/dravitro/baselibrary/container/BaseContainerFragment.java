/*
 * Wraps each subclass screen in a shared layout that holds a content container next to a loading,
 * empty or network-error state layout, and the show methods flip visibility between the two.
 * onCreateView inflates that layout, hides the state layout and passes the content container to
 * onCreateContentView. The presenter is created later, in onActivityCreated, through
 * providePresenter. A reload click on the state layout reaches onReloadData, and onDestroyView
 * destroys the presenter before calling reset. Helper methods start activities and manage child
 * fragments, and analytics page events are sent on resume and pause.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 基础FragmentView
 */

public abstract class BaseContainerFragment<P extends BaseContract.Presenter>
        extends RxFragment
        implements BaseContract.View, IBaseState, LoadingOrEmptyLayout.OnReloadClickListener {
    /**
     * Null until onActivityCreated; onDestroyView only calls onDestroy on it when it was created.
     */
    protected P mPresenter;
    protected ViewGroup mContentContainer;
    protected LoadingOrEmptyLayout mLoadingOrEmptyLayout;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Taken from the inflater so it is already set when onCreateContentView and
        // providePresenter run.
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.frg_base_container, container, false);
        mContentContainer = (ViewGroup) view.findViewById(R.id.layout_base_content);
        mLoadingOrEmptyLayout =
                (LoadingOrEmptyLayout) view.findViewById(R.id.layout_base_loading_empty);
        mLoadingOrEmptyLayout.setOnReloadClickListener(this);
        // Starts hidden so the content shows until one of the show methods is called.
        mLoadingOrEmptyLayout.setVisibility(View.GONE);
        // The returned view is not used here, so it only appears if the subclass attaches it to
        // the container itself.
        onCreateContentView(inflater, mContentContainer);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after view creation, so getPresenter returns null during onCreateContentView.
        mPresenter = providePresenter(mContext);
    }

    /**
     * Fragment对用户可见时调用
     */
    protected void onUserVisibleHint(){
    }
    /**
     * 重新加载数据
     */
    protected void onReloadData() {
    }

    /**
     * Each state method hides one of the two views, shows the other, then tells the state layout
     * which state to draw.
     */
    @Override public void showLoadingLayout() {
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showLoadingLayout();
    }

    @Override public void showNetErrorLayout() {
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showNetErrorLayout();
    }

    @Override public void showEmptyDataLayout() {
        // Falls back to the string resource text for the empty state.
        showEmptyDataLayout(getString(R.string.error_empty_data));
    }

    @Override public void showEmptyDataLayout(String text) {
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showEmptyDataLayout(text);
    }

    @Override public void showContentLayout() {
        mContentContainer.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.showContentLayout();
    }

    public void setBackgroundColor(int color) {
        mContentContainer.setBackgroundColor(color);
    }

    /**
     * Needs onCreateView to have run, since mLoadingOrEmptyLayout is assigned there.
     */
    public void setStateViewHeight(int height) {
        ViewGroup.LayoutParams params = mLoadingOrEmptyLayout.getLayoutParams();
        params.height = height;
        mLoadingOrEmptyLayout.setLayoutParams(params);
    }

    public void replaceEmptyDataLayout(@LayoutRes int layoutId) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // view is placed with TOP gravity.
        replaceEmptyDataLayout(LayoutInflater.from(mContext).inflate(layoutId, null),
                Gravity.TOP);
    }

    public void replaceEmptyDataLayout(View layout, int gravity) {
        mLoadingOrEmptyLayout.replaceEmptyDataLayout(layout, gravity);
    }

    /**
     * Only ErrorException produces a toast; any other Throwable is ignored, and CUSTOM shows the
     * exception's own message.
     */
    @Override public void showErrorToast(Throwable e) {
        if (e instanceof ErrorException) {
            switch (((ErrorException) e).error) {
                case NETWORK:
                    ToastUtils.showShort(R.string.error_network_connect);
                    break;
                case SYSTEM:
                    ToastUtils.showShort(R.string.error_system);
                    break;
                case CUSTOM:
                    ToastUtils.showShort(((ErrorException) e).message);
                    break;
                default:
                    break;
            }
        }
    }

    protected P getPresenter() {
        return mPresenter;
    }

    /**
     * Called by the state layout's reload button and forwarded to the subclass hook.
     */
    @Override public void onReload() {
        onReloadData();
    }

    @Override public void reset() {
    }

    @Override public void update() {
    }

    @Override public void onResume() {
        super.onResume();
        // Every subclass reports under the same fixed page name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("BaseFragment");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseFragment");
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // reset runs after the presenter is destroyed, as the IBaseState hook for this fragment.
        reset();
    }
    /**
     * 当前Fragment是否可见
     * @param isVisibleToUser
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hook fires only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            onUserVisibleHint();
        }

    }

    protected void jumpToActivity(Class clazz) {
        startActivity(new Intent(mContext, clazz));
    }
    protected void showFragment(Fragment fragment) {
        // All fragment helpers use the child fragment manager, so the fragments are nested inside
        // this fragment's views.
        FragmentUtil.showFragment(getChildFragmentManager(), fragment);
    }
    protected void hideFragment(Fragment fragment) {
        FragmentUtil.hideFragment(getChildFragmentManager(), fragment);
    }
    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentUtil.replaceFragment(getChildFragmentManager(), containerViewId, fragment);
    }
    protected void addFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentUtil.addFragment(getChildFragmentManager(), containerViewId, fragment);
    }
    /**
     * 创建内容视图
     *
     * @param inflater  inflater
     * @param container container
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract P providePresenter(Context context);

}
