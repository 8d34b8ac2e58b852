/*
 * Shows a user's profile page, either the signed-in user's own or someone else's, with a
 * collapsing header, counters, tags and a row of tabbed fragments. Startup runs as a chain: initUI
 * requests the viewed user's desk book list, its onComplete calls refreshUserState, and that
 * compares the stored signed-in id with the viewed id before loading either the own-profile or the
 * other-user data. Each successful load fills the header and builds the tabs, and which tabs
 * appear depends on that data and on the desk list. Shared fields such as isSelf, mineInfo,
 * otherInfo, bookList and balance carry state between these callbacks and the click handlers.
 * Follow changes go through FansPresenter and come back through the FansView methods, while
 * reward, share and club-share actions come back through the dialog callback interfaces.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.dialog.RewardCoffeeBeanDialog;
import com.dravitro.imsdk.model.CustomPersonalCardInfo;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.mine.adapter.PersonTagsAdapter;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserConversationFragment;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserDeskFragment;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserDynamicFragment;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserLikeDynamicFragment;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserProductionFragment;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.readingparty.activity.JoinClubActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.RewardFailDialog;
import com.telvavex.mkyd.widget.dialog.RewardSuccessDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Registered under this ARouter path, so it can be opened by route as well as through the static
 * startActivity helpers. It implements the share, share-dialog, reward-dialog and FansView
 * callbacks itself, so each of those components reports straight back into this activity.
 */
