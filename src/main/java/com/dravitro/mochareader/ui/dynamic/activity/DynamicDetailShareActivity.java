/*
 * Shows one dynamic as a share card and lets the user share a picture of it. initUI reads the
 * intent extras. If an entity was passed, it binds the entity at once. Otherwise it asks the
 * presenter for the detail by id, and setDynamicDetail binds the result when the stage is
 * "load_success". Binding fills the views, shows the share row, and then queries share content,
 * which sets shareRecordId and places a QR code on the card. Tapping a share item renders
 * scrollView into a bitmap, which is then sent to a platform, saved to the album, or handed to the
 * system share sheet.
 */
package com.dravitro.mochareader.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.CommonShareAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.share.MySystemShare;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.preview.NineGridViewClickAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.dynamic.presenter.DynamicPresenter;
import com.dravitro.mochareader.ui.dynamic.view.DynamicDetailView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;

/**
 * Acts as the share row's item click listener, as the share result callback passed to
 * UMShareUtils, and as the presenter's view. Of the view callbacks, only setDynamicDetail does any
 * work.
 */
public class DynamicDetailShareActivity extends BaseActivity<DynamicPresenter> implements BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack, DynamicDetailView {
    private ScrollView scrollView;
    private NineGridView nineGridView;
    private CircleImageView headImage;
    private ImageView moreImage;
    private LinearLayout hotCommentLayout;
    private LinearLayout bookRoot;
    private LinearLayout bottomLayout;
    private LinearLayout positionLayout;
    private ImageView bookImage;
    private ImageView positionImage;
    private LinearLayout hotCommentRootLayout;
    private TextView bookNameText;
    private TextView bookAuthorText;
    private TextView bookTypeText;
    private TextView nameText;
    private ExpandableTextView contentText;
    private TextView timeText;
    private ImageView playImage;
    private ImageView stateImage;
    private TextView locationText;
    private RelativeLayout readingLayout;
    private TextView readTimeText;
    private LinearLayout emptyLayout;
    private ImageView identifyImage;
    private ImageView qrcodeImage;
    private TextView clubNameText;
    private RecyclerView shareRecycler;
    private TitleBarLayout titleBar;

    /**
     * Comes from the passed entity, or else from the "dynamicId" extra. It is used for the detail
     * request, the image grid adapter and the share report.
     */
    private String dynamicId;

    private DynamicDetailResponse.DynamicInfoEntity dynamicInfo;
    /**
     * Stays null until queryShareContent returns a result. It is passed to the QR code request and
     * to every platform share.
     */
    private String shareRecordId;
    private CommonShareAdapter shareAdapter;
    /**
     * Parallel to shareIcons: name i is shown with icon i, and the order must match the cases in
     * onItemClick.
     */
    String[] shareNames;
    TypedArray shareIcons;
    private String dynamicType;
    /**
     * Row index supplied by the caller, or -1 when absent. It is sent back in
     * DynamicChangePraiseEvent after a reported share.
     */
    private int position;
    /**
     * Set only by the six-argument starter and null otherwise. It is forwarded to the share
     * content query.
     */
    private String clubId;

