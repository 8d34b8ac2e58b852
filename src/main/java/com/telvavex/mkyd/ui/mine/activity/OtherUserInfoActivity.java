/*
 * Shows a profile page for either the signed-in user or another user, chosen by comparing the
 * stored user id with the "otherUserid" extra. initUI first fetches the target's subscribed-book
 * list. When that call completes, refreshUserInfo decides isSelf and loads either the own-profile
 * or the other-profile data. The success handler of that load builds the tab pager in
 * setupFragments and fills the header, so the book list must be known before the tabs are built.
 * otherInfo, mineInfo, bookSubscribeList, isSelf and moKaBalance are shared by the header, tab,
 * follow, reward and share code paths. FansPresenter handles follow and unfollow and reports back
 * through the FansView callbacks.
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
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.dialog.RewardCoffeeBeanDialog;
import com.dravitro.imsdk.model.CustomPersonalCardInfo;
import com.google.gson.Gson;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * Opened either by this route path or by the static startActivity helpers. initUI reads the
 * profile owner's id from the "otherUserid" string extra.
 */
@Route(path = "/app/activity/user_info_orther")
public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener, RewardCoffeeBeanDialog.RewardCallBackListener, FansView {
    @BindView(R.id.common_head)
    CommonHeaderView common_head;
    @BindView(R.id.t_nickname)
    TextView tNickname;
    @BindView(R.id.t_vip)
    TextView tVip;
    @BindView(R.id.t_age)
    TextView tAge;
    @BindView(R.id.t_person_note)
    ExpandableTextView tPersonNote;


    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;

    @BindView(R.id.t_fans)
    BoldTypeFaceNumberTextView tFans;
    @BindView(R.id.t_focus)
    BoldTypeFaceNumberTextView tFocus;

    @BindView(R.id.t_edit)
    TextView tEdit;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_pay_coffee)
    ImageView imgPayCoffee;
    @BindView(R.id.img_sex)
    ImageView imgSex;

    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.t_like)
    BoldTypeFaceNumberTextView tLike;


    @BindView(R.id.img_focus_add)
    ImageView imgFocusAdd;
    @BindView(R.id.t_focus_state)
    TextView tFocusState;
    @BindView(R.id.ll_focus_state)
    LinearLayout llFocusState;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.img_mine_red_point)
    ImageView imgMineRedPoint;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.shadow_head)
    ShadowLayout shadow_head;
    @BindView(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.img_head_bg)
    MongoliaImageView imgHeadBg;
    @BindView(R.id.img_conversation)
    ImageView imgConversation;
    @BindView(R.id.t_dynamic_num)
    BoldTypeFaceNumberTextView t_dynamic_num;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.ll_guide_tap)
    LinearLayout llGuideTap;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.t_desc)
    ExpandableTextView t_desc;
    @BindView(R.id.ll_dynamic)
    LinearLayout ll_dynamic;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    /**
     * Tab fragments are created in setupFragments. Which of them exist depends on isSelf, the
     * author flag, the showLike flag and whether any subscribed books were returned.
     */
    private OtherUserConversationFragment conversationFragment;
    private OtherUserDynamicFragment dynamicFragment;
    private OtherUserDeskFragment deskFragment;
    private OtherUserProductionFragment productionFragment;
    private OtherUserLikeDynamicFragment likeDynamicFragment;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    /**
     * Only ever assigned the dynamic fragment, which is always the first tab.
     */
    private Fragment currentFragment;
    private String otherUserId;
    /**
     * Tab index passed by the second startActivity overload; -1 when the extra is absent.
     */
    private int position;

    /**
     * Set by refreshUserInfo each time it runs: true when the stored login id equals otherUserId.
     */
    private boolean isSelf;
    /**
     * Read from the "share_type" extra with a default of 0, and handed to the share dialog before
     * it is shown.
     */
    private int shareType;
    /**
     * Filled only on the other-user path by loadOtherUserInfo; it stays null when viewing your own
     * profile. The follow toggle and the reward flow both return early while it is null.
     */
    private OtherUserInfoResponse.OtherInfoEntity otherInfo;
    /**
     * Filled only on the own-profile path by loadMineInfo. The share callbacks check it before
     * otherInfo.
     */
    private MineInfoResponse.MineInfoEntity mineInfo;

    private FansPresenter fansPresenter;
    private String selfUserId;
    private String sessionId;
    private MyShareDialog shareDialog;
    private PersonTagsAdapter personTagsAdapter;
    /**
     * 1:顶部  2:底部
     */
    private int titleState = 1;
    /**
     * Set from stored user info for your own profile, or from the response's headPic for others.
     * It is used for the full-screen avatar preview and the shared personal card.
     */
    private String headPicUrl;
    /**
     * Starts empty and is replaced by the bound nickname. The reward call sends it in encoded form
     * as the receiver's name.
     */
    private String otherNickName = "";
    private RewardCoffeeBeanDialog rewardDialog;
    /**
     * Refreshed on every onResume and after each successful reward. rewardNum compares it with the
     * chosen amount before calling the server.
     */
    private long moKaBalance;
    /**
     * The same list instance is handed to PersonTagsAdapter. It is cleared and refilled in place,
     * followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Stays null unless the server returns a non-empty list. setupFragments treats null and empty
     * the same, as "no desk tab".
     */
    private List<BookSubscribeListResponse.ListEntity> bookSubscribeList;
    /**
     * Set at the end of setupFragments. loadMineInfo checks it so that repeated own-profile loads
     * (after an edit event or onActivityResult) refresh the header without rebuilding the tabs.
     */
    private boolean contentLoaded;
    /**
     * Kept so showLikeGuideView can look up a tab's title view after setupFragments has built it.
     */
    private CommonNavigator navigator;

    /**
     * Opens the profile without a tab position, so position reads as -1.
     */
    public static void startActivity(Context context, String otherUserId) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("otherUserid", otherUserId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also stores the "position" extra read in onCreate.
     */
    public static void startActivity(Context context, String otherUserId, int position) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        intent.putExtra("otherUserid", otherUserId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Runs before initUI, which BaseActivity presumably calls. The reward and share dialogs are
     * built once here and reused for every click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEditUserInfoEventBus. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        position = getIntent().getIntExtra("position", -1);
        shareType = getIntent().getIntExtra("share_type", 0);
        rewardDialog = new RewardCoffeeBeanDialog(this);
        rewardDialog.setRewardCallBackListener(this);

        shareDialog = new MyShareDialog(this, "type_with_poster");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);
    }

    /**
     * Supplies the follow status to the conversation route. It falls back to "1" while otherInfo
     * is unloaded, which is always the case on your own profile.
     */
    public String getFocusFlag() {
        if (otherInfo == null)
            return "1";
        return otherInfo.userFocusStatus;
    }

    /**
     * Reloads the balance each time the page returns to the foreground. For example, coming back
     * from the recharge screen opened by rewardNum gives the next reward check the new amount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMineBalance();
    }

    /**
     * Casts the response to QueryMineBalanceResponse and keeps only the MoKa balance. No UI is
     * touched here; the value is shown when the reward dialog opens.
     */
    private void loadMineBalance() {
        ApiUtils.queryMineBalance(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                this.handleBalance((QueryMineBalanceResponse) baseResponse);
            }

            public void handleBalance(QueryMineBalanceResponse response) {
                OtherUserInfoActivity.this.moKaBalance = response.getBalanceMap().getMoKa();
            }
        });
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
    protected void initUI(Bundle savedInstanceState) {
        // The profile owner's id must be read before loadBookSubscribeList, which sends it to the
        // server.
        otherUserId = getIntent().getStringExtra("otherUserid");
        // Toolbar height is 44dp plus the status bar height. For example, 44dp at density 3 is
        // 132px; with a 72px status bar the height is 204px. The title bar gets the same height so
        // it covers the status bar area.
        int height = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(params);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rlTitle.setLayoutParams(titleParams);
        // Pushes the header card below the title bar. Its top margin is 54dp plus the status bar,
        // which is 10dp more than the 44dp bar. The params object is changed in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadow_head.getLayoutParams();
        int margin = SizeUtils.dp2px(54) + getStatusBarHeight();
        layoutParams.setMargins(SizeUtils.dp2px(17), margin, SizeUtils.dp2px(7), 0);
        // The presenter lives for the whole page and is detached in onDestroy. Its results come
        // back through setAddFocus and setRemoveFocus.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);

        // Starts the chain: book list, then refreshUserInfo, then a profile load, then
        // setupFragments. Click listeners and the tag list are wired while that request is in
        // flight.
        loadBookSubscribeList();//先计算有几个tab
        bindClickListeners();
        setupTagList();


    }


    /**
     * Posted when the profile is edited elsewhere. It re-runs the whole isSelf decision and
     * profile load. For your own profile, contentLoaded keeps the tabs as they are and only the
     * header is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEventBus(EditUserInfoEvent editUserInfoEvent) {
        refreshUserInfo();
    }

    /**
     * Horizontal list backed by the shared tagList. The bind methods later refill that list and
     * notify this adapter.
     */
    private void setupTagList() {
        rv_tag.setLayoutManager(new LinearLayoutManager(thisActivity, RecyclerView.HORIZONTAL, false));
        personTagsAdapter = new PersonTagsAdapter(thisActivity, tagList);
        rv_tag.setAdapter(personTagsAdapter);
    }

    /**
     * Every view here is dispatched through the single onClick switch. common_head is added later,
     * and only when an avatar URL exists.
     */
    private void bindClickListeners() {
        tEdit.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgPayCoffee.setOnClickListener(this);
        imgConversation.setOnClickListener(this);
        llFocusState.setOnClickListener(this);
        ll_dynamic.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llFans.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps the app bar position to 0 when fully expanded and 1 when fully collapsed.
                // For example, a scroll range of 600px and an offset of -150 gives 0.25, which
                // makes the title bar white at alpha 63 and the title text 25% opaque.
                float scrollOffset = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // Skips all styling when any of these bound views is null.
                if (tTitleName == null || imgBack == null || imgPayCoffee == null || rlTitle == null) {
                    return;
                }
                rlTitle.setBackgroundColor(Color.argb((int) (255 * scrollOffset), 255, 255, 255));
                tTitleName.setAlpha(scrollOffset);
                // Only the exact end values select the top (1) or bottom (2) style. Every value in
                // between selects the mid-scroll style 0, which keeps the partly transparent
                // background set just above.
                if (scrollOffset == 0.0f) {
                    updateTitleStyle(1.0f, 1);
                } else if (scrollOffset == 1.0f) {
                    updateTitleStyle(1.0f, 2);
                } else {
                    updateTitleStyle(scrollOffset, 0);
                }
            }
        });
    }

    /**
     * Swaps the back, reward, message and share icons between white and black to match the bar.
     * State 0 leaves the background colour unchanged. States 1 and 2 set it to transparent and to
     * white. The float argument is not read.
     */
    private void updateTitleStyle(float scrollOffset, int state) {
        titleState = state;
        switch (state) {
            case 0:
                imgBack.setImageResource(R.drawable.icon_black_back);
                imgPayCoffee.setImageResource(R.drawable.icon_pay_coffee_black);
                imgConversation.setImageResource(R.drawable.icon_message_black);
                imgShare.setImageResource(R.drawable.icon_share_big_black);
                break;
            case 1:
                imgBack.setImageResource(R.drawable.icon_white_back);
                imgPayCoffee.setImageResource(R.drawable.icon_pay_coffee_white);
                imgConversation.setImageResource(R.drawable.icon_message_white);
                imgShare.setImageResource(R.drawable.icon_share_big_white);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                break;
            case 2:
                imgBack.setImageResource(R.drawable.icon_black_back);
                imgPayCoffee.setImageResource(R.drawable.icon_pay_coffee_black);
                imgConversation.setImageResource(R.drawable.icon_message_black);
                imgShare.setImageResource(R.drawable.icon_share_big_black);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void emptyHook() {

    }

    public void stopRefresh() {

    }

    /**
     * Builds the tab pager from isSelf, otherInfo and bookSubscribeList, which is why it may only
     * run after both the book list and the profile have loaded. The dynamic tab is always at index
     * 0. For example, your own profile with three subscribed books gets dynamic, desk, works and
     * likes tabs, with likeIndex 3.
     */
    private void setupFragments() {
        dynamicFragment = OtherUserDynamicFragment.newInstance(otherUserId);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        currentFragment = dynamicFragment;
        fragmentAdapter.getFragmentList().add(dynamicFragment);
        // Titles are inserted at explicit indices in the same order as the fragments. The adapter
        // pairs them by position, so the two lists must stay aligned.
        fragmentAdapter.getTitleList().add(0, "动态");
        // Index of the likes tab, used only for the self-only guide. Your own profile always has a
        // likes tab.
        int likeIndex = 0;
        if (isSelf) { //区别对待我好其他人那个
            if (bookSubscribeList == null || (bookSubscribeList != null && bookSubscribeList.size() == 0)) {
                productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                likeDynamicFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);

                fragmentAdapter.getFragmentList().add(productionFragment);
                fragmentAdapter.getFragmentList().add(likeDynamicFragment);

                fragmentAdapter.getTitleList().add(1, "作品");
                fragmentAdapter.getTitleList().add(2, "喜欢");
                likeIndex = 2;
            } else {
                deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                likeDynamicFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);

                fragmentAdapter.getFragmentList().add(deskFragment);
                fragmentAdapter.getFragmentList().add(productionFragment);
                fragmentAdapter.getFragmentList().add(likeDynamicFragment);

                fragmentAdapter.getTitleList().add(1, "书桌");
                fragmentAdapter.getTitleList().add(2, "作品");
                fragmentAdapter.getTitleList().add(3, "喜欢");
                likeIndex = 3;
            }
        } else if (otherInfo != null) { //别人
            // An author flag of "2" adds a works tab. The likes tab still depends on showLike
            // being "2".
            if ("2".equals(otherInfo.authorFlag)) {//文豪
                if (bookSubscribeList == null || (bookSubscribeList != null && bookSubscribeList.size() == 0)) {
                    productionFragment = OtherUserProductionFragment.newInstance(otherUserId);
                    fragmentAdapter.getFragmentList().add(productionFragment);

                    fragmentAdapter.getTitleList().add(1, "作品");
                    // The other user's likes tab appears only when showLike equals "2".
                    if (otherInfo.showLike.equals("2")) {
                        likeDynamicFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                        fragmentAdapter.getFragmentList().add(likeDynamicFragment);
                        fragmentAdapter.getTitleList().add(2, "喜欢");
                        likeIndex = 2;
                    }
                } else {
                    deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                    productionFragment = OtherUserProductionFragment.newInstance(otherUserId);

                    fragmentAdapter.getFragmentList().add(deskFragment);
                    fragmentAdapter.getFragmentList().add(productionFragment);

                    fragmentAdapter.getTitleList().add(1, "书桌");
                    fragmentAdapter.getTitleList().add(2, "作品");
                    if (otherInfo.showLike.equals("2")) {
                        likeDynamicFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                        fragmentAdapter.getFragmentList().add(likeDynamicFragment);
                        fragmentAdapter.getTitleList().add(3, "喜欢");
                        likeIndex = 3;
                    }
                }
            } else {//普通用户
                // An ordinary user with no subscribed books is left with only the dynamic tab.
                if (bookSubscribeList == null || (bookSubscribeList != null && bookSubscribeList.size() == 0)) {

                } else {
                    deskFragment = OtherUserDeskFragment.newInstance(otherUserId);
                    fragmentAdapter.getFragmentList().add(deskFragment);
                    fragmentAdapter.getTitleList().add(1, "书桌");
                    // Here the likes tab only appears together with a desk tab. likeIndex is not
                    // changed because it is read only on your own profile.
                    if (otherInfo.showLike.equals("2")) {
                        likeDynamicFragment = OtherUserLikeDynamicFragment.newInstance(otherUserId);
                        fragmentAdapter.getFragmentList().add(likeDynamicFragment);
                        fragmentAdapter.getTitleList().add(2, "喜欢");
                    }
                }
            }
        }
        // Sets the offscreen limit to the tab count, so every tab's fragment stays alive once
        // created and switching tabs does not recreate it.
        viewpager.setOffscreenPageLimit(fragmentAdapter.getTitleList().size());
        viewpager.setAdapter(fragmentAdapter);
        // Tapping a title moves the pager. The pager-to-indicator direction is wired by
        // ViewPagerHelper below.
        BaseNavigatorAdapter mAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewpager.setCurrentItem(index);
            }
        });
        navigator = new CommonNavigator(thisActivity);
        navigator.setAdapter(mAdapter);
        indicator.setNavigator(navigator);
        // Keeps the indicator in step with the pager and reports a view-path entry each time a
        // page is selected.
        ViewPagerHelper.bindWithListener(indicator, viewpager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The reported name is the shortened fragment class name plus the page index under
                // the "OtherUserInfo" prefix. For example, selecting index 2 appends "2" to that
                // tab's fragment name.
                List<String> pathList = ActivitySubStringHelper.reportFragmentName("OtherUserInfo", ActivitySubStringHelper.subFragmentName(fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName()) + position);
                ReportShareEventUtils.reportViewStack(thisActivity, pathList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Passes the other user's book name and id to the dynamic tab. On your own profile
        // otherInfo is null, so this is skipped.
        if (dynamicFragment != null && otherInfo != null) {
            dynamicFragment.notifyDeskMate(otherInfo.bookName, otherInfo.bookid);
        }
        // Marks the tabs as built so that later own-profile loads do not add a second set of
        // fragments and titles.
        contentLoaded = true;
        // The likes-tab guide is shown only on your own profile, where likeIndex points at an
        // existing likes tab.
        if (isSelf) {
            showLikeGuideView(likeIndex);
        }
    }

    /**
     * Fetches the profile owner's subscribed books to decide whether a desk tab exists. The
     * profile load is started from onComplete rather than onSuccess, so it follows the book
     * result.
     */
    private void loadBookSubscribeList() {
        ApiUtils.bookSubscribeList(thisActivity, otherUserId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                this.handleBookListFail((BookSubscribeListResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                this.handleBookList((BookSubscribeListResponse) baseResponse);
            }

            // An empty or missing list leaves bookSubscribeList null, which setupFragments reads
            // as "no desk".
            public void handleBookList(BookSubscribeListResponse response) {
                if (response.getList() != null && response.getList().size() != 0) {
                    bookSubscribeList = response.getList();
                }
            }

            // Casts the failure response and hands it to the base observer's failure handling
            // unchanged.
            public void handleBookListFail(BookSubscribeListResponse response) {
                super.onFail(response);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                refreshUserInfo();
            }
        });
    }


    /**
     * Decides own versus other profile from stored login data and toggles the controls to match.
     * Your own profile hides the follow button and shows the edit button. Other profiles show the
     * pay area and follow button and hide the message red dot. It then starts the matching profile
     * request.
     */
    private void refreshUserInfo() {
        selfUserId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        if (selfUserId.equals(otherUserId)) {
            isSelf = true;
            imgFocusAdd.setVisibility(View.GONE);
            imgPayCoffee.setVisibility(View.VISIBLE);
            llFocusState.setVisibility(View.GONE);
            tEdit.setVisibility(View.VISIBLE);
            rlPay.setVisibility(View.GONE);
            loadMineInfo();
        } else {
            isSelf = false;
            rlPay.setVisibility(View.VISIBLE);
            imgPayCoffee.setVisibility(View.VISIBLE);
            loadOtherUserInfo();
            imgMineRedPoint.setVisibility(View.GONE);
            llFocusState.setVisibility(View.VISIBLE);
            tEdit.setVisibility(View.GONE);
        }
        // Sets the initial icon of the shared reward/message button. The scroll listener later
        // replaces it through updateTitleStyle.
        imgPayCoffee.setImageResource(isSelf ? R.drawable.icon_message_white : R.drawable.icon_pay_coffee_white);
    }


    /**
     * Loads another user's profile. On success, otherInfo is stored before setupFragments because
     * the tab layout reads its author and showLike flags. Header binding follows.
     */
    private void loadOtherUserInfo() {
        ApiUtils.queryotherinfo(thisActivity, otherUserId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                this.handleOtherInfoFail((OtherUserInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                this.handleOtherInfo((OtherUserInfoResponse) baseResponse);
            }

            public void handleOtherInfo(OtherUserInfoResponse response) {
                // A response without otherInfo leaves the page without tabs or header data.
                if (response.otherInfo != null) {
                    otherInfo = response.otherInfo;
                    setupFragments();
                    bindOtherUserInfo(otherInfo);
                }
            }

            public void handleOtherInfoFail(OtherUserInfoResponse response) {
                super.onFail(response);
                // For response code 55, a prompt is shown that cannot be dismissed by touch, per
                // its arguments. Both confirm and cancel close the page.
                if (response != null && response.getCode() == 55) {
                    new PromptCenterDialog(OtherUserInfoActivity.this, "提示", "该用户不存在或已停用", false, "1", new Complete() {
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
     * Loads your own profile. It is called from refreshUserInfo and again from onActivityResult
     * when request and result codes are both 2. The header is rebound every time, but tabs are
     * built only on the first success.
     */
    private void loadMineInfo() {
        ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                this.handleMineInfoFail((MineInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                this.handleMineInfo((MineInfoResponse) baseResponse);
            }

            public void handleMineInfo(MineInfoResponse response) {
                mineInfo = response.mineInfo;
                bindMineInfo(mineInfo);
                if (!contentLoaded) {
                    setupFragments();
                }
            }

            public void handleMineInfoFail(MineInfoResponse response) {
                super.onFail(response);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Binds your own header from the response plus locally stored user fields. It ends by resizing
     * the header background to fit the bound content.
     */
    private void bindMineInfo(MineInfoResponse.MineInfoEntity mineInfo) {
        // A non-zero count of new talks shows the red dot on the message icon.
        if (mineInfo.newTalkNum != 0) {
            imgMineRedPoint.setVisibility(View.VISIBLE);
        } else {
            imgMineRedPoint.setVisibility(View.GONE);
        }
        String vipFlag = String.valueOf(mineInfo.vipFlag);
        String vipDataTime = mineInfo.vipExpireTime;
        // VIP styling needs a flag of "1", a non-null expiry, and the current time in milliseconds
        // not past the parsed expiry. All three fallback branches restore the default background
        // without the gradient cover.
        if ("1".equals(vipFlag)) {
            if (vipDataTime != null) {
                long vipEndTime = TimeUtil.dateToMin(vipDataTime);
                if (System.currentTimeMillis() <= vipEndTime) {
                    common_head.setIsVip(1);
                    String backUrl = mineInfo.vipBackground;
                    if (!TextUtils.isEmpty(backUrl)) {
                        GlideImageLoader.display(backUrl, imgHeadBg);
                        imgHeadBg.setIsShowCover(true);//显示渐变
                    }
                    common_head.setIsVip(1);
                    tVip.setVisibility(View.VISIBLE);
                }
                //过期
                else {
                    GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
                    imgHeadBg.setIsShowCover(false);
                    common_head.setIsVip(0);
                    tVip.setVisibility(View.GONE);
                }
            } else {//否
                GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
                imgHeadBg.setIsShowCover(false);
                common_head.setIsVip(0);
                tVip.setVisibility(View.GONE);
            }
        } else {//否
            GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
            imgHeadBg.setIsShowCover(false);
            common_head.setIsVip(0);
            tVip.setVisibility(View.GONE);
        }
        // Age is the difference between the current year and the birth year only, and only when
        // birth matches format5. For example, a birth year of 1990 with a current year 30 years
        // later shows 30 even if the birthday has not yet come.
        if (!TextUtils.isEmpty(mineInfo.birth)) {
            if (TimeUtils.isValidDate(mineInfo.birth, TimeUtils.format5)) {
                tAge.setVisibility(View.VISIBLE);
                int age = TimeUtils.getYear(TimeUtils.getNowString(TimeUtils.format5)) - TimeUtils.getYear(mineInfo.birth);
                tAge.setText(String.valueOf(age));
            } else {
                tAge.setVisibility(View.GONE);
            }
        } else {
            tAge.setVisibility(View.GONE);
        }
        // Sex, avatar, nickname, signature, identity and tags come from stored login data, not
        // from the mineInfo response.
        String userSex = SPConfig.getUserInfo(thisActivity, "sex");
        headPicUrl = SPConfig.getUserInfo(thisActivity, "headPic");
        String nickname = SPConfig.getUserInfo(thisActivity, "nickName");
        if (!TextUtils.isEmpty(nickname)) {
            // Limits the nickname to the screen width minus 196dp. For example, a 1080px screen at
            // density 3 leaves 1080 - 588 = 492px. The other-user header reserves 222dp instead.
            int realWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(196);

            tNickname.setMaxWidth(realWidth);
            tNickname.setText(nickname);
            otherNickName = nickname;
            tTitleName.setText(nickname);
        }
        String signature = SPConfig.getUserInfo(thisActivity, "signature");
        String identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
        String identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
        if (!TextUtils.isEmpty(signature)) {
            setExpandableContent(tPersonNote, signature.trim());
            tv_sign.setVisibility(View.VISIBLE);
            tPersonNote.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.GONE);
            tPersonNote.setVisibility(View.GONE);
        }
        // Identify flag "1" shows identify state 0. t_desc then gets a placeholder when there is
        // no signature, and is emptied otherwise because the signature already shows in
        // tPersonNote.
        if ("1".equals(identifyFlag)) {
            common_head.setIsIdentify(0);
            //未认证还是正常状态，则使用简介
            if (TextUtils.isEmpty(signature)) {
                setExpandableContent(t_desc, "我还没有想好，要写些什么~");
            } else {
                setExpandableContent(t_desc, "");
            }
        } else {
            common_head.setIsIdentify(1);
            //文豪状态，首先判断有无身份认证
            if (!TextUtils.isEmpty(identifyName)) {
                setExpandableContent(t_desc, identifyName.trim());
            } else {
                //无身份认证，则使用简介
                if (TextUtils.isEmpty(signature)) {
                    setExpandableContent(t_desc, "我还没有想好，要写些什么~");
                } else {
                    setExpandableContent(t_desc, "");
                }
            }
        }

        // Counts use the short format, so values over 10000 show in units of 万. The fourth counter
        // shows joinClubNum.
        decimalNumber2Sort(tFans, mineInfo.fansNum);
        decimalNumber2Sort(tFocus, mineInfo.focusNum);
        decimalNumber2Sort(tLike, mineInfo.totalPraiseNum);
        decimalNumber2Sort(t_dynamic_num, mineInfo.joinClubNum);


        // Any stored sex other than "1", including an empty value, gets the girl icon.
        if (userSex.equals("1")) {
            imgSex.setImageResource(R.drawable.icon_userinfo_boy);
        } else {
            imgSex.setImageResource(R.drawable.icon_userinfo_girl);
        }
        imgSex.setVisibility(View.VISIBLE);
        // The avatar becomes clickable only when a URL exists. onClick also re-checks it before
        // opening the preview.
        if (!TextUtils.isEmpty(headPicUrl)) {
            common_head.setOnClickListener(this);
            GlideImageLoader.loadImageToCircleHeader(headPicUrl, common_head.getImgHead());
        }


        // Tags are a comma-separated string; the split pattern "[,]" matches a single comma. Empty
        // pieces are dropped, so "a,,b" becomes [a, b]. When the string is empty, the list is only
        // hidden, not cleared.
        String tags = SPConfig.getUserInfo(thisActivity, "tags");
        if (TextUtils.isEmpty(tags)) {
            rv_tag.setVisibility(View.GONE);
        } else {
            tagList.clear();
            rv_tag.setVisibility(View.VISIBLE);
            String[] tagArray = tags.split("[,]");
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    tagList.add(tag);
                }
            }
            personTagsAdapter.notifyDataSetChanged();
        }
        adjustHeadBgHeight();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.common_head:
                // Opens the single avatar URL in the full-screen photo viewer at index 0,
                // immersive and with the page indicator hidden.
                if (!TextUtils.isEmpty(headPicUrl)) {
                    List<String> midPhotoList = new ArrayList<>();
                    midPhotoList.add(headPicUrl);
                    String[] songUrlsArr = midPhotoList.toArray(new String[0]);
                    new Diooto(thisActivity).indicatorVisibility(View.GONE)
                            .urls(songUrlsArr)
                            .type(DiootoConfig.PHOTO)
                            .immersive(true)
                            .position(0).start();
                }
                break;
            case R.id.ll_fans:
                // Fans and follows open the signed-in user's own list when isSelf is true, and
                // otherwise the list for otherUserId.
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                if (isSelf) {
                    MyFansActivity.startActivity(getActivity());
                } else {
                    MyFansActivity.startActivity(getActivity(), otherUserId);
                }
                break;
            //跳转关注页
            case R.id.ll_focus:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                if (isSelf) {
                    MyFocusActivity.startActivity(getActivity());
                } else {
                    MyFocusActivity.startActivity(getActivity(), otherUserId);
                }
                break;
            case R.id.rl_guide:
                rlGuide.setVisibility(View.GONE);
                break;
            //处理关注状态
            case R.id.ll_focus_state:
                toggleFocus();
                break;
            case R.id.img_share:
                if (shareDialog != null) {
                    // Shares whichever profile is on screen. The type and the "25" argument are
                    // passed to the dialog unchanged.
                    String id = isSelf ? selfUserId : otherUserId;
                    shareDialog.setShareType(shareType);
                    shareDialog.showDialogWithClub("25", id);
                }
                break;
            case R.id.t_edit:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                UserInfoSettingActivity.startActivity(getActivity());
                break;
            case R.id.ll_dynamic:
                // Opens the clubs screen for the profile owner under the "otheruserid" extra.
                Intent dynamicIntent = new Intent(thisActivity, JoinClubActivity.class);
                dynamicIntent.putExtra("otheruserid", otherUserId);
                startActivity(dynamicIntent);
                break;
            case R.id.img_conversation:
                // Opens the conversation through its route with the owner id and the current
                // follow flag, which is "1" until otherInfo is loaded.
                ARouter.getInstance().build("/app/activity/myConversation")
                        .withString("otheruserid", otherUserId).withString("focusFlag", getFocusFlag()).navigation();
                break;
            case R.id.img_pay_coffee:
                // Opens the reward picker with the balance fetched at the last resume or reward.
                // The picker reports the chosen amount back through rewardNum.
                if (rewardDialog != null) {
                    rewardDialog.showDialog(String.valueOf(moKaBalance));
                }
                break;
        }
    }

    @Override
    public void rewardNum(int num, String msg) {
        if (moKaBalance < num) {
            ToastUtils.showShort("余额不足，请充值");
            if (rewardDialog != null && rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
            MyRechargeActivity.startActivity(thisActivity);
            return;
        }
        if (otherInfo == null) {
            return;
        }
        //处理消息投喂
        ApiUtils.reward(thisActivity, otherUserId, msg, Utils.encodeString(otherNickName), Utils.encodeString(SPConfig.getUserInfo(thisActivity, "nickName")), String.valueOf(num), selfUserId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
                RewardSuccessDialog.getInstance(SPConfig.getUserInfo(thisActivity, "headPic"), SPConfig.getUserInfo(thisActivity, "nickName")).show(getSupportFragmentManager(), "success");
                loadMineBalance();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                RewardFailDialog.getInstance().show(getSupportFragmentManager(), "fail");
            }
        });
    }

    /**
     * Maps the cached follow status to a presenter call: "0" follows, "1" and "2" unfollow. Any
     * other value does nothing. The first argument "1" is passed through as is.
     */
    private void toggleFocus() {
        if (otherInfo == null) {
            return;
        }
        String focusState = otherInfo.userFocusStatus;
        switch (focusState) {
            case "0": //未关注
                fansPresenter.operateFocus("1", otherUserId, "add");
                break;
            case "1": //已关注
                fansPresenter.operateFocus("1", otherUserId, "remove");
                break;
            case "2": //互相关注
                fansPresenter.operateFocus("1", otherUserId, "remove");
                break;
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> fansList, int pageSize, boolean isRefresh) {

    }

    /**
     * Uses the status returned by the server, which can be "1" or "2" (mutual). It is written into
     * otherInfo so the next toggle unfollows, and it is broadcast so other screens holding this
     * user update.
     */
    @Override
    public void setAddFocus(OperateFocusResponse response, boolean success) {
        if (success) {
            ToastUtils.showShort("关注成功");
            updateFocusState(response.userFocusStatus);
            otherInfo.userFocusStatus = response.userFocusStatus;
            EventBus.getDefault().post(new DeleteMemberEvent(otherUserId, DeleteMemberEvent.TAG_FOCUS, response.userFocusStatus));
        }
    }

    /**
     * After an unfollow, the status is always "0". The UI, the cached otherInfo and the broadcast
     * are all updated with it.
     */
    @Override
    public void setRemoveFocus(BaseResponse response, boolean success) {
        if (success) {
            ToastUtils.showShort("取消关注成功");
            updateFocusState("0");
            otherInfo.userFocusStatus = "0";
            EventBus.getDefault().post(new DeleteMemberEvent(otherUserId, DeleteMemberEvent.TAG_FOCUS, "0"));
        }
    }

    /**
     * Binds another user's header from the server response. The rules match bindMineInfo with
     * three differences. The nickname width reserves 222dp. t_desc is left as is when a signature
     * exists. The follow button is set from userFocusStatus.
     */
    private void bindOtherUserInfo(OtherUserInfoResponse.OtherInfoEntity otherData) {
        if (!TextUtils.isEmpty(otherData.nickName)) {
            int realWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(222);

            tNickname.setMaxWidth(realWidth);
            tNickname.setText(otherData.nickName);
            otherNickName = otherData.nickName;
            tTitleName.setText(otherData.nickName);
        }
        // Same year-only age rule as your own profile. An invalid or empty birth hides the age.
        if (!TextUtils.isEmpty(otherData.birth)) {
            if (TimeUtils.isValidDate(otherData.birth, TimeUtils.format5)) {
                tAge.setVisibility(View.VISIBLE);
                int age = TimeUtils.getYear(TimeUtils.getNowString(TimeUtils.format5)) - TimeUtils.getYear(otherData.birth);
                tAge.setText(String.valueOf(age));
            } else {
                tAge.setVisibility(View.GONE);
            }
        } else {
            tAge.setVisibility(View.GONE);
        }
        String vipFlag = String.valueOf(otherData.vipFlag);
        String vipDataTime = otherData.vipExpireTime;
        // VIP background and badge need flag "1" and an unexpired parsed expiry. Otherwise the
        // default background is restored.
        if ("1".equals(vipFlag)) {
            if (vipDataTime != null) {
                long vipEndTime = TimeUtil.dateToMin(vipDataTime);
                if (System.currentTimeMillis() <= vipEndTime) {
                    common_head.setIsVip(1);
                    String backUrl = otherData.vipBackground;
                    if (!TextUtils.isEmpty(backUrl)) {
                        GlideImageLoader.display(backUrl, imgHeadBg);
                        imgHeadBg.setIsShowCover(true);//显示渐变
                    }
                    common_head.setIsVip(1);
                    tVip.setVisibility(View.VISIBLE);
                }
                //过期
                else {
                    GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
                    imgHeadBg.setIsShowCover(false);
                    common_head.setIsVip(0);
                    tVip.setVisibility(View.GONE);
                }
            } else {//否
                GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
                imgHeadBg.setIsShowCover(false);
                common_head.setIsVip(0);
                tVip.setVisibility(View.GONE);
            }
        } else {//否
            GlideImageLoader.loadLocalImage(R.drawable.image_head_backgroud, imgHeadBg);
            imgHeadBg.setIsShowCover(false);
            common_head.setIsVip(0);
            tVip.setVisibility(View.GONE);
        }

        String identifyName = otherData.identifyName;//认证书
        String signature = otherData.signature;//签名

        if (!TextUtils.isEmpty(signature)) {
            setExpandableContent(tPersonNote, signature.trim());
            tv_sign.setVisibility(View.VISIBLE);
            tPersonNote.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.GONE);
            tPersonNote.setVisibility(View.GONE);
        }
        // With identify flag "1", or with no identity name, t_desc shows a placeholder only when
        // the signature is empty. A non-empty identity name fills it instead.
        if ("1".equals(otherData.identifyFlag)) {
            common_head.setIsIdentify(0);
            //未认证还是正常状态，则使用简介
            if (TextUtils.isEmpty(signature)) {
                setExpandableContent(t_desc, "我还没有想好，要写些什么~");
            }
        } else {
            common_head.setIsIdentify(1);
            //文豪状态，首先判断有无身份认证
            if (!TextUtils.isEmpty(identifyName)) {
                setExpandableContent(t_desc, identifyName.trim());
            } else {
                //无身份认证，则使用简介
                if (TextUtils.isEmpty(signature)) {
                    setExpandableContent(t_desc, "我还没有想好，要写些什么~");
                }
            }
        }

        decimalNumber2Sort(tFans, otherData.fansNum);
        decimalNumber2Sort(tFocus, otherData.focusNum);
        decimalNumber2Sort(tLike, otherData.totalPraiseNum);
        decimalNumber2Sort(t_dynamic_num, otherData.joinClubNum);


        // Any sex value other than "1" shows the girl icon.
        if (otherData.sex.equals("1")) {
            imgSex.setImageResource(R.drawable.icon_userinfo_boy);
        } else {
            imgSex.setImageResource(R.drawable.icon_userinfo_girl);
        }
        imgSex.setVisibility(View.VISIBLE);

        // headPicUrl is overwritten only when the response has an avatar, so the click preview
        // always has a URL to show.
        if (!TextUtils.isEmpty(otherData.headPic)) {
            headPicUrl = otherData.headPic;
            common_head.setOnClickListener(this);
            GlideImageLoader.loadImageToCircleHeader(otherData.headPic, common_head.getImgHead());
        }
        // Shows the follow button matching the status the server reported.
        updateFocusState(otherData.userFocusStatus);


        // Same comma split and empty-piece filtering as the own-profile tags.
        String tags = otherData.tags;
        if (TextUtils.isEmpty(tags)) {
            rv_tag.setVisibility(View.GONE);
        } else {
            tagList.clear();
            rv_tag.setVisibility(View.VISIBLE);
            String[] tagArray = tags.split("[,]");
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    tagList.add(tag);
                }
            }
            personTagsAdapter.notifyDataSetChanged();
        }
        adjustHeadBgHeight();
    }

    /**
     * Status "0" shows the highlighted "关注" button with the plus icon. "1" and "2" show the plain
     * white button with the matching label. Any other value leaves the button unchanged.
     */
    private void updateFocusState(String focusState) {
        if (focusState.equals("0")) { //未关注
            llFocusState.setVisibility(View.VISIBLE);
            llFocusState.setBackgroundResource(R.drawable.selector_center_fouce_btn);
            imgFocusAdd.setVisibility(View.VISIBLE);
            tFocusState.setText("关注");
        } else if (focusState.equals("1")) { //已关注
            llFocusState.setVisibility(View.VISIBLE);
            imgFocusAdd.setVisibility(View.GONE);
            llFocusState.setBackgroundResource(R.drawable.shape_50_white_35);
            tFocusState.setText("已关注");
        } else if (focusState.equals("2")) { //互相关注
            llFocusState.setVisibility(View.VISIBLE);
            imgFocusAdd.setVisibility(View.GONE);
            llFocusState.setBackgroundResource(R.drawable.shape_50_white_35);
            tFocusState.setText("互相关注");
        }
    }


    /**
     * Shows the tap guide only while the stored flag is false, and sets the flag inside the
     * delayed task so it appears once. The 200ms delay lets rlHeadRoot be measured, so the guide
     * strip sits directly below the header.
     */
    private void showFirstGuide() {
        boolean isShow = SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_ISFIRST_SHOW_OTHER_USER_INFO_GUIDE, false);
        if (!isShow) {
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
     * 根据底部栏的位置调整头部背景的高度
     */
    private void adjustHeadBgHeight() {
        // Posting to llBottom waits until layout has run, so getTop is the measured position.
        // Height is that top plus 102dp. For example, a top of 900px at density 3 gives 900 + 306
        // = 1206px. It runs after each header bind and each expand or collapse.
        llBottom.post(new Runnable() {
            @Override
            public void run() {

                LogUtils.i("zjz", "llBottom.getTop1()=" + llBottom.getTop());
                int realHeight = llBottom.getTop() + SizeUtils.dp2px(102);
                LogUtils.i("zjz", "height=" + realHeight);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);

                imgHeadBg.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Sets the text and replaces any earlier expand listener. Both expanding and collapsing change
     * the header height, so both re-run adjustHeadBgHeight.
     */
    private void setExpandableContent(ExpandableTextView textView, String content) {
        textView.setContent(content);
        textView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType state) {
                switch (state) {
                    //收起
                    case STATUS_CONTRACT:
                        adjustHeadBgHeight();
                        break;
                    //展开
                    case STATUS_EXPAND:
                        adjustHeadBgHeight();
                        break;
                }
            }
        });
    }

    /**
     * Values above 10000 are divided by 10000 as a float and shown with one decimal plus 万. For
     * example, 12345 becomes "1.2万" and 123456 becomes "12.3万". The number is drawn at 24dp and
     * the suffix at 14dp. Exactly 10000 still shows as "10000".
     */
    public void decimalNumber2Sort(TextView textView, int num) {
        if (num > 10000) {
            //处理小数点
            DecimalFormat df = new DecimalFormat("##0.0");
            String formate = df.format((float) num / 10000);
            formate = formate + "万";
            SpannableString ss = new SpannableString(formate);
            ss.setSpan(new AbsoluteSizeSpan(24, true), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14, true), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(String.valueOf(num));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its share callbacks fire. Request and result
        // codes of 2 trigger a reload of your own profile.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 2) {
            loadMineInfo();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // No base-class presenter is used. The follow presenter is created in initUI and detached
        // in onDestroy.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter so late follow results do not reach this page. It then releases
        // the share SDK and unregisters the event subscriber registered in onCreate.
        super.onDestroy();
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * The type argument is not read. mineInfo is checked first, and since it is only loaded for
     * your own profile, other users fall through to the otherInfo branch, which also passes
     * otherUserId.
     */
    @Override
    public void shareDialogClick(int type) {
        dismissShareDialog();
        //分享至平台
        if (mineInfo != null) {
            OtherUserInfoShareActivity.startActivity(thisActivity, isSelf, mineInfo);
        } else if (otherInfo != null) {
            OtherUserInfoShareActivity.startActivity(thisActivity, isSelf, otherInfo, otherUserId);
        }
    }


    /**
     * Builds a personal card from whichever profile is loaded and sends it as JSON to the chosen
     * club. If neither profile has loaded, the card carries only its ext "10" and the app version.
     */
    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity clubEntity) {
        dismissShareDialog();

        //分享至书房
        CustomPersonalCardInfo customPersonalCardInfo = new CustomPersonalCardInfo();
        if (mineInfo != null) {
            customPersonalCardInfo.setFansNum(String.valueOf(mineInfo.fansNum));
            customPersonalCardInfo.setFocusNum(String.valueOf(mineInfo.focusNum));
            customPersonalCardInfo.setImageCover(headPicUrl);
            customPersonalCardInfo.setNickName(SPConfig.getUserInfo(thisActivity, "nickName"));
            customPersonalCardInfo.setUserId(selfUserId);
        } else if (otherInfo != null) {
            customPersonalCardInfo.setFansNum(String.valueOf(otherInfo.fansNum));
            customPersonalCardInfo.setFocusNum(String.valueOf(otherInfo.focusNum));
            customPersonalCardInfo.setImageCover(headPicUrl);
            customPersonalCardInfo.setNickName(otherInfo.nickName);
            customPersonalCardInfo.setUserId(otherUserId);
        }
        customPersonalCardInfo.setExt("10");
        customPersonalCardInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        LogUtils.i("zjz", "data=" + new Gson().toJson(customPersonalCardInfo));
        SendCustomMessageUtils.sendCustomMessage(clubEntity.getClubid(), new Gson().toJson(customPersonalCardInfo),
                "10", new SendCustomMessageUtils.SendMessageListener() {
                    @Override
                    public void sendMessageResult(int code) {
                        // The report is sent for every result, whatever code comes back.
                        ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, clubEntity.getClubid(), "6");
                    }
                });
    }

    /**
     * Guards against dismissing a dialog that is not showing.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 添加点击引导动画
     **/
    public void showLikeGuideView(int index) {
        // Returns early when the tabs are not built yet or no title view exists at the index. The
        // highlight casts the title view to BadgePagerTitleView.
        if (navigator == null || navigator.getPagerTitleView(index) == null)
            return;

        // Overlays the likes tab with the guide layout on a black background at 0xB3 alpha, about
        // 70% opaque. The highlight uses the USER_LIKE shape with 10dp of padding.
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
                        .addHighLight((BadgePagerTitleView) navigator.getPagerTitleView(index), HighLight.Shape.USER_LIKE,
                                SizeUtils.dp2px(10), 0, null)
                        .setLayoutRes(R.layout.view_userinfo_like_guide)
                        .setBackgroundColor(0xB3000000))
                .show();
    }
}
