/*
 * Shows the settings screen of one reading club and lets the user change it. The club record
 * arrives as the "data" intent extra and is copied into clubInfo, the toggle-state fields and the
 * joined flag; bindClubInfo then fills the header, level, toggle and action views from them. Taps
 * either go to CircleSettingPresent or open other screens. Presenter results come back through the
 * CircleSettingView callbacks, which update the local state and views. EventBus events from other
 * screens patch clubInfo or the member count, and onDestroy broadcasts the final toggle states.
 */
package com.telvavex.mkyd.ui.circle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LevelImageUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.ShadowDrawable;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.MemberAdapter;
import com.telvavex.mkyd.event.ChangeMemberNumEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.circle.HandOverEvent;
import com.telvavex.mkyd.ui.circle.present.CircleSettingPresent;
import com.telvavex.mkyd.ui.circle.view.CircleSettingView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.DeskMateInviteActivity;
import com.telvavex.mkyd.ui.readingparty.activity.CreateReadingPartyActivity;
import com.telvavex.mkyd.ui.readingparty.activity.EditBookStoreActivity;
import com.telvavex.mkyd.ui.readingparty.activity.EditReadingPartyBannerActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * describe:圈子设置
 */
@Route(path = "/app/activity/CircleSetting")
public class CircleSettingActivity extends BaseActivity<CircleSettingPresent> implements BaseQuickAdapter.OnItemClickListener, CircleSettingView {
    /**
     * Bound through an id from a different module's R class, unlike most views here.
     */
    @BindView(com.dravitro.imsdk.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rvmember)
    RecyclerView rvmember;
    @BindView(R.id.rlBBNoTalk)
    LinearLayout rlBBNoTalk;
    @BindView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @BindView(R.id.rlDateCountInfo2)
    RelativeLayout rlDateCountInfo2;
    @BindView(R.id.rlreport)
    RelativeLayout rlreport;
    @BindView(R.id.tvCircleName)
    TextView tvCircleName;
    /**
     * Message-forbid toggle: state "1" shows the off image and "2" shows the on image.
     */
    @BindView(R.id.toggleBtn)
    ImageButton toggleBtn;
    /**
     * Join-verification toggle: only state "2" shows the on image.
     */
    @BindView(R.id.toggleBtnConfirm)
    ImageButton toggleBtnConfirm;
    /**
     * Its label depends on membership and role: 移交会长, 退出书会 or 加入书会.
     */
    @BindView(R.id.tvExitClub)
    TextView tvExitClub;
    /**
     * 创建人/会长
     */
    @BindView(R.id.llMasterShow)
    LinearLayout llMasterShow;
    @BindView(R.id.llMasterShow2)
    LinearLayout llMasterShow2;
    private MemberAdapter memberAdapter;
    /**
     * Read from the intent and later changed in place by result callbacks and events. Most methods
     * dereference it without a null check, so the "data" extra is required.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    /**
     * Holds whichever exit confirmation dialog was built most recently; it is rebuilt on every
     * exit tap.
     */
    private PromptCenterDialog exitDialog;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.ivLevel2)
    ImageView ivLevel2;

    @BindView(R.id.llLevel)
    LinearLayout llLevel;
    @BindView(R.id.tvPersonalIntegral)
    TextView tvPersonalIntegral;

    @BindView(R.id.ivHead)
    CommonHeaderView mCommonHeaderView;

    @BindView(R.id.tvMembernum)
    TextView tvMembernum;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLevelProgress)
    TextView tvLevelProgress;
    @BindView(R.id.tvHeaderIntegral)
    BoldTypeFaceNumberTextView tvHeaderIntegral;
    /**
     * Created lazily on the first report tap and reused after that.
     */
    private CommonDialog reportDialog;
    private String clubId;
    /**
     * Holds "1" or "2" and is sent back to listeners in onDestroy. It changes only after the
     * presenter confirms a change.
     */
    private String forbidMsgState;
    /**
     * Verification state, "2" meaning verification is on. It is updated only by
     * modifyVerifyResult.
     */
    private String verifyState;
    /**
     * The caller's "type" extra, echoed in join and exit events so the caller can tell which list
     * posted them.
     */
    private String sourceType;
    /**
     * Decides whether tvExitClub joins or exits, and whether the second date-count and shop rows
     * open or prompt to join.
     */
    private boolean joined;
    private boolean president;
    /**
     * The club's index in the caller's list, passed back in events and edit screens so the caller
     * can update the right row.
     */
    private int position;


    @BindView(R.id.flLevel)
    FrameLayout flLevel;
    @BindView(R.id.tvClubLevel)
    TextView tvClubLevel;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;



    @BindView(com.dravitro.imsdk.R.id.progress)
    ProgressBar progress;

    @BindView(R.id.animation_gift)
    LottieAnimationView animation_gift;


    /**
     * Used by the base class and by resource lookups in this class.
     */
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_setting;
    }

    /**
     * View setup runs before the extras are read because it touches only views. clubId must be set
     * before initTitleBar, which shows it in the title bar. attachView must run before
     * queryClubMember so the result has a view to report to.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initScrollEffects();
        initMemberList();
        // If the "data" extra is absent this is null, and the next dereference of clubInfo fails.
        clubInfo =  getIntent().getParcelableExtra("data");
        position =getIntent().getIntExtra("position",0);
        sourceType = getIntent().getStringExtra("type");

        clubId = clubInfo.clubid;
        initTitleBar();
        mvpPresenter.attachView(this);
        mvpPresenter.queryClubMember(clubId, 0);
        bindClubInfo();
        // Read after bindClubInfo, which does not use it. It only decides the guide view here and
        // is passed to the bookstore editor.
        president = getIntent().getBooleanExtra("isPresident", false);
        if(president){
            mvpPresenter.showGuideView();
        }
        // postType "1" is the same role that bindClubInfo labels 移交会长; only that role gets the
        // gift entry.
        if("1".equals(clubInfo.postType)){
            animation_gift.setVisibility(View.VISIBLE);
            setupGiftAnimation();
        }
    }



    /**
     * Loops the bundled gift animation forever; a tap routes to the president gift bag page with
     * clubId.
     */
    private void setupGiftAnimation() {
        animation_gift.setAnimation("desk_headGift.json");
        //硬件加速
        animation_gift.useHardwareAcceleration(true);
        animation_gift.setRepeatCount(ValueAnimator.INFINITE);
        animation_gift.playAnimation();
        animation_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/activity/circlePresidentGiftBag").withString("clubId",clubId).navigation();
            }
        });
    }

    private void initScrollEffects() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps scroll distance to a ratio capped at 1. Only the two ends change the title
                // bar: scrollY 0 gives 0 (transparent bar, white title), scrollY 200 or more gives
                // 1 (white bar, dark title). For example, scrollY 100 gives 0.5, so the bar keeps
                // whichever style it last had.
                float alpha = Math.min(scrollY / 200F, 1F);
                if (alpha == 1F) {
                    title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
                    title_bar.setLeftImageResource(R.drawable.icon_black_back);
                } else if (alpha == 0F) {
                    title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                    title_bar.setTitleColor(getActivity().getResources().getColor(R.color.white));
                    title_bar.setLeftImageResource(R.drawable.icon_white_back);
                }
            }
        });
        // Draws a rounded white card with a black_12 shadow: 5dp radius, 5dp shadow, offset 4dp
        // down.
        ShadowDrawable.setShadowDrawable(rlUserInfo, ShadowDrawable.SHAPE_ROUND, Color.parseColor("#ffffffff"),
                ContextCompat.getColor(thisActivity,R.color.black_12), DensityUtil.dp2px(5),
                DensityUtil.dp2px(5), 0, DensityUtil.dp2px(4));
    }

    /**
     * Picks the role layout first, then binds the name, toggles, level progress, total points,
     * club level badge and the member's own card.
     */
    private void bindClubInfo() {
        joined = clubInfo.isJoin;
        // Roles: postType "1" hides the second date-count row and offers handover, "2" keeps admin
        // rows and offers exit, and any other value gets the ordinary-member layout.
        if (joined) {
            if (clubInfo.postType.equals("1")) {
                tvExitClub.setText("移交会长");
                rlDateCountInfo2.setVisibility(View.GONE);
            } else if (clubInfo.postType.equals("2")) {
                tvExitClub.setText("退出书会");
                rlDateCountInfo2.setVisibility(View.VISIBLE);
            } else { //普通用户
                updateJoinState(true);
            }
        } else {
            updateJoinState(false);
        }
        tvCircleName.setText(clubInfo.clubName);
        // Copied into fields so later taps compare against the current local state, not the
        // original extra.
        forbidMsgState = clubInfo.isForbidMsg;
        verifyState = clubInfo.verify;
        updateForbidMsgToggle(forbidMsgState);
        updateVerifyToggle(verifyState);

        // The bar shows first over last integral; for example 300 and 1000 give a 30% bar and the
        // text 等级进度:300/1000.
        progress.setMax(clubInfo.clubLastIntegral);
        progress.setProgress(clubInfo.clubFristIntegral);

        tvLevelProgress.setText(String.format("等级进度:%s/%s",clubInfo.clubFristIntegral,clubInfo.clubLastIntegral));
        tvHeaderIntegral.setText(StringUtils.formatNumEachThreeWithPoint(clubInfo.totalIntegral));

        // Long totals get a smaller font: a formatted string of nine or more characters uses 48sp,
        // shorter ones 60sp.
        if (StringUtils.formatNumEachThreeWithPoint(clubInfo.totalIntegral).length() >= 9) {
            tvHeaderIntegral.setTextSize(48);
        } else {
            tvHeaderIntegral.setTextSize(60);
        }
        // The level badge and its looping shine animation appear only when clubLevel is non-empty.
        if (TextUtil.isEmpty(clubInfo.clubLevel)) {
            flLevel.setVisibility(View.GONE);

        } else {
            flLevel.setVisibility(View.VISIBLE);
            tvClubLevel.setText(clubInfo.clubLevel);
            animationView.setAnimation("saoguang.json");
            animationView.loop(true);
            animationView.playAnimation();
        }
        GlideImageLoader.loadImageToHeader(clubInfo.memberHeadPic, mCommonHeaderView.getImgHead());
        if ("2".equals(clubInfo.identifyFlag)) {
            mCommonHeaderView.setIsIdentify(1);
        } else {
            mCommonHeaderView.setIsIdentify(0);
        }
        if(1==(clubInfo.userVipFlag)){
            mCommonHeaderView.setIsVip(1);
        }else{
            mCommonHeaderView.setIsVip(0);
        }
        tvName.setText(clubInfo.memberNickName);
        tvPersonalIntegral.setText(String.format("积分:%s", clubInfo.memberUsableIntegral));
        // memberUserLevel must look like "a-b" with integer parts that are valid indexes. For
        // example, "3-2" uses LEVEL_FRONT_BG[3] and LEVEL_FRONT[3] for the front and
        // LEVEL_AFTER[2] for the back. Without a dash the level row is hidden.
        if (!TextUtil.isEmpty(clubInfo.memberUserLevel) && clubInfo.memberUserLevel.contains("-")) {
            llLevel.setVisibility(View.VISIBLE);
            String[] levels = clubInfo.memberUserLevel.split("-");
            llLevel.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levels[0])]);
            ivLevel.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levels[0])]);
            ivLevel2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levels[1])]);
        } else {
            llLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Ordinary-member and non-member layout: hides both admin sections and the no-talk row, and
     * shows the second date-count row. The parameter shadows the joined field and does not change
     * it.
     */
    private void updateJoinState(boolean joined) {
        llMasterShow.setVisibility(View.GONE);
        llMasterShow2.setVisibility(View.GONE);
        rlBBNoTalk.setVisibility(View.GONE);
        rlDateCountInfo2.setVisibility(View.VISIBLE);
        if (joined) {
            tvExitClub.setText("退出书会");
        }else{
            tvExitClub.setText("加入书会");
        }
    }

    /**
     * Values other than "1" and "2" leave the image as it is.
     */
    private void updateForbidMsgToggle(String isForbidMsg) {
        if (isForbidMsg.equals("1")) {
            toggleBtn.setImageResource(R.drawable.toggleoff);

        } else if (isForbidMsg.equals("2")) {
            toggleBtn.setImageResource(R.drawable.toggleon);
        }
    }


    /**
     * Any value other than "2", including null, shows off.
     */
    private void updateVerifyToggle(String verifyToggle) {
        if ("2".equals(verifyToggle)) {
            toggleBtnConfirm.setImageResource(R.drawable.toggleon);
        } else {
            toggleBtnConfirm.setImageResource(R.drawable.toggleoff);
        }
    }

    /**
     * Five cells per row, so four members plus the invite cell fit one row. Each cell gets 7dp
     * above and below.
     */
    private void initMemberList() {
        rvmember.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new MemberAdapter();
        rvmember.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);
        rvmember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dp2px(7);
                outRect.bottom = DensityUtil.dp2px(7);
            }
        });
    }

    /**
     * Starts in the transparent, white-title style, matching the scroll listener's scrollY 0
     * state.
     */
    private void initTitleBar() {
        title_bar.setTitle("书会设置");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setLeftImageResource(R.drawable.icon_white_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setActionTextColor(getResources().getColor(R.color.white));
        // The ID action only displays clubId; tapping it does nothing.
        title_bar.addAction(new TitleBarLayout.TextAction(String.format("ID: %s",clubId)) {
            @Override
            public void performAction(View view) {
            }
        });
    }

    @Override
    protected CircleSettingPresent createPresenter() {
        return new CircleSettingPresent(thisActivity);
    }

    /**
     * One handler for all tappable rows. Rows ending in 2 are the member-facing copies, which
     * check membership first.
     */
    @OnClick({R.id.toggleBtn, R.id.tvMembernum, R.id.rlDateCountInfo, R.id.rlIntegralShopInfo, R.id.rlCircleInfo, R.id.rlEditBanner, R.id.rlVoiceBroat, R.id.rlPushManage, R.id.rlPlugManage, R.id.rlYouLiaoManage, R.id.rlReadTogetherManage, R.id.toggleBtnConfirm, R.id.rlDateCountInfo2, R.id.rlIntegralShopInfo2, R.id.rlHelp, R.id.rlreport, R.id.tvExitClub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlreport:
                // The report list passed at creation is empty; showReport is called before every
                // show.
                if (reportDialog == null) {
                    initReportDialog();
                }
                reportDialog.showReport();
                reportDialog.show();
                break;
            case R.id.toggleBtn:
                // Asks the presenter for the opposite state. The toggle image changes only when
                // reportForbidResult reports success. Any other stored value sends no request.
                if ("1".equals(forbidMsgState)) {
                    mvpPresenter.modifyclubforbidmsg(clubId, "2");
                } else if ("2".equals(forbidMsgState)) {
                    mvpPresenter.modifyclubforbidmsg(clubId, "1");
                }
                break;
            case R.id.tvMembernum:
                openMemberManage();
                break;
            case R.id.rlDateCountInfo:
                openDateCount();
                break;
            case R.id.rlIntegralShopInfo://积分商城
                openIntegralShop();
                break;
            case R.id.rlCircleInfo:
                openCircleInfoEdit();
                break;
            case R.id.rlEditBanner:
                openEditBanner();
                break;
            case R.id.rlVoiceBroat:
                ARouter.getInstance().build("/app/activity/audio").withString("clubId", clubId).navigation();
                break;
            case R.id.rlPushManage:
                ARouter.getInstance().build("/app/activity/pushManage").withString("clubId", clubId).withString("clubWelcomeMsg", clubInfo.welcomeMsg).withString("clubName",clubInfo.clubName).withString("ispush",clubInfo.isPush).navigation();
                break;
            case R.id.rlPlugManage:
                PlugManageActivity.startActivity(thisActivity, clubId);
                break;
            case R.id.rlYouLiaoManage:
                ClubDynamicManageActivity.startActivity(thisActivity, clubId);
                break;
            case R.id.rlReadTogetherManage:
                openReadTogetherManage();
                break;
            case R.id.toggleBtnConfirm:
                // Ignores fast repeat taps, then requests the opposite verify state. The view
                // changes only in modifyVerifyResult.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if ("1".equals(verifyState)) {
                        mvpPresenter.modifyClubInfo(clubId, "2");
                    } else if ("2".equals(verifyState)) {
                        mvpPresenter.modifyClubInfo(clubId, "1");
                    }
                }

                break;
            case R.id.rlDateCountInfo2:
                // Non-members get a join prompt instead of the date-count page.
                if(!joined){
                    showJoinPrompt();
                }else{
                    openDateCount();
                }
                break;
            case R.id.rlIntegralShopInfo2:
                if(!joined){
                    showJoinPrompt();
                }else{
                    openIntegralShop();
                }
                break;
            case R.id.rlHelp:
                // Opens the club help page in the shared web view screen.
                WebViewActivity.startActivity(thisActivity, "读书会帮助", "http://h5.bookclub.example/app/helpCenter/clubHelp/");
                break;
            case R.id.tvExitClub:
                handleJoinOrExit();
                break;
            default:
                break;
        }
    }

    /**
     * Skips navigation when clubInfo is null.
     */
    private void openIntegralShop() {
        if(clubInfo!=null)
        ARouter.getInstance().build("/app/activity/integralShopActivity").withString("clubId", clubInfo.clubid).navigation();
    }

    /**
     * Called from the presenter through showJoinConfirmDialog. The text the user enters is sent
     * with clubId to operateclubverifymsg.
     */
    private void showJoinConfirm() {
        new DialogCommonUtils.Builder(this)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String msg) {
                        mvpPresenter.operateclubverifymsg(msg, clubId);
                    }
                })
                .createJoinClubConfirmDialog();

    }

    /**
     * Passes postType so the date-count page can tell the user's role.
     */
    private void openDateCount() {
        ARouter.getInstance().build("/app/activity/dateCount")
                .withString("posttype", clubInfo.postType).withString("clubId", clubInfo.clubid).navigation();
    }

    /**
     * True only when verifyState is "2", the same value that shows the verify toggle as on.
     */
    private boolean isVerifyRequired() {
        return "2".equals(verifyState);
    }

    /**
     * Not joined: join directly. Role "1": open handover instead of leaving. Role "2": warn that
     * admin status will be lost. Anyone else: a plain confirm. Both dialogs call exitClub only on
     * confirm.
     */
    private void handleJoinOrExit() {
        if (!joined) {
            mvpPresenter.joinClub(clubId);
        } else if ("1".equals(clubInfo.postType)) {
            // In this branch the last argument always evaluates to true, since postType is "1".
            HandOverCircleActivity.startActivity(thisActivity, clubId, clubInfo.postType, clubInfo.memberNum, "1".equals(clubInfo.postType));
        } else if (clubInfo.postType.equals("2")) {
            exitDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份", "4", new Complete() {
                @Override
                public void confirm() {
                    mvpPresenter.exitClub(clubId);
                }

                @Override
                public void cancel() {

                }
            });
            exitDialog.show();
        } else {
            exitDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                @Override
                public void confirm() {
                    mvpPresenter.exitClub(clubId);
                }

                @Override
                public void cancel() {

                }
            });
            exitDialog.show();
        }
    }

    /**
     * 业主管理读书会
     */
    private void openReadTogetherManage() {
        // Passes the president flag so the bookstore editor can adjust what it allows.
        Intent intent = new Intent(this, EditBookStoreActivity.class);
        intent.putExtra("clubId", clubInfo.clubid);
        intent.putExtra("isPresident", president);
        startActivity(intent);
    }

    /**
     * 初始化举报弹窗
     */
    private void initReportDialog() {
        // Reports the club with the club id, its user id, type codes "8" and "3", and the encoded
        // reason. The dialog is dismissed right away, without waiting for the request; the toast
        // appears only on success.
        reportDialog = new CommonDialog(thisActivity, new ArrayList<>(), true);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String msg) {

            }

            @Override
            public void selectReportPosition(int position, String name) {
                ApiUtils.report(thisActivity, clubInfo.clubid, clubInfo.userid, "8", "3", Utils.encodeString(name), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("举报成功");
                    }
                });
                dismissReportDialog();
            }
        });
    }

    /**
     * 关闭举报弹窗
     */
    private void dismissReportDialog() {
        // Safe to call when the dialog was never built or is already hidden.
        if (reportDialog ==null || !reportDialog.isShowing())
            return;
        reportDialog.dismiss();
    }

    private void openEditBanner() {
        // Passes the current clubInfo and list position. The new images return through the
        // "edit_banner_success" event.
        EditReadingPartyBannerActivity.startActivity(thisActivity, clubInfo,position);
    }

    /**
     * 编辑圈子
     */
    private void openCircleInfoEdit() {
        // Opens the create screen in edit mode. Changes return through the "edit_club_success"
        // event in onMainEventBus.
        Intent intent = new Intent(getActivity(), CreateReadingPartyActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("data", clubInfo);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    /**
     * 成员管理
     */
    private void openMemberManage() {
        // isMaster is true only for postType "1"; memberNum lets the manage page show the count
        // before it loads.
        ARouter.getInstance().build("/app/activity/manage_member")
                .withBoolean("isMaster", "1".equals(clubInfo.postType))
                .withInt("memberNum", clubInfo.memberNum)
                .withString("clubId", clubId)
                .withString("posttype", clubInfo.postType)
                .navigation();
    }



    /**
     * The member manage page reports a new count. This updates the label, refetches the avatar
     * strip, and re-posts the count with position so the caller's list row updates too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEventBus(ChangeMemberNumEvent event) {
        updateMemberNum(event.getMemberNum(), true);
        EventBus.getDefault().post(new ReadingPartyEvent("edit_membernum_success",position,event.getMemberNum()));
    }

    @Override
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> clubMembers, int memberNum) {
        // A null list is ignored entirely, including the count.
        if (clubMembers != null) {
            updateMemberNum(memberNum, false);
            // Shows at most four members, then a null placeholder that onItemClick treats as the
            // invite cell. For example, 7 members show the first 4 plus the placeholder, and 2
            // members show 3 cells. Passing false avoids another query.
            if (clubMembers.size() <=4) {
                memberAdapter.setNewData(clubMembers);
                memberAdapter.addData((ReadingClubMemberResponse.ClubMember) null);
            } else {
                memberAdapter.setNewData(null);
                for (int i = 0; i < 4; ++i) {
                    memberAdapter.addData(clubMembers.get(i));
                }
                memberAdapter.addData((ReadingClubMemberResponse.ClubMember) null);
            }

        }
    }
    /**
     * On success, posts an exit event, decrements memberNum and clears postType so the user is
     * treated as a non-member. It then refetches members and switches to the non-member layout.
     */
    @Override
    public void exitClubREsult(boolean isSuccess) {
        if (isSuccess) {
            joined = false;
            //成功退出读书会
            EventBus.getDefault().post(new ReadingPartyEvent(sourceType,"join_or_exit_success",clubId,position, false, false));
            tvExitClub.setText("加入书会");
            clubInfo.memberNum = clubInfo.memberNum - 1;
            clubInfo.postType="";
            updateMemberNum(clubInfo.memberNum, true);
            updateJoinState(false);
        }
    }

    /**
     * On success, announces the dissolved club to listeners and closes this screen, since the club
     * no longer exists.
     */
    @Override
    public void dissolveClub(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("解散成功");
            EventBus.getDefault().post(new ReadingPartyEvent("dissolveclub_success",position,clubId));
            finish();
        }
    }

    /**
     * On success, marks the user as joined and posts the event with isVerify. postType "20"
     * matches neither "1" nor "2", so a later exit takes the plain confirm path. The count is
     * increased locally and members are refetched.
     */
    @Override
    public void joinClubresult(boolean isSuccess, boolean isVerify) {

        if(isSuccess){
            joined = true;
            tvExitClub.setText("退出书会");
            EventBus.getDefault().post(new ReadingPartyEvent(sourceType,"join_or_exit_success",clubId,position, true, isVerify));

            clubInfo.memberNum = clubInfo.memberNum + 1;
            clubInfo.postType="20";//加入成功格式化成员类型为普通用户
            updateMemberNum(clubInfo.memberNum, true);
        }

    }

    /**
     * A failed request leaves both the stored state and the image unchanged.
     */
    @Override
    public void reportForbidResult(boolean isOK, String forbidState) {
        if (isOK) {
            forbidMsgState = forbidState;
            updateForbidMsgToggle(forbidMsgState);
        }
    }

    /**
     * Applied unconditionally; there is no success flag here.
     */
    @Override
    public void modifyVerifyResult(String verify) {
        verifyState = verify;
        updateVerifyToggle(verifyState);
    }

    @Override
    public void showJoinConfirmDialog() {
        showJoinConfirm();
    }

    /**
     * isChanged true refetches the member strip. setQueryClubMemberResult passes false so its own
     * result does not trigger another query.
     */
    private void updateMemberNum(int memberNum, boolean isChanged) {
        tvMembernum.setText("共" + memberNum + "人");
        if (isChanged) {
            mvpPresenter.queryClubMember(clubId, 0);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every cell except the last is a member; tapping one opens that user's profile unless it
        // is the signed-in user.
        if (position != adapter.getItemCount() - 1) {
            //点击头像跳转到用户个人主页
            if (!SPConfig.getUserInfo(getActivity(), "userid").equals(((ReadingClubMemberResponse.ClubMember) memberAdapter.getItem(position)).userid)) {
                OtherUserInfoActivity.startActivity(getActivity(), ((ReadingClubMemberResponse.ClubMember) memberAdapter.getItem(position)).userid);
            }
        } else {
            //点击邀请会员跳转到分享页
            ReportShareEventUtils.reportInviteBookClubClick(thisActivity);
            if (clubInfo != null) {
                //跳转到发起同读邀请
                Intent intent = new Intent(context, DeskMateInviteActivity.class);
                intent.putExtra("fromType", "party");
                intent.putExtra("bookid", clubInfo.clubid);
                intent.putExtra("bookName", clubInfo.clubName);
                intent.putExtra("description", clubInfo.clubDesc);
                intent.putExtra("deskmateid", clubInfo.clubid);
                intent.putExtra("clubLogo", clubInfo.clubLogo);
                startActivity(intent);
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        // Edits apply only when the event's club id matches. Each field is overwritten only when
        // non-empty, except tags, which are always replaced. Only the name is redrawn here.
        if ("edit_club_success".equals(event.getMsg())&&clubInfo.clubid.equals(event.getClubId())) {
            String newTitle = event.getClubName();
            String clubLogo = event.getClubLogo();
            if(!TextUtils.isEmpty(event.getClubTypeId())){
                clubInfo.clubtypeid = event.getClubTypeId();
            }
            if(!TextUtils.isEmpty(event.getClubTypeName())){
                clubInfo.clubTypeName = event.getClubTypeName();
            }
            if(!TextUtils.isEmpty(newTitle)){
                clubInfo.clubName = newTitle;
            }
            if(!TextUtils.isEmpty(clubLogo)){
                clubInfo.clubLogo = clubLogo;
            }
            if (!TextUtils.isEmpty(event.getClubDesc())){
                clubInfo.clubDesc = event.getClubDesc();
            }
            clubInfo.tags =event.getTags();
            tvCircleName.setText(clubInfo.clubName);
        }else if("edit_banner_success".equals(event.getMsg())){
            // Banner edits update clubInfo without checking the club id.
            clubInfo.imgs = event.getImgs();
        }else if("push_set".equals(event.getMsg())){
            // push_set and welcome_msg events carry their value in the club-id slot of the event.
            clubInfo.isPush = event.getClubId();
        }else if("welcome_msg".equals(event.getMsg())){
            clubInfo.welcomeMsg = event.getClubId();
        }

    }

    /**
     * Any handover event closes this screen, because the user is no longer president.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandOverEvent(HandOverEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if(animationView!=null){
            animationView.cancelAnimation();
        }
        // Broadcasts the final forbid and verify states so other screens can update. It posts
        // before unregistering, so this screen does not receive its own event.
        EventBus.getDefault().post(new ReadingPartyEvent("forbid_msg", forbidMsgState,verifyState));

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    /**
     * 加入书会弹窗
     */
    private void showJoinPrompt() {
        // Single-button prompt; confirming calls joinClub, and the result arrives in
        // joinClubresult.
        new PromptCenterDialog(thisActivity, "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                mvpPresenter.joinClub(clubId);
            }

            @Override
            public void cancel() {

            }
        }).show();

    }
}
