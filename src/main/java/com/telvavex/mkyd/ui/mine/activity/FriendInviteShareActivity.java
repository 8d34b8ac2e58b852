/*
 * Fills the poster from the stored user info, asks ShareUtils for a QR code of the invitation link
 * and shows it when the file path comes back. The share buttons and the save button both draw the
 * poster's scroll view into a bitmap. Sharing hands that bitmap to the share SDK, with this
 * activity as the result callback. Saving writes it to the picture folder and asks the media
 * scanner to index it. There is no presenter; only share results and a completed save are
 * reported, as toasts.
 */
package com.telvavex.mkyd.ui.mine.activity;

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
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import java.io.File;

/**
 * 邀请海报
 * The user's invitation poster: name, head, own invitation code and a QR code of the invitation
 * page. It is shared as a picture to a platform or saved to the phone.
 */
public class FriendInviteShareActivity extends BaseActivity implements View.OnClickListener,
        UMShareUtils.UMShareResultCallBack {

    /**
     * The invitation page the QR code points to; the common invitation parameters are appended
     * after "json=" to build the full link.
     */
    private static final String INVITE_PAGE = "http://h5.bookapp.example/app/inviteFriend/?json=";

    /**
     * Drawn into a bitmap for both sharing and saving, so whatever it contains is the poster.
     */
    private ScrollView posterView;
    private ImageView qrcodeView;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_invite_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("邀请海报");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        posterView = findViewById(R.id.scroll_view);
        qrcodeView = findViewById(R.id.img_qrcode);
        // The head, the name and the invitation code come from stored user info, read by plain
        // string keys.
        GlideImageLoader.loadImageToHeader(SPConfig.getUserInfo(this, "headPic"), (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.t_nickname)).setText(SPConfig.getUserInfo(this, "nickName"));
        ((TextView) findViewById(R.id.tv_invite_code)).setText(SPConfig.getUserInfo(this, "myYQCode"));
        findViewById(R.id.ll_share_wx).setOnClickListener(this);
        findViewById(R.id.ll_share_wx_circle).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.ll_save_local).setOnClickListener(this);

        String link = INVITE_PAGE + Utils.getInviteCommonParam(thisActivity, null);
        ShareUtils.getQrcode(this, link, "invite" + SPConfig.getUserInfo(this, "userid"), new ShareDataCallBack() {
            @Override
            public void onSuccess(Object data, String key) {
                final String qrcodePath = (String) data;
                // The view is set through runOnUiThread, which is needed if the answer comes off
                // the main thread and harmless if it does not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null path leaves the QR code area empty, and no error is shown.
                        if (qrcodePath != null) {
                            qrcodeView.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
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
            case R.id.ll_save_local:
                savePoster();
                break;
            default:
                break;
        }
    }

    private void shareTo(SHARE_MEDIA media) {
        // Fast repeated taps are ignored so the poster is not drawn and shared twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Bitmap poster = ShareUtils.getBitmapByScrollView(posterView);
        // If drawing the poster fails, the tap does nothing.
        if (poster != null) {
            UMShareUtils.shareImageBitmap(thisActivity, poster, media, null, this);
        }
    }

    private void savePoster() {
        Bitmap poster = ShareUtils.getBitmapByScrollView(posterView);
        if (poster == null) {
            return;
        }
        String path = ShareUtils.savePicByTime(poster, FileConstants.PICTURE_ROOT, "invite", null);
        // An empty path means nothing was written, so neither the toast nor the scan follows.
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success) + "\n" + path);
            // The scan broadcast makes the new picture show up in gallery apps without waiting for
            // a full media scan.
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(new File(path)));
            sendBroadcast(scan);
        }
    }

    /**
     * Start and cancel need no reaction; only success and error show a toast.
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
