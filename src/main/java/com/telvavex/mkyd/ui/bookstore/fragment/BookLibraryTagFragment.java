/*
 * Builds and drives one tag page of the book library: a list header holding a banner carousel,
 * child-tag chips, an optional free-with-countdown block and category blocks, followed by a paged
 * like/recommend list. onCreateViewLazy reads the tag id, wires the recycler before the header
 * (initHeader adds its view to likeRecommendAdapter, so the adapter must already exist), then asks
 * the presenter for cached and network data. The presenter answers through the BookLibraryTagView
 * setters, which fill the adapters. bannerList and currentBannerIndex are shared by the carousel,
 * the top-background ScrollEvent posts and banner impression reports. categoryBookIds feeds the
 * per-category swap request, and BaseRealVisibleUtil calls back into onRealVisible to report what
 * is on screen.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MainRefreshWhiteHeader;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.bookstore.activity.SchoolActivity;
import com.telvavex.mkyd.ui.bookstore.activity.SpecialTopicListActivity;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryCategoryAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryChildTypeAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryFreeAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryLikeRecommendAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibrarySpecialAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.BookLibraryTagPresenter;
import com.telvavex.mkyd.ui.bookstore.view.BookLibraryTagView;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.login.activity.InterestChooseActivity;
import com.telvavex.mkyd.widget.group.BookstoreGroupView;
import com.telvavex.mkyd.widget.group.CountDownView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 书库存库标签页
 */

