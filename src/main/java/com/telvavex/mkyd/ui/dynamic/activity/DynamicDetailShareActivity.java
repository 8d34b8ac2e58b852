/*
 * Builds a read-only share card for one dynamic post and lets the user send it as an image. The
 * post comes from the launching intent, or is fetched by id through the presenter when no object
 * was passed. bindDynamicInfo fills the header, text, images, book, like row and counters, then
 * requests share content whose URL is turned into a QR code on the card. Picking an entry in the
 * horizontal share list captures the whole ScrollView as one bitmap and hands it to a social
 * platform, saves it to the picture folder, or opens the system share sheet. The share record id
 * from the share-content request is kept in a field and sent with platform shares, and a reported
 * platform share posts a DynamicChangePraiseEvent on EventBus.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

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

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.preview.NineGridViewClickAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.mokafree.mkxs.R;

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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;

/**
 * @desc 动态分享图片页
 */
public class DynamicDetailShareActivity extends BaseActivity<DynamicPresenter> implements BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack, DynamicDetailView {

    //头像
    private CommonHeaderView headerView;
    //性别标识
    private ImageView sexImage;
    //用户昵称
    private TextView nameText;
    //动态详情内容
    private ExpandableTextView contentText;
    //昵称下方时间
    private TextView timeText;
    //地理位置
    private TextView locationText;
    /**
     * Row that holds the location text and its icon; both are hidden together when the post has no
     * position.
     */
    private LinearLayout positionLayout;
    private ImageView positionImage;
    //用户动态详情图片
    private NineGridView nineGridView;
    //动态底部布局
    private LinearLayout dynamicBottom;
    //书籍信息的根布局
    private LinearLayout bookRoot;
    //书籍类型
    private TextView bookTypeText;
    //书籍封面
    private ImageView bookImage;
    //书籍的名称
    private TextView bookNameText;
    //书籍的作者
    private TextView bookAuthorText;
    //点赞列表
    private LinearLayout likeRoot;
    //点赞列表子布局，用来存放点赞用户头像
    private LinearLayout likeChild;
    //评论数
    private TextView commentText;
    //点赞图标
    private ImageView likeImage;
    //点赞数
    private TextView likeText;
    //分享数
    private TextView shareText;
    //收藏标识
    private ImageView collectImage;
    //热门评论根布局
    private LinearLayout hotCommentRoot;
    //热门评论布局
    private LinearLayout hotCommentLayout;
    //更多按钮
    private ImageView moreImage;
    //播放图标
    private ImageView playImage;
    //状态标识
    private ImageView stateImage;
    //朗读动态布局
    private RelativeLayout readingLayout;
    //朗读时长
    private TextView readTimeText;

    //滚动视图，分享时截取其内容
    private ScrollView scrollView;

    //空布局
    private LinearLayout emptyLayout;

    //标题栏
    private TitleBarLayout titleBar;

    //来自哪个圈子
    private TextView clubNameText;

    /**
     * Receives the QR code bitmap decoded from the file path that ShareUtils.getQrcode returns, so
     * it stays empty until that asynchronous chain finishes.
     */
    private ImageView qrcodeImage;

    //动态点击传过来的对象
    private DynamicDetailResponse.DynamicInfoEntity dynamicInfo;
    //动态id，未传入动态对象时用它获取动态详情
    private String dynamicId;
    //动态类型
    private String dynamicType;
    //动态的点击位置
    private int position;

    /**
     * Read only from the intent and passed unchanged to the share-content query; it is null when
     * the launcher without a club id was used.
     */
    private String clubId;

    /**
     * Filled with the name and icon resource arrays, which are parallel: index i of one pairs with
     * index i of the other, and onItemClick relies on the same order.
     */
    private RecyclerView shareRecycler;
    String[] shareNames;
    TypedArray shareIcons;
    private CommonShareAdapter shareAdapter;

    /**
     * Stays null until the share-content request succeeds with a non-null result, so platform
     * shares made before then pass null.
     */
    private String shareRecordId;

