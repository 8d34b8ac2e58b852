/*
 * Shows a full-screen preview that lays out the reader's selected text as a card with a header
 * image, book title, author, and the user's nickname and time. From there the user either shares a
 * screenshot of the card to a social channel or opens the dynamic-publishing screen with it. The
 * constructor looks up the views, wires the listeners, fills in the text, and then loads the book
 * info and, in share mode, a QR code. The action button's label decides which path a click takes.
 * Sharing goes through the message handler, which captures the scroll view to a bitmap and hands
 * it to the share helper. The share helper's start callback may trigger a second capture, which is
 * uploaded and posted as a dynamic at most once per successful post.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.fbread.UpdateScribingEven;
import com.dravitro.baselibrary.fileupload.FileUploadModel;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.AlignTextView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.ReaderShareAdapter;
import org.geometerplus.android.fanleui.adapter.ScribingShareSelctImgAdapter;
import org.geometerplus.android.fanleui.bean.ScribingShareImgInfo;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;

/**
 * 分享前预览的弹窗
 * fromType： 1 ——分享的预览 2——发动态的预览
 */
public class ScribingSharePopupWindow extends PopupWindow implements UMShareUtils.UMShareResultCallBack {
    public static final int KEY_FROM_TYPE_SHARE = 1;
    public static final int KEY_FROM_TYPE_SEND_DYNAMICSDY = 2;
    TextView cancelView; //取消
    TextView shareView; //分享
    ImageView headImage; //封面
    TextView bookNameView; //书名
    TextView bookAuthorView; //作者名
    LinearLayout contentLayout; //分享的内容的容器
    TextView userNameView; //分享人和时间
    RelativeLayout qrcodeLayout; //二维码容器
    ImageView qrcodeImage; //二维码
    RecyclerView shareRecycler; //分享渠道
    RecyclerView imgRecycler; //选择封面图片
    ScrollView scrollView; //截屏View
    EditText dynamicEdit; //动态的编辑框
    CheckedTextView dynamicCheckBox; //是否同步到动态
    LinearLayout dynamicLayout; // 动态布局
    LinearLayout contentContainer;
    FrameLayout shareContentFrame;
    private View contentView;
    private FBReader fbReader;
    private FBReaderApp fbReaderApp;
    private String bookId;
    private String selectedText;
    private LayoutInflater inflater;
    private Book book;
    private ReaderShareAdapter readerShareAdapter;
    private FileUploadModel uploadModel;
    private ScribingShareSelctImgAdapter imgAdapter;
    /**
     * Either KEY_FROM_TYPE_SHARE or KEY_FROM_TYPE_SEND_DYNAMICSDY. fillData sets the action button
     * label from it; any other value leaves the label as the layout has it.
     */
    private int fromType = 1;
    /**
     * Set once addDynamic succeeds, so later share starts in the same popup do not upload and post
     * the card a second time.
     */
    private boolean dynamicAdded = false; //是否已经添加了动态

    /**
     * Channel picked in the share list. It is read when the handler runs the share, so shareTo
     * stores it before posting the message.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
    /**
     * Created in the field initializer, so it is bound to the looper of the thread that constructs
     * the popup, and all capture, share and upload steps run there.
     */
    private Handler handler = new MessageHandler();
    /**
     * Message codes for MessageHandler: shareWhat captures the card with the QR code and shares
     * it, and uploadWhat captures it without the QR code and uploads it.
     */
    private static final int shareWhat = 3;
    private static final int uploadWhat = 4;
    /**
     * Share record from loadShareContent. It stays null if that query returns no result, and it is
     * passed along with every shared bitmap.
     */
    private String shareRecordId;

