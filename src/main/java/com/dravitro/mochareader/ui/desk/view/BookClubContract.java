/*
 * Pairs Presenter and generic View interfaces on the shared base contract; the View adds a
 * club-count update.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.container.BaseCommonContract;

public class BookClubContract {

    public interface Presenter extends BaseCommonContract.Presenter {
    }

    public interface View<D> extends BaseCommonContract.View<D> {
        void updateBookClubNum(int clubNum);
    }

}
