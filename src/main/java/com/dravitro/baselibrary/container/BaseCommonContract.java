package com.dravitro.baselibrary.container;

/**
 * Contract of the list screens: the presenter loads the first page (onRefreshData, with the
 * BaseContract.Presenter flags) and the next ones (onLoadMoreData); the view receives each page
 * with the LoadMore state that tells whether another page may be asked for.
 */
public class BaseCommonContract {

    public interface View<D> extends BaseContract.View {
        void onRefreshComplete(D data, LoadMore loadMore);

        void onLoadMoreComplete(D data, LoadMore loadMore);
    }

    public interface Presenter extends BaseContract.Presenter {
        /**
         * onLoadMoreData takes no flags: it continues from the page the view last received.
         */
        void onRefreshData(int flags);

        void onLoadMoreData();
    }
}