    /**
     * The setup order matters: bindViews creates the share adapter that setListeners attaches to,
     * and both addSelectedText and fillData write into views that bindViews looks up.
     */
    public ScribingSharePopupWindow(FBReader activity, FBReaderApp readerApp, String selectedText, int fromType) {
        super(activity);
        this.fbReader = activity;
        this.dynamicAdded = false;
        this.bookId = fbReader.getBooksId();
        this.selectedText = selectedText;
        this.fromType = fromType;
        this.fbReaderApp = readerApp;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_scribing_share, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.fbreader_pop_animation_fade);
        // A ColorDrawable with no color gives the popup a transparent background behind the
        // full-screen content.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        bindViews();
        setListeners();
        addSelectedText();
        fillData();
    }

    /**
     * Splits on newlines and adds one text row per non-blank piece. A single piece is shown as is,
     * while with several pieces each row is indented by two ideographic spaces. For example,
     * "a\n\nb" splits into three pieces, so "a" and "b" are both indented and the empty middle
     * piece adds no row.
     */
    private void addSelectedText() {
        String[] strings = selectedText.split("\\n");
        for (String string : strings) {
            if (!TextUtil.isEmpty(string)) {
                View view = inflater.inflate(R.layout.item_scribing_share_text_layout, null);
                AlignTextView contentText = (AlignTextView) view.findViewById(R.id.tv_scribing_content);
                if (strings.length == 1) {
                    contentText.setText(string.trim());
                } else {
                    contentText.setText("\u3000\u3000" + string.trim());
                }
                contentLayout.addView(view);
            }
        }
    }

    private void fillData() {
        // Starts with the cover-image picker visible and the channel list hidden; the share button
        // later swaps them.
        shareRecycler.setVisibility(View.GONE);
        imgRecycler.setVisibility(View.VISIBLE);
        String dateToString = TimeUtils.getNowString(TimeUtils.format5);
        String nickName = SPConfig.getUserInfo(fbReader, "nickName");
        userNameView.setText(String.format(fbReader.getString(R.string.share_view_to_img_name_and_time), nickName, dateToString));

        // The book is looked up asynchronously and stored even when null. Title and author are
        // posted to the main-thread executor so the view updates run on the UI thread whatever
        // thread delivers the callback. openDynamicPublish and addDynamic do nothing until a
        // non-null book is stored here.
        ReaderServerUtil.getLocalBookInfo(fbReader, bookId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                Book book = (Book) object;
                saveBook(book);
            }

            public void saveBook(Book book) {
                ScribingSharePopupWindow.this.book = book;
                if (ScribingSharePopupWindow.this.book != null) {
                    CommonApplication.getAppExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            bookNameView.setText("《" + ScribingSharePopupWindow.this.book.getBookName() + "》");
                            bookAuthorView.setText(ScribingSharePopupWindow.this.book.getBookAuthor());
                        }
                    });
                }
            }
        });

        // The label set here is what the share button's click handler compares against, so the two
        // strings must stay in step. Dynamic mode hides the QR code and the sync-to-dynamic
        // option; share mode fetches the share link and QR code.
        if (fromType == KEY_FROM_TYPE_SEND_DYNAMICSDY) {
            shareView.setText("发动态");
            qrcodeLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.GONE);
        } else if (fromType == KEY_FROM_TYPE_SHARE) {
            shareView.setText("分享");
            //加载内容
            loadShareContent();
        }
    }

    private void bindViews() {
        shareRecycler = (RecyclerView) contentView.findViewById(R.id.rv_share);
        imgRecycler = (RecyclerView) contentView.findViewById(R.id.rv_select_img);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        shareView = (TextView) contentView.findViewById(R.id.tv_share);
        headImage = (ImageView) contentView.findViewById(R.id.iv_head);
        bookNameView = (TextView) contentView.findViewById(R.id.tv_book_name);
        bookAuthorView = (TextView) contentView.findViewById(R.id.tv_book_author);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_scribing_content);
        userNameView = (TextView) contentView.findViewById(R.id.tv_user_name);
        qrcodeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_qrcode);
        qrcodeImage = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        scrollView = (ScrollView) contentView.findViewById(R.id.sv_share_content);
        shareContentFrame = (FrameLayout) contentView.findViewById(R.id.fl_share_content);
        dynamicCheckBox = (CheckedTextView) contentView.findViewById(R.id.tv_checked_dynamic);
        dynamicEdit = (EditText) contentView.findViewById(R.id.et_dynamic);
        dynamicLayout = (LinearLayout) contentView.findViewById(R.id.ll_dynamic);
        contentContainer = (LinearLayout) contentView.findViewById(R.id.ll_content);
        // initShareList must run here so readerShareAdapter exists before setListeners attaches
        // its click listener.
        initShareList();
        initImageList();
        //封面图的宽高比为 375:223
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headImage.getLayoutParams();
        // The width is the screen width less 20dp on each side. For example, a 1080 px screen at
        // 3x density gives 1080 - 120 = 960 px wide and 960 * 223 / 375 = 570 px high after
        // integer division.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) * 2;
        layoutParams.height = layoutParams.width * 223 / 375;
        headImage.setLayoutParams(layoutParams);
        uploadModel = new FileUploadModel();
    }

    private void initShareList() {
        // Names and icons come from two parallel resource arrays. The click switch in setListeners
        // maps adapter positions 0 to 4 to channels, so the array order must match it.
        List<String> shareList = Arrays.asList(fbReader.getResources().getStringArray(R.array.scribing_share_dialog_name));
        TypedArray shareIconList = fbReader.getResources().obtainTypedArray(R.array.scribing_share_dialog_drawable);
        readerShareAdapter = new ReaderShareAdapter(shareList, shareIconList);
        shareRecycler.setLayoutManager(new LinearLayoutManager(fbReader, LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(readerShareAdapter);
    }

    private void initImageList() {
        List<ScribingShareImgInfo> infoList = new ArrayList<ScribingShareImgInfo>();
        List<String> imgList = Arrays.asList(fbReader.getResources().getStringArray(R.array.scribing_share_select_img));
        for (String string : imgList) {
            infoList.add(new ScribingShareImgInfo(string));
        }
        imgAdapter = new ScribingShareSelctImgAdapter(infoList);
        double random = Math.random();
        // Math.random() is in [0, 1), so index falls in 1..size. For example, 5 images and 0.73
        // give (int) 4.65 = 4, which selects the fourth image. The image array must not be empty.
        int index = (int) (imgList.size() * random + 1);//随机生成一个1-imgList的数字
        infoList.get(index - 1).setSelect(true);
        GlideImageLoader.display(infoList.get(index - 1).getImgPath(), headImage);

        this.imgRecycler.setLayoutManager(new LinearLayoutManager(fbReader, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one image selected and shows the tapped one in the header, then
                // redraws every item so the old selection mark clears.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ScribingShareImgInfo info = (ScribingShareImgInfo) adapter.getData().get(i);
                    if (i == position) {
                        info.setSelect(true);
                        GlideImageLoader.display(info.getImgPath(), headImage);
                    } else {
                        info.setSelect(false);
                    }
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        this.imgRecycler.setAdapter(imgAdapter);
    }

    private void setListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In share mode the first tap only swaps the image picker for the channel list and
                // hides this button and the dynamic option; the actual share starts from a channel
                // tap.
                if (shareView.getText().toString().equals("分享")) {
                    imgRecycler.setVisibility(View.GONE);
                    shareRecycler.setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.GONE);
                    dynamicLayout.setVisibility(View.GONE);
                } else if (shareView.getText().toString().equals("发动态")) {
                    // Dynamic mode needs a permitted user and then a bound phone. Without a bound
                    // phone a binding dialog is shown, and when the permission check fails nothing
                    // more happens here.
                    if (Utils.validateUserPermission(fbReader)) {
                        if (Utils.validateBindPhone(fbReader)) {
                            openDynamicPublish();
                        } else {
                            Utils.showBindPhoneDialog(fbReader);
                        }
                    }
                }
            }
        });

        readerShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions above 4 match no case and are ignored.
                switch (position) {
                    case 0: //微信好友
                        shareTo(SHARE_MEDIA.WEIXIN, "1");
                        break;
                    case 1: //微信朋友圈
                        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                        break;
                    case 2: //QQ好友
                        shareTo(SHARE_MEDIA.QQ, "4");
                        break;
                    case 3: //QQ空间
                        shareTo(SHARE_MEDIA.QZONE, "5");
                        break;
                    case 4: //微博
                        shareTo(SHARE_MEDIA.SINA, "0");
                        break;
                }
            }
        });

        dynamicCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling also shows or hides the text box whose content becomes the dynamic's
                // text in addDynamic.
                dynamicCheckBox.setChecked(!dynamicCheckBox.isChecked());
                dynamicEdit.setVisibility(dynamicCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void show(View parent) {
        int[] locations = new int[2];
        parent.getLocationOnScreen(locations);
        // Shown at the bottom with no offset; at match_parent size the popup covers the whole
        // window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void shareTo(SHARE_MEDIA shareMedia, String platform) {
        // Fast repeat taps are dropped so one choice does not start two shares.
        if (!DoubleUtils.isFastDoubleClick()) {
            this.shareMedia = shareMedia;
            handler.sendEmptyMessage(shareWhat);
        }
    }

    /**
     * 加载分享内容
     */
    private void loadShareContent() {
        // On a non-null result, the share record id is stored for later shares and a QR code is
        // built from the share URL. A null result leaves both unset.
        UMShareUtils.queryShareContent(fbReader, "9", bookId, "6", null, new DefaultObserver<BaseResponse>(fbReader) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ShareResponse shareResponse = (ShareResponse) baseResponse;
                handleShareResponse(shareResponse);
            }

            public void handleShareResponse(ShareResponse shareResponse) {
                ShareResponse.ResultEntity result = shareResponse.getResult();
                if (result != null) {
                    ScribingSharePopupWindow.this.shareRecordId = result.getShareRecodeId();
                    //生成二维码
                    ShareUtils.getQrcode(fbReader, shareResponse.getResult().getShareUrl(), ScribingSharePopupWindow.this.shareRecordId, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object o, String shareRecordId) {
                            showQrcode((String) o, shareRecordId);
                        }

                        public void showQrcode(String qrcodePath, String shareRecordId2) {
                            // The QR image file is decoded on the UI thread; a null path leaves
                            // the QR view unchanged.
                            fbReader.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (qrcodePath != null) {
                                        qrcodeImage.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void openDynamicPublish() {
        // Does nothing until fillData's lookup has stored a book. Otherwise the current card is
        // rendered from the scroll view into a file under the app's external "img" directory, and
        // that path plus book and chapter details go to the publish screen before the popup
        // closes.
        if (book != null) {
            String imgPath = fbReader.getExternalFilesDir("img").getAbsolutePath();
            Bitmap bitmapByScrollView = ShareUtils.getBitmapByScrollView(scrollView);
            String textToImgPath = ShareUtils.savePic(bitmapByScrollView, imgPath);
            ARouter.getInstance().build("/app/activity/dynamic_publish")
                    .withString("bookid", book.getBookid())
                    .withString("type", "2")
                    .withString("typeId", SPConfig.getUserInfo(fbReader, "userid"))
                    .withString("bookName", book.getBookName())
                    .withString("author", book.getBookAuthor())
                    .withString("chapterId", book.getChapterid())
                    .withString("chapterName", book.getChapterName())
                    .withString("coverImg", book.getBookCover())
                    .withString("textToImgPath", textToImgPath)
                    .withString("typeName", book.getTypeName())
                    .withString("fromType", "dynamic_from_fbreader")
                    .navigation();
            dismiss();
        }
    }

    /**
     * Reached from the handler after the QR code is hidden. Captures the card the same way
     * openDynamicPublish does, uploads the file, and posts a dynamic only when a non-empty URL
     * comes back. Upload errors are ignored.
     */
    public void uploadPic() {
        String imgPath = fbReader.getExternalFilesDir("img").getAbsolutePath();
        Bitmap bitmapByScrollView = ShareUtils.getBitmapByScrollView(scrollView);
        String textToImgPath = ShareUtils.savePic(bitmapByScrollView, imgPath);
        String fileType = Utils.getFileType(textToImgPath);
        uploadModel.fileUpload(fbReader, AppConstants.File_Common,
                fileType, textToImgPath, "", "", new RequestCallBack<String>() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void success(String url) {
                        handleUploadResult(url);
                    }

                    public void handleUploadResult(String url) {
                        if (!TextUtil.isEmpty(url)) {
                            //发动态
                            addDynamic(url);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Does nothing when book is null. It is reached only after an upload that onUMShareStart
     * starts.
     */
    public void addDynamic(String url) {
        if (book == null) {
            return;
        }
        // Size of the captured card as width x height in pixels, for example "1080x2400".
        String imageSize = scrollView.getWidth() + "x" + scrollView.getHeight();
        String bookName = book.getBookName();
        String bookCover = book.getBookCover();
        String bookAuthor = book.getBookAuthor();
        ApiUtils.addDynamicNew(fbReader,
                Utils.encodeString(dynamicEdit.getText().toString()),
                url, imageSize, "", "", "1", "", "", "", "",
                "1", "", "1",
                bookId, book.getBookid(), Utils.encodeString(bookName),
                bookCover, Utils.encodeString(bookAuthor), "",
                "", "", "", "", new DefaultObserver<BaseResponse>(fbReader) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        postUpdateEvent();
                        // Set only on success, so a failed post lets a later share start try
                        // again.
                        dynamicAdded = true;
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        super.onFail(baseResponse);
                    }
                });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        // Posts the upload only when the user opted into syncing to dynamics and none has been
        // posted yet.
        if (dynamicCheckBox.isChecked() && !dynamicAdded) {
            //点击分享之后将要分享时，截图，并上传图片，并发布动态
            handler.sendEmptyMessageAtTime(uploadWhat, 1000);
        }
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
        postUpdateEvent();
        // Reports success per channel; any other media value is only toasted and broadcast.
        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(fbReader, bookId, "QQ", "bookReader");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(fbReader, bookId, "weiBo", "bookReader");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(fbReader, bookId, "QQZone", "bookReader");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(fbReader, bookId, "weChat", "bookReader");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(fbReader, bookId, "moments", "bookReader");
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void dismiss() {
        // Restores the host window to full opacity and removes its dim flag before closing, so the
        // reader is not left dimmed.
        WindowManager.LayoutParams params = fbReader.getWindow().getAttributes();
        params.alpha = 1.0f;
        fbReader.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        fbReader.getWindow().setAttributes(params);
        super.dismiss();
    }

    private void postUpdateEvent() {
        EventBus.getDefault().post(new UpdateScribingEven());
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case uploadWhat:
                    // Hides the QR code before uploadPic captures the card, so the posted image
                    // omits it.
                    qrcodeLayout.setVisibility(View.GONE);
                    scrollView.requestLayout();
                    uploadPic();
                    break;
                case shareWhat:
                    // Shows the QR code only for this capture. The capture is posted to the scroll
                    // view so it runs after the visibility change, and the QR code is hidden again
                    // afterward. A null bitmap cancels the share.
                    qrcodeLayout.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            //生成分享bitmap
                            Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
                            qrcodeLayout.setVisibility(View.GONE);
                            if (bitmap != null) {
                                //执行分享
                                UMShareUtils.shareImageBitmap(fbReader, bitmap, shareMedia, shareRecordId, ScribingSharePopupWindow.this);
                            }
                        }
                    });
                    break;
            }
        }
    }
}
