/*
 * Groups the view and presenter interfaces for a book-detail screen: the view receives book info
 * of generic type D, and the presenter adds a book-detail load to the common presenter.
 */
package com.dravitro.mochareader.ui.test;

import com.dravitro.baselibrary.container.BaseCommonContract;

public class BookDetailContract {
    public interface View<D> extends BaseCommonContract.View<D> {
        void updateViewBookDetail(D bookInfo);
    }

    public interface Presenter extends BaseCommonContract.Presenter {
        /**
         * 加载书籍信息
         */
        void loadBookDetail();
    }
}
