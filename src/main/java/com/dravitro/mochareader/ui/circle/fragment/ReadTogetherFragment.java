/*
 * Shows a club's shared-reading book list as a paged, pull-to-refresh list with four filter tabs
 * and an image banner, hosted by a CircleDetailActivity. The presenter loads pages and hands them
 * back through the ReadTogetherView callbacks, mostly one of the two setPageData overloads. Those
 * overloads wrap each bean in a ClubBookStoreSection and update the paging counter and load-more
 * state. Two copies of the tab row exist: one scrolls inside the list header, the other is a
 * pinned bar that slides in and out on scroll, and both call updateTabs, which restarts paging.
 * Tapping a book when the joined flag is set calls presenter.getBookDetail, whose reply in
 * getBookInfo stores a Book and opens the reader.
 */
package com.dravitro.mochareader.ui.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.ReadTogetHerAdapter;
import com.dravitro.mochareader.behavior.HidingScrollReadListener;
import com.dravitro.mochareader.event.FreshEvent;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.ui.circle.CircleDetailActivity;
import com.dravitro.mochareader.ui.circle.present.ReadTogetherPresent;
import com.dravitro.mochareader.ui.circle.view.ReadTogetherView;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.DynamicImageAdapter;
import com.dravitro.mochareader.ui.readingparty.adapter.ClubBookStoreSection;
import com.dravitro.mochareader.util.ScreenUtil;
import com.luck.picture.lib.tools.DoubleUtils;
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
 * The host context must be a CircleDetailActivity, because onAttach casts it directly and
 * setPageData and getBookInfo call its methods.
 */
public class ReadTogetherFragment extends LazyFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, ReadTogetherView, OnRefreshListener {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private ReadTogetHerAdapter adapter;
    private ReadTogetherPresent presenter;
    private String clubId = "";
    /**
     * Index of the next page to request. refreshData resets it to 0 and each setPageData call
     * raises it by one, so the first load-more after a refresh asks for page 1.
     */
    private int pageNo;
    private CircleDetailActivity activity;
    /**
     * Membership flag checked before item taps and used to decide whether clubId is passed on to
     * book detail and the reader. It is set from the arguments, setJoin, ReadingPartyEvent and
     * joinClubresult.
     */
    private boolean joined;
    /**
     * Holds one of the keys "all", "mine", "store" or "hot", assigned in onClick through
     * updateTabs and sent to the presenter on every request.
     */
    private String selectedTab = "all"; //全部 我看过 会长推荐 书友热读
    private LinearLayout quickLayout;
    private TextView tvAll;
    private TextView tvILook;
    private TextView tvRecommend;
    private TextView tvHot;
    private TextView tvAll2;
    private TextView tvILook2;
    private TextView tvRecommend2;
    private TextView tvHot2;
    private String bannerImgs;
    private int startPosition;
    private String type;
    /**
     * Record which section headers the current list already contains, so a load-more page does not
     * add the recommended or hot header a second time. refreshData clears them.
     */
    private boolean hasMineRead, hasStore, hasHot;
    private View headerView;
    private RelativeLayout emptyLayout;
    private LMBanners banner;
    private DynamicImageAdapter bannerAdapter;
    /**
     * Reused across initBanner calls; it is cleared and refilled rather than replaced.
     */
    private ArrayList<String> bannerList = new ArrayList<>();

