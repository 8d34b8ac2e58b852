/*
 * Builds a shareable card for a special topic: a banner scaled to screen width, the book count, up
 * to three books from the caller's list and a QR code, all inside a scroll view that is rendered
 * to a bitmap for sharing or saving. The static starter packs the data into intent extras, initUI
 * reads them back, and initNewestBooks ends by requesting share content from the server. Only when
 * that response carries a result are the share and save buttons wired and shareRecodeId set, so
 * every share uses the record id from that response. The QR code image arrives later through a
 * second callback.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookstoreNewestAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class SpecialTopicDetailShareActivity extends BaseActivity implements View.OnClickListener,UMShareUtils.UMShareResultCallBack {
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(com.dravitro.imsdk.R.id.scrollView)
    ScrollView scrollView;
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
    @BindView(R.id.tv_total_book_num)
    TextView tvTotalBookNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.erv_newest)
    EasyRecyclerView ervNewest;

    /**
     * Topic id read from the intent in initUI; it is sent with the share-content query and used in
     * the saved image's file name prefix.
     */
    private String topicId;
    private TitleBarLayout titleBar;
    private BookstoreNewestAdapter adapter;
    /**
     * Record id from the share-content response, given to the QR code request and to every
     * platform share. It stays null until a result arrives, which is also when the buttons first
     * get listeners.
     */
    private String shareRecodeId;
    /**
     * The list goes in with putParcelableArrayList after a raw cast, so callers must hand in an
     * ArrayList whose entries are Parcelable, or the cast fails. All four values travel under the
     * keys read back in initUI and initNewestBooks.
     */
    public static void startActivity(Activity activity, String topicId, String bannerImg, String bookNum, List<BookListEntity> listEntityList) {
        Intent intent = new Intent(activity, SpecialTopicDetailShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bannerImg", bannerImg);
        bundle.putString("bookNum", bookNum);
        bundle.putString("topicId", topicId);
        bundle.putParcelableArrayList("data", (ArrayList) listEntityList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special_topic_detail_share;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        tvAdd.setVisibility(View.GONE);
        topicId = getIntent().getStringExtra("topicId");
        String bookNum = getIntent().getStringExtra("bookNum");
        // A missing or empty count shows as blank text rather than null.
        tvTotalBookNum.setText(TextUtils.isEmpty(bookNum)?"":bookNum);
        String headImg = getIntent().getStringExtra("bannerImg");
        // The cast assumes the banner sits in a LinearLayout. Height keeps a 316:750 ratio to
        // screen width: on a 1080-pixel screen, 1080*316/750 gives 455 after integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivHeadImg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width*316/750;
        // With no banner URL the view is set to GONE, so it takes no space on the card.
        if (TextUtils.isEmpty(headImg)) {
            ivHeadImg.setVisibility(View.GONE);
        } else {
            ivHeadImg.setVisibility(View.VISIBLE);
            GlideImageLoader.display(headImg, ivHeadImg);
        }
        // Must come last: it fills the list and then starts the share-content request.
        initNewestBooks();
    }

    /**
     * Called only from the share-content success path, so the buttons do nothing until a result
     * with a record id is in hand.
     */
    private void bindShareClickListeners() {
        llShareWx.setOnClickListener(this);
        llShareWxCircle.setOnClickListener(this);
        llShareQq.setOnClickListener(this);
        llShareQzone.setOnClickListener(this);
        llShareSina.setOnClickListener(this);
        llSaveLocal.setOnClickListener(this);
    }
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("分享卡片");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Reads the books back from the parcelable extra; a null list leaves the adapter empty.
     */
    private void initNewestBooks() {
        List<BookListEntity> bookListEntityList = getIntent().getParcelableArrayListExtra("data");
        adapter = new BookstoreNewestAdapter(context);
        ervNewest.setLayoutManager(new FullyLinearLayoutManager(context));
        ervNewest.setAdapter(adapter);
        if (bookListEntityList != null) {
            for (int index = 0; index < bookListEntityList.size(); index++) {
                // Caps the card at three books: for a list of five, indices 0, 1 and 2 are added
                // and the loop stops at index 3.
                if (index > 2) {
                    break;
                }
                adapter.add(bookListEntityList.get(index));
            }
        }
        loadShareContent();
    }

    private void loadShareContent(){
        // The query arguments are fixed values. The observer's onSuccess casts the base response
        // to ShareResponse, so the reply for this query must be of that type.
        UMShareUtils.queryShareContent(thisActivity, "22", topicId, "1", null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleShareResponse((ShareResponse)response);
            }
            public void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity resultEntity = response.getResult();
                // A null result leaves the buttons unbound and the QR code empty.
                if (resultEntity != null) {
                    bindShareClickListeners();
                    shareRecodeId = resultEntity.getShareRecodeId();
                    // The callback's data is treated as a file path to the generated QR image, and
                    // the message is not used.
                    org.geometerplus.android.fanleui.utils.ShareUtils.getQrcode(thisActivity, response.getResult().getShareUrl(), shareRecodeId, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            showQrcodeBitmap((String) data, msg);
                        }

                        public void showQrcodeBitmap(String qrcodePath, String msg) {
                            // setImageBitmap must run on the UI thread, so the update is posted
                            // there whatever thread the callback arrives on. A null path leaves
                            // the image unchanged.
                            SpecialTopicDetailShareActivity.this.runOnUiThread(new Runnable() {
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

    @Override
    public void onClick(View v) {
        // Each share button maps to one SHARE_MEDIA platform; the save button writes the card to
        // local storage instead.
        switch (v.getId()) {
            case R.id.ll_share_wx:
                //微信好友
                shareToPlatform(SHARE_MEDIA.WEIXIN, "1");
                break;

            case R.id.ll_share_wx_circle:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;

            case R.id.ll_share_qq:
                shareToPlatform(SHARE_MEDIA.QQ, "4");
                break;

            case R.id.ll_share_qzone:
                shareToPlatform(SHARE_MEDIA.QZONE, "5");
                break;

            case R.id.ll_share_sina:
                shareToPlatform(SHARE_MEDIA.SINA, "0");
                break;

            case R.id.ll_save_local:
                saveScreenshotToLocal();
                break;
            default:

                break;
        }
    }

    /**
     * Shows a progress dialog, renders the whole scroll view to a bitmap and saves it under the
     * picture root with a name prefixed by post and the topic id. The dialog is closed by the save
     * callbacks.
     */
    private void saveScreenshotToLocal() {
        ProgressUtils.showProgress(thisActivity,"图片保存中...");
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (bitmap != null) {
            String filePath = ShareUtils.savePicByTime(bitmap, FileConstants.PICTURE_ROOT, "post"+topicId, new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            // An empty path means no file location came back, so no toast or scan is sent.
            if (!TextUtils.isEmpty(filePath)) {
                ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success)+"\n"+filePath);
                // The media scanner broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * The fast double-click guard stops a quick second tap from launching a second share. The
     * bitmap is rendered again on each tap, so it includes the QR code if that has loaded since.
     */
    private void shareToPlatform(SHARE_MEDIA share_MEDIA, String shareType) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
            if (bitmap != null) {
                UMShareUtils.shareImageBitmap(thisActivity, bitmap, share_MEDIA, shareRecodeId, this);
            }
        }
    }

    /**
     * Closes any progress dialog once the share SDK reports that sharing has started.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA media) {
        ProgressUtils.dismissProgress();
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }
}
