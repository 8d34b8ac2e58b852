/*
 * Shows the bookstore's library screen: a tab strip of library tags over a ViewPager holding one
 * BookLibraryTagFragment per tag, under a search bar and a curved header. Tags are read first from
 * the Room database and then fetched from the server, because setLocalTags always chains into
 * loadRemoteTags. A successful fetch is written back to the database and then shown. A failed
 * fetch falls back to the database copy, or shows the reload layout if there is none. setupTags
 * builds the pager only once, guarded by dataLoaded, while EventBus scroll and tab events restyle
 * the header and switch pages, and the pager's scroll state pauses or resumes the current page's
 * banner.
 */
package com.dravitro.mochareader.ui.bookstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ArcView;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ScrollEvent;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;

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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;

/**
 * Registered on the default EventBus from initUI until onDestroyView, and both subscriber methods
 * run on the main thread.
 */
public class BookLibraryFragment extends BaseFragment {

    /**
     * Page last looked up from the adapter at currentPosition, reassigned each time a banner is
     * started or stopped.
     */
    private BookLibraryTagFragment currentTagFragment;
    private ArcView arcView;
    private LinearLayout searchLayout;
    private TextView searchText;
    private ImageView searchIcon;
    private LinearLayout topLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout loadFailedLayout;
    private TextView reloadText;
    /**
     * Index of the selected page, set by onPageSelected and by the initial selection in setupTags,
     * and used to pick which page's banner to start or stop.
     */
    private int currentPosition;
    /**
     * True while the header uses the white style; scroll events skip restyling when it already
     * matches, and updateTopBackground leaves the white bar untouched.
     */
    private boolean titleBarDark;
    /**
     * Set once setupTags has built the pager, after which later tag lists no longer rebuild it;
     * onHiddenChanged checks it to decide whether to retry loading.
     */
    private boolean dataLoaded;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private BaseNavigatorAdapter navigatorAdapter;
    /**
     * Last list given to setupTags, whether it came from the server or from the database copy.
     */
    private List<BookLibraryTagListResponse.LibraryTagListEntity> tagList;
    /**
     * Database tags converted to response entities; stays null when the table is empty or the
     * query fails, which makes a failed fetch show the reload layout.
     */
    private List<BookLibraryTagListResponse.LibraryTagListEntity> cachedTags;
    private List<BookLibraryTagListResponse.LibraryTagListEntity> defaultTags;
    private boolean pendingFlag;
    /**
     * Header colour painted while a page is dragged, replaced by non-empty colours from
     * update_top_bg scroll events; spaces are stripped before Color.parseColor, which throws on a
     * string it cannot parse.
     */
    private String barColor = "#FC980C";