    /**
     * The extra keys written here must match the keys read in initUI. This variant leaves clubId
     * null.
     */
    public static void startActivity(Activity activity, DynamicDetailResponse.DynamicInfoEntity dynamicInfo,
                                     String dynamicType, int position, String dynamicId) {
        Intent intent = new Intent(activity, DynamicDetailShareActivity.class);
        intent.putExtra("data", dynamicInfo);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Same as the starter above, but also carries clubId for the share content query.
     */
    public static void startActivity(Activity activity, DynamicDetailResponse.DynamicInfoEntity dynamicInfo,
                                     String dynamicType, int position, String dynamicId, String clubId) {
        Intent intent = new Intent(activity, DynamicDetailShareActivity.class);
        intent.putExtra("data", dynamicInfo);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("position", position);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_detail_share;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        dynamicInfo = getIntent().getParcelableExtra("data");
        clubId = getIntent().getStringExtra("clubId");
        dynamicType = getIntent().getStringExtra("dynamicType");
        // Uses -1 when the caller gave no position.
        position = getIntent().getIntExtra("position", -1);
        initTitleBar();
        // Must run before any binding, because bindDynamicInfo and initShare use the views that
        // initViews looks up.
        initViews();
        /*页面赋值*/
        if (dynamicInfo != null) {
            // A passed entity is bound at once. Without one, the card stays hidden until the
            // presenter answers through setDynamicDetail.
            dynamicId = dynamicInfo.dynamicid;
            bindDynamicInfo();
        } else {
            dynamicId = getIntent().getStringExtra("dynamicId");
            loadDynamicDetail();
        }
        // Runs on both paths. The row stays hidden until bindDynamicInfo shows it.
        initShare();//初始化分享控件
    }

    //初始化分享控件
    private void initShare() {
        // Builds one ShareEntity per name. The order of the entries decides which action each
        // position triggers in onItemClick.
        shareNames = context.getResources().getStringArray(R.array.share_dialog_with_save_name);
        shareIcons = context.getResources().obtainTypedArray(R.array.share_dialog_with_save_drawable);
        List<ShareEntity> shareList = new ArrayList<>();
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(shareNames[i]);
            // If the icon array is shorter than the name array, the extra names fall back to
            // icon_invite_wx. For example, 7 names and 6 icons give the seventh item the fallback
            // icon.
            shareEntity.setResources(shareIcons.getResourceId(i, R.drawable.icon_invite_wx));
            shareList.add(shareEntity);
        }
        shareAdapter = new CommonShareAdapter();
        // Puts 20dp between items but no padding at the outer edges of the horizontal row.
        SpaceDecoration decoration = new SpaceDecoration(SizeUtils.dp2px(20));
        decoration.setPaddingEdgeSide(false);
        shareRecycler.addItemDecoration(decoration);
        shareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter.addData(shareList);
        shareAdapter.setOnItemClickListener(this);
        shareRecycler.setAdapter(shareAdapter);
    }

    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        nineGridView = findViewById(R.id.nine_gridview);
        headImage = findViewById(R.id.img_head);
        moreImage = findViewById(R.id.img_more);
        hotCommentLayout = findViewById(R.id.ll_hot_comment);
        bookRoot = findViewById(R.id.ll_book_root);
        bottomLayout = findViewById(R.id.ll_dynamic_bottom);
        positionLayout = findViewById(R.id.ll_position);
        bookImage = findViewById(R.id.img_book);
        positionImage = findViewById(R.id.img_position);
        hotCommentRootLayout = findViewById(R.id.ll_hot_comment_root);
        bookNameText = findViewById(R.id.t_book_name);
        bookAuthorText = findViewById(R.id.t_book_author);
        bookTypeText = findViewById(R.id.t_book_type);
        nameText = findViewById(R.id.t_name);
        contentText = findViewById(R.id.t_content);
        timeText = findViewById(R.id.t_time);
        playImage = findViewById(R.id.img_play);
        stateImage = findViewById(R.id.img_state);
        locationText = findViewById(R.id.t_location);
        readingLayout = findViewById(R.id.rl_reading);
        readTimeText = findViewById(R.id.t_read_time);
        emptyLayout = findViewById(R.id.ll_empty_null);
        identifyImage = findViewById(R.id.img_identify);
        qrcodeImage = findViewById(R.id.img_qrcode);
        clubNameText = findViewById(R.id.t_from_club_name);
        shareRecycler = findViewById(R.id.recycler_share);

