/*
 * Shows one club's shared book list in a fragment that is created lazily. It offers four filter
 * tabs, a keyword search, a banner strip, pull-to-refresh and load-more paging. Requests go out
 * through ReadTogetherPresent, and results come back through the ReadTogetherView callbacks:
 * setPageData fills either the main sectioned list or the separate search list. refreshData and
 * fillAllBookMap share pageNo, filterTab and the three section flags, so every reload must reset
 * them before page 0 is requested. The joined flag decides whether a tap opens a book or first
 * asks the user to join. realVisibleUtil tracks which rows are really on screen and reports them
 * through onRealVisible.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.ReadTogetHerAdapter;
import com.telvavex.mkyd.adapter.circle.ReadTogetherSearchAdapter;
import com.telvavex.mkyd.behavior.HidingScrollReadListener;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;
import com.telvavex.mkyd.ui.circle.present.ReadTogetherPresent;
import com.telvavex.mkyd.ui.circle.view.ReadTogetherView;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ClubBookStoreSection;
import com.telvavex.mkyd.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

/**
 * Acts as its own listener for text edits, clicks, editor actions, adapter item events, load-more,
 * refresh and exposure callbacks, so most behaviour lives in the overridden methods below.
 */
public class ReadTogetherFragment extends LazyFragment implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener
        , BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, RealVisibleInterface.OnRealVisibleListener
        , ReadTogetherView, OnRefreshListener {
    /**
     * Sent with every presenter request and compared with incoming ReadingPartyEvent club ids; it
     * stays the empty string when no arguments were supplied.
     */
    private String clubId = "";
    /**
     * Gates item and search clicks. It is set from arguments and changed by setJoin, by
     * ReadingPartyEvent and by a successful joinClubresult.
     */
    private boolean joined;
    /**
     * Index of the next page to request. refreshData resets it to 0, and every non-search
     * setPageData call increments it, even when the page came back empty.
     */
    private int pageNo;
    /**
     * Only forwarded in the ReadingPartyEvent posted after a successful join.
     */
    private int position;
    private String type;

    /**
     * Current filter, one of "all", "mine", "store" or "hot", written only by selectTab; "mine"
     * also marks each loaded book as mine-read in fillBookList.
     */
    private String filterTab = "all";//mine
    /**
     * Floating copy of the tab bar that slides in and out while the list scrolls.
     */
    private LinearLayout quickLayout;
    private TextView allTab, mineTab, recommendTab, hotTab;
    /**
     * Twins of the header tabs; selectTab keeps each pair in the same selected state.
     */
    private TextView allTabQuick, mineTabQuick, recommendTabQuick, hotTabQuick;

    /**
     * Record which section headers are already in the list, so later pages in fillAllBookMap do
     * not repeat them; refreshData clears all three.
     */
    private boolean hasMineSection;
    private boolean hasStoreSection;
    private boolean hasHotSection;

    /**
     * Inflated in initMainList and added as the adapter header; it holds the top tabs and the
     * empty-state layout.
     */
    private View headerView;
    private RelativeLayout emptyLayout;
    /**
     * Reused between banner updates; showBanners clears it before refilling.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private LMBanners bannerView;
    private FrameLayout contentFrame;
    private DynamicImageAdapter bannerAdapter;
    /**
     * Banner image list as one pipe-separated string, kept until the lazy view exists.
     */
    private String bannerParam;
    private RecyclerView searchList;
    private EditText searchEdit;
    private ImageView clearButton;
    private String keyword;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Null before onCreateViewLazy and after onDestroy, which is why every use below checks for
     * null first.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    private ReadTogetHerAdapter bookAdapter;
    private ReadTogetherSearchAdapter searchAdapter;
    private ReadTogetherPresent presenter;
    /**
     * Cast from the attach context, so any other host activity throws ClassCastException in
     * onAttach.
     */
    private CircleDetailActivity circleActivity;

    /**
     * The showRecommend argument is stored under "join" and is read back into joined, so it
     * decides whether taps are allowed.
     */
    public static ReadTogetherFragment newInstance(String clubId, boolean showRecommend, int position, String type, String banner) {
        ReadTogetherFragment fragment = new ReadTogetherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putBoolean("join", showRecommend);
        bundle.putString("type", type);
        bundle.putString("banner", banner);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        circleActivity = (CircleDetailActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateRealVisible();
                }
            }, 200);
        } else {
            stopRealVisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            joined = arguments.getBoolean("join");
            position = arguments.getInt("position", 0);
            type = arguments.getString("type");
            bannerParam = arguments.getString("banner");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_read_together2);
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // The guard avoids registering twice, which EventBus rejects with an exception, if the
        // lazy view is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new ReadTogetherPresent(circleActivity);
        presenter.attachView(this);
        initMainList(contentView);
        initSearch(contentView);
        initTopTabs(headerView);
        initQuickTabs(contentView);
        bindRefreshListeners();
        allTab.setSelected(true);
        allTabQuick.setSelected(true);
        refreshData();
        showBanners(bannerParam);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        stopRealVisible();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        calculateRealVisible();
    }

    private void initTopTabs(View view) {
        allTab = view.findViewById(R.id.tvAll);
        mineTab = view.findViewById(R.id.tvILook);
        recommendTab = view.findViewById(R.id.tvRecommend);
        hotTab = view.findViewById(R.id.tvHot);
        allTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        emptyLayout = view.findViewById(R.id.rlEmpty);
        // Sizes the empty state to fill the screen below the fixed parts: screen height minus
        // header, tab bar, search bar and banner heights. For example, if those four sum to 1400
        // pixels on a 1920-pixel screen, the empty area is 520 pixels tall.
        int headerHeight = DensityUtil.dp2px(68);
        int tabHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_84);
        int searchHeight = DensityUtil.dp2px(44);
        int bannerHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_316);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
        llParams.height = ScreenUtil.screenHeight(getActivity()) - headerHeight - tabHeight - searchHeight - bannerHeight;
        emptyLayout.setLayoutParams(llParams);
    }

    private void initQuickTabs(View view) {
        quickLayout = view.findViewById(R.id.quickLayout2);
        allTabQuick = view.findViewById(R.id.tvAll2);
        mineTabQuick = view.findViewById(R.id.tvILook2);
        recommendTabQuick = view.findViewById(R.id.tvRecommend2);
        hotTabQuick = view.findViewById(R.id.tvHot2);
        allTabQuick.setOnClickListener(this);
        mineTabQuick.setOnClickListener(this);
        recommendTabQuick.setOnClickListener(this);
        hotTabQuick.setOnClickListener(this);
    }

    /**
     * Lets the host update join state directly, for example after joining from outside this
     * fragment.
     */
    public void setJoin(boolean join) {
        this.joined = join;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Builds the main list with the inflated header on top and hooks the scroll listener that
     * drives the quick tabs and exposure tracking.
     */
    private void initMainList(View contentView) {
        bannerView = contentView.findViewById(R.id.banner);
        contentFrame = contentView.findViewById(R.id.flContent);
        searchList = contentView.findViewById(R.id.searchRecyclerView);
        recyclerView = contentView.findViewById(andes.android.net.R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        bookAdapter = new ReadTogetHerAdapter(realVisibleUtil);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_scroll, null);
        // The header is added only when none exists, so the list never shows two copies of the tab
        // header.
        if(bookAdapter.getHeaderLayoutCount()==0) {
            bookAdapter.addHeaderView(headerView);
        }
        recyclerView.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(this);
        bookAdapter.setOnItemLongClickListener(this);
        bookAdapter.setOnItemChildClickListener(this);
        // The scroll listener decides when to hide or show the floating tabs; this fragment only
        // animates them.
        recyclerView.addOnScrollListener(new HidingScrollReadListener() {
            @Override
            public void onHide() {
                hideQuickTabs();
            }

            @Override
            public void onShow() {
                showQuickTabs();
            }

            // Near the top of the list the real header tabs are visible, so the floating copy is
            // removed at once, without animation.
            @Override
            public void onFirstVisible() {
                quickLayout.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledCallBack(int dx, int dy) {
            }

            @Override
            public void onScrollStateChangedCallBack(int newState) {
                // Exposure is measured only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateRealVisible();
                }
            }
        });
    }

    /**
     * Sets up the separate result list and the search box; the search list replaces contentFrame
     * on screen while results are shown.
     */
    private void initSearch(View contentView) {
        searchList = contentView.findViewById(R.id.searchRecyclerView);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchList.setHasFixedSize(true);
        searchAdapter = new ReadTogetherSearchAdapter();
        searchList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same join gate as the main list. Here the position indexes searchAdapter data
                // directly, and the book id is reported without the "b_" prefix the main list
                // uses.
                if (!joined) {
                    showJoinPrompt();
                } else {
                    ReadingTogetherResponse.ReadingListBean readingListBean = searchAdapter.getData().get(position);
                    if (readingListBean != null) {
                        ReportShareEventUtils.reportcclick(getContext(), "clubBookStore", String.valueOf(position), readingListBean.getBookId(), null, null);
                        presenter.getBookDetail(readingListBean.getBookId(), false);
                    }
                }
            }
        });
        clearButton = contentView.findViewById(R.id.img_delete);
        searchEdit = contentView.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
    }

    private void stopRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void calculateRealVisible() {
        if (realVisibleUtil != null) {
            // Passes 86 dp plus the status bar height to the exposure calculation; for example, at
            // 3x density the 86 dp part is 258 pixels.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(86) + TitleBarLayout.getStatusBarHeight());
        }
    }

    private void hideQuickTabs() {
        // The GONE change is posted with the same 300 ms as the slide, so the bar disappears only
        // after it has moved 44 dp up out of view.
        quickLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickLayout.setVisibility(View.GONE);
            }
        }, 300);
        quickLayout.animate().translationY(-DensityUtil.dp2px(44)).setDuration(300).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showQuickTabs() {
        // Made visible before the slide starts, so the 300 ms slide back down is seen.
        quickLayout.setVisibility(View.VISIBLE);
        quickLayout.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator(2));
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        // Load-more is bound to recyclerView, so it fires when the book list reaches its end.
        bookAdapter.setOnLoadMoreListener(this, recyclerView);

    }

    @Override
    public void setNoData() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        bookAdapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        bookAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        bookAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        bookAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ReadingTogetherResponse.ReadingListBean> datas, int count, boolean isSearch) {
        if (!isSearch) {
            addPageNo();
            int size = datas.size();
            if (isRefresh) {
                fillBookList(isRefresh, datas);
                if (size == 0) {
                    setNoData();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                if (size > 0) {
                    fillBookList(isRefresh, datas);
                }
            }
            if (size != 0) {
                loadMoreComplete();
            } else {
                setLoadNoMore(isRefresh);
            }
            // Hands the server-side total to the host, which shows it on its tab.
            circleActivity.setTabBookNum(count);
        } else {
            searchAdapter.setNewData(datas);
            searchList.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            if (datas.size() == 0) {
                // An empty result shows the empty view inside the search list instead of leaving a
                // blank area.
                searchAdapter.setEmptyView(R.layout.view_empty_no_scrollview, searchList);
            }
        }
    }

    /**
     * Wraps each bean as a non-header section item and marks it mine-read only under the "mine"
     * filter. A refresh replaces the adapter data; any other page is appended.
     */
    private void fillBookList(boolean isRefresh, List<ReadingTogetherResponse.ReadingListBean> datas) {
        if (isRefresh) {
            List<ClubBookStoreSection> clubBookStoreSectionList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ReadingTogetherResponse.ReadingListBean readingListBean = datas.get(i);
                readingListBean.setMineRead(filterTab.equals("mine"));
                clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
            }
            bookAdapter.setNewData(clubBookStoreSectionList);
        } else {
            List<ClubBookStoreSection> clubBookStoreSectionList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ReadingTogetherResponse.ReadingListBean readingListBean = datas.get(i);
                readingListBean.setMineRead(filterTab.equals("mine"));
                clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
            }
            bookAdapter.addData(clubBookStoreSectionList);
        }
        // Waits 200 ms so the new rows are laid out before exposure is measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisible();
            }
        }, 200);
    }

    @Override
    public void setPageData(boolean isRefresh, ReadingTogetherResponse.ClubAllBookMap datas, int count) {
        addPageNo();
        int size = datas.getHotList().size() + datas.getMineReadList().size() + datas.getStoreList().size();
        if (isRefresh) {
            fillAllBookMap(isRefresh, datas);
            if (size == 0) {
                setNoData();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (size > 0) {
                fillAllBookMap(isRefresh, datas);
            }
        }
        if (size != 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }

        circleActivity.setTabBookNum(count);
    }

    /**
     * On refresh, builds the list in the fixed order mine-read, store, hot, adding a header only
     * for a non-empty group and recording it in the matching flag. Later pages append items in the
     * same order; store and hot headers are added only if no earlier page added them.
     */
    private void fillAllBookMap(boolean isRefresh, ReadingTogetherResponse.ClubAllBookMap datas) {
        if (isRefresh) {
            List<ClubBookStoreSection> clubBookStoreSectionList = new ArrayList<>();
            if (datas.getMineReadList().size() > 0) {
                // Items under this header are flagged mine-read, which is what enables long-press
                // removal.
                clubBookStoreSectionList.add(new ClubBookStoreSection(true, "我看过的"));
                hasMineSection = true;
                for (int i = 0; i < datas.getMineReadList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getMineReadList().get(i);
                    readingListBean.setMineRead(true);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            if (datas.getStoreList().size() > 0) {
                clubBookStoreSectionList.add(new ClubBookStoreSection(true, "会长推荐"));
                hasStoreSection = true;
                for (int i = 0; i < datas.getStoreList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getStoreList().get(i);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            if (datas.getHotList().size() > 0) {
                clubBookStoreSectionList.add(new ClubBookStoreSection(true, "书友热读"));
                hasHotSection = true;
                for (int i = 0; i < datas.getHotList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getHotList().get(i);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            bookAdapter.setNewData(clubBookStoreSectionList);
        } else {
            // On later pages, mine-read items are appended after existing rows with no header
            // check.
            List<ClubBookStoreSection> clubBookStoreSectionList = new ArrayList<>();
            if (datas.getMineReadList().size() > 0) {
                for (int i = 0; i < datas.getMineReadList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getMineReadList().get(i);
                    readingListBean.setMineRead(true);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            if (datas.getStoreList().size() > 0) {
                // For example, if page 0 held only hot books, a store group on page 1 gets its
                // header here, placed after the hot items already shown.
                if (!hasStoreSection) {
                    clubBookStoreSectionList.add(new ClubBookStoreSection(true, "会长推荐"));
                    hasStoreSection = true;
                }
                for (int i = 0; i < datas.getStoreList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getStoreList().get(i);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            if (datas.getHotList().size() > 0) {
                if (!hasHotSection) {
                    clubBookStoreSectionList.add(new ClubBookStoreSection(true, "书友热读"));
                    hasHotSection = true;
                }
                for (int i = 0; i < datas.getHotList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = datas.getHotList().get(i);
                    clubBookStoreSectionList.add(new ClubBookStoreSection(readingListBean));
                }
            }
            bookAdapter.addData(clubBookStoreSectionList);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisible();
            }
        }, 200);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (searchList.getVisibility() == View.VISIBLE) {
            refreshLayout.finishRefresh();
        } else {
            bookAdapter.setEnableLoadMore(false);
            refreshData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!"all".equals(filterTab)) {
            presenter.getReadingPartyBookStoreList(clubId, pageNo, "", filterTab, "");
        } else {
            presenter.getReadingPartyBookStoreList(clubId, pageNo, buildBookIdList(), filterTab, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!joined) {
            showJoinPrompt();
        } else {
            ReadingTogetherResponse.ReadingListBean readingListBean = bookAdapter.getData().get(position).t;
            if (readingListBean != null) {
                // The reported id carries a "b_" prefix, while the detail request uses the plain
                // id.
                ReportShareEventUtils.reportcclick(getContext(), "clubBookStore", String.valueOf(position), "b_" + readingListBean.getBookId(), null, null);
                presenter.getBookDetail(readingListBean.getBookId(), false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final ReadingTogetherResponse.ReadingListBean book = bookAdapter.getData().get(position).t;
        if (book != null && book.isMineRead()) {
            new PromptCenterDialog(getActivity(), "是否将此书从列表中删除", "", true, "1", true, "确认删除", new Complete() {
                @Override
                public void confirm() {
                    presenter.cancelClubTogetherReading(clubId, book.getBookId());
                }

                @Override
                public void cancel() {
                }
            }).show();
        }
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivCLubCover:
                // Ignores a second tap arriving too quickly, so one double tap does not open two
                // detail screens.
                if (!DoubleUtils.isFastDoubleClick()) {
                    ReadingTogetherResponse.ReadingListBean readingListBean = bookAdapter.getData().get(position).t;
                    // The club id is passed only when joined; otherwise an empty string goes
                    // through.
                    DeskBookDetailsActivity.startActivity(getContext(), readingListBean.getBookId(),
                            joined ? clubId : "", true, "clubReadTogetherEnterBookDetail",
                            readingListBean.isIsJoin());
                    ReportShareEventUtils.reportcclick(getContext(), "clubBookStore", String.valueOf(position), "b_" + readingListBean.getBookId(), null, null);
                }
                break;
        }
    }

    @Override
    public void joinResult(boolean success, String bookId) {
        if (success) {
            refreshData();
            presenter.getBookDetail(bookId, false);
        }
    }

    @Override
    public void exitResult(boolean success) {
        refreshData();
    }

    @Override
    public void getBookInfo(final QueryBaseBookResponse.BookBaeInfoEntity bookInfoEntity, boolean isOpen) {
        ReportShareEventUtils.reportClubReadTogetherEnterReader(getActivity(), bookInfoEntity.getBookid());
        // The host's flag makes this report fire only the first time any book is opened from it.
        if (!circleActivity.isReportBookShelve()) {
            ReportAddIntegeral.reportshelvestime(circleActivity, clubId, "2");
            circleActivity.setReportBookShelve();
        }
        Book book;
        book = new Book();
        book.setBookid(bookInfoEntity.getBookid());
        book.setBookName(bookInfoEntity.getBookName());
        book.setBookCover(bookInfoEntity.getCoverImg());
        book.setDownloadUrl(bookInfoEntity.getDownloadUrl());
        book.setAuthorizeid(bookInfoEntity.getAuthorizeid());
        book.setAuthorizename(bookInfoEntity.getAuthorizeName());
        book.setDiscountType(bookInfoEntity.getDiscountType());
        book.setBookAuthor(bookInfoEntity.getAuthor());
        book.setAuthorid(bookInfoEntity.getAuthorid());
        book.setAuthorImg(bookInfoEntity.getAuthorImg());
        book.setTotalSubscribes(bookInfoEntity.getTotalSubscribes());
        // An empty create status is skipped and leaves the Book default; otherwise the string is
        // parsed as an integer.
        if (!TextUtil.isEmpty(bookInfoEntity.getCreateStatus())) {
            book.setCreateStatus(Integer.valueOf(bookInfoEntity.getCreateStatus()));
        }
        book.setFeeFlag(bookInfoEntity.getFeeFlag());
        ApiUtils.addBookInfoToDb(getActivity(), book);
        //打开阅读
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> pageJson = new HashMap<>();
                // The club id goes to the reader only for members.
                pageJson.put("clubId", joined ? clubId : "");
                BookReadingUtils.openBook(circleActivity, bookInfoEntity.getBookid(), pageJson);
            }
        }, 50);
    }

    @Override
    public void showJoinConfirmDialog() {
        openJoinClubDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshEvent event) {
        if (event.isFresh()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        super.onDestroy();
    }

    /**
     * Clears exposure tags, resets paging and the section flags, then requests page 0. Skipping
     * the flag reset would let fillAllBookMap omit store and hot headers on a reloaded list.
     */
    public void refreshData() {
        stopRealVisible();
        pageNo = 0;
        hasHotSection = false;
        hasMineSection = false;
        hasStoreSection = false;
        presenter.getReadingPartyBookStoreList(clubId, pageNo, "", filterTab, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("join_or_exit_success".equals(event.getMsg()) && event.getClubId().equals(clubId)) {
            if (event.isJoin()) {
                joined = true;
            } else {
                joined = false;
            }
        }
    }

    @Override
    public void joinClubresult(boolean success, boolean isOperateClub) {
        if (success) {
            joined = true;
            EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, position, true, isOperateClub));
        }
    }

    private void showJoinPrompt() {
        // Confirming asks the presenter to join; joinClubresult or showJoinConfirmDialog report
        // the outcome.
        new PromptCenterDialog(getActivity(), "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                presenter.joinClub(clubId);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    private void openJoinClubDialog() {
        new DialogCommonUtils.Builder(circleActivity).setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String what) {
                        // The text entered in the dialog is sent as the verification message for
                        // this club.
                        presenter.operateclubverifymsg(what, clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                searchEdit.setText("");
                break;
            case R.id.tvAll:
            case R.id.tvAll2:
                selectTab("all", true, false, false, false);
                break;
            case R.id.tvILook:
            case R.id.tvILook2:
                selectTab("mine", false, true, false, false);
                break;
            case R.id.tvRecommend:
            case R.id.tvRecommend2:
                selectTab("store", false, false, true, false);
                break;
            case R.id.tvHot:
            case R.id.tvHot2:
                selectTab("hot", false, false, false, true);
                break;
        }
    }

    /**
     * Selects exactly one tab in each bar, stores the filter and reloads from page 0. The type
     * parameter hides the field of the same name.
     */
    private void selectTab(String type, boolean isAll, boolean isMine, boolean isRecommend, boolean isHot) {
        allTab.setSelected(isAll);
        allTabQuick.setSelected(isAll);
        mineTab.setSelected(isMine);
        mineTabQuick.setSelected(isMine);
        recommendTab.setSelected(isRecommend);
        recommendTabQuick.setSelected(isRecommend);
        hotTab.setSelected(isHot);
        hotTabQuick.setSelected(isHot);
        filterTab = type;
        refreshData();
    }

    /**
     * Collects the book ids of non-header entries, in list order. For example, [header, A, B,
     * header, C] gives "A|B|C".
     */
    private String buildBookIdList() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bookAdapter.getData().size(); i++) {
            if (!bookAdapter.getData().get(i).isHeader) {
                if (i == bookAdapter.getData().size() - 1) {
                    stringBuilder.append(bookAdapter.getItem(i).t.getBookId());
                } else {
                    stringBuilder.append(bookAdapter.getItem(i).t.getBookId()).append("|");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Always stores the string, so a later lazy creation shows it; it is drawn now only when show
     * is true.
     */
    public void setBannerImgs(String bannerImgs, boolean show) {
        bannerParam = bannerImgs;
        if (show) {
            showBanners(bannerParam);
        }
    }

    private void showBanners(String bannerImgs) {
        // One adapter is built on first use and reused for every later banner update.
        if (bannerAdapter == null) {
            bannerAdapter = new DynamicImageAdapter(circleActivity, "1", null);
        }
        // An empty value or the literal text "null" leaves the banner as it was; it is never
        // hidden here.
        if (!TextUtils.isEmpty(bannerImgs) && !bannerImgs.equals("null")) {
            bannerView.setVisibility(View.VISIBLE);
            // The value is split on "|". For example, "a|b" gives two URLs, so the page indicator
            // is shown; a single URL hides the indicator.
            String[] bannerImgsArray = bannerImgs.split("[|]");
            bannerUrls.clear();
            bannerUrls.addAll(Arrays.asList(bannerImgsArray));
            bannerView.setAdapter(bannerAdapter, bannerUrls);
            if (bannerUrls.size() > 1) {
                bannerView.showIndicatorLayout();
            } else {
                bannerView.hideIndicatorLayout();
            }
        }
    }

    @Override
    public void onRealVisible(int pvType, String cpvTripleParams) {
        LogUtils.e("cpv", "ClubBookStore_Tag=" + cpvTripleParams);
        if (!TextUtils.isEmpty(cpvTripleParams)) {
            Map<String, String> paramsMap = new HashMap<>();
            String[] array = cpvTripleParams.split("[|]");
            LogUtils.e("cpv", "上报的组数" + array.length);
            for (int i = 0; i < array.length; i++) {
                Utils.bookAddReportParam(paramsMap, array[i].split(","));
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    String[] ext1And2 = entry.getValue().split(",");
                    LogUtils.e("cpv", "开始上报ClubBookStore==ext0=" + entry.getKey()
                            + ",ext1=" + Utils.bookParamSubstring(ext1And2[0])
                            + ",ext2=" + Utils.bookParamSubstring(ext1And2[1])
                            + ",ext3=" + Utils.bookParamSubstring(ext1And2[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(),
                            Utils.bookParamSubstring(ext1And2[0]),
                            Utils.bookParamSubstring(ext1And2[1]),
                            Utils.bookParamSubstring(ext1And2[2]), null);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            if (searchList.getVisibility() == View.VISIBLE) {
                searchList.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                contentFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean dontSearch = false;
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showShort("请输入成员名称");
            dontSearch = true;
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString();
            presenter.getReadingPartyBookStoreList(clubId, 0, "", "search", keyword);
            searchAdapter.setKeyWords(keyword);
        }
        return dontSearch;
    }
}
