/*
 * Builds the book-library screen: a search bar, a curved header and a row of tab titles over a
 * ViewPager that holds one BookLibraryTagFragment per library tag. Tags load in a fixed chain:
 * loadLocalTags reads the Room cache and hands the result to cacheLocalTags, which always goes on
 * to requestTagList. A non-empty server list is saved and passed to setupTabs, while a failure
 * falls back to the cached list or shows the reload layout. setupTabs builds the pages only once,
 * guarded by tagsLoaded, and ScrollEvent messages switch the header between its two styles and set
 * its accent color.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.ArcView;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.VipPopupView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;

/**
 * Hosts the library header and tabs; it has no presenter and loads directly through the database
 * and API helpers.
 */
public class BookLibraryFragment extends BaseFragment {
    private LinearLayout topLayout;
    private LinearLayout searchLayout;
    private ViewPager viewPager;
    private ArcView arcView;
    private ImageView searchImage;
    private TextView searchText;
    private RelativeLayout loadFailedLayout;
    private TextView reloadText;
    private VipPopupView vipPopupView;
    private MagicIndicator magicIndicator;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private BaseNavigatorAdapter navigatorAdapter;
    /**
     * Changed only through applyTransparentStyle, which the scroll events drive; while it is true,
     * setTopBackground leaves the header alone.
     */
    private boolean transparent; //true 时顶部title为白色背景样式
    /**
     * Set at the end of setupTabs; once true, later setupTabs calls only store the list, and
     * onHiddenChanged no longer starts a reload.
     */
    private boolean tagsLoaded;//标签是否加载过
    /**
     * Index into both tagList and the adapter's fragment list; set to the start page when tabs are
     * built and updated in onPageSelected, so banner and popup calls act on the visible page.
     */
    private int currentPosition; // 当前tab的页面
    /**
     * Stays null when the cache is empty or unreadable, and then a failed request shows the reload
     * layout.
     */
    private List<BookLibraryTagListResponse.LibraryTagListEntity> localTagList; // 接口请求失败，缓存到本地的list
    private List<BookLibraryTagListResponse.LibraryTagListEntity> defaultTagList; // 默认标签列表
    /**
     * The list setupTabs last received, from the server or the cache; onPageSelected and
     * showVipPopup index it by page position.
     */
    private List<BookLibraryTagListResponse.LibraryTagListEntity> tagList; //tab的标签列表
    private boolean unusedFlag;

    /**
     * Holds the most recent page lookup for banner control and is reassigned before each use.
     */
    private BookLibraryTagFragment currentTagFragment;
    /**
     * Header color string set by scroll_book_library_update_top_bg events and painted by
     * setTopBackground while a page is being dragged.
     */
    private String topBgColor = "#FC980C";

    public static BookLibraryFragment newInstance() {
        return new BookLibraryFragment();
    }

