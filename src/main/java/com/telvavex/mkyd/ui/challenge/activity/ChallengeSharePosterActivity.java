/*
 * Starts two requests on launch. One fetches the user's score, which fills the poster views. The
 * other fetches a share record, whose URL becomes a QR code image and whose id is sent with every
 * share. The poster is the scroll view turned into a bitmap at the moment of a tap, so whatever
 * has loaded by then is what gets shared or saved. Shares go through UMShareUtils with this
 * activity as the result callback, which shows a toast on success or error.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import java.io.File;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;

/**
 * 挑战赛海报
 * The poster of one's result in a finished book challenge ("challengeId"): name, books read,
 * reading time, rank and the challenge's words, with a QR code of the challenge's share link.
 * It is shared as a picture to a platform or saved to the phone.
 */
@Route(path = "/app/activity/challengeSharePosterActivity")
public class ChallengeSharePosterActivity extends BaseActivity implements UMShareUtils.UMShareResultCallBack {

    @BindView(R.id.img_line_top)
    ImageView imgLineTop;
    @BindView(R.id.t_nickname)
    TextView tNickname;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.t_book_num)
    BoldTypeFaceNumberTextView tBookNum;
    @BindView(R.id.t_read_time_num)
    BoldTypeFaceNumberTextView tReadTimeNum;
    @BindView(R.id.t_rank_num)
    BoldTypeFaceNumberTextView tRankNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.t_share_line)
    TextView tShareLine;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.t_text)
    TextView tText;
    @BindView(R.id.img_line_bottom)
    ImageView imgLineBottom;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.scroll_view)
    MainScrollView scrollView;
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

    /**
     * Taken from the intent; used in both requests and in the saved file's name.
     */
    private String challengeId;
    /**
     * Null until the share content request succeeds, so a share made before then passes null.
     */
    private String shareId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_challenge_share_poster;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        challengeId = getIntent().getStringExtra("challengeId");
        ApiUtils.getChallengeShareScoreInfo(thisActivity, challengeId, new DefaultObserver<ChallengeShareScoreResponse>(thisActivity) {
            @Override
            public void onSuccess(ChallengeShareScoreResponse response) {
                // A response without a score leaves the poster's laid-out placeholders in place.
                if (response.getTiaoZhanScore() != null) {
                    bindScore(response.getTiaoZhanScore());
                }
            }
        });
        loadShareLink();
    }

    /**
     * Fills every poster field from the single score bean.
     */
    private void bindScore(ChallengeShareScoreResponse.TiaoZhanScoreBean score) {
        GlideImageLoader.loadImageToHeader(score.getHeadPic(), imgHead);
        tNickname.setText(score.getNickName());
        // Sex "1" selects the man arrow; any other value, including null, selects the woman arrow.
        imgSex.setImageResource("1".equals(score.getSex()) ? R.drawable.iv_man_arrows : R.drawable.iv_woman_arrows);
        tvDesc.setText(score.getClubName());
        tBookNum.setText(String.valueOf(score.getBookNum()));
        // reading time is kept in seconds and shown in minutes
        tReadTimeNum.setText(String.valueOf(score.getReadTimes() / 60));
        tRankNum.setText(String.valueOf(score.getPaiHang()));
        tvContent.setText(score.getDesc());
        // The hint shows only when needCheck is "2"; otherwise it takes no space on the poster.
        tvHint.setVisibility("2".equals(score.getNeedCheck()) ? View.VISIBLE : View.GONE);
    }

    private void loadShareLink() {
        // The fixed string arguments and challengeId are passed to queryShareContent as given; the
        // response carries the share URL and the record id.
        UMShareUtils.queryShareContent(thisActivity, "33", challengeId, "6", null, new DefaultObserver<ShareResponse>(thisActivity) {
            @Override
            public void onSuccess(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                // Without a result, neither shareId nor the QR code is set.
                if (result == null) {
                    return;
                }
                shareId = result.getShareRecodeId();
                // The image is set through runOnUiThread because the code does not assume this
                // callback runs on the main thread.
                ShareUtils.getQrcode(ChallengeSharePosterActivity.this, result.getShareUrl(), shareId, new ShareDataCallBack() {
                    @Override
                    public void onSuccess(Object data, String key) {
                        final String qrcodePath = (String) data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null path leaves the QR code image as laid out.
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

    /**
     * Five buttons share to a platform and one saves; all six use the same scroll view bitmap.
     */
    @OnClick({R.id.ll_share_wx, R.id.ll_share_wx_circle, R.id.ll_share_qq, R.id.ll_share_qzone, R.id.ll_share_sina, R.id.ll_save_local})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_share_wx:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_wx_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_qzone:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_share_sina:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_save_local:
                savePoster();
                break;
            default:
                break;
        }
    }

    private void shareTo(SHARE_MEDIA media) {
        // Rapid repeated taps are dropped, so one tap opens one share.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The bitmap is taken from the scroll view at tap time; if it is null, the tap does
        // nothing.
        Bitmap poster = ShareUtils.getBitmapByScrollView(scrollView);
        if (poster != null) {
            UMShareUtils.shareImageBitmap(thisActivity, poster, media, shareId, this);
        }
    }

    private void savePoster() {
        Bitmap poster = ShareUtils.getBitmapByScrollView(scrollView);
        if (poster == null) {
            return;
        }
        // The "challenge" plus id prefix is passed to savePicByTime under the picture root; a null
        // or empty path is treated as a failed save and shows nothing.
        String path = ShareUtils.savePicByTime(poster, FileConstants.PICTURE_ROOT, "challenge" + challengeId, null);
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success) + "\n" + path);
            // The media scanner broadcast makes the new file show up in gallery apps.
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(new File(path)));
            sendBroadcast(scan);
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        // The toast reads "share succeeded".
        ToastUtils.showShort("分享成功");
    }

    /**
     * A cancelled share, like a started one, shows nothing.
     */
    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        // An error only shows a "share failed" toast; nothing is retried.
        ToastUtils.showShort("分享失败");
    }
}
