/*
 * Groups the interfaces the base fragments build on: View switches the state layouts and shows
 * error toasts, and Presenter carries request flags and a destroy callback.
 */
package com.dravitro.baselibrary.container;

/**
 * @Description: 基础契约类
 */

public class BaseContract {
    public interface Model {
    }

    public interface View {
        void showLoadingLayout();

        void showNetErrorLayout();

        void showEmptyDataLayout();

        void showEmptyDataLayout(String text);

        void showContentLayout();

        void showErrorToast(Throwable e);
    }

    public interface Presenter {
        /**
         * Each flag sits in a separate bit, so they can be OR-ed together; BaseRecyclerFragment
         * passes SHOW_LOADING on reload and 0 on pull refresh.
         */
        int WRITE_CACHE = 0x1;

        int READ_CACHE = 0x10;

        int SHOW_LOADING = 0x100;

        void onDestroy();
    }
}
