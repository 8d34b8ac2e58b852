/*
 * Category book list with tag filters. A tag list and a book list sit inside a CustomScrollView,
 * with a pop-up filter and a floating filter bar that appears once the tag list is scrolled past.
 * Setup creates both adapters, wires the refresh, load-more and scroll listeners, then asks the
 * presenter for the tag lists. The presenter answers through showSelectTag, changeTagLayout and
 * the refresh, load and layout callbacks. Each tag click, filter choice and pull-down goes through
 * refreshList, while reaching the bottom of the scroll view requests the next page.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.widget.CustomScrollView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.bookstore.BookClassifyListTitleEvent;
import com.telvavex.mkyd.ui.bookstore.adapter.BookClassifyListAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookClassifyListTitleAdapter;
import com.telvavex.mkyd.ui.bookstore.contract.BookClassifyListContract;
import com.telvavex.mkyd.ui.bookstore.presenter.BookClassifyListPresenter;
import com.telvavex.mkyd.ui.bookstore.view.BookClassifyListFilterPopupwindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * Description 图书分类
 */

public class BookClassifyListFragment extends BaseContainerFragment<BookClassifyListPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, CustomScrollView.OnScrollListener, BookClassifyListTitleAdapter.OnTagItemClick, BookClassifyListContract.View<List<BookListEntity>>,OnRefreshListener,PopupWindow.OnDismissListener {
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.classify_list_rv_title)
    RecyclerView mRecyclerViewTitle;
    @BindView(R.id.layout_base_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_base_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.custom_loading_empty_layout)
    LoadingOrEmptyLayout mCustomLoadingOrEmptyLayout;
    @BindView(R.id.ll_select_tag)
    LinearLayout llSelectTag;
    @BindView(R.id.scroll_view)
    CustomScrollView mScrollView;
    @BindView(R.id.ll_open_filter)
    LinearLayout llOpenFilter;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.iv_triangular_arrow)
    CheckBox ivTriangularArrow;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    /**
     * Created in initRecyclerViews, which must run before bindListeners uses it.
     */
    private BookClassifyListAdapter listAdapter;
    private BookClassifyListTitleAdapter titleAdapter;
    /**
     * Created on the first filter click and reused after that.
     */
    private BookClassifyListFilterPopupwindow filterPopup;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true the layout is added to container and inflate returns container
        // itself, so the views are bound under it.
        final View view = inflater.inflate(R.layout.fragment_book_classify_list, container, true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters come first, then the listeners that need them, then the tag request whose reply
        // fills titleAdapter.
        initRecyclerViews();
        bindListeners();
        getPresenter().queryBookTypeTagList();
    }

    private void bindListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        listAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mScrollView.setOnScrollListener(this);
    }

    @Override
    protected BookClassifyListPresenter providePresenter(Context activity) {
        String typeId = getArguments().getString("typeId");
        String fromType = getArguments().getString("fromType");
        String bookFlag = getArguments().getString("bookFlag");
        // A missing key gives null for that value here.
        return new BookClassifyListPresenter(activity, this, typeId, fromType, bookFlag);
    }

    // 初始化recyclerviews
    private void initRecyclerViews() {
        mRecyclerViewTitle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // The list adapter gets a BaseRealVisibleUtil and the category typeId from the arguments.
        listAdapter = new BookClassifyListAdapter(new BaseRealVisibleUtil(), getArguments().getString("typeId"));
        titleAdapter = new BookClassifyListTitleAdapter();
        // Tag clicks come back to onTagItemClick.
        titleAdapter.setOnTagClickListner(this);
        mRecyclerViewTitle.setAdapter(titleAdapter);
        mRecyclerView.setAdapter(listAdapter);


    }

    // 筛选标签
    @Override
    public void showSelectTag(List<List<BookClassifyTag>> tagList,String topicName) {
        titleAdapter.setNewData(tagList);
        // The topic name is posted on the default EventBus as a BookClassifyListTitleEvent for any
        // subscriber.
        EventBus.getDefault().post(new BookClassifyListTitleEvent(topicName));
    }

    // 标签列表item 点击事件的回调
    @Override
    public void onTagItemClick(int position, String tagName) {
        // The position and name are not used here; the whole list reloads through refreshList.
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound fields on unbind, which the null checks in the callbacks
        // rely on.
        unbinder.unbind();
    }

    /**
     * The chosen filter is shown by name through changeTagLayout; its ids stay with the presenter.
     */
    @Override
    public void changeTagId(String tags, String status, String isFree, String type, String word) {
    }

    @Override
    public void changeTagLayout(List<String> tagNames) {
        // This is null once the view is unbound, so a late callback does nothing.
        if (llSelectTag!=null){
            // Old chips are removed first, so each call shows exactly the given names and an empty
            // list leaves the row blank.
            llSelectTag.removeAllViews();
            for (String tag:tagNames) {
                // Inflated with no parent, so the 24dp height and 4dp end margin are set by hand
                // below.
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_book_classify_tag, null);
                textView.setBackgroundResource(R.drawable.shape_classify_flag);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(24));
                params.setMarginEnd(DensityUtil.dp2px(4));
                textView.setLayoutParams(params);
                textView.setText(tag);
                llSelectTag.addView(textView);
            }

        }

    }

    @OnClick(R.id.ll_open_filter)
    public void openFilterClick() {
        // The popup takes the presenter's tag lists when first built, and later clicks reuse that
        // popup.
        if (filterPopup==null){
            filterPopup=new BookClassifyListFilterPopupwindow(getActivity(),getPresenter().getTagLists());
            filterPopup.setOnItemClick(new BookClassifyListFilterPopupwindow.OnItemClick() {
                @Override
                public void onItemClick(int position, String tag) {
                    // A filter choice reloads the list, hides the floating bar and redraws the tag
                    // rows from their current data.
                    refreshList();

                    llOpenFilter.setVisibility(View.GONE);
                    mRecyclerViewTitle.getAdapter().notifyDataSetChanged();
                }
            });
        }
        // Each click toggles the popup. Opening shows it at llOpenFilter, unchecks the arrow and
        // sets the label to 收起, while onDismiss restores the checked arrow and 筛选.
        if (filterPopup.isShowing()){
            filterPopup.dismiss();
        }else {
            filterPopup.show(llOpenFilter);
            ivTriangularArrow.setChecked(false);
            tvFilter.setText("收起");
        }
        // This is set again on every click, each time to this fragment.
        filterPopup.setOnDismissListener(this);
    }

    @Override
    public void onRefreshComplete(List<BookListEntity> list, LoadMore enableLoadMore) {
        if (mRefreshLayout != null) {
            // Stops the pull-down spinner only while the view still exists.
            mRefreshLayout.finishRefresh();
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mCustomLoadingOrEmptyLayout.setVisibility(View.GONE);
        // Refreshed data replaces the list, and disableLoadMoreIfNotFullPage turns load more off
        // when that page does not fill the screen.
        listAdapter.setNewData(list);
        listAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onLoadMoreComplete(List<BookListEntity> list, LoadMore enableLoadMore) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mCustomLoadingOrEmptyLayout.setVisibility(View.GONE);

        // COMPLETE appends the page, then disables load more, so the next page waits until
        // onScroll reaches the bottom again. NOMORE shows the end state without adding data. Any
        // other value only stops the spinner and shows the list.
        if (enableLoadMore == LoadMore.COMPLETE) {
            listAdapter.addData(list);
            listAdapter.loadMoreComplete();
            listAdapter.setEnableLoadMore(false);
        } else if (enableLoadMore == LoadMore.NOMORE) {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("ttt","onLoadMoreRequested");
        // Asks the presenter for the next page.
        getPresenter().onLoadMoreData();
    }

    @Override
    public void showLoadingLayout() {
        // Loading hides the list and shows the loading state in its place.
        mRecyclerView.setVisibility(View.GONE);
        mCustomLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mCustomLoadingOrEmptyLayout.showLoadingLayout();
    }

    @Override
    public void showEmptyDataLayout() {
        // Empty and error states also end a pending pull-down before the message layout replaces
        // the list.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        mRecyclerView.setVisibility(View.GONE);
        mCustomLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mCustomLoadingOrEmptyLayout.showEmptyDataLayout();
    }

    @Override
    public void showNetErrorLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        mRecyclerView.setVisibility(View.GONE);
        mCustomLoadingOrEmptyLayout.setVisibility(View.VISIBLE);
        mCustomLoadingOrEmptyLayout.showNetErrorLayout();
    }

    @Override
    public void onScroll(int scrollY) {

        int recyclerviewTitle_height = mRecyclerViewTitle.getHeight();
        // Fires only when scrollY equals content height minus viewport height, e.g. 3000 and 1800
        // give 1200. It then re-enables load more and requests the page directly.
        if (scrollY == (mScrollView.getChildAt(0).getMeasuredHeight() - mScrollView.getMeasuredHeight())) {
            listAdapter.setEnableLoadMore(true);
            onLoadMoreRequested();
        }

        // The floating filter bar shows once the scroll passes the tag list height, e.g. a 400px
        // tag list shows it from scrollY 401.
        if (scrollY > recyclerviewTitle_height) {
            llOpenFilter.setVisibility(View.VISIBLE);
        } else {
            llOpenFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        ivTriangularArrow.setChecked(true);
        tvFilter.setText("筛选");
    }

    /**
     * Load more is turned off, 16 is passed to onRefreshData, and the scroll view returns to the
     * top. In this class load more comes back on only from onScroll at the bottom.
     */
    private void refreshList() {
        listAdapter.setEnableLoadMore(false);
        getPresenter().onRefreshData(16);
        mScrollView.scrollTo(0, 0);
    }
}
