/*
 * Callbacks a paged list screen receives for empty results, refreshing, page advance and load-more
 * outcomes.
 */
package com.telvavex.mkyd.ui.mine.view;

public interface BaseQuickView {

    void setNoData();

    void addPageNo();

    void finishRefresh();

    void setLoadNoMore(boolean isNodata);

    void setLoadMoreFail();

    void loadMoreComplete();

}
