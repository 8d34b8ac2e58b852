/*
 * Shows a user's challenge result and lets them share it as an image. onCreateView reads the
 * challengeId extra and loadChallengeScore fetches the score. On success, bindScore fills the
 * header, stats grid and hint, then loadShareContent fetches the share record id and QR code. Each
 * share button captures the scroll view as a bitmap, with the QR panel briefly shown, and hands it
 * to UMShareUtils, whose callbacks land in the onUMShare methods; saving writes a capture to disk
 * instead. A share counted as successful sets a flag that makes onDestroy post a
 * ChallengeShareEvent.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.ShareGuideView;
import com.dravitro.baselibrary.widget.share.ShareChallengeResultCallBack;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.circle.ChallengeShareEvent;
import com.telvavex.mkyd.ui.challenge.adapter.ChallengeAchievementAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 描述：挑战收到成就
 *
 */
@Route(path = "/app/activity/challengeAchievementActivity")
public class ChallengeAchievementActivity extends BaseContainerActivity implements ShareGuideView.ShareGuideAnimationCallBack, ShareChallengeResultCallBack {

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.share_guide)
    ShareGuideView share_guide;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_qzone)
    LinearLayout llShareQzone;
    @BindView(R.id.ll_share_sina)
    LinearLayout llShareSina;
    @BindView(R.id.ll_save_local)
    LinearLayout llSaveLocal;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private ChallengeShareScoreResponse.TiaoZhanScoreBean challengeScore;

    /**
     * Counts quick returns treated as failures in onUMShareSuccess; once it reaches 1, every later
     * success is recorded.
     */
    private int shareFailCount = 0;
    /**
     * Share record id from loadShareContent; it stays null until that request returns and is
     * passed to every share call.
     */
    private String shareId;
    /**
     * Set on each button click; onUMShareSuccess measures the time since then to decide whether a
     * success came too quickly.
     */
    private long lastClickTime;
    /**
     * 是否分享成功
     */
    private boolean shareSucceeded;

    /**
     * The extra key must match the one read back in onCreateView and loadShareContent, both of
     * which take the id from the intent again.
     */
    public static void startActivity(Context context, String challengeId) {
        Intent intent = new Intent(context, ChallengeAchievementActivity.class);
        intent.putExtra("challengeId", challengeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.activity_challenge_achievenment, parent, true);
        // Binding must precede loadChallengeScore, since the score callback writes into the bound
        // views.
        ButterKnife.bind(this);
        loadChallengeScore(getIntent().getStringExtra("challengeId"));
        setTitleText("晒晒成绩");

        // Lets shareGuideAnimationFinish run when the guide animation, started in bindScore, ends.
        share_guide.setShareGuideAnimationCallBack(this);
    }

    private void bindScore(ChallengeShareScoreResponse.TiaoZhanScoreBean tiaoZhanScore) {
        GlideImageLoader.loadImageToHeader(tiaoZhanScore.getHeadPic(), ivHead);
        // The header background is sized to screen width at a 376:208 ratio; for example, width
        // 1080 gives 1080*208/376 = 597 after integer division.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width * 208 / 376;

        // With no background URL the image view keeps whatever the layout provides.
        if (!TextUtils.isEmpty(tiaoZhanScore.getBackUrl())) {
            GlideImageLoader.display(tiaoZhanScore.getBackUrl(), ivTopBg);
        }
        tvName.setText(tiaoZhanScore.getNickName());
        // The rank string resource is used as a format pattern with the rank as its single
        // argument.
        tvRank.setText(String.format(getString(R.string.challenge_share_paihang), tiaoZhanScore.getPaiHang()));
        tvContent.setText(tiaoZhanScore.getDesc());

        // The extra hint shows only when needCheck is the string "2"; any other value, including
        // null, hides it.
        if ("2".equals(tiaoZhanScore.getNeedCheck())) {
            tvHint1.setVisibility(View.VISIBLE);
        } else {
            tvHint1.setVisibility(View.GONE);
        }
        share_guide.showAnim();
        // titles and contents are parallel lists, where index i of each forms one grid cell, so
        // they must always be added in pairs.
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        titles.add("累计阅读/分钟");
        titles.add("超过挑战者/个");
        // The raw read time is divided by 60 to match the per-minute title.
        contents.add(String.valueOf(tiaoZhanScore.getReadTimes() / 60));
        contents.add(String.valueOf(tiaoZhanScore.getPass()));
        if (tiaoZhanScore.getRmb() > 0) {
            titles.add("瓜分奖金/元");
            // The amount is divided by 100.0, so 250 becomes 2.5 before formatting; like the coin
            // cell below, it is added only when positive.
            contents.add(StringUtils.formatLongOrDouble(tiaoZhanScore.getRmb()/100.0));
        }
        if (tiaoZhanScore.getCoin() > 0) {
            titles.add("瓜分奖金/书豆");
            contents.add(String.valueOf(tiaoZhanScore.getCoin()));
        }

        ChallengeAchievementAdapter challengeAchievementAdapter = new ChallengeAchievementAdapter(contents, titles);
        // The grid holds 2 to 4 cells: with both bonus cells there are 4, laid out 2 per row,
        // while 2 or 3 cells fit one row of 3 columns.
        if (contents.size() > 3) {
            rvRank.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            rvRank.setLayoutManager(new GridLayoutManager(this, 3));
        }
        rvRank.setAdapter(challengeAchievementAdapter);
        // Share content is requested only after a score is bound, so shareId stays null if the
        // score never loads.
        loadShareContent();
    }

    private void loadShareContent() {
        // Uses the challenge id from the launching intent as the share target.
        UMShareUtils.queryShareContent(this, "33", getIntent().getStringExtra("challengeId"), "6", null, new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse t) {
                handleShareResponse((ShareResponse) t);
            }

            public void handleShareResponse(ShareResponse response) {

                ShareResponse.ResultEntity result = response.getResult();
                // A response without a result leaves shareId null and the QR image empty.
                if (result == null) {
                    return;
                }
                shareId = result.getShareRecodeId();
                ShareUtils.getQrcode(ChallengeAchievementActivity.this, response.getResult().getShareUrl(), shareId, new ShareDataCallBack() {
                    /**
                     * 数据请求成功
                     *
                     * @param data 数据
                     */
                    @Override
                    public void onSuccess(Object data, String key) {
                        String qrcodePath = (String) data;
                        showQrcode(qrcodePath, key);
                    }

                    public void showQrcode(final String qrcodePath, String imgName) {
                        // setImageBitmap must run on the UI thread, so decoding and display are
                        // posted there; a null path leaves the image unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (qrcodePath != null) {
                                    imgQrcode.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick({R.id.ll_share_wx, R.id.ll_share_wx_circle, R.id.ll_share_qq, R.id.ll_share_qzone, R.id.ll_share_sina, R.id.ll_save_local})
    public void onClickView(View view) {

        // Recorded for all six buttons, including save, before dispatching on the view id.
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.ll_share_wx:
                shareToMedia(SHARE_MEDIA.WEIXIN, "1");
                break;
            case R.id.ll_share_wx_circle:
                shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case R.id.ll_share_qq:
                shareToMedia(SHARE_MEDIA.QQ, "4");
                break;
            case R.id.ll_share_qzone:
                shareToMedia(SHARE_MEDIA.QZONE, "5");
                break;
            case R.id.ll_share_sina:
                shareToMedia(SHARE_MEDIA.SINA, "0");
                break;
            case R.id.ll_save_local:
                saveScreenshot();
                break;
        }
    }

    private void shareToMedia(final SHARE_MEDIA media, final String platform) {
        if (!DoubleUtils.isFastDoubleClick()) {
            // The QR panel is shown just for the capture: posting lets the scroll view lay out
            // with it visible before being drawn to a bitmap, and the panel is hidden again right
            // after.
            rlQrcode.setVisibility(View.VISIBLE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmapByScrollView = ShareUtils.getBitmapByScrollView(scrollView);
                    rlQrcode.setVisibility(View.GONE);
                    if (bitmapByScrollView != null) {
                        // Passing this activity as the callback routes the result to the onUMShare
                        // methods below; a null capture shares nothing.
                        UMShareUtils.shareImageBitmap(ChallengeAchievementActivity.this, bitmapByScrollView, media, shareId, ChallengeAchievementActivity.this);
                    }
                }
            });
        }
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {

    }

    /**
     * A success that arrives under 4 seconds after the click is treated as a failed share, but
     * only while shareFailCount is still 0; it then shows a per-platform hint instead of
     * recording success.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media, String shareRecodeId) {
        Log.i("time", "总共：" + DateUtil.isBeforeHowLongMs(lastClickTime) + "s");
        // shareFailCount starts at 0 and is only incremented inside this branch, so only the
        // first quick return is treated as a failure.
        if (DateUtil.isBeforeHowLongMs(lastClickTime) < 4 && shareFailCount < 1) {
            shareFailCount++;
            switch (share_media) {
                case WEIXIN:
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_weixin));
                    break;
                case WEIXIN_CIRCLE:
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_weixin_circle));
                    break;
                case SINA:
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_sina));
                    break;
                case QQ:
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_qq));
                    break;
                case QZONE:
                    ToastUtils.showShort(getString(R.string.challenge_share_fail_hint_qzone));
                    break;
            }
        } else {
            // Read by onDestroy, which then posts ChallengeShareEvent.
            shareSucceeded = true;
            ToastUtils.showShort("分享成功");
            // Reports the record id delivered by the share callback, not the shareId field.
            UMShareUtils.sharesuccessrecode(this, shareRecodeId);
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    //加载挑战分享分数
    private void loadChallengeScore(String tiaoZhanId) {
        // A failed request closes the screen; a successful one binds only a non-null score,
        // otherwise the screen stays unfilled.
        ApiUtils.getChallengeShareScoreInfo(this, tiaoZhanId, new DefaultObserver(this) {

            @Override
            public void onFail(BaseResponse response) {
                handleScoreFailure((ChallengeShareScoreResponse) response);
            }

            public void handleScoreFailure(ChallengeShareScoreResponse response) {
                finish();
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleScoreResponse((ChallengeShareScoreResponse) t);
            }

            public void handleScoreResponse(ChallengeShareScoreResponse response) {
                if (response.getTiaoZhanScore() != null) {
                    bindScore(response.getTiaoZhanScore());
                    challengeScore = response.getTiaoZhanScore();
                }
            }
        });
    }

    @Override
    public void shareGuideAnimationFinish() {
        // Hides the rlShare overlay once the guide animation ends.
        if (share_guide != null) {
            rlShare.setVisibility(View.GONE);
        }
    }

    /**
     * 截屏
     */
    private void saveScreenshot() {
        // The progress dialog is dismissed by the save callbacks below.
        ProgressUtils.showProgress(this, "图片保存中...");
        // Captures the scroll view directly, without showing the QR panel as shareToMedia does.
        Bitmap bitmapByScrollView = ShareUtils.getBitmapByScrollView(scrollView);

        if (bitmapByScrollView != null) {
            //保存到本地
            String sdCardPath = ShareUtils.savePicByTime(bitmapByScrollView, FileConstants.PICTURE_ROOT, "userInfo", new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            // An empty path means nothing to report; otherwise the path is shown and a media-scan
            // broadcast makes the file visible to gallery apps.
            if (!TextUtils.isEmpty(sdCardPath)) {
                ToastUtils.showShort(getString(R.string.picture_save_success) + "\n" + sdCardPath);
                //更新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(sdCardPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The event goes out only if a share was recorded as successful while this screen was
        // open.
        if (shareSucceeded) {
            EventBus.getDefault().post(new ChallengeShareEvent());
        }
        super.onDestroy();
    }

}