@Route(path = "/app/activity/user_info_orther")
public class OtherUserInfoActivity2 extends BaseActivity implements View.OnClickListener,
    UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener,
    MyShareDialog.ShareDialogClickListener, RewardCoffeeBeanDialog.RewardCallBackListener,
    FansView {

    /**
     * Views bound by ButterKnife from activity_other_user_info2; the click handlers and header
     * logic below assume the binding has already run.
     */
    @BindView(R.id.img_head_bg)
    ImageView imgHeadBg;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.img_pay_coffee)
    ImageView imgPayCoffee;
    @BindView(R.id.t_fans)
    BoldTypeFaceNumberTextView tFans;
    @BindView(R.id.t_focus)
    BoldTypeFaceNumberTextView tFocus;
    @BindView(R.id.t_like)
    BoldTypeFaceNumberTextView tLike;
    @BindView(R.id.t_dynamic_num)
    BoldTypeFaceNumberTextView t_dynamic_num;
    @BindView(R.id.img_mine_red_point)
    ImageView imgMineRedPoint;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_focus_add)
    ImageView imgFocusAdd;
    @BindView(R.id.t_focus_state)
    TextView tFocusState;
    @BindView(R.id.t_edit)
    TextView tEdit;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_dynamic)
    LinearLayout ll_dynamic;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_guide_tap)
    LinearLayout llGuideTap;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.t_deskmate)
    TextView tDeskmate;
    @BindView(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.img_identify)
    ImageView imgIdentify;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator; //切换视图的指示器
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.shadow_head)
    ShadowLayout shadow_head;
    @BindView(R.id.t_nickname)
    TextView tNickname;
    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.t_person_note)
    ExpandableTextView tPersonNote;
    @BindView(R.id.t_desc)
    ExpandableTextView t_desc;
    @BindView(R.id.ll_focus_state)
    LinearLayout llFocusState; //针对自己主页或他人主页关注需要单独显示布局

    /**
     * Tab fragments are created in setupViewPager. The dynamic and message fragments exist on
     * every page, while the desk, production and like ones exist only when the chosen tab layout
     * includes them.
     */
    private OtherUserConversationFragment conversationFragment;

    private OtherUserDynamicFragment dynamicFragment;

    private OtherUserDeskFragment deskFragment;

    private OtherUserProductionFragment productionFragment;

    private OtherUserLikeDynamicFragment likeFragment;

    /**
     * Set to the dynamic fragment when the tabs are built.
     */
    private Fragment currentFragment;

    /**
     * Holds the fragment list and the title list, which setupViewPager fills in the same order so
     * each title index matches its page.
     */
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;

    /**
     * Title bar styles passed to updateTitleStyle, matching its switch cases. 0 gives dark icons
     * over a partly faded background, 1 gives white icons over a transparent bar, and 2 gives dark
     * icons over a solid white bar.
     */
    private final int STATE_COLOR = 0X00;
    private final int STATE_WHITE = 0X01;
    private final int STATE_COLOR_WHITE = 0X02;

    /**
     * Last style applied by updateTitleStyle; it starts at 1, the white style used while the
     * header is fully expanded.
     */
    private int titleState = 1;

    /**
     * True when the viewed id equals the signed-in id. It is set in refreshUserState and read by
     * the tab builder, the icon styling and the click handlers, so it stays false until the first
     * refresh runs.
     */
    private boolean isSelf;
    private FansPresenter fansPresenter;
    /**
     * Created once in onCreate with this activity as its reward listener. It opens from the coffee
     * icon on other users' pages and is dismissed when a reward succeeds or funds are short.
     */
    private RewardCoffeeBeanDialog rewardDialog;

    private String myUserId;  //已经登录的userid
    private String sessionId; //已经登录的用户sessionid
    private String otherUserId; //所查看的用户id

    /**
     * Stays -1 when the activity is opened through the one-argument helper or by any intent
     * without a position extra.
     */
    private int activityPosition;   //在列表中的位置
    /**
     * Read from the share_type extra, 0 if absent, and handed to the share dialog each time it
     * opens.
     */
    private int shareType;   //分享类型
    /**
     * Balance read from getMoKa() of the last successful balance query. It is 0 until the first
     * query returns and is compared with each reward amount in rewardNum.
     */
    private long balance;  //余额


    /**
     * Opens the profile without a list position, so activityPosition stays -1.
     */
    public static void startActivity(Context context, String otherUserid) {
        Intent intent = new Intent(context, OtherUserInfoActivity2.class);
        intent.putExtra("otherUserid", otherUserid);
        context.startActivity(intent);
    }

    /**
     * Also stores the caller's list position under the position extra.
     */
    public static void startActivity(Context context, String otherUserid, int position) {
        Intent intent = new Intent(context, OtherUserInfoActivity2.class);
        intent.putExtra("otherUserid", otherUserid);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_other_user_info2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EditUserInfoEvent posts reach
        // onEditUserInfoEventBus for the whole life of the activity.
        EventBus.getDefault().register(this);

        activityPosition = getIntent().getIntExtra("position", -1);
        shareType = getIntent().getIntExtra("share_type", 0);
        // Both dialogs are built once and reused. The share dialog gets three listeners, so plain
        // share results, card clicks and club clicks all land in this activity.
        rewardDialog = new RewardCoffeeBeanDialog(OtherUserInfoActivity2.this);
        rewardDialog.setRewardCallBackListener(OtherUserInfoActivity2.this);
        shareDialog = new MyShareDialog(this, "type_with_poster");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);

    }

    private MyShareDialog shareDialog;
    /**
     * 关注标识
     * 0：未关注 1：已关注 2：互相关注
     */
    public String getFocusFlag() {
        // Returns the cached follow status of the viewed user. When no other-user data has loaded,
        // including on one's own page, it reports "1", the followed status.
        return otherInfo ==null?"1":otherInfo.userFocusStatus;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a balance changed elsewhere is picked up
        // before the next reward. One example is the recharge page opened by rewardNum.
        loadBalance();
    }

    /**
     * 接口拉取墨卡币信息 进行一次接口的调用
     */
    private void loadBalance() {
        // Only the success path is overridden, so on failure the balance keeps its previous value.
        ApiUtils.queryMineBalance(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                applyBalance((QueryMineBalanceResponse)baseResponse);
            }

            private void applyBalance(QueryMineBalanceResponse queryMineBalanceResponse) {
                balance = queryMineBalanceResponse.getBalanceMap().getMoKa();
            }
        });
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must be read before loadSubscribeList below, because that request sends this id to the
        // server.
        otherUserId = getIntent().getStringExtra("otherUserid");

        // The bar height is the status bar height plus 44dp in pixels. For example, a 72px status
        // bar at density 3 gives 72 + 132 = 204px.
        int height = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(toolbarParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rlTitle.setLayoutParams(titleParams);

        // Changes the avatar shadow's existing layout params to 13dp from the left and 54dp plus
        // the status bar from the top. That places it 10dp below the bottom of the toolbar sized
        // above.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shadow_head.getLayoutParams();
        int t = SizeUtils.dp2px(54) + getStatusBarHeight();
        params.setMargins(SizeUtils.dp2px(13), t, 0, 0);

        // This presenter is owned by the activity rather than by createPresenter. attachView gives
        // it this FansView, whose setAddFocus and setRemoveFocus receive the follow results, and
        // onDestroy detaches it.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);

        // Starts the load chain. The desk list request finishes first and only then does
        // refreshUserState choose between the own and the other profile, so the tabs are built
        // after bookList is known.
        loadSubscribeList();

        bindClickListeners();

        // The adapter wraps tagList itself, so later clear and add calls followed by
        // notifyDataSetChanged refresh the tag row without replacing the adapter.
        initTagList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEventBus(EditUserInfoEvent editUserInfoEvent) {
        refreshUserState();
    }


    private void initTagList() {
        rv_tag.setLayoutManager(new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false));
        tagsAdapter = new PersonTagsAdapter(thisActivity, tagList);
        rv_tag.setAdapter(tagsAdapter);
    }


    private void bindClickListeners() {
        tEdit.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgPayCoffee.setOnClickListener(this);
        llFocusState.setOnClickListener(this);  //关注
        ll_dynamic.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llFans.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        // Drives the collapsing title bar: the further the app bar scrolls up, the more opaque the
        // white background and the title become.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header scrolled away, 0 when fully expanded and 1 when fully
                // collapsed. For example, an offset of -150 with a scroll range of 300 gives 0.5.
                float ratio = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

                // Skips the update when any of the bound views it touches is null.
                if (tTitleName == null || imgBack == null || imgPayCoffee == null
                    || rlTitle == null) {
                    return;
                }

                // At ratio 0.5 the alpha is (int) 127.5 = 127, a half-transparent white bar.
                rlTitle.setBackgroundColor(Color.argb((int) (255 * ratio), 255, 255, 255));

                tTitleName.setAlpha(ratio);

                // The two end positions switch to fixed styles that also overwrite the background
                // just set. Only the in-between state keeps the blended color, because case 0 sets
                // no background.
                if (ratio == 0f) {
                    updateTitleStyle(1f, STATE_WHITE);
                } else if (ratio == 1f) {
                    updateTitleStyle(1f, STATE_COLOR_WHITE);
                } else {
                    updateTitleStyle(ratio, STATE_COLOR);
                }
            }
        });
    }

    /**
     * Swaps the back, coffee and share icons to match the bar background. On one's own page the
     * coffee slot shows a message icon instead.
     */
    private void updateTitleStyle(float ratio, int state) {
        titleState = state;
        switch (state) {
            case 0:
                imgBack.setImageResource(R.drawable.icon_black_back);
                imgPayCoffee.setImageResource(isSelf ? R.drawable.icon_message_black : R.drawable.icon_pay_coffee_black);
                imgShare.setImageResource(R.drawable.icon_share_big_black);
                break;
            case 1:
                imgBack.setImageResource(R.drawable.icon_white_back);
                imgPayCoffee.setImageResource(isSelf ? R.drawable.icon_message_white : R.drawable.icon_pay_coffee_white);
                imgShare.setImageResource(R.drawable.icon_share_big_white);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                break;
            case 2:
                imgBack.setImageResource(R.drawable.icon_black_back);
                imgPayCoffee.setImageResource(isSelf ? R.drawable.icon_message_black : R.drawable.icon_pay_coffee_black);
                imgShare.setImageResource(R.drawable.icon_share_big_black);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    public void stopRefresh() {

    }

    /**
     * Builds the tab list and binds it to the pager and the indicator. It must run after bookList
     * and either mineInfo or otherInfo are set, because those decide which tabs exist.
     */
    private void setupViewPager() {
        // Index of the like tab on one's own page, used to place the guide highlight. It stays 0
        // for other users, where no guide is shown.
        int recommendIndex = 0;
        conversationFragment = OtherUserConversationFragment.newInstance(otherUserId);
        dynamicFragment = OtherUserDynamicFragment.newInstance(otherUserId);

        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        currentFragment = dynamicFragment;

        List<Fragment> fragmentList = fragmentAdapter.getFragmentList();
        fragmentList.add(dynamicFragment);
        fragmentList.add(conversationFragment);

        // The 动态 and 留言 tabs always take indexes 0 and 1.
        fragmentAdapter.getTitleList().add(0, "动态");
        fragmentAdapter.getTitleList().add(1, "留言");

        //如果当前展示的是自己的话，作品和喜欢都展示，书桌需要判断
        if (isSelf) {
            // Own page with no desk: the tabs are 动态, 留言, 作品 and 喜欢, so the like tab sits at index
            // 3.
            if (bookList == null || bookList.size() == 0) {  //没有书桌
                productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                likeFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);

                fragmentList.add(productionFragment);
                fragmentList.add(likeFragment);

                fragmentAdapter.getTitleList().add(2, "作品");
                fragmentAdapter.getTitleList().add(3, "喜欢");
                //没有书桌 选中推荐视图应该是 3
                recommendIndex = 3;
            } else {
                // With a desk, 书桌 is inserted at index 2, which pushes 作品 to 3 and 喜欢 to 4.
                deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                likeFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);

                fragmentList.add(deskFragment);
                fragmentList.add(productionFragment);
                fragmentList.add(likeFragment);

                fragmentAdapter.getTitleList().add(2, "书桌");
                fragmentAdapter.getTitleList().add(3, "作品");
                fragmentAdapter.getTitleList().add(4, "喜欢");
                //有书桌 选中推荐视图应该是 4
                recommendIndex = 4;
            }
        } else {
            // Without other-user data, only the two fixed tabs are added.
            if (otherInfo != null) {
                //先判断是否为作者，再判断有无书桌
                if ("2".equals(otherInfo.authorFlag)) {
                    // Author with no desk: 作品 goes at index 2, plus 喜欢 at 3 when showLike is "2".
                    if (bookList == null || bookList.size() == 0) {  //没有书桌
                        productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                        fragmentList.add(productionFragment);
                        fragmentAdapter.getTitleList().add(2, "作品");
                        if (otherInfo.showLike.equals("2")) { //显示喜欢
                            likeFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                            fragmentList.add(likeFragment);
                            fragmentAdapter.getTitleList().add(3, "喜欢");
                        }
                    } else {
                        // Author with a desk: 书桌 goes at 2 and 作品 at 3, plus 喜欢 at 4 when showLike
                        // is "2".
                        deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                        productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                        fragmentList.add(deskFragment);
                        fragmentList.add(productionFragment);
                        fragmentAdapter.getTitleList().add(2, "书桌");
                        fragmentAdapter.getTitleList().add(3, "作品");
                        if (otherInfo.showLike.equals("2")) { //显示喜欢
                            likeFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                            fragmentList.add(likeFragment);
                            fragmentAdapter.getTitleList().add(4, "喜欢");
                        }
                    }
                } else {
                    // Non-author: the desk and like tabs appear only when a desk list exists. With
                    // no desk the page keeps just the two fixed tabs, whatever showLike says.
                    if (bookList != null && bookList.size() != 0) {  //有书桌
                        deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                        fragmentList.add(deskFragment);
                        fragmentAdapter.getTitleList().add(2, "书桌");
                        if (otherInfo.showLike.equals("2")) { //显示喜欢
                            likeFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                            fragmentList.add(likeFragment);
                            fragmentAdapter.getTitleList().add(3, "喜欢");
                        }
                    }
                }
            }
        }

        // No branch adds more than five tabs, so a limit of four pages on each side keeps every
        // created fragment alive.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(fragmentAdapter);
        // Tapping a title moves the pager, and ViewPagerHelper.bind below keeps the indicator
        // following page swipes.
        BaseNavigatorAdapter.IndicatorTitleClickListener titleClickListener = new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int curIndex) {
                viewpager.setCurrentItem(curIndex);
            }
        };
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), titleClickListener);
        // Applies only when the own-profile data reports new talk items. The badge list holds the
        // value 1, the index at which 留言 was added.
        if(mineInfo !=null && mineInfo.newTalkNum !=0){
            ArrayList<Integer> badgeList = new ArrayList<>();
            badgeList.add(1);
            navigatorAdapter.setBadgesList(badgeList);
        }
        navigator = new CommonNavigator(thisActivity);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewpager);

        // Passes the viewed user's book name and id to the dynamic tab. otherInfo is set only by
        // the other-user load.
        if (dynamicFragment != null && otherInfo != null)
            dynamicFragment.notifyDeskMate(otherInfo.bookName, otherInfo.bookid);

        // Marks the tabs as built, so the own-profile reload path skips setupViewPager next time.
        // The guide must come after the navigator is attached, because it highlights one of the
        // navigator's title views.
        navigatorReady = true;
        if (isSelf)
            showLikeGuideView(recommendIndex);
    }

    /**
     * Desk list of the viewed user. It stays null when the response list is null or empty, and
     * every tab branch treats null and empty alike.
     */
    private List<BookSubscribeListResponse.ListEntity> bookList;
    /**
     * False until setupViewPager finishes; it is checked only on the own-profile load path.
     */
    private boolean navigatorReady;
    /**
     * Kept so showLikeGuideView can look up a title view by index.
     */
    private CommonNavigator navigator;

    /**
     * Fetches the viewed user's desk book list. refreshUserState is chained from onComplete, so
     * the profile load starts only once this request is done.
     */
    private void loadSubscribeList() {
        ApiUtils.bookSubscribeList(thisActivity, otherUserId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                applyBookList((BookSubscribeListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleBookListFail((BookSubscribeListResponse) baseResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                refreshUserState();
            }

            public void applyBookList(BookSubscribeListResponse bookSubscribeListResponse) {
                // An empty list is not stored, which leaves bookList null.
                if (bookSubscribeListResponse.getList() == null || bookSubscribeListResponse.getList().size() == 0)
                    return;

                bookList = bookSubscribeListResponse.getList();
            }

            public void handleBookListFail(BookSubscribeListResponse bookSubscribeListResponse) {
                // Hands off to the observer's default failure handling; nothing is cached on
                // failure.
                super.onFail(bookSubscribeListResponse);
            }
        });
    }

    /**
     * Reads the signed-in id from stored user info and compares it with the viewed id to pick the
     * own or the other layout, then starts the matching load. It runs again after each
     * EditUserInfoEvent.
     */
    private void refreshUserState() {

        myUserId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");

        if (myUserId.equals(otherUserId)) { //自己的主页
            isSelf = true;
            imgFocusAdd.setVisibility(View.GONE);
            imgPayCoffee.setVisibility(View.VISIBLE);
            llFocusState.setVisibility(View.GONE);//关注布局隐藏
            tEdit.setVisibility(View.VISIBLE); //显示编辑
            //拉取自己的数据
            loadMineInfo();
        } else { //别人的主页
            isSelf = false;
            imgPayCoffee.setVisibility(View.VISIBLE); //显示打赏
            loadOtherUserInfo();
            imgMineRedPoint.setVisibility(View.GONE);
            llFocusState.setVisibility(View.VISIBLE);//关注布局显示
            tEdit.setVisibility(View.GONE); //不显示编辑
        }

        // Resets the coffee slot to the white icon that matches the expanded header style.
        imgPayCoffee.setImageResource(isSelf ? R.drawable.icon_message_white
            : R.drawable.icon_pay_coffee_white);
    }


    /**
     * Set only by loadMineInfo. When it is non-null, the share handlers also choose own-profile
     * data.
     */
    private MineInfoResponse.MineInfoEntity mineInfo; //我的信息
    /**
     * Set only after a successful other-user load with a non-null entity. Follow toggling and
     * rewards do nothing while it is null.
     */
    private OtherUserInfoResponse.OtherInfoEntity otherInfo; //对方的信息
    private PersonTagsAdapter tagsAdapter;
    /**
     * Backing list shared with tagsAdapter; both info appliers clear and refill it in place.
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * Loads the signed-in user's data. It is called from refreshUserState and again after an
     * activity result with request code and result code 2.
     */
    private void loadMineInfo() {
        ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                applyMineInfoResponse((MineInfoResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleMineInfoFail((MineInfoResponse) baseResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            // Stores the data and fills the header, but builds the tabs only the first time,
            // guarded by navigatorReady. Later reloads therefore refresh the counters without
            // recreating the fragments.
            private void applyMineInfoResponse(MineInfoResponse mineInfoResponse) {
                mineInfo = mineInfoResponse.mineInfo;
                applyMineInfo(mineInfo);
                if (!navigatorReady)
                    setupViewPager();
            }

            public void handleMineInfoFail(MineInfoResponse mineInfoResponse) {
                super.onFail(mineInfoResponse);
            }
        });
    }

    /**
     * Avatar path used for the preview and for club cards. It comes from stored info on one's own
     * page and from the response for other users.
     */
    private String headPic; //头像
    /**
     * Starts empty and is sent, encoded, as the receiver name in reward requests.
     */
    private String otherNickName = ""; //对方用户名称

    /**
     * Fills the header for one's own page. The counters come from the response, while the name,
     * sex, signature, identify fields, avatar and tags come from the locally stored user info.
     */
    private void applyMineInfo(MineInfoResponse.MineInfoEntity mineInfo) {
        // The red point shows when any of these six counters is non-zero and hides when all are
        // zero.
        if (mineInfo.newFansNum == 0
            && mineInfo.newPraises == 0
            && mineInfo.newComments == 0
            && mineInfo.newRewardNum == 0
            && mineInfo.newVoteNum == 0
            && mineInfo.noSeeNum == 0) {
            imgMineRedPoint.setVisibility(View.GONE);
        } else {
            imgMineRedPoint.setVisibility(View.VISIBLE);
        }
        String sex = SPConfig.getUserInfo(thisActivity, "sex");
        headPic = SPConfig.getUserInfo(thisActivity, "headPic");

        String nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        if (!TextUtils.isEmpty(nickName)) {
            // The name width is the screen width minus 193dp. For example, a 1080px screen at
            // density 3 leaves 1080 - 579 = 501px.
            int newNameWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(193);
            tNickname.setMaxWidth(newNameWidth);
            tNickname.setText(nickName);
            otherNickName = nickName;
            tTitleName.setText(nickName);
        }
        String signature = SPConfig.getUserInfo(thisActivity, "signature");
        String identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
        String identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");

        // A signature shows both its label and the expandable note; without one, both are hidden.
        if (!TextUtils.isEmpty(signature)) {
            String content = signature.trim();
            setExpandableText(tPersonNote, content);
            tv_sign.setVisibility(View.VISIBLE);
            tPersonNote.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.GONE);
            tPersonNote.setVisibility(View.GONE);
        }

        // With identifyFlag "1", the identify badge hides and t_desc gets the placeholder only
        // when there is no signature; otherwise t_desc is left as it was. Any other flag shows the
        // badge and fills t_desc with the trimmed identify name or the placeholder.
        if ("1".equals(identifyFlag)) {
            imgIdentify.setVisibility(View.GONE);
            if (TextUtils.isEmpty(signature))
                setExpandableText(t_desc, "我还没有想好，要写些什么~");
        } else {
            imgIdentify.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(identifyName)) {
                String content = identifyName.trim();
                setExpandableText(t_desc, content);
            } else {
                setExpandableText(t_desc, "我还没有想好，要写些什么~");
            }
        }
        // Counts above 10000 are shown in 万 units, and the fourth counter shows joinClubNum.
        decimalNumber2Sort(tFans, mineInfo.fansNum);
        decimalNumber2Sort(tFocus, mineInfo.focusNum);
        decimalNumber2Sort(tLike, mineInfo.totalPraiseNum);
        decimalNumber2Sort(t_dynamic_num, mineInfo.joinClubNum);

        // Only "1" selects the boy icon and border; any other value falls to the girl style.
        if (sex.equals("1")) {
            imgSex.setImageResource(R.drawable.boy);
            tDeskmate.setBackgroundResource(R.drawable.border_user_boy_50);
        } else {
            imgSex.setImageResource(R.drawable.girl);
            tDeskmate.setBackgroundResource(R.drawable.border_user_girl_50);
        }

        // The avatar becomes clickable for preview only when a picture path exists.
        if (!TextUtils.isEmpty(headPic)) {
            imgHead.setOnClickListener(this);
            GlideImageLoader.loadImageToCircleHeader(headPic, imgHead);
        }

        // The deskmate label never shows on one's own page.
        tDeskmate.setVisibility(View.GONE);

        String tags = SPConfig.getUserInfo(thisActivity, "tags");
        // When tags are empty the row is hidden, but tagList keeps its previous items.
        if (TextUtils.isEmpty(tags)) {
            rv_tag.setVisibility(View.GONE);
        } else {
            tagList.clear();
            rv_tag.setVisibility(View.VISIBLE);

            // Splits on commas and drops empty pieces. For example, "a,,b," becomes [a, b],
            // because String.split already drops the trailing empty string.
            String[] split = tags.split("[,]");
            for (String item : split) {
                if (!TextUtils.isEmpty(item))
                    tagList.add(item);
            }
            tagsAdapter.notifyDataSetChanged();
        }
        //由于调整了头部的信息 需要重新设置顶部头图的高度
        adjustHeadBgHeight();
    }

    /**
     * Loads the viewed user's profile. A failure with server code 55 shows a dialog that closes
     * the activity on either button.
     */
    private void loadOtherUserInfo() {
        ApiUtils.queryotherinfo(thisActivity, otherUserId, new DefaultObserver(thisActivity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                applyOtherUserInfo((OtherUserInfoResponse) baseResponse);
            }


            @Override
            public void onFail(BaseResponse baseResponse) {
                handleOtherUserInfoFail((OtherUserInfoResponse) baseResponse);
            }

            // A null entity leaves otherInfo and the page unchanged. The tabs are built before the
            // header is filled, and with no navigatorReady check here each successful reload
            // builds them again.
            public void applyOtherUserInfo(OtherUserInfoResponse otherUserInfoResponse) {
                if (otherUserInfoResponse.otherInfo != null) {
                    otherInfo = otherUserInfoResponse.otherInfo;
                    //初始化完成后，展示tablayout
                    setupViewPager();
                    applyOtherInfo(otherInfo);
                }
            }

            public void handleOtherUserInfoFail(OtherUserInfoResponse otherUserInfoResponse) {
                super.onFail(otherUserInfoResponse);
                // Either choice in the dialog finishes the activity, so the user never stays on
                // the page of a user reported as missing.
                if (otherUserInfoResponse != null && otherUserInfoResponse.getCode() == 55) {
                    new PromptCenterDialog(OtherUserInfoActivity2.this, "提示", "该用户不存在或已停用",
                        false, "1", new Complete() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Works like applyMineInfo but reads every value from the response. It also sets the deskmate
     * marker and the follow button, and reserves 225dp instead of 193dp around the name.
     */
    private void applyOtherInfo(OtherUserInfoResponse.OtherInfoEntity otherInfo) {

        if (!TextUtils.isEmpty(otherInfo.nickName)) {
            int newNameWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(225);
            tNickname.setMaxWidth(newNameWidth);

            tNickname.setText(otherInfo.nickName);
            otherNickName = otherInfo.nickName;
            tTitleName.setText(otherInfo.nickName);
        }

        String identifyName = otherInfo.identifyName;
        String signature = otherInfo.signature;
        if (!TextUtils.isEmpty(signature)) {
            String content = signature.trim();
            setExpandableText(tPersonNote, content);
            tv_sign.setVisibility(View.VISIBLE);
            tPersonNote.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.GONE);
            tPersonNote.setVisibility(View.GONE);
        }
        if ("1".equals(otherInfo.identifyFlag)) {
            imgIdentify.setVisibility(View.GONE);
            if (TextUtils.isEmpty(signature))
                setExpandableText(t_desc, "我还没有想好，要写些什么~");
        } else {
            imgIdentify.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(identifyName)) {
                String content = identifyName.trim();
                setExpandableText(t_desc, content);
            } else {
                setExpandableText(t_desc, "我还没有想好，要写些什么~");
            }
        }
        decimalNumber2Sort(tFans, otherInfo.fansNum);
        decimalNumber2Sort(tFocus, otherInfo.focusNum);
        decimalNumber2Sort(tLike, otherInfo.totalPraiseNum);
        decimalNumber2Sort(t_dynamic_num, otherInfo.joinClubNum);

        // As on one's own page, only "1" picks the boy style.
        if (otherInfo.sex.equals("1")) {
            imgSex.setImageResource(R.drawable.boy);
            tDeskmate.setBackgroundResource(R.drawable.border_user_boy_50);
        } else {
            imgSex.setImageResource(R.drawable.girl);
            tDeskmate.setBackgroundResource(R.drawable.border_user_girl_50);
        }

        // headPic is replaced only when the response has a picture; otherwise the avatar preview
        // and club card keep the previous path.
        if (!TextUtils.isEmpty(otherInfo.headPic)) {
            headPic = otherInfo.headPic;
            imgHead.setOnClickListener(this);
            GlideImageLoader.loadImageToCircleHeader(otherInfo.headPic, imgHead);
        }

        // "1" shows the sex icon and hides the deskmate label, and "2" does the reverse. Any other
        // value leaves both as they were.
        if (otherInfo.deskmateFlag.equals("1")) {  //否
            imgSex.setVisibility(View.VISIBLE);
            tDeskmate.setVisibility(View.GONE);
        } else if (otherInfo.deskmateFlag.equals("2")) {//是
            imgSex.setVisibility(View.GONE);
            tDeskmate.setVisibility(View.VISIBLE);
        }
        // Also makes the follow layout visible for the three known statuses.
        updateFocusButton(otherInfo.userFocusStatus); //修改关注的文案


        String tags = otherInfo.tags;
        if (TextUtils.isEmpty(tags)) {
            rv_tag.setVisibility(View.GONE);
        } else {
            tagList.clear();
            rv_tag.setVisibility(View.VISIBLE);

            String[] split = tags.split("[,]");
            for (String item : split) {
                if (!TextUtils.isEmpty(item))
                    tagList.add(item);
            }
            tagsAdapter.notifyDataSetChanged();
        }
        //由于调整了头部的信息 需要重新设置顶部头图的高度
        adjustHeadBgHeight();
    }

    /**
     * Maps a status string to the follow button. "0" shows the add icon and 关注 on the follow
     * background, while "1" and "2" hide the icon and show 已关注 or 互相关注 on the white background.
     * Any other value changes nothing.
     */
    private void updateFocusButton(String userFocusStatus) {
        if (userFocusStatus.equals("0")) { //未关注 增加 【关注】按钮
            llFocusState.setVisibility(View.VISIBLE);
            llFocusState.setBackgroundResource(R.drawable.selector_center_fouce_btn);
            imgFocusAdd.setVisibility(View.VISIBLE);
            tFocusState.setText("关注");
        } else if (userFocusStatus.equals("1")) { //1：已关注
            llFocusState.setVisibility(View.VISIBLE);
            imgFocusAdd.setVisibility(View.GONE);
            llFocusState.setBackgroundResource(R.drawable.shape_50_white_35);
            tFocusState.setText("已关注");
        } else if (userFocusStatus.equals("2")) { //2：互相关注
            llFocusState.setVisibility(View.VISIBLE);
            imgFocusAdd.setVisibility(View.GONE);
            llFocusState.setBackgroundResource(R.drawable.shape_50_white_35);
            tFocusState.setText("互相关注");
        }
    }

    /**
     * Shows a one-time guide overlay, using a stored flag that stays false until the overlay has
     * been shown. After a 200ms delay it places the tap strip directly under the header using the
     * header's measured height and shows the overlay. It then saves the flag as true, so later
     * visits skip it.
     */
    private void showGuideIfFirst() {
        boolean isFirstShow = SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_ISFIRST_SHOW_OTHER_USER_INFO_GUIDE, false);
        if (!isFirstShow) {
            rlHeadRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = rlHeadRoot.getHeight();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
                    layoutParams.setMargins(SizeUtils.dp2px(15), height, SizeUtils.dp2px(15), 0);
                    llGuideTap.setLayoutParams(layoutParams);
                    rlGuide.setVisibility(View.VISIBLE);

                    SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_ISFIRST_SHOW_OTHER_USER_INFO_GUIDE, true);
                }
            }, 200);
        }
    }
    /**
     * Resizes the header background so it reaches 102dp below the top of the bottom block. Posting
     * waits until the views are laid out so that getTop is valid; for example, a top of 600px at
     * density 3 gives 600 + 306 = 906px.
     */
    private void adjustHeadBgHeight() {
        llBottom.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("zjz", "llBottom.getTop1()=" + llBottom.getTop());
                int height = llBottom.getTop() + SizeUtils.dp2px(48 + 54);
                LogUtils.i("zjz", "height=" + height);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                imgHeadBg.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Sets the text and resizes the header whenever the user expands or collapses it, because the
     * text height changes where llBottom sits.
     */
    private void setExpandableText(ExpandableTextView textView, String content) {
        textView.setContent(content);
        textView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType statusType) {
                switch (statusType) {
                    case STATUS_CONTRACT:
                        adjustHeadBgHeight();
                        break;
                    case STATUS_EXPAND:
                        adjustHeadBgHeight();
                        break;
                }
            }
        });
    }

    /**
     * 数字 -> 数量
     * 超过一万时以“万”为单位显示，保留一位小数
     */
    public void decimalNumber2Sort(TextView number, int count) {
        // Only counts strictly above 10000 are shortened, so 10000 itself prints as 10000.
        if (count > 10000) {
            DecimalFormat df = new DecimalFormat("##0.0");
            // Always shows one decimal. For example, 12345 gives 1.2345 and formats as 1.2, and
            // 20000 formats as 2.0.
            String format = df.format(count / 10000f);
            String res = format + "万";
            SpannableString spannableString = new SpannableString(res);
            // The number part, every character but the last, is sized 24dip and the trailing 万
            // 14dip; the true flag makes the sizes device-independent.
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length() - 1, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1,
                spannableString.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            number.setText(spannableString);
        } else {
            number.setText(String.valueOf(count));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previews the avatar as a single-item list starting at index 0, with width and height
            // set to 0.
            case R.id.img_head:
                //查看头像
                if(!TextUtils.isEmpty(headPic)) {
                    List<LocalMedia> mediaList = new ArrayList<>();
                    LocalMedia mImageBean = new LocalMedia();
                    mImageBean.setPath(headPic);
                    mImageBean.setWidth(0);
                    mImageBean.setHeight(0);
                    mediaList.add(mImageBean);
                    PicturePreviewActivity.startActivity(thisActivity, 0, mediaList);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_fans:
                // The fans and focus lists open only after the permission check. They get no id
                // for one's own list and the viewed id otherwise.
                if (Utils.validateUserPermission(thisActivity)) {
                    if (isSelf) {
                        MyFansActivity.startActivity(getActivity());
                    } else {
                        MyFansActivity.startActivity(getActivity(), otherUserId);
                    }
                }
                break;
            case R.id.ll_focus:
                if (Utils.validateUserPermission(thisActivity)) {
                    if (isSelf) {
                        MyFocusActivity.startActivity(getActivity());
                    } else {
                        MyFocusActivity.startActivity(getActivity(), otherUserId);
                    }
                }
                break;
            case R.id.rl_guide:
                rlGuide.setVisibility(View.GONE);
                break;
            case R.id.ll_focus_state:
                toggleFocus();  //切换关注状态
                break;
            case R.id.img_share:
                if (shareDialog != null) {
                    // Shares one's own id on one's own page and the viewed id otherwise; shareType
                    // comes from the launching intent.
                    String userId = isSelf ? myUserId : otherUserId;
                    shareDialog.setShareType(shareType);
                    shareDialog.showDialogWithClub("25", userId);
                }
                break;
            case R.id.t_edit:
                if (Utils.validateUserPermission(thisActivity)) {
                    UserInfoSettingActivity.startActivity(getActivity());
                }
                break;
            case R.id.ll_dynamic:
                Intent intent = new Intent(thisActivity, JoinClubActivity.class);
                // Passes the viewed id under the all-lowercase key otheruserid, which differs from
                // the otherUserid key this activity reads.
                intent.putExtra("otheruserid", otherUserId);
                startActivity(intent);
                break;
            case R.id.img_pay_coffee:
                //赏咖啡吧
                if (isSelf && mineInfo != null) {
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (mineInfo.newFansNum != 0
                            || mineInfo.newPraises != 0
                            || mineInfo.newComments != 0
                            || mineInfo.newRewardNum != 0
                            || mineInfo.newVoteNum != 0) { //有新的详情
                            MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 2, 0);
                        } else {
                            // The last argument is 1 only when the five other counters are zero
                            // and noSeeNum is not. For example, only 3 unseen items gives (3, 2,
                            // 1).
                            if (mineInfo.noSeeNum != 0) {
                                MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 2, 1);
                            } else {
                                MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 2, 0);
                            }
                        }
                    }
                } else {
                    if (rewardDialog != null) {
                        rewardDialog.showDialog(String.valueOf(balance));
                    }
                }
                break;
        }
    }

    private void emptyHook() {

    }

    /**
     * Reward dialog callback. An amount above the balance closes the dialog and opens the recharge
     * page instead of calling the server; for example, balance 50 with num 100 goes to recharge,
     * while num 50 passes. The server call also needs otherInfo, so nothing happens when it is
     * null.
     */
    @Override
    public void rewardNum(int num, String type) {
        //判断余额是否足够，是否可以进行接口调用
        if(balance < num){  //弹 充值托
            ToastUtils.showShort("余额不足，请充值");
            if (rewardDialog!= null && rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
            //前往充值页面
            MyRechargeActivity.startActivity(thisActivity);
        } else if (otherInfo != null)
            ApiUtils.reward(thisActivity, otherUserId, type,
                    Utils.encodeString(otherNickName),
                    Utils.encodeString(SPConfig.getUserInfo(thisActivity, "nickName")),
                    String.valueOf(num), myUserId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (rewardDialog!= null && rewardDialog.isShowing()) {
                        rewardDialog.dismiss();
                    }
                    // The success dialog shows the sender's own stored avatar and nickname.
                    RewardSuccessDialog.getInstance(
                            SPConfig.getUserInfo(thisActivity, "headPic"),
                            SPConfig.getUserInfo(thisActivity, "nickName")).show(getSupportFragmentManager(),"success");
                    //打赏成功后需要刷新余额
                    loadBalance();
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    // Default failure handling runs before the failure dialog is shown.
                    super.onFail(baseResponse);
                    RewardFailDialog.getInstance().show(getSupportFragmentManager(),"fail");
                }
            });
    }

    /**关注状态标识
     * 0：未关注
     * 1：已关注
     * 2：互相关注
     */
    private void toggleFocus() {
        // Needs other-user data, so the toggle does nothing on one's own page or before the load
        // finishes.
        if (otherInfo == null)
            return;

        // Status "0" asks to follow, while "1" and "2" both unfollow. Any other value sends
        // nothing.
        switch (otherInfo.userFocusStatus) {
            case "0":
                fansPresenter.operateFocus("1", otherUserId, "add");
                break;
            case "1":
                fansPresenter.operateFocus("1", otherUserId, "remove");
                break;
            case "2":
                fansPresenter.operateFocus("1", otherUserId, "remove");
                break;
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> fansListEntities, int pageIndex, boolean isRefresh) {
        //do nothing
    }

    /**
     * Follow result. It updates the button and the cached status from the server's reply, so the
     * next toggle unfollows, then posts a DeleteMemberEvent with TAG_FOCUS and the new status on
     * the EventBus.
     */
    @Override
    public void setAddFocus(OperateFocusResponse operateFocusResponse, boolean isAdd) {
        if (isAdd) {
            ToastUtils.showShort("关注成功");
            updateFocusButton(operateFocusResponse.userFocusStatus);
            otherInfo.userFocusStatus = operateFocusResponse.userFocusStatus;

            EventBus.getDefault().post(new DeleteMemberEvent(otherUserId, DeleteMemberEvent.TAG_FOCUS,
                operateFocusResponse.userFocusStatus));

        }
    }

    /**
     * Unfollow result. The status becomes "0" both on screen and in otherInfo, so the next toggle
     * follows again, and the same event type is posted with "0".
     */
    @Override
    public void setRemoveFocus(BaseResponse baseResponse, boolean isRemove) {
        if (isRemove) {
            ToastUtils.showShort("取消关注成功");
            updateFocusButton("0");
            otherInfo.userFocusStatus = "0";
            EventBus.getDefault().post(new DeleteMemberEvent(otherUserId, DeleteMemberEvent.TAG_FOCUS, "0"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI before the request code is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result code 2 reloads one's own data. Once the tabs exist, they are
        // not rebuilt, because navigatorReady is already true.
        if (requestCode == 2) {
            if (resultCode == 2) {
                loadMineInfo();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used; this activity manages FansPresenter itself.
        return null;
    }

    /**
     * Releases what onCreate and initUI set up: the presenter view, the share API and the EventBus
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fansPresenter != null)
            fansPresenter.detachView();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }


    /**
     * Opens the share card page. mineInfo is checked first, so own-profile data wins, and with
     * neither loaded nothing opens after the dialog closes.
     */
    @Override
    public void shareDialogClick(int position) {
        dismissShareDialog();
        //分享个人名片
        if (mineInfo != null)
            OtherUserInfoShareActivity.startActivity(thisActivity, isSelf, mineInfo);
        else if (otherInfo != null)
            OtherUserInfoShareActivity.startActivity(thisActivity, isSelf, otherInfo, otherUserId);
    }

    /**
     * Sends a personal card as a custom message to the chosen club. The card uses own-profile data
     * when mineInfo is set and the viewed user's data otherwise; with neither, only ext and
     * version are filled.
     */
    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity dataEntity) {
        dismissShareDialog();

        CustomPersonalCardInfo personalCardInfo = new CustomPersonalCardInfo();
        if (mineInfo != null) {
            personalCardInfo.setFansNum(String.valueOf(mineInfo.fansNum));
            personalCardInfo.setFocusNum(String.valueOf(mineInfo.focusNum));
            personalCardInfo.setImageCover(headPic);
            personalCardInfo.setNickName(SPConfig.getUserInfo(thisActivity, "nickName"));
            personalCardInfo.setUserId(myUserId);
        } else if (otherInfo != null) {
            personalCardInfo.setFansNum(String.valueOf(otherInfo.fansNum));
            personalCardInfo.setFocusNum(String.valueOf(otherInfo.focusNum));
            personalCardInfo.setImageCover(headPic);
            personalCardInfo.setNickName(otherInfo.nickName);
            personalCardInfo.setUserId(otherUserId);
        }
        // Both ext and the message type are the string "10" here, and version is the app version
        // name.
        personalCardInfo.setExt("10");
        personalCardInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        LogUtils.i("zjz", "data=" + new Gson().toJson(personalCardInfo));
        SendCustomMessageUtils.sendCustomMessage(dataEntity.getClubid(),
            new Gson().toJson(personalCardInfo), "10",
            new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int resultCode) {
                    // The share report is sent once the send finishes, whatever resultCode is.
                    ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, dataEntity.getClubid(), "6");
                }
            });
    }

    private void dismissShareDialog() {
        // Dismisses only a dialog that is currently showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 展示引导蒙层 对喜欢进行点击提示
     */
    public void showLikeGuideView(int navigatorIndex) {
        // Shows a guide overlay that highlights the title view at navigatorIndex as a rounded
        // rectangle with 10dp corners. The cast requires the navigator's title views to be
        // BadgePagerTitleView, and the label names this guide for the guide library.
        NewbieGuide.with(this)
            .setLabel("like_guide")
            .setOnGuideChangedListener(new OnGuideChangedListener() {
                @Override
                public void onShowed(Controller controller) {

                }

                @Override
                public void onRemoved(Controller controller) {

                }
            })
            .addGuidePage(GuidePage.newInstance()
                .addHighLight((BadgePagerTitleView) navigator.getPagerTitleView(navigatorIndex), HighLight.Shape.ROUND_RECTANGLE, SizeUtils.dp2px(10), 0, null)
                .setLayoutRes(R.layout.view_userinfo_like_guide)
                .setBackgroundColor(0xb3000000))
            .show();
    }

}
