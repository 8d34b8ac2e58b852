/*
 * Shows the user's results for one challenge and offers ways to share them. On creation it
 * inflates the layout, binds views, builds a horizontal row of share targets from two resource
 * arrays and requests the score for the challenge id from the launch intent. A successful load
 * fills the views and keeps the score for the poster page, and a failed load closes the screen.
 * Tapping a target either opens the poster page or starts a Umeng share whose callbacks come back
 * here, where a success that arrives too soon is turned into a failure hint once.
 */
package com.dravitro.mochareader.ui.challenge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.CommonShareAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.share.ShareChallengeResultCallBack;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;

/**
 * The route path lets other code open this screen through ARouter as well as through
 * startActivity.
 */
@Route(path = "/app/activity/challengeAchievementActivity")

public class ChallengeAchievementActivity extends BaseContainerActivity implements BaseQuickAdapter.OnItemClickListener, ShareChallengeResultCallBack {

    @BindView(R.id.rv_share)
    RecyclerView rvShare;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    @BindView(R.id.tv_time)
    BoldTypeFaceNumberTextView tvTime;
    @BindView(R.id.tv_time_desc)
    TextView tvTimeDesc;


    @BindView(R.id.tv_book)
    BoldTypeFaceNumberTextView tvBook;
    @BindView(R.id.tv_book_desc)
    TextView tvBookDesc;


    @BindView(R.id.tv_rank)
    BoldTypeFaceNumberTextView tvRank;
    @BindView(R.id.tv_rank_desc)
    TextView tvRankDesc;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;

    /**
     * 分享开始时间
     */
    private long shareStartTime;
    /**
     * Set only after a successful score load; until then it is null and is passed as null to the
     * poster page.
     */
    private ChallengeShareScoreResponse.TiaoZhanScoreBean shareScore;
    /**
     * After one quick callback has been turned into a failure hint, later quick callbacks are
     * accepted as successes.
     */
    private int shareFailCount = 0;//分享失败次数

