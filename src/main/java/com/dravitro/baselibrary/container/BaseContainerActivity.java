/*
 * onCreate builds a fixed frame from act_base_container: a title bar whose back arrow finishes the
 * screen, a content container, and a loading/empty/error layer that starts hidden. It then hands
 * the container to the subclass's onCreateView. The show methods swap which of the container and
 * the layer is visible, so only one of them shows after each call. The title setters and fragment
 * helpers forward to the title bar and FragmentUtil.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the container screens: a title bar over a content container and a loading/empty/error
 * layer, the activity counterpart of BaseContainerFragment. The presenter is made by
 * providePresenter before onCreateView builds the content, so onCreateView may already start
 * loading; it is released in onDestroy.
 */
public abstract class BaseContainerActivity<P extends BaseContract.Presenter> extends RxAppCompatActivity
        implements BaseContract.View {
    protected P mPresenter;
    protected TitleBarLayout mTitleBarLayout;
    protected ViewGroup mContentContainer;
    protected LoadingOrEmptyLayout mLoadingOrEmptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_container);
        mTitleBarLayout = (TitleBarLayout) findViewById(R.id.layout_base_title_bar);
        mContentContainer = (ViewGroup) findViewById(R.id.layout_base_content);
        mLoadingOrEmptyLayout = (LoadingOrEmptyLayout) findViewById(R.id.layout_base_loading_empty);
        // The layer starts hidden, so the content container shows until a subclass calls one of
        // the show methods.
        mLoadingOrEmptyLayout.setVisibility(View.GONE);
        mTitleBarLayout.setTitleSize(18);
        mTitleBarLayout.setTitleColor(getResources().getColor(R.color.color_text1));
        mTitleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        mTitleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter must exist before onCreateView runs, because onCreateView may start a load
        // through getPresenter(). The views found above must also be set by then, since a load can
        // call the show methods at once.
        mPresenter = providePresenter(this);
        onCreateView(getLayoutInflater(), mContentContainer);
    }

    /**
     * Builds the screen's content inside container.
     */
    protected abstract void onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * The screen's presenter, or null (the default) for a screen without one.
     */
    protected P providePresenter(Context context) {
        return null;
    }

    protected P getPresenter() {
        return mPresenter;
    }

    protected void setTitleText(String title) {
        // A title set this way is never immersive; use the two-argument form to reach under the
        // status bar.
        setTitleText(title, false);
    }

    /**
     * immersive lets the title bar reach under a translucent status bar.
     */
    protected void setTitleText(CharSequence title, boolean immersive) {
        mTitleBarLayout.setTitle(title);
        // setImmersive is applied on every title change, so a later call without immersive turns
        // it off again.
        mTitleBarLayout.setImmersive(immersive);
    }

    protected void setTitleText(@StringRes int title) {
        setTitleText(getString(title));
    }

    protected void setTitleTextColor(int colorRes) {
        mTitleBarLayout.setTitleColor(getResources().getColor(colorRes));
    }

    protected void setTitleLeftResource(int drawableRes) {
        mTitleBarLayout.setLeftImageResource(drawableRes);
    }

    protected void setTitleBackgroundColor(int colorRes) {
        mTitleBarLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    protected void addTitleAction(TitleBarLayout.Action action) {
        mTitleBarLayout.addAction(action);
    }

    @Override
    public void showLoadingLayout() {
        // Hides the content so only the layer's loading view shows; each show method repeats this
        // GONE/VISIBLE swap.
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showLoadingLayout();
    }

    @Override
    public void showNetErrorLayout() {
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showNetErrorLayout();
    }

    @Override
    public void showEmptyDataLayout() {
        // Falls back to the error_empty_data string when the caller gives no text.
        showEmptyDataLayout(getString(R.string.error_empty_data));
    }

    @Override
    public void showEmptyDataLayout(String text) {
        mContentContainer.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.showEmptyDataLayout(text);
    }

    @Override
    public void showContentLayout() {
        mContentContainer.setVisibility(View.VISIBLE);
        mLoadingOrEmptyLayout.setVisibility(View.GONE);
        mLoadingOrEmptyLayout.showContentLayout();
    }

    /**
     * Shows a toast for an ErrorException only, as BaseContainerFragment does.
     */
    @Override
    public void showErrorToast(Throwable e) {
        // Any other throwable shows nothing, and an ErrorException of a kind other than the three
        // below falls to the default branch and is ignored.
        if (e instanceof ErrorException) {
            switch (((ErrorException) e).error) {
                case NETWORK:
                    ToastUtils.showShort(R.string.error_network_connect);
                    break;
                case SYSTEM:
                    ToastUtils.showShort(R.string.error_system);
                    break;
                case CUSTOM:
                    // CUSTOM carries its own text in message, which is shown as it stands.
                    ToastUtils.showShort(((ErrorException) e).message);
                    break;
                default:
                    break;
            }
        }
    }

    protected void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        // All four helpers use the support fragment manager, so they take the support Fragment
        // type these screens use.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), containerViewId, fragment);
    }

    protected void addFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentUtil.addFragment(getSupportFragmentManager(), containerViewId, fragment);
    }

    protected void showFragment(Fragment fragment) {
        FragmentUtil.showFragment(getSupportFragmentManager(), fragment);
    }

    protected void hideFragment(Fragment fragment) {
        FragmentUtil.hideFragment(getSupportFragmentManager(), fragment);
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the presenter's onDestroy; for a BaseCommonPresenter that clears
        // its subscriptions.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
