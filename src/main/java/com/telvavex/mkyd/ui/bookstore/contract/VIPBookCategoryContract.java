package com.telvavex.mkyd.ui.bookstore.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

/**
 * Contract between the VIP book list screen and its presenter.
 */
public class VIPBookCategoryContract {

    /**
     * M is passed straight on to the base view contract.
     */
    public interface View<M> extends BaseCommonContract.View<M> {
        /**
         * Text describing the VIP library, shown in the list header.
         */
        void setVipDesc(String vipDesc);

        /**
         * Number of books in the VIP library.
         */
        void setTotalBookCount(int totalCount);
    }

    /**
     * Adds nothing to the base presenter.
     */
    public interface Presenter extends BaseCommonContract.Presenter {
    }
}
