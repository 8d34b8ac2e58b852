/*
 * The presenter makes the requests and calls back through ChallengeDetailView. The detail, the
 * sponsors, the ranking and, when a club id is known, the club's challenge list each arrive in
 * their own setter and fill one section. loadAll starts all four requests; it runs again on
 * pull-to-refresh and after a successful join or quit, so sections are reloaded from the server
 * rather than patched locally. Which of the four state panels shows depends on the sign-up flag
 * and the start and end countdowns in the detail.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvavex.mkyd.ui.challenge.activity.adapter.ChallengeRankAdapter;
import com.telvavex.mkyd.ui.challenge.activity.adapter.OtherChallengeAdapter;
import com.telvavex.mkyd.ui.challenge.activity.adapter.SponsorAdapter;
import com.telvavex.mkyd.ui.challenge.activity.dialog.ZanzhuKeyBoardDialog;
import com.telvavex.mkyd.ui.challenge.activity.present.ChallengeDetailPresent;
import com.telvavex.mkyd.ui.challenge.activity.view.ChallengeDetailView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

/**
 * 集书挑战赛详情
 * A club's book challenge ("challengeId", "clubId"): its goal, stake, time and rules, and one's
 * own state in it (not signed up, waiting for the start, reading, finished). One signs up (after
 * agreeing to the rules), quits, invites friends, sponsors it, and sees the sponsors, the ranking
 * and the club's other challenges.
 */
