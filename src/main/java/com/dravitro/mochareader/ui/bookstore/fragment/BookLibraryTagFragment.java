/*
 * Builds one tab of the book library: a header with a rotating banner, child-tag chips, optional
 * limited-free and free-summary blocks and a stack of category rows, followed by a paged list of
 * book groups. onCreateViewLazy reads the tag id, sets flags, wires views and asks the presenter
 * for cached data and then network data. The presenter answers through the BookLibraryTagView
 * callbacks, which fill adapters and rebuild header rows. Scroll position, tab visibility and the
 * current banner page are turned into EventBus ScrollEvents so a shared top bar can follow them.
 * Paging passes the ids already shown back to the server through onLoadMore.
 */
package com.dravitro.mochareader.ui.bookstore.fragment;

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
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MainRefreshWhiteHeader;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ScrollEvent;
import com.dravitro.mochareader.ui.bookstore.activity.SchoolActivity;
import com.dravitro.mochareader.ui.bookstore.activity.SpecialTopicListActivity;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryCategoryAdapter;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryChildTypeAdapter;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryFreeAdapter;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibrarySpecialAdapter;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryTagAdapter;
import com.dravitro.mochareader.ui.bookstore.presenter.BookLibraryTagPresenter;
import com.dravitro.mochareader.ui.bookstore.view.BookLibraryTagView;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.DynamicImageAdapter;
import com.dravitro.mochareader.ui.login.activity.InterestChooseActivity;
import com.dravitro.mochareader.widget.group.BookstoreGroupView;
import com.dravitro.mochareader.widget.group.CountDownView;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Desc:书库详情界面
 */
