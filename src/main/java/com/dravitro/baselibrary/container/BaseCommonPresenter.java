package com.dravitro.baselibrary.container;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the container presenters: holds the context and the contract view, and the
 * subscriptions added with add(), which onDestroy disposes. The list loads do nothing until a
 * subclass overrides them.
 */
public class BaseCommonPresenter<V extends BaseContract.View> implements BaseCommonContract.Presenter {
    protected Context mContext;
    protected V mContractView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseCommonPresenter(Context context, V contractView) {
        this.mContext = context;
        this.mContractView = contractView;
    }

    /**
     * Subscriptions added here end in onDestroy, so a request still running stops reaching the
     * view after the screen is gone.
     */
    protected void add(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onRefreshData(int flags) {
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    public void onDestroy() {
        // clear() disposes the subscriptions held so far and keeps the container usable: a later
        // add still works. After dispose(), a later add would be disposed at once.
        disposables.clear();
    }
}
