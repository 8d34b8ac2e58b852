/*
 * Shows book search results for a keyword handed in by the hosting SearchActivity, with a sort
 * dropdown and a four-group filter popup that each re-run the search. searchData stores the
 * keyword and resets the list, loadData sends keyword, sort code and a JSON filter string to the
 * presenter, and the presenter answers through setSearchBook with an action code that replaces,
 * clears, appends or ends the list. When the list is cleared or paging stops, a footer is attached
 * and a second request fills it through setSearchLikeBook. One BaseRealVisibleUtil, shared by both
 * adapters, is re-measured on resume, scroll idle and new data, and its callback onRealVisible
 * reports exposures tagged with the current sort and filters.
 */
package com.telvavex.mkyd.ui.search.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.SpinnerPopWindow;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.view.BookClassifyListFilterPopupwindow;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.ui.search.adapter.SearchBookAdapter;
import com.telvavex.mkyd.ui.search.adapter.SearchLikeBookAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Acts as click handler for both dropdown headers, dismiss listener for the sort popup, exposure
 * listener, load-more listener and the presenter's view, so most callbacks arrive here.
 */
public class SearchBookFragment extends BaseFragment<PublishSearchPresenter> implements View.OnClickListener, PopupWindow.OnDismissListener, RealVisibleInterface.OnRealVisibleListener, RecyclerArrayAdapter.OnLoadMoreListener, PublishSearchView {
    private LinearLayout loadingLayout, sortLayout, filterLayout;
    private EasyRecyclerView recyclerView;
    private SearchBookAdapter searchBookAdapter;
    private BaseRealVisibleUtil realVisibleUtil;
    private TextView sortText, filterText;
    private ImageView sortImage;
    /**
     * Index of the chosen sort row, kept so the sort popup can re-highlight it when reopened.
     */
    private int sortPosition = 0;
    /**
     * sortType starts at "1", the code for the first sort row; each filter field starts empty, and
     * buildFilterParams leaves empty fields out of the request.
     */
    private String sortType = "1", channel = "", status = "", feeType = "", wordsType = "";
    /**
     * searchSubscribeType is only used on item click, when a result's name equals the keyword
     * exactly.
     */
    private String keyword, searchSubscribeType;
    private RelativeLayout selectRootLayout;
    private SpinnerPopWindow<String> sortPopWindow;
    private BookClassifyListFilterPopupwindow filterPopWindow;
    private List<String> sortItems;
    /**
     * Four tag groups whose list order matches the type numbers 1 to 4 that the filter popup
     * reports back.
     */
    private List<List<BookClassifyTag>> classifyTags = new ArrayList<>();
    private RelativeLayout emptyRootLayout;
    private RecyclerView likeRecyclerView;
    private LinearLayout likeBookLayout, noMoreLayout;
    private View footerView;
    private SearchLikeBookAdapter likeBookAdapter;
    /**
     * Filled in onAttach; the hosting activity supplies isSearchHotBook and reportKeywords for
     * click reports.
     */
    private SearchActivity searchActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than SearchActivity.
        searchActivity = (SearchActivity) context;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible re-measures exposures after a 200 ms delay on a main-thread Handler;
        // becoming hidden clears the tags at once.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateVisible();
                }
            }, 200);
        } else {
            clearVisibleTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calculateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearVisibleTag();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // Loading overlay comes from another module's resources; it starts hidden, searchData
        // shows it and setSearchBook hides it.
        loadingLayout = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.layout_loading);
        sortLayout = (LinearLayout) view.findViewById(R.id.ll_sort);
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        sortText = (TextView) view.findViewById(R.id.t_sort);
        filterText = (TextView) view.findViewById(R.id.t_filter);
        sortImage = (ImageView) view.findViewById(R.id.img_sort);
        selectRootLayout = (RelativeLayout) view.findViewById(R.id.rl_select_root);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        initRecyclerView(view);
        initFooter();
        mvpPresenter.attachView(this);
        initSortPopup();
        initFilterPopup();
    }

    /**
     * Builds the footer that holds the empty-result panel, the recommended-books list and the
     * no-more strip; it is attached to the result adapter only in setSearchBook actions 2 and 4.
     */
    private void initFooter() {
        // Inflated with no parent because the same view instance is handed back from onCreateView
        // every time the adapter attaches the footer.
        footerView = LayoutInflater.from(thisActivity).inflate(R.layout.layout_search_book_footer, null);
        emptyRootLayout = (RelativeLayout) footerView.findViewById(R.id.rl_empty_root);
        likeRecyclerView = (RecyclerView) footerView.findViewById(R.id.recycler_like);
        likeBookLayout = (LinearLayout) footerView.findViewById(R.id.ll_like_book);
        noMoreLayout = (LinearLayout) footerView.findViewById(com.dravitro.imsdk.R.id.ll_nomore);
        noMoreLayout.setVisibility(View.GONE);
        likeBookAdapter = new SearchLikeBookAdapter(thisActivity, realVisibleUtil);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        likeBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions are ignored so that getData().get never receives an index
                // below zero.
                if (position >= 0) {
                    // Clicks on recommendations are reported under "searchBookListLike" with the
                    // row index and the book id prefixed "b_".
                    ReportShareEventUtils.reportcclick(thisActivity, "searchBookListLike", String.valueOf(position), "b_" + likeBookAdapter.getData().get(position).getBookid(), likeBookAdapter.getData().get(position).getSubscribeType(), null);
                    Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                    intent.putExtra("bookid", likeBookAdapter.getData().get(position).getBookid());
                    thisActivity.startActivity(intent);
                }
            }
        });
        likeRecyclerView.setAdapter(likeBookAdapter);
        // Assigned here rather than at the field, so initFooter must run before any call that adds
        // or removes this footer.
        footerItemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return footerView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    private void initFilterPopup() {
        // Fills classifyTags before the popup is built, since the popup receives the list in its
        // constructor.
        initClassifyTags();
        filterPopWindow = new BookClassifyListFilterPopupwindow(getActivity(), classifyTags);
        filterPopWindow.setOnItemClick(new BookClassifyListFilterPopupwindow.OnItemClick() {
            @Override
            public void onItemClick(int type, String subscribeType) {
                // Each type writes one filter field; for example type 2 with value "2" sets status
                // to "2", and an empty value clears that condition on the next request.
                switch (type) {
                    case 1:
                        channel = subscribeType;
                        break;
                    case 2:
                        status = subscribeType;
                        break;
                    case 3:
                        feeType = subscribeType;
                        break;
                    case 4:
                        wordsType = subscribeType;
                        break;
                }
                // The progress dialog opened here is closed by setSearchBook when the presenter
                // answers.
                ProgressUtils.showProgress(thisActivity, "加载中...");
                loadData();
            }
        });
        filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The filter popup has its own dismiss listener and only resets the header color;
                // the fragment's onDismiss handles the sort popup.
                filterText.setTextColor(getResources().getColor(R.color.color_text2));
            }
        });
    }

    /**
     * Builds the filter JSON from the non-empty fields only; with status "2" and the rest empty it
     * returns {"status":"2"}, and with every field empty it returns {}.
     */
    private String buildFilterParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put("channel", channel);
            }
            if (!TextUtils.isEmpty(status)) {
                jsonObject.put("status", status);
            }
            if (!TextUtils.isEmpty(feeType)) {
                jsonObject.put("feeType", feeType);
            }
            if (!TextUtils.isEmpty(wordsType)) {
                // The field wordsType is sent under the key "allWordsType".
                jsonObject.put("allWordsType", wordsType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Called once from initFilterPopup; calling it again would append another four groups because
     * classifyTags is created with the fragment.
     */
    private void initClassifyTags() {
        List<BookClassifyTag> tagType1 = new ArrayList<>();
        // The first tag in each group has an empty value, matching the empty default of the filter
        // field it drives.
        BookClassifyTag type1All = new BookClassifyTag("全部", "", true, 1);
        BookClassifyTag type1Men = new BookClassifyTag("男生", "1", false, 1);
        BookClassifyTag type1Women = new BookClassifyTag("女生", "2", false, 1);
        BookClassifyTag type1Publish = new BookClassifyTag("出版", "3", false, 1);
        tagType1.add(type1All);
        tagType1.add(type1Men);
        tagType1.add(type1Women);
        tagType1.add(type1Publish);
        List<BookClassifyTag> tagType2 = new ArrayList<>();
        BookClassifyTag type2All = new BookClassifyTag("全部", "", true, 2);
        BookClassifyTag type2Finished = new BookClassifyTag("完结", "2", false, 2);
        BookClassifyTag type2Serial = new BookClassifyTag("连载", "1", false, 2);
        tagType2.add(type2All);
        tagType2.add(type2Finished);
        tagType2.add(type2Serial);
        List<BookClassifyTag> tagType3 = new ArrayList<>();
        BookClassifyTag type3All = new BookClassifyTag("全部", "", true, 3);
        BookClassifyTag type3Free = new BookClassifyTag("免费", "1", false, 3);
        BookClassifyTag type3Charge = new BookClassifyTag("收费", "2", false, 3);
        tagType3.add(type3All);
        tagType3.add(type3Free);
        tagType3.add(type3Charge);
        List<BookClassifyTag> tagType4 = new ArrayList<>();
        BookClassifyTag type4All = new BookClassifyTag("全部", "", true, 4);
        BookClassifyTag type4Short = new BookClassifyTag("30万字以下", "1", false, 4);
        BookClassifyTag type4Medium = new BookClassifyTag("30~100万字", "2", false, 4);
        BookClassifyTag type4Long = new BookClassifyTag("100万字以上", "3", false, 4);
        tagType4.add(type4All);
        tagType4.add(type4Short);
        tagType4.add(type4Medium);
        tagType4.add(type4Long);
        classifyTags.add(tagType1);
        classifyTags.add(tagType2);
        classifyTags.add(tagType3);
        classifyTags.add(tagType4);
    }

    /**
     * Sort rows are listed in the same order as the codes "1" to "4" chosen in
     * sortItemClickListener.
     */
    private void initSortPopup() {
        sortItems = new ArrayList<>();
        sortItems.add("按综合");
        sortItems.add("按人气");
        sortItems.add("按更新");
        sortItems.add("按字数");
        sortPopWindow = new SpinnerPopWindow<>(thisActivity, sortItems, sortItemClickListener, 2);
        // Dismissing the sort popup calls this fragment's onDismiss, which restores the header
        // color and turns the arrow back.
        sortPopWindow.setOnDismissListener(this);
    }


    /**
     * Updates the header label, maps the row to a sort code and reloads; for example the third row
     * (position 2) gives sortType "3".
     */
    private AdapterView.OnItemClickListener sortItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sortPopWindow.dismiss();
            sortText.setText(sortItems.get(position));
            switch (position) {
                case 0:
                    sortType = "1";
                    break;
                case 1:
                    sortType = "2";
                    break;
                case 2:
                    sortType = "3";
                    break;
                case 3:
                    sortType = "4";
                    break;
            }
            // Stored even for a position outside 0 to 3, where sortType keeps its old value.
            sortPosition = position;
            ProgressUtils.showProgress(thisActivity, "加载中...");
            loadData();
        }
    };
    private RecyclerArrayAdapter.ItemView footerItemView;

    /**
     * Entry point used when a new keyword is searched; it may run before initUI, hence the null
     * checks on views and the visibility helper.
     */
    public void searchData(String keyword, String searchSubscribeType, boolean goSearch) {
        this.keyword = keyword;
        this.searchSubscribeType = searchSubscribeType;
        // Cleared here and set back to true by loadData once a request has been issued.
        isLoadDataCompleted = false;
        if (searchBookAdapter != null) {
            searchBookAdapter.clear();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (realVisibleUtil != null) {
            // Releases the visibility helper and clears its tags so state tied to the previous
            // results is dropped before new data arrives.
            realVisibleUtil.release();
        }
        clearVisibleTag();
        // With goSearch false the keyword is only recorded and the list reset; no request is sent
        // until loadData runs.
        if (goSearch) {
            loadData();
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        // Shares realVisibleUtil with the result adapter, the same instance the like-book adapter
        // receives in initFooter.
        searchBookAdapter = new SearchBookAdapter(getActivity(), realVisibleUtil);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapter(searchBookAdapter);
        recyclerView.setEmptyView(R.layout.view_empty);
        // Registers this fragment as the load-more listener, so reaching the list end calls
        // onLoadMore.
        searchBookAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is re-measured only when scrolling stops, not on every scroll
                    // frame.
                    calculateVisible();
                }
            }
        });
        searchBookAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes paging, which triggers onLoadMore again.
                searchBookAdapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0) {
                    // Every result click is reported under "searchBookList" with its row index and
                    // the book id prefixed "b_".
                    ReportShareEventUtils.reportcclick(thisActivity, "searchBookList", String.valueOf(position), "b_" + searchBookAdapter.getAllData().get(position).bookid, searchBookAdapter.getAllData().get(position).subscribeType, null);
                    Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                    intent.putExtra("bookid", searchBookAdapter.getAllData().get(position).bookid);
                    intent.putExtra("enterway", "searchHotFirstEnterBookDetail");
                    // In a hot-list search the first row reports "1" instead of its own
                    // subscribeType; every other case reports the row's subscribeType.
                    if (searchActivity.isSearchHotBook) { //搜索热搜榜书籍时上报的参数
                        if (position == 0) {
                            ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, searchBookAdapter.getAllData().get(position).bookid, "1", searchActivity.reportKeywords);
                        } else {
                            ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, searchBookAdapter.getAllData().get(position).bookid, searchBookAdapter.getAllData().get(position).subscribeType, searchActivity.reportKeywords);
                        }
                    } else {
                        ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, searchBookAdapter.getAllData().get(position).bookid, searchBookAdapter.getAllData().get(position).subscribeType, searchActivity.reportKeywords);
                    }
                    // If the tapped book's name equals the keyword exactly and the activity
                    // supplied a subscribe type, that type is passed on; otherwise the row's own
                    // type is used.
                    if (searchBookAdapter.getItem(position).bookName.equals(keyword) && !TextUtils.isEmpty(searchSubscribeType)) {
                        intent.putExtra("subscribeType", searchSubscribeType);
                    } else {
                        intent.putExtra("subscribeType", searchBookAdapter.getAllData().get(position).subscribeType);
                    }
                    thisActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity);
    }

    /**
     * These view callbacks are left empty; loading feedback is driven by ProgressUtils and
     * loadingLayout in setSearchBook instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * Null check covers calls after onDestroyView has released and nulled the helper, such as a
     * delayed visibility runnable.
     */
    private void clearVisibleTag() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void calculateVisible() {
        if (realVisibleUtil != null) {
            // Measures with a top offset of 152 dp plus the status bar height.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(152) + getStatusBarHeight());
        }
    }

    @Override
    protected void loadData() {
        if (searchBookAdapter != null) {
            LogUtils.i("zjz", "searchBook,adapter.getFooterCount()=" + searchBookAdapter.getFooterCount());
            // A footer count above one is taken to mean footerItemView is attached, so it is
            // removed before fresh results arrive.
            if (searchBookAdapter.getFooterCount() > 1) {
                searchBookAdapter.removeFooter(footerItemView);
            }
            searchBookAdapter.setKeyWords(keyword);
        }
        // An empty keyword sends no request, though isLoadDataCompleted is still set below.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyword))
            mvpPresenter.requestSearchBook("1", keyword, sortType, buildFilterParams());
        isLoadDataCompleted = true;
    }

    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> bookSubscribeList, int action, boolean isMore) {

    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> data, int action, boolean isMore) {

    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> data, int action, boolean isMore) {
        ProgressUtils.dismissProgress();
        loadingLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);
        likeBookLayout.setVisibility(View.GONE);
        // Stored for onLoadMore, which sends a next-page request only while this is true.
        this.isMore = isMore;
        switch (action) {
            case 1:
                // Action 1 replaces the whole list with the returned page and hides the keyboard.
                KeyboardUtils.hideSoftInput(thisActivity);
                searchBookAdapter.clear();
                searchBookAdapter.addAll(data);
                break;
            case 2:
                // Action 2 empties the list, shows the empty panel in the footer and requests
                // recommendations with no book ids.
                searchBookAdapter.clear();
                LogUtils.e("zjz", "adapter.getFooterCount()=" + searchBookAdapter.getFooterCount());
                recyclerView.showRecycler();
                // The count check keeps the footer from being added twice across repeated
                // responses.
                if (searchBookAdapter.getFooterCount() <= 1) {
                    emptyRootLayout.setVisibility(View.VISIBLE);
                    searchBookAdapter.addFooter(footerItemView);
                    mvpPresenter.searchLikeBook(keyword, "");
                }
                break;
            case 3:
                // Action 3 appends a page; an empty page turns paging off instead.
                if (data.size() != 0) {
                    searchBookAdapter.addAll(data);
                } else {
                    this.isMore = false;
                    searchBookAdapter.stopMore();
                }
                break;
            case 4:
                // Action 4 ends paging, hides the empty panel and requests recommendations with
                // the ids of every loaded result.
                searchBookAdapter.stopMore();
                if (searchBookAdapter.getFooterCount() <= 1) {
                    emptyRootLayout.setVisibility(View.GONE);
                    searchBookAdapter.addFooter(footerItemView);
                    mvpPresenter.searchLikeBook(keyword, joinBookIds(searchBookAdapter.getAllData()));
                }
                break;
        }
        // Exposure is measured 200 ms after the list changes, whichever action ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateVisible();
            }
        }, 200);
    }

    /**
     * Joins the book ids with "|"; ids "12", "34", "56" give "12|34|56", one id is returned as is,
     * and an empty list gives "".
     */
    private String joinBookIds(List<SearchBookResponse.ListEntity> list) {
        String search_bookids = "";
        if (list.size() == 0) {
            return "";
        } else if (list.size() == 1) {
            search_bookids = list.get(0).bookid;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuilder.append(list.get(i).bookid);
                } else {
                    stringBuilder.append(list.get(i).bookid).append("|");
                }

            }
            search_bookids = stringBuilder.toString();
        }
        LogUtils.e("zjz", "search_bookids=" + search_bookids);
        return search_bookids;
    }

    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> data, int action, boolean isMore) {
        switch (action) {
            case 1:
                noMoreLayout.setVisibility(View.VISIBLE);
                likeBookLayout.setVisibility(View.VISIBLE);
                // Existing rows are cleared first so repeated requests replace rather than append
                // recommendations.
                likeBookAdapter.getData().clear();
                likeBookAdapter.addData(data);
                break;
            case 2:
                likeBookLayout.setVisibility(View.GONE);
                likeBookAdapter.getData().clear();
                likeBookAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Offline, paging is paused with a toast instead of being stopped, so the error footer can
        // resume it later.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            searchBookAdapter.pauseMore();
            return;
        }
        // isMore comes from the last setSearchBook call; when false the load-more footer is
        // switched off.
        if (!isMore) {
            searchBookAdapter.stopMore();
        } else {
            if (mvpPresenter != null)
                mvpPresenter.loadMoreSearchBook("1", keyword, sortType, buildFilterParams());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening either dropdown closes the other, so at most one popup is showing.
            case R.id.ll_sort:
                if (sortPopWindow != null) {
                    sortText.setTextColor(getResources().getColor(R.color.color_text1));
                    // The sort popup takes the width of the header row it drops below.
                    sortPopWindow.setWidth(selectRootLayout.getWidth());
                    sortPopWindow.showAsDropDown(selectRootLayout);
                    rotateArrow(sortImage, true);
                    // Re-highlights the last chosen row, since sortPosition survives across
                    // openings.
                    sortPopWindow.setSelectPosition(sortPosition);
                }
                if (filterPopWindow != null && filterPopWindow.isShowing()) {
                    filterPopWindow.dismiss();
                }
                break;
            case R.id.ll_filter:
                if (filterPopWindow != null) {
                    filterPopWindow.showAsDropDown(selectRootLayout);
                    filterText.setTextColor(getResources().getColor(R.color.color_text1));
                }
                if (sortPopWindow != null && sortPopWindow.isShowing()) {
                    sortPopWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        sortText.setTextColor(getResources().getColor(R.color.color_text2));
        rotateArrow(sortImage, false);
    }

    /**
     * Rotates between fixed angles over 500 ms: 0 to 180 degrees when opening and 180 to 0 when
     * closing, whatever the current angle.
     */
    private void rotateArrow(View image, boolean show) {
        if (show) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(image, "rotation", 0f, 180f).setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(image, "rotation", 180f, 0f).setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }


    @Override
    public void onRealVisible(int index, String ids) {
        LogUtils.e("cpv", "search_book_tag=" + ids);
        if (TextUtils.isEmpty(ids)) return;
        // An empty filter is reported as "全部" rather than as an empty string.
        String ext1 = TextUtils.isEmpty(channel) ? "全部" : channel;
        String ext2 = TextUtils.isEmpty(status) ? "全部" : status;
        String ext3 = TextUtils.isEmpty(feeType) ? "全部" : feeType;
        String ext4 = TextUtils.isEmpty(wordsType) ? "全部" : wordsType;
        // With sortType "2", channel "1" and the other filters empty, mt becomes "2|1|全部|全部|全部".
        String mt = sortType + "|" + ext1 + "|" + ext2 + "|" + ext3 + "|" + ext4;
        Map<String, String> paramsMap = new HashMap<>();
        // The bar is wrapped in a character class because a bare "|" would be read as regex
        // alternation.
        String[] bookTags = ids.split("[|]");
        LogUtils.e("cpv", "上报的组数" + bookTags.length);
        for (int i = 0; i < bookTags.length; i++) {
            Utils.bookAddReportParam(paramsMap, bookTags[i].split(","));
        }
        LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
        if (paramsMap.size() != 0) {
            Iterator iter = paramsMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                LogUtils.e("cpv", "key=" + (String) entry.getKey() + ",value=" + (String) entry.getValue());
                // Each map value is split by commas and its first three parts, passed through
                // Utils.bookParamSubstring, are sent with the key and mt.
                String[] stringArray = ((String) entry.getValue()).split(",");
                LogUtils.e("cpv", "开始上报SearchBook==ext0=" + (String) entry.getKey() + ",ext1=" + Utils.bookParamSubstring(stringArray[0]) + ",ext2=" + Utils.bookParamSubstring(stringArray[1]) + ",ext3=" + Utils.bookParamSubstring(stringArray[2]) + ",ext4=" + mt);
                ReportShareEventUtils.reportcpv(getActivity(), (String) entry.getKey(), Utils.bookParamSubstring(stringArray[0]), Utils.bookParamSubstring(stringArray[1]), Utils.bookParamSubstring(stringArray[2]), mt);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released and nulled so the null checks elsewhere skip later calls, such as a delayed
        // visibility runnable that fires after the view is gone.
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

}