    /**
     * The id travels as the "challengeId" extra, which onCreateView and onItemClick read back from
     * the intent.
     */
    public static void startActivity(Context context, String challengeId) {
        Intent intent = new Intent(context, ChallengeAchievementActivity.class);
        intent.putExtra("challengeId", challengeId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Views must be inflated into the container before ButterKnife.bind, or its required
        // lookups fail; the share list and the request then rely on the bound fields.
        inflater.inflate(R.layout.activity_challenge_achievenment, container, true);
        ButterKnife.bind(this);
        initShareList();
        requestShareScore(getIntent().getStringExtra("challengeId"));
        setTitleText("晒晒成绩");
    }

    private void initShareList() {
        // The entry count comes from the names array, and an index the icon array lacks falls back
        // to the WeChat invite icon. Each entry's position is what onItemClick switches on, so
        // both arrays must keep the order that switch expects.
        String[] shareNames = getResources().getStringArray(R.array.share_dialog_with_poster_name);
        TypedArray shareDrawables = getResources().obtainTypedArray(R.array.share_dialog_with_card_drawable);
        List<ShareEntity> shareEntities = new ArrayList<>();
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(shareNames[i]);
            shareEntity.setResources(shareDrawables.getResourceId(i, R.drawable.icon_invite_wx));
            shareEntities.add(shareEntity);
        }
        CommonShareAdapter adapter = new CommonShareAdapter();
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20f));
        // Spacing of 20dp goes between items but not at the row's outer edges.
        itemDecoration.setPaddingEdgeSide(false);
        rvShare.addItemDecoration(itemDecoration);
        rvShare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter.addData(shareEntities);
        adapter.setOnItemClickListener(this);
        rvShare.setAdapter(adapter);
    }

    private void bindShareScore(ChallengeShareScoreResponse.TiaoZhanScoreBean tiaoZhanScoreBean) {
        GlideImageLoader.loadImageToHeader(tiaoZhanScoreBean.getHeadPic(), ivHead);
        tvName.setText(tiaoZhanScoreBean.getNickName());
        // The finished-days text is appended after the formatted description and coloured from its
        // first character to the end: with a 12-character description and finishDays 5, characters
        // 12 and 13 ("5天") get the main tone.
        String desString = String.format(getString(R.string.challenge_share_desc), tiaoZhanScoreBean.getDays());
        String desString2 = tiaoZhanScoreBean.getFinishDays() + "天";
        SpannableString sb = new SpannableString(desString + desString2);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)), desString.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDesc.setText(sb);
        tvBook.setText(String.valueOf(tiaoZhanScoreBean.getBookNum()));
        tvRank.setText(String.valueOf(tiaoZhanScoreBean.getPaiHang()));
        // Integer division by 60, so 150 shows 2.
        tvTime.setText(String.valueOf(tiaoZhanScoreBean.getReadTimes() / 60));
        tvContent.setText(tiaoZhanScoreBean.getDesc());
        // The extra hint shows only when needCheck is "2".
        if ("2".equals(tiaoZhanScoreBean.getNeedCheck())) {
            tvHint2.setVisibility(View.VISIBLE);
        } else {
            tvHint2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that DoubleUtils reports as a fast repeat are dropped. The start time is stored
        // before the switch so the success callback can measure how long the share took.
        if (!DoubleUtils.isFastDoubleClick()) {
            shareStartTime = System.currentTimeMillis();
            String shareType = null;
            SHARE_MEDIA shareMedia = null;
            switch (position) {
                case 0:
                    //生成海报分享
                    ARouter.getInstance().build("/app/activity/challengeSharePosterActivity").withString("challengeId", getIntent().getStringExtra("challengeId")).withSerializable("ShareTiaozhanInfo", shareScore).navigation();
                    return;
                case 1:
                    ReportShareEventUtils.reportInviteWaySourceClick(this, "weChat", "bookClubInvite");
                    shareType = "1";
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    ReportShareEventUtils.reportInviteWaySourceClick(this, "moments", "bookClubInvite");
                    shareType = "2";
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    ReportShareEventUtils.reportInviteWaySourceClick(this, "weiBo", "bookClubInvite");
                    shareType = "0";
                    shareMedia = SHARE_MEDIA.SINA;
                    break;
                case 4:
                    ReportShareEventUtils.reportInviteWaySourceClick(this, "QQ", "bookClubInvite");
                    shareType = "4";
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case 5:
                    ReportShareEventUtils.reportInviteWaySourceClick(this, "QQZone", "bookClubInvite");
                    shareType = "5";
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
                // The last entry also shares to WeChat friends, but with its own share type and no
                // click report.
                case 6:
                    shareType = "7";
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                // An unknown position leaves shareType and shareMedia null, and both are still
                // passed to UMShareUtils.
                default:
                    break;
            }
            if (position != 0) {
                //友盟分享
                UMShareUtils.getShareType(this, "33", getIntent().getStringExtra("challengeId"), shareType, shareMedia, null, this);
            }
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media, String shareId) {
        Log.i("time", "总共：" + DateUtil.isBeforeHowLongMs(shareStartTime) + "s");
        // 回调过快时视为分享未真正完成
        if (!(DateUtil.isBeforeHowLongMs(shareStartTime) < 4 && shareFailCount < 1)) {
            ToastUtils.showShort("分享成功");
            // The share id from the callback is what gets recorded.
            UMShareUtils.sharesuccessrecode(this, shareId); //分享成功记录
        } else {
            shareFailCount++;
            // A platform with no case here shows no hint but still uses up the one allowed
            // failure.
            switch (media) {
                case WEIXIN:
                    //微信好友分享
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_weixin));
                    break;
                case WEIXIN_CIRCLE:
                    //微信朋友圈分享
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_weixin_circle));
                    break;
                case SINA:
                    //新浪微博分享
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_sina));
                    break;
                case QQ:
                    //QQ分享
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_qq));
                    break;
                case QZONE:
                    //QQ空间分享
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_qzone));
                    break;
            }
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable t) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }

    private void requestShareScore(String challengeId) {
        // Both handlers cast the BaseResponse to ChallengeShareScoreResponse before handling it.
        ApiUtils.getChallengeShareScoreInfo(this, challengeId, new DefaultObserver(this) {
            @Override
            public void onFail(BaseResponse response) {
                onScoreFailed((ChallengeShareScoreResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                onScoreLoaded((ChallengeShareScoreResponse) response);
            }

            public void onScoreLoaded(ChallengeShareScoreResponse data) {
                // A success without score data leaves the views as inflated and shareScore null.
                if (data.getTiaoZhanScore() != null) {
                    // 绑定数据
                    bindShareScore(data.getTiaoZhanScore());
                    shareScore = data.getTiaoZhanScore();
                }
            }

            public void onScoreFailed(ChallengeShareScoreResponse data) {
                // 获取数据失败
                ChallengeAchievementActivity.this.finish();
            }
        });
    }
}