    /**
     * Runs when the fragment is shown or hidden without being removed. Hiding pauses the banner on
     * the current page and showing resumes it. If no page exists yet at currentPosition and tags
     * were never set up, showing restarts the load chain so tags are fetched once the screen is
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏
        if (hidden) {
            // The size check keeps the cast and get from running before setupTabs has filled the
            // adapter or past its last page.
            if (pagerAdapter != null && currentPosition < pagerAdapter.getFragmentList().size()) {
                currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                if (currentTagFragment != null) {
                    currentTagFragment.stopBanner();
                }
            }
        } else { //开启
            if (pagerAdapter != null && currentPosition < pagerAdapter.getFragmentList().size()) {
                currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                if (currentTagFragment != null) {
                    currentTagFragment.startBanner();
                }
            } else {
                if (!tagsLoaded) { // 页面可见时再去加载
                    loadLocalTags();
                }
            }
        }

    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_library;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroyView, so scroll and main events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);

        searchLayout = (LinearLayout) rootView.findViewById(com.dravitro.imsdk.R.id.ll_search);
        searchImage = (ImageView) rootView.findViewById(com.dravitro.imsdk.R.id.img_search);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportShareEventUtils.reportSearchEnterWay(thisActivity, "3");
                SearchActivity.startActivity(thisActivity);
            }
        });

        arcView = (ArcView) rootView.findViewById(R.id.arc_view);

        // The curved header is 71 + 83 + 84 = 238 dp converted to pixels, plus the status-bar
        // height, at full width.
        int height = SizeUtils.dp2px(71 + 83 + 84) + TitleBarLayout.getStatusBarHeight();
        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        arcView.setLayoutParams(coverLayoutParams);

        // 搜索栏
        searchText = (TextView) rootView.findViewById(R.id.t_search);
        // 加载失败布局
        loadFailedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_load_failed);
        reloadText = (TextView) rootView.findViewById(R.id.t_reload);
        // Retry goes straight to the network and skips the cache read; it falls back on whatever
        // localTagList the first load found.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTagList();
            }
        });
        // 弹出vip
        vipPopupView = (VipPopupView) rootView.findViewById(R.id.vip_popup);

        topLayout = (LinearLayout) rootView.findViewById(com.dravitro.imsdk.R.id.ll_top);
        // The top bar is 108 dp plus the status bar; setupTabs cuts it to 44 dp plus the status
        // bar when the tab row is hidden.
        int realHeight = SizeUtils.dp2px(108) + getStatusBarHeight();
        RelativeLayout.LayoutParams topLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
        topLayout.setLayoutParams(topLayoutLayoutParams);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);

        // The first load starts as soon as the view is built, not in loadData.
        loadLocalTags();
    }

    /**
     * 默认标签
     */
    private void initDefaultTags() {
        // Builds six fixed tags in display order; the ids do not follow that order, because 原创
        // gets 10006 and 免费 gets 10005.
        defaultTagList = new ArrayList<>();
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity1 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity1.libraryTag = "精选";
        tagListEntity1.librarytagid = "10001";
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity2 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity2.libraryTag = "男生";
        tagListEntity2.librarytagid = "10002";
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity3 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity3.libraryTag = "女生";
        tagListEntity3.librarytagid = "10003";
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity4 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity4.libraryTag = "出版";
        tagListEntity4.librarytagid = "10004";
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity5 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity5.libraryTag = "原创";
        tagListEntity5.librarytagid = "10006";
        BookLibraryTagListResponse.LibraryTagListEntity tagListEntity6 = new BookLibraryTagListResponse.LibraryTagListEntity();
        tagListEntity6.libraryTag = "免费";
        tagListEntity6.librarytagid = "10005";
        defaultTagList.add(tagListEntity1);
        defaultTagList.add(tagListEntity2);
        defaultTagList.add(tagListEntity3);
        defaultTagList.add(tagListEntity4);
        defaultTagList.add(tagListEntity5);
        defaultTagList.add(tagListEntity6);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Handles header style events. The checks on transparent skip reapplying a style that is
     * already set, so repeated scroll events do not recolor the tabs and reload the search icon
     * each time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        if (event.getType().equals("scroll_book_library_change_transparent")) { // 标题透明
            //恢复title默认样式
            if (transparent) {
                applyTransparentStyle(false);
            }
        } else if (event.getType().equals("scroll_book_library_down")) { // 标题白色
            if (!transparent) {
                applyTransparentStyle(true);
            }
        } else if (event.getType().equals("scroll_book_library_stop_refresh")) {

        } else if (event.getType().equals("scroll_book_library_update_top_bg")) {
            // An empty color is ignored and leaves both the arc and topBgColor unchanged.
            if (!TextUtils.isEmpty(event.getBgColor())) {
                if (arcView != null) {
                    arcView.setArcBgColor(event.getBgColor());
                }
                if (!TextUtils.isEmpty(event.getBgColor())) {
                    topBgColor = event.getBgColor();
                } else {
                    topBgColor = "#FC980C";
                }
            }
        }
    }

