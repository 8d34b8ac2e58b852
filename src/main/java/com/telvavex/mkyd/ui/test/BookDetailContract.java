/*
 * Pairs a view that receives book-detail data of type D with a presenter that starts loading it,
 * both built on the shared common contract.
 */
package com.telvavex.mkyd.ui.test;

import com.dravitro.baselibrary.container.BaseCommonContract;

/**
 * @descrption 书籍详情页面合约类
 */

public class BookDetailContract {

    public interface View<D> extends BaseCommonContract.View<D> {

        void updateViewBookDetail(D data);
    }

    public interface Presenter extends BaseCommonContract.Presenter {

        void loadBookDetail();
    }
}