    /**
     * Packs the club id, join flag, tab position, type and pipe-separated banner URLs into
     * arguments. onCreateView reads them back, and type and startPosition are later echoed in the
     * ReadingPartyEvent that joinClubresult posts.
     */
    public static ReadTogetherFragment newInstance(String clubId, boolean join, int startPosition, String type, String bannerImgs) {
        ReadTogetherFragment fragment = new ReadTogetherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putBoolean("join", join);
        bundle.putString("type", type);
        bundle.putString("banner", bannerImgs);
        bundle.putInt("position", startPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CircleDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are unpacked here rather than in the lazy callback, so clubId and the join
        // flag are ready before any content is built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getString("clubId");
            joined = bundle.getBoolean("join");
            startPosition = bundle.getInt("position", 0);
            type = bundle.getString("type");
            bannerImgs = bundle.getString("banner");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(final Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The order below matters. initRecycler inflates headerView, which initTopViews needs.
        // initTopViews finds the banner that initBanner uses. Both tab rows must exist before
        // their selection is set, and the presenter must be attached before refreshData sends the
        // first request.
        setContentView(R.layout.fragment_read_together2);
        // The check keeps a repeated lazy creation from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new ReadTogetherPresent(activity);
        presenter.attachView(this);
        initRecycler(contentView);
        initTopViews(headerView);
        initQuickViews(contentView);
        bindRefreshListeners();
        tvAll.setSelected(true);
        tvAll2.setSelected(true);
        refreshData();
        initBanner(bannerImgs);
    }

    private void initTopViews(View headerView) {
        banner = (LMBanners) headerView.findViewById(R.id.banner);
        tvAll = (TextView) headerView.findViewById(R.id.tvAll);
        tvILook = (TextView) headerView.findViewById(R.id.tvILook);
        tvRecommend = (TextView) headerView.findViewById(R.id.tvRecommend);
        tvHot = (TextView) headerView.findViewById(R.id.tvHot);

        tvAll.setOnClickListener(this);
        tvILook.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        emptyLayout = (RelativeLayout) headerView.findViewById(R.id.rlEmpty);

        // Sizes the empty-state area to the screen height left after the banner (68dp), the d_84
        // dimension, the 44dp tab row and the d_316 dimension. For example, a 1920 px screen with
        // those parts at 204, 252, 132 and 948 px leaves 384 px.
        int bannerH = DensityUtil.dp2px(68);
        int mineTopH = getResources().getDimensionPixelSize(R.dimen.d_84);
        int tabH = DensityUtil.dp2px(44);
        int bottomViewH = getResources().getDimensionPixelSize(R.dimen.d_316);
        int statusBarH = ScreenUtil.screenHeight(getActivity()) - bannerH - mineTopH - tabH - bottomViewH;

        // The cast requires the empty layout's parent in the header layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.height = statusBarH;
        emptyLayout.setLayoutParams(layoutParams);

    }

    /**
     * These are the pinned copies of the tabs from the quickLayout2 bar. They share the click
     * handler with the header copies, so either copy selects the same tab.
     */
    private void initQuickViews(View contentView) {
        quickLayout = (LinearLayout) contentView.findViewById(R.id.quickLayout2);

        tvAll2 = (TextView) contentView.findViewById(R.id.tvAll2);
        tvILook2 = (TextView) contentView.findViewById(R.id.tvILook2);
        tvRecommend2 = (TextView) contentView.findViewById(R.id.tvRecommend2);
        tvHot2 = (TextView) contentView.findViewById(R.id.tvHot2);
        tvAll2.setOnClickListener(this);
        tvILook2.setOnClickListener(this);
        tvRecommend2.setOnClickListener(this);
        tvHot2.setOnClickListener(this);
    }

    public void setJoin(boolean b) {
        this.joined = b;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initRecycler(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new ReadTogetHerAdapter();

        // The header is inflated with no parent and added as the adapter's header, so the banner,
        // tab row and empty area scroll together with the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_scroll, null);
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The scroll callbacks slide the pinned tab bar out or in, and hide it outright through
        // onFirstVisible.
        recyclerView.addOnScrollListener(new HidingScrollReadListener() {
            @Override
            public void onHide() {
                hideQuickLayout();
            }

            @Override
            public void onShow() {
                showQuickLayout();
            }

            @Override
            public void onFirstVisible() {
                quickLayout.setVisibility(View.GONE);
            }
        });
    }

    private void hideQuickLayout() {
        // The bar is set to GONE only after the 300 ms slide-up has had time to play. Hiding it at
        // once would cut the animation off.
        quickLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickLayout.setVisibility(View.GONE);
            }
        }, 300);
        quickLayout.animate().translationY(-DensityUtil.dp2px(44)).setDuration(300).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showQuickLayout() {
        // The bar is made visible before it slides back to its resting position, so the slide-down
        // can be seen.
        quickLayout.setVisibility(View.VISIBLE);
        quickLayout.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator(2));
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        // The adapter's load-more is bound to the same RecyclerView, so reaching the end of the
        // list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * 无数据
     */
    @Override
    public void setNoData() {
        // The empty layout sits inside the scrolling header, so the tabs stay usable while it is
        // shown.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 已加载全部内容
     */
    @Override
    public void setLoadNoMore(boolean isRefresh) {
        // isRefresh is passed through to the adapter's loadMoreEnd, so a refresh that ends paging
        // can be treated apart from a load-more that does.
        adapter.loadMoreEnd(isRefresh);
    }

    /**
     * 请求失败
     */
    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Load-more is turned back on here because onRefresh turned it off when the refresh
        // started.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ReadingTogetherResponse.ReadingListBean> pageList, int bookNum) {
        // The page counter goes up even for an empty page. After a refresh returns, pageNo is 1.
        addPageNo();
        int pageSize = pageList.size();
        // A refresh always replaces the list, even with an empty page, and then toggles the empty
        // state. A load-more with no items leaves the list untouched.
        if (isRefresh) {
            addListData(isRefresh, pageList);
            if (pageSize == 0) {
                setNoData();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (pageSize > 0) {
                addListData(isRefresh, pageList);
            }
        }
        // a full page of 10 means more may follow
        if (pageSize != 0 && pageSize % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }
        // Passes the total book count from the response to the host activity.
        activity.setTabBookNum(bookNum);
    }

    private void addListData(boolean isRefresh, List<ReadingTogetherResponse.ReadingListBean> pageList) {
        if (isRefresh) {
            List<ClubBookStoreSection> mData = new ArrayList<>();
            for (int i = 0; i < pageList.size(); i++) {
                ReadingTogetherResponse.ReadingListBean readingListBean = pageList.get(i);
                // Every bean is flagged as mine-read only while the "mine" tab is active. That
                // flag is what onItemLongClick checks before offering deletion.
                readingListBean.setMineRead(selectedTab.equals("mine"));
                mData.add(new ClubBookStoreSection(readingListBean));
            }
            adapter.setNewData(mData);
        } else {
            List<ClubBookStoreSection> list = new ArrayList<>();
            for (int i = 0; i < pageList.size(); i++) {
                ReadingTogetherResponse.ReadingListBean readingListBean = pageList.get(i);
                readingListBean.setMineRead(selectedTab.equals("mine"));
                list.add(new ClubBookStoreSection(readingListBean));
            }
            adapter.addData(list);
        }
    }

    @Override
    public void setPageData(boolean isRefresh, ReadingTogetherResponse.ClubAllBookMap dataMap, int bookNum) {
        addPageNo();
        int pageSize = dataMap.getHotList().size() + dataMap.getMineReadList().size() + dataMap.getStoreList().size();
        if (isRefresh) {
            setBookMapData(isRefresh, dataMap);
            if (pageSize == 0) {
                setNoData();
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (pageSize > 0) {
                setBookMapData(isRefresh, dataMap);
            }
        }
        // a full page of 10 means more may follow
        if (pageSize != 0 && pageSize % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }
        activity.setTabBookNum(bookNum);
    }

    private void setBookMapData(boolean isRefresh, ReadingTogetherResponse.ClubAllBookMap dataMap) {
        // On refresh the list is rebuilt in a fixed order: mine-read, then recommended, then hot.
        // Each non-empty group gets its own header entry, and the matching has-flag is set.
        if (isRefresh) {
            List<ClubBookStoreSection> mData = new ArrayList<>();

            if (dataMap.getMineReadList().size() > 0) {
                mData.add(new ClubBookStoreSection(true, "我看过的"));
                hasMineRead = true;
                for (int i = 0; i < dataMap.getMineReadList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean minReadBookBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getMineReadList().get(i);
                    minReadBookBean.setMineRead(true);
                    mData.add(new ClubBookStoreSection(minReadBookBean));
                }
            }

            if (dataMap.getStoreList().size() > 0) {
                mData.add(new ClubBookStoreSection(true, "会长推荐"));
                hasStore = true;
                for (int j = 0; j < dataMap.getStoreList().size(); j++) {
                    ReadingTogetherResponse.ReadingListBean readTogetherBookBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getStoreList().get(j);
                    mData.add(new ClubBookStoreSection(readTogetherBookBean));
                }
            }

            if (dataMap.getHotList().size() > 0) {
                mData.add(new ClubBookStoreSection(true, "书友热读"));
                hasHot = true;
                for (int k = 0; k < dataMap.getHotList().size(); k++) {
                    ReadingTogetherResponse.ReadingListBean bookHotReadingBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getHotList().get(k);
                    mData.add(new ClubBookStoreSection(bookHotReadingBean));
                }
            }

            adapter.setNewData(mData);
        } else {
            List<ClubBookStoreSection> list = new ArrayList<>();

            // On load-more, mine-read items are appended without a header. The recommended and hot
            // headers are added only if no earlier page of this refresh already added them, and
            // that is decided by hasStore and hasHot.
            if (dataMap.getMineReadList().size() > 0) {
                for (int i = 0; i < dataMap.getMineReadList().size(); i++) {
                    ReadingTogetherResponse.ReadingListBean minReadBookBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getMineReadList().get(i);
                    minReadBookBean.setMineRead(true);
                    list.add(new ClubBookStoreSection(minReadBookBean));
                }
            }

            if (dataMap.getStoreList().size() > 0) {
                if (!hasStore) {
                    list.add(new ClubBookStoreSection(true, "会长推荐"));
                    hasStore = true;
                }
                for (int j = 0; j < dataMap.getStoreList().size(); j++) {
                    ReadingTogetherResponse.ReadingListBean readTogetherBookBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getStoreList().get(j);
                    list.add(new ClubBookStoreSection(readTogetherBookBean));
                }
            }

            if (dataMap.getHotList().size() > 0) {
                if (!hasHot) {
                    list.add(new ClubBookStoreSection(true, "书友热读"));
                    hasHot = true;
                }
                for (int k = 0; k < dataMap.getHotList().size(); k++) {
                    ReadingTogetherResponse.ReadingListBean bookHotReadingBean = (ReadingTogetherResponse.ReadingListBean) dataMap.getHotList().get(k);
                    list.add(new ClubBookStoreSection(bookHotReadingBean));
                }
            }

            adapter.addData(list);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is paused so a paging request cannot run alongside the refresh. finishRefresh
        // turns it back on.
        adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the "all" tab sends the pipe-joined ids of the books already shown. The other tabs,
        // and every refresh, send an empty string.
        if (!"all".equals(selectedTab)) {
            presenter.getReadingPartyBookStoreList(clubId, pageNo, "", selectedTab);
        } else {
            presenter.getReadingPartyBookStoreList(clubId, pageNo, buildBookIds(), selectedTab);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Non-members get the join prompt instead. Members trigger a detail request whose reply
        // arrives in getBookInfo.
        if (!joined) {
            showJoinDialog();
        } else {
            ClubBookStoreSection clubBookStoreSection = (ClubBookStoreSection) this.adapter.getData().get(position);
            final ReadingTogetherResponse.ReadingListBean bookBean = clubBookStoreSection.t;
            // Entries whose t is null are skipped.
            if (bookBean != null) {
                presenter.getBookDetail(bookBean.getBookId(), false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ClubBookStoreSection clubBookStoreSection = (ClubBookStoreSection) this.adapter.getData().get(position);
        final ReadingTogetherResponse.ReadingListBean bookBean = clubBookStoreSection.t;
        // Only books flagged as mine-read offer the delete prompt. The method returns true in
        // every case, so the long press is always consumed.
        if (bookBean != null && bookBean.isMineRead()) {
            new PromptCenterDialog(getActivity(), "是否将此书从列表中删除", "", true, "1", true, "确认删除", new Complete() {
                @Override
                public void confirm() {
                    presenter.cancelClubTogetherReading(clubId, bookBean.getBookId());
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
                // Fast repeated taps are ignored. The club id is passed to book detail only for
                // members.
                if (!DoubleUtils.isFastDoubleClick()) {
                    ClubBookStoreSection searchBookDto = (ClubBookStoreSection) this.adapter.getData().get(position);
                    final ReadingTogetherResponse.ReadingListBean bookBean = searchBookDto.t;
                    // 点击书籍事件上报
                    ReportShareEventUtils.reportClubReadTogetherEnterBookDetail(getContext(),bookBean.getBookId());
                    DeskBookDetailsActivity.startActivity(getContext(), bookBean.getBookId(),joined?clubId:"",true,"clubReadTogetherEnterBookDetail",bookBean.isIsJoin());
                }
                break;
        }
    }

    @Override
    public void joinResult(boolean success, String bookId) {
        // After a successful join, the list reloads and the book the join was made for is opened
        // through the detail request.
        if (success) {
            refreshData();
            presenter.getBookDetail(bookId, false);
        }
    }

    @Override
    public void exitResult(boolean success) {
        // Reloads the list whether or not the exit succeeded.
        refreshData();
    }

    @Override
    public void getBookInfo(final QueryBaseBookResponse.BookBaeInfoEntity data, boolean success) {
        ReportShareEventUtils.reportClubReadTogetherEnterReader(getActivity(),data.getBookid());

        // The shelf-time report is sent at most once per host activity, because the activity's own
        // flag is set right after it.
        if (!activity.isReportBookShelve()) {
            ReportAddIntegeral.reportshelvestime(activity, clubId, "2");
            activity.setReportBookShelve();
        }

        // Copies the detail response into a Book entity and stores it through ApiUtils before the
        // reader is opened 50 ms later.
        Book book = new Book();
        book.setBookid(data.getBookid());
        book.setBookName(data.getBookName());
        book.setBookCover(data.getCoverImg());
        book.setDownloadUrl(data.getDownloadUrl());
        book.setAuthorizeid(data.getAuthorizeid());
        book.setAuthorizename(data.getAuthorizeName());
        book.setDiscountType(data.getDiscountType());
        book.setBookAuthor(data.getAuthor());
        book.setAuthorid(data.getAuthorid());
        book.setAuthorImg(data.getAuthorImg());
        ApiUtils.addBookInfoToDb(getActivity(), book);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The reader gets the club id only when the user is a member, otherwise an empty
                // string.
                params.put("clubId", joined ? clubId : "");
                BookReadingUtils.openBook(activity, data.getBookid(), params);
            }
        }, 50);

    }

    @Override
    public void showJoinConfirmDialog() {
        showJoinVerifyDialog();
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
        super.onDestroy();
    }

    /**
     * Resets paging and the section-header flags, then asks for page 0 of the current tab with no
     * excluded ids. Both the tab switch and event-driven reloads go through here.
     */
    public void refreshData() {
        pageNo = 0;
        hasHot = false;
        hasMineRead = false;
        hasStore = false;
        presenter.getReadingPartyBookStoreList(clubId, pageNo, "", selectedTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        // Only acts on join or exit results for this fragment's own club.
        if ("join_or_exit_success".equals(event.getMsg()) && event.getClubId().equals(clubId)) {
            if (event.isJoin()) {
                joined = true;
            } else {
                joined = false;
            }
        }
    }

    @Override
    public void joinClubresult(boolean isSuccess, boolean isDirectlyJoin) {
        if (isSuccess) {
            joined = true;
            // Broadcasts the join. Because this fragment is registered too, it receives its own
            // event, which sets joined to true again.
            EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, startPosition, true, isDirectlyJoin));
        }
    }

    /**
     * 加入共读
     */
    private void showJoinDialog() {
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

    /**
     * 获取加入共读验证消息
     */
    private void showJoinVerifyDialog() {
        // The text the user enters in the confirm dialog is sent to the presenter as the join
        // verification message for this club.
        new DialogCommonUtils.Builder(activity).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String str) {
                presenter.operateclubverifymsg(str, clubId);
            }
        }).createJoinClubConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        // Each header tab and its pinned twin map to the same tab key.
        if (v.getId() == R.id.tvAll || v.getId() == R.id.tvAll2) {
            updateTabs("all", true, false, false, false);
        } else if (v.getId() == R.id.tvILook || v.getId() == R.id.tvILook2) {
            updateTabs("mine", false, true, false, false);
        } else if (v.getId() == R.id.tvRecommend || v.getId() == R.id.tvRecommend2) {
            updateTabs("store", false, false, true, false);
        } else if (v.getId() == R.id.tvHot || v.getId() == R.id.tvHot2) {
            updateTabs("hot", false, false, false, true);
        }
    }

    /**
     * Keeps both tab rows showing the same selection. selectedTab is assigned before refreshData
     * so the request and addListData both use the new tab.
     */
    private void updateTabs(String tab, boolean all, boolean mine, boolean store, boolean hot) {
        tvAll.setSelected(all);
        tvAll2.setSelected(all);
        tvILook.setSelected(mine);
        tvILook2.setSelected(mine);
        tvRecommend.setSelected(store);
        tvRecommend2.setSelected(store);
        tvHot.setSelected(hot);
        tvHot2.setSelected(hot);
        selectedTab = tab;
        refreshData();
    }


    /**
     * Joins the book ids of non-header entries with "|". For example, the data [header, A, B]
     * gives "A|B".
     */
    private String buildBookIds() {
        StringBuilder bookIds = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!((ClubBookStoreSection) adapter.getData().get(i)).isHeader) {
                if (i == adapter.getData().size() - 1) {
                    bookIds.append(((ClubBookStoreSection) adapter.getItem(i)).t.getBookId());
                } else {
                    bookIds.append(((ClubBookStoreSection) adapter.getItem(i)).t.getBookId()).append("|");
                }

            }
        }
        return bookIds.toString();
    }

    /**
     * Always stores the banner string but rebuilds the banner only when count is true. The banner
     * view must already exist, so this should follow the lazy creation.
     */
    public void setBannerImgs(String bannerImgs, boolean count) {
        this.bannerImgs = bannerImgs;
        if (count) {
            initBanner(bannerImgs);
        }
    }


    private void initBanner(String bannerImgs) {
        // The image adapter is created once and reused by every later call.
        if (bannerAdapter == null) {
            bannerAdapter = new DynamicImageAdapter(activity,"1", null);
        }
        // An empty value or the literal text "null" leaves the banner exactly as it was. The
        // pattern "[|]" splits on a literal pipe, so "a.jpg|b.jpg" gives two images and shows the
        // indicator, while a single image hides it.
        if (!TextUtils.isEmpty(bannerImgs) && !bannerImgs.equals("null")) {
            banner.setVisibility(View.VISIBLE);
            String[] split = bannerImgs.split("[|]");
            bannerList.clear();
            bannerList.addAll(Arrays.asList(split));
            banner.setAdapter(bannerAdapter, bannerList);
            if (bannerList.size() > 1) {
                banner.showIndicatorLayout();
            } else {
                banner.hideIndicatorLayout();
            }
        }
    }
}
