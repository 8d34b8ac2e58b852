/*
 * Builds a shareable card for one reading club and sends its screenshot to social platforms, to
 * the system share sheet or to local storage. initUI sets up the title bar, reads the club's logo,
 * id and name from the launching intent, and builds a horizontal row of share targets. When a club
 * id is present it starts a server query whose result fills shareRecordId, loads the background
 * image and fetches a QR code that is decoded into mImgQrcode on the UI thread. Each share click
 * captures the whole scroll view as a bitmap. Platform shares pass shareRecordId along, which
 * stays null until that query succeeds.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.CommonShareAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.share.MySystemShare;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;

/**
 * 读书会分享
 */
public class ReadingPartyShareActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack {
    private static final String TAG = "ReadingPartyShareActivity";

    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_club_name)
    TextView mTvClubName;
    @BindView(R.id.img_qrcode)
    ImageView mImgQrcode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recycler_share)
    RecyclerView recycler_share;

    /**
     * clubId comes from the intent and names saved screenshots; shareRecordId is filled only by a
     * successful share-content query and is read by platform shares.
     */
    private String clubId,shareRecordId;
    private TitleBarLayout titleBar;
    private CommonShareAdapter shareAdapter;
    /**
     * shareNames and shareIcons are parallel arrays: entry i of each describes list item i, and so
     * click position i in onItemClick.
     */
    String[] shareNames;
    TypedArray shareIcons;

    /**
     * The extra keys here must match the ones read in initClubInfo; any of the three values may be
     * null.
     */
    public static void startActivity(Activity activity, String clubIcon, String clubId, String clubName) {
        Intent intent = new Intent(activity, ReadingPartyShareActivity.class);
        intent.putExtra("clubLogo", clubIcon);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reading_party_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this activity makes its network calls straight through
        // UMShareUtils and ShareUtils.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // initClubInfo starts the asynchronous share-content query, so the share list is built
        // before any response arrives.
        initTitleBar();
        initClubInfo();
        initShareList();
    }

    private void initShareList() {
        // The names array sets how many items there are; the icon array is read at the same
        // indexes.
        shareNames = context.getResources().getStringArray(R.array.share_dialog_with_save_name);
        shareIcons = context.getResources().obtainTypedArray(R.array.share_dialog_with_save_drawable);
        List<ShareEntity> shareInfos = new ArrayList();
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareInfo = new ShareEntity();
            shareInfo.setName(shareNames[i]);
            // If an icon entry is not a resource, the item falls back to the icon_invite_wx
            // drawable.
            shareInfo.setResources(shareIcons.getResourceId(i, R.drawable.icon_invite_wx));
            shareInfos.add(shareInfo);
        }
        shareAdapter = new CommonShareAdapter();
        // Items get 20 dp of spacing, converted to pixels for the current screen density.
        SpaceDecoration decoration = new SpaceDecoration(SizeUtils.dp2px(20));
        decoration.setPaddingEdgeSide(false);
        recycler_share.addItemDecoration(decoration);
        recycler_share.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter.addData(shareInfos);
        // Clicks go to this activity's onItemClick, which switches on the item's position.
        shareAdapter.setOnItemClickListener(this);
        recycler_share.setAdapter(shareAdapter);
    }

    private void initClubInfo() {
        Intent intent = getIntent();
        String clubLogo = intent.getStringExtra("clubLogo");
        clubId = intent.getStringExtra("clubId");
        String clubName = intent.getStringExtra("clubName");
        // The logo is optional; when it is null, mImgIcon keeps its layout default.
        if (clubLogo != null) {
            GlideImageLoader.loadRoundImage(clubLogo, mImgIcon);
        }
        mTvClubName.setText(clubName);

        // Without a club id nothing is queried. The background, QR code and shareRecordId then
        // stay unset, and recycler_share is never made visible by this class.
        if (clubId != null) {
            queryShareContent(clubId);
        }
    }

    private void queryShareContent(String clubId) {
        // The response in onSuccess is cast to ShareResponse, so the query must return that type.
        UMShareUtils.queryShareContent(thisActivity, "7", clubId, "6", null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleShareResponse((ShareResponse) response);
            }

            public void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                // A null result leaves the background, QR code and shareRecordId untouched.
                if (result != null) {
                    shareRecordId = result.getShareRecodeId();
                    loadBackground(result.getLogo(), iv_bg);
                    // The callback gets a local file path for the QR code image as its first
                    // argument; the second, the share content, is not used here.
                    ShareUtils.getQrcode(thisActivity, result.getShareUrl(), shareRecordId, new ShareDataCallBack<String>() {

                        @Override
                        public void onSuccess(@Nullable String o, @Nullable String s) {
                            showQrcode(o,s);
                        }

                        public void showQrcode(String path,String shareContent) {
                            // The view update is posted to the main thread because the callback
                            // may run on another thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(path!=null) {
                                        mImgQrcode.setImageBitmap(BitmapFactory.decodeFile(path));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * A null view is a programming error and throws at once. If the view has no context, the load
     * is skipped.
     */
    private void loadBackground(final String imgUrl, final ImageView imageView) {
        if (imageView == null) {
            throw new RuntimeException("图片控件不能为null");
        }
        if (imageView.getContext() != null) {
            // Glide is bound to this activity, so the request follows its lifecycle.
            Glide.with(thisActivity)
                    .load(imgUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            LogUtils.i(TAG, "width:" + width);
                            LogUtils.i(TAG, "height:" + height);
                            // The background height is resized from the image before the drawable
                            // is set.
                            setBackgroundHeight(height);
                            imageView.setImageDrawable(resource);
                            // The share row appears only once the background has loaded, so a
                            // screenshot taken from it includes the background.
                            recycler_share.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Halves the image's pixel height with integer division, then treats the result as dp. For
     * example, 1201 px becomes 600, which is 1800 px at density 3. The existing layout params
     * object is changed in place and is not passed back through setLayoutParams.
     */
    private void setBackgroundHeight(int imgHeight) {
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
        // The cast assumes iv_bg sits inside a RelativeLayout.
        LayoutParams.height = SizeUtils.dp2px((float) (imgHeight / 2));
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("分享卡片");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        // Back closes the screen without any result.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only success gives feedback; start, error and cancel do nothing.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }



    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    /**
     * Positions 0 to 6 must follow the item order of share_dialog_with_save_name: five platforms,
     * then save, then system share. Any other position is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                shareToPlatform(SHARE_MEDIA.WEIXIN,"1");
                break;
            case 1:
                shareToPlatform( SHARE_MEDIA.WEIXIN_CIRCLE,"2");
                break;
            case 2:
                shareToPlatform( SHARE_MEDIA.SINA,"0");
                break;

            case 3:
                shareToPlatform( SHARE_MEDIA.QQ,"4");
                break;
            case 4:
                shareToPlatform( SHARE_MEDIA.QZONE ,"5");
                break;
            case 5:
                saveScreenshot();
                break;
            case 6:
                shareScreenshotToSystem();
                break;
            default:
                break;
        }
    }

    /**
     * 系统分享截屏
     */
    private void shareScreenshotToSystem(){
        // Captures the scroll view's whole content, not just the visible part.
        Bitmap shareBitmap =ShareUtils.getBitmapByScrollView(scrollView);
        if(shareBitmap!=null) {
            // The saved file is named with the prefix "club" plus clubId. The save callbacks
            // dismiss the progress dialog.
            String fileUri = ShareUtils.savePicByTime(shareBitmap, FileConstants.PICTURE_ROOT,
                    "club" + clubId, new ShareUtils.SaveBitmapToLocalCallBack() {
                        @Override
                        public void success() {
                            ProgressUtils.dismissProgress();
                        }

                        @Override
                        public void failed() {
                            ProgressUtils.dismissProgress();
                        }
                    });
            // An empty path means the save failed, so nothing is shared.
            if (!TextUtils.isEmpty(fileUri)) {
                Uri uri =  Uri.fromFile(new File(fileUri));
                MySystemShare mShareManager = new MySystemShare.Builder(this)
                        .setContentType("image/*")
                        .setShareFileUri(uri)
                        .setTitle("")
                        .build();

                mShareManager.shareBySystem();
            }
        }
    }

    /**
     * 保存截屏
     */
    private void saveScreenshot() {
        // The progress dialog is shown before capture and closed by the save callbacks.
        ProgressUtils.showProgress(thisActivity, "图片保存中...");
        Bitmap shareBitmap =ShareUtils.getBitmapByScrollView(scrollView);
        if(shareBitmap!=null) {
            String fileUri = ShareUtils.savePicByTime(shareBitmap, FileConstants.PICTURE_ROOT,
                    "club" + clubId, new ShareUtils.SaveBitmapToLocalCallBack() {
                        @Override
                        public void success() {
                            ProgressUtils.dismissProgress();
                        }

                        @Override
                        public void failed() {
                            ProgressUtils.dismissProgress();
                        }
                    });
            if (!TextUtils.isEmpty(fileUri)) {
                // The toast shows the saved path after the success message.
                ToastUtils.showShort(getString(R.string.picture_save_success) + "\n" + fileUri);
                // The media-scanner broadcast makes the saved image visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(fileUri));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * 分享到平台
     * @param shareMedia 平台
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia,String platformCode) {
        // Taps that follow too quickly after the previous one are ignored, so repeated taps do not
        // launch duplicate shares.
        if(!DoubleUtils.isFastDoubleClick()){
            Bitmap shareBitmap =ShareUtils.getBitmapByScrollView(scrollView);
            if(shareBitmap!=null) {
                // shareRecordId may still be null if the query has not finished. This activity
                // receives the share result callbacks.
                UMShareUtils.shareImageBitmap(thisActivity, shareBitmap,shareMedia,
                        shareRecordId,this);
            }
        }
    }
}
