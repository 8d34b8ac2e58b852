/*
 * Shows a book card for sharing, filled from the local book database, the logged-in user's stored
 * profile and the intent extras, and turns the card into an image to share. onCreateView inflates
 * the layout, binds the views and then fills them. The fill step ends by requesting share content
 * from the server: its record id is kept in shareRecordId, and its share URL becomes a QR code
 * drawn on the card. When a platform is tapped, the scroll view is captured as a bitmap and sent
 * with that record id, and the outcome comes back through the ShareResultCallBack methods.
 * Scrolling fades the title bar from transparent to white.
 */
package org.geometerplus.android.fanleui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.BitmapUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.share.OnPlatformClickListener;
import com.dravitro.baselibrary.widget.share.ShareContainerLayout;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * @describe :分享生成图片
 */

@Route(path = "/fbreader/activity/ShareBookCard")
public class ShareBookCardActivity extends BaseContainerActivity implements MainScrollView.OnScroll
        , OnPlatformClickListener, ShareResultCallBack {

    private ShareContainerLayout shareContainerLayout;
    private BookImageView bookImageView;
    private TextView bookNameView;
    private TextView bookAuthorView;
    private TextView bookRecommendView;
    private CircleImageView userHeadView;
    private TextView userNameView;
    private TextView joinCountView;
    private ImageView qrcodeImageView;
    private ScrollView scrollView;
    private LinearLayout recommendLayout;

    /**
     * bookId comes from the "bookid" extra and keys both the database lookup and the share-content
     * request; shareRecordId stays null until that request returns a result, and it is passed with
     * every share.
     */
    private String bookId;
    private String shareRecordId;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_share_book_card, container, true);
        // initViews must run before initData, because initData writes into the views that
        // initViews finds.
        initViews();
        initData();
    }

    private void initViews() {
        shareContainerLayout = findViewById(R.id.layout_share_container);
        recommendLayout = findViewById(R.id.layout_recommend);
        scrollView = findViewById(R.id.view_scroll);
        bookImageView = findViewById(R.id.iv_book_image);
        bookNameView = findViewById(R.id.tv_book_name);
        bookAuthorView = findViewById(R.id.tv_book_author);
        bookRecommendView = findViewById(R.id.tv_book_recommend);
        userHeadView = findViewById(R.id.civ_user_head);
        userNameView = findViewById(R.id.tv_user_name);
        joinCountView = findViewById(R.id.tv_join_count);
        qrcodeImageView = findViewById(R.id.iv_qrcode);
        // This activity receives both the share results and the platform taps, so the whole share
        // flow runs through this one class.
        shareContainerLayout.setShareCallBack(this)
                .inject();
        shareContainerLayout.setOnPlatformClickListener(this);

        setTitleText(getString(R.string.make_card_title));
    }


    private void initData() {
        // The "recommedReason" extra is optional; when it is absent it defaults to null, which
        // hides the recommend row below.
        Bundle bundle = getIntent().getExtras();
        bookId = bundle.getString("bookid");
        String recommedReason = bundle.getString("recommedReason",null);

        String headPic = SPConfig.getUserInfo(this, "headPic");
        String nickName = SPConfig.getUserInfo(this, "nickName");

        Book book = AppDatabase.getInstance(this).bookDao().queryBookInfoById(bookId);

        GlideImageLoader.display(book.getBookCover(), bookImageView);
        // A missing or empty name or author shows as empty text.
        bookNameView.setText(!TextUtil.isEmpty(book.getBookName()) ? book.getBookName() : "");
        bookAuthorView.setText(!TextUtil.isEmpty(book.getBookAuthor()) ? book.getBookAuthor() : "");
        joinCountView.setText(StringUtils.formatNumEachThreeWithPoint(book.getTotalSubscribes()) + "");
        // The nickname is wrapped in square brackets with a trailing space, so "reader" becomes
        // "[reader] "; with no nickname the label is left empty.
        userNameView.setText(!TextUtil.isEmpty(nickName) ? "[" + nickName + "] " : "");

        // The recommend row is shown only when a reason was passed, prefixed with the label 推荐理由：;
        // otherwise GONE removes it so it takes no space.
        if(!TextUtil.isEmpty(recommedReason)){
            recommendLayout.setVisibility(View.VISIBLE);
            bookRecommendView.setText("推荐理由：" + recommedReason);
        }else {
            recommendLayout.setVisibility(View.GONE);
        }
        // The avatar is loaded only when a stored URL exists, and a failed load shows
        // personal_center_boy; with no URL the view keeps its layout image.
        if (!TextUtils.isEmpty(headPic)) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.personal_center_boy);

            Glide.with(this)
                    .load(headPic)
                    .apply(options)
                    .into(userHeadView);
        }

        // This runs last, so the card text is already filled while the QR request is in flight.
        loadShareContent();//获取二维码url
    }

    @Override
    public void onScrollListener(int l, int t, int oldl, int oldt) {
        // Alpha rises linearly over the first 200 px of scroll. For t=100 it is 0.5, giving a
        // white bar with alpha (int)(255*0.5)=127; from t=200 on it is clamped to 1, so the bar is
        // fully opaque.
        float alpha = Math.min(t / 200.0f, 1.0f);
        mTitleBarLayout.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        // The back icon changes only at the two ends: black once the bar is fully opaque and white
        // back at the top; in between, the last icon stays.
        if (alpha == 1) {
            mTitleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        } else if (alpha == 0) {
            mTitleBarLayout.setLeftImageResource(R.drawable.icon_white_back);
        }
    }

    @Override
    public void onPlatformClick(SHARE_MEDIA share_media, String platformName) {
        // Repeated quick taps are dropped, so one click gives one capture and one share.
        if (DoubleUtils.isFastDoubleClick()) return;
        // The share image is a capture of the scroll view, and a null capture skips the share
        // without notice. shareRecordId is still null if the share-content request has not
        // returned a result yet.
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (bitmap != null) {
            UMShareUtils.shareImageBitmap(this, BitmapUtils.changeColor(bitmap), share_media, shareRecordId, this);
        }
    }

    /**
     * Report, start, the one-argument success and cancel do nothing; only success with a share id
     * and error show a toast.
     */
    @Override
    public void onUMShareReport(String shareType) {

    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media, String shareId) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Asks for share content for bookId with the fixed arguments "23" and "6". Only onSuccess is
     * handled here; a null result leaves shareRecordId null and the QR image as it is.
     */
    private void loadShareContent() {
        UMShareUtils.queryShareContent(this, "23", bookId, "6", null, new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to ShareResponse, so this observer relies on
                // queryShareContent delivering that type.
                handleShareResponse((ShareResponse) response);
            }

            private void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                if (result != null) {
                    // The record id is stored before the QR request starts, so a share made while
                    // the QR is still loading already carries it.
                    shareRecordId = result.getShareRecodeId();
                    // getQrcode takes the share URL and the record id and reports back a file
                    // path, which is decoded into the QR view.
                    ShareUtils.getQrcode(ShareBookCardActivity.this, response.getResult().getShareUrl(), shareRecordId, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object bitmapPath, String shareId) {
                            handleQrcode((String) bitmapPath, shareId);
                        }

                        private void handleQrcode(String bitmapPath, String shareId) {
                            // The view update is posted with runOnUiThread, so the image view is
                            // touched on the main thread whichever thread delivers the callback; a
                            // null path leaves the current image.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmapPath != null) {
                                        qrcodeImageView.setImageBitmap(BitmapFactory.decodeFile(bitmapPath));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results returned from platform apps on to the share SDK, so it can finish the
        // share and call back into this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
