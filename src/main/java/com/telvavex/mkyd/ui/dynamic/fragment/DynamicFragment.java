/*
 * Runs the social feed screen: a toolbar with a search box and a message entry, a two-page
 * ViewPager of SocialFragment feeds tied to a MagicIndicator tab strip, a floating publish button
 * and a falling-image overlay. initUI registers with EventBus, sizes the bars and builds the
 * pager, and onDestroy unregisters. Between those two calls, EventBus messages drive feed
 * refreshes, the hot-search text, overlay effects and the publish button's slide in or out.
 * curFragment, kept in step by setCurrentTab, marks the visible feed, and visibility changes,
 * refresh requests and tab re-clicks go to it. The publish button leads through account,
 * phone-binding and 30-second checks to a dialog whose choices open publish screens, some only
 * after camera or microphone permission is granted.
 */
package com.telvavex.mkyd.ui.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.RainView;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyJoinedPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyJoinedView;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.widget.dialog.DynamicPublishDialog;

import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class DynamicFragment extends BaseFragment implements View.OnClickListener, ReadingPartyJoinedView {
    private MagicIndicator magicIndicator;
    private Toolbar toolbar;

    private RelativeLayout indicatorRootLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout searchRootLayout;
    private LinearLayout searchLayout;

    private ViewPager viewPager;
    /**
     * Holds two parallel lists, fragments and titles: entry i of each belongs to ViewPager page i,
     * and the navigator reads the same title list.
     */
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    /**
     * Page 0 and the initial curFragment, so it is the feed treated as visible before any tab
     * change.
     */
    private SocialFragment recommendFragment;//推荐fragment
    private SocialFragment focusFragment;//关注fragment
    private SocialFragment nearbyFragment;//附近fragment

    private RainView rainView;
    private ImageView createImage;
    /**
     * Index of the selected page, starting at 0. onTitleClick compares against it to tell a
     * re-click, which refreshes, from a switch.
     */
    private int currentTab;//当前显示tab位置
    /**
     * Pixel distance the publish button slides down when hidden, set in initUI from 73dp.
     */
    private int hideTranslationY;
    private EasyPopup publishPopup;//发帖popup
    /**
     * Starts false. Scroll events only animate when the requested state differs from this flag, so
     * repeated events in one direction do not restart the animation.
     */
    private boolean titleShown;//浮动按钮是否显示

    private TextView defaultSearchText;
    private TextView searchText;
    private LinearLayout defaultSearchLayout;

    // 搜索框内当前显示的热搜词
    private SearchHotListResponse.ListEntity hotSearchItem;

    /**
     * Created on the first publish tap and reused afterwards, so its click listener is bound only
     * once.
     */
    private DynamicPublishDialog publishDialog;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    /**
     * Forwards this fragment's show or hide to whichever feed is current, found by identity.
     * Hiding also calls onPausePlay so the feed pauses playback. If curFragment matches none of
     * the three fields, nothing is forwarded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //在最前端显示 相当于调用了onResume();
            if (curFragment != null) {
                if (nearbyFragment != null && curFragment == nearbyFragment) {
                    nearbyFragment.setVisible(true);
                } else if (recommendFragment != null && curFragment == recommendFragment) {
                    recommendFragment.setVisible(true);
                } else if (focusFragment != null && curFragment == focusFragment) {
                    focusFragment.setVisible(true);
                }
            }
        } else {
            //不在最前端显示 相当于调用了onPause();
            if (curFragment != null) {
                if (nearbyFragment != null && curFragment == nearbyFragment) {
                    nearbyFragment.setVisible(false);
                    nearbyFragment.onPausePlay();
                } else if (recommendFragment != null && curFragment == recommendFragment) {
                    recommendFragment.setVisible(false);
                    recommendFragment.onPausePlay();
                } else if (focusFragment != null && curFragment == focusFragment) {
                    focusFragment.setVisible(false);
                    focusFragment.onPausePlay();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Only the recommend feed is re-marked visible here. When another tab is current, its
        // visibility is left as onHiddenChanged last set it.
        super.onResume();
        //标识fragment为可见状态
        if (curFragment != null) {
            if (recommendFragment != null && curFragment == recommendFragment) {
                recommendFragment.setVisible(true);
            }
        }
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter. The reading party presenter is built separately at the end of initUI.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        EventBus.getDefault().register(this);
        // The toolbar and search root both get 44dp plus the status bar height, so their content
        // sits below the status bar. For example, if dp2px gives 132px and the status bar is 72px,
        // both are 204px tall.
        int toolbarHeight = SizeUtils.dp2px(44);
        int statusBarHeight = getStatusBarHeight();
        int height = toolbarHeight + statusBarHeight;

        toolbar = (Toolbar) view.findViewById(andes.android.net.R.id.toolbar);
        searchRootLayout = (RelativeLayout) view.findViewById(R.id.rl_search_root);
        indicatorRootLayout = (RelativeLayout) view.findViewById(R.id.rl_indicator_root);
        // Replaces the toolbar's layout params with full width and the computed height. The search
        // root gets the same height through LinearLayout params below.
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(toolbarParams);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        searchRootLayout.setLayoutParams(rootParams);

        // The tab indicator area uses a fixed 70dp with no status bar allowance.
        int indicatorHeight = SizeUtils.dp2px(70);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
        indicatorRootLayout.setLayoutParams(indicatorParams);

        createImage = (ImageView) view.findViewById(R.id.img_create);
        messageLayout = (RelativeLayout) view.findViewById(R.id.rl_message);
        messageLayout.setOnClickListener(this);
        createImage.setOnClickListener(this);
        searchLayout = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.ll_search);
        defaultSearchLayout = (LinearLayout) view.findViewById(R.id.ll_search_default);
        defaultSearchText = (TextView) view.findViewById(R.id.t_search_default);
        searchText = (TextView) view.findViewById(R.id.t_search);
        // The default search layout always opens a plain search, while the search text can prefill
        // the search screen from hotSearchItem.
        defaultSearchLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);

        rainView = (RainView) view.findViewById(R.id.rain_view);
        // Builds the pages and sets curFragment to the recommend feed, so visibility and refresh
        // calls have a target from the start.
        initPagerAndIndicator(view);

        hideTranslationY = SizeUtils.dp2px(73);//发布动态浮动按钮缩进的动画距离
        // This presenter's results come back through the ReadingPartyJoinedView callbacks at the
        // end of the class, chiefly setJoinClubList.
        joinedPresenter = new ReadingPartyJoinedPresenter(thisActivity, this);
    }

    /**
     * 加载热搜词
     */
    private void loadHotSearch() {
        // Runs only when the "update_hot_search" event arrives. On success the response is cast to
        // SearchHotListResponse; a null or empty list returns early and keeps the current search
        // text.
        ApiUtils.queryHotSearchList(thisActivity, "0", "1", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleHotSearchResponse((SearchHotListResponse) response);
            }

            public void handleHotSearchResponse(SearchHotListResponse response) {
                if (response.list == null || response.list.size() == 0)
                    return;
                showRandomHotSearch(response.list);
            }
        });
    }

    /**
     * 展示随机的Search搜索框 文字
     */
    private void showRandomHotSearch(List<SearchHotListResponse.ListEntity> list) {
        //取随机Position
        int randomPosition = new Random().nextInt(list.size());
        LogUtils.i("zjz", "randomPosition=" + randomPosition);
        // nextInt's bound is exclusive, so with 5 entries randomPosition is 0 to 4. The caller's
        // empty-list check matters because nextInt(0) throws. The chosen item is kept so a later
        // tap on the search text can use its name and type.
        hotSearchItem = list.get(randomPosition);
        defaultSearchText.setText(hotSearchItem.name);
    }

    /**
     * Only the types "scroll_up" and "scroll_down" act: up shows the publish button and down hides
     * it, each only when titleShown says it is in the other state. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        if (event.getType().equals("scroll_up")) {
            if (!titleShown) {
                showHideTitle(true);
            }
        } else if (event.getType().equals("scroll_down")) {
            if (titleShown) {
                showHideTitle(false);
            }
        }
    }

    /**
     * 显示或隐藏动态发布浮动按钮
     */
    public void showHideTitle(boolean show) {
        // Animates createImage, the publish button. Showing returns it to translation 0 and full
        // opacity over 300ms with deceleration. Hiding slides it down by hideTranslationY and
        // fades it out with acceleration. The flag changes at once, not when the animation ends.
        if (show) {
            createImage.animate().translationY(0).alpha(1.f).setDuration(300).setInterpolator(new DecelerateInterpolator(2.f));
            titleShown = true;
        } else {
            createImage.animate().translationY(hideTranslationY).alpha(0.f).setDuration(300).setInterpolator(new AccelerateInterpolator(2.f));
            titleShown = false;
        }
    }

    private void initPagerAndIndicator(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 2 keeps up to two pages on each side alive, so with only two pages neither
        // feed is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        //初始化fragment adapter
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
        focusFragment = SocialFragment.newInstance("type_focus");
        recommendFragment = SocialFragment.newInstance("type_recommend");
        // curFragment is set before any page callback so that it matches page 0, which the pager
        // shows first.
        curFragment = recommendFragment;

        // Insertion order fixes the page indexes, recommend 0 and focus 1, which the switch in
        // setCurrentTab relies on.
        pagerAdapter.getFragmentList().add(recommendFragment);
        pagerAdapter.getFragmentList().add(focusFragment);

        // Titles go in at the same indexes as their fragments, since the navigator and the
        // screen-view tracking look them up by page index.
        pagerAdapter.getTitleList().add(0, "推荐");
        pagerAdapter.getTitleList().add(1, "关注");
        viewPager.setAdapter(pagerAdapter);
        //初始化指示器 adapter
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), "dynamic", new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                if (currentTab == index) {
                    //重复点击该tab,刷新当前数据
                    refreshCurrentFragment();
                } else {
                    viewPager.setCurrentItem(index);
                    //神策上报统计
                    MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitleList().get(index), getFragment().getClass().getSimpleName());
                }
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager and forwards page callbacks. Only
        // onPageSelected does any work.
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换到位置
                setCurrentTab(position);
                // getActivity is null once the fragment is detached. In that case reporting is
                // skipped, but setCurrentTab has already run.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    //神策上报统计
                    String fragmentName = ActivitySubStringHelper.subFragmentName(pagerAdapter.getFragmentList().get(position).getClass().getSimpleName());
                    List<String> viewStackEntities = ActivitySubStringHelper.reportFragmentName(ActivitySubStringHelper.subActivityName(activity.getClass().getSimpleName()), fragmentName + position);
                    ReportShareEventUtils.reportViewStack(getActivity(), viewStackEntities);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentTab is set before moving to page 0, so even if a page-selected callback fires
        // now, setCurrentTab sees no change and sends no tab-switch report.
        currentTab = 0;
        viewPager.setCurrentItem(0);
    }

    private void setCurrentTab(int index) {
        // curFragment and the analytics only change on a real switch. Tab 0 reports "1" and tab 1
        // reports "2"; tab 2 sends only the counter event. currentTab is still updated for any
        // index, and an index outside 0 to 2 leaves curFragment unchanged.
        if (currentTab != index) {
            switch (index) {
                case 0:
                    curFragment = recommendFragment;
                    UMEventUtils.newsTopRecommend();
                    ReportShareEventUtils.reportDynamicMainTabChangeClick(thisActivity, "1");
                    break;
                case 1:
                    curFragment = focusFragment;
                    UMEventUtils.newsTopFollow();
                    ReportShareEventUtils.reportDynamicMainTabChangeClick(thisActivity, "2");
                    break;
                case 2:
                    curFragment = nearbyFragment;
                    UMEventUtils.newsTopNearby();
                    break;
            }
        }
        currentTab = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        // Dispatches on the message string. Each named effect sets its image and then asks
        // showSeasonalRainView to start, which only happens inside a fixed time window.
        // "show_rain_view" takes its image from the event and starts with no time check.
        if (event.getMsg().equals("update_dynamic")) {
            LogUtils.i("zjz", "刷新动态");
            refreshCurrentFragment();
        } else if (event.getMsg().equals("show_snow_view")) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_snow);
            showSeasonalRainView();
        } else if (event.getMsg().equals("show_tree_view")) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_christmas);
            showSeasonalRainView();
        } else if (event.getMsg().equals("show_random_view")) {
            // nextInt(2) returns 0 or 1: 1 picks snow and 0 picks the Christmas image, each about
            // half the time.
            if (new Random().nextInt(2) != 0) {
                rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_snow);
            } else {
                rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_christmas);
            }
            showSeasonalRainView();
        } else if ("show_18NO_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_18no);
            showSeasonalRainView();
        } else if ("show_dog_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_dog);
            showSeasonalRainView();
        } else if ("show_flag_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_flag);
            showSeasonalRainView();
        } else if ("show_heart_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_heart);
            showSeasonalRainView();
        } else if ("show_kiss_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_kiss);
            showSeasonalRainView();
        } else if ("show_lemon_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_lemon);
            showSeasonalRainView();
        } else if ("show_rainbow_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_rainbow);
            showSeasonalRainView();
        } else if ("show_rose_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_rose);
            showSeasonalRainView();
        } else if ("show_stars_view".equals(event.getMsg())) {
            rainView.setImgResId(com.dravitro.imsdk.R.drawable.icon_rain_stars);
            showSeasonalRainView();
        } else if ("show_rain_view".equals(event.getMsg())) {
            //显示雨
            showRainView(event.getDrawable());
        } else if ("update_hot_search".equals(event.getMsg())) {
            loadHotSearch();
        }
    }

    /**
     * Unlike showSeasonalRainView, this starts the overlay at once with no time window.
     */
    private void showRainView(int drawable) {
        //显示雨
        rainView.setImgResId(drawable);
        rainView.start(true);
    }

    private void showSeasonalRainView() {
        long millis = System.currentTimeMillis();
        // Milliseconds are divided by 1000 so the comparison uses epoch seconds, the unit of both
        // bounds.
        long currentTime = millis / 1000;
        LogUtils.i("zjz", "currentTime=" + currentTime);
        long startTime = 1564416000;
        long endTime = 1565280000;
        // Both bounds are exclusive, so a time equal to startTime does not start the overlay. The
        // bounds are 864,000 seconds apart. Outside the window, the image the caller set stays in
        // place but nothing starts.
        if (startTime < currentTime && currentTime < endTime) {
            rainView.start(true);
        }
    }

    /**
     * Runs both for a re-click on the selected tab and for the "update_dynamic" event. The
     * identity checks pick at most one feed, and a null curFragment does nothing.
     */
    private void refreshCurrentFragment() {
        if (curFragment != null) {
            if (curFragment == recommendFragment) {
                recommendFragment.refreshData();
            } else if (curFragment == focusFragment) {
                focusFragment.refreshData();
            } else if (curFragment == nearbyFragment) {
                nearbyFragment.refreshData();
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Analytics are sent on every tap, before any check. If the account check fails,
            // nothing more happens here; an unbound phone gets the bind dialog instead.
            case R.id.img_create:
                UMEventUtils.newsRelease();
                ReportShareEventUtils.reportClickDynamicReleaseButton(thisActivity);
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        // A zero timestamp means no publish time is recorded. Otherwise a tap
                        // within 30,000 ms of that time only shows the "too fast" toast. For
                        // example, a recorded time T and a tap at T+20,000 gives the toast, while
                        // T+31,000 opens the dialog.
                        if (AppConstants.MAIN_PUBLISH_DYNAMIC_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_DYNAMIC_TIME) <= 30 * 1000) {
                            ToastUtils.showShort("您的操作过快，请稍后再试");
                        } else {
                            showPublishDialog();
                        }
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;

            // subscribeType from the hot-search item is passed through unchanged. Both this branch
            // and the plain search report entry way "2".
            case R.id.t_search:
                if (hotSearchItem != null) {
                    String name = hotSearchItem.name;
                    int atype = 0;
                    // Server type codes "1" to "4" map to search tabs 0 to 3; type "2" is a topic
                    // and is wrapped in # marks. An unknown or missing code keeps tab 0.
                    switch (hotSearchItem.type == null ? "1" : hotSearchItem.type) {
                        case "1":
                            atype = 0;
                            break;
                        case "2":
                            name = "#" + hotSearchItem.name + "#";
                            atype = 1;
                            break;
                        case "3":
                            atype = 2;
                            break;
                        case "4":
                            atype = 3;
                            break;
                    }
                    SearchActivity.startActivity(thisActivity, name, hotSearchItem.subscribeType, atype);
                } else
                    SearchActivity.startActivity(getActivity());
                ReportShareEventUtils.reportSearchEnterWay(thisActivity, "2");
                break;

            case R.id.ll_search_default:
                SearchActivity.startActivity(getActivity());
                ReportShareEventUtils.reportSearchEnterWay(thisActivity, "2");
                break;

            // The notification screen opens only when the account check passes; otherwise the tap
            // does nothing here.
            case R.id.rl_message:
                if (Utils.validateUserPermission(thisActivity))
                    MyNotificationActivity.startActivity(getActivity(), 0, 0);
                break;
        }
    }

    /**
     * Dialog choices map as follows: 0 is text, 1 is camera (publish type "2"), 2 is album ("1"),
     * 3 is read-aloud ("3"), 4 is a reading party post. Choices 0 and 4 dismiss the dialog at
     * once. Choices 1 to 3 dismiss it only inside the permission-granted callback, so the dialog
     * stays open if permission is refused.
     */
    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new DynamicPublishDialog(thisActivity);
            publishDialog.setDynamicPublishClickListener(new DynamicPublishDialog.DynamicPublishClickListener() {
                @Override
                public void dynamicPublishClick(int type) {
                    switch (type) {
                        case 0:
                            ReportShareEventUtils.reportClickDynamicReleaseTextButton(thisActivity);
                            DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), "dynamic_from_main", "", "", "", "");
                            publishDialog.dismiss();
                            break;

                        case 1:
                            ReportShareEventUtils.reportClickDynamicReleaseTakePhotoButton(thisActivity);
                            openPublishByType("2");
                            break;

                        case 2:
                            ReportShareEventUtils.reportClickDynamicReleaseAlbumButton(thisActivity);
                            openPublishByType("1");
                            break;

                        case 3:
                            ReportShareEventUtils.reportClickDynamicReleaseReadAloudButton(thisActivity);
                            openPublishByType("3");
                            break;

                        case 4:
                            ReadingPartyAddPostActivity.startActivity(thisActivity, false);
                            if (publishDialog != null)
                                publishDialog.dismiss();
                            break;
                    }
                }
            });
        }
        publishDialog.showDialog();
    }

    private void showPublishPopup() {
        // Each call builds a new popup and replaces the field. The popup must be built with
        // apply() before bindPopupClicks, which looks up rows in its content view.
        publishPopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_popup_dynamic_publish)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f)
                .setFocusAndOutsideEnable(true)
                .apply();
        bindPopupClicks();
    }

    /**
     * The text row opens the publish screen and dismisses the popup directly. The other rows go
     * through openPublishByType, which dismisses the popup only after permission is granted.
     */
    private void bindPopupClicks() {
        LinearLayout textLayout = (LinearLayout) publishPopup.findViewById(R.id.ll_publish_text);
        LinearLayout albumLayout = (LinearLayout) publishPopup.findViewById(R.id.ll_publish_album);
        LinearLayout cameraLayout = (LinearLayout) publishPopup.findViewById(R.id.ll_publish_camera);
        LinearLayout readingLayout = (LinearLayout) publishPopup.findViewById(R.id.ll_publish_reading);
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), "dynamic_from_main", "", "", "", "");
                publishPopup.dismiss();
            }
        });

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublishByType("1");
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublishByType("2");
            }
        });

        readingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublishByType("3");
            }
        });
    }

    private void openPublishByType(String type) {
        // "3" asks for the microphone and opens voice publishing with fromType 1. Any other type
        // asks for the camera instead. "1" passes the flag pair false, true and anything else
        // passes true, false.
        if (type.equals("3")) {
            PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    UMEventUtils.readingFriendLaunchSearchReadingFriend();
                    // 跳转到语音发布界面
                    Intent intent = new Intent(getContext(), VoiceReleaseActivity.class);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                    // Both the popup and the dialog route here, so whichever one exists is
                    // dismissed. The null checks cover the one that was never created.
                    if (publishPopup != null)
                        publishPopup.dismiss();
                    if (publishDialog != null)
                        publishDialog.dismiss();
                }
            });
        } else
            PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    if (type.equals("1")) {
                        DynamicPublishActivity.startActivity(getActivity(), "2",
                                SPConfig.getUserInfo(thisActivity, "userid"),
                                false, true,
                                "dynamic_from_main", "", "", "");
                    } else {
                        DynamicPublishActivity.startActivity(getActivity(), "2",
                                SPConfig.getUserInfo(thisActivity, "userid"),
                                true, false,
                                "dynamic_from_main", "", "", "");
                    }
                    if (publishPopup != null)
                        publishPopup.dismiss();
                    if (publishDialog != null)
                        publishDialog.dismiss();
                }
            });
    }

    /**
     * Set in initUI; its results arrive through setJoinClubList.
     */
    private ReadingPartyJoinedPresenter joinedPresenter;

    private void requestJoinedClubs() {
        // The null check covers calls made before initUI has created the presenter.
        if (joinedPresenter != null)
            joinedPresenter.requestJoinReadingParty();
    }

    /**
     * The loading and result callbacks of ReadingPartyJoinedView show nothing on this screen.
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

    @Override
    public void setJoinClubList(List<QueryminejoinclublistResponse.JoinClubListEntity> clubList, int num, boolean isRefresh) {
        // The publish dialog is dismissed first, whatever num is. With 1, the post screen opens
        // for the first club, so clubList must then hold at least one entry. With 2, a prompt to
        // join or create a club appears. Any other num does nothing more.
        publishDialog.dismiss();
        switch (num) {
            case 1:
                // 跳转到发帖界面
                QueryminejoinclublistResponse.JoinClubListEntity selectClub = clubList.get(0);
                ReadingPartyAddPostActivity.startActivity(thisActivity, selectClub.getClubid(),
                        selectClub.getClubName(), selectClub.getClubLogo());
                break;

            case 2:
                // 跳转到加入或创建界面
                new PromptCenterDialog(thisActivity, "发帖仅限于读书会，您还没有加入任何读书会，请前往读书会创建或加入一个读书会",
                        "", true, "1", true, "前往读书会", "取消", new Complete() {
                    @Override
                    public void confirm() {
                        // Posts a "select_fragment" MainEvent carrying "value_read_friend_club".
                        // This fragment's own onMainEventBus has no branch for that message.
                        EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_club"));
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI. Without it, EventBus would keep a reference and
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
