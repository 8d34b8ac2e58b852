/*
 * Attaches the given SubscribeReadView and creates a BookDetailModel from the activity at
 * construction; it declares nothing beyond that constructor, so all other behaviour comes from
 * BasePresenter.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.telvavex.mkyd.ui.desk.model.impl.BookDetailModel;
import com.telvavex.mkyd.ui.desk.view.SubscribeReadView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * @Description: 书籍详情
 */
public class BookDetailPresenter extends BasePresenter {

    private final BookDetailModel model;

    public BookDetailPresenter(RxAppCompatActivity activity ,SubscribeReadView subscribeReadView) {
        attachView(subscribeReadView);
        model = new BookDetailModel(activity);
    }
}