    /**
     * 切换到事件指定的标签页
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        if ("book_library_tag_change".equals(event.getMsg())) {
            // Only indexes below the page count are honored, so an event sent before tabs exist is
            // dropped; in the free2 channel only index 0 passes.
            if (pagerAdapter != null && event.getPosition() < pagerAdapter.getFragmentList().size()) {
                viewPager.setCurrentItem(event.getPosition());
            }
        }
    }

    /**
     * 切换顶部title样式，true 为白色背景样式，false 为透明样式
     */
    private void applyTransparentStyle(boolean transparent) {
        // Stores the new style first so later setTopBackground calls see it. The navigator needs
        // notifyDataSetChanged to redraw titles it has already created. Before tabs are built the
        // adapter is null, so only the header and search bar change; setupTabs then starts the
        // titles in the colors of the false branch.
        this.transparent = transparent;
        if (transparent) {
            if (navigatorAdapter != null) {
                navigatorAdapter.setStartColor(thisActivity.getResources().getColor(com.dravitro.imsdk.R.color.color_ffb400));
                navigatorAdapter.setEndColor(thisActivity.getResources().getColor(com.dravitro.imsdk.R.color.color_ff3737));
                navigatorAdapter.setSelectColor(thisActivity.getResources().getColor(R.color.color_text1));
                navigatorAdapter.setUnSelectColor(thisActivity.getResources().getColor(R.color.color_text2));
                navigatorAdapter.notifyDataSetChanged();
            }
            topLayout.setBackgroundResource(andes.android.net.R.color.white);

            searchImage.setAlpha(0.6f);
            searchImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_find_black);
            searchText.setTextColor(getResources().getColor(R.color.color_text3));
            searchLayout.setBackgroundResource(R.drawable.shape_search_bg);
        } else {
            if (navigatorAdapter != null) {
                navigatorAdapter.setStartColor(thisActivity.getResources().getColor(R.color.white_60));
                navigatorAdapter.setEndColor(thisActivity.getResources().getColor(andes.android.net.R.color.white));
                navigatorAdapter.setSelectColor(thisActivity.getResources().getColor(andes.android.net.R.color.white));
                navigatorAdapter.setUnSelectColor(thisActivity.getResources().getColor(R.color.white_60));
                navigatorAdapter.notifyDataSetChanged();
            }
            topLayout.setBackgroundResource(R.color.translate);

            searchImage.setAlpha(0.35f);
            searchImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_find_white);
            searchText.setTextColor(getResources().getColor(R.color.white_60));
            searchLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_white_20);
        }
    }

    /**
     * 设置自定义的top背景
     *
     * @param show
     */
    private void setTopBackground(boolean show) {
        // Keeps drags from painting over the white style.
        if (!transparent) { //非白色样式时，可以自定义top背景颜色
            if (show) {
                // Spaces are removed before Color.parseColor, which throws
                // IllegalArgumentException for text it cannot parse.
                topLayout.setBackgroundColor(Color.parseColor(topBgColor.replaceAll(" ", "")));
            } else {
                topLayout.setBackgroundResource(R.color.translate);
            }
        }
    }

    // 本地获取标签列表
    private void loadLocalTags() {
        // Reads cached tags from Room on the io scheduler and delivers them on the main thread,
        // where views and fields are touched. Both outcomes end in cacheLocalTags, so the network
        // request runs whether or not the cache read succeeds.
        AppDatabase.getInstance(thisActivity).bookLibraryTagListDao().queryBookLibraryTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryTagListEntity>>() {
                    @Override
                    public void accept(List<BookLibraryTagListEntity> cachedTags) throws Exception {
                        LogUtils.i("zjz", "local_book_library_tagList=" + cachedTags.size());
                        cacheLocalTags(cachedTags);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A read error counts as an empty cache.
                        cacheLocalTags(null);
                        LogUtils.e("zjz", "local_book_library_tagList==throwable=" + throwable.getMessage());
                    }
                });
    }

    /**
     * Copies database entities into the response entity type that setupTabs takes. A null or empty
     * list leaves localTagList as it was, which is null on a first load. The request is made only
     * after this, so a failed request can already fall back to the copied list.
     */
    private void cacheLocalTags(final List<BookLibraryTagListEntity> cachedTags) {
        if (cachedTags != null && cachedTags.size() != 0) {
            localTagList = new ArrayList<>();
            for (int i = 0; i < cachedTags.size(); i++) {
                BookLibraryTagListResponse.LibraryTagListEntity tagListEntity = new BookLibraryTagListResponse.LibraryTagListEntity();
                tagListEntity.libraryTag = cachedTags.get(i).getLibraryTag();
                tagListEntity.librarytagid = cachedTags.get(i).getLibrarytagid();
                localTagList.add(tagListEntity);
            }
        }

        requestTagList(); // 缓存走完了再去加载标签页

    }

    /**
     * Results come back through the observer below, which casts each response to
     * BookLibraryTagListResponse before handling it.
     */
    private void requestTagList() {
        ApiUtils.querylibrarytaglist(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookLibraryTagListResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleSuccess((BookLibraryTagListResponse) baseResponse);
            }

            public void handleSuccess(BookLibraryTagListResponse baseResponse) {
                // Only a non-empty list is saved for the next start and shown. A successful but
                // empty list builds no tabs, does not change the reload layout and leaves the
                // cache as it was.
                if (baseResponse.libraryTagList != null && baseResponse.libraryTagList.size() != 0) {
                    // 保存到本地
                    CommonMethodManage.insertBookLibraryTagList(thisActivity, baseResponse.libraryTagList);
                    setupTabs(baseResponse.libraryTagList);
                }
            }

            public void handleFailure(BookLibraryTagListResponse baseResponse) {
                // The observer's own failure handling runs before the fallback.
                super.onFail(baseResponse);
                // Cached tags stand in for the server list; the reload layout appears only when
                // there is no cache.
                if (localTagList != null && localTagList.size() != 0) {
                    setupTabs(localTagList);
                    return;
                }
                loadFailedLayout.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Hides the reload layout and records the list even when it returns early, so onPageSelected
     * and showVipPopup see the newest list. Pages are built only while the fragment is attached,
     * and only once.
     */
    private void setupTabs(final List<BookLibraryTagListResponse.LibraryTagListEntity> tagList) {
        loadFailedLayout.setVisibility(View.GONE);
        this.tagList = tagList;

        // getChildFragmentManager and getResources below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        if (tagsLoaded) {
            return;
        }

        // Pages are children of this fragment, so they follow its lifecycle.
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());

        int offscreenPageLimit = 0;
        int position_free = 0;
        // The channel config, checked for each tag, decides the page set. free2 builds only the
        // tag with id 10005 and stops. free1 and channels ending in _x1 build every tag and open
        // on the 10005 one, and any other channel builds every tag and opens on the first.
        // Example: tags 10001, 10005, 10002 under free1 give three pages, position_free = 1 and a
        // limit of 3; under free2 they give one page and a limit of 1.
        for (int i = 0; i < tagList.size(); i++) {
            if (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig())
                    && "free2".equals(SPConfig.getVersionCodeChannelConfig())) {
                //只加载"免费"标签
                if (tagList.get(i).librarytagid.equals("10005")) {
                    pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(tagList.get(i).librarytagid));
                    pagerAdapter.getTitleList().add(tagList.get(i).libraryTag);
                    break;
                }
                offscreenPageLimit = 1;

            } else if (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig())
                    && "free1".equals(SPConfig.getVersionCodeChannelConfig())) {
                //加载全部标签，默认选中"免费"标签
                if (tagList.get(i).librarytagid.equals("10005")) {
                    position_free = i;
                    pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(tagList.get(i).librarytagid));
                    // Titles are inserted at index i, which equals the list's current size because
                    // every earlier tag was also added, so titles stay in step with the fragments.
                    pagerAdapter.getTitleList().add(i, tagList.get(i).libraryTag);
                    // A limit equal to the tag count keeps every page alive once it has been
                    // created.
                    offscreenPageLimit = tagList.size();
                    continue;
                }
                pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(tagList.get(i).librarytagid));
                pagerAdapter.getTitleList().add(i, tagList.get(i).libraryTag);
                offscreenPageLimit = tagList.size();

            } else if (Utils.getUMENGChannel(thisActivity).endsWith("_x1")) {
                if (tagList.get(i).librarytagid.equals("10005")) {
                    position_free = i;
                }
                pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(tagList.get(i).librarytagid));
                pagerAdapter.getTitleList().add(i, tagList.get(i).libraryTag);
                offscreenPageLimit = tagList.size();

            } else {
                pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(tagList.get(i).librarytagid));
                pagerAdapter.getTitleList().add(i, tagList.get(i).libraryTag);
                offscreenPageLimit = tagList.size();
            }

        }
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        viewPager.setAdapter(pagerAdapter);

        // Shares the adapter's title list, so the tab row shows exactly the pages that were built,
        // and tapping a title moves the pager. The starting colors match the false branch of
        // applyTransparentStyle.
        navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), "id_booklibrary", new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        })
                .setIndicatorColor(getResources().getColor(R.color.white_60),
                        getResources().getColor(andes.android.net.R.color.white))
                .setTextColor(getResources().getColor(andes.android.net.R.color.white),
                        getResources().getColor(R.color.white_60))
                .setPaddingLeftRight(SizeUtils.dp2px(13));

        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        // Without adjust mode, titles keep their own width and the row scrolls when they overflow,
        // with 7 dp at each end and 13 dp on each side of a title.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(SizeUtils.dp2px(7));
        commonNavigator.setRightPadding(SizeUtils.dp2px(7));
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Keeps the indicator in step with the pager and adds the reporting, popup and banner
        // handling.
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // 上报页面tab切换点击事件
                if (currentPosition != position) {
                    ReportShareEventUtils.reportBookLibraryTabChangeClick(thisActivity, BookLibraryFragment.this.tagList.get(position).librarytagid);
                }

                currentPosition = position;
                showVipPopup();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Class<? extends Fragment> aClass = pagerAdapter.getFragmentList().get(position).getClass();
                    // The page index is appended so each tab reports a distinct name, even though
                    // all pages share one class.
                    String fragmentName = ActivitySubStringHelper.subFragmentName(aClass.getSimpleName()) + position;
                    String activityName = ActivitySubStringHelper.subActivityName(activity.getClass().getSimpleName());
                    List<String> reportFragmentName = ActivitySubStringHelper.reportFragmentName(activityName, fragmentName);
                    ReportShareEventUtils.reportViewStack(activity, reportFragmentName);
                }

            }

            @Override
            public void onPageScrollStateChanged(int status) {
                LogUtils.i("zjz", "status_i=" + status);
                // 1 is ViewPager.SCROLL_STATE_DRAGGING: the header takes the stored color and the
                // banner on the page being left pauses. 0 is SCROLL_STATE_IDLE: by then
                // onPageSelected has moved currentPosition, so the banner on the settled page
                // resumes and the header clears. Settling (2) is ignored.
                if (status == 1) {
                    setTopBackground(true);
                    if (pagerAdapter != null) {
                        currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                        if (currentTagFragment != null) {
                            currentTagFragment.stopBanner();
                        }
                    }
                } else if (status == 0) {
                    if (pagerAdapter != null) {
                        currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                        if (currentTagFragment != null) {
                            currentTagFragment.startBanner();
                        }
                    }
                    setTopBackground(false);
                }
            }
        });

        // With one tab, or in free2, the tab row is hidden below, so the top bar shrinks to 44 dp
        // plus the status bar.
        if (tagList.size() == 1 || (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig())
                && "free2".equals(SPConfig.getVersionCodeChannelConfig()))) {
            int height = SizeUtils.dp2px(44) + getStatusBarHeight();
            RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            topLayout.setLayoutParams(coverLayoutParams);
        }

        // Posted so the title refresh and the visibility change run on a later main-thread pass,
        // after the pager has taken its adapter.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                navigatorAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig())
                        && "free2".equals(SPConfig.getVersionCodeChannelConfig())) {
                    magicIndicator.setVisibility(View.GONE);
                } else if (tagList.size() != 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.GONE);
                }
            }
        });

        // Opens on the 10005 tab where the channel asks for it, and otherwise on index 0.
        currentPosition = position_free;
        viewPager.setCurrentItem(position_free);

        // Set only after all building is done, so a later list from the network or the cache
        // cannot rebuild the pages.
        tagsLoaded = true;

        // Covers the opening page in case the jump above does not fire onPageSelected.
        showVipPopup();
    }

    /**
     * 显示vip popupWindow
     */
    private void showVipPopup() {
        // The checks keep get within the list, so a position past its end shows nothing.
        if (tagList != null && tagList.size() > 0 && tagList.size() > currentPosition) {
            if (tagList.get(currentPosition).librarytagid.equals("10005")) {
                // Shows the popup 1000 ms after landing on the 10005 tab; each visit schedules
                // another show.
                vipPopupView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vipPopupView.show(1);
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, matching initUI, so events stop once the views they
        // touch are gone.
        EventBus.getDefault().unregister(this);
    }

}