        // Comment actions, the more button and hot comments never appear on the card. The share
        // row is hidden until content is bound, so nothing can be shared before there is something
        // to capture.
        bottomLayout.setVisibility(View.GONE);
        moreImage.setVisibility(View.GONE);
        hotCommentRootLayout.setVisibility(View.GONE);
        shareRecycler.setVisibility(View.GONE);
    }

    //加载动态详情
    private void loadDynamicDetail() {
        // If there is no presenter or no id, no request is made and the card stays empty.
        if (mvpPresenter != null && !TextUtils.isEmpty(dynamicId)) {
            mvpPresenter.getDynamicDetail(dynamicId);
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("分享卡片");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*页面赋值*/
    private void bindDynamicInfo() {
        // Content is now present, so the share actions become usable.
        shareRecycler.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(dynamicInfo.content)) {
            contentText.setNeedExpend(false);
            contentText.setContent(dynamicInfo.content);
            contentText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    switch (type) {
                    }
                }
            });
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        //来自圈子：（圈子ID不为空才显示）
        if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
            clubNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.clubName)) {
                clubNameText.setText(dynamicInfo.clubName);
            }
        } else {
            clubNameText.setVisibility(View.GONE);
        }
        // A flag of "1" hides the badge and shows only the relative time. Any other value shows
        // the badge and, when identifyName is present, puts the result of
        // Utils.replaceStringEnd(8, identifyName) and two spaces before the time.
        if ("1".equals(dynamicInfo.identifyFlag)) {
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
            }
        } else {
            identifyImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                if (!TextUtils.isEmpty(dynamicInfo.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, dynamicInfo.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                }
            }
        }
        if (!TextUtils.isEmpty(dynamicInfo.nickName)) {
            nameText.setText(dynamicInfo.nickName);
        }
        if (!TextUtils.isEmpty(dynamicInfo.position)) {
            locationText.setText(dynamicInfo.position);
            positionImage.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionImage.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }
        // A bigType of "2" shows the voice row with its length in seconds; for example, a
        // voiceTime of 12 gives "12s".
        if (dynamicInfo.bigType.equals("2")) {//语音
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(dynamicInfo.voiceTime + "s");
        } else {
            readingLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dynamicInfo.headPic)) {
            GlideImageLoader.display(dynamicInfo.headPic, headImage);
        }
        //图片
        if (!TextUtils.isEmpty(dynamicInfo.img) && !dynamicInfo.img.equals("null")) {
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<String> imageUrlLists = new ArrayList<>();
            ArrayList<String> imageUrlRatios = new ArrayList<>();
            // The pipe is put in a character class because a bare "|" is regex alternation. For
            // example, "a.jpg|b.jpg" yields two URLs.
            String[] imgUrls = dynamicInfo.img.split("[|]");
            // Ratios use the same separator, with one "WxH" entry per image in the same order as
            // the URLs.
            if (!TextUtils.isEmpty(dynamicInfo.imgsRatio)) {
                String[] imgUrlRatios = dynamicInfo.imgsRatio.split("[|]");
                imageUrlRatios.addAll(Arrays.asList(imgUrlRatios));
            }
            imageUrlLists.addAll(Arrays.asList(imgUrls));
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imageUrlLists.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrlLists.get(i));
                info.setBigImageUrl(imageUrlLists.get(i));
                //设置每张图片预览的具体宽高值
                if (imageUrlRatios.size() != 0) {
                    //按x把宽高比拆分成宽和高两部分
                    String[] split = imageUrlRatios.get(i).split("x");
                    //宽高可能带小数，先按double解析再转成int
                    info.setImageViewWidth((int) Double.parseDouble(split[0]));
                    // Parsing as double and then casting truncates the value, so "1080.5x720.9"
                    // gives a width of 1080 and a height of 720.
                    info.setImageViewHeight((int) Double.parseDouble(split[1]));
                } else {
                    // A size of 0 means no known size for this image.
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                }
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(thisActivity, imageInfo, false, dynamicId));
            //设置显示单张图片时图片的宽高
            if (imageUrlLists.size() == 1) {
                if (imageUrlRatios.size() != 0) {
                    String[] split = imageUrlRatios.get(0).split("x");
                    int width = (int) Double.parseDouble(split[0]);
                    int height = (int) Double.parseDouble(split[1]);
                    nineGridView.setSingleImageRatio(width * 1.0f / height);
                } else {
                    nineGridView.setSingleImageRatio(1);
                }
            }
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        //书籍
        if (!TextUtils.isEmpty(dynamicInfo.bookName) && !dynamicInfo.bookName.equals("null")) {
            bookRoot.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.bookTypeName)) {
                bookTypeText.setText(dynamicInfo.bookTypeName);
                bookTypeText.setVisibility(View.VISIBLE);
            } else {
                bookTypeText.setVisibility(View.GONE);
            }
            GlideImageLoader.display(dynamicInfo.coverImg, bookImage);
            bookNameText.setText(dynamicInfo.bookName);
            bookAuthorText.setText(dynamicInfo.author);
        } else {
            bookRoot.setVisibility(View.GONE);
        }
        // Called at the end of every bind, so the QR code is requested only after content is on
        // screen.
        queryShareContent();
    }

    private void queryShareContent() {
        // Sends the dynamic id and clubId, which may be null, together with two fixed codes.
        UMShareUtils.queryShareContent(thisActivity, "28", dynamicInfo.dynamicid, "6",
                clubId, new DefaultObserver(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleShareResponse((ShareResponse) response);
                    }

                    /**
                     * 处理分享数据,调用工具生成二维码并显示到分享布局中
                     */
                    public void handleShareResponse(ShareResponse response) {
                        ShareResponse.ResultEntity result = response.getResult();
                        // Without a result, shareRecordId stays null, no QR code is drawn, and
                        // later shares go out without a record id.
                        if (result != null) {
                            shareRecordId = result.getShareRecodeId();
                            // Builds a QR image from the share URL and record id, and reports the
                            // image's file path through the callback.
                            ShareUtils.getQrcode(thisActivity, response.getResult().getShareUrl(), shareRecordId, new ShareDataCallBack() {
                                @Override
                                public void onSuccess(Object o, String extra) {
                                    onQrcodeReady((String) o, extra);
                                }

                                public void onQrcodeReady(String path, String extra) {
                                    // Android views may only be changed on the main thread, so the
                                    // bitmap is posted there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null path leaves the QR image as it is.
                                            if (path != null) {
                                                qrcodeImage.setImageBitmap(BitmapFactory.decodeFile(path));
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
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(thisActivity, this);
    }

    /*分享接口-开始*/
    @Override
    public void onUMShareStart(SHARE_MEDIA shareMedia) {
        // Closes any progress dialog once the share UI starts.
        ProgressUtils.dismissProgress();
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        ToastUtils.showShort("分享成功");
        // The share is reported to the server first. DynamicChangePraiseEvent, carrying position,
        // code 5 and dynamicType, is posted only if that report succeeds.
        DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 5, dynamicType));
            }
        });
    }

    @Override
    public void onUMShareError(SHARE_MEDIA shareMedia, Throwable t) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {

    }
    /*分享接口-结束*/

    /*布局事件接口注册-开始*/
    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> commentList, int commentTotal, boolean isLoadMore) {

    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> dynamicCommentList, int commentTotal, boolean isLoadMore) {

    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicDetail, String stage) {
        // Only the "load_success" stage with a non-null detail binds the card. Any other stage
        // leaves it hidden.
        if (stage.equals("load_success")) {
            if (dynamicDetail != null) {
                dynamicInfo = dynamicDetail;
                bindDynamicInfo();
            }
        }
    }

    @Override
    public void addCommentResult(boolean result, AddCommentResponse response) {

    }

    @Override
    public void addPraiseResult(boolean result, String msg) {

    }

    @Override
    public void deletePraiseResult(boolean result, String msg) {

    }
    /*布局事件接口注册-结束*/

    /*点击事件处理*/
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the order of the share_dialog_with_save arrays. 0 to 4 share to a
        // platform, 5 saves to the album, 6 opens the system share sheet, and any other position
        // does nothing.
        switch (position) {
            case 0:
                shareToPlatform(SHARE_MEDIA.WEIXIN, "1");
                break;
            case 1:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case 2:
                shareToPlatform(SHARE_MEDIA.QQ, "4");
                break;
            case 3:
                shareToPlatform(SHARE_MEDIA.QZONE, "5");
                break;
            case 4:
                shareToPlatform(SHARE_MEDIA.SINA, "0");
                break;
            case 5:
                //保存截屏，到本地和相册
                saveScreenshotToAlbum();
                break;
            case 6:
                //弹出手机分享框
                shareScreenshot();
                break;
            default:
                break;
        }
    }

    private void shareScreenshot() {
        // Captures the card by rendering scrollView into a bitmap. If no bitmap is produced,
        // nothing is shared.
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (bitmap != null) {
            // Saves the picture under FileConstants.PICTURE_ROOT with "dynamic" plus the id as the
            // name part, and gets back its path. Both callbacks close any progress dialog.
            String savePath = ShareUtils.savePicByTime(bitmap, FileConstants.PICTURE_ROOT, "dynamic" + dynamicInfo.dynamicid, new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            // An empty path means nothing was saved, so the share sheet is not opened.
            if (!TextUtils.isEmpty(savePath)) {
                Uri shareUri = Uri.fromFile(new File(savePath));
                // Shares the saved file as an image through the system share sheet, with an empty
                // title.
                new MySystemShare.Builder(this).setContentType("image/*").setShareFileUri(shareUri).setTitle("").build().shareBySystem();
            }
        }

    }

    /**
     * 保存截屏到相册
     */
    private void saveScreenshotToAlbum() {
        // The progress dialog is shown before capturing, and the save callbacks dismiss it.
        ProgressUtils.showProgress(thisActivity, "图片保存中...");
        Bitmap shareBitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (shareBitmap != null) {
            // Uses the same capture and save call as shareScreenshot, so both actions produce
            // files named the same way.
            String savePath = ShareUtils.savePicByTime(shareBitmap,
                    FileConstants.PICTURE_ROOT,
                    "dynamic" + dynamicInfo.dynamicid,
                    new ShareUtils.SaveBitmapToLocalCallBack() {
                        @Override
                        public void success() {
                            ProgressUtils.dismissProgress();
                        }

                        @Override
                        public void failed() {
                            ProgressUtils.dismissProgress();
                        }
                    });
            if (!TextUtils.isEmpty(savePath)) {
                // Shows the saved path to the user along with the success message.
                ToastUtils.showShort(getString(R.string.picture_save_success) + "\n" + savePath);
                //系统通知更新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(savePath));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    private void shareToPlatform(SHARE_MEDIA shareMedia, final String platform) {
        // Repeated taps in quick succession are ignored, so one tap starts only one share.
        if (!DoubleUtils.isFastDoubleClick()) {
            Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
            if (bitmap != null) {
                // Passes this activity as the callback, so the onUMShare methods receive the
                // outcome. shareRecordId may still be null if the share query has not finished.
                UMShareUtils.shareImageBitmap(thisActivity, bitmap, shareMedia, shareRecordId, this);
            }
        }
    }

}
