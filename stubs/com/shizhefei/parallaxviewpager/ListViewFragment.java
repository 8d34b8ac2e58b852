// Stand-in for ParallaxViewPager (com.shizhefei.parallaxviewpager), written from the app's callers.
package com.shizhefei.parallaxviewpager;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A pager page whose content is a ListView under the shared header (its first row a placeholder
 * as tall as the header); reaching the end of the list asks for more.
 */
public abstract class ListViewFragment extends Fragment implements ScrollTabHolder {

    public interface OnListViewLoadMoreListener {
        void loadMoreListView();
    }

    protected ListView mListView;
    protected int mPosition;
    protected ScrollTabHolder mScrollTabHolder;
    /** The list's footer row, set by the page, with its progress bar and state text. */
    protected View listFootView;
    protected ProgressBar progressBar;
    protected TextView t_state;
    private OnListViewLoadMoreListener loadMoreListener;
    /** Row count when more was last asked for, so each end of the list asks once. */
    private int askedAtCount = -1;

    public void setOnListViewLoadMoreListener(OnListViewLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Reports the list's scrolling to the holder and asks for more at its end; call once mListView is set. */
    protected void setListViewOnScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollTabHolder != null) {
                    mScrollTabHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
                }
                if (loadMoreListener != null && totalItemCount > 0 && visibleItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount && askedAtCount != totalItemCount) {
                    askedAtCount = totalItemCount;
                    loadMoreListener.loadMoreListView();
                }
            }
        });
    }

    /** Scrolls to match the header, unless the header is fully up and the list is already past it. */
    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
        if (mListView == null) return;
        if (headerTranslationY <= -scrollHeight && mListView.getFirstVisiblePosition() >= 1) return;
        mListView.setSelectionFromTop(0, headerTranslationY);
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    @Override
    public void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
    }

    /** Shows the footer as loading the next page. */
    protected void doMore() {
        listFootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        t_state.setText("加载中...");
    }

    /** Hides the footer once a page has come. */
    protected void doneMore() {
        listFootView.setVisibility(View.GONE);
    }

    /** Shows the footer as the end of the list. */
    protected void noMoreData() {
        listFootView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        t_state.setText("没有更多了");
    }
}