    /**
     * 跳转到动态分享页
     */
    public static void startActivity(Activity activity, DynamicDetailResponse.DynamicInfoEntity dynamicInfo, String dynamicType, int position, String dynamicId) {
        // Both launchers write the extra keys that initUI reads back; "data" may carry a null
        // post, in which case the "dynamicId" extra drives a server fetch instead.
        Intent intent = new Intent(activity, DynamicDetailShareActivity.class);
        intent.putExtra("data", dynamicInfo);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * 跳转到动态分享页（带圈子id）
     */
    public static void startActivity(Activity activity, DynamicDetailResponse.DynamicInfoEntity dynamicInfo,
                                     String dynamicType, int position, String dynamicId,
                                     String clubId) {
        // Same as the launcher above plus "clubId"; without that extra, getStringExtra returns
        // null in initUI.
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
        // The title bar and views are bound before any data binding, because bindDynamicInfo and
        // the fetch callback write straight into those view fields.
        dynamicInfo = getIntent().getParcelableExtra("data");
        clubId = getIntent().getStringExtra("clubId");
        dynamicType = getIntent().getStringExtra("dynamicType");
        // Defaults to -1 when absent; the value is only echoed back inside the share event.
        position = getIntent().getIntExtra("position", -1);
        initTitleBar();
        bindViews();
        if (dynamicInfo != null) {
            // When a full object is passed its own id wins and the "dynamicId" extra is ignored.
            dynamicId = dynamicInfo.dynamicid;
            bindDynamicInfo();
        } else {
            // Fallback path: the fetched post arrives later through setDynamicDetail, which binds
            // it.
            dynamicId = getIntent().getStringExtra("dynamicId");
            loadDynamicDetail();
        }

        initShareList();
    }

    /**
     * Builds the share entries from the two resource arrays and attaches them to the horizontal
     * list, with this activity as the item click listener.
     */
    private void initShareList() {
        shareNames = context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_dialog_with_save_name);
        shareIcons = context.getResources().obtainTypedArray(com.dravitro.imsdk.R.array.share_dialog_with_save_drawable);
        List<ShareEntity> data = new ArrayList<>();
        // One entry is made for each name, so the name array's length decides the item count; an
        // icon missing at index i falls back to icon_invite_wx.
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(shareNames[i]);
            shareEntity.setResources(shareIcons.getResourceId(i, com.dravitro.imsdk.R.drawable.icon_invite_wx));
            data.add(shareEntity);
        }
        shareAdapter = new CommonShareAdapter();
        // Puts 20dp between items but none on the outer edges, because edge padding is turned off.
        SpaceDecoration decoration = new SpaceDecoration(SizeUtils.dp2px(20f));
        decoration.setPaddingEdgeSide(false);
        shareRecycler.addItemDecoration(decoration);
        shareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter.addData(data);
        // Since the activity is the listener, the tapped item's index goes straight into the
        // switch in onItemClick.
        shareAdapter.setOnItemClickListener(this);
        shareRecycler.setAdapter(shareAdapter);
    }

    /**
     * 绑定所有view
     */
    private void bindViews() {
        scrollView = findViewById(com.dravitro.imsdk.R.id.scrollView);
        nineGridView = findViewById(R.id.nine_gridview);
        sexImage = findViewById(R.id.img_sex);
        headerView = findViewById(R.id.common_head);
        moreImage = findViewById(com.dravitro.imsdk.R.id.img_more);
        hotCommentLayout = findViewById(R.id.ll_hot_comment);

        bookRoot = findViewById(R.id.ll_book_root);
        dynamicBottom = findViewById(R.id.ll_dynamic_bottom);
        positionLayout = findViewById(R.id.ll_position);
        bookImage = findViewById(R.id.img_book);
        positionImage = findViewById(R.id.img_position);
        hotCommentRoot = findViewById(R.id.ll_hot_comment_root);
        bookNameText = findViewById(R.id.t_book_name);
        bookAuthorText = findViewById(R.id.t_book_author);
        bookTypeText = findViewById(R.id.t_book_type);
        nameText = findViewById(R.id.t_name);
        contentText = findViewById(com.dravitro.imsdk.R.id.t_content);
        timeText = findViewById(R.id.t_time);
        playImage = findViewById(R.id.img_play);
        stateImage = findViewById(R.id.img_state);
        locationText = findViewById(R.id.t_location);
        readingLayout = findViewById(R.id.rl_reading);
        readTimeText = findViewById(R.id.t_read_time);
        emptyLayout = findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        qrcodeImage = findViewById(R.id.img_qrcode);
        clubNameText = findViewById(R.id.t_from_club_name);
        shareRecycler = findViewById(com.dravitro.imsdk.R.id.recycler_share);

        // The more button, hot comments and share list are hidden on the card; the share list is
        // shown again only in bindDynamicInfo, so the share entries, which read dynamicInfo,
        // cannot be tapped before a post is bound.
        moreImage.setVisibility(View.GONE);
        hotCommentRoot.setVisibility(View.GONE);
        shareRecycler.setVisibility(View.GONE);
        likeRoot = findViewById(R.id.ll_like_root);
        likeChild =  findViewById(R.id.ll_like_child);

        commentText = findViewById(R.id.t_comment);
        shareText = findViewById(R.id.t_share);
        likeImage = findViewById(R.id.img_like);
        likeText = findViewById(R.id.t_like);
        collectImage = findViewById(R.id.img_collect);
    }

    /**
     * 根据动态id获取动态详情信息
     */
    private void loadDynamicDetail() {
        // Fetches only when a presenter exists and the id is non-empty; otherwise no post is bound
        // and the share list stays hidden.
        if (mvpPresenter != null && !TextUtils.isEmpty(dynamicId)) {
            mvpPresenter.getDynamicDetail(dynamicId);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("分享卡片");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        // The white color comes from another module's resources, while the title color uses this
        // app's R.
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
     * 绑定数据函数
     */
    private void bindDynamicInfo() {
        // Reveals the share list now that dynamicInfo is set.
        shareRecycler.setVisibility(View.VISIBLE);
        //绑定动态详情内容
        if (!TextUtils.isEmpty(dynamicInfo.content)) {
            // Turns off the collapse toggle, so the whole text is laid out and ends up in the
            // captured image.
            contentText.setNeedExpend(false);
            contentText.setContent(Utils.replaceAllEnterToLineFee(dynamicInfo.content));
            // Every link type falls into the default branch and returns, so tapping a link in the
            // content does nothing here.
            contentText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    //分享页不处理链接点击
                    switch (type) {
                        default:
                            return;
                    }
                }
            });
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The club label is shown whenever clubId is set; if clubName is empty the view keeps
        // whatever text the layout gave it.
        if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
            clubNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.clubName)) {
                clubNameText.setText(dynamicInfo.clubName);
            }
        } else {
            clubNameText.setVisibility(View.GONE);
        }

        // Only "1" picks the male icon; any other value, including null, gets the female icon.
        if ("1".equals(dynamicInfo.sex)) {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
        } else {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
        }

        //设置鉴定标志
        if ("1".equals(dynamicInfo.identifyFlag)) {
            //非鉴定标志
            headerView.setIsIdentify(0);
            // With an empty creation date the time view is left unchanged.
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
            }
        } else {
            headerView.setIsIdentify(1);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                if (!TextUtils.isEmpty(dynamicInfo.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, dynamicInfo.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                }

            }
        }

        //设置vip图标
        if ("1".equals(dynamicInfo.vipFlag)) {
            headerView.setIsVip(1);
        } else {
            headerView.setIsVip(0);
        }
        if (!TextUtils.isEmpty(dynamicInfo.nickName)) {
            nameText.setText(dynamicInfo.nickName);
        }

        //添加地理位置
        if (!TextUtils.isEmpty(dynamicInfo.position)) {
            locationText.setText(dynamicInfo.position);
            positionImage.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionImage.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }
        // All three counters go through formatNum2TenThousand before display.
        commentText.setText(Utils.formatNum2TenThousand(dynamicInfo.commentTimes));
        likeText.setText(Utils.formatNum2TenThousand(dynamicInfo.praiseTimes));
        shareText.setText(Utils.formatNum2TenThousand(dynamicInfo.shareNum));
        // praiseStatus 1 selects the main-tone color and the filled icon; any other value selects
        // the plain ones.
        likeText.setTextColor(dynamicInfo.praiseStatus == 1 ? getResources().getColor(R.color.color_main_tone) : getResources().getColor(R.color.color_text2));
        likeImage.setImageResource(dynamicInfo.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        // A collect status of "2" selects the filled collect icon; any other value selects the
        // outline one.
        collectImage.setImageResource(dynamicInfo.userCollectStatus.equals("2") ? com.dravitro.imsdk.R.drawable.icon_collect_main_true : com.dravitro.imsdk.R.drawable.icon_collect_black);

        // bigType "2" shows the reading row with voiceTime and an "s" suffix, for example 35 gives
        // "35s".
        if (dynamicInfo.bigType.equals("2")) {
            //朗读类型动态
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(dynamicInfo.voiceTime + "s");
        } else {
            //非朗读类型动态
            readingLayout.setVisibility(View.GONE);
        }

        //设置头像
        if (!TextUtils.isEmpty(dynamicInfo.headPic)) {
            GlideImageLoader.display(dynamicInfo.headPic, headerView.getImgHead());
        }

        // The literal string "null" is treated like an empty value. The split uses "[|]" because a
        // bare | is regex alternation; "a.jpg|b.jpg" yields two URLs.
        if (!TextUtils.isEmpty(dynamicInfo.img) && !dynamicInfo.img.equals("null")) { //是图片类型
            nineGridView.setVisibility(View.VISIBLE);
            List<String> imgUrls = new ArrayList<String>();
            List<String> imgRatios = new ArrayList<>();
            String[] imageUrls = dynamicInfo.img.split("[|]");
            // imgsRatio is a parallel '|'-joined list of "WxH" entries, where entry i describes
            // image i.
            if (!TextUtils.isEmpty(dynamicInfo.imgsRatio)) {
                String[] ratios = dynamicInfo.imgsRatio.split("[|]");
                imgRatios.addAll(Arrays.asList(ratios));
            }
            imgUrls.addAll(Arrays.asList(imageUrls));
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgUrls.get(i));
                info.setBigImageUrl(imgUrls.get(i));
                if (imgRatios.size() != 0) {
                    // For "1080x720" the split on "x" gives width 1080 and height 720; parsing as
                    // double and then casting also accepts values such as "1080.0".
                    String ratio = imgRatios.get(i);
                    String[] size = ratio.split("x");
                    info.setImageViewWidth((int) Double.parseDouble (size[0]));
                    info.setImageViewHeight((int) Double.parseDouble (size[1]));
                } else {
                    // Without ratio data each image gets a 0 by 0 size.
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                }
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(thisActivity, imageInfo, false, dynamicId));
            // A single image is drawn at its own aspect ratio, width divided by height, so
            // 1080x720 gives 1.5f; with no ratio data it falls back to 1.0f.
            if (imgUrls.size() == 1) {
                if (imgRatios.size() != 0) {
                    String ratio = imgRatios.get(0);
                    String[] size = ratio.split("x");
                    int w = (int) Double.parseDouble(size[0]);
                    int h = (int) Double.parseDouble(size[1]);
                    nineGridView.setSingleImageRatio(w * 1.0f / h);
                } else { //宽高比为1:1
                    nineGridView.setSingleImageRatio(1.0f);
                }
            }
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        // As with the images, a book name of the literal "null" counts as no book.
        if (TextUtils.isEmpty(dynamicInfo.bookName) || dynamicInfo.bookName.equals("null")) {
            bookRoot.setVisibility(View.GONE);
        } else {
            bookRoot.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(dynamicInfo.bookTypeName)) {
                bookTypeText.setText(dynamicInfo.bookTypeName);
                bookTypeText.setVisibility(View.VISIBLE);
            } else {
                bookTypeText.setVisibility(View.GONE);
            }
            // The cover is loaded without an empty check, unlike the type label above.
            GlideImageLoader.display(dynamicInfo.coverImg, bookImage);
            bookNameText.setText(dynamicInfo.bookName);
            bookAuthorText.setText(dynamicInfo.author);
        }
        // Both calls run on every bind, including the bind that follows a server fetch, so the
        // like row and the QR code always follow the current dynamicInfo.
        bindLikeList();
        loadShareQrcode();
    }

    /**
     * 绑定点赞列表
     */
    private void bindLikeList() {
        // With one to three likers a horizontal RecyclerView of their avatars is shown; with four
        // or more, four overlapping avatars and a "more" icon are drawn, and the whole row opens
        // the like list.
        if (dynamicInfo.praiseUserList == null || dynamicInfo.praiseUserList.size() == 0) {
            likeRoot.setVisibility(View.GONE);
        } else {
            if (dynamicInfo.praiseUserList.size() < 4) {
                // Clearing the click listener keeps the small-list row from opening the full list,
                // and removeAllViews stops views from piling up when the post is bound again.
                likeChild.setOnClickListener(null);
                likeChild.removeAllViews();
                RecyclerView rv = new RecyclerView(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rv.setLayoutManager(layoutManager);
                DynamicLikeListAdapter likeAdapter = new DynamicLikeListAdapter(dynamicInfo.praiseUserList);
                likeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.img_head:
                                // The adapter item is cast to the praise-user entity, and that
                                // user's id opens their profile.
                                OtherUserInfoActivity.startActivity(thisActivity, ((DynamicListResponse.ListEntity.PraiseUserListEntity) likeAdapter.getData().get(position)).userid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                rv.setAdapter(likeAdapter);
                likeChild.addView(rv);
            } else {
                likeChild.removeAllViews();
                // The row opens the like-list route through ARouter, passing the post id and
                // praiseTimes as "memberNum".
                likeChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/app/activity/DynamicLikeList")
                                .withString("dynamicId", dynamicInfo.dynamicid)
                                .withInt("memberNum", dynamicInfo.praiseTimes)
                                .navigation();
                    }
                });
                // Indexes 0 to 3 take avatars from praiseUserList, which this branch guarantees
                // has at least four entries, and index 4 adds the "more" icon, giving five views
                // in all.
                for (int i = 0; i < 5; i++) {
                    if (i != 4) {
                        CircleImageView imageView = new CircleImageView(this);
                        // A 1px white border keeps the overlapping circles apart.
                        imageView.setBorderColor(getResources().getColor(andes.android.net.R.color.white));
                        imageView.setBorderWidth(1);
                        GlideImageLoader.loadImageToCircleHeader(dynamicInfo.praiseUserList.get(i).headPic, imageView);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28f), SizeUtils.dp2px(28f));
                        // The negative right margin of 8dp makes each 28dp avatar overlap the next
                        // one.
                        layoutParams.setMargins(0, 0, -SizeUtils.dp2px(8f), 0);
                        imageView.setLayoutParams(layoutParams);
                        likeChild.addView(imageView);
                    } else {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_like_more));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28f), SizeUtils.dp2px(28f));
                        layoutParams.setMargins(0, 0, -SizeUtils.dp2px(8f), 0);
                        imageView.setLayoutParams(layoutParams);
                        likeChild.addView(imageView);
                    }
                }
            }
            likeRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取分享内容并加载分享二维码
     */
    private void loadShareQrcode() {
        // Sends the fixed type codes "28" and "6" with the post id and clubId; the response
        // supplies the share URL and the share record id.
        UMShareUtils.queryShareContent(thisActivity, "28", dynamicInfo.dynamicid, "6", clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleShareResult((ShareResponse) baseResponse);
            }

            public void handleShareResult(ShareResponse baseResponse) {
                ShareResponse.ResultEntity entity = baseResponse.getResult();
                // A null result leaves the record id unset and the QR view empty.
                if (entity != null) {
                    shareRecordId = entity.getShareRecodeId();
                    // getQrcode builds the QR code from the share URL and the record id, and its
                    // callback's first argument is cast to a file path string.
                    ShareUtils.getQrcode(thisActivity, baseResponse.getResult().getShareUrl(), shareRecordId, new ShareDataCallBack() {
                        @Override
                        public void onSuccess(Object o, String s) {
                            showQrcodeImage((String) o, s);
                        }

                        public void showQrcodeImage(String qrcodePath, String qrcodeFile) {
                            // The decode and setImageBitmap are posted to the UI thread, because
                            // views may only be touched there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null path leaves the QR view as it is.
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

    @Override
    protected DynamicPresenter createPresenter() {
        // The presenter gets this activity as its DynamicDetailView, so getDynamicDetail answers
        // into setDynamicDetail.
        return new DynamicPresenter(thisActivity, this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        // The progress dialog is dismissed as soon as the platform share begins.
        ProgressUtils.dismissProgress();
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // After the toast the share is reported for dynamicId; only once the server accepts it is
        // a DynamicChangePraiseEvent posted, carrying the list position, the value 5 and the
        // dynamic type from the intent.
        ToastUtils.showShort("分享成功");
        DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 5, dynamicType));

            }
        });
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> list, int page, boolean loadMoreEnable) {

    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> list, int page, boolean loadMoreEnable) {

    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicInfo, String tips) {
        // Binds only when tips is "load_success" and the post is non-null; any other answer leaves
        // the page unbound with the share list hidden.
        if (tips.equals("load_success") && dynamicInfo != null) {
            this.dynamicInfo = dynamicInfo;
            bindDynamicInfo();
        }
    }

    @Override
    public void addCommentResult(boolean result, AddCommentResponse baseResponse) {

    }

    @Override
    public void addPraiseResult(boolean result, String errorMsg) {

    }

    @Override
    public void deletePraiseResult(boolean result, String errorMsg) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Cases 0 to 6 follow the order of the share name array; 0 to 4 go to SHARE_MEDIA
        // platforms with codes "1", "2", "4", "5" and "0", 5 saves the image and 6 opens the
        // system share sheet.
        switch (position){
            case 0://微信好友
                shareWithPlatform(SHARE_MEDIA.WEIXIN, "1");
                break;
            case 1://朋友圈
                shareWithPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case 2://QQ
                shareWithPlatform(SHARE_MEDIA.QQ, "4");
                break;
            case 3://空间
                shareWithPlatform(SHARE_MEDIA.QZONE, "5");
                break;
            case 4://微博
                shareWithPlatform(SHARE_MEDIA.SINA, "0");
                break;
            case 5://保存到手机
                saveScreenshot();
                break;
            case 6://系统分享
                shareScreenshotBySystem();
                break;
            default:
                break;
        }
    }

    /**
     * 截图并使用系统分享功能分享
     */
    private void shareScreenshotBySystem() {
        // Captures the full scroll content, not just the visible part, as one bitmap; a null
        // bitmap ends the method without sharing.
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (bitmap != null) {
            // The file is named from "dynamic" plus the post id under PICTURE_ROOT; the returned
            // path is used at once, and the callbacks only dismiss the progress dialog.
            String path = ShareUtils.savePicByTime(bitmap, FileConstants.PICTURE_ROOT, "dynamic" + dynamicInfo.dynamicid, new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                new MySystemShare.Builder(this)
                        .setContentType("image/*")
                        .setShareFileUri(uri)
                        .setTitle("")
                        .build()
                        .shareBySystem();
            }
        }
    }

    /**
     * 保存分享长图到本地
     */
    private void saveScreenshot() {
        // The progress dialog is shown before the capture and closed by the save callbacks.
        ProgressUtils.showProgress(thisActivity, "图片保存中...");
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if (bitmap != null) {
            String path = ShareUtils.savePicByTime(bitmap, FileConstants.PICTURE_ROOT, "dynamic" + dynamicInfo.dynamicid, new ShareUtils.SaveBitmapToLocalCallBack() {
                @Override
                public void success() {
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void failed() {
                    ProgressUtils.dismissProgress();
                }
            });
            if (!TextUtils.isEmpty(path)) {
                ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success)+"\n"+path);
                // The media-scanner broadcast registers the new file so it shows up in the device
                // gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * 根据平台分享
     */
    private void shareWithPlatform(SHARE_MEDIA platform, String shareType) {
        // DoubleUtils drops rapid repeated taps; each accepted tap captures the card again and
        // shares it with the current shareRecordId, with this activity receiving the onUMShare
        // callbacks.
        if (!DoubleUtils.isFastDoubleClick()) {
            Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
            if (bitmap != null) {
                UMShareUtils.shareImageBitmap(thisActivity, bitmap, platform, shareRecordId, this);
            }

        }
    }
}
