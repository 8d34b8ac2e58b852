/*
 * Shows a challenge score poster for the challenge id passed in the intent and lets the user share
 * it or save it as an image. initUI starts two separate requests. One fills in the profile, the
 * stats and the header image, and closes the screen if it fails. The other fetches share data,
 * stores the share record id and then loads a QR code image into the poster. The poster bitmap is
 * captured from the whole scroll view at click time, so it holds whatever has loaded by then.
 * Share outcomes return through the UMShareResultCallBack methods, and onActivityResult passes
 * results on to UMShareAPI.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;

/**
 * 分享挑战详情海报
 */
@Route(path = "/app/activity/sharePostChallengeDetail")
public class ShareChallengeDetailPostActivity extends BaseActivity implements UMShareUtils.UMShareResultCallBack {
    /**
     * The bound view fields are filled by ShareChallengeDetailPostActivity_ViewBinding and set
     * back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivCover)
    CircleImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tvFromClub)
    TextView tvFromClub;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.t_day_num)
    BoldTypeFaceNumberTextView tDayNum;
    @BindView(R.id.t_book_num)
    BoldTypeFaceNumberTextView tBookNum;
    @BindView(R.id.t_readtime_num)
    BoldTypeFaceNumberTextView tReadtimeNum;
    @BindView(R.id.llStartEdCount)
    LinearLayout llStartEdCount;
    @BindView(R.id.scrollview)
    MainScrollView scrollView;

    private TitleBarLayout titleBar;
    /**
     * Holds null until the share-content request succeeds with a result; shareScreenshot passes
     * whatever value it holds at click time, including null.
     */
    private String shareRecordId;
    /**
     * Read from the "challengeId" intent extra in initUI and used for the score request;
     * loadShareContent reads the same extra again itself.
     */
    private String challengeId;

