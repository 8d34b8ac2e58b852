/*
 * Holds the activity for tag selection. It attaches no view and adds no calls beyond the base
 * presenter.
 */
package com.telvavex.mkyd.ui.login.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Description :选择标签Presenter
 */
public class SetTagsPresenter extends BasePresenter {
    private RxAppCompatActivity activity;

    public SetTagsPresenter(RxAppCompatActivity activity){
        this.activity = activity;
    }
}