@Route(path = "/app/activity/challengeDetail")
public class ClubChallengeDetailActivity extends BaseActivity<ChallengeDetailPresent> implements ChallengeDetailView, OnRefreshListener {

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivTemp) ImageView ivTemp;
    @BindView(R.id.flHeader) FrameLayout flHeader;
    @BindView(R.id.rl_title) RelativeLayout rl_title;
    @BindView(R.id.img_back) ImageView img_back;
    @BindView(R.id.t_title_name) TextView t_title_name;
    @BindView(R.id.tvDesc) TextView tvDesc;
    @BindView(R.id.img_invite) ImageView img_invite;
    @BindView(R.id.tvHeaderChallengeTarget) TextView tvHeaderChallengeTarget;
    @BindView(R.id.tvHeaderChallengeFee) BoldTypeFaceNumberTextView tvHeaderChallengeFee;
    @BindView(R.id.checkBox) CheckBox checkBox;
    @BindView(R.id.tvUserProtocal) TextView tvUserProtocal;
    @BindView(R.id.tvFeeUnit2) TextView tvFeeUnit2;
    @BindView(R.id.tvFeeUnit1) TextView tvFeeUnit1;
    @BindView(R.id.tvLastTime) TextView tvLastTime;
    @BindView(R.id.tvEnter) TextView tvEnter;
    @BindView(R.id.ivNoStartHead) ImageView ivNoStartHead;
    @BindView(R.id.rlNoStart) RelativeLayout rlNoStart;
    @BindView(R.id.rlFinish) RelativeLayout rlFinish;
    @BindView(R.id.rlStart) RelativeLayout rlStart;
    @BindView(R.id.tvNoStartName) TextView tvNoStartName;
    @BindView(R.id.llProgress) LinearLayout llProgress;
    @BindView(R.id.tvWaitStart) TextView tvWaitStart;
    @BindView(R.id.tvStartTime) TextView tvStartTime;
    @BindView(R.id.tvExitChallenge) TextView tvExitChallenge;
    @BindView(R.id.tvInviteJoin) TextView tvInviteJoin;
    @BindView(R.id.ivStartedHead) ImageView ivStartedHead;
    @BindView(R.id.tvStartName) TextView tvStartName;
    @BindView(R.id.tvSatrtedRank) TextView tvSatrtedRank;
    @BindView(R.id.llStartProgress) LinearLayout llStartProgress;
    @BindView(R.id.tvStartProgress) TextView tvStartProgress;
    @BindView(R.id.tvStartReadTime) TextView tvStartReadTime;
    @BindView(R.id.tvStartTodayTargetStatus) TextView tvStartTodayTargetStatus;
    @BindView(R.id.llStartedToday) LinearLayout llStartedToday;
    @BindView(R.id.tvStartReadTimeTarget) TextView tvStartReadTimeTarget;
    @BindView(R.id.tvStartReadTimeTargettatus) TextView tvStartReadTimeTargettatus;
    @BindView(R.id.llStartedReadTime) LinearLayout llStartedReadTime;
    @BindView(R.id.tvStartStareTargetStatus) TextView tvStartStareTargetStatus;
    @BindView(R.id.llStartedShareResult) LinearLayout llStartedShareResult;
    @BindView(R.id.tvStartedEndTime) TextView tvStartedEndTime;
    @BindView(R.id.tvStartedLeft) TextView tvStartedLeft;
    @BindView(R.id.tvStartedRight) TextView tvStartedRight;
    @BindView(R.id.ivFinishedHead) ImageView ivFinishedHead;
    @BindView(R.id.tvFinishName) TextView tvFinishName;
    @BindView(R.id.tvFinishRank) TextView tvFinishRank;
    @BindView(R.id.llFiniehedProgress) LinearLayout llFiniehedProgress;
    @BindView(R.id.tvFinisfProgress) TextView tvFinisfProgress;
    @BindView(R.id.tvFinishShare) TextView tvFinishShare;
    @BindView(R.id.RvSponsor) RecyclerView RvSponsor;
    @BindView(R.id.tvSponsorEmpty) TextView tvSponsorEmpty;
    @BindView(R.id.tvSponsor) TextView tvSponsor;
    @BindView(R.id.tvRankPersonNum) TextView tvRankPersonNum;
    @BindView(R.id.tvRankMore) TextView tvRankMore;
    @BindView(R.id.RvRank) RecyclerView RvRank;
    @BindView(R.id.tvClub) TextView tvClub;
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvTarget) TextView tvTarget;
    @BindView(R.id.tvFee) TextView tvFee;
    @BindView(R.id.tvRule) TextView tvRule;
    @BindView(R.id.RvOther) RecyclerView RvOther;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.llNoEnter) LinearLayout llNoEnter;
    @BindView(R.id.llNoStart) LinearLayout llNoStart;
    @BindView(R.id.llStartEd) LinearLayout llStartEd;
    @BindView(R.id.llFinished) LinearLayout llFinished;
    @BindView(R.id.llSponsor) LinearLayout llSponsor;
    @BindView(R.id.llRankList) LinearLayout llRankList;
    @BindView(R.id.llNote) LinearLayout llNote;
    @BindView(R.id.llOtherChallener) LinearLayout llOtherChallener;
    @BindView(R.id.llOtherChallenerFooter) LinearLayout llOtherChallenerFooter;

    /**
     * Both ids come from the intent; if clubId is empty, the other-challenges section is never
     * requested.
     */
    private String challengeId;
    private String clubId;
    /**
     * Last non-null detail received; a null response does not clear it.
     */
    private ChallengeDetailResponse.TiaoZhanDetailBean detail;
    private SponsorAdapter sponsorAdapter;
    private ChallengeRankAdapter rankAdapter;
    private OtherChallengeAdapter otherAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_challenge_detail;
    }

    /**
     * A new presenter for each activity; initUI attaches this view to it.
     */
    @Override
    protected ChallengeDetailPresent createPresenter() {
        return new ChallengeDetailPresent();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        challengeId = getIntent().getStringExtra("challengeId");
        clubId = getIntent().getStringExtra("clubId");
        // Attached before loadAll, so the presenter has a view to call back when responses arrive.
        mvpPresenter.attachView(this);
        sponsorAdapter = new SponsorAdapter();
        // Sponsors scroll sideways; the ranking and the other challenges are vertical lists.
        RvSponsor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvSponsor.setAdapter(sponsorAdapter);
        rankAdapter = new ChallengeRankAdapter();
        RvRank.setLayoutManager(new LinearLayoutManager(this));
        RvRank.setAdapter(rankAdapter);
        otherAdapter = new OtherChallengeAdapter();
        RvOther.setLayoutManager(new LinearLayoutManager(this));
        RvOther.setAdapter(otherAdapter);
        // Only setPageData for the detail ends the refresh animation, so a refresh spins until the
        // detail reply arrives.
        refreshLayout.setOnRefreshListener(this);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        loadAll();
    }

    /**
     * Starts four independent requests; they can return in any order because each fills its own
     * section.
     */
    private void loadAll() {
        mvpPresenter.loadDetail(thisActivity, challengeId);
        mvpPresenter.loadZanzhuList(thisActivity, challengeId);
        mvpPresenter.querytiaozhanpaihang(thisActivity, challengeId);
        // Without a club id, the other-challenges block keeps its laid-out visibility.
        if (!TextUtils.isEmpty(clubId)) {
            // Passes null and 0 for the remaining arguments; this screen asks for no further page.
            mvpPresenter.queryChallengelist(thisActivity, clubId, null, 0);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadAll();
    }

    @Override
    public void setPageData(ChallengeDetailResponse.TiaoZhanDetailBean bean, String imgUrl) {
        // Ends the refresh before the null check, so a null detail still stops the spinner.
        refreshLayout.finishRefresh();
        // A null detail leaves every panel and text as it was.
        if (bean == null) {
            return;
        }
        detail = bean;
        // With an empty URL, the header image is left as it was.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideImageLoader.display(imgUrl, ivTemp);
        }
        t_title_name.setText(bean.getTitle());
        tvDesc.setText(bean.getDesc());
        tvHeaderChallengeTarget.setText(bean.getTargetName());
        // C2 stakes are money in fen, C1 stakes are book coins
        boolean money = "C2".equals(bean.getMoneyType());
        // The double division means a C2 stake of 1250 shows "12.5" and 1200 shows "12.0"; any
        // other money type shows the raw number, such as 300.
        tvHeaderChallengeFee.setText(money ? String.valueOf(bean.getMoney() / 100.0) : String.valueOf(bean.getMoney()));
        tvFeeUnit1.setText(money ? "元" : "书豆");
        tvFeeUnit2.setText(money ? "元" : "书豆");
        tvClub.setText(bean.getClubName());
        // Start and end times are shown as the server sends them, joined by a dash.
        tvTime.setText(bean.getStartTime() + " - " + bean.getEndTime());
        tvTarget.setText(bean.getTargetName());
        // Built from the two texts set just above, so it reads like "12.5元"; it must stay after
        // them.
        tvFee.setText(tvHeaderChallengeFee.getText() + tvFeeUnit1.getText().toString());
        tvRule.setText(bean.getDesc1());

        // The user's own head picture and nickname come from local preferences, not from the
        // response.
        String head = SPConfig.getUserInfo(this, "headPic");
        String name = SPConfig.getUserInfo(this, "nickName");
        // Only "1" counts as signed up.
        boolean signedUp = "1".equals(bean.getIsBaoMing());
        // A start countdown of zero or less means started, and likewise the end countdown means
        // finished. For example, signed up with start left 0 and end left 3600 shows only the
        // reading panel.
        boolean started = bean.getStartLeftTime() <= 0;
        boolean finished = bean.getEndLeftTime() <= 0;
        // At most one panel shows. A user who is not signed up to a finished challenge sees none
        // of them, so no sign-up is offered.
        llNoEnter.setVisibility(!signedUp && !finished ? View.VISIBLE : View.GONE);
        llNoStart.setVisibility(signedUp && !started ? View.VISIBLE : View.GONE);
        llStartEd.setVisibility(signedUp && started && !finished ? View.VISIBLE : View.GONE);
        llFinished.setVisibility(signedUp && finished ? View.VISIBLE : View.GONE);
        tvLastTime.setText(bean.getStartTime());
        // These branches match the panel conditions, so only the visible panel is filled.
        if (signedUp && !started) {
            GlideImageLoader.loadImageToHeader(head, ivNoStartHead);
            tvNoStartName.setText(name);
            tvStartTime.setText(bean.getStartTime());
        } else if (signedUp && !finished) {
            GlideImageLoader.loadImageToHeader(head, ivStartedHead);
            tvStartName.setText(name);
            // Rank goes through the challenge_share_paihang format; progress reads as current days
            // over total days, such as "3/7".
            tvSatrtedRank.setText(String.format(getString(R.string.challenge_share_paihang), bean.getPaiHang()));
            tvStartProgress.setText(bean.getCurrDays() + "/" + bean.getDays());
            // The daily target is in seconds; integer division turns 1800 into "30分钟" and drops
            // any leftover seconds.
            tvStartReadTimeTarget.setText(bean.getDayReadTimes() / 60 + "分钟");
            // "1" means today's task is done; any other value shows it as not done.
            tvStartTodayTargetStatus.setText("1".equals(bean.getFinishTask()) ? "已完成" : "未完成");
            tvStartedEndTime.setText(bean.getEndTime());
        } else if (signedUp) {
            GlideImageLoader.loadImageToHeader(head, ivFinishedHead);
            tvFinishName.setText(name);
            tvFinishRank.setText(String.format(getString(R.string.challenge_share_paihang), bean.getPaiHang()));
            tvFinisfProgress.setText(bean.getCurrDays() + "/" + bean.getDays());
        }
    }

    /**
     * Dispatches taps by view id; the two invite entries share one case, and so do the two result
     * entries.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvEnter:
                // Signing up needs the rules check box ticked; otherwise only a toast shows and
                // nothing is sent.
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请先同意挑战赛规则");
                    return;
                }
                // The outcome comes back in joinResult, which reloads everything on success.
                mvpPresenter.joinChallenge(thisActivity, challengeId);
                break;
            case R.id.tvExitChallenge:
                mvpPresenter.exitChallenge(thisActivity, challengeId);
                break;
            case R.id.tvInviteJoin:
            // Both invite entries open the same share route as the header invite icon.
            case R.id.tvStartedRight:
                invite();
                break;
            case R.id.tvStartedLeft:
            // The result entries of the reading and finished panels open this challenge's
            // achievement screen.
            case R.id.tvFinishShare:
                ChallengeAchievementActivity.startActivity(thisActivity, challengeId);
                break;
            case R.id.tvSponsor:
                // A new dialog is created on every tap and shown under the tag "zanzhu".
                ZanzhuKeyBoardDialog dialog = ZanzhuKeyBoardDialog.newInstance();
                dialog.setSureClickListener(new ZanzhuKeyBoardDialog.OnSureClickListener() {
                    @Override
                    public void sureZanZhu(String total, String moneyType) {
                        // The dialog reports an amount and its money type. A C1 amount goes in the
                        // first amount argument; any other type goes in the second, and the unused
                        // one is null.
                        if ("C1".equals(moneyType)) {
                            mvpPresenter.zanzhutiaozhan(thisActivity, challengeId, total, null);
                        } else {
                            mvpPresenter.zanzhutiaozhan(thisActivity, challengeId, null, total);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "zanzhu");
                break;
            case R.id.tvRankMore:
                // Toggles the ranking list open or closed without reloading it.
                RvRank.setVisibility(RvRank.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvUserProtocal:
                // The challenge agreement, the page the create screen opens for it.
                WebViewActivity.startActivity(thisActivity, getString(R.string.challenge_user_agreement_title), "http://h5.reader.example/app/helpCenter/challengeProtocol");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the challenge share route with only the challenge id.
     */
    private void invite() {
        ARouter.getInstance().build("/app/activity/sharePostChallengeDetail")
                .withString("challengeId", challengeId)
                .navigation();
    }

    @Override
    public void setZanzhuList(List<ZanzhuListResponse.PaiHangListBean> paiHangList) {
        // A null or empty list shows the empty text; the adapter receives the list as it is,
        // including null.
        boolean empty = paiHangList == null || paiHangList.isEmpty();
        tvSponsorEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        sponsorAdapter.setNewData(paiHangList);
    }

    @Override
    public void setPaiHangList(List<ChallengeRankListResponse.PaiHangListBean> paiHangList) {
        // The whole ranking block hides when the list is empty; the count is the size of this one
        // response, so 20 entries show "20".
        llRankList.setVisibility(paiHangList == null || paiHangList.isEmpty() ? View.GONE : View.VISIBLE);
        tvRankPersonNum.setText(paiHangList == null ? "0" : String.valueOf(paiHangList.size()));
        rankAdapter.setNewData(paiHangList);
    }

    @Override
    public void setPageData(List<ChallengeListResponse.ListBean> challengeList, boolean isRefresh) {
        // The other-challenges block hides when the list is empty; nothing removes the current
        // challenge from the list.
        llOtherChallener.setVisibility(challengeList == null || challengeList.isEmpty() ? View.GONE : View.VISIBLE);
        otherAdapter.setNewData(challengeList);
    }

    @Override
    public void setLoadMoreFail(boolean isRefresh) {
        // Only the first page is asked for: a failed one leaves no other challenges to show.
        if (isRefresh) {
            llOtherChallener.setVisibility(View.GONE);
        }
    }

    @Override
    public void joinResult(boolean isSuccess) {
        // A failed join changes nothing on screen here.
        if (isSuccess) {
            ToastUtils.showShort("报名成功");
            loadAll();
        }
    }

    @Override
    public void exitResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("已退出挑战赛");
            // Reloads every section, so the panels switch to the new sign-up state.
            loadAll();
        }
    }

    @Override
    public void queryMineBalance(QueryMineBalanceResponse response) {
    }

    @Override
    public void zanzhuResult(boolean isSuccess, String book, String gold) {
        if (isSuccess) {
            ToastUtils.showShort("赞助成功");
            // Only the sponsor list is reloaded after sponsoring; the detail and the ranking keep
            // their current data.
            mvpPresenter.loadZanzhuList(thisActivity, challengeId);
        }
    }
}
