/*
 * Shows a full-screen daily sign-in card and lets the user share it as an image to social
 * platforms. Construction inflates the card, sizes the book cover, builds a horizontal row of
 * share targets and queries share content from the server. The response is kept in shareResponse
 * and its calendar info is bound to the on-screen card, which calls show() itself once the cover
 * image arrives. The QR code for the share URL is fetched separately and reaches the card through
 * the handler. Tapping a target fills a separate off-screen copy of the card, renders it to a
 * bitmap and shares it, with results coming back through the UMShareResultCallBack methods.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.CustomFontTextView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.ReaderShareAdapter;
import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInShareInfoBean;

public class SignShareDiaog extends Dialog implements UMShareUtils.UMShareResultCallBack {
    private Context context;
    private LayoutInflater inflater;
    ImageView qrcodeImage;
    RelativeLayout qrcodeLayout;
    ScrollView scrollContent;
    ImageView greetingsImage;
    CustomFontTextView currentDateText;
    CustomFontTextView weekText;
    CustomFontTextView readDaysText;
    CustomFontTextView readBookNumText;
    ImageView bookImage;
    TextView digestText;
    TextView bookNameText;
    LinearLayout rootLayout;
    TextView cancelText;
    RecyclerView shareRecycler;
    private ReaderShareAdapter shareAdapter;
    /**
     * Platform for the next share; starts as WEIXIN and is overwritten by shareTo before every
     * share, and read again by the handler's share path.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
    /**
     * Set from the server response in loadShareContent and passed along with every shared bitmap;
     * null until that query succeeds.
     */
    private String shareRecodeId;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog, so QR
     * results posted from network callbacks update views on that thread.
     */
    private Handler handler = new ShareHandler();
    /**
     * Message whose obj carries the local file path of the downloaded QR code image.
     */
    private static final int MSG_QRCODE_READY = 0;
    private static final int MSG_SHOW_SHARE_IMAGE = 1;
    /**
     * Null until the share query succeeds; shareSignInImage does nothing while it is null, so taps
     * before the response arrive share nothing.
     */
    private ShareResponse shareResponse;

    /**
     * The context must be an RxAppCompatActivity, because loadShareContent casts it to one and the
     * share calls cast it to Activity; another context fails with a ClassCastException.
     */
    public SignShareDiaog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initDialog();
    }

    /**
     * requestFeature must run before setContentView, or Android throws; the window size is set
     * after the content so it is not replaced by the inflated layout's size.
     */
    public void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_sign_in_share_dialog, null);
        setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The list, cancel button and root ids come from the library module's R class, while the
        // card ids come from the app's R class.
        shareRecycler = (RecyclerView) view.findViewById(com.dravitro.imsdk.R.id.rv_share);
        cancelText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.tv_cancel);
        qrcodeImage = (ImageView) view.findViewById(R.id.iv_qrcode);
        qrcodeLayout = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        scrollContent = (ScrollView) view.findViewById(R.id.sv_share_content);
        greetingsImage = (ImageView) view.findViewById(R.id.iv_greetings);
        currentDateText = (CustomFontTextView) view.findViewById(R.id.tv_current_date);
        weekText = (CustomFontTextView) view.findViewById(R.id.tv_week);
        readDaysText = (CustomFontTextView) view.findViewById(R.id.tv_read_days);
        readBookNumText = (CustomFontTextView) view.findViewById(R.id.tv_read_book_num);
        bookImage = (ImageView) view.findViewById(R.id.iv_img);
        digestText = (TextView) view.findViewById(R.id.tv_digest);
        bookNameText = (TextView) view.findViewById(R.id.tv_book_name);
        rootLayout = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.ll_root);

        // The cover spans the screen width minus a 20dp margin on each side and keeps a 375:240
        // ratio; e.g. a 1080px screen at density 3 gives 1080 - 120 = 960px wide and 960 * 240 /
        // 375 = 614px high after integer division.
        FrameLayout.LayoutParams bookLayoutParams = (FrameLayout.LayoutParams) bookImage.getLayoutParams();
        bookLayoutParams.width= ScreenUtils.getScreenWidth()-SizeUtils.dp2px(20)*2;
        bookLayoutParams.height=bookLayoutParams.width*240/375;
        bookImage.setLayoutParams(bookLayoutParams);
        // Neither outside taps nor the back key close the dialog, so the cancel text is the only
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // initShareList must run before bindListeners, which attaches a listener to the adapter it
        // creates; the reverse order throws a NullPointerException.
        initShareList();
        bindListeners();
        loadShareContent();
    }

    /**
     * 加载分享列表
     */
    private void initShareList() {
        // Names and drawables are two parallel resource arrays; the item at position i uses entry
        // i of each, and the click switch relies on this same order.
        List shareList = Arrays.asList(context.getResources().getStringArray(com.dravitro.imsdk.R.array.scribing_share_dialog_name));
        TypedArray shareArrDrawable = context.getResources().obtainTypedArray(com.dravitro.imsdk.R.array.scribing_share_dialog_drawable);
        shareAdapter = new ReaderShareAdapter(shareList, shareArrDrawable);
        shareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(shareAdapter);
    }

    /**
     * 绑定点击监听
     */
    private void bindListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions 0 to 4 map to a platform; any extra entries in the resource
                // arrays fall through the switch and do nothing.
                switch (position) {
                    case 0:
                        //微信
                        shareTo(SHARE_MEDIA.WEIXIN, "1");
                        break;
                    case 1:
                        //微信朋友圈
                        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                        break;
                    case 2:
                        //QQ
                        shareTo(SHARE_MEDIA.QQ, "4");
                        break;
                    case 3:
                        //qq空间
                        shareTo(SHARE_MEDIA.QZONE, "5");
                        break;
                    case 4:
                        //微博
                        shareTo(SHARE_MEDIA.SINA, "0");
                        break;
                }
            }
        });
    }

    private void shareTo(SHARE_MEDIA shareMedia, String shareMediaCode) {
        // Taps arriving in quick succession are dropped, so one platform tap starts one share.
        if (DoubleUtils.isFastDoubleClick()) return;
        // Stored in the field as well as passed on, because the handler's share path reads the
        // field.
        SignShareDiaog.this.shareMedia = shareMedia;
        shareSignInImage(shareResponse, shareMedia);
    }


    /**
     * 加载分享内容
     */
    private void loadShareContent() {
        // The context cast makes the request tied to the activity's lifecycle through RxLifecycle.
        UMShareUtils.queryShareContent((RxAppCompatActivity) context, "35", "", "", null, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse bean) {
                // The response is cast to ShareResponse; the share query must return that type.
                saveShareInfo((ShareResponse) bean);

            }

            public void saveShareInfo(final ShareResponse bean) {
                shareResponse = bean;
                // The record id is stored before loadQrcode runs, because loadQrcode reads this
                // field rather than taking it as an argument.
                SignShareDiaog.this.shareRecodeId = bean.getResult().getShareRecodeId();
                loadQrcode(bean.getResult().getShareUrl());
                // Without calendar info nothing is bound, and since show() is only called from the
                // cover-image callback, the dialog then never appears by itself.
                if (bean.getResult().getCalendarInfo() != null) {
                    bindSignInInfo(bean.getResult().getCalendarInfo());
                }
            }
        });
    }

    /**
     * 绑定分享内容到ui上
     */
    private void bindSignInInfo(SignInShareInfoBean bean) {
        // Spaces are stripped before parsing; Color.parseColor throws IllegalArgumentException for
        // strings it does not recognise, such as an empty one.
        rootLayout.setBackgroundColor(Color.parseColor(bean.getColour().replaceAll(" ", "")));
        // The greeting image is chosen by exact string match; any other value leaves the layout's
        // default image.
        if (bean.getWenhou().equals("早安")) {
            greetingsImage.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_moning);
        } else if (bean.getWenhou().equals("午安")) {
            greetingsImage.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_afternoon);
        } else if (bean.getWenhou().equals("晚安")) {
            greetingsImage.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_goodnight);
        }
        currentDateText.setText(TimeUtils.getNowString(TimeUtils.format5).replace("-", "."));
        String[] weekEnglishNames = context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_day_of_english_week);
        // The week index is treated as 1-based, so one is subtracted; the resource array must hold
        // seven names in the same order or the lookup picks the wrong day or overruns.
        String weekEnglishName = weekEnglishNames[TimeUtils.getWeekIndex(System.currentTimeMillis()) - 1];
        weekText.setText(weekEnglishName);
        weekText.setTextSize(20);
        currentDateText.setTextSize(20);
        readDaysText.setText(String.valueOf(bean.getDays()));
        readBookNumText.setText(String.valueOf(bean.getReadBookNum()));
        bookNameText.setText(bean.getBookName());
        digestText.setText(bean.getDigest());
        // show() runs only when the cover finishes loading, so the card never appears half-filled;
        // if the load fails this callback is never called and the dialog stays hidden.
        Glide.with(context).load(bean.getImg()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                bookImage.setImageDrawable(resource);
                show();
            }
        });
    }


    /**
     * 加载二维码
     */
    private void loadQrcode(String shareUrl) {
        // Passes the record id stored just before in saveShareInfo.
        ShareUtils.getQrcode(context, shareUrl, SignShareDiaog.this.shareRecodeId, false, new ShareDataCallBack() {
            @Override
            public void onSuccess(Object objectBean, String releation) {
                sendQrcodeMessage((String) objectBean, releation);
            }

            public void sendQrcodeMessage(String bean, String releation) {
                // A null path is skipped, leaving the QR image empty; otherwise the path goes to
                // the handler, which decodes it and sets the image.
                if (bean != null) {
                    Message message = new Message();
                    message.what = MSG_QRCODE_READY;
                    message.obj = bean;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only success gives feedback; start, error and cancel do nothing.
        ToastUtils.showShort("分享成功");

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 加载完分享内容到与二维码到share_sign_in_layout文件下，生成bitmap，然后分享图片
     */
    private void shareSignInImage(final ShareResponse bean, final SHARE_MEDIA shareMedia) {
        // Applied to the off-screen view after it is laid out, once the measured size has already
        // been used.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh copy of the card is inflated for every share and never attached to a window, so
        // the visible dialog is left untouched while the image is built.
        final View view = LayoutInflater.from(context).inflate(R.layout.share_sign_in_layout, null);
        final ImageView qrcodeView = (ImageView) view.findViewById(R.id.iv_qrcode);
        final RelativeLayout qrcodeLayoutView = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_share_content);
        final LinearLayout rootView = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.ll_root);
        final ImageView greetingsView = (ImageView) view.findViewById(R.id.iv_greetings);
        final CustomFontTextView dateView = (CustomFontTextView) view.findViewById(R.id.tv_current_date);
        final CustomFontTextView weekView = (CustomFontTextView) view.findViewById(R.id.tv_week);
        final CustomFontTextView readDaysView = (CustomFontTextView) view.findViewById(R.id.tv_read_days);
        final CustomFontTextView readBookNumView = (CustomFontTextView) view.findViewById(R.id.tv_read_book_num);
        final ImageView bookView = (ImageView) view.findViewById(R.id.iv_img);
        final TextView digestView = (TextView) view.findViewById(R.id.tv_digest);
        final TextView bookNameView = (TextView) view.findViewById(R.id.tv_book_name);
        // The QR block is made visible in this copy so the QR code appears in the rendered image.
        qrcodeLayoutView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        // The copy has a fixed 375dp width regardless of screen, and the cover height follows as
        // 375dp * 240 / 375 = 240dp; at density 3 that is 1125px by 720px.
        rootLayoutParams.width = SizeUtils.dp2px(375);
        FrameLayout.LayoutParams bookLayoutParams = (FrameLayout.LayoutParams) bookView.getLayoutParams();
        bookLayoutParams.width=rootLayoutParams.width;
        bookLayoutParams.height=bookLayoutParams.width*240/375;

        // Any missing level in the response aborts the share silently, with no message to the
        // user.
        if (bean != null && bean.getResult() != null && bean.getResult().getCalendarInfo() != null) {
            final SignInShareInfoBean signInShareInfoBean = bean.getResult().getCalendarInfo();
            rootView.setBackgroundColor(Color.parseColor(signInShareInfoBean.getColour().replaceAll(" ", "")));
            if (signInShareInfoBean.getWenhou().equals("早安")) {
                greetingsView.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_moning);
            } else if (signInShareInfoBean.getWenhou().equals("午安")) {
                greetingsView.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_afternoon);
            } else if (signInShareInfoBean.getWenhou().equals("晚安")) {
                greetingsView.setImageResource(com.dravitro.imsdk.R.drawable.ic_share_sign_in_goodnight);
            }
            dateView.setText(TimeUtils.getNowString(TimeUtils.format5).replace("-", "."));
            String[] weekEnglishNames = context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_day_of_english_week);
            String weekEnglishName = weekEnglishNames[TimeUtils.getWeekIndex(System.currentTimeMillis()) - 1];
            weekView.setText(weekEnglishName);
            readDaysView.setText(String.valueOf(signInShareInfoBean.getDays()));
            readBookNumView.setText(String.valueOf(signInShareInfoBean.getReadBookNum()));
            bookNameView.setText(signInShareInfoBean.getBookName());
            digestView.setText(signInShareInfoBean.getDigest());
            // The steps run strictly in sequence: cover load, then QR fetch, then render and
            // share; a failure at any step stops the share with no feedback.
            Glide.with(context).load(signInShareInfoBean.getImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    bookView.setImageDrawable(resource);
                    // Uses the record id from the response itself, not the field set by
                    // loadShareContent.
                    ShareUtils.getQrcode(context, bean.getResult().getShareUrl(), bean.getResult().getShareRecodeId(), false, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object objectBean, String releation) {
                            shareWithQrcode((String) objectBean, releation);
                        }

                        public void shareWithQrcode(String bean, String releation) {
                            if (bean != null) {
                                qrcodeView.setImageBitmap(BitmapFactory.decodeFile(bean));
                                // The view is never attached, so it must be measured and laid out
                                // by hand; UNSPECIFIED specs let it take its natural size, and
                                // layout at 0,0 gives it real bounds so drawing produces pixels.
                                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                                view.setLayoutParams(layoutParams);

                                //获取最终分享图
                                final Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
                                // A null bitmap from the scroll view capture ends the share
                                // without notice.
                                if (bitmap != null) {
                                    // The dialog itself is passed as the result callback, so the
                                    // success toast comes from onUMShareSuccess.
                                    UMShareUtils.shareImageBitmap((Activity) context, bitmap, shareMedia, SignShareDiaog.this.shareRecodeId, SignShareDiaog.this);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the looper of the thread that created the dialog and updates the on-screen card from
     * messages built elsewhere in the class.
     */
    class ShareHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QRCODE_READY:
                    String path = (String) msg.obj;
                    // The QR file is decoded from disk on the handler's thread; a path that fails
                    // to decode gives a null bitmap and clears the image.
                    qrcodeImage.setImageBitmap(BitmapFactory.decodeFile(path));
                    break;
                // Shows the QR block on the visible card, captures it and then hides the block
                // again, so the QR code appears in the image but not on screen.
                case MSG_SHOW_SHARE_IMAGE:
                    qrcodeLayout.setVisibility(View.VISIBLE);
                    // Posting to the scroll view delays the capture until after the visibility
                    // change has been laid out; capturing at once would miss the QR block.
                    scrollContent.post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollContent);
                            qrcodeLayout.setVisibility(View.GONE);
                            if (bitmap != null) {
                                UMShareUtils.shareImageBitmap((Activity) context, bitmap, shareMedia, SignShareDiaog.this.shareRecodeId, SignShareDiaog.this);
                            }
                        }
                    });
                    break;
            }
        }
    }

}
