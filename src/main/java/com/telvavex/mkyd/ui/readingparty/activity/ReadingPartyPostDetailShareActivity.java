/*
 * Builds a shareable poster for a club post and lets the user share it as an image or save it.
 * initUI reads the ids and wires the five buttons. It then fills the author, title and text,
 * either from post details passed in the intent or from a details query. Whether or not details
 * were passed, it also asks for the post's share content, whose link becomes a QR code image. Each
 * share or save tap renders the poster scroll view to a bitmap at that moment, so the bitmap holds
 * whatever has loaded by then.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import java.io.File;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;

/**
 * 帖子分享海报
 * A club post ("postId", its details when known) as a poster: author, title, text and a QR code
 * of the post's share link. The poster is shared as a picture to a platform or saved to the
 * phone.
 */
public class ReadingPartyPostDetailShareActivity extends BaseActivity implements View.OnClickListener,
        UMShareUtils.UMShareResultCallBack {

    /**
     * The scroll view that is rendered into the poster bitmap when the user shares or saves.
     */
    private ScrollView posterView;
    private ImageView headView;
    private TextView nameText;
    private TextView titleText;
    private TextView contentText;
    private ImageView qrcodeView;

    private String postId;
    private String clubId;
    /**
     * Share record id from the share content query. It stays null until that query succeeds and is
     * passed along with every shared image.
     */
    private String shareId;

    /**
     * Opens the poster without post details, so initUI fetches them by postId.
     */
    public static void startActivity(Activity activity, String postId, String clubId, String fromType, int position) {
        startActivity(activity, postId, clubId, null, fromType, position);
    }

    /**
     * A non-null postDetail is shown at once, and no details request is made.
     */
    public static void startActivity(Activity activity, String postId, String clubId,
                                     ReadingPartyPostDetailResponse.ClubPostDetailsEntity postDetail,
                                     String fromType, int position) {
        Intent intent = new Intent(activity, ReadingPartyPostDetailShareActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("clubId", clubId);
        intent.putExtra("postDetail", postDetail);
        intent.putExtra("fromType", fromType);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reading_party_post_detail_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the requests go straight through ApiUtils and UMShareUtils.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // postId keys both the details query and the share content query.
        postId = getIntent().getStringExtra("postId");
        clubId = getIntent().getStringExtra("clubId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("分享帖子");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        posterView = findViewById(R.id.scroll_view);
        headView = findViewById(R.id.img_head);
        nameText = findViewById(R.id.t_nickname);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        qrcodeView = findViewById(R.id.img_qrcode);
        findViewById(R.id.ll_share_wx).setOnClickListener(this);
        findViewById(R.id.ll_share_wx_circle).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.ll_share_sina).setOnClickListener(this);
        findViewById(R.id.ll_save_local).setOnClickListener(this);

        ReadingPartyPostDetailResponse.ClubPostDetailsEntity detail = getIntent().getParcelableExtra("postDetail");
        if (detail != null) {
            bindPost(detail);
        } else {
            // A response without clubPostDetails leaves the author and post views empty.
            ApiUtils.queryclubpostdetails(thisActivity, postId, "", new DefaultObserver<ReadingPartyPostDetailResponse>(thisActivity) {
                @Override
                public void onSuccess(ReadingPartyPostDetailResponse response) {
                    if (response.clubPostDetails != null) {
                        bindPost(response.clubPostDetails);
                    }
                }
            });
        }
        // Runs whether or not details were passed, using clubId as it stands at this point.
        loadShareLink();
    }

    /**
     * Fills the author and post views. A clubId from the intent is kept; the post's clubid is used
     * only when the intent gave a null or empty one.
     */
    private void bindPost(ReadingPartyPostDetailResponse.ClubPostDetailsEntity detail) {
        if (TextUtils.isEmpty(clubId)) {
            clubId = detail.clubid;
        }
        GlideImageLoader.loadImageToHeader(detail.headpic, headView);
        nameText.setText(detail.nickName);
        titleText.setText(detail.postTitle);
        contentText.setText(detail.content);
    }

    private void loadShareLink() {
        UMShareUtils.queryShareContent(thisActivity, "12", postId, "6", clubId, new DefaultObserver<ShareResponse>(thisActivity) {
            @Override
            public void onSuccess(ShareResponse response) {
                // A null result leaves shareId null and shows no QR code.
                ShareResponse.ResultEntity result = response.getResult();
                if (result == null) {
                    return;
                }
                shareId = result.getShareRecodeId();
                // getQrcode hands back, through the callback, a path to the QR image for the share
                // URL. runOnUiThread puts the view update on the main thread, whatever thread the
                // callback arrives on.
                ShareUtils.getQrcode(ReadingPartyPostDetailShareActivity.this, result.getShareUrl(), shareId, new ShareDataCallBack() {
                    @Override
                    public void onSuccess(Object data, String key) {
                        final String qrcodePath = (String) data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null path leaves the QR view unchanged.
                                if (qrcodePath != null) {
                                    qrcodeView.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each share button maps to one platform; the save button writes the poster to storage
        // instead.
        switch (v.getId()) {
            case R.id.ll_share_wx:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_wx_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_qq:
                shareTo(SHARE_MEDIA.QQ);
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

    /**
     * Quick repeated taps are dropped so that one tap sends one share, and a null render shares
     * nothing. Results come back through the UMShareResultCallBack methods below.
     */
    private void shareTo(SHARE_MEDIA media) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Bitmap poster = ShareUtils.getBitmapByScrollView(posterView);
        if (poster != null) {
            UMShareUtils.shareImageBitmap(thisActivity, poster, media, shareId, this);
        }
    }

    /**
     * Unlike sharing, saving has no double-tap guard.
     */
    private void savePoster() {
        Bitmap poster = ShareUtils.getBitmapByScrollView(posterView);
        if (poster == null) {
            return;
        }
        String path = ShareUtils.savePicByTime(poster, FileConstants.PICTURE_ROOT, "post" + postId, null);
        // An empty path means the save failed, and nothing is shown.
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success) + "\n" + path);
            // Asks the media scanner to index the new file so that gallery apps list it.
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(new File(path)));
            sendBroadcast(scan);
        }
    }

    /**
     * Start and cancel show nothing; only success and error tell the user the outcome.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort("分享失败");
    }
}