public class BookLibraryTagFragment extends LazyFragment implements BookLibraryTagView, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Finished only in setBookLibraryBookList, so the pull-to-refresh spinner stops when the book
     * list answers, not when banners or categories do.
     */
    private RefreshLayout refreshLayout; //刷新类
    /**
     * Set by a cast in onAttach, so the host activity must be a BaseActivity or attaching throws
     * ClassCastException; it is the context for the presenter, adapters and started activities.
     */
    private BaseActivity baseActivity;
    private BookLibraryTagPresenter bookLibraryTagPresenter; //TAG列表presenter
    private String tagId; //TagId
    /**
     * Ids of every book already in the list, joined with "|" by joinAllBookIds in onLoadMore;
     * loadBookList resets it to empty so the first page asks without exclusions.
     */
    private String bookids; //书籍id,一页数据显示完全要用到，用于接口去重
    /**
     * Copied from each successful book-list response and sent back with the next page request;
     * empty for the first page.
     */
    private String tags; //标签id
    /**
     * True only for the request made by loadBookList, so setBookLibraryBookList clears the adapter
     * before the first page; onLoadMore sets it false so later pages append.
     */
    private boolean isFirst; //是否第一次加载，用于去重
    /**
     * Set when the tag id is 10001; it turns on the limited-free block, its refresh in refreshData
     * and the topic and change-tag rows after the first category.
     */
    private boolean isSelectTag = false; //是否为精选书库
    /**
     * Set when the tag id is 10005; it shows the free summary row and is stamped on every page
     * entity added to the list.
     */
    private boolean isFreeTag = false;
    /**
     * Becomes true once any book-list callback arrives; until then setUserVisibleHint only stops
     * the banner.
     */
    private boolean isPrepared; //书籍列表是否已返回过数据
    private EasyRecyclerView recyclerTag;
    private LinearLayoutManager linearLayoutManager;
    private BookLibraryTagAdapter bookLibraryTagAdapter; //TAG列表适配器
    private DynamicImageAdapter imageAdapter; //标题栏banner适配器
    private BookLibraryChildTypeAdapter childTypeAdapter; //分类列表适配器
    private BookLibrarySpecialAdapter bookLibrarySpecialAdapter;
    private BookLibraryFreeAdapter freeAdapter;

    /**
     * Runs before onCreateViewLazy, so baseActivity is ready when the presenter and adapters are
     * built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    /**
     * The id travels in the arguments so it survives re-creation; it should not be null, because
     * onCreateViewLazy switches on it and a switch on a null String throws NullPointerException.
     */
    public static BookLibraryTagFragment newInstance(String tagId) {
        BookLibraryTagFragment bookLibraryTagFragment = new BookLibraryTagFragment();
        //向Fragment传递Id参数
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        bookLibraryTagFragment.setArguments(bundle);
        return bookLibraryTagFragment;
    }

    /**
     * Called as the tab gains or loses visibility. Visible and prepared restarts the banner timer,
     * re-checks the top bar state and re-posts the banner background; every other case stops the
     * timer.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            startBanner();
            validateTopStatus();
            setUserVisibility();
        } else {
            stopBanner();
        }
    }

    /**
     * Posts the background of the current banner page only when isVisibleToUserState is 1 and a
     * page is selected, so hidden tabs do not repaint the shared top bar.
     */
    private void setUserVisibility() {
        if (isVisibleToUserState == 1) {
            LogUtils.i("zjz", tagId + "用户可见");
            if (mPosition != -1) {
                // The size check keeps mPosition inside the list even if a shorter banner list has
                // replaced the old one.
                if (myScrollBarBean.size() != 0 && myScrollBarBean.size() > mPosition) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_book_library_update_top_bg", myScrollBarBean.get(mPosition).background));
                }
            }
        } else {
            LogUtils.i("zjz", tagId + "用户不可见");
        }
    }

    /**
     * Posts a scrolled-down event once the header has moved up past the banner area, and a
     * transparent event otherwise. It does nothing before initRecycler creates the layout manager.
     */
    public void validateTopStatus() {
        if (linearLayoutManager != null) {
            View view = linearLayoutManager.findViewByPosition(0);
            // Banner height plus 10dp and 15dp. For a 1080px wide screen at density 3:
            // (1080-120)*120/335 = 343, plus 42 gives 385, plus 30 and 45 gives 460px.
            int top = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) * 120 / 335 + SizeUtils.dp2px(14) +SizeUtils.dp2px(10)+ SizeUtils.dp2px(15);
            if (view != null) {
                int titleHeight = SizeUtils.dp2px(108) + TitleBarLayout.getStatusBarHeight();
                // Item 0 is the header; once its top has moved up by at least the banner offset
                // (for example -460 + 460 = 0) the bar is treated as scrolled down.
                if (view.getTop() + top <= 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_book_library_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_book_library_change_transparent"));
                }
            } else {
                // With no view at position 0 the header has been scrolled off and recycled, so the
                // bar is treated as scrolled down.
                EventBus.getDefault().post(new ScrollEvent("scroll_book_library_down"));
            }
        }
    }

    /**
     * Views of the list header, found once in initHeader and filled later by the presenter
     * callbacks.
     */
    private View topView;
    private RelativeLayout rlTop;
    private LMBanners banner_tag;
    private RecyclerView recycler_child_tag;
    private RelativeLayout rl_freeModelRoot;
    private TextView t_free_model;
    private BookstoreGroupView freeGroupView;
    private LinearLayout ll_book_library_free_root;
    private LinearLayout ll_free_more;
    private RecyclerView recycler_recommend_topic;
    private LinearLayout ll_recommend_topic;
    private CountDownView count_time;
    private RecyclerView recycler_free;
    private LinearLayout ll_book_library_category;

    /**
     * Image URLs taken from myScrollBarBean in the same order, so banner page i and
     * myScrollBarBean entry i describe the same item.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Entries behind the current banner pages; both the banner click handler and setUserVisibility
     * index into it by page position.
     */
    private List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> myScrollBarBean = new ArrayList<>();
    /**
     * Stays -1 until refreshBanners runs, which keeps setUserVisibility from posting a background
     * before any banner exists.
     */
    private int mPosition = -1;
    /**
     * Chosen from the tag id in onCreateViewLazy and empty for any other id; it is reported with
     * book-detail and banner navigations.
     */
    private String enterWay = "";

    /**
     * 生命周期方法lazyfragment
     */
    @Override
    protected void onResumeLazy() {
        // Restarts the banner timer that onPauseLazy stopped.
        super.onResumeLazy();
        startBanner();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        stopBanner();
    }

    /**
     * Setup order matters: the presenter must be attached before any load call, and the tag id
     * must be read before the adapters that take enterWay are built.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_book_library_tag);
        bookLibraryTagPresenter = new BookLibraryTagPresenter(baseActivity);
        bookLibraryTagPresenter.attachView(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tagId = arguments.getString("tagId");
            // Each known id sets its enterWay; 10001 and 10005 also set the flags that change
            // which header blocks appear.
            switch (tagId) {
                case "10001":
                    isSelectTag = true;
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
                    isFreeTag = true;
                    enterWay = "libraryFreeEnterBookDetail";
                    break;
                case "10006":
                    enterWay = "libraryOriginalEnterBookDetail";
                    break;
                default:
                    break;
            }
        }
        // Banner clicks ignore entries whose appScheme is empty. Otherwise the scheme is parsed by
        // Gson as a GetUiBean JSON object, tagged with enterWay and dispatched to the matching
        // screen.
        imageAdapter = new DynamicImageAdapter(baseActivity, "3", new DynamicImageAdapter.BannerItemOnClickListener() {
            @Override
            public void onBannerItemClick(LMBanners banner, Context holder, int position, String value) {
                if (TextUtils.isEmpty(myScrollBarBean.get(position).appScheme)) {
                    return;
                }
                //上报banner点击事件埋点
                ReportShareEventUtils.reportClickLibraryBigBannerAction(baseActivity, String.valueOf(position), myScrollBarBean.get(position).appScheme);
                String actionUrl = myScrollBarBean.get(position).appScheme;
                Gson gson = new Gson();
                GetUiBean beanGson = gson.fromJson(actionUrl, GetUiBean.class);
                beanGson.setEnterWay(enterWay);
                IntentUtil.dispatchGTIntent(getActivity(), beanGson);
            }
        });
        // initRecycler must run before initHeader, which adds the header to bookLibraryTagAdapter.
        // Each load with true shows cached data first and then asks the network.
        initRefresh(contentView);
        initRecycler();
        initHeader();
        loadBanners(true);
        loadCategoryList(true);
        loadBookList(true);
    }

    /**
     * Pulling down calls refreshData, which reloads from the network only.
     */
    private void initRefresh(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        MainRefreshWhiteHeader mainRefreshWhiteHeader = new MainRefreshWhiteHeader(baseActivity);
        mainRefreshWhiteHeader.setBackgroundColorId(getResources().getColor(R.color.translate));
        mainRefreshWhiteHeader.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(mainRefreshWhiteHeader);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * Reloads banners, categories and the first book page without cache. Topics reload indirectly,
     * because the rebuilt category list creates a new topic row that requests them; the free list
     * reloads only for the selected tag.
     */
    public void refreshData() {
        loadBanners(false);
        loadCategoryList(false);
        loadBookList(false);
        if (isSelectTag) {
            loadFreeList();
        }
    }

    //开启轮播图计时
    public void startBanner() {
        // The header and its banner exist only after onCreateViewLazy, but the pager can change
        // visibility earlier, hence the null check.
        if (null != banner_tag) {
            banner_tag.startImageTimerTask();
        }
    }

    //取消轮播图计时
    public void stopBanner() {
        if (null != banner_tag) {
            banner_tag.stopImageTimerTask();
        }
    }

    //加载书库列表
    private void loadCategoryList(boolean isLoadLocal) {
        // Cached and network results both reach setBookLibraryCategoryList, which clears the rows
        // first, so the network result replaces the cached one.
        if (isLoadLocal) {
            bookLibraryTagPresenter.getLocalBookLibraryCategoryList(tagId); //获取本地书库列表
        }
        bookLibraryTagPresenter.getBookLibraryCategoryList(tagId);
    }

    //加载书籍列表
    private void loadBookList(boolean isLoadLocal) {
        // A fresh first page: the adapter will be cleared on the answer, and no tags or book ids
        // are excluded.
        isFirst = true; //第一次调接口之前，初始化是第一次加载
        tags = "";
        bookids = "";
        if (isLoadLocal) {
            bookLibraryTagPresenter.getLocalBookLibraryBookList(tagId); //获取本地书籍列表
        }
        bookLibraryTagPresenter.getBookLibraryBookList(tags, tagId, bookids);
    }

    /**
     * Cache answers come through two callbacks, one for banners and one for child tags; the
     * network answer brings both together in setBookLibraryBannerAndType.
     */
    private void loadBanners(boolean isLoadLocal) {
        if (isLoadLocal) {
            bookLibraryTagPresenter.getLocalBookLibraryBanner(tagId);
            bookLibraryTagPresenter.getLocalBookLibraryChildTag(tagId);
        }
        bookLibraryTagPresenter.getBookLibraryBannerAndType(tagId);
    }

    /**
     * The header view is inflated and its views found only once. The adapters and listeners below
     * are set on every call.
     */
    private void initHeader() {
        if (topView == null) {
            topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_book_library_tag_header, null);
            rlTop = topView.findViewById(R.id.rl_top);
            banner_tag = topView.findViewById(R.id.lm_banner);
            // Keeps a 335:120 ratio on the width left after 40dp of margins, plus 14dp. For 1080px
            // at density 3: (1080-120)*120/335 = 343 by integer division, plus 42 gives 385px.
            int bannerHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) * 120 / 335 + SizeUtils.dp2px(14);
            ((RelativeLayout.LayoutParams) banner_tag.getLayoutParams()).height = bannerHeight;
            int height = SizeUtils.dp2px(118) + bannerHeight + TitleBarLayout.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(15));
            recycler_child_tag = topView.findViewById(R.id.recycler_child_tag);
            rl_freeModelRoot = topView.findViewById(R.id.rl_free_model_root);
            t_free_model = topView.findViewById(R.id.t_free_model);
            ll_book_library_free_root = topView.findViewById(R.id.ll_book_library_free_root);
            ll_free_more = topView.findViewById(R.id.ll_free_more);
            count_time = topView.findViewById(R.id.count_time);
            recycler_free = topView.findViewById(R.id.recycler_free);
            ll_book_library_category = topView.findViewById(R.id.ll_book_library_category);
            // 20dp gaps between child-tag chips; setPaddingEdgeSide(false) leaves the outer edges
            // without gap.
            SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20)); //添加空格
            spaceDecoration.setPaddingEdgeSide(false);
            recycler_child_tag.addItemDecoration(spaceDecoration);
        }
        // Only the selected tag shows the limited-free block; its more link, grid clicks and
        // countdown are wired here, and its data is requested at once.
        if (isSelectTag) {
            ll_free_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchoolActivity.startActivity(baseActivity, 2);
                }
            });
            freeAdapter = new BookLibraryFreeAdapter(baseActivity);
            // Three books per row.
            recycler_free.setLayoutManager(new GridLayoutManager(baseActivity, 3, LinearLayoutManager.VERTICAL, false));
            recycler_free.setAdapter(freeAdapter);
            freeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reports and opens with a fixed enter way that differs from enterWay, so
                    // free-block visits are counted apart from the tab's own.
                    ReportShareEventUtils.reportEnterBookDetail(baseActivity, "libraryFreeWithTimeEnterBookDetail", freeAdapter.getAllData().get(position).getBookid(), freeAdapter.getAllData().get(position).getSubscribeType());
                    DeskBookDetailsActivity.startActivity(baseActivity, freeAdapter.getAllData().get(position).getBookid(), true, freeAdapter.getAllData().get(position).getSubscribeType(), "libraryFreeWithTimeEnterBookDetail");
                }
            });
            // When the countdown reaches its end the whole free block is hidden.
            count_time.setTimeListener(new CountDownView.OnCountTimeListener() {
                @Override
                public void finish() {
                    if (ll_book_library_free_root != null)
                        ll_book_library_free_root.setVisibility(View.GONE);
                }
            });
            loadFreeList();
        } else {
            // Other tags never show the free block.
            ll_book_library_free_root.setVisibility(View.GONE);
        }
        if (isFreeTag) {
            rl_freeModelRoot.setVisibility(View.VISIBLE);
        } else {
            rl_freeModelRoot.setVisibility(View.GONE);
        }
        // Chip clicks parse appScheme as GetUiBean JSON like banner clicks, but no enterWay is
        // attached. The position check skips negative positions.
        childTypeAdapter = new BookLibraryChildTypeAdapter(baseActivity);
        childTypeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0) {
                    String actionUrl = childTypeAdapter.getAllData().get(position).appScheme;
                    Gson gson = new Gson();
                    GetUiBean bean = gson.fromJson(actionUrl, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(getActivity(), bean); //直接跳转
                }
            }
        });
        recycler_child_tag.setAdapter(childTypeAdapter);
        recycler_child_tag.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        // The header is added only once; its ItemView always returns the same topView, so header
        // state lives in the fragment fields.
        if (bookLibraryTagAdapter.getHeaderCount() == 0) {
            bookLibraryTagAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return topView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }
    }

    /**
     * The result arrives in setBookLibraryFreeList.
     */
    private void loadFreeList() {
        bookLibraryTagPresenter.getBookLibraryFreeList();
    }

    /**
     * Unlike the other loaders this asks either the cache or the network, not both; the choice
     * follows where the category list came from.
     */
    private void loadSpecialList(boolean isLoadLocal) {
        if (isLoadLocal) {
            bookLibraryTagPresenter.getLocalBookLibrarySpecialList();
        } else {
            bookLibraryTagPresenter.getBookLibrarySpecialList();
        }
    }

    /**
     * EasyRecyclerView shows a progress view until showRecycler is called in
     * setBookLibraryBookList.
     */
    private void initRecycler() {
        recyclerTag = contentView.findViewById(R.id.easyRecyclerview);
        bookLibraryTagAdapter = new BookLibraryTagAdapter(getActivity(), enterWay);
        recyclerTag.setAdapterWithProgress(bookLibraryTagAdapter);
        linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerTag.setLayoutManager(linearLayoutManager);
        // Each scroll re-checks the header position and posts a ScrollEvent, so the top bar
        // follows the list.
        recyclerTag.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                validateTopStatus();
            }
        });
        // Turning off change animations means items updated in place are rebound without the
        // cross-fade of the default animator.
        if (recyclerTag.getRecyclerView().getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerTag.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // Registers this fragment as the load-more listener; onLoadMore runs when the footer comes
        // into view.
        bookLibraryTagAdapter.setMore(R.layout.view_more, this);
        bookLibraryTagAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more or error footer resumes load-more, so scrolling
                // to the end tries again.
                bookLibraryTagAdapter.resumeMore();
            }
        });
        // Tapping the error footer resumes load-more, as with the no-more footer.
        bookLibraryTagAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                bookLibraryTagAdapter.resumeMore();
            }
        });
    }

    /**
     * 设置Banner
     */
    @Override
    public void setBookLibraryBannerAndType(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity libraryBannerAndType, String flag) {
        // Only a "load_success" answer is applied; other flags keep whatever the cache showed. An
        // empty banner list keeps the current banners, while an empty child-tag list hides the
        // chips.
        if (flag.equals("load_success")) {
            if (libraryBannerAndType.figureList != null) {
                if (libraryBannerAndType.figureList.size() != 0) {
                    //避免显示背景颜色为null
                    for (int i = 0; i < libraryBannerAndType.figureList.size(); i++) {
                        // Blank backgrounds get a fallback that alternates by index: entries 0, 2,
                        // 4 get the first colour and 1, 3, 5 the second, so setUserVisibility
                        // always has a colour to post.
                        if (TextUtils.isEmpty(libraryBannerAndType.figureList.get(i).background)) {
                            if (i % 2 == 0) {
                                libraryBannerAndType.figureList.get(i).background = "#df7385";
                            } else {
                                libraryBannerAndType.figureList.get(i).background = "#c1b463";
                            }
                        }
                    }
                    myScrollBarBean.clear();
                    myScrollBarBean.addAll(libraryBannerAndType.figureList);
                    refreshBanners();
                }
            }
            if (libraryBannerAndType.libraryChildTagList != null && libraryBannerAndType.libraryChildTagList.size() != 0) {
                recycler_child_tag.setVisibility(View.VISIBLE);
                setChildTags(libraryBannerAndType.libraryChildTagList);
            } else {
                recycler_child_tag.setVisibility(View.GONE);
            }
            if (isFreeTag) {
                // The total goes through Utils.formatTosepara for display, while the weekly count
                // is shown as received.
                t_free_model.setText("共 " + Utils.formatTosepara(libraryBannerAndType.totalFreeBook) + " 本免费书籍，本周新增 " + libraryBannerAndType.weekFreeBook + " 本");
            }
        }
    }

    /**
     * 设置本地ChildTag
     */
    @Override
    public void setBookLibraryLocalChildTag(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> childTags, int status) {
        // Only status 10 is applied; any other status leaves the chips unchanged.
        if (status == 10) {
            if (childTags != null) {
                if (childTags.size() != 0) {
                    LogUtils.i("zjz", "设置本地ChildTag" + childTags.size());
                    setChildTags(childTags);
                }
            }
        }
    }

    /**
     * 设置本地banner
     */
    @Override
    public void setBookLibraryLocalBanner(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> figureList, int status) {
        // Same fallback colours and replacement as the network banner path, applied to the cached
        // list when status is 10.
        if (status == 10) {
            if (figureList != null) {
                if (figureList.size() != 0) {
                    LogUtils.i("zjz", "设置本地banner" + figureList.size());
                    //避免显示背景颜色为null
                    for (int i = 0; i < figureList.size(); i++) {
                        if (TextUtils.isEmpty(figureList.get(i).background)) {
                            if (i % 2 == 0) {
                                figureList.get(i).background = "#df7385";
                            } else {
                                figureList.get(i).background = "#c1b463";
                            }
                        }
                    }
                    myScrollBarBean.clear();
                    myScrollBarBean.addAll(figureList);
                    refreshBanners();
                }
            }
        }
    }

    /**
     * 设置tag类型
     * @param libraryChildTagList
     */
    private void setChildTags(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> libraryChildTagList) {
        // Replaces the chips rather than appending, so cache and network answers do not stack up.
        childTypeAdapter.clear();
        childTypeAdapter.addAll(libraryChildTagList);
    }

    /**
     * 设置Banner
     */
    private void refreshBanners() {
        // Rebuilds the URL list from myScrollBarBean and rebinds the banner. It depends on
        // imageAdapter and banner_tag, both set up before any load is requested.
        mList.clear();
        for (int i = 0; i < myScrollBarBean.size(); i++) {
            mList.add(myScrollBarBean.get(i).activityImg);
        }
        banner_tag.setAdapter(imageAdapter, mList);
        // The page indicator is shown only for two or more pages.
        if (mList.size() > 1) {
            banner_tag.showIndicatorLayout();
        } else {
            //只有一个页面的时候便不显示indicator
            banner_tag.hideIndicatorLayout();
        }

        // Resets to the first page and posts its background at once, because the pager listener
        // fires only on later page changes.
        mPosition = 0;
        setUserVisibility();
        banner_tag.setOnPagerChangeListener(new LMBanners.OnPagerChangeListener() {
            @Override
            public void onPageSelected(int index) {
                mPosition = index;
                setUserVisibility();
            }
        });
    }

    /**
     * 设置分类列表
     */
    @Override
    public void setBookLibraryCategoryList(List<BookLibraryCategoryListResponse.CategorylistEntity> categoryList, String flag) {
        // Cached and network answers both rebuild all rows from scratch. Categories without books
        // or banners give no view.
        if (flag.equals("load_success") || flag.equals("load_local_success")) {
            ll_book_library_category.removeAllViews();
            int size = categoryList.size();
            for (int i = 0; i < size; i++) {
                View view = createCategoryView(categoryList.get(i));
                if (view != null) {
                    ll_book_library_category.addView(view);
                }
                // For the selected tag, the topic row and the change-tag row follow index 0 even
                // if that category gave no view. With categories A, B, C the order is A, topics,
                // change-tag, B, C.
                if (isSelectTag && i == 0) {
                    ll_book_library_category.addView(createRecommendTopicView(flag));
                    ll_book_library_category.addView(createChangeTagView());
                }
            }
        }
    }

    /**
     * Each rebuild makes a new topic row and repoints ll_recommend_topic, recycler_recommend_topic
     * and bookLibrarySpecialAdapter to it, so setBookLibrarySpecialList fills the row now on
     * screen.
     */
    private View createRecommendTopicView(String flag) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.layout_book_library_recommend_topic, null);
        ll_recommend_topic = view.findViewById(R.id.ll_recommend_topic);
        recycler_recommend_topic = view.findViewById(R.id.recycler_recommend_topic);
        freeGroupView = view.findViewById(R.id.group_special);
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(15)); //添加空格
        spaceDecoration.setPaddingEdgeSide(false);
        recycler_recommend_topic.addItemDecoration(spaceDecoration);
        freeGroupView.setOnLookMoreListerner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SpecialTopicListActivity.class);
                startActivity(intent);
            }
        });
        bookLibrarySpecialAdapter = new BookLibrarySpecialAdapter(baseActivity);
        recycler_recommend_topic.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recycler_recommend_topic.setAdapter(bookLibrarySpecialAdapter);
        bookLibrarySpecialAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the topic by its id with mode 1; the limited-free more link passes only 2.
                SchoolActivity.startActivity(baseActivity, bookLibrarySpecialAdapter.getAllData().get(position).getTopicid(), 1);
            }
        });
        // Cached categories load cached topics and network categories load network topics, so both
        // rows come from the same source.
        if (flag.equals("load_local_success")) {
            loadSpecialList(true);
        } else {
            loadSpecialList(false);
        }
        return view;
    }

    /**
     * The button opens interest selection only when Utils.validateUserPermission allows it, and
     * passes the stored sex, age range and tags so the current choices are preselected.
     */
    private View createChangeTagView() {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.layout_store_change_tag, null);
        TextView t_change = view.findViewById(R.id.t_change);
        t_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.validateUserPermission(baseActivity)) {
                    Intent intent = new Intent(getActivity(), InterestChooseActivity.class);
                    intent.putExtra("sex", SPConfig.getUserInfo(getActivity(), "sex"));
                    intent.putExtra("ageType", SPConfig.getUserInfo(getActivity(), "ageArea"));
                    intent.putExtra("isMainExist", true);
                    intent.putExtra("fromType", "BookLibraryTagFragment");
                    intent.putExtra("changeTags", true);
                    intent.putExtra("tags", SPConfig.getUserInfo(getActivity(), "tags"));
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * A category with books becomes a titled three-column grid. Otherwise a category with banners
     * becomes one small banner, and with neither it returns null.
     */
    private View createCategoryView(final BookLibraryCategoryListResponse.CategorylistEntity categorylistEntity) {
        View view = null;
        if (categorylistEntity.bookList != null && categorylistEntity.bookList.size() != 0) {
            view = LayoutInflater.from(baseActivity).inflate(R.layout.item_book_library_category, null);
            BookstoreGroupView groupView = view.findViewById(R.id.group_title);
            // Tag 10006 hides the title and the change link.
            if (tagId.equals("10006")) {
                //原创书库不显示标题
                groupView.setIsLookMoreShow(false);
            } else {
                groupView.setGroupName(categorylistEntity.titleName);
                groupView.setGroupMoreIcon(R.drawable.icon_book_library_change);
                groupView.setGroupMoreName("换一换");
            }
            RecyclerView recycler_book_library_category = view.findViewById(R.id.recycler_book_library_category);
            // If each third of the screen is wider than an 87dp item but leaves under 20dp of side
            // space, margins make up the difference. At 1080px and density 3: 360-261 = 99, 99/2 =
            // 49, 60-49 gives an 11px margin on each side.
            int spaceSize = ScreenUtils.getScreenWidth() / 3; //功能项3等分布局，计算控件的padding是否小于20，若小于，则设置padding为20，不能左右顶格
            if (spaceSize > SizeUtils.dp2px(87)) {
                int pading = (spaceSize - SizeUtils.dp2px(87)) / 2;
                if (pading < SizeUtils.dp2px(20)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler_book_library_category.getLayoutParams();
                    int padding = SizeUtils.dp2px(20) - pading;
                    layoutParams.setMarginStart(padding);
                    layoutParams.setMarginEnd(padding);
                }
            }
            recycler_book_library_category.setLayoutManager(new GridLayoutManager(baseActivity, 3, LinearLayoutManager.VERTICAL, false));
            BookLibraryCategoryAdapter categoryAdapter = new BookLibraryCategoryAdapter(baseActivity);
            recycler_book_library_category.setAdapter(categoryAdapter);
            categoryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportShareEventUtils.reportEnterBookDetail(baseActivity, enterWay, categoryAdapter.getAllData().get(position).bookid, categoryAdapter.getAllData().get(position).subscribeType);
                    DeskBookDetailsActivity.startActivity(baseActivity, categoryAdapter.getAllData().get(position).bookid, true, categoryAdapter.getAllData().get(position).subscribeType, enterWay);
                }
            });
            categoryAdapter.addAll(categorylistEntity.bookList);
            // The change link sends the ids now shown, comma-joined, so the server can return
            // other books. Fast double taps are ignored, and an empty or null answer keeps the
            // current books.
            groupView.setOnLookMoreListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        ApiUtils.querychangebooklist(baseActivity, tagId, categorylistEntity.categoryid, joinBookIds(categoryAdapter.getAllData())
                                , new DefaultObserver(baseActivity) {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        applyChangedBooks((BookLibraryChangeBookResponse) response);
                                    }

                                    public void applyChangedBooks(BookLibraryChangeBookResponse data) {
                                        if (data.changBookList != null) {
                                            if (data.changBookList.size() != 0) {
                                                categoryAdapter.clear();
                                                categoryAdapter.addAll(data.changBookList);
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (categorylistEntity.figureList != null && categorylistEntity.figureList.size() != 0) {
            view = LayoutInflater.from(baseActivity).inflate(R.layout.item_book_library_small_banner, null);
            // One banner is picked at random each time the row is built, so a refresh may show a
            // different one.
            int position = new Random().nextInt(categorylistEntity.figureList.size());
            final BookLibraryCategoryListResponse.CategorylistEntity.FigureListEntity figureListEntity = categorylistEntity.figureList.get(position);
            ImageView img_banner = view.findViewById(R.id.img_banner);
            GlideImageLoader.loadRoundDefaultCornorImage(figureListEntity.activityImg, img_banner);
            // Keeps a 335:89 ratio on the width minus 40dp: at 1080px and density 3,
            // (1080-120)*89/335 = 255px.
            int height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) * 89 / 335);
            ((LinearLayout.LayoutParams) img_banner.getLayoutParams()).height = height;
            final int finalPosition = position;
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上报Banner点击事件埋点
                    if (!TextUtils.isEmpty(figureListEntity.appScheme)) {
                        ReportShareEventUtils.reportClickLibrarySmallBannerAction(baseActivity, String.valueOf(finalPosition), figureListEntity.appScheme);
                        String actionUrl = figureListEntity.appScheme;
                        Gson gson = new Gson();
                        GetUiBean beanGson = gson.fromJson(actionUrl, GetUiBean.class);
                        beanGson.setEnterWay(enterWay);
                        IntentUtil.dispatchGTIntent(getActivity(), beanGson);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Joins book ids with commas and drops the trailing comma, so ids 11 and 22 give "11,22". An
     * empty list, or a result shorter than two characters such as a lone ",", gives an empty
     * string.
     */
    private String joinBookIds(List<BookLibraryBookEntity> allData) {
        if (allData.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < allData.size(); i++) {
            builder.append(allData.get(i).bookid);
            builder.append(",");
        }
        String strBody = builder.toString();
        if (strBody.length() < 2) {
            return "";
        }
        LogUtils.e("zjz", "category_bookids=" + strBody.substring(0, strBody.length() - 1));
        return strBody.substring(0, strBody.length() - 1);
    }

    /**
     * 设置标签、评分排行、热门推荐接口
     */
    @Override
    public void setBookLibraryBookList(BookLibraryBookListResponse data, String flag) {
        // Every answer marks the list prepared, hides the progress view and stops the refresh
        // spinner, whatever its flag. Only "load_success" changes the list.
        isPrepared = true;
        if (recyclerTag != null) {
            recyclerTag.showRecycler();
        }
        refreshLayout.finishRefresh();
        if (flag.equals("load_success")) {
            // isMore, used by onLoadMore, stays true while a page carries either list, and tags is
            // stored for the next page request.
            isMore = data.tagBooksMap.bookList != null || data.tagBooksMap.tagBookList != null;
            tags = data.tags;
            if (isFirst) {
                bookLibraryTagAdapter.clear();
            }
            // A page with neither list ends paging and shows the no-more footer; otherwise the
            // whole page entity is added as one adapter item.
            if (data.tagBooksMap.bookList == null && data.tagBooksMap.tagBookList == null) {
                bookLibraryTagAdapter.stopMore();
            } else {
                // Stamped on each page so the adapter knows whether it is the free tag.
                data.tagBooksMap.isFreeTag = isFreeTag;
                bookLibraryTagAdapter.add(data.tagBooksMap);
            }
        }
    }

    /**
     * 设置精选专题列表
     *
     */
    @Override
    public void setBookLibrarySpecialList(List<SpecialTopicListResponse.BookSpecialListBean> list, String flag) {
        // A failed load hides the topic row. A successful one shows at most five topics: with
        // eight, only the first five are added.
        if (!flag.equals("load_success")) {
            ll_recommend_topic.setVisibility(View.GONE);
        } else {
            ll_recommend_topic.setVisibility(View.VISIBLE);
            bookLibrarySpecialAdapter.clear();
            if (list.size() <= 5) {
                bookLibrarySpecialAdapter.addAll(list);
            } else {
                for (int i = 0; i < 5; i++) {
                    bookLibrarySpecialAdapter.add(list.get(i));
                }
            }
        }
    }

    /**
     * 设置限时免费
     *
     */
    @Override
    public void setBookLibraryFreeList(BookInfoResponse data, String flag) {
        // The free block shows only with a successful, non-empty list. Its end time restarts the
        // countdown, and an empty list stops the countdown and hides the block.
        if (!flag.equals("load_success")) {
            ll_book_library_free_root.setVisibility(View.GONE);
        } else {
            if (data.getList() != null && data.getList().size() != 0) {
                ll_book_library_free_root.setVisibility(View.VISIBLE);
                freeAdapter.clear();
                freeAdapter.addAll(data.getList());
                LogUtils.i("zjz", "data.getEndTime()=" + data.getEndTime());
                count_time.setEndTime(data.getEndTime());
            } else {
                count_time.stopCountDown();
                ll_book_library_free_root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter is detached and cleared so it stops calling back into views that are gone;
     * onLoadMore checks for the null. The countdown is stopped so it stops ticking.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (bookLibraryTagPresenter != null) {
            bookLibraryTagPresenter.detachView();
            bookLibraryTagPresenter = null;
        }
        if (count_time != null) {
            count_time.stopCountDown();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            bookLibraryTagAdapter.pauseMore();
        } else {
            /**加载更多*/
            if (!isMore) {
                /**停止加载更多*/
                bookLibraryTagAdapter.stopMore();
            } else {
                /**加载更多逻辑*/
                bookids = joinAllBookIds(bookLibraryTagAdapter.getAllData());
                isFirst = false;
                if (bookLibraryTagPresenter != null) {
                    bookLibraryTagPresenter.getBookLibraryBookList(tags, tagId, bookids);
                }
            }
        }
    }

    /**
     * Collects, page by page, tagBookList ids first and then bookList ids, each followed by "|",
     * and drops the last separator. Pages [tagBookList 1, 2; bookList 3] give "1|2|3"; with no ids
     * the result is empty.
     */
    private String joinAllBookIds(List<BookLibraryBookListResponse.TagBooksMapEntity> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tagBookList != null) {
                if (list.get(i).tagBookList.size() != 0) {
                    for (int j = 0; j < list.get(i).tagBookList.size(); j++) {
                        builder.append(list.get(i).tagBookList.get(j).bookid);
                        builder.append("|");
                    }
                }
            }
            if (list.get(i).bookList != null) {
                if (list.get(i).bookList.size() != 0) {
                    for (int j = 0; j < list.get(i).bookList.size(); j++) {
                        builder.append(list.get(i).bookList.get(j).bookid);
                        builder.append("|");
                    }
                }
            }
        }
        String strBody = builder.toString();
        if (strBody.length() < 2) {
            return "";
        }
        LogUtils.e("zjz", "bookids=" + strBody.substring(0, strBody.length() - 1));
        return strBody.substring(0, strBody.length() - 1);
    }

}
