/*
 * Shows one reading club: it loads the club's details by the intent's clubId, then builds three
 * tab pages (chat wall, dynamic feed, bookstore) and a grid of plug shortcuts above the chat
 * input. The ChatInput panel reports text, voice, image, book, dynamic and red-packet actions
 * through the ChatViews callbacks, and this activity forwards them to the chat fragment or to
 * other screens. Main-thread EventBus subscribers keep the cached clubInfo, the red-packet icon,
 * the plug badges and the emoji pages in step with events posted from other screens. Call order
 * matters: initUI builds the input panel and plug adapter before loadClubDetail runs. The
 * club-detail response then sets clubInfo, calls setupTabs, and finally loads the plug list; much
 * of the later code assumes clubInfo is already set.
 */
package com.telvavex.mkyd.ui.circle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.MyGridLayoutManager;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.circle.NewFreshPocketEvent;
import com.dravitro.baselibrary.fileupload.PictureFavoritesContract;
import com.dravitro.baselibrary.fileupload.PictureFavoritesPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.adapter.CircleInputAboveAdapter;
import com.dravitro.imsdk.adapter.EmotionBottomAdapter;
import com.dravitro.imsdk.adapter.MyBookAdapter;
import com.dravitro.imsdk.adapter.MyReadAdapter;
import com.dravitro.imsdk.ait.AitManager;
import com.dravitro.imsdk.emoji.CustomEmojiFragment;
import com.dravitro.imsdk.emoji.EmojiFragment;
import com.dravitro.imsdk.emoji.adapter.EmojiFragmentPageAdapter;
import com.dravitro.imsdk.even.EmotionModifyEvent;
import com.dravitro.imsdk.even.LingQuhongbaoEvent;
import com.dravitro.imsdk.even.PocketExclusiveEvent;
import com.dravitro.imsdk.model.Click;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.dravitro.imsdk.model.CustomEmojiClickClubEvent;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.EmojiClickClubEvent;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.RecommnendUserInfo;
import com.dravitro.imsdk.model.VoiceMessage;
import com.dravitro.imsdk.pocket.persent.PockPresent;
import com.dravitro.imsdk.pocket.view.PockView;
import com.dravitro.imsdk.ui.ChatInput;
import com.dravitro.imsdk.ui.VoiceSendingView;
import com.dravitro.imsdk.util.MediaUtil;
import com.dravitro.imsdk.util.RecorderUtil;
import com.dravitro.imsdk.view.ChatViews;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.circle.ChallengeAitEvent;
import com.telvavex.mkyd.event.circle.ChallengeFinishEvent;
import com.telvavex.mkyd.event.circle.HandOverEvent;
import com.telvavex.mkyd.event.circle.PlugManageEvent;
import com.telvavex.mkyd.event.circle.QuerybbrecommendEventbus;
import com.telvavex.mkyd.ui.circle.fragment.CircleDynamicFragment;
import com.telvavex.mkyd.ui.circle.fragment.CorcleChatFragment;
import com.telvavex.mkyd.ui.circle.fragment.ReadTogetherFragment;
import com.telvavex.mkyd.ui.circle.module.PlugGuideBeam;
import com.telvavex.mkyd.ui.circle.present.PlugGuidePresent;
import com.telvavex.mkyd.ui.circle.view.PlugGuideView;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;
import com.telvavex.mkyd.ui.readingparty.activity.EditBookStoreActivity;
import com.telvavex.mkyd.util.KeyBoardUtil;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.CustomToast;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubPlugListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Registered as an ARouter destination; callers pass clubId, position, type, selectorTabPosition,
 * unReadNum, isCreate and optional userid/nickName/content extras, all read in initUI or in the
 * club-detail success handler.
 */
