/*
 * Hosts a two-tab social feed (recommended and followed) in a ViewPager with a MagicIndicator tab
 * strip, plus a search bar, a floating create button and a falling-image RainView. initUI sizes
 * the header, wires clicks and builds the pages, and registers on EventBus; onDestroy unregisters.
 * EventBus messages drive refreshes, hot-search loading, the seasonal rain and showing or hiding
 * the create button on scroll. The create button goes through account checks and a 30-second
 * throttle to a publish dialog, whose choices open editors directly or after a camera or
 * microphone permission grant. The field curFragment tracks the selected child so that hiding,
 * refreshing and tab taps reach the right page.
 */
package com.dravitro.mochareader.ui.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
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
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.RainView;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ScrollEvent;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicPublishActivity;
import com.dravitro.mochareader.ui.read.activity.VoiceReleaseActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.dravitro.mochareader.ui.readingparty.presenter.ReadingPartyJoinedPresenter;
import com.dravitro.mochareader.ui.readingparty.view.ReadingPartyJoinedView;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.dravitro.mochareader.widget.dialog.DynamicPublishDialog;
import com.dravitro.mochareader.widget.popup.lib.EasyPopup;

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
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private BaseMagicIndicatorFragmentAdapter indicatorAdapter;
    private RelativeLayout searchRoot;
    private RelativeLayout indicatorRoot;
    private LinearLayout searchLayout;
    private Toolbar toolbar;

    private LinearLayout defaultSearchLayout;
    private TextView defaultSearchText;
    private TextView searchText;
    private ImageView createButton;
    private RainView rainView;
    /**
     * Child pages; recommendFragment and focusFragment are built in initPagers, and every use of
     * nearbyFragment checks it for null first.
     */
    private SocialFragment focusFragment;
    private SocialFragment recommendFragment;
    private SocialFragment nearbyFragment;

    /**
     * Index of the selected tab: 0 is recommend and 1 is focus, matching the order pages are added
     * in initPagers.
     */
    private int currentPage;
    /**
     * Pixel distance the create button slides down when hidden, set to 73 dp in initUI.
     */
    private int hideOffset;
    /**
     * Whether the create button is currently shown; starts false, so the first scroll_down event
     * does nothing and the first scroll_up runs the show animation.
     */
    private boolean titleShown;
    private EasyPopup publishPopup;
    private DynamicPublishDialog publishDialog;
    private ReadingPartyJoinedPresenter joinedPresenter;

    /**
     * Hot-search entry last shown in the search bar; null until a non-empty hot list arrives, and
     * onClick uses that to choose how to open search.
     */
    private SearchHotListResponse.ListEntity hotSearchItem;


    public static DynamicFragment newInstance() {
        DynamicFragment fragment = new DynamicFragment();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is hidden, the selected child is asked to pause playback; becoming
        // visible again takes no action here.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //当前Fragment是显示状态
            if (curFragment != null){
                if (nearbyFragment != null && curFragment == nearbyFragment){
                }
            }

        } else {
            // 当前Fragment是隐藏状态
            if (curFragment != null){
                // The checks compare references, so only the child that curFragment currently
                // points at is paused.
                if (nearbyFragment != null && curFragment == nearbyFragment){
                    nearbyFragment.onPausePlay();
                }else if (recommendFragment != null && curFragment == recommendFragment){
                    recommendFragment.onPausePlay();
                }else if (focusFragment != null && curFragment == focusFragment){
                    focusFragment.onPausePlay();
                }
            }

        }

    }

    @Override
    protected Fragment getFragment() {
        // Returned as the fragment whose class simple name is sent with tab-switch tracking in
        // initPagers.
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter; this screen's requests go through joinedPresenter, created at the end
        // of initUI.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Must pair with the unregister in onDestroy so the bus stops calling into this fragment
        // once it is gone.
        EventBus.getDefault().register(this);
        int height = SizeUtils.dp2px(44);
        int topPadding = getStatusBarHeight();
        // Toolbar and search root share one height: 44 dp in pixels plus the status bar, so
        // content clears the status bar; if dp2px gives 132 and the status bar is 72, both get 204
        // px.
        int toolbarHeight = height + topPadding;
        toolbar = rootView.findViewById(R.id.toolbar);
        searchRoot = rootView.findViewById(R.id.rl_search_root);
        indicatorRoot = rootView.findViewById(R.id.rl_indicator_root);
        CollapsingToolbarLayout.LayoutParams tbParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar.setLayoutParams(tbParams);

        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        searchRoot.setLayoutParams(searchParams);

        int indicatorHeight = SizeUtils.dp2px(70);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
        indicatorRoot.setLayoutParams(indicatorParams);

        createButton = rootView.findViewById(R.id.img_create);
        createButton.setOnClickListener(this);

        searchLayout = rootView.findViewById(R.id.ll_search);
        defaultSearchLayout = rootView.findViewById(R.id.ll_search_default);
        defaultSearchText = rootView.findViewById(R.id.t_search_default);
        searchText = rootView.findViewById(R.id.t_search);

        defaultSearchLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);

        rainView = rootView.findViewById(R.id.rain_view);

        initPagers(rootView);

        // Converted once here and reused by every hide animation in showHideTitle.
        hideOffset = SizeUtils.dp2px(73);

        // Built with this fragment as its view, so results come back through setJoinClubList and
        // the other view callbacks below.
        joinedPresenter = new ReadingPartyJoinedPresenter(thisActivity,this);
    }

    private void loadHotSearch() {
        // Requests the hot-search list; the response is cast to SearchHotListResponse and only a
        // non-null, non-empty list changes the search hint.
        ApiUtils.queryHotSearchList(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse info) {
                SearchHotListResponse response = (SearchHotListResponse) info;
                onHotSearchResponse(response);
            }

            public void onHotSearchResponse(SearchHotListResponse response) {
                if (response.list != null && response.list.size() != 0) {
                    showRandomHotSearch(response.list);
                }
            }
        });
    }

    /**
     * Picks one entry at random and shows its name as the default search hint; the caller has
     * already made sure the list is not empty, so nextInt never gets zero (a list of 5 gives a
     * position from 0 to 4).
     */
    private void showRandomHotSearch(List<SearchHotListResponse.ListEntity> list) {
        Random random = new Random();
        int randomPosition = random.nextInt(list.size());
        LogUtils.i("zjz", "randomPosition=" + randomPosition);
        // Kept so a tap on the search text can pass this entry's name and type on to
        // SearchActivity.
        hotSearchItem = list.get(randomPosition);
        defaultSearchText.setText(hotSearchItem.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        // Scrolling up shows the create button and scrolling down hides it; the titleShown checks
        // stop the same animation from restarting on repeated events.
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
     * Animates the create button over 300 ms: showing returns it to its resting position at full
     * opacity with a decelerating curve, and hiding slides it down by hideOffset while fading to
     * transparent with an accelerating curve. titleShown is updated at once, before the animation
     * finishes.
     */
    public void showHideTitle(boolean isShow) {
        if (isShow) {
            createButton.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(2.0f));
            titleShown = true;
        } else {
            createButton.animate()
                    .translationY(hideOffset)
                    .alpha(0.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator(2.0f));
            titleShown = false;
        }
    }

    private void initPagers(View rootView) {
        viewPager = rootView.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one in memory, so with only two tabs
        // neither page is torn down when switching.
        viewPager.setOffscreenPageLimit(2);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        indicatorAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
        focusFragment = SocialFragment.newInstance("type_focus");
        recommendFragment = SocialFragment.newInstance("type_recommend");
        // Set directly because the page-change listener only updates curFragment on a selection
        // change, and refresh and pause need a target from the start.
        curFragment = recommendFragment;
        // Add order fixes the tab index: recommend is 0 and focus is 1, which selectPage and the
        // title list rely on; reordering means changing all three together.
        indicatorAdapter.getFragmentList().add(recommendFragment);
        indicatorAdapter.getFragmentList().add(focusFragment);
        indicatorAdapter.getTitleList().add(0, "推荐");
        indicatorAdapter.getTitleList().add(1, "关注");
        viewPager.setAdapter(indicatorAdapter);

        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(indicatorAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                // Tapping the tab that is already selected refreshes that page instead of
                // switching; tapping another tab switches and records a screen view under that
                // tab's title.
                if (currentPage == index){
                    refreshCurrentFragment();
                }else{
                    viewPager.setCurrentItem(index);
                    MKYDEventUtilsBySensor.trackViewScreen(indicatorAdapter.getTitleList().get(index),getFragment().getClass().getSimpleName());
                }
            }
        });
        CommonNavigator navigator = new CommonNavigator(thisActivity);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentPage is set here and again inside selectPage; both must agree so
                // onTitleClick can detect a tap on the current tab.
                currentPage = i;
                selectPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts on the recommend tab, matching curFragment set above.
        currentPage = 0;
        viewPager.setCurrentItem(0);
    }

    /**
     * Maps a page index to its child fragment and sends the matching analytics event; indexes
     * outside 0 to 2 leave curFragment unchanged.
     */
    private void selectPage(int position) {
        this.currentPage = position;
        switch (currentPage) {
            case 0:
                curFragment = recommendFragment;
                UMEventUtils.newsTopRecommend();
                break;
            case 1:
                curFragment = focusFragment;
                UMEventUtils.newsTopFollow();
                break;
            case 2:
                curFragment = nearbyFragment;
                UMEventUtils.newsTopNearby();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        // Dispatches on the event message: refresh the current page, set the rain image and try to
        // start it, or reload the hot-search hint; other messages are ignored.
        if (event.getMsg().equals("update_dynamic")) {
            LogUtils.i("zjz", "刷新动态");
            refreshCurrentFragment();
        } else if (event.getMsg().equals("show_snow_view")) {
            rainView.setImgResId(R.drawable.icon_snow);
            startRainInSeason();
        } else if (event.getMsg().equals("show_tree_view")) {
            rainView.setImgResId(R.drawable.icon_christmas);
            startRainInSeason();
        } else if (event.getMsg().equals("show_random_view")) {
            Random r = new Random();
            // nextInt(2) yields 0 or 1: 0 picks the Christmas image and 1 the snow image.
            int random = r.nextInt(2);
            rainView.setImgResId(random == 0 ? R.drawable.icon_christmas : R.drawable.icon_snow);
            startRainInSeason();
        } else if ("update_hot_search".equals(event.getMsg())) {
            loadHotSearch();
        }
    }

    /**
     * Starts the rain only when the current time in epoch seconds lies strictly between the two
     * bounds; outside that window the image is still set by the caller but nothing animates.
     */
    private void startRainInSeason() {
        long currentTime = System.currentTimeMillis() / 1000;
        LogUtils.i("zjz", "currentTime=" + currentTime);
        //圣诞节
        long christmasStartTime = 1545235200;
        long christmasEndTime = 1546704000;
        if (christmasStartTime < currentTime && currentTime < christmasEndTime) {
            rainView.start(true);
        }
    }

    /**
     * Calls refreshData on whichever child curFragment points at; does nothing if it is null or
     * matches none of them.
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
            case R.id.img_create:
                /*****用户行为统计*****/
                UMEventUtils.newsRelease();
                ReportShareEventUtils.reportClickDynamicReleaseButton(thisActivity);

                // Order of checks: user permission first; if that fails nothing more happens here.
                // Then a bound phone is required, otherwise the bind-phone dialog opens instead.
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)){
                        // Throttle: publishing is allowed if no time is recorded yet (0) or more
                        // than 30 000 ms have passed; a last time 20 000 ms ago gives 20 000 > 30
                        // 000 false, so the toast shows instead.
                        if (AppConstants.MAIN_PUBLISH_DYNAMIC_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_DYNAMIC_TIME) > 30 * 1000) {
                            showPublishDialog();
                        } else {
                            ToastUtils.showShort("您的操作过快，请稍后再试");
                        }
                    }else{
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            case R.id.t_search:
                if (hotSearchItem != null){
                    int subscribeType = 0;
                    // Maps the hot-search type to a search tab index: "1" to 0, "2" to 1, "3" to
                    // 2, "4" to 3; a null type is treated as "1", and any other value falls into
                    // the default, which shares case "1" and gives 0.
                    switch (hotSearchItem.type == null ? "1" : hotSearchItem.type){
                        default:
                        case "1":
                            subscribeType = 0;
                            break;
                        case "2":
                            subscribeType = 1;
                            break;
                        case "3":
                            subscribeType = 2;
                            break;
                        case "4":
                            subscribeType = 3;
                            break;
                    }
                    SearchActivity.startActivity(thisActivity,hotSearchItem.name,hotSearchItem.subscribeType,subscribeType);
                }else{
                    // With no hot-search entry yet, search opens with no preset keyword.
                    SearchActivity.startActivity(getActivity());
                }
                break;
            case R.id.ll_search_default:
                SearchActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * The dialog and its listener are created on first use and reused afterwards, so later taps
     * only show it again.
     */
    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new DynamicPublishDialog(thisActivity);
            publishDialog.setDynamicPublishClickListener(new DynamicPublishDialog.DynamicPublishClickListener() {
                @Override
                public void dynamicPublishClick(int position) {
                    switch (position) {
                        // Text and post choices open their editors and close the dialog at once;
                        // camera, album and read-aloud close it only after
                        // requestPublishPermission gets its permission.
                        case 0://文字
                            ReportShareEventUtils.reportClickDynamicReleaseTextButton(thisActivity);
                            DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"),"dynamic_from_main","","","","");
                            publishDialog.dismiss();
                            break;
                        case 1://拍照
                            ReportShareEventUtils.reportClickDynamicReleaseTakePhotoButton(thisActivity);
                            // Type codes shared with requestPublishPermission: "1" album, "2"
                            // camera, "3" read aloud.
                            requestPublishPermission("2");
                            break;
                        case 2://相册
                            ReportShareEventUtils.reportClickDynamicReleaseAlbumButton(thisActivity);
                            requestPublishPermission("1");
                            break;
                        case 3://朗读
                            ReportShareEventUtils.reportClickDynamicReleaseReadAloudButton(thisActivity);
                            requestPublishPermission("3");
                            break;
                        case 4://发帖
                            ReadingPartyAddPostActivity.startActivity(thisActivity, false);
                            if (publishDialog != null) {
                                publishDialog.dismiss();
                            }
                            break;
                    }
                }
            });
        }
        publishDialog.showDialog();
    }

    /**
     * Asks the presenter for the joined reading clubs; the answer comes back through
     * setJoinClubList.
     */
    private void requestJoinedClubs() {
        if (joinedPresenter != null) {
            joinedPresenter.requestJoinReadingParty();
        }
    }

    /**
     * The loading and result callbacks take no action; only setJoinClubList changes what the user
     * sees.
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
    public void setJoinClubList(List<QueryminejoinclublistResponse.JoinClubListEntity> clubids, int viewType, boolean isSuccess) {
        // Dismisses the publish dialog first, so it depends on showPublishDialog having created
        // it.
        publishDialog.dismiss();
        switch (viewType) {
            // viewType 1 opens the post editor for the first club in the list, so the list must
            // hold at least one entry; viewType 2 shows the join prompt; any other viewType only
            // closes the dialog.
            case 1://发布
                QueryminejoinclublistResponse.JoinClubListEntity currentClub = clubids.get(0);
                ReadingPartyAddPostActivity.startActivity(thisActivity, currentClub.getClubid(), currentClub.getClubName(), currentClub.getClubLogo());
                break;
            case 2://提示
                PromptCenterDialog promptDialog = new PromptCenterDialog(thisActivity,"发帖仅限于读书会，您还没有加入任何读书会，请前往读书会创建或加入一个读书会","",true, "1", true, "前往读书会", "取消", new Complete() {
                    @Override
                    public void confirm() {
                        // Confirming asks the main screen through EventBus to switch to the
                        // reading-club section, where the user can join or create a club.
                        EventBus.getDefault().post(new MainEvent(-1,"select_fragment", "value_read_friend_club"));
                    }

                    @Override
                    public void cancel() {
                    }
                });
                promptDialog.show();
                break;
        }
    }

    private void initPublishPopup() {
        // Builds the alternative publish popup with a light background dim (0.1) and dismissal by
        // tapping outside; apply must run before bindPopupClicks, which reads views from
        // publishPopup.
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
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        bindPopupClicks();
    }

    private void bindPopupClicks() {
        LinearLayout textLayout = publishPopup.findViewById(R.id.ll_publish_text);
        LinearLayout albumLayout = publishPopup.findViewById(R.id.ll_publish_album);
        LinearLayout cameraLayout = publishPopup.findViewById(R.id.ll_publish_camera);
        LinearLayout readingLayout = publishPopup.findViewById(R.id.ll_publish_reading);

        // Text posting needs no permission, so it starts the editor and closes the popup at once.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"),"dynamic_from_main","","","","");
                publishPopup.dismiss();
            }
        });

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublishPermission("1");

            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublishPermission("2");
            }
        });

        readingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublishPermission("3");
            }
        });
    }

    /**
     * Read-aloud ("3") needs the microphone and opens VoiceReleaseActivity; any other type needs
     * the camera and opens the publish editor, where "1" passes false then true for album and "2"
     * passes true then false for camera. Nothing happens here unless permission is granted.
     */
    private void requestPublishPermission(final String type) {
        if (type.equals("3")) {
            PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {

                @Override
                public void onPermissionGranted() {
                    /*****用户行为统计*****/
                    UMEventUtils.readingFriendLaunchSearchReadingFriend();
                    Intent intent = new Intent(getContext(), VoiceReleaseActivity.class);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                    // Both the popup and the dialog are checked for null and closed, because this
                    // method can be reached from either one.
                    if (publishPopup != null) {
                        publishPopup.dismiss();
                    }
                    if (publishDialog != null) {
                        publishDialog.dismiss();
                    }
                }
            });
        } else {
            PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {

                @Override
                public void onPermissionGranted() {
                    if (type.equals("1")) {
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), false, true,"dynamic_from_main","","","");
                    } else {
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), true, false,"dynamic_from_main","","","");
                    }
                    if (publishPopup != null) {
                        publishPopup.dismiss();
                    }
                    if (publishDialog != null) {
                        publishDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default bus so no more events are delivered to it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }
}