    public static BookLibraryFragment newInstance() {
        return new BookLibraryFragment();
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
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        EventBus.getDefault().register(this);

        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchIcon = (ImageView) view.findViewById(R.id.img_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(thisActivity);
            }
        });

        arcView = (ArcView) view.findViewById(R.id.arc_view);
        // The arc spans 238dp plus the status bar, so at density 2 with a 48 px status bar it is
        // 476 + 48 = 524 px tall.
        int arcViewHeight = SizeUtils.dp2px(238) + TitleBarLayout.getStatusBarHeight();
        RelativeLayout.LayoutParams arcLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, arcViewHeight);
        arcView.setLayoutParams(arcLayoutParams);

        searchText = (TextView) view.findViewById(R.id.t_search);
        loadFailedLayout = (RelativeLayout) view.findViewById(R.id.rl_load_failed);
        reloadText = (TextView) view.findViewById(R.id.t_reload);
        // Reload repeats only the server fetch; cachedTags from the earlier database read is still
        // the fallback if the fetch fails again.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRemoteTags();
            }
        });

        topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
        // Search field plus tab strip take 108dp below the status bar; setupTags cuts this to 44dp
        // when there is a single tag.
        int topLayoutHeight = SizeUtils.dp2px(108) + getStatusBarHeight();
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, topLayoutHeight);
        topLayout.setLayoutParams(topLayoutParams);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        loadLocalTags();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            if (pagerAdapter != null) {
                currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                if (currentTagFragment != null) {
                    currentTagFragment.stopBanner();
                }
            }
        } else {
            if (pagerAdapter != null) {
                currentTagFragment = (BookLibraryTagFragment) pagerAdapter.getFragmentList().get(currentPosition);
                if (currentTagFragment != null) {
                    currentTagFragment.startBanner();
                }
            } else {
                if (!dataLoaded) {
                    loadLocalTags();
                }
            }
        }
    }

    /**
     * Builds six fixed tags in display order; the ids are not in list order, with 10006 placed
     * before 10005.
     */
    private void initDefaultTags() {
        defaultTags = new ArrayList<>();
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity.libraryTag = "精选";
        libraryTagListEntity.librarytagid = "10001";
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity1 = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity1.libraryTag = "男生";
        libraryTagListEntity1.librarytagid = "10002";
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity2 = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity2.libraryTag = "女生";
        libraryTagListEntity2.librarytagid = "10003";
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity3 = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity3.libraryTag = "出版";
        libraryTagListEntity3.librarytagid = "10004";
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity4 = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity4.libraryTag = "原创";
        libraryTagListEntity4.librarytagid = "10006";
        BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity5 = new BookLibraryTagListResponse.LibraryTagListEntity();
        libraryTagListEntity5.libraryTag = "免费";
        libraryTagListEntity5.librarytagid = "10005";
        defaultTags.add(libraryTagListEntity);
        defaultTags.add(libraryTagListEntity1);
        defaultTags.add(libraryTagListEntity2);
        defaultTags.add(libraryTagListEntity3);
        defaultTags.add(libraryTagListEntity4);
        defaultTags.add(libraryTagListEntity5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent scrollEvent) {
        if (scrollEvent.getType().equals("scroll_book_library_change_transparent")) {
            if (titleBarDark) {
                applyTitleStyle(false);
            }
        } else if (scrollEvent.getType().equals("scroll_book_library_down")) {
            if (!titleBarDark) {
                applyTitleStyle(true);
            }
        } else if (scrollEvent.getType().equals("scroll_book_library_stop_refresh")) {
            // nothing to do when refreshing stops
        } else if(scrollEvent.getType().equals("scroll_book_library_update_top_bg")){
            // An empty colour is ignored entirely, so both the arc and barColor keep their
            // previous values.
            if(!TextUtils.isEmpty(scrollEvent.getBgColor())){
                if (arcView != null) {
                    arcView.setArcBgColor(scrollEvent.getBgColor());
                }
                if (!TextUtils.isEmpty(scrollEvent.getBgColor())) {
                    barColor = scrollEvent.getBgColor();
                } else {
                    barColor = "#FC980C";
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent eventBusBean) {
        if ("book_library_tag_change".equals(eventBusBean.getMsg())) {
            if (pagerAdapter != null && eventBusBean.getPosition() < pagerAdapter.getFragmentList().size()) {
                viewPager.setCurrentItem(eventBusBean.getPosition());
            }
        }
    }

    /**
     * Applies the white or transparent look to the tab strip, top bar and search box.
     * navigatorAdapter is null until setupTags runs, so before then only the bar and search box
     * change; titleBarDark is updated either way.
     */
    private void applyTitleStyle(boolean isDark) {
        titleBarDark = isDark;
        if (isDark) {
            if (navigatorAdapter != null) {
                navigatorAdapter.setStartColor(thisActivity.getResources().getColor(R.color.color_ffb400));
                navigatorAdapter.setEndColor(thisActivity.getResources().getColor(R.color.color_ff3737));
                navigatorAdapter.setSelectColor(thisActivity.getResources().getColor(R.color.color_text1));
                navigatorAdapter.setUnSelectColor(thisActivity.getResources().getColor(R.color.color_text2));
                navigatorAdapter.notifyDataSetChanged();
            }
            topLayout.setBackgroundResource(R.color.white);
            searchIcon.setAlpha(0.6f);
            searchIcon.setImageResource(R.drawable.icon_find_black);
            searchText.setTextColor(getResources().getColor(R.color.color_text3));
            searchLayout.setBackgroundResource(R.drawable.shape_search_bg);
        } else {
            if (navigatorAdapter != null) {
                navigatorAdapter.setStartColor(thisActivity.getResources().getColor(R.color.white_60));
                navigatorAdapter.setEndColor(thisActivity.getResources().getColor(R.color.white));
                navigatorAdapter.setSelectColor(thisActivity.getResources().getColor(R.color.white));
                navigatorAdapter.setUnSelectColor(thisActivity.getResources().getColor(R.color.white_60));
                navigatorAdapter.notifyDataSetChanged();
            }
            topLayout.setBackgroundResource(R.color.translate);
            searchIcon.setAlpha(0.35f);
            searchIcon.setImageResource(R.drawable.icon_find_white);
            searchText.setTextColor(getResources().getColor(R.color.white_60));
            searchLayout.setBackgroundResource(R.drawable.shape_50_white_20);
        }
    }

    /**
     * Paints the top bar with barColor while dragging and makes it transparent when idle, but only
     * in the transparent style; in the white style the background is left alone.
     */
    private void updateTopBackground(boolean bShow) {
        if (!titleBarDark) {
            if (bShow) {
                topLayout.setBackgroundColor(Color.parseColor(barColor.replaceAll(" ", "")));
            } else {
                topLayout.setBackgroundResource(R.color.translate);
            }
        }
    }

    /**
     * Reads cached tags on an IO thread and delivers them on the main thread; an error is handled
     * like an empty cache, so the server fetch still runs.
     */
    private void loadLocalTags() {
        AppDatabase.getInstance(thisActivity).bookLibraryTagListDao().queryBookLibraryTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryTagListEntity>>() {
                    @Override
                    public void accept(List<BookLibraryTagListEntity> bookLibraryTagListEntities) throws Exception {
                        LogUtils.i("zjz", "local_book_library_tagList=" + bookLibraryTagListEntities.size());
                        setLocalTags(bookLibraryTagListEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLocalTags(null);
                        LogUtils.e("zjz", "local_book_library_tagList==throwable=" + throwable.getMessage());
                    }
                });
    }

    /**
     * Copies database rows into cachedTags and then always starts the server fetch; a null or
     * empty list leaves cachedTags as it was.
     */
    private void setLocalTags(List<BookLibraryTagListEntity> bookLibraryTagListEntities) {
        if (bookLibraryTagListEntities != null && bookLibraryTagListEntities.size() != 0) {
            cachedTags = new ArrayList<>();
            for (int index = 0; index < bookLibraryTagListEntities.size(); index++) {
                BookLibraryTagListResponse.LibraryTagListEntity libraryTagListEntity = new BookLibraryTagListResponse.LibraryTagListEntity();
                libraryTagListEntity.libraryTag = bookLibraryTagListEntities.get(index).getLibraryTag();
                libraryTagListEntity.librarytagid = bookLibraryTagListEntities.get(index).getLibrarytagid();
                cachedTags.add(libraryTagListEntity);
            }
        }
        loadRemoteTags();
    }


    /**
     * A non-empty server list is stored and shown, while an empty or null list is ignored. On
     * failure, cached tags are shown if any exist, and otherwise the reload layout appears.
     */
    private void loadRemoteTags() {
        ApiUtils.querylibrarytaglist(thisActivity, new DefaultObserver<BookLibraryTagListResponse>(thisActivity) {
            @Override
            public void onSuccess(BookLibraryTagListResponse bookLibraryTagListResponse) {
                if (bookLibraryTagListResponse.libraryTagList != null && bookLibraryTagListResponse.libraryTagList.size() != 0) {
                    // Stored before display so that a later launch whose fetch fails can still
                    // show these tags from the database.
                    CommonMethodManage.insertBookLibraryTagList(thisActivity, bookLibraryTagListResponse.libraryTagList);
                    setupTags(bookLibraryTagListResponse.libraryTagList);
                }
            }

            @Override
            public void onFail(BookLibraryTagListResponse bookLibraryTagListResponse) {
                super.onFail(bookLibraryTagListResponse);
                if (cachedTags != null && cachedTags.size() != 0) {
                    setupTags(cachedTags);
                } else {
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the failure layout and, on the first call only, creates one page and title per tag,
     * links the tab strip to the pager and selects the start page. Later calls only replace
     * tagList, so the pages shown never change.
     */
    private void setupTags(final List<BookLibraryTagListResponse.LibraryTagListEntity> libraryTagList) {
        loadFailedLayout.setVisibility(View.GONE);
        tagList = libraryTagList;
        if (!dataLoaded) {
            pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
            // Start page is 0 unless the channel config is free1 or the channel name ends in _x1;
            // then it is the index of tag 10005, with the last match winning. With the default
            // order 10001, 10002, 10003, 10004, 10006, 10005, this gives 5.
            int selectPosition = 0;
            for (int index = 0; index < libraryTagList.size(); index++) {
                if (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig()) && "free1".equals(SPConfig.getVersionCodeChannelConfig())) {
                    if (libraryTagList.get(index).librarytagid.equals("10005")) {//默认先展示免费频道
                        selectPosition = index;
                    }
                } else if(Utils.getUMENGChannel(thisActivity).endsWith("_x1")) {
                    if (libraryTagList.get(index).librarytagid.equals("10005")) {//默认先展示免费频道
                        selectPosition = index;
                    }
                }
                pagerAdapter.getFragmentList().add(BookLibraryTagFragment.newInstance(libraryTagList.get(index).librarytagid));
                pagerAdapter.getTitleList().add(index, libraryTagList.get(index).libraryTag);
            }
            // A limit equal to the tag count keeps every page's view alive once created instead of
            // destroying views as the user swipes away.
            viewPager.setOffscreenPageLimit(libraryTagList.size());
            viewPager.setAdapter(pagerAdapter);
            // Tab clicks move the pager, and the initial colours match the transparent style that
            // applyTitleStyle later swaps.
            navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(),
                    new BaseNavigatorAdapter.IndicatorTitleClickListener() {
                        @Override
                        public void onTitleClick(int pos) {
                            viewPager.setCurrentItem(pos);
                        }
                    }).setIndicatorColor(getResources().getColor(R.color.white_60), getResources().getColor(R.color.white))
                    .setTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white_60))
                    .setPaddingLeftRight(SizeUtils.dp2px(13));

            CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
            commonNavigator.setAdjustMode(false);
            commonNavigator.setLeftPadding(SizeUtils.dp2px(7));
            commonNavigator.setRightPadding(SizeUtils.dp2px(7));
            commonNavigator.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Status 1 is dragging: show the bar colour and pause the banner of the page being
            // left. Status 0 is idle: resume the banner at currentPosition, now the selected page,
            // and clear the bar. Settling does neither.
            ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int status) {
                    LogUtils.i("zjz", "status_i=" + status);
                    if (status == 1) {
                        updateTopBackground(true);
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
                        updateTopBackground(false);
                    }

                }
            });

            // With one tag the strip stays hidden, so the top bar shrinks to the 44dp search row
            // plus the status bar.
            if (libraryTagList.size() == 1) {
                int topLayoutHeight = SizeUtils.dp2px(44) + getStatusBarHeight();
                RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, topLayoutHeight);
                topLayout.setLayoutParams(topLayoutParams);
            }

            // Posted so the tab strip refreshes after the pager has its adapter; the indicator is
            // revealed only for two or more tags.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    navigatorAdapter.notifyDataSetChanged();
                    if (libraryTagList.size() != 1) {
                        magicIndicator.setVisibility(View.VISIBLE);
                    }
                }
            });
            // currentPosition is assigned directly so that banner calls target the start page
            // without waiting for a page-selected callback.
            viewPager.setCurrentItem(selectPosition);
            currentPosition = selectPosition;
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