    @Override
    protected Activity getActivity() {
        return thisActivity;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_challenge_detail_post;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        challengeId = getIntent().getStringExtra("challengeId");
        loadShareScoreInfo(challengeId);//分享挑战赛信息
        loadShareContent();//加载分享文案
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The bar starts transparent with a white back icon and becomes opaque white as the content
     * scrolls under it.
     */
    public void initTitleBar() {
        titleBar = (TitleBarLayout) this.findViewById(R.id.title_bar);
        titleBar.setTitle("");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int l, int t, int oldl, int oldt) {
                // Maps the vertical offset to a 0..1 fraction over the first 200 pixels; for
                // example t = 100 gives 0.5, so alpha = (int)(255 * 0.5) = 127, and any t of 200
                // or more is capped at 1.
                float scrollY = Math.min((float) t / 200, 1f);
                titleBar.setBackgroundColor(Color.argb((int) (255 * scrollY), 255, 255, 255));
                // The icon switches only at the two ends: black once fully opaque, white back at
                // the very top; between them the last icon set stays.
                if (scrollY == 1) {
                    titleBar.setLeftImageResource(R.drawable.icon_black_back);
                } else if (scrollY == 0) {
                    titleBar.setLeftImageResource(R.drawable.icon_white_back);
                }
            }
        });
    }

    /**
     * 加载分享挑战赛信息
     */
    private void loadShareScoreInfo(String challengeId) {
        // The score request; on failure the screen is closed, because without the score there is
        // nothing to put on the poster.
        ApiUtils.getChallengeShareScoreInfo(thisActivity, challengeId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleScoreFail((ChallengeShareScoreResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleScoreSuccess((ChallengeShareScoreResponse) baseResponse);
            }

            /**
             * 处理分享记分牌成功返回
             */
            public void handleScoreSuccess(ChallengeShareScoreResponse response) {
                // When the response carries no score bean, nothing is bound, not even the header
                // image, so the poster keeps its layout defaults.
                if (response.getTiaoZhanScore() != null) {
                    bindScoreInfo(response.getTiaoZhanScore());
                    // An empty image URL falls back to the bundled challenge background drawable.
                    if (TextUtil.isEmpty(response.getImgUrl())) {
                        ivHeader.setImageResource(R.drawable.icon_challenge_share_bg);
                    } else {
                        GlideImageLoader.display(response.getImgUrl(), ivHeader);
                    }
                }
            }

            /**
             * 处理分享记分牌失败
             */
            public void handleScoreFail(ChallengeShareScoreResponse response) {
                // Qualified with the outer class so that finish() closes the activity rather than
                // resolving against the anonymous observer.
                ShareChallengeDetailPostActivity.this.finish();
            }
        });
    }

    /**
     * 绑定挑战赛成绩数据
     */
    private void bindScoreInfo(ChallengeShareScoreResponse.TiaoZhanScoreBean bean) {
        // Fills the avatar, name, description, gender icon, club line and the three counters from
        // the score bean.
        GlideImageLoader.display(bean.getHeadPic(), ivCover);
        tvName.setText(bean.getNickName());
        tvDesc.setText(bean.getDesc());
        // Only the exact string "1" selects the boy icon; any other value, null included, shows
        // the girl icon.
        if ("1".equals(bean.getSex())) {
            ivGender.setImageResource(R.drawable.boy);
        } else {
            ivGender.setImageResource(R.drawable.girl);
        }
        // An empty club name clears the line instead of showing the prefix with nothing after it.
        if (TextUtil.isEmpty(bean.getClubName())) {
            tvFromClub.setText("");
        } else {
            tvFromClub.setText(String.format("来自%s", bean.getClubName()));
        }

        // The read-time value is divided by 60 before it is shown; the book and day counts are
        // shown unchanged.
        tReadtimeNum.setText(String.valueOf(bean.getReadTimes() / 60));
        tBookNum.setText(String.valueOf(bean.getBookNum()));
        tDayNum.setText(String.valueOf(bean.getFinishDays()));

        // Status "4" or "5" shows the participating wording together with the counters row; every
        // other status shows the registered wording and hides that row.
        if ("4".equals(bean.getStatus()) || "5".equals(bean.getStatus())) {
            tvTarget.setText(String.format("正在参与【摩卡阅读%s天挑战赛】", bean.getDays()));
            llStartEdCount.setVisibility(View.VISIBLE);
        } else {
            tvTarget.setText(String.format("已报名【摩卡阅读%s天挑战赛】", bean.getDays()));
            llStartEdCount.setVisibility(View.GONE);
        }
    }

    /**
     * 加载分享文案
     */
    private void loadShareContent() {
        // Requests share data for this challenge id; the QR code request is chained inside its
        // success handler because it needs the share URL and the record id from this response.
        UMShareUtils.queryShareContent(this, "32", getIntent().getStringExtra("challengeId"), "6", null, new DefaultObserver(this) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleShareResponse((ShareResponse) baseResponse);
            }

            /**
             * 处理分享响应
             */
            public void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                // A null result leaves shareRecordId unset and the QR code image empty.
                if (result != null) {
                    shareRecordId = result.getShareRecodeId();
                    // Creates a QR code image for the share URL and reports back with a file path,
                    // which is decoded and shown.
                    ShareUtils.getQrcode(ShareChallengeDetailPostActivity.this, response.getResult().getShareUrl(), shareRecordId, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object obj, String key) {
                            showQrcode((String) obj, key);
                        }

                        public void showQrcode(final String qrcodePath, String failStr) {
                            // Moves the view update to the UI thread, because the callback thread
                            // is not known here; a null path simply leaves the QR code slot
                            // unchanged.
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
            }

        });
    }

    @OnClick({R.id.ll_share_wx, R.id.ll_share_wx_circle, R.id.ll_share_qq, R.id.ll_share_qzone, R.id.ll_share_sina, R.id.ll_save_local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_wx:
                shareScreenshot(SHARE_MEDIA.WEIXIN, "1");
                break;
            case R.id.ll_share_wx_circle:
                shareScreenshot(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case R.id.ll_share_qq:
                shareScreenshot(SHARE_MEDIA.QQ, "4");
                break;
            case R.id.ll_share_qzone:
                shareScreenshot(SHARE_MEDIA.QZONE, "5");
                break;
            case R.id.ll_share_sina:
                shareScreenshot(SHARE_MEDIA.SINA, "0");
                break;
            case R.id.ll_save_local:
                saveScreenshotToLocal();
                break;
        }
    }

    /**
     * 保存截屏到本地
     */
    private void saveScreenshotToLocal() {
        // The progress dialog is dismissed by the save callback's success or failed method.
        ProgressUtils.showProgress(this, "图片保存中...");
        // Renders the full scroll view content, not only its visible part, so the whole poster is
        // captured.
        Bitmap screenBitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (screenBitmap != null) {
            String path = ShareUtils.savePicByTime(screenBitmap, FileConstants.PICTURE_ROOT, "userInfo", new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            // The path is returned right away; a non-empty path brings a toast showing it and a
            // media-scanner broadcast so the saved file appears in the device gallery.
            if (!TextUtils.isEmpty(path)) {
                ToastUtils.showShort(getString(R.string.picture_save_success) + "\n" + path);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                sendBroadcast(intent);
            }
        }
    }

    /**
     * 分享截屏
     */
    private void shareScreenshot(SHARE_MEDIA platform, String shareType) {
        //防止快速点击
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Bitmap screenBitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (screenBitmap != null) {
            // The activity is passed as the result callback, so the share outcome arrives at the
            // onUMShare methods below.
            UMShareUtils.shareImageBitmap(this, screenBitmap, platform, shareRecordId, this);
        }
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share SDK can finish a share that opened another
        // app and then report through the callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
