package com.dravitro.baselibrary.basemvp;

/**
 * Base of the presenters. The screen attaches itself with attachView (the base screens do not do
 * it for them) and the presenter reaches it through mvpView, which is null until attached and again
 * after detachView.
 */
public class BasePresenter<V> {
    public V mvpView;

    public void attachView(V mvpView) {
        // Replaces any screen attached before. Callbacks that arrive after detachView find mvpView
        // null.
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }
}
