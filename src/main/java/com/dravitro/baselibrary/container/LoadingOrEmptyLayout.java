/*
 * A FrameLayout that inflates a fixed layout into itself and switches between loading,
 * network-error and empty-data overlays by changing their visibility. The content container is
 * never hidden or shown here, so showing content means hiding all three overlays. Every
 * constructor chains to the three-argument one, which runs initView, so all view lookups finish
 * before any show method can run. Callers can replace the empty overlay's message text or swap out
 * its child view.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.kaopiz.kprogresshud.SpinView;

/**
 * 描述：隐藏加载、没网络、和没结果布局，暴露内容布局
 */

public class LoadingOrEmptyLayout extends FrameLayout {
    /**
     * Holds the page content; no method here changes its visibility.
     */
    protected FrameLayout mContainerLayout;

    protected ViewGroup mLoadingLayout;
    protected ViewGroup mErrorLayout;
    protected ViewGroup mEmptyLayout;

    protected LinearLayout mEmptyParent;
    protected TextView mEmptyMessgaeTv;
    protected SpinView mLoadingSv;


    private OnReloadClickListener reloadClickListener;

    public LoadingOrEmptyLayout(Context context) {
        this(context, null);
    }

    public LoadingOrEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingOrEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated views as children of this layout, so the findViewById
        // calls below can find them.
        inflater.inflate(R.layout.layout_loading_or_empty_content, this, true);
        // 内容容器
        mContainerLayout = findViewById(R.id.layout_container);
        //加载
        mLoadingLayout = findViewById(R.id.layout_loading);
        //网络错误
        mErrorLayout = findViewById(R.id.layout_error);
        //空数据
        mEmptyLayout = findViewById(R.id.layout_empty);
        mEmptyParent = findViewById(R.id.parent_empty);
        // Searched inside the empty overlay only, not the whole tree.
        mEmptyMessgaeTv = mEmptyLayout.findViewById(R.id.tv_null);
        mLoadingSv = findViewById(R.id.sv_loading);
        // The spinner image is set once here, and no show method changes it.
        mLoadingSv.setImageResource(R.drawable.kprogresshud_load);
    }

    /**
     * 展示加载界面
     */
    public void showLoadingLayout() {
        // Each show method sets all three overlays, so the result does not depend on which state
        // came before.
        this.mLoadingLayout.setVisibility(VISIBLE);
        this.mErrorLayout.setVisibility(GONE);
        this.mEmptyLayout.setVisibility(GONE);
    }

    /**
     * 展示网络错误界面
     */
    public void showNetErrorLayout() {
        this.mErrorLayout.setVisibility(VISIBLE);
        this.mLoadingLayout.setVisibility(GONE);
        this.mEmptyLayout.setVisibility(GONE);
    }

    /**
     * 展示空数据界面
     */
    public void showEmptyDataLayout() {
        this.mEmptyLayout.setVisibility(VISIBLE);
        this.mLoadingLayout.setVisibility(GONE);
        this.mErrorLayout.setVisibility(GONE);
    }

    /**
     * 展示空数据界面
     *
     */
    public void showEmptyDataLayout(String messgae) {
        // The text is set before the overlay is shown, so the new message appears as soon as the
        // overlay becomes visible.
        this.mEmptyMessgaeTv.setText(messgae);
        showEmptyDataLayout();
    }

    /**
     * 展示内容界面
     */
    public void showContentLayout() {
        // Content is shown by hiding every overlay; the container itself is left as it was.
        this.mLoadingLayout.setVisibility(GONE);
        this.mErrorLayout.setVisibility(GONE);
        this.mEmptyLayout.setVisibility(GONE);
    }


    /**
     * Removes every child of the empty parent, applies the gravity, then adds the view. It does
     * not make the empty overlay visible, so call showEmptyDataLayout as well. Android throws
     * IllegalStateException if the view already has a parent.
     */
    public void replaceEmptyDataLayout(View view, int gravity) {
        mEmptyParent.removeAllViews();
        mEmptyParent.setGravity(gravity);
        mEmptyParent.addView(view);
    }


    /**
     * 点击 重新加载时 通知事件接口
     */
    public interface OnReloadClickListener {
        void onReload();
    }

    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setOnReloadClickListener(OnReloadClickListener listener) {
        this.reloadClickListener = listener;
    }

}