@Route(path = "/app/activity/CircleDetail")
public class CircleDetailActivity extends BaseActivity implements View.OnTouchListener, PictureFavoritesContract.View<Favorites>,
        KeyboardUtils.OnSoftInputChangedListener, PockView, ChatInput.EmojiPanelShowListener,ChatInput.MorePanelShowListener, ChatViews, PlugGuideView {

    /**
     * Chat-related bar that is visible only while page 0 (the chat wall) is selected; setupTabs
     * and onPageSelected toggle it.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    /**
     * Its text also serves as state: onPageSelected shows llMessageNumDown again only when this
     * text is non-empty, so clearing it hides the new-message bar for good until showNewMessage
     * sets a count.
     */
    @BindView(R.id.tvMessageNum)
    TextView tvMessageNum;
    @BindView(R.id.llMessageNumDown)
    LinearLayout llMessageNumDown;
    /**
     * Jump-to-mention bar; its visibility follows showAitMessage and the chat fragment's
     * aitDownEnable on page changes.
     */
    @BindView(R.id.llMessageAit)
    LinearLayout llMessageAit;
    @BindView(R.id.tvMessageAit)
    TextView tvMessageAit;
    @BindView(R.id.tablayout)
    MagicIndicator mTab;
    @BindView(R.id.tvTitle)
    TextView titleView;
    @BindView(R.id.ivMessageRedPoint)
    ImageView ivMessageRedPoint;
    /**
     * Red-packet icon; its visibility is recomputed from hasNewBag, redPacketList and the keyboard
     * state in several handlers below.
     */
    @BindView(R.id.ivNewBag)
    ImageView ivNewBag;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Shared chat input; every send path in this activity reads from it or writes to it, and its
     * manager, joined and forbid state are pushed in from clubInfo.
     */
    @BindView(R.id.input_panel)
    ChatInput inputPanel;
    @BindView(R.id.voice_sending)
    VoiceSendingView voiceSendingView;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.rvShopMall)
    RelativeLayout rvShopMall;
    @BindView(R.id.rvMessage)
    RelativeLayout rvMessage;
    /**
     * Plug grid above the input, driven by plugAdapter in a 5-column grid; its height is set by
     * hand to switch between the one-row and two-row layouts.
     */
    @BindView(com.dravitro.imsdk.R.id.rvInputAbove)
    RecyclerView rvInputAbove;
    @BindView(R.id.rlVip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.imgMessage)
    ImageView imgMessage;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(com.dravitro.imsdk.R.id.img_more)
    ImageView imgMore;
    @BindView(com.dravitro.imsdk.R.id.img_back)
    ImageView img_back;

    /**
     * Synthetic plug ids: when more than four plugs exist, one extra entry is put at index 4 and
     * its id flips between these two values to mark it as the expand or collapse toggle.
     */
    private static final String EXPAND_PLUG_ID = "11000";
    private static final String COLLAPSE_PLUG_ID = "12000";
    /**
     * Club id from the intent, used for every API call; it is available before clubInfo arrives.
     */
    private String clubId;
    /**
     * Null until queryclubdetails succeeds; several event handlers dereference it without a check,
     * so they rely on the detail request having finished first.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private MyReadAdapter readAdapter;
    private MyBookAdapter bookAdapter;
    private EmotionBottomAdapter emotionBottomAdapter;
    private EmojiFragmentPageAdapter emojiPageAdapter;
    private BaseMagicIndicatorFragmentAdapter tabAdapter;
    private CorcleChatFragment chatFragment;
    private CircleDynamicFragment dynamicFragment;
    private ReadTogetherFragment readTogetherFragment;
    /**
     * Position of this club in the caller's list, echoed back in ReadingPartyEvent so the caller
     * can update or remove that row.
     */
    public int clickPosition;
    private String type;
    /**
     * Starting tab taken from the intent; page changes do not update it, so later checks against 0
     * test the tab the screen opened on, not the current page.
     */
    public int selectorTabPosition;
    private int unReadNum;

    /**
     * Holds the recording state between startSendVoice and endSendVoice or cancelVoice; the file
     * path and interval are read after stopRecording.
     */
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * Whether the red-packet icon should come back when the soft keyboard hides.
     */
    private boolean hasNewBag;
    private AitManager aitManager;
    private PockPresent pockPresent;
    /**
     * New-member red packet parsed from the recommend event; ivNewBag opens it only when no
     * exclusive packet is queued.
     */
    private CustomRedPacketsInfo newBagInfo;
    private CommonNavigator navigator;
    /**
     * Chooses the set-up guide over the plug guide in startPlugGuide.
     */
    private boolean isCreate;//是否是从创建成功页面进入的
    private CircleInputAboveAdapter plugAdapter;
    /**
     * Kept so that a later NewFreshPocketEvent can show the red-packet icon again without a new
     * query.
     */
    private boolean hasUnreadRedPot;
    /**
     * Plugs to highlight in the guide, with their adapter positions; it is cleared and rebuilt on
     * every plug-list load.
     */
    private List<PlugGuideBeam> plugGuideBeams = new ArrayList<>();
    private PlugGuidePresent plugGuidePresent;
    /**
     * isPlugPanelExpanded starts true so that the first load of more than four plugs sets the
     * collapsed height; plugLayoutStable is false only while the toggle entry is being rewritten,
     * and the toggle clicks ignore taps until it is true again.
     */
    private boolean isPlugPanelExpanded = true, plugLayoutStable = true;
    /**
     * Mirrors the more-panel state so that hiding the keyboard does not bring the plug grid back
     * over that panel.
     */
    private boolean isMorePanelShowing;
    private MyGridLayoutManager plugLayoutManager;
    /**
     * These two flags decide when the "emoji synced" toast appears: emojiPanelShow needs
     * favoritesSynced, and each flag is set by a different callback.
     */
    private boolean emojiSyncToastShown;
    private boolean favoritesSynced;
    private PictureFavoritesPresenter pictureFavoritesPresenter;
    /**
     * Makes the reportshelvestime call happen at most once per activity instance from the paths
     * that check isReportBookShelve.
     */
    private boolean isBookShelveReported;
    /**
     * Queue of exclusive red packets for this user; the icon click always opens index 0, and
     * LingQuhongbaoEvent removes entries by position.
     */
    private List<CustomRedPacketsInfo> redPacketList = new ArrayList<>();
    /**
     * Set by PlugManageEvent and cleared by a successful plug load; onResume reloads the plugs
     * while it is true.
     */
    private boolean needRefreshPlugs;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered first so that events posted while the detail request is in flight reach this
        // activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        clickPosition = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        selectorTabPosition = getIntent().getIntExtra("selectorTabPosition", 0);
        unReadNum = getIntent().getIntExtra("unReadNum", 0);
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        pockPresent = new PockPresent(thisActivity, this);
        // Top bar height is 44dp plus the status bar, so content starts below a status bar drawn
        // over the layout; for example at density 3 with a 72px status bar it is 132 + 72 = 204px.
        int top = SizeUtils.dp2px(44) + getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top);
        rl_top.setLayoutParams(layoutParams);
        // The input panel and plug adapter must exist before loadClubDetail, because its success
        // handler calls aitManager.setPostType and inputPanel setters, and loadPlugList fills
        // plugAdapter.
        initInputPanel();
        initPlugAdapter();
        // Touches on the root layout go to onTouch, which collapses an expanded plug grid.
        rl_root.setOnTouchListener(this);
        loadClubDetail();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Drives onSoftInputChanged, which hides and restores the plug grid and red-packet icon;
        // it is unregistered in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(thisActivity, this);
    }

    /**
     * No base presenter is used; the activity creates its own PockPresent, PlugGuidePresent and
     * PictureFavoritesPresenter instead.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 设置tab数据
     */
    private void setupTabs() {
        // Needs clubInfo and is called only from the club-detail success handler. Pages go in the
        // order chat, dynamic, bookstore; onPageSelected, setTabBookNum and onChallengeFinishEvent
        // rely on indices 0, 1 and 2 in that order.
        chatFragment = CorcleChatFragment.newInstance(clubInfo, clubInfo.isJoin, clickPosition, type, unReadNum);
        //书店
        readTogetherFragment = ReadTogetherFragment.newInstance(clubInfo.clubid, clubInfo.isJoin, clickPosition, type, clubInfo.imgs);
        //社区
        dynamicFragment = CircleDynamicFragment.newInstance(clubInfo.clubid, clubInfo.clubLogo, clubInfo.clubName, clubInfo.isJoin,-1);
        // The fragment list and title list are filled in parallel, so index i of each describes
        // the same page.
        tabAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        tabAdapter.getFragmentList().add(chatFragment);
        tabAdapter.getFragmentList().add(dynamicFragment);
        tabAdapter.getFragmentList().add(readTogetherFragment);
        tabAdapter.getTitleList().add(0, "BB墙");
        tabAdapter.getTitleList().add(1, "有料");
        tabAdapter.getTitleList().add(2, "书店");
        viewpager.setAdapter(tabAdapter);
        // Jumps to the starting tab without animation before the indicator exists; the
        // navigator.onPageSelected call below brings the indicator in line with it.
        viewpager.setCurrentItem(selectorTabPosition, false);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(tabAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewpager.setCurrentItem(position);
            }
        }).setTextSize(24,17);
        // A badge goes only on title index 1, the dynamic page, when the club reports new dynamic
        // posts.
        if (clubInfo.newClubDynamicNum > 0) {
            ArrayList<Integer> badgeList = new ArrayList<>();
            badgeList.add(1);
            navigatorAdapter.setBadgesList(badgeList);
        }
        navigator = new CommonNavigator(thisActivity);
        navigator.setAdapter(navigatorAdapter);
        mTab.setNavigator(navigator);
        // The ViewPagerHelper binding is made after this, so the starting page never produces a
        // selection event; this call marks the title by hand.
        navigator.onPageSelected(selectorTabPosition);
        ViewPagerHelper.bindWithListener(mTab, viewpager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Closes any open input panel (emoji, more, book lists) when the page changes, so
                // it does not stay over a non-chat page.
                setInputPanelMode(ChatInput.InputMode.NONE);

                ll_layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // The new-message bar comes back on page 0 only if a count is still pending in
                // tvMessageNum; otherwise it stays hidden on all pages.
                if (tvMessageNum != null && !TextUtil.isEmpty(tvMessageNum.getText())) {
                    llMessageNumDown.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                } else {
                    llMessageNumDown.setVisibility(View.GONE);
                }

                // The mention bar is shown on page 0 only when the chat fragment says there is a
                // mention to jump to.
                if (llMessageAit != null && chatFragment != null && chatFragment.aitDownEnable()) {
                    llMessageAit.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                } else {
                    llMessageAit.setVisibility(View.GONE);
                }
                // Page 2 is set up lazily: on each visit its join state is refreshed, and the
                // banner images are handed over only until the fragment reports it is initialised.
                if (position == 2) {
                    //上报进出
                    if (clubInfo != null) {
                        ReportShareEventUtils.reportFindPageEnterBookClubReadTogether(thisActivity, clubInfo.clubid);
                    }
                    if (readTogetherFragment != null) {
                        readTogetherFragment.setJoin(clubInfo.isJoin);
                        if (!readTogetherFragment.isInit()) {
                            readTogetherFragment.setBannerImgs(clubInfo.imgs, false);
                        }
                    }
                } else if (position == 0) {
                    // The chat page receives the club's audio info only until it reports it is
                    // initialised; later audio changes come through the welcome_msg event.
                    if (chatFragment != null && !chatFragment.isInit()) {
                        chatFragment.setAudioInfo(false, clubInfo.radioLen, clubInfo.radioTitle, clubInfo.radioUrl);
                    }
                }
                // Builds the view stack from the selected fragment's simple class name under
                // "CircleDetail" and reports it on every page change.
                List<String> viewStack = ActivitySubStringHelper.reportFragmentName("CircleDetail", ActivitySubStringHelper.subFragmentName(tabAdapter.getFragmentList().get(position).getClass().getSimpleName()));
                ReportShareEventUtils.reportViewStack(CircleDetailActivity.this, viewStack);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The initial visibility of the chat bar and plug grid follows the starting tab;
        // loadPlugList later reveals the grid after a delay if it has entries.
        ll_layout.setVisibility(selectorTabPosition == 0 ? View.VISIBLE : View.GONE);
        rvInputAbove.setVisibility(selectorTabPosition == 0 ? View.VISIBLE : View.GONE);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not recreate the chat fragment.
        viewpager.setOffscreenPageLimit(3);
    }

    /**
     * 书店加数字
     *
     * @param num
     */
    public void setTabBookNum(int num) {
        // The count is shown after the two-character label; for num 12 the text is "书店(12)" and
        // the spans cover index 2 to the end, "(12)", giving it 14sp and the secondary text color
        // while the label keeps the tab style.
        String title = String.format("书店(%s)", num);
        SpannableString builder = new SpannableString(title);
        builder.setSpan(new AbsoluteSizeSpan(14, true), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text2)), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // navigator is null until setupTabs runs, so a call made before the club loads has no
        // effect.
        if (navigator != null) {
            // Index 2 is the bookstore page; the cast relies on the navigator adapter producing
            // BadgePagerTitleView titles.
            BadgePagerTitleView tabView = (BadgePagerTitleView) navigator.getPagerTitleView(2);
            if (tabView != null) {
                TextView view = (TextView) tabView.getInnerPagerTitleView();
                view.setText(builder);
            }
        }
    }

    /**
     * 加载书会信息
     */
    private void loadClubDetail() {
        // DefaultObserver hands back BaseResponse, which the local success and fail helpers cast
        // to ReadingPartyDetailResponse.
        ApiUtils.queryclubdetails(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((ReadingPartyDetailResponse) response);
            }

            @Override
            public void onFail(BaseResponse response) {
                fail((ReadingPartyDetailResponse) response);
            }

            public void success(ReadingPartyDetailResponse response) {
                // A response without clubInfo leaves the screen as built, with no tabs and no plug
                // list.
                if (response.clubInfo != null) {
                    clubInfo = response.clubInfo;
                    // postType "1" or "2" gives manager controls in the input, the message entry
                    // (rvMessage) and the narrower title.
                    inputPanel.setManager(clubInfo.postType.equals("1") || clubInfo.postType.equals("2"));
                    inputPanel.setIsjoinClub(clubInfo.isJoin);
                    aitManager.setPostType(clubInfo.postType);
                    setupTabs();
                    setForBidType(clubInfo.isForbidMsg);
                    // The title width leaves room for the right-hand buttons, with 210dp reserved
                    // for managers, who also get rvMessage, and 165dp for others; for a 1080px
                    // screen at density 3 that is 1080 - 630 = 450px or 1080 - 495 = 585px.
                    int width = clubInfo.postType.equals("1") || clubInfo.postType.equals("2") ? ScreenUtils.getScreenWidth() - SizeUtils.dp2px(210) : ScreenUtils.getScreenWidth() - SizeUtils.dp2px(165);
                    titleView.setMaxWidth(width);
                    titleView.setText(clubInfo.clubName);
                    rvMessage.setVisibility(clubInfo.postType.equals("1") || clubInfo.postType.equals("2") ? View.VISIBLE : View.GONE);
                    // INVISIBLE rather than GONE keeps the VIP badge's space, so the title does
                    // not shift for non-VIP clubs.
                    rlVip.setVisibility(("2".equals(clubInfo.vipFlag)) ? View.VISIBLE : View.INVISIBLE);
                    ivMessageRedPoint.setVisibility(clubInfo.unIMMsgNum > 0 ? View.VISIBLE : View.GONE);
                    llRight.setVisibility(View.VISIBLE);
                    // Optional extras pre-fill an @mention: members get the mention, the extra
                    // content and the keyboard, while non-members get the join prompt and no
                    // pre-fill.
                    final String userId = getIntent().getStringExtra("userid");
                    final String nickName = getIntent().getStringExtra("nickName");
                    String content = getIntent().getStringExtra("content");
                    if (!clubInfo.isJoin) {
                        showJoinPrompt();
                    } else if (!TextUtil.isEmpty(userId) && !TextUtil.isEmpty(nickName)) {
                        headerImageLongClick(nickName, userId, null);
                        inputPanel.appendEmoji(content);
                        inputPanel.showKeyBoard();
                    }
                   // The plug list is requested only after clubInfo is set, because its success
                   // handler reads clubInfo.isJoin for the guide.
                   loadPlugList();
                }
            }

            public void fail(ReadingPartyDetailResponse response) {
                if (response != null) {
                    // For these two codes the URL-encoded error text is decoded and shown. Either
                    // button posts remove_reading_club so the caller drops the row at
                    // clickPosition, then closes the screen.
                    if ((response.getCode() == 204) || (response.getCode() == 221)) {
                        try {
                            String errorMsg = URLDecoder.decode(response.getErrorMsg(), "UTF-8"); // 转换后的内容
                            new PromptCenterDialog(thisActivity, errorMsg, "", true, "1", false, "确认", new Complete() {
                                @Override
                                public void confirm() {
                                    EventBus.getDefault().post(new ReadingPartyEvent(type, "remove_reading_club", clickPosition, false));
                                    finish();
                                }

                                @Override
                                public void cancel() {
                                    EventBus.getDefault().post(new ReadingPartyEvent(type, "remove_reading_club", clickPosition, false));
                                    finish();
                                }
                            }).show();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other failures get the observer's default handling and then close the
                        // screen; a null response just closes it.
                        super.onFail(response);
                        finish();
                    }
                } else {
                    finish();
                }
            }

        });
    }

    /**
     * 设置禁言
     *
     * @param forbidMsg
     */
    public void setForBidType(String forbidMsg) {
        // The flag is always stored, but only postType "20" pushes it into the input panel; for
        // other post types the panel is left as it is.
        clubInfo.isForbidMsg = forbidMsg;
        if (clubInfo.postType.equals("20"))
            inputPanel.setForBiden(forbidMsg);
    }

    /**
     * 设置入群的验证方式
     *
     * @param verify
     */
    public void setVerifyType(String verify) {
        // Stored only on the cached club info; the settings screen later receives it inside
        // clubInfo.
        clubInfo.verify = verify;
    }

    /**
     * 有群消息红点
     */
    public void showMessagePoint() {
        // Turned off again when the message entry is clicked.
        ivMessageRedPoint.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_back, R.id.rvShopMall, R.id.rvMessage, R.id.rvSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Routed through onBackPressed so that the chat fragment marks messages read
                // before the screen closes.
                onBackPressed();
                break;
            // Non-members get the join prompt instead of the shop.
            case R.id.rvShopMall:
                if (clubInfo != null) {
                    if (!clubInfo.isJoin) {
                        showJoinPrompt();
                        return;
                    }
                    ARouter.getInstance().build("/app/activity/integralShopActivity").withString("clubId", clubInfo.clubid).navigation();
                }
                break;
            case R.id.rvMessage:
                if (clubInfo != null) {
                    ARouter.getInstance().build("/app/activity/confirmMessage").withString("clubId", clubInfo.clubid).navigation();
                    // The red point is cleared as soon as the message screen is opened, before it
                    // reports anything back.
                    ivMessageRedPoint.setVisibility(View.GONE);
                }
                break;
            case R.id.rvSetting:
                if (clubInfo != null) {
                    // The whole clubInfo is passed as a parcelable, and isPresident is true only
                    // for postType "1".
                    ARouter.getInstance().build("/app/activity/CircleSetting").withParcelable("data", clubInfo)
                            .withString("type", type).withInt("position", clickPosition).withBoolean("isPresident", "1".equals(clubInfo.postType))
                            .navigation();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ivNewBag, R.id.llMessageNumDown, R.id.llMessageAit})
    public void onBottomViewClicked(View view) {
        switch (view.getId()) {
            // Checks go in order: membership, then the first queued exclusive packet, then the
            // new-member packet, which also needs the user-permission check and a parsed
            // newBagInfo.
            case R.id.ivNewBag:
                if (clubInfo != null) {
                    if (!clubInfo.isJoin) {
                        showJoinPrompt();
                        return;
                    }
                    if (redPacketList.size() > 0) {
                        pockPresent.queryhongbaodetail(clubId, redPacketList.get(0), 0);
                        return;
                    }
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (newBagInfo != null) {
                            pockPresent.getNewsPocket(clubId, newBagInfo);
                        }
                    }
                }
                break;
            case R.id.llMessageNumDown:
                if (chatFragment != null) {
                    // Clearing the text as well as hiding the bar stops onPageSelected from
                    // showing a stale count again.
                    chatFragment.scrollToBottom(false, true);
                    llMessageNumDown.setVisibility(View.GONE);
                    tvMessageNum.setText("");
                }
                break;
            case R.id.llMessageAit:
                if (chatFragment != null) {
                    chatFragment.scrollToAitMessage();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(Click event) {
        if (clubInfo != null) {
            // Click types "1", "2" and "3" open the dynamic screen, the activity center and a
            // parsed UI target; anything else, or a click before clubInfo loads, is ignored.
            if ("1".equals(event.getType())) {
                //点击动态更新消息
                ClubDynamicActivity.startActivity(thisActivity, clubInfo.clubid, clubInfo.clubName, clubInfo.clubLogo, clubInfo.isJoin, clickPosition, type);
            } else if ("2".equals(event.getType())) {
                //点击活动更新消息
                if (clubInfo != null) {
                    ARouter.getInstance().build("/app/activity/clubActiveCenter")
                            .withString("clubId", clubInfo.clubid)
                            .navigation();
                }
            } else if ("3".equals(event.getType())) {
                //上报消息有效点击
                ReportShareEventUtils.reportBBChatContentClick(thisActivity, clubId, "13");
                // For type "3" the url field holds JSON for a GetUiBean; the current club id is
                // stamped on it before dispatch.
                String url = event.getUrl();
                GetUiBean getUiBean = new Gson().fromJson(url, GetUiBean.class);
                getUiBean.setClubid(clubId);
                IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        // Club edits are applied only when the event's club id matches; empty fields in the event
        // leave the cached values unchanged, and tags are always replaced.
        if ("edit_club_success".equals(event.getMsg()) && event.getClubId().equals(clubInfo.clubid)) {
            String clubName = event.getClubName();
            String clubLogo = event.getClubLogo();
            if (!TextUtils.isEmpty(event.getClubTypeId())) {
                clubInfo.clubtypeid = event.getClubTypeId();
            }
            if (!TextUtils.isEmpty(event.getClubTypeName())) {
                clubInfo.clubTypeName = event.getClubTypeName();
            }
            if (!TextUtils.isEmpty(clubName)) {
                clubInfo.clubName = clubName;
            }
            if (!TextUtils.isEmpty(clubLogo)) {
                clubInfo.clubLogo = clubLogo;
            }
            if (!TextUtils.isEmpty(event.getClubDesc())) {
                clubInfo.clubDesc = event.getClubDesc();
            }
            clubInfo.tags = event.getTags();
            titleView.setText(clubName);
        } else if ("edit_banner_success".equals(event.getMsg())) {
            // The banner list is always cached; it is pushed to the bookstore page only when that
            // page has already been set up, otherwise onPageSelected hands it over on the first
            // visit.
            clubInfo.imgs = event.getImgs();
            if (readTogetherFragment != null && readTogetherFragment.isInit()) {
                readTogetherFragment.setBannerImgs(clubInfo.imgs, true);
            }
        } else if ("push_set".equals(event.getMsg())) {
            // The push setting arrives in the event's clubId field.
            clubInfo.isPush = event.getClubId();
        } else if ("forbid_msg".equals(event.getMsg())) {
            // The forbid flag arrives in the clubId field and the verify mode in getVerify; both
            // are only cached here.
            clubInfo.isForbidMsg = event.getClubId();
            clubInfo.verify = event.getVerify();
        } else if ("welcome_msg".equals(event.getMsg())) {
            // The audio fields are cached so that a chat page that is not yet set up picks them up
            // in onPageSelected; an already set-up page is updated at once.
            clubInfo.radioTitle = event.getRadioTitle();
            clubInfo.radioLen = event.getRadioLen();
            clubInfo.radioUrl = event.getRadioUrl();
            //更新消息更改后第一个tab的语音消息
            if (chatFragment != null && chatFragment.isInit()) {
                chatFragment.setAudioInfo(true, event.getRadioLen(), event.getRadioTitle(), event.getRadioUrl());
            }
        } else if ("join_or_exit_success".equals(event.getMsg()) && event.getClubId().equals(clubInfo.clubid)) {
            // Joining makes the user an ordinary member (postType "20"), removes manager controls,
            // re-applies the forbid flag and, when the screen opened on the chat tab, starts the
            // plug guide.
            if (event.isJoin()) {
                clubInfo.isJoin = true;
                clubInfo.postType = "20";
                inputPanel.setManager(false);
                inputPanel.setIsjoinClub(true);
                setForBidType(clubInfo.isForbidMsg);
                if (selectorTabPosition == 0) {
                    startPlugGuide(true);
                }
            } else {
                // Leaving clears postType; setForBidType then stores "1" but does not touch the
                // input panel, since postType is no longer "20".
                clubInfo.isJoin = false;
                clubInfo.postType = "";
                inputPanel.setIsjoinClub(false);
                setForBidType("1");
            }
        } else if ("dissolveclub_success".endsWith(event.getMsg())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EmojiClickClubEvent emojiClickEvent) {
        // The emoji panel sends the string "delete" for its backspace key; any other string is
        // inserted as text.
        if ("delete".equals(emojiClickEvent.getEmoji())) {
            inputPanel.keyDeleteEvent();
        } else {
            inputPanel.appendEmoji(emojiClickEvent.getEmoji());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CustomEmojiClickClubEvent customEmojiClickEvent) {
        // A null payload is ignored; otherwise the custom emoticon is sent through the chat
        // fragment with send code "10".
        String messageJson = customEmojiClickEvent.getMessageJson();
        if (messageJson != null) {
            CustomMessage customMessage = new CustomMessage(messageJson, CustomMessage.Type.CUSTOMEMOTICON);
            chatFragment.sendMessage(customMessage.getMessage(), "10");
        }
    }

    @Override
    protected void onResume() {
        // The view-stack exit is reported before super.onResume.
        ReportShareEventUtils.setViewStackExit0("c_", clubId);
        super.onResume();
        // Clearing this lets showNewMessage show the new-message bar again after the screen was
        // stopped.
        activityStopped = false;
        if (inputPanel != null) {
            // The bind-phone state is refreshed on every resume, since binding can happen on
            // another screen.
            inputPanel.setBindPhone(Utils.validateBindPhone(this));
        }
        // Plug changes made on another screen are applied when the user comes back.
        if (needRefreshPlugs) {
            loadPlugList();
        }
    }

    /**
     * 加载plug列表
     */
    private void loadPlugList() {
        // Each load rebuilds everything: the guide list and adapter data are cleared before the
        // new entries are added.
        ApiUtils.queryclubpluglist(thisActivity, clubId, "2", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((QueryClubPlugListResponse) response);
            }

            public void success(QueryClubPlugListResponse response) {
                plugGuideBeams.clear();
                List<PlugListEntry> entries = response.plugList;
                plugAdapter.getData().clear();
                needRefreshPlugs = false;
                // An empty plug list hides the grid.
                if (entries.size() == 0) {
                    rvInputAbove.setVisibility(View.GONE);
                } else {
                    int size = entries.size();
                    // With more than four plugs, the toggle entry goes in at index 4, so the first
                    // row holds four plugs plus the toggle and the rest start at index 5; for
                    // seven plugs the list grows to eight and original plugs 4-6 move to indices
                    // 5-7.
                    if (size > 4) {
                        PlugListEntry entry = new PlugListEntry();
                        entry.lockPlugIcon = com.dravitro.imsdk.R.drawable.icon_bb_show;
                        entry.plugName = "展开";
                        entry.plugid = EXPAND_PLUG_ID;
                        entries.add(4, entry);
                        // Only the change from expanded to collapsed sets a new height, so
                        // repeated loads keep the collapsed state.
                        if (isPlugPanelExpanded) {
                            rvInputAbove.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_100)));
                            isPlugPanelExpanded = false;
                        }
                        // Plugs after the toggle are scanned there for badges, guides and season
                        // checks.
                        bindPlugEntries(entries);
                    } else {
                        // Four or fewer plugs fit in one row without a toggle, so the panel is
                        // marked as expanded.
                        if (!isPlugPanelExpanded) {
                            rvInputAbove.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_100)));
                            isPlugPanelExpanded = true;
                        }
                    }
                    plugAdapter.addData(entries);
                    // size is the plug count before the toggle was added. Above five plugs this
                    // loop covers indices 0-3, and bindPlugEntries covers index 5 on; with five or
                    // fewer it covers 0 to size - 1.
                    if (size > 5) {
                        size = 4;
                    }
                    for (int i = 0; i < size; i++) {
                        // Ids are matched with contains here, while click handling uses exact
                        // switch cases.
                        if (entries.get(i).plugid.contains("10003")) {
                            querySeasonInfo(i);
                        }

                        if (entries.get(i).plugid.contains("10008")) {
                            plugGuideBeams.add(new PlugGuideBeam(entries.get(i).plugid, i, entries.get(i).plugName));
                        }

                        if (entries.get(i).plugid.contains("10007")) {
                            // The index is captured for the async challenge callback, which badges
                            // that entry when a share-finish task is pending.
                            final int plugIndex = i;
                            plugGuideBeams.add(new PlugGuideBeam(entries.get(i).plugid, i, entries.get(i).plugName));
                            ApiUtils.queryChallengeStatus(thisActivity, new DefaultObserver(thisActivity) {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    success((ChallengeStatusResponse) response);
                                }

                                public void success(ChallengeStatusResponse response) {
                                    if (response.needShareFinishTask) {
                                        entries.get(plugIndex).newDrawsNum = 1;
                                        plugAdapter.notifyItemChanged(plugIndex);
                                    }
                                }
                            });
                        }
                    }
                    // The guide runs only when the screen opened on the chat tab.
                    if (selectorTabPosition == 0) {
                        startPlugGuide(clubInfo.isJoin);
                    }
                    // The grid is shown one second after the data is bound, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rvInputAbove.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 1000);
                }
            }
        });
    }

    private void startPlugGuide(boolean isJoin) {
        // A guide needs membership, a visible grid and at least one guided plug; the presenter is
        // created fresh each time.
        if (isJoin && rvInputAbove.getVisibility() != View.GONE && plugGuideBeams.size() != 0) {
            plugGuidePresent = new PlugGuidePresent(thisActivity, this);
            // After creating a club the set-up guide is shown first; its end callback,
            // circleFirstGuideEnd, then runs showPlugGuide.
            if (isCreate) {
                plugGuidePresent.showSetGuideView();
            } else {
                showPlugGuide();
            }
        }
    }

    private void showPlugGuide() {
        // The plug guide runs only while the "circleBBPlug" first-guide flag is false.
        boolean isFirstGuide = SPConfig.getIsFirstGuide("circleBBPlug");
        if (!isFirstGuide) {
            boolean isNeedExpand = false;
            for (int i = 0, plugGuideBeamsSize = plugGuideBeams.size(); i < plugGuideBeamsSize; i++) {
                // A guided plug at position 5 or more is in the hidden second row, so the panel is
                // expanded before the guide points at it.
                if (plugGuideBeams.get(i).position >= 5) {
                    isNeedExpand = true;
                    break;
                }
            }
            if (isNeedExpand && plugAdapter.getData().size() > 5) {
                expandPlugPanel();
            }
            // The 200ms delay lets the grid lay out again after any expansion before the guide
            // reads positions through the layout manager.
            rvInputAbove.postDelayed(new Runnable() {
                @Override
                public void run() {
                    plugGuidePresent.guideViewControl(plugGuideBeams, plugLayoutManager);
                }
            }, 200);
        }
    }

    /**
     * 处理折叠部分（第5个之后）的插件
     *
     * @param list
     */
    private void bindPlugEntries(List<PlugListEntry> list) {
        // Starts after the toggle at index 4, so only the second-row plugs are scanned.
        for (int i = 5; i < list.size(); i++) {
            final int plugIndex = i;
            PlugListEntry plugListEntry = list.get(i);
            String entry = plugListEntry.plugid;
            if (entry.contains("10008")) {
                // A badge on a hidden plug is copied to the toggle so that the collapsed grid
                // still shows that something is new.
                if (list.get(i).newDrawsNum > 0) {
                    list.get(4).newDrawsNum = 1;
                }
                plugGuideBeams.add(new PlugGuideBeam(entry, plugIndex, list.get(i).plugName));
            }
            if (entry.contains("10007")) {
                ApiUtils.queryChallengeStatus(thisActivity, new DefaultObserver(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        success((ChallengeStatusResponse) response);
                    }

                    // When the challenge status arrives later, both the plug and the toggle are
                    // badged and redrawn.
                    public void success(ChallengeStatusResponse response) {
                        if (response.needShareFinishTask) {
                            list.get(plugIndex).newDrawsNum = 1;
                            list.get(4).newDrawsNum = 1;
                            plugAdapter.notifyItemChanged(4);
                            plugAdapter.notifyItemChanged(plugIndex);
                        }
                    }
                });
                plugGuideBeams.add(new PlugGuideBeam(entry, plugIndex, list.get(i).plugName));
            }
            if (list.get(i).plugid.contains("10003")) {
                querySeasonInfo(i);
            }
        }
    }

    /**
     * plug列表是否不空
     *
     * @return
     */
    private boolean hasPlugEntries() {
        // Used to decide whether the grid may be shown again after the keyboard or the more panel
        // closes.
        return plugAdapter != null && plugAdapter.getData().size() > 0;
    }

    /**
     * 初始化plugAdapter
     */
    private void initPlugAdapter() {
        plugAdapter = new CircleInputAboveAdapter();
        // Five columns match the toggle at index 4: items 0-4 fill the first row.
        plugLayoutManager = new MyGridLayoutManager(thisActivity, 5);
        rvInputAbove.setLayoutManager(plugLayoutManager);
        rvInputAbove.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Items after index 4 are in the second row and get a 20dp top gap.
                if (parent.getChildAdapterPosition(view) > 4) {
                    outRect.top = SizeUtils.dp2px(20);
                }
            }
        });
        // Scrolling is off because the grid's height is set to show exactly one or two rows.
        plugLayoutManager.setScrollEnabled(false);
        plugAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps before the club details load are ignored, since every branch reads
                // clubInfo.
                if (clubInfo == null) {
                    return;
                }
                final PlugListEntry listEntry = (PlugListEntry) plugAdapter.getData().get(position);
                switch (listEntry.plugid) {
                    case "10001":
                        if (!clubInfo.isJoin) {
                            showJoinPrompt();
                            return;
                        }
                        ReportShareEventUtils.reportSignInBookClub(thisActivity, clubInfo.clubid);
                        // The first plug interaction also sends the shelve-time report once, like
                        // typing and sending dynamics.
                        if (!isReportBookShelve()) {
                            ReportAddIntegeral.reportshelvestime(thisActivity, clubInfo.clubid, "2");
                            isBookShelveReported = true;
                        }
                        ARouter.getInstance().build("/app/activity/clubSignIn")
                                .withString("clubId", clubInfo.clubid)
                                .navigation();
                        //上报书会签到点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "1");
                        // Opening a plug collapses the grid, so it is back in one row when the
                        // user returns.
                        closeAnimator();
                        break;
                    case "10002":
                        //打开动态
                        ClubDynamicActivity.startActivity(thisActivity, clubInfo.clubid, clubInfo.clubName, clubInfo.clubLogo, clubInfo.isJoin, clickPosition, type);
                        ReportShareEventUtils.reportBrowseBookClubYouLiao(thisActivity, clubInfo.clubid);
                        //上报书会有料点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "2");
                        closeAnimator();
                        break;
                    case "10003":
                        ARouter.getInstance().build("/app/activity/clubRank")
                                .withString("posttype", clubInfo.postType)
                                .withString("clubId", clubInfo.clubid)
                                .withBoolean("isPresident", "1".equals(clubInfo.postType))
                                .navigation();
                        //上报书会榜单点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "3");
                        // Opening this plug clears its badge, including the -1 value set by
                        // querySeasonInfo.
                        clearPlugBadge(position, listEntry);
                        closeAnimator();
                        break;
                    case "10004":
                        //打开活动
                        ARouter.getInstance().build("/app/activity/clubActiveCenter").withString("clubId", clubInfo.clubid).navigation();
                        //上报书会活动中心点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "4");
                        closeAnimator();
                        break;
                    case "10005":
                        ARouter.getInstance().build("/app/activity/clubAnnounce")
                                .withString("posttype", clubInfo.postType)
                                .withString("clubId", clubInfo.clubid)
                                .navigation();
                        //上报书会公告点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "5");
                        closeAnimator();
                        break;
                    // This branch does no membership check.
                    case "10006":
                        //暂不判断群主、管理员、群成员
                        ARouter.getInstance().build("/app/activity/ClubVoteMain").withString("clubId", clubId).navigation();
                        //上报书会投票点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "6");
                        closeAnimator();
                        break;
                    case "10007":
                        if (!clubInfo.isJoin) {
                            showJoinPrompt();
                            return;
                        }
                        ARouter.getInstance().build("/app/activity/ChallengeTab")
                                .withString("clubId",clubId)
                                .withString("clubName",clubInfo.clubName)
                                .navigation();
                        //上报书会挑战赛点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "8");
                        clearPlugBadge(position, listEntry);
                        closeAnimator();
                        break;
                    case "10008":
                        ARouter.getInstance().build("/app/activity/ClubLotteryMain")
                                .withString("clubId", clubId)
                                .withBoolean("isMaster", "1".equals(clubInfo.postType) || "2".equals(clubInfo.postType))
                                .withBoolean("isJoin", clubInfo.isJoin)
                                .navigation();
                        //上报抽奖点击
                        ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "7");
                        clearPlugBadge(position, listEntry);
                        closeAnimator();
                        break;
                    // plugLayoutStable stops a second tap from acting while the toggle entry is
                    // being rewritten; the badge copied to the toggle is cleared in any case.
                    case EXPAND_PLUG_ID:
                        if (plugLayoutStable) {
                            expandPlugPanel();
                            //打开书会插件
                            ReportShareEventUtils.reportBBPluginClick(thisActivity, clubId, "99");
                        }
                        clearPlugBadge(position, listEntry);
                        break;
                    case COLLAPSE_PLUG_ID:
                        if (plugLayoutStable) {
                            closeAnimator();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvInputAbove.setAdapter(plugAdapter);
    }

    private void clearPlugBadge(int position, PlugListEntry listEntry) {
        // Redraws only when the badge value actually changes.
        if (listEntry.newDrawsNum != 0) {
            listEntry.newDrawsNum = 0;
            plugAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 收起
     */
    public void closeAnimator() {
        // Works only when expanded with more than five entries, that is when a toggle exists at
        // index 4; the toggle is turned back into the expand entry and the grid set to a single
        // row's height.
        if (isPlugPanelExpanded && plugAdapter != null && plugAdapter.getData().size() > 5) {
            plugLayoutStable = false;
            PlugListEntry collapse = plugAdapter.getData().get(4);
            collapse.lockPlugIcon = com.dravitro.imsdk.R.drawable.icon_bb_show;
            collapse.plugName = "展开";
            collapse.plugid = EXPAND_PLUG_ID;
            plugAdapter.notifyItemChanged(4);
            rvInputAbove.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_116)));
            plugLayoutStable = true;
            isPlugPanelExpanded = false;
        }
    }

    /**
     * 展开
     */
    private void expandPlugPanel() {
        // Expects the toggle at index 4; callers either check for more than five entries or get
        // here from a tap on the toggle itself.
        plugLayoutStable = false;
        PlugListEntry expand = plugAdapter.getData().get(4);
        expand.lockPlugIcon = com.dravitro.imsdk.R.drawable.icon_bb_up;
        expand.lockPlugBlackIcon = com.dravitro.imsdk.R.drawable.icon_bb_up_night;
        expand.plugName = "收起";
        expand.plugid = COLLAPSE_PLUG_ID;
        plugAdapter.notifyItemChanged(4);
        // Two rows: twice the single-row height that closeAnimator sets.
        rvInputAbove.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_116) * 2));
        plugLayoutStable = true;
        isPlugPanelExpanded = true;
    }

    /**
     * 展开动画
     *
     * @param VFrom
     * @param VTo
     * @param mDuration
     */
    public void doAnim(int VFrom, int VTo, long mDuration) {
        // Animates the plug grid's height from VFrom to VTo over mDuration milliseconds, writing
        // each frame's value into the layout params and requesting layout; for example 0 to 300
        // over 200ms grows the grid to 300px.
        ValueAnimator animator = ValueAnimator.ofInt(VFrom, VTo).setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = rvInputAbove.getLayoutParams();
                lp.height = mHeight;
                rvInputAbove.requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any media playing from the chat, and marks the screen stopped so that
        // showNewMessage hides the new-message bar.
        MediaUtil.getInstance().stop();
        activityStopped = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the keyboard listener before super, then detaches from the app's activity
        // set, the favorites presenter and EventBus.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        super.onDestroy();
        BaseApplication.activitySet.remove(this);
        if (pictureFavoritesPresenter != null) {
            pictureFavoritesPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initInputPanel() {
        inputPanel.setThemeStyle(getResources().getColor(andes.android.net.R.color.white), false, Theme.DEFAULT);
        inputPanel.setChatView(this);
        readAdapter = new MyReadAdapter();
        bookAdapter = new MyBookAdapter();
        emotionBottomAdapter = new EmotionBottomAdapter(false);
        inputPanel.setBookAdapter(bookAdapter);
        inputPanel.setReadAdapter(readAdapter);
        inputPanel.setBottomEmotionAdapter(emotionBottomAdapter);
        emojiPageAdapter = new EmojiFragmentPageAdapter(getSupportFragmentManager(), 10000, false);
        inputPanel.setPageAdapter(emojiPageAdapter);
        inputPanel.setMorePanelShowListener(this);
        inputPanel.setEmojiPanelShowListener(this);
        // AitManager and the input panel are linked both ways: the panel feeds text changes to the
        // manager, and the manager updates the panel's text when mentions change.
        aitManager = new AitManager(thisActivity, clubId, null);
        inputPanel.setAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        // The favorites presenter is created once and asked for favorites straight away; its
        // results arrive through the PictureFavoritesContract.View callbacks below.
        if (pictureFavoritesPresenter == null) {
            pictureFavoritesPresenter = new PictureFavoritesPresenter(this, this);
        }
        pictureFavoritesPresenter.requestFavorites();
    }

    public void setInputPanelMode(ChatInput.InputMode mode) {
        // Used by onPageSelected to close the input panels and by the book and read list loaders
        // to open their panels.
        inputPanel.setInputMode(mode);
    }

    public void clearInPutText() {
        inputPanel.setText("");
    }

    /**
     * These ChatViews message methods do nothing here; this activity uses ChatViews only to
     * receive input-panel actions, and message display lives in the chat fragment.
     */
    @Override
    public void showMessage(TIMMessage msg) {

    }

    @Override
    public void showMessage(List<TIMMessage> messages) {

    }

    @Override
    public void showMessage(List<TIMMessage> messages, boolean isTop) {

    }

    @Override
    public void showMessage(boolean isTop, int messageListSize, List<TIMMessage> timMessages) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage msg) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {

    }

    @Override
    public void sendText() {
        // Nothing is sent before setupTabs creates the chat fragment; when mentions are pending
        // they go with the text as a string, otherwise the editable text is passed as is.
        if (chatFragment != null) {
            if (aitManager.getAitTeamMember().size() > 0) {
                chatFragment.sendAitText(aitManager.getAitTeamMember(), inputPanel.getText().toString());
            } else {
                chatFragment.sendText(inputPanel.getText());
            }
        }
    }

    @Override
    public void sending() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void startSendVoice() {
        // Shows the recording overlay and starts its timer together with the recorder;
        // endSendVoice or cancelVoice undoes both.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceSendingView.startTimer();
        recorder.startRecording();
    }

    @Override
    public void cancelVoice() {
        // Cancelling resets the overlay and stops the recorder without sending anything.
        voiceSendingView.release();
        voiceSendingView.clear();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
    }

    @Override
    public void pauseVoice() {
        // Switches the overlay to its cancel hint while the recorder keeps running.
        voiceSendingView.showCancel();
    }

    @Override
    public void resumeVoice() {
        voiceSendingView.release();
        voiceSendingView.showRecording();
    }

    @Override
    public void onTextChange() {
        // The first text change after the club loads sends the shelve-time report once; changes
        // made before clubInfo arrives are not reported.
        if (!isReportBookShelve()) {
            if (clubInfo != null) {
                ReportAddIntegeral.reportshelvestime(thisActivity, clubInfo.clubid, "2");
                isBookShelveReported = true;
            }

        }
    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.clear();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // The recorded interval decides the result: below 1 shows "too short", above 60 shows
        // "over the limit", and anything from 1 to 60, for example 30, is sent as a voice message
        // with send code "3".
        if (recorder.getTimeInterval() < 1) {
            CustomToast.ToastCustomMessage("时间过短，请重录！", R.layout.toast_tips);
        } else if (recorder.getTimeInterval() > 60) {
            CustomToast.ToastCustomMessage("录音超过时限！", R.layout.toast_tips);
        } else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            chatFragment.sendMessage(message.getMessage(), "3");
        }
    }

    @Override
    public void sendImage() {
        // Request code PictureConfig.CHOOSE_REQUEST matches the image branch in onActivityResult.
        // Up to 9 images can be picked.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendCustom(String data, CustomMessage.Type type) {
        // Only DYNAMIC (code "4") and BOOK (code "5") are sent; other types are built but dropped.
        CustomMessage message = new CustomMessage(data, type);
        if (type == CustomMessage.Type.DYNAMIC) {
            chatFragment.sendMessage(message.getMessage(), "4");
        } else if (type == CustomMessage.Type.BOOK) {
            chatFragment.sendMessage(message.getMessage(), "5");
        }
    }

    @Override
    public void jumpToSearchBook() {
        Intent intent = new Intent(this, DeskMateSearchActivity.class);
        intent.putExtra("fromType", "value_from_circle_detail");
        // Request code 1 pairs with the result code 5 branch in onActivityResult, which turns the
        // chosen book into a BOOK message.
        startActivityForResult(intent, 1);
    }

    @Override
    public void jumpToEditBookStore() {
        if (clubInfo != null) {
            Intent intent = new Intent(this, EditBookStoreActivity.class);
            intent.putExtra("clubId", clubId);
            // isPresident is true only for postType "1".
            intent.putExtra("isPresident", "1".equals(clubInfo.postType));
            startActivity(intent);
        }
    }

    @Override
    public void showJoinClubDialog() {
        showJoinPrompt();
    }

    @Override
    public void sendRedBag() {
        // Expects the club details to be loaded; membership is checked first, then phone binding,
        // before the send screen opens.
        if (!clubInfo.isJoin) {
            showJoinPrompt();
            return;
        }
        if (!Utils.validateBindPhone(thisActivity)) {
            Utils.showBindPhoneDialog(thisActivity);
            return;
        }
        ARouter.getInstance().build("/im/activity/clubSendBag")
                .withString("clubId", clubId)
                .withString("hongBaoType", "2")
                .withBoolean("isNeedReport", true)
                .navigation();
    }

    @Override
    public void showCollectOrDynamic(int type) {
        // Type 1 opens the sender with "26" and request code 13, type 2 with "27" and request code
        // 11; onActivityResult sends both results as DYNAMIC messages.
        if (type == 1) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity").withString("clubId", clubId).withString("type", "26").navigation(getActivity(), 13);
        } else if (type == 2) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity").withString("clubId", clubId).withString("type", "27").navigation(getActivity(), 11);
        }
    }

    @Override
    public void queryMyBookList() {
        getBookSubscribeList();
    }

    @Override
    public void queryReadList() {
        getReadingPartyBookStoreList(clubId, 0);
    }

    public void getBookSubscribeList() {
        ApiUtils.bookSubscribeList(thisActivity, null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((BookSubscribeListResponse) response);
            }

            @Override
            public void onFail(BaseResponse response) {
                fail((BookSubscribeListResponse) response);
            }

            public void success(BookSubscribeListResponse response) {
                // Subscribed books open the book panel; an empty list or a failure falls back to
                // hot books.
                if (response.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> data = new ArrayList<>();
                    // A null entry is put at index 0 ahead of the books, so the adapter's first
                    // position holds no book.
                    data.add(null);
                    data.addAll(response.getList());
                    bookAdapter.setNewData(data);
                    inputPanel.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    getHotBookList();
                }
            }

            public void fail(BookSubscribeListResponse response) {
                getHotBookList();
            }
        });
    }

    public void getHotBookList() {
        ApiUtils.hotbooks(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((BookSubscribeListResponse) response);
            }

            @Override
            public void onFail(BaseResponse response) {
                fail((BookSubscribeListResponse) response);
            }

            public void success(BookSubscribeListResponse response) {
                // Unlike the subscribe list, this always opens the book panel: with books it gets
                // the null-first list, and with none or on failure it gets a list holding only the
                // null entry.
                if (response.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> data = new ArrayList<>();
                    data.add(null);
                    data.addAll(response.getList());
                    bookAdapter.setNewData(data);
                    inputPanel.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    bookAdapter.setNewData(null);
                    bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                    inputPanel.setInputMode(ChatInput.InputMode.BOOKRV);
                }
            }

            public void fail(BookSubscribeListResponse response) {
                bookAdapter.setNewData(null);
                bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                inputPanel.setInputMode(ChatInput.InputMode.BOOKRV);
            }
        });
    }


    public void getReadingPartyBookStoreList(String clubid, int newOrderType) {
        // The order type is sent as a string and the three optional filters as empty strings; like
        // the hot-book loader, it always ends by opening the read panel, with a null-only list
        // when there is nothing to show.
        ApiUtils.queryClubReadingList(thisActivity, clubid, String.valueOf(newOrderType), "", "", "", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((ReadingTogetherResponse) response);
            }

            @Override
            public void onFail(BaseResponse response) {
                fail((ReadingTogetherResponse) response);
            }

            public void success(ReadingTogetherResponse response) {
                if (response.getReadingList().size() != 0) {
                    List<ReadingTogetherResponse.ReadingListBean> data = new ArrayList<>();
                    data.add(null);
                    data.addAll(response.getReadingList());
                    readAdapter.setNewData(data);
                    inputPanel.setInputMode(ChatInput.InputMode.READRV);
                } else {
                    readAdapter.setNewData(null);
                    readAdapter.addData((ReadingTogetherResponse.ReadingListBean) null);
                    inputPanel.setInputMode(ChatInput.InputMode.READRV);
                }

            }
            public void fail(ReadingTogetherResponse response) {
                readAdapter.setNewData(null);
                readAdapter.addData((ReadingTogetherResponse.ReadingListBean) null);
                inputPanel.setInputMode(ChatInput.InputMode.READRV);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 from the book search carries the picked book's fields; they are copied
        // into CustomBookInfo, stamped with the app version, the current user id and the two "1"
        // flags, and sent as JSON in a BOOK message.
        if (requestCode == 1 && resultCode == 5) {
            if (data != null) {
                String bookname = data.getStringExtra("bookName");
                String author = data.getStringExtra("author");
                String coverImg = data.getStringExtra("coverImg");
                String bookid = data.getStringExtra("bookid");
                String typeName = data.getStringExtra("key_type_name");
                String createStatus = data.getStringExtra("createStatus");
                CustomBookInfo customBookInfo = new CustomBookInfo();
                customBookInfo.setBookid(bookid);
                customBookInfo.setBookName(bookname);
                customBookInfo.setAuthor(author);
                customBookInfo.setTypeName(typeName);
                customBookInfo.setCoverImg(coverImg);
                customBookInfo.setCreateStatus(createStatus);
                customBookInfo.setVersion(AppVersionUtils.getVerName(this));
                customBookInfo.setUserid(SPConfig.getUserInfo(thisActivity, "userid"));
                customBookInfo.setIsTogetherRead("1");
                customBookInfo.setExt("1");
                sendCustom(new Gson().toJson(customBookInfo), CustomMessage.Type.BOOK);
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each selected image goes out as its own message, in the order the picker returns
            // them.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                for (int i = 0; i < localMedias.size(); i++) {
                    chatFragment.sendImageMessage((localMedias.get(i)).getPath());
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            if (data != null) {
                String dataStr = data.getStringExtra("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    if (!isReportBookShelve()) {
                        ReportAddIntegeral.reportshelvestime(thisActivity, clubId, "2");
                        isBookShelveReported = true;
                    }
                    sendCustom(dataStr, CustomMessage.Type.DYNAMIC);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 13) {
            if (data != null) {
                String dataStr = data.getStringExtra("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    if (!isReportBookShelve()) {
                        ReportAddIntegeral.reportshelvestime(thisActivity, clubId, "2");
                        isBookShelveReported = true;
                    }
                    sendCustom(dataStr, CustomMessage.Type.DYNAMIC);
                }
            }
        } else if (requestCode == 16 && resultCode == RESULT_OK) {
            //检查是否使用了回复ait功能
            if (aitManager != null) {
                // Mention results (request 16) go to AitManager, and the keyboard is raised again
                // in any case.
                aitManager.onActivityResult(requestCode, resultCode, data);
            }
            //让软键盘显示
            KeyBoardUtil.inputShow(thisActivity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshEvent event) {
        // The read list is reloaded only while its panel is open; otherwise the next queryReadList
        // fetches fresh data.
        if (event.isFresh() && inputPanel.readPanelVIsible()) {
            getReadingPartyBookStoreList(clubId, 0);
        }
    }


    /**
     * 挑战赛  结束状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeFinishEvent(ChallengeFinishEvent event) {
        // Each finish type leads somewhere different: the activity center, the keyboard on the
        // chat wall, page index 1 without animation, or the dynamic screen.
        if (event.getType().equals(ChallengeFinishEvent.activity)) {
            if (clubInfo != null) {
                ARouter.getInstance().build("/app/activity/clubActiveCenter")
                        .withString("clubId", clubInfo.clubid)
                        .navigation();
            }

        } else if (event.getType().equals(ChallengeFinishEvent.bbwall)) {
            KeyBoardUtil.inputShow(thisActivity);
        } else if (event.getType().equals(ChallengeFinishEvent.store)) {
            viewpager.setCurrentItem(1,false);
        } else if (event.getType().equals(ChallengeFinishEvent.dynamic) && clubInfo != null) {
            ClubDynamicActivity.startActivity(thisActivity, clubInfo.clubid, clubInfo.clubName, clubInfo.clubLogo,
                    clubInfo.isJoin, clickPosition, type);
        }
    }


    /**
     * 移交成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandOverEvent(HandOverEvent event) {
        // After a handover the user becomes an ordinary member and loses the manager input
        // controls; it assumes clubInfo is loaded.
        clubInfo.postType = "20";
        inputPanel.setManager(false);
        ToastUtil.showToast(thisActivity, "移交书会成功");
    }

    /**
     * 是否需要刷新插件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlugManageEvent(PlugManageEvent event) {
        // Only sets a flag; the reload happens in onResume.
        needRefreshPlugs = true;
    }


    /**
     * 点击领红包
     *
     * @param id
     * @param position
     */

    @Override
    public void lingquhongbao(String id, int position) {
        // Claiming a red packet hides the icon whatever the position.
        LogUtils.i("CircleLog", "lingquhongbao position:" + position);
        ivNewBag.setVisibility(View.GONE);
        hasNewBag = false;
    }

    /**
     * 红包领取状态
     *
     * @param status
     * @param position
     */
    @Override
    public void hongbaoStatus(String status, int position) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLingQuhongbaoEvent(LingQuhongbaoEvent event) {
        LogUtils.i("CircleLog", "onLingQuhongbaoEvent mExclusivePocketList.size:" + redPacketList.size() + "----event.position:" + event.position);
        // A valid position removes that packet, and the icon goes away only when the queue is
        // empty; for a queue of 2, position 0 leaves 1 and the icon stays, while position 3 hides
        // the icon and leaves the queue unchanged.
        if (redPacketList.size() > event.position) {
            redPacketList.remove(event.position);
            if (redPacketList.size() == 0) {
                ivNewBag.setVisibility(View.GONE);
                hasNewBag = false;
            }
        }else{
            ivNewBag.setVisibility(View.GONE);
            hasNewBag = false;
        }
    }

    /**
     * 加入书会提示
     */
    private void showJoinPrompt() {
        // Confirm starts joinClub; cancel does nothing.
        new PromptCenterDialog(thisActivity, "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                joinClub();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * 加入书会需验证dialog
     */
    private void showJoinVerifyDialog() {
        // The text entered in the verification dialog is passed to operateclubverifymsg.
        new DialogCommonUtils.Builder(this).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String joinMsg) {
                operateclubverifymsg(joinMsg);
            }
        }).createJoinClubConfirmDialog();

    }

    /**
     * 加入书会
     */
    private void joinClub() {
        // A successful join is posted as join_or_exit_success, which this activity's own
        // ReadingPartyEvent handler uses to update clubInfo; the last flag is true when
        // getIsFirstJoinClub is "2".
        ApiUtils.joinclub(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((JoinClubResponse) response);
            }

            @Override
            public void onFail(BaseResponse response) {
                fail((JoinClubResponse) response);
            }

            public void success(JoinClubResponse response) {
                EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, clickPosition, true, "2".equals(response.getIsFirstJoinClub())));
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            public void fail(JoinClubResponse response) {
                if (response != null) {
                    // The already-a-member code is handled like a join, the needs-verification
                    // code opens the verification dialog, and other codes get default handling; a
                    // null response does nothing.
                    if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, clickPosition, true, false));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        //需要验证信息
                        showJoinVerifyDialog();
                    } else {
                        super.onFail(response);
                    }
                }
            }
        });
    }


    public void operateclubverifymsg(String joinMsg) {
        //填写申请书会进群验证内容
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", joinMsg, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }


    @Override
    public void onSoftInputChanged(int height) {
        // With the keyboard up the grid and red-packet icon hide and the chat scrolls to the
        // bottom; when it goes down the icon returns if hasNewBag, and the grid returns only if
        // the more panel is closed and plugs exist.
        if (KeyboardUtils.isSoftInputVisible(thisActivity)) {
            rvInputAbove.setVisibility(View.GONE);
            ivNewBag.setVisibility(View.GONE);
            if (chatFragment != null)
                chatFragment.scrollToBottom(true, false);
        } else {
            if (hasNewBag)
                ivNewBag.setVisibility(View.VISIBLE);
            if (chatFragment != null)
                chatFragment.scrollToBottom(false, false);
            if (!isMorePanelShowing) {
                if (hasPlugEntries()) {
                    rvInputAbove.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBBRecommendEventBus(QuerybbrecommendEventbus eventbus) {
        if (eventbus != null) {
            QuerybbrecommendlistResponse response = eventbus.getResponse();
            // "1" means a new-member red packet is waiting; its JSON sits in the date field and is
            // parsed into newBagInfo with the sender fields copied over, and a missing date hides
            // the icon instead.
            hasUnreadRedPot = "1".equals(response.getIsGetNewRedPot());
            if (hasUnreadRedPot) {
                ivNewBag.setVisibility(View.VISIBLE);
                hasNewBag = true;
                QuerybbrecommendlistResponse.MessageInfo messageInfo = response.getNewHongBaoMap();
                String date = messageInfo.getDate();
                if (date != null) {
                    newBagInfo = new Gson().fromJson(date, CustomRedPacketsInfo.class);
                    newBagInfo.setNickName(messageInfo.getNickName());
                    newBagInfo.setHeadPic(messageInfo.getHeadPic());
                    newBagInfo.setIdentifyFlag(messageInfo.getIdentifyFlag());
                } else {
                    hasNewBag = false;
                    ivNewBag.setVisibility(View.GONE);
                }
            } else {
                hasNewBag = false;
                ivNewBag.setVisibility(View.GONE);
            }
            // Exclusive packets are added to the queue only when the screen opened on the chat
            // tab; that block can show the icon even if the branch above hid it.
            List<CustomRedPacketsInfo> redList = eventbus.getResponse().getOneOnOneHongBaoList();
            if (redList != null && redList.size() > 0) {
                if (selectorTabPosition == 0) {
                    redPacketList.addAll(redList);
                    hasNewBag = true;
                    ivNewBag.setVisibility(View.VISIBLE);

                }
            }
            LogUtils.d("CircleLog", "onBBRecommendEventBus mExclusivePocketList.size:" + redPacketList.size() + "--mNoGetNewPocket:" + hasUnreadRedPot);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFreshPocketEvent(NewFreshPocketEvent event) {
        // Restores the icon only when the last recommend event said a new packet was waiting.
        if (hasUnreadRedPot) {
            ivNewBag.setVisibility(View.VISIBLE);
            hasNewBag = true;
        }
    }

    /**
     * 查询排行榜信息
     */
    public void querySeasonInfo(final int position) {
        ApiUtils.querySeasonInfo(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                success((ClubRankHelpResponse) response);
            }
            public void success(ClubRankHelpResponse response) {
                // The badge is raised only when the season has just ended (seasonEnd 1). The first
                // time today it is set to 1, copied to the toggle when the plug is in the second
                // row (position 5 or more), and today's date is saved under the clubId key that
                // isTodayFirstShow checks; later the same day it is set to -1.
                if (response.getSeason() != null) {
                    if (response.getSeason().getSeasonEnd() == 1) {
                        //赛季刚刚结束
                        if (TimeUtils.isTodayFirstShow(thisActivity, clubId)) {
                            //小红点
                            plugAdapter.getData().get(position).newDrawsNum = 1;
                            plugAdapter.notifyItemChanged(position);
                            if (position >= 5) {
                                plugAdapter.getItem(4).newDrawsNum = 1;
                                plugAdapter.notifyItemChanged(4);
                            }
                            SPUtils.getInstance(thisActivity).putString(clubId, TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.format5));
                        } else {
                            //点过了刷新
                            plugAdapter.getData().get(position).newDrawsNum = -1;
                            plugAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void isMorePanelShow(boolean isShowing) {
        // Mirrors the keyboard rule: an open more panel hides the grid, and closing it shows the
        // grid again only when plugs exist.
        isMorePanelShowing = isShowing;
        if (isMorePanelShowing) {
            rvInputAbove.setVisibility(View.GONE);
        } else {
            if (hasPlugEntries()) {
                rvInputAbove.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showNewMessage(boolean isShow, long num) {
        // While stopped the bar stays hidden. Counts of 99 or more show as "99+条消息", so 150 gives
        // "99+条消息" and 12 gives "12条消息", and the bar is visible only on page 0.
        if (isShow && !activityStopped) {
            if (num >= 99) {
                tvMessageNum.setText(String.format("%s条消息", "99+"));
            } else {
                tvMessageNum.setText(String.format("%s条消息", num));
            }
            if (viewpager.getCurrentItem() == 0) {
                llMessageNumDown.setVisibility(View.VISIBLE);
            } else {
                llMessageNumDown.setVisibility(View.GONE);
            }
        } else {
            tvMessageNum.setText("");
            llMessageNumDown.setVisibility(View.GONE);
        }
    }

    public void showAitMessage(boolean isShow) {
        // The mention bar shows only on page 0; on other pages onPageSelected decides when it
        // reappears.
        if (isShow) {
            if (viewpager.getCurrentItem() == 0) {
                llMessageAit.setVisibility(View.VISIBLE);
            } else {
                llMessageAit.setVisibility(View.GONE);
            }
        } else {
            llMessageAit.setVisibility(View.GONE);
        }
    }

    public boolean isReportBookShelve() {
        return isBookShelveReported;
    }

    public boolean isActivityStop() {
        return activityStopped;
    }

    /**
     * Written by onResume and onStop; read by showNewMessage and isActivityStop.
     */
    private boolean activityStopped = false;

    public void setReportBookShelve() {
        isBookShelveReported = true;
    }

    @Override
    public void onBackPressed() {
        // Marks all messages and mentions as read before the screen closes.
        if (chatFragment != null) {
            chatFragment.readAllMessage(null);
            chatFragment.readAitMessage();
        }
        super.onBackPressed();
    }


    /**
     * 参与活动的用户列表 定位
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeAit(ChallengeAitEvent event) {
        // Events for other clubs are ignored. Each member in the list becomes an @mention, then
        // the fixed invitation text is added and sent at once, so sendText takes the mention path.
        if (event.getList() != null && event.getClubId().equals(clubId)) {
            for (int i = 0; i < event.getList().size(); i++) {
                ReadingClubMemberResponse.ClubMember member = (ReadingClubMemberResponse.ClubMember) event.getList().get(i);
                headerImageLongClick(member.nickName, member.userid, null);
            }
            inputPanel.appendEmoji("开个挑战赛吧，我已经等的饥渴难耐啦！");
            sendText();
        }
    }

    public void headerImageLongClick(String nickName, String userId, TIMMessage msg) {
        // Non-members get the join prompt, and a null clubInfo counts as joined. The long-click
        // flag is on only while "@" is inserted; the nickname comes from the message's extension
        // data when it has one, otherwise from the caller.
        if (clubInfo != null && !clubInfo.isJoin) {
            showJoinPrompt();
        } else {
            if (aitManager != null) {
                aitManager.setLongClickAppend(true);
                inputPanel.appendEmoji("@");
                aitManager.setLongClickAppend(false);
                if (msg == null) {
                    aitManager.onActivityResult(userId, nickName);
                } else {
                    if (hasRecommendExt(msg)) {
                        aitManager.onActivityResult(userId, getRecommendNickName(msg));
                    } else {
                        aitManager.onActivityResult(userId, nickName);
                    }
                }
            }
        }
    }


    /**
     * 检查消息是否包含扩展信息
     *
     * @param msg
     * @return
     */
    private boolean hasRecommendExt(TIMMessage msg) {
        TIMMessageExt ext = new TIMMessageExt(msg);
        // True only when the custom string is non-empty and the custom int is one of 30, 40, 50 or
        // 60; only then does getRecommendNickName parse the string.
        if (!TextUtil.isEmpty(ext.getCustomStr()) && (ext.getCustomInt() == 30
                || ext.getCustomInt() == 40
                || ext.getCustomInt() == 50
                || ext.getCustomInt() == 60)) {
            return true;
        }
        return false;
    }

    /**
     * 获取加入设置昵称
     *
     * @param msg
     * @return
     */
    private String getRecommendNickName(TIMMessage msg) {
        TIMMessageExt ext = new TIMMessageExt(msg);
        // Falls back to an empty string when the JSON parses to null.
        RecommnendUserInfo userInfo = new Gson().fromJson(ext.getCustomStr(), RecommnendUserInfo.class);
        return userInfo != null ? userInfo.getNickName() : "";
    }


    /**
     * 点击屏幕 折叠插件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.i("CircleLog", "onTouch 事件");
        // With the grid expanded, a down touch on the root collapses it and consumes the touch; in
        // every other case false lets the touch pass on.
        if (isPlugPanelExpanded) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                closeAnimator();
                LogUtils.e("CircleLog", "onTouch closeAnimator");
                return true;
            }
        }
        return false;
    }

    @Override
    public void guideEnd() {
        // Collapses a grid that showPlugGuide expanded for a second-row plug.
        if (isPlugPanelExpanded) {
            closeAnimator();
        }
    }

    @Override
    public void circleFirstGuideEnd() {
        // Called after the post-creation set-up guide, so that the plug guide follows it.
        showPlugGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPocketExclusiveEvent(PocketExclusiveEvent event) {
        String msgData = event.msgData;
        // A packet is queued only if it is addressed to the current user; the icon state is then
        // recomputed from the whole queue and the starting tab, even when the event carried no
        // data.
        if (!TextUtils.isEmpty(msgData)) {
            CustomRedPacketsInfo redPacketsInfo = new Gson().fromJson(msgData, CustomRedPacketsInfo.class);
            if (redPacketsInfo.getToUserid().equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                redPacketList.add(redPacketsInfo);
            }
        }
        if (redPacketList.size() > 0 && selectorTabPosition == 0) {
            ivNewBag.setVisibility(View.VISIBLE);
            hasNewBag = true;
        } else {
            ivNewBag.setVisibility(View.GONE);
            hasNewBag = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EmotionModifyEvent emotionModifyEvent) {
        // INSERT adds a page and its group name, rebuilds the bottom tabs with min(6, itemCount -
        // 1) and re-selects the current tab if it still exists; for itemCount 4 that is
        // getGroupData(3, false).
        if (emotionModifyEvent.getType().equals(EmotionModifyEvent.INSERT)) {// 授权收藏表情
            emojiPageAdapter.getFragments().add(createGroupFragment(emotionModifyEvent.getGroupName()));
            emojiPageAdapter.getFavorites().add(emotionModifyEvent.getGroupName());
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(Math.min(6, emotionBottomAdapter.getItemCount() - 1), false);
            int currentItem = inputPanel.getCurrentItem();
            if (currentItem < emotionBottomAdapter.getItemCount()) {
                emotionBottomAdapter.getItem(currentItem).setSelected(true);
                emotionBottomAdapter.notifyItemChanged(currentItem);
            }
        } else if (emotionModifyEvent.getType().equals(EmotionModifyEvent.DELETE)) {// 取消收藏表情
            // DELETE removes the page found by group name, rebuilds the bottom tabs with min(6,
            // itemCount - 3) and returns to the first page.
            int index = emojiPageAdapter.getPositionByName(emotionModifyEvent.getGroupName());
            emojiPageAdapter.remove(index);
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(Math.min(6, emotionBottomAdapter.getItemCount() - 3), true);
            if (inputPanel != null) {
                inputPanel.setCurrentItem(0);
            }
        } else if (emotionModifyEvent.getType().equals(EmotionModifyEvent.SYNC)) {// 同步收藏表情
            if (pictureFavoritesPresenter != null) {
                pictureFavoritesPresenter.syncFavorites();
            }
        }
    }

    @Override
    public void onQueryFavoritesComplete(List<Favorites> list) {
        // Pages are rebuilt from scratch: the built-in emoji page, named "emoji", always comes
        // first, followed by the favorite groups.
        emojiPageAdapter.getFragments().clear();
        emojiPageAdapter.getFavorites().clear();
        Fragment fragment = EmojiFragment.newInstance(EmojiFragment.TYPE_CLUB, false);
        emojiPageAdapter.getFragments().add(fragment);
        emojiPageAdapter.getFavorites().add("emoji");
        // Non-VIP users get only the first favorite group, if there is one.
        if (!SPConfig.isVip()) {
            if (list != null && !list.isEmpty()) {
                // For non-VIP users with three groups, the pages are "emoji" plus the first group,
                // and getGroupData receives 1.
                emojiPageAdapter.getFragments().add(createGroupFragment(list.get(0).getGroupname()));
                emojiPageAdapter.getFavorites().add(list.get(0).getGroupname());
            }
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(emojiPageAdapter.getFavorites().size() - 1, true);
            if (inputPanel != null) {
                inputPanel.setCurrentItem(0);
            }
        } else {
            // VIP users get every group; with three groups there are four pages and getGroupData
            // receives 3.
            for (int i = 0; list != null && i < list.size(); i++) {
                emojiPageAdapter.getFragments().add(createGroupFragment(list.get(i).getGroupname()));
                emojiPageAdapter.getFavorites().add(list.get(i).getGroupname());
            }
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(list.size(), true);
            if (inputPanel != null) {
                inputPanel.setCurrentItem(0);
            }
        }
    }

    private Fragment createGroupFragment(String groupName) {
        return CustomEmojiFragment.newInstance(EmojiFragment.TYPE_CLUB, false, groupName);

    }

    @Override
    public void emojiPanelShow() {
        // Favorites are queried every time the emoji panel opens. The sync toast shows at most
        // once per activity, 300ms after opening, and only once a sync has finished.
        pictureFavoritesPresenter.queryFavorites();
        if (!emojiSyncToastShown) {
            if (favoritesSynced) {
                inputPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("表情已同步漫游");
                        emojiSyncToastShown = true;
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onInsertFavoritesComplete(Favorites favorites) {
    }

    @Override
    public void onDeleteFavoritesComplete(Favorites favorites) {
    }

    @Override
    public void onSyncFavoritesComplete() {
        // Records that a sync finished; a toast shows here only if emojiPanelShow has already
        // shown one.
        favoritesSynced = true;
        if (emojiSyncToastShown) {
            ToastUtils.showShort("表情已同步漫游");
        }
    }

    /**
     * These base view callbacks do nothing on this screen.
     */
    @Override
    public void showLoadingLayout() {
    }

    @Override
    public void showNetErrorLayout() {
    }

    @Override
    public void showEmptyDataLayout() {
    }

    @Override
    public void showEmptyDataLayout(String nullString) {
    }

    @Override
    public void showContentLayout() {
    }

    @Override
    public void showErrorToast(Throwable throwable) {
    }
}