public class BookLibraryTagFragment extends LazyFragment implements RealVisibleInterface.OnRealVisibleListener, RecyclerArrayAdapter.OnLoadMoreListener,
        BookLibraryTagView {
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * BaseActivity subclass; a different host throws ClassCastException there.
     */
    private BaseActivity activity;
    private BookLibraryTagPresenter presenter;
    private String tagId;//标签id
    private String bookIds;//书的id集合
    private String lastBookId;//上一页最后一条的ID
    private boolean likeRecommendReset;//猜你喜欢刷新
    private boolean isSelectedTag;//是否是精选
    private boolean isFreeTag;//是否是限免
    /**
     * Set only by setBookLibraryLikeRecommendList; until then setUserVisibleHint does not start
     * the carousel or post top-bar events, since header views and banner data may not exist yet.
     */
    private boolean isDataLoaded;//数据已经加载 用于自动展示和自动轮播
    private RefreshLayout refreshLayout;
    private EasyRecyclerView easyRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Created in onCreateViewLazy before initRecycler and initHeader, because the like, free,
     * special and category adapters all receive this same instance. Its visibility callbacks
     * arrive in onRealVisible.
     */
    private BaseRealVisibleUtil realVisibleUtil;//推荐流的上报相关
    private BookLibraryLikeRecommendAdapter likeRecommendAdapter;//推荐
    private View headerView;
    private RelativeLayout topLayout;
    private LMBanners banner;
    private RecyclerView childTagRecycler;//标签分类
    private DynamicImageAdapter bannerAdapter;//广告位Adapter
    private BookLibraryChildTypeAdapter childTypeAdapter;//子标签
    private RelativeLayout freeModelRoot;
    private TextView freeModelText;//免费模式文案
    private LinearLayout freeRootLayout;
    private LinearLayout freeMoreLayout;//限免更多
    private CountDownView countDownView;//倒计时
    private RecyclerView freeRecycler;//限免
    private BookLibraryFreeAdapter freeAdapter;
    private LinearLayout recommendTopicLayout;//推荐专题布局
    private RecyclerView recommendTopicRecycler;//推荐专题列表
    private BookLibrarySpecialAdapter specialAdapter;//推荐专题
    private LinearLayout categoryLayout;//选书类目
    private BookstoreGroupView specialGroupView;//专题的GroupView

    /**
     * Backing data for the banner carousel; bannerImages below is rebuilt from it so that a
     * carousel page index also indexes this list in click handling, background updates and
     * impression reports.
     */
    private List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> bannerList = new ArrayList<>();
    private ArrayList<String> bannerImages = new ArrayList<>();//广告图片
    /**
     * Keyed by category title. The value starts as the comma-joined ids of the first batch; each
     * swap-in appends "|" and the new batch's comma-joined ids, so "|" separates batches and ","
     * separates ids within a batch, with at most ten batches kept.
     */
    private HashMap<String, String> categoryBookIds = new HashMap<>();//推荐分类列表中的ID数据
    /**
     * -1 means no banner data has been shown yet; postTopBgUpdate and onRealVisible skip the
     * banner path while it is negative. refreshBannerView resets it to 0 and the page listener
     * updates it.
     */
    private int currentBannerIndex = -1;//当前展示的banner下标
    /**
     * Filled by the tag-id switch in onCreateViewLazy and passed with book-detail navigation. It
     * stays empty for a tag id that matches no case.
     */
    private String enterWay = "";
    /**
     * Screen-top band excluded from visibility checks, in pixels. For example, 108dp at density 3
     * is 324px, plus a 72px status bar gives 396px.
     */
    private int realVisibleOffset = SizeUtils.dp2px(108) + TitleBarLayout.getStatusBarHeight();

    /**
     * Banner indexes already reported as impressions while the page is visible. stopBanner empties
     * it, so each return to the page reports every banner again once.
     */
    private ArrayList<String> reportedBannerIndexes = new ArrayList<>();//已经成功上报过的banner

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * Factory that carries the tag id in the arguments bundle, where onCreateViewLazy reads it
     * back. The id must not be null, because that method switches on it and a switch on a null
     * String throws NullPointerException.
     */
    public static BookLibraryTagFragment newInstance(String tagId) {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        BookLibraryTagFragment fragment = new BookLibraryTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the pager makes the page visible after data has arrived, this resumes auto-scroll,
        // re-evaluates the top bar state and re-sends the current banner background. Otherwise it
        // only pauses. stopBanner null-checks its views because this hint can arrive before the
        // view exists.
        if (isVisibleToUser && isDataLoaded) {//在当前页
            startBanner();
            validateTopStatus();
            postTopBgUpdate();
        } else {
            stopBanner();
        }
    }

    private void postTopBgUpdate() {
        // Posts only when the inherited visibility state is 1, so a hidden neighbouring page
        // cannot overwrite the shared top background. The bounds check keeps a stale index valid
        // after bannerList shrinks; for example, index 3 with a two-item list posts nothing.
        if (isVisibleToUserState == 1) {//可见
            LogUtils.i("libtag", tagId + "用户可见");
            if (currentBannerIndex != -1 && bannerList.size() != 0 && bannerList.size() > currentBannerIndex) {
                EventBus.getDefault().post(new ScrollEvent("scroll_book_library_update_top_bg", bannerList.get(currentBannerIndex).background));
            }
        } else {
            LogUtils.i("libtag", tagId + "用户不可见");
        }
    }

    /**
     * 校验top隐藏状态
     */
    public void validateTopStatus() {
        if (null != layoutManager) {
            // Position 0 of the list is the header added in initHeader. findViewByPosition returns
            // null once that row has been recycled off screen, which is treated the same as fully
            // scrolled away.
            View view = layoutManager.findViewByPosition(0);
            // Recomputes the header height from the same formula initHeader uses for the banner.
            // At 1080px width and density 3: displayWidth = 1080 - 120 = 960, 960*120/335 = 343,
            // banner = 343 + 42 = 385, header = 385 + 30 + 45 = 460px.
            int displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
            int bannerHeight = SizeUtils.dp2px(14) + (displayWidth * 120 / 335);
            int headerHeight = bannerHeight + SizeUtils.dp2px(10) + SizeUtils.dp2px(15);
            if (null != view) {//头部有漏出来
                int limitHeight = SizeUtils.dp2px(108) + TitleBarLayout.getStatusBarHeight();
                // With the example height of 460, a header top of -460 or less means the header is
                // fully scrolled away and the "down" event is posted; a top of -200 still shows
                // part of it, so the transparent event is posted instead.
                if (view.getTop() + headerHeight <= 0) {//头部已经被卷上去
                    EventBus.getDefault().post(new ScrollEvent("scroll_book_library_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_book_library_change_transparent"));
                }
            } else {
                EventBus.getDefault().post(new ScrollEvent("scroll_book_library_down"));
            }
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Lazy lifecycle hooks mirror setUserVisibleHint: carousel timing and visibility checks
        // run only while the fragment is resumed.
        startBanner();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        stopBanner();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_book_library_tag);
        // Order matters: realVisibleUtil and the presenter must exist before initRecycler and
        // initHeader, which pass realVisibleUtil into adapters and register the banner with it.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        presenter = new BookLibraryTagPresenter(activity);
        presenter.attachView(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            tagId = bundle.getString("tagId");
            // The tag id chooses the enter-way label. Only "10001" sets isSelectedTag, which
            // enables the free block and the topic and change-tag rows; only "10005" sets
            // isFreeTag, which shows the free-model text. Other ids leave both flags false.
            switch (tagId) {
                case "10001":
                    isSelectedTag = true;//只有精选才有专题
                    enterWay = "librarySelectedEnterBookDetail";
                    break;
                case "10002":
                    enterWay = "libraryBoyEnterBookDetail";
                    break;
                case "10003":
                    enterWay = "libraryGirlEnterBookDetail";
                    break;
                case "10004":
                    enterWay = "libraryPublishEnterBookDetail";
                    break;
                case "10005":
                    enterWay = "libraryFreeEnterBookDetail";
                    isFreeTag = true;
                    break;
                case "10006":
                    enterWay = "libraryOriginalEnterBookDetail";
                    break;
            }
        }
        // The click handler reads bannerList at click time, so it always uses the latest data
        // placed by either setter. index is the carousel position, which matches bannerList
        // because bannerImages is built from it in order.
        bannerAdapter = new DynamicImageAdapter(activity, "3", new DynamicImageAdapter.BannerItemOnClickListener() {
            @Override
            public void onBannerItemClick(LMBanners banner, Context context, int index, String path) {//广告标签点击
                String appScheme = bannerList.get(index).appScheme;
                // Gson returns null for a null or empty scheme string, so the null check skips
                // navigation in that case; the click is still reported below.
                GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                if (null != bean) {
                    bean.setEnterWay(enterWay);
                    IntentUtil.dispatchGTIntent(getActivity(), bean);
                }
                ReportShareEventUtils.reportcclick(activity, "blBanner_" + tagId, null, null, null, bannerList.get(index).appScheme);
            }
        });
        // Views are built before any load call, because the presenter callbacks write straight
        // into childTagRecycler, categoryLayout and the adapters.
        initRefresh(contentView);
        initRecycler();
        initHeader();
        // true means each loader first asks for cached copies and then for network data, so the
        // page can show cached content while the network request is pending.
        loadBanner(true);
        loadCategoryList(true);
        loadLikeRecommend(true);
    }

    private void initRefresh(View root) {
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        MainRefreshWhiteHeader header = new MainRefreshWhiteHeader(activity);
        // Transparent header background with translate style, so the refresh spinner moves with
        // the content over whatever top background is currently shown.
        header.setBackgroundColorId(getResources().getColor(R.color.translate));
        header.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    public void refreshData() {
        // Pull-to-refresh skips the local cache. The free list is reloaded only for the selected
        // tag, because initHeader creates freeAdapter and the countdown listener only in that
        // case.
        loadBanner(false);
        loadCategoryList(false);
        loadLikeRecommend(false);
        if (isSelectedTag) {
            loadFreeList();
        }
    }

    public void startBanner() {
        if (null != banner) {
            // Starting the carousel also re-runs the visibility calculation, so items already on
            // screen when the page becomes visible get reported.
            banner.startImageTimerTask();
        }
        if (null != realVisibleUtil) {
            realVisibleUtil.calculateRealVisible(realVisibleOffset);
        }
    }

    public void stopBanner() {
        if (null != banner) {
            banner.stopImageTimerTask();
        }
        if (null != realVisibleUtil) {
            // Clearing the visible tags and reportedBannerIndexes together lets the next visible
            // period report every item again from scratch.
            realVisibleUtil.clearRealVisibleTag();
        }
        reportedBannerIndexes.clear();
    }

    //######################################################    加载数据  ##############################
    private void loadCategoryList(boolean isLocal) {//加载分类列表
        // Both the cached and the network category lists arrive through
        // setBookLibraryCategoryList, which accepts the "load_local_success" and "load_success"
        // statuses.
        if (isLocal) {
            presenter.getLocalBookLibraryCategoryList(tagId);
        }
        presenter.getBookLibraryCategoryList(tagId);
    }

    private void loadBookList(boolean isLocal) {//加载分类里的列表数据
        likeRecommendReset = true;
        lastBookId = "";//上一页中的最后一条展示数据的bookId
        bookIds = "";//所有数据的bookId
        if (isLocal) {
            presenter.getLocalBookLibraryBookList(tagId);
        }
        presenter.getBookLibraryBookList(lastBookId, tagId, bookIds);
    }

    //加载猜你喜欢
    private void loadLikeRecommend(boolean isLocal) {
        this.likeRecommendReset = true;
        if (isLocal) {
            presenter.getLocalBookLibraryLikeRecommendList(tagId);
        }
        // Requests the first page of the like/recommend list. Results come back through
        // setBookLibraryLikeRecommendList, which also ends the refresh spinner.
        presenter.requestBookLibraryLikeRecommend(tagId, null, null, null, null, true);
    }

    private void loadBanner(boolean isLocal) {
        // Cached banner and child-tag data come back through setBookLibraryLocalBanner and
        // setBookLibraryLocalChildTag; the combined network reply comes back through
        // setBookLibraryBannerAndType.
        if (isLocal) {
            presenter.getLocalBookLibraryBanner(tagId);
            presenter.getLocalBookLibraryChildTag(tagId);
        }
        presenter.getBookLibraryBannerAndType(tagId);
    }

    private void initHeader() {
        // View lookups and decorations run only on the first call, so the banner is registered
        // with realVisibleUtil only once. The adapter and listener setup below runs on every call.
        if (null == headerView) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_book_library_tag_header, null);
            topLayout = (RelativeLayout) headerView.findViewById(R.id.rl_top);
            banner = (LMBanners) headerView.findViewById(R.id.lm_banner);
            // This tag is the impression key that onRealVisible receives for the banner; the
            // "blBanner" prefix routes it into the banner reporting path.
            banner.setTag("blBanner_" + tagId);
            // The banner keeps a 335:120 ratio across the screen width minus 40dp, plus 14dp.
            // validateTopStatus repeats this formula, so the two must change together.
            int displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
            int bannerHeight = SizeUtils.dp2px(14) + (displayWidth * 120 / 335);
            (((RelativeLayout.LayoutParams) banner.getLayoutParams())).height = bannerHeight;
            int totalHeight = bannerHeight + SizeUtils.dp2px(118) + TitleBarLayout.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (totalHeight));
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(15));
            childTagRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_child_tag);
            freeModelRoot = (RelativeLayout) headerView.findViewById(R.id.rl_free_model_root);
            freeModelText = (TextView) headerView.findViewById(R.id.t_free_model);
            freeRootLayout = (LinearLayout) headerView.findViewById(R.id.ll_book_library_free_root);
            freeMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_free_more);
            countDownView = (CountDownView) headerView.findViewById(R.id.count_time);
            freeRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_free);
            categoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_book_library_category);
            SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
            spaceDecoration.setPaddingEdgeSide(false);
            childTagRecycler.addItemDecoration(spaceDecoration);
            // Registering the banner makes realVisibleUtil call onRealVisible with the "blBanner_"
            // tag whenever the carousel is judged visible beyond realVisibleOffset.
            realVisibleUtil.registerView(banner, this);
        }
        if (isSelectedTag) {
            freeMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolActivity.startActivity(activity, 2);
                }
            });
            // The free block is a three-column grid. A tap reports the click and opens book
            // details with a fixed free-with-time enter-way instead of enterWay.
            freeAdapter = new BookLibraryFreeAdapter(activity, realVisibleUtil, tagId);
            freeRecycler.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            freeRecycler.setAdapter(freeAdapter);
            freeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportShareEventUtils.reportcclick(activity, "blFree_" + tagId, position + "",
                            "b_" + freeAdapter.getAllData().get(position).getBookid(), freeAdapter.getAllData().get(position).getSubscribeType(), null);
                    DeskBookDetailsActivity.startActivity(activity, freeAdapter.getAllData().get(position).getBookid(), true, freeAdapter.getAllData().get(position).getSubscribeType(), "libraryFreeWithTimeEnterBookDetail");
                }
            });
            // When the countdown ends the whole free block is hidden; setBookLibraryFreeList shows
            // it again on the next successful load with items.
            countDownView.setTimeListener(new CountDownView.OnCountTimeListener() {
                @Override
                public void finish() {
                    if (null != freeRootLayout) {
                        freeRootLayout.setVisibility(View.GONE);
                    }
                }
            });
            loadFreeList();
        } else {
            freeRootLayout.setVisibility(View.GONE);
        }
        // The free-model banner shows only on the free tag, whose text is filled by
        // setBookLibraryBannerAndType.
        if (isFreeTag) {
            freeModelRoot.setVisibility(View.VISIBLE);
        } else {
            freeModelRoot.setVisibility(View.GONE);
        }

        childTypeAdapter = new BookLibraryChildTypeAdapter(activity, tagId);
        childTypeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The guard skips negative positions. Each tap reports the child tag, then
                // dispatches its scheme; unlike the banner click, a null bean is passed on
                // unchecked.
                if (0 <= position) {
                    ReportShareEventUtils.reportBookLibrarySubCategoryClick(activity, tagId,
                            childTypeAdapter.getAllData().get(position).childtag);
                    String appScheme = childTypeAdapter.getAllData().get(position).appScheme;
                    GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(getActivity(), bean);
                }
            }
        });
        childTagRecycler.setAdapter(childTypeAdapter);
        childTagRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The header is added only once, because a second addHeader would insert the same
        // headerView twice. The onBindView hook is empty because the header's content is filled by
        // the setters, not by binding.
        if (likeRecommendAdapter.getHeaderCount() == 0) {
            likeRecommendAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
    }

    private void loadFreeList() {
        presenter.getBookLibraryFreeList();
    }

    private void loadSpecialList(boolean isLoad) {
        // Unlike the other loaders, this reads either the cache or the network, never both.
        // createRecommendTopicView picks the source from the status of the category list that
        // created it.
        if (isLoad) {
            presenter.getLocalBookLibrarySpecialList();
        } else {
            presenter.getBookLibrarySpecialList();
        }
    }

    private void initRecycler() {
        // EasyRecyclerView starts in its progress state; setBookLibraryLikeRecommendList calls
        // showRecycler once data arrives.
        easyRecyclerView = (EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerview);
        likeRecommendAdapter = new BookLibraryLikeRecommendAdapter(getActivity(), enterWay, tagId, realVisibleUtil);
        easyRecyclerView.setAdapterWithProgress(likeRecommendAdapter);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        easyRecyclerView.setLayoutManager(layoutManager);
        easyRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Visibility is recomputed only when
                // scrolling stops, so items passed over during a fling are not reported.
                switch (newState) {
                    case 0://没有滑动
                        if (null != realVisibleUtil) {
                            realVisibleUtil.calculateRealVisible(realVisibleOffset);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step so the title bar switches between transparent and
                // solid as the header crosses the top, using the 460px-style threshold computed in
                // validateTopStatus.
                validateTopStatus();
            }
        });
        // Turning off change animations stops the default item animator from cross-fading rows
        // when they are updated in place.
        if (easyRecyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) easyRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // This fragment is the load-more listener, so reaching the footer calls onLoadMore.
        // pauseMore there puts the footer into the error state, and tapping it calls resumeMore to
        // try again.
        likeRecommendAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // When the no-more or error footer is tapped, load-more is resumed so the footer
        // becomes active again.
        likeRecommendAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                likeRecommendAdapter.resumeMore();
            }
        });
        likeRecommendAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                likeRecommendAdapter.resumeMore();
            }
        });
    }

    @Override
    public void setBookLibraryBannerAndType(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity data, String status) {
        // Only "load_success" is handled. The banner list is replaced only when the reply has
        // figures, so an empty reply keeps the cached banners; the child-tag row, by contrast, is
        // hidden when the list is empty.
        if (status.equals("load_success")) {
            if (null != data.figureList && data.figureList.size() != 0) {
                // Fills in a missing background by index parity, so positions 0, 2, 4 get the
                // first colour and 1, 3 the second; this keeps a value for postTopBgUpdate to post
                // for every page.
                for (int i = 0; i < data.figureList.size(); i++) {
                    if (TextUtils.isEmpty(data.figureList.get(i).background)) {
                        if (i % 2 == 0) {
                            data.figureList.get(i).background = "#df7385";
                        } else {
                            data.figureList.get(i).background = "#c1b463";
                        }
                    }
                }
                bannerList.clear();
                bannerList.addAll(data.figureList);
                // Rebinding resets currentBannerIndex to 0 and immediately posts that page's
                // background.
                refreshBannerView();
            }
            if (null != data.libraryChildTagList && data.libraryChildTagList.size() != 0) {
                childTagRecycler.setVisibility(View.VISIBLE);
                setChildTags(data.libraryChildTagList);
            } else {
                childTagRecycler.setVisibility(View.GONE);
            }
            if (isFreeTag) {
                // Shown only on the free tag. The total goes through Utils.formatTosepara, while
                // the weekly count is inserted as it is.
                freeModelText.setText("共 " + Utils.formatTosepara(data.totalFreeBook) + " 本免费书籍，本周新增 " + data.weekFreeBook + " 本");
            }
        }
    }

    @Override
    public void setBookLibraryLocalChildTag(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> dataList, int tagId) {
        // The cached child-tag and banner lists are applied only when the second argument is 10
        // and the list is non-empty; any other value leaves the current views unchanged.
        if (tagId == 10 && null != dataList && dataList.size() != 0) {
            LogUtils.i("libtag", "设置本地ChildTag" + dataList.size());
            setChildTags(dataList);
        }
    }

    @Override
    public void setBookLibraryLocalBanner(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> dataList, int eventId) {
        // Applies the same parity defaults as the network path, so cached and network banners post
        // matching backgrounds.
        if (eventId == 10 && null != dataList && dataList.size() != 0) {
            LogUtils.i("libtag", "设置本地banner" + dataList.size());
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.isEmpty(dataList.get(i).background)) {
                    if (i % 2 == 0) {
                        dataList.get(i).background = "#df7385";
                    } else {
                        dataList.get(i).background = "#c1b463";
                    }
                }
            }
            bannerList.clear();
            bannerList.addAll(dataList);
            refreshBannerView();
        }
    }

    private void setChildTags(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> dataList) {
        // Replaces the chips wholesale; both the cached and the network paths go through here, so
        // the later reply wins.
        childTypeAdapter.clear();
        childTypeAdapter.addAll(dataList);
    }

    /**
     * 刷新banner数据
     */

    private void refreshBannerView() {
        // Rebuilds the image list in bannerList order, which keeps carousel page positions equal
        // to bannerList indexes.
        bannerImages.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            bannerImages.add(bannerList.get(i).activityImg);
        }
        banner.setAdapter(bannerAdapter, bannerImages);
        // The page indicator is shown only when there is more than one image.
        if (bannerImages.size() > 1) {
            banner.showIndicatorLayout();
        } else {
            banner.hideIndicatorLayout();
        }
        currentBannerIndex = 0;
        postTopBgUpdate();
        banner.setOnPagerChangeListener(new LMBanners.OnPagerChangeListener() {
            @Override
            public void onPageSelected(int position) {//页面轮播改变
                // Each page change updates the shared index, re-posts the background and, if the
                // banner is on screen beyond realVisibleOffset, re-runs visibility so the new page
                // can be reported once.
                currentBannerIndex = position;
                postTopBgUpdate();
                if (BaseRealVisibleUtil.isVisible(banner, realVisibleOffset)) {
                    if (null != realVisibleUtil) {
                        realVisibleUtil.calculateRealVisible(realVisibleOffset);
                    }
                }
            }
        });
    }

    @Override
    public void setBookLibraryCategoryList(List<BookLibraryCategoryListResponse.CategorylistEntity> dataList, String status) {
        // Rebuilds the whole category area from scratch. categoryBookIds is cleared too, so swap
        // history from before a refresh is lost and restarts from each category's first batch.
        if (status.equals("load_success") || status.equals("load_local_success")) {
            categoryLayout.removeAllViews();
            int count = dataList.size();
            categoryBookIds.clear();
            for (int i = 0; i < count; i++) {
                // createCategoryView returns null for an entry with neither books nor figures;
                // such an entry adds no view here.
                View itemView = createCategoryView(dataList.get(i));
                if (dataList.get(i) != null && dataList.get(i).bookList != null) {
                    categoryBookIds.put(dataList.get(i).titleName, joinBookIds(dataList.get(i).bookList));
                }
                if (itemView != null) {
                    categoryLayout.addView(itemView);
                }
                // On the selected tag, the topic row and the change-tag row always go right after
                // the first entry, even when that entry produced no view. Each rebuild replaces
                // recommendTopicLayout and specialAdapter, so later special-list replies fill the
                // newest row.
                if (isSelectedTag && i == 0) {
                    categoryLayout.addView(createRecommendTopicView(status));
                    categoryLayout.addView(createChangeTagView());
                }
            }
            // Only after network data, the 200ms delay lets the new rows lay out before the
            // "hook_view" event is posted and visibility is measured.
            if (status.equals("load_success")) {
                easyRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MainEvent(0, "hook_view"));
                        if (null != realVisibleUtil) {
                            realVisibleUtil.calculateRealVisible(realVisibleOffset);
                        }
                    }
                }, 200);
            }
        }
    }

    private View createRecommendTopicView(String status) {
        View topicView = LayoutInflater.from(activity).inflate(R.layout.layout_book_library_recommend_topic, null);
        // These fields are overwritten on each call, and setBookLibrarySpecialList writes into
        // whichever row was created last.
        recommendTopicLayout = topicView.findViewById(R.id.ll_recommend_topic);
        recommendTopicRecycler = topicView.findViewById(R.id.recycler_recommend_topic);
        specialGroupView = topicView.findViewById(R.id.group_special);
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(15));
        spaceDecoration.setPaddingEdgeSide(false);
        recommendTopicRecycler.addItemDecoration(spaceDecoration);
        specialGroupView.setOnLookMoreListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                startActivity(intent);
            }
        });

        specialAdapter = new BookLibrarySpecialAdapter(activity, realVisibleUtil, tagId);

        recommendTopicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recommendTopicRecycler.setAdapter(specialAdapter);
        // The horizontal topic strip triggers its own idle-state visibility pass, because sideways
        // scrolling does not move the outer list.
        recommendTopicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case 0://没有滑动
                        if (null != realVisibleUtil) {
                            realVisibleUtil.calculateRealVisible(realVisibleOffset);
                        }
                        break;
                }
            }
        });
        specialAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ReportShareEventUtils.reportcclick(activity, "blSpecial_" + tagId, position + "",
                        "t_" + specialAdapter.getAllData().get(position).getTopicid(), null, null);
                SchoolActivity.startActivity(activity, specialAdapter.getAllData().get(position).getTopicid(), 1);
            }
        });
        // Cached category data leads to the cached topic list, and network data to the network
        // topic list, so the two stay from the same source.
        if (status.equals("load_local_success")) {
            loadSpecialList(true);
        } else {
            loadSpecialList(false);
        }
        return topicView;
    }

    private View createChangeTagView() {
        View changeTagView = LayoutInflater.from(activity).inflate(R.layout.layout_store_change_tag, null);
        TextView changeTagText1 = (TextView) changeTagView.findViewById(R.id.t_change);
        changeTagText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interest-choice screen opens only when Utils.validateUserPermission allows
                // it. It receives the stored sex, age area and tags, plus flags marking that it
                // was opened from here to change tags.
                if (Utils.validateUserPermission(activity)) {
                    Intent intent = new Intent(getActivity(), InterestChooseActivity.class);
                    intent.putExtra("sex", SPConfig.getUserInfo(getActivity(),"sex"));
                    intent.putExtra("ageType", SPConfig.getUserInfo(getActivity(),"ageArea"));
                    intent.putExtra("isMainExist", true);
                    intent.putExtra("fromType", "BookLibraryTagFragment");
                    intent.putExtra("changeTags", true);
                    intent.putExtra("tags", SPConfig.getUserInfo(getActivity(),"tags"));
                    startActivity(intent);
                }
            }
        });
        return changeTagView;
    }

    private View createCategoryView(BookLibraryCategoryListResponse.CategorylistEntity category) {
        View itemView = null;
        // A category with books becomes a titled three-column grid; otherwise one with figures
        // becomes a single small banner; otherwise null is returned.
        if (null != category.bookList && category.bookList.size() != 0) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_book_library_category, null);
            BookstoreGroupView bookstoreGroupView = (BookstoreGroupView) itemView.findViewById(R.id.group_title);
            bookstoreGroupView.setGroupName(category.titleName);
            // Tag "10006" hides the look-more control. All other tags show a swap icon and label
            // whose click runs the swap request below.
            if (tagId.equals("10006")) {//原创频道没有查看更多
                bookstoreGroupView.setIsLookMoreShow(false);
            } else {
                bookstoreGroupView.setGroupMoreIcon(com.dravitro.imsdk.R.drawable.icon_book_library_change);
                bookstoreGroupView.setGroupMoreName("换一换");
            }
            RecyclerView categoryRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_book_library_category);
            // Trims side margins so that three items of 87dp sit about 20dp apart. At 1080px and
            // density 3: 1080/3 = 360, (360 - 261)/2 = 49, which is below 60, so each side margin
            // becomes 60 - 49 = 11px.
            int itemSpace = ScreenUtils.getScreenWidth() / 3;
            if (itemSpace > SizeUtils.dp2px(87)) {
                int space = (itemSpace - SizeUtils.dp2px(87)) / 2;
                if (space < SizeUtils.dp2px(20)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryRecycler.getLayoutParams();
                    int realSpace = SizeUtils.dp2px(20) - space;
                    params.setMarginStart(realSpace);
                    params.setMarginEnd(realSpace);
                }
            }
            categoryRecycler.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            // Each category has its own adapter instance, which the click handler and the swap
            // callback below capture. The row also receives realVisibleUtil so its books can be
            // reported as impressions.
            BookLibraryCategoryAdapter categoryAdapter = new BookLibraryCategoryAdapter(activity, tagId, category, realVisibleUtil, this);
            categoryRecycler.setAdapter(categoryAdapter);
            categoryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportShareEventUtils.reportcclick(activity, "blBlock_" + tagId + "_" + category.categoryid, position + "",
                            "b_" + categoryAdapter.getAllData().get(position).bookid, categoryAdapter.getAllData().get(position).subscribeType, null);
                    DeskBookDetailsActivity.startActivity(activity, categoryAdapter.getAllData().get(position).bookid, true,
                            categoryAdapter.getAllData().get(position).subscribeType, enterWay, category.categoryid, category.titleName);
                }
            });
            categoryAdapter.addAll(category.bookList);
            bookstoreGroupView.setOnLookMoreListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a fast repeated tap so two swap requests are not sent back to back.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (bookstoreGroupView.getImg_more_icon() != null) {
                        AnimationUtils.changeAnimation(bookstoreGroupView.getImg_more_icon());
                    }
                    StringBuilder bookids = new StringBuilder("");
                    // Builds the id list sent with the swap request: every batch of this category
                    // plus only the last batch of every other category, all comma-separated. For
                    // example, {A: "1,2|3,4", B: "5,6|7,8"} clicked on A gives "1,2,3,4,7,8,".
                    if (categoryBookIds.size() != 0) {
                        for (Map.Entry entry : categoryBookIds.entrySet()) {
                            String key = (String) entry.getKey();
                            String val = (String) entry.getValue();
                            if (!TextUtils.isEmpty(val)) {
                                LogUtils.i("libtag", "key=" + key);
                                LogUtils.i("libtag", "value=" + val);
                                String[] values = val.split("[|]");
                                if (key.equals(category.titleName)) {
                                    if (values.length > 1) {
                                        for (int i = 0; i < values.length; i++) {
                                            bookids.append(values[i]).append(",");
                                        }
                                    } else {
                                        bookids.append(values[0]).append(",");
                                    }
                                } else {
                                    if (values.length > 1) {
                                        bookids.append(values[values.length - 1]).append(",");
                                    } else {
                                        bookids.append(values[0]).append(",");
                                    }
                                }
                            }
                        }
                    }
                    String allBookIds = bookids.toString();
                    if (allBookIds.length() > 2) {
                        // Drops the trailing comma from the list above before sending it.
                        allBookIds = allBookIds.substring(0, allBookIds.length() - 1);
                    }
                    LogUtils.e("libtag", "category_bookids=" + allBookIds);
                    // The reply lands in updateChangedBooks. An empty swap list changes nothing,
                    // so the category keeps its current books and history.
                    ApiUtils.querychangebooklist(activity, tagId, category.categoryid, allBookIds, new DefaultObserver(activity) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            updateChangedBooks((BookLibraryChangeBookResponse) data);
                        }

                        public void updateChangedBooks(final BookLibraryChangeBookResponse data) {
                            if (data.changBookList != null && data.changBookList.size() != 0) {
                                categoryAdapter.clear();
                                categoryAdapter.addAll(data.changBookList);
                                // Appends the new batch to this category's history. Once there are
                                // more than nine batches, the oldest is dropped first; for
                                // example, ten stored batches become batches 2 to 10 plus the new
                                // one, so the history stays at ten.
                                String[] values = categoryBookIds.get(category.titleName).split("[|]");
                                if (values.length > 9) {
                                    StringBuilder totalBookids = new StringBuilder("");
                                    for (int i = 0; i < values.length; i++) {
                                        if (i > 0) {
                                            totalBookids.append(values[i]).append("|");
                                        }
                                    }
                                    totalBookids.append(joinBookIds(data.changBookList));
                                    categoryBookIds.put(category.titleName, totalBookids.toString());
                                } else {
                                    StringBuilder totalBookids = new StringBuilder("");
                                    for (int i = 0; i < values.length; i++) {
                                        totalBookids.append(values[i]).append("|");
                                    }
                                    totalBookids.append(joinBookIds(data.changBookList));
                                    categoryBookIds.put(category.titleName, totalBookids.toString());
                                }
                            }
                        }
                    });
                }
            }, tagId + category.titleName);
        } else if (null != category.figureList && category.figureList.size() != 0) {//广告标签
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_book_library_small_banner, null);
            // A random figure is chosen each time the view is built, so a refresh can show a
            // different small banner. The index is also reported on click.
            final int index = new Random().nextInt(category.figureList.size());
            final BookLibraryCategoryListResponse.CategorylistEntity.FigureListEntity entity = category.figureList.get(index);
            ImageView bannerView = (ImageView) itemView.findViewById(R.id.img_banner);
            GlideImageLoader.loadRoundDefaultCornorImage(entity.activityImg, bannerView);
            int displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
            // Same 335-wide ratio as the top banner but 89 high, with no extra padding; for
            // example, a 960px display width gives 960*89/335 = 255px.
            int bannerHeight = (displayWidth * 89 / 335);
            (((LinearLayout.LayoutParams) bannerView.getLayoutParams())).height = bannerHeight;
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation and reporting happen only for a non-empty scheme, so Gson gets a
                    // string to parse here.
                    if (!TextUtils.isEmpty(entity.appScheme)) {
                        ReportShareEventUtils.reportClickLibrarySmallBannerAction(activity, index + "", entity.appScheme);
                        GetUiBean bean = new Gson().fromJson(entity.appScheme, GetUiBean.class);
                        bean.setEnterWay(enterWay);
                        IntentUtil.dispatchGTIntent(getActivity(), bean);
                    }
                }
            });
        }
        return itemView;
    }

    @Override
    public void setBookLibraryBookList(BookLibraryBookListResponse data, String status) {

    }

    @Override
    public void setBookLibrarySpecialList(List<SpecialTopicListResponse.BookSpecialListBean> data, String status) {
        // Any status other than "load_success" hides the topic row. On success at most the first
        // five topics are shown; for example, eight topics leave the first five.
        if (!status.equals("load_success")) {
            recommendTopicLayout.setVisibility(View.GONE);
        } else {
            recommendTopicLayout.setVisibility(View.VISIBLE);
            specialAdapter.clear();
            if (data.size() <= 5) {
                specialAdapter.addAll(data);
            } else {
                for (int i = 0; i < 5; i++) {
                    specialAdapter.add(data.get(i));
                }
            }
        }
    }

    @Override
    public void setBookLibraryFreeList(final BookInfoResponse data, String status) {
        // A failed load hides the free block. A successful but empty one also stops the countdown,
        // so its finish listener does not fire for a hidden block.
        if (!status.equals("load_success")) {
            freeRootLayout.setVisibility(View.GONE);
        } else {
            if (null != data.getList() && data.getList().size() != 0) {
                freeRootLayout.setVisibility(View.VISIBLE);
                freeAdapter.clear();
                freeAdapter.addAll(data.getList());
                LogUtils.i("libtag", "data.getEndTime()=" + data.getEndTime());
                // The countdown takes the reply's end time; when it reaches zero, the listener set
                // in initHeader hides the block.
                countDownView.setEndTime(data.getEndTime());
            } else {
                countDownView.stopCountDown();
                freeRootLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setBookLibraryLikeRecommendList(List<BookLibraryLikeRecommendResponse.BookListEntity> dataList, int flag, boolean more) {
        // isMore decides in onLoadMore whether to request another page. Marking data as loaded
        // lets later visibility hints start the carousel.
        this.isMore = more;
        isDataLoaded = true;
        if (null != easyRecyclerView) {
            easyRecyclerView.showRecycler();
        }
        // Every reply ends the pull-to-refresh spinner, whichever flag it carries.
        refreshLayout.finishRefresh();
        // Flag 1 replaces the list; flags 3 and 10 append to it; flag 4 stops the load-more
        // footer; any other flag only updates isMore and the spinner. More than one entry selects
        // TYPE_LIKE, one or none selects TYPE_RECOMMEND.
        switch (flag) {
            case 1:
                if (dataList.size() > 1) {//有标题
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_LIKE);
                } else {
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_RECOMMEND);
                }
                likeRecommendAdapter.clear();
                likeRecommendAdapter.addAll(dataList);
                break;
            case 3:
                if (dataList.size() > 1) {//有标题
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_LIKE);
                } else {
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_RECOMMEND);
                }
                likeRecommendAdapter.addAll(dataList);
                break;
            case 10:
                if (dataList.size() > 1) {//有标题
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_LIKE);
                } else {
                    likeRecommendAdapter.setType(BookLibraryLikeRecommendAdapter.TYPE_RECOMMEND);
                }
                likeRecommendAdapter.addAll(dataList);
                break;
            case 4:
                likeRecommendAdapter.stopMore();
                break;
            default:
                break;
        }
    }


    //####################################################  销毁 ######################################
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Releases visibility tracking, detaches the view and nulls the presenter. onLoadMore
        // checks the presenter for null, so a late footer trigger after this does nothing.
        if (null != realVisibleUtil) {
            realVisibleUtil.release();
        }
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        if (null != countDownView) {
            // Stopping the countdown keeps its finish callback from touching freeRootLayout after
            // the view is gone.
            countDownView.stopCountDown();
        }
    }

    //   #####################################加载更多  ###########################

    @Override
    public void onLoadMore() {
        // Without a network connection, pauseMore puts the footer into the error state, and
        // tapping it calls resumeMore to try again.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            likeRecommendAdapter.pauseMore();
            return;
        }
        // With no more pages reported, stopMore shows the no-more footer. Otherwise the ids of
        // everything loaded so far are sent with the next-page request.
        if (!isMore) {
            likeRecommendAdapter.stopMore();
        } else {
            bookIds = joinLikeBookIds(likeRecommendAdapter.getAllData());
            likeRecommendReset = false;
            if (null != presenter) {
                presenter.loadMoreBookLibraryLikeRecommend(tagId, null, null, bookIds, null);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh spinner even if no list reply arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void fail() {
    }

    @Override
    public void success() {
    }


    private String joinBookIds(List<BookLibraryBookEntity> bookEntities) {
        // Joins the ids with commas and drops the trailing one; for example, ids 7 and 9 give
        // "7,9". An empty list, or a lone empty id that gives just ",", returns "".
        if (bookEntities.size() == 0) {
            return "";
        }
        StringBuilder bookids = new StringBuilder();
        for (int i = 0; i < bookEntities.size(); i++) {
            bookids.append(bookEntities.get(i).bookid);
            bookids.append(",");
        }
        String joinedIds = bookids.toString();
        if (joinedIds.length() >= 2) {
            LogUtils.e("libtag", "category_bookids=" + joinedIds.substring(0, joinedIds.length() - 1));
            return joinedIds.substring(0, joinedIds.length() - 1);
        } else {
            return "";
        }
    }

    private String joinTagBookIds(List<BookLibraryBookListResponse.TagBooksMapEntity> bookEntities) {
        if (bookEntities.size() == 0) {
            return "";
        }
        StringBuilder bookids = new StringBuilder();
        for (int i = 0; i < bookEntities.size(); i++) {
            if (null != bookEntities.get(i).tagBookList && bookEntities.get(i).tagBookList.size() != 0) {
                for (int j = 0; j < bookEntities.get(i).tagBookList.size(); j++) {
                    bookids.append(bookEntities.get(i).tagBookList.get(j).bookid);
                    bookids.append("|");
                }
            }
            if (null != bookEntities.get(i).bookList && bookEntities.get(i).bookList.size() != 0) {
                for (int j = 0; j < bookEntities.get(i).bookList.size(); j++) {
                    bookids.append(bookEntities.get(i).bookList.get(j).bookid);
                    bookids.append("|");
                }
            }
        }
        String joinedIds = bookids.toString();
        if (joinedIds.length() >= 2) {
            LogUtils.e("libtag", "bookids=" + joinedIds.substring(0, joinedIds.length() - 1));
            return joinedIds.substring(0, joinedIds.length() - 1);
        } else {
            return "";
        }
    }

    private String joinLikeBookIds(List<BookLibraryLikeRecommendResponse.BookListEntity> listBookList) {
        // Only entries with a non-empty inner list contribute: first the entry's own id if
        // present, then every inner id, joined with "|". For example, entry A (id 1, inner 2 and
        // 3) plus entry B with no inner list give "1|2|3".
        if (listBookList.size() == 0) {
            return "";
        }
        StringBuilder bookids = new StringBuilder();
        for (int i = 0; i < listBookList.size(); i++) {
            if (null != listBookList.get(i).list && listBookList.get(i).list.size() != 0) {
                if (!TextUtils.isEmpty(listBookList.get(i).bookid)) {
                    bookids.append(listBookList.get(i).bookid);
                    bookids.append("|");
                }
                for (int j = 0; j < listBookList.get(i).list.size(); j++) {
                    bookids.append(listBookList.get(i).list.get(j).bookid);
                    bookids.append("|");
                }
            }
        }
        String joinedIds = bookids.toString();
        if (joinedIds.length() >= 2) {
            LogUtils.e("libtag", "like_recommend_bookids=" + joinedIds.substring(0, joinedIds.length() - 1));
            return joinedIds.substring(0, joinedIds.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public void onRealVisible(int viewTag, String mParams) {
        LogUtils.e("cpv", "展示的view的tag=" + mParams);
        // The tag string can hold several groups joined by "|"; each group is routed by its
        // prefix. Block and list groups go through Utils.bookAddReportParam, while banner groups
        // are keyed by the current page index.
        if (!TextUtils.isEmpty(mParams)) {
            Map<String, String> paramsMap = new HashMap<>();
            String[] tagParts = mParams.split("[|]");
            LogUtils.e("cpv", "上报的组数" + tagParts.length);
            for (int i = 0; i < tagParts.length; i++) {
                if (tagParts[i].startsWith("blBlock")) {
                    Utils.bookAddReportParam(paramsMap, tagParts[i].split(","));
                } else if (tagParts[i].startsWith("blBanner")) {
                    // The banner is reported by the current carousel page, not by the tag. Each
                    // page index is reported at most once until stopBanner clears the list.
                    String bannerIndex = String.valueOf(currentBannerIndex);
                    LogUtils.e("cpv", "banner=" + tagParts[i] + "_" + bannerIndex + ",bannerMemory=" + reportedBannerIndexes.size());
                    if (!reportedBannerIndexes.contains(bannerIndex)) {
                        reportedBannerIndexes.add(bannerIndex);
                        paramsMap.put(tagParts[i], bannerIndex);
                    }
                } else if (tagParts[i].startsWith("blLike") || tagParts[i].startsWith("blFree")
                        || tagParts[i].startsWith("blSpecial")
                        || tagParts[i].startsWith("blMainRecommend")
                        || tagParts[i].startsWith("blMainGuessLike")) {
                    Utils.bookAddReportParam(paramsMap, tagParts[i].split(","));
                }
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            // Nothing is sent when no group produced a parameter, for example when only
            // already-reported banner pages are visible.
            if (paramsMap.size() == 0) {
                return;
            } else {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    // For book groups, the stored value is split on commas, and its first three
                    // parts go through Utils.bookParamSubstring to become ext1 to ext3 of the
                    // impression report.
                    if (entry.getKey().contains("blBlock") || entry.getKey().contains("blLike")
                            || entry.getKey().contains("blFree")
                            || entry.getKey().contains("blSpecial")
                            || entry.getKey().contains("blMainRecommend")
                            || entry.getKey().contains("blMainGuessLike")) {
                        String[] paraMap = entry.getValue().split(",");
                        LogUtils.e("cpv", "开始上报=" + "ext0=" + entry.getKey()
                                + ",ext1=" + Utils.bookParamSubstring(paraMap[0])
                                + ",ext2=" + Utils.bookParamSubstring(paraMap[1])
                                + ",ext3=" + Utils.bookParamSubstring(paraMap[2]));
                        ReportShareEventUtils.reportcpv(activity, entry.getKey(), Utils.bookParamSubstring(paraMap[0]), Utils.bookParamSubstring(paraMap[1]), Utils.bookParamSubstring(paraMap[2]), null);
                    } else if (entry.getKey().contains("blBanner")) {
                        // With no banner data or a negative index, this returns from the whole
                        // method, so map entries not yet reached in this pass are not reported.
                        if (bannerList.size() == 0 || currentBannerIndex < 0) {
                            return;
                        }
                        String appScheme = bannerList.get(currentBannerIndex).appScheme;
                        String ext2 = "";
                        String ext3 = "";
                        String ext4 = "";
                        // Derives the report fields from the current banner's scheme: ext4 is the
                        // scheme name, ext2 is a prefixed target id with "|m_" and the mid
                        // appended when present, and ext3 is the subscribe type for book details.
                        // A scheme that fails to parse leaves all three empty, and the catch keeps
                        // that from stopping the report.
                        if (!TextUtils.isEmpty(appScheme)) {
                            try {
                                GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                                if (null != bean) {
                                    ext4 = bean.getSchemeName();
                                    // A scheme name not listed here leaves ext2 empty unless a mid
                                    // is present, in which case ext2 becomes "m_" plus the mid.
                                    switch (bean.getSchemeName()) {
                                        case "bookDetail":
                                            ext2 = "b_" + bean.getBookid();
                                            if (!TextUtils.isEmpty(bean.getSubscribeType())) {
                                                ext3 = bean.getSubscribeType();
                                            }
                                            break;
                                        case "personInfo":
                                            ext2 = "mu_" + bean.getUserid();
                                            break;
                                        case "dynamicDetail":
                                            ext2 = "d_" + bean.getDynamicid();
                                            break;
                                        case "postDetail":
                                            ext2 = "d_" + bean.getClubpostid();
                                            break;
                                        case "clubDetail":
                                            ext2 = "c_" + bean.getClubid();
                                            break;
                                    }
                                    if (!TextUtils.isEmpty(bean.getMid())) {
                                        if (!TextUtils.isEmpty(ext2)) {
                                            ext2 = ext2 + "|m_" + bean.getMid();
                                        } else {
                                            ext2 = "m_" + bean.getMid();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        LogUtils.e("cpv", "开始上报Banner===" + "ext0=" + entry.getKey()
                                + ",ext1=" + entry.getValue()
                                + ",ext2=" + ext2 + ",ext3=" + ext3 + ",ext4=" + ext4);
                        ReportShareEventUtils.reportcpv(activity, entry.getKey(), entry.getValue(), ext2, ext3, ext4);
                    }
                }
            }
        }
    }
}
