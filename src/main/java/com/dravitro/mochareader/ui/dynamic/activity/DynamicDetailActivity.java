/*
 * Shows one feed post with its media, likers, hot comments and a paged list of latest comments. It
 * also handles liking, collecting, sharing, following, club membership, reporting, deleting and
 * commenting. initUI reads the intent and requests the post; setDynamicDetail then builds the
 * list, binds the header, builds the more menu and fetches hot comments, whose completion loads
 * the first latest page. Rich comments go from onPublishClick through sequential uploads in
 * setUpLoadResult to addDynamicComment, and addCommentResult inserts the new comment locally.
 * Reply and like targets are fields that a click sets and a later asynchronous result reads.
 * DynamicChangePraiseEvent is posted to other screens and is also received back here.
 */
package com.dravitro.mochareader.ui.dynamic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.main.TaskPocketShareEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ActionModeCallbackInterceptor;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowCommentClickListener;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.RainView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.preview.NineGridViewClickAdapter;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.DynamicDetailCommentAdapter;
import com.dravitro.mochareader.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.dravitro.mochareader.ui.dynamic.presenter.DynamicPresenter;
import com.dravitro.mochareader.ui.dynamic.view.DynamicDetailView;
import com.dravitro.mochareader.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.presenter.FansPresenter;
import com.dravitro.mochareader.ui.mine.view.FansView;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.dravitro.mochareader.util.KeyBoardUtil;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.dravitro.mochareader.widget.dialog.EditorKeyboardDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * 动态详情
 */
@Route(path = "/app/activity/dynamicdetail")
public class DynamicDetailActivity extends BaseActivity<DynamicPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener,
        FileUploadView,
        UMShareUtils.UMShareResultCallBack,
        MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener,
        KeyBoardDialog.SendListener, DynamicDetailView, DynamicDetailCommentViewHolder.DynamicItemClick, FansView, EditorKeyboardDialog.ClickCallBackListener
        , RecyclerArrayAdapter.OnLoadMoreListener, ScreenAutoTracker {
    /**
     * Message codes for the playback countdown. Neither handler built in initPlayerHandlers reads
     * msg.what, so the codes only tag messages and the loop behaves the same whichever code a
     * message carries.
     */
    private static final int MSG_PLAY_START = 0x112;
    private static final int MSG_PLAY_TICK = 0x113;
    /**
     * 标题
     */
    private TitleBarLayout titleBar;
    /**
     * 评论列表
     */
    private EasyRecyclerView recyclerView;
    /**
     * Hot-comment list that lives inside the header view. It is looked up in initHeaderView and
     * gets hotCommentAdapter, which has no header row, so a data index there equals its adapter
     * position.
     */
    private EasyRecyclerView hotCommentRecycler;
    /**
     * 下拉刷新布局
     */
    private RefreshLayout refreshLayout;
    /**
     * The comment input is not focusable, so taps reach onClick and open the editor dialog. Its
     * text changes only through onKeyboardTextChange or after a send. Its emptiness enables the
     * send button in afterTextChanged and decides whether resetReplyState may drop the reply
     * target.
     */
    private EditText commentEdit;
    private TextView sendText;
    private CircleImageView headImage;
    /**
     * 点赞
     */
    private ImageView likeIcon;
    /**
     * 更多
     */
    private ImageView moreIcon;
    /**
     * 分享
     */
    private ImageView shareIcon;
    /**
     * 评论
     */
    private ImageView commentIcon;
    /**
     * 麦克风
     */
    private ImageView playIcon;
    /**
     * 麦克风状态
     */
    private ImageView voiceStateIcon;
    /**
     * 收藏
     */
    private ImageView collectIcon;
    /**
     * 关注状态
     */
    private TextView focusStateText;
    /**
     * 俱乐部ICON
     */
    private ImageView clubIcon;
    /**
     * 俱乐部名称
     */
    private TextView clubNameText;
    /**
     * 俱乐部人数
     */
    private TextView clubMemberText;
    /**
     * 加入俱乐部按钮
     */
    private TextView joinStateText;
    /**
     * 来自俱乐部
     */
    private TextView fromClubNameText;
    /**
     * 最新评论数量
     */
    private TextView newCommentNumText;
    /**
     * 热门评论数量
     */
    private TextView hotCommentNumText;
    /**
     * 分享数
     */
    private TextView shareCountText;
    /**
     * 点赞列表
     */
    private LinearLayout likeRootLayout;
    /**
     * 点赞头像列表
     */
    private LinearLayout likeChildLayout;
    /**
     * 语音地址
     */
    private String audioLink;
    /**
     * 剩余时长
     */
    private int voiceTimeLeft;
    /**
     * 总时长
     */
    private int voiceTotalTime;

    /**
     * Background thread and the two handlers of the one-second countdown loop. initPlayerHandlers
     * creates them at each playback start, and stopPlayAnimation quits the thread and drops both
     * handlers so a stopped clip leaves no pending tick.
     */
    private HandlerThread playerThread;
    private Handler playerHandler;
    private Handler uiHandler;
    /**
     * Created once in initUI and set to null by releasePlayer in onDestroy. playMediaPlayer,
     * onCompletion and the countdown handler all dereference it.
     */
    private MediaPlayerUtil mediaPlayer;
    /**
     * Both animations are loaded once in initUI. fadeAnimation runs on the reading block once
     * playback is prepared, and rotateAnimation spins the state icon while the clip loads;
     * resetVoiceStateIcon and stopPlayAnimation clear them.
     */
    private AlphaAnimation fadeAnimation;
    private RotateAnimation rotateAnimation;
    /**
     * Countdown ticks since playback started. playMediaPlayer zeroes it, and the UI handler starts
     * the microphone frame animation only on the tick where it is still 0.
     */
    int playTick;
    /**
     * Soft-keyboard height in pixels, written by the layout listener that observeKeyboardHeight
     * installs. The comment list's touch listener hides the keyboard only while this is above 150.
     */
    private int keyboardHeight;
    /**
     * Classifies the post for the share analytics report by what it carries. Audio with images
     * gives photoAudio, audio alone gives audio, images with text give photoText, images alone
     * give photo, and anything else gives text. An img field holding the literal string "null"
     * counts as no image, as in initHeaderView. Example: empty audioLink, img "a.jpg" and empty
     * content yield photo, which is sent with the post id and the source dynamicDetail.
     */
    private void reportShareSource(DynamicDetailResponse.DynamicInfoEntity dynamicInfo) {
        String newsLabel="text";
        if (!TextUtils.isEmpty(dynamicInfo.audioLink)) {
            if (!TextUtils.isEmpty(dynamicInfo.img)&&!dynamicInfo.img.equals("null")) {
                newsLabel = "photoAudio";
            } else {
                newsLabel = "audio";
            }
        } else {
            if (!TextUtils.isEmpty(dynamicInfo.img)&&!dynamicInfo.img.equals("null")) {
                if (!TextUtils.isEmpty(dynamicInfo.content)) {
                    newsLabel = "photoText";
                } else {
                    newsLabel = "photo";
                }
            } else {
                newsLabel = "text";
            }
        }
        ReportShareEventUtils.reportShareNewsLabelSourceClick(thisActivity, dynamicInfo.dynamicid, newsLabel, "dynamicDetail");

    }

    /**
     * Frame animation taken from the play icon's background in startMicAnimation;
     * stopPlayAnimation stops it when it is running.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Copies the current draft into keyBoardDialog before showing it, so the dialog opens with the
     * same text. Does nothing while keyBoardDialog is null.
     */
    private void showKeyBoardDialog() {
        if (keyBoardDialog != null) {
            keyBoardDialog.setText(commentEdit.getText().toString());
            keyBoardDialog.show(getSupportFragmentManager(), "comment");
        }
    }

    /*评论列表适配器*/
    private DynamicDetailCommentAdapter commentAdapter;
    /**
     * commentAdapter holds the latest comments and carries headerView as its single header row, so
     * its adapter positions are one past its data indexes. hotCommentAdapter sits inside that
     * header; it is created once in initHeaderView and reused across refreshes.
     */
    private DynamicDetailCommentAdapter hotCommentAdapter;

    /**
     * The loaded post, null until setDynamicDetail succeeds; click paths guard on it because the
     * title-bar actions exist before it arrives. Local changes such as likes, collect, focus and
     * counts are written into it directly instead of being refetched.
     */
    private DynamicDetailResponse.DynamicInfoEntity dynamicInfo;
    private String dynamicId;
    /**
     * Reply target chosen by clickRoot. selectedCommentPosition is a data index into the list that
     * commentType names. The send, report and delete paths and addCommentResult read these fields;
     * resetReplyState and the comment icon clear them.
     */
    private DynamicCommentResponse.ListEntity selectedComment;
    private int selectedCommentPosition = 0;
    /**
     * 0 评论动态 1 回复最新评论 2 回复热门评论
     */
    private int commentType = 0;

    /**
     * Text of the comment last sent: submitComment stores formatted plain text and onPublishClick
     * stores editor HTML. addCommentResult reuses it to build the local row, because the response
     * supplies only the new comment id.
     */
    private String commentContent;

    /**
     * Both values come from the intent. Every DynamicChangePraiseEvent this screen posts carries
     * them so the originating list can find and update its row, and onMainEventBus also matches
     * incoming events against dynamicType.
     */
    private String dynamicType;
    private int listPosition;

    /**
     * moreDialog is rebuilt by initMoreDialog after each successful load and stays null until
     * then. reportDialog is built once in initReportDialog and serves both comment reports and
     * club-manager comment deletions.
     */
    private CommonDialog moreDialog;
    private CommonDialog reportDialog;
    private MyShareDialog shareDialog;
    private KeyBoardDialog keyBoardDialog;
    private EditorKeyboardDialog editorDialog;
    /**
     * isScrollToComment comes from the intent's isScroll extra; when set, the first header bind
     * scrolls past the post body and opens the editor. A pull-to-refresh sets isRefreshing, and
     * later header binds then skip that step.
     */
    private boolean isScrollToComment;
    private boolean isRefreshing;
    /**
     * 是否正在回复评论
     */
    private boolean isReplying;
    /**
     * 分享来源（2 为口袋书房任务）
     */
    private int shareType;

    /**
     * Supplies this activity to the base class. initTitleBar reads colours through it and
     * getScreenUrl reports its simple class name.
     */
    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * Starts the screen without the isScroll and clubId extras, so initUI reads false and null for
     * them. The position extra becomes listPosition and is echoed back in change events.
     */
    public static void startActivity(Context context,String dynamicId, int position,String dynamicType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", position);
        intent.putExtra("dynamicType", dynamicType);
        context.startActivity(intent);
    }

    /*编辑内容图片列表*/
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Drives follow and unfollow and reports back through setAddFocus and setRemoveFocus; it is
     * detached in onDestroy.
     */
    private FansPresenter fansPresenter;

    /**
     * Uploads one image per call and answers through setUpLoadResult, which starts the next
     * upload.
     */
    private FileUploadPresenter fileUploadPresenter;

    /**
     * Same as the Context variant plus isScroll, which makes the first load jump to the comments
     * and open the editor.
     */
    public static void startActivity(Activity activity, String dynamicId, int position, String dynamicType, boolean isScroll) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", position);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("isScroll", isScroll);
        activity.startActivity(intent);
    }

    /**
     * Variant that also passes clubId. initUI stores it in the public clubId field, and the share
     * dialog and the card-share screen receive it, apart from the post's own dynamicInfo.clubId.
     */
    public static void startActivity(Activity activity, String dynamicId, int position, String dynamicType,String clubId, boolean isScroll) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", position);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("clubId", clubId);
        intent.putExtra("isScroll", isScroll);
        activity.startActivity(intent);
    }

    /**
     * 待上传图片文件的列表
     */
    private List<String> uploadImgFiles = new ArrayList<>();
    /**
     * 已上传好的图片地址列表
     */
    private List<String> uploadedImgUrlList=new ArrayList<>();
    /**
     * 已上传图片地址的字符串
     */
    private String uploadedImgIds="";
    /**
     * 上传文件标识
     */
    private int uploadIndex;
    /**
     * Last exit-club confirmation; each leave attempt in toggleJoinClub replaces it.
     */
    private PromptCenterDialog promptDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * rootLayout is the view that observeKeyboardHeight measures; rainView is the festival overlay
     * started by showFestivalRain.
     */
    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    private RainView rainView;
    /**
     * Reads the intent extras before building anything, because the share dialog and the event
     * posts depend on them. The comment field is made unfocusable and not long-clickable so it
     * acts as a button that opens the editor. On API 23 and later its selection action mode goes
     * to ActionModeCallbackInterceptor. The detail request goes out before initRefreshLayout
     * assigns refreshLayout, and the failure branch of setDynamicDetail uses refreshLayout, so
     * that callback must arrive after initUI returns.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        commentEdit = findViewById(R.id.et_comment);
        commentEdit.addTextChangedListener(this);
        commentEdit.setOnClickListener(this);
        commentEdit.setFocusable(false);
        commentEdit.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commentEdit.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
        sendText = findViewById(R.id.t_send);
        expandIcon = findViewById(R.id.img_expand);
        // The expand icon starts visible. It is hidden while a reply is in progress, because
        // replies open the editor without the image button.
        expandIcon.setVisibility(View.VISIBLE);
        expandIcon.setOnClickListener(this);
        sendText.setOnClickListener(this);
        rootLayout = findViewById(R.id.ll_main_root);
        bottomLayout = findViewById(R.id.ll_bottom);
        rainView = findViewById(R.id.rain_view);
        // topLayout is the sticky section label above the list. It must be found here, because
        // initTitleBar posts a runnable that offsets it below the title bar.
        topLayout=findViewById(R.id.ll_top);
        topTitleText=findViewById(R.id.t_temp_top);
        topCountText=findViewById(R.id.t_temp_top_num);

        listPosition = getIntent().getIntExtra("position", 0);
        dynamicType = getIntent().getStringExtra("dynamicType");
        dynamicId = getIntent().getStringExtra("dynamicId");
        isScrollToComment = getIntent().getBooleanExtra("isScroll", false);
        clubId = getIntent().getStringExtra("clubId");

        // A value of 2 makes a successful platform share also post TaskPocketShareEvent in
        // onUMShareSuccess; any other value is only passed on through shareDialog.setShareType.
        shareType = getIntent().getIntExtra("share_type" ,0);

        //初始化语音播放器
        mediaPlayer = new MediaPlayerUtil();

        // The share dialog reports back to this activity in three ways: platform share results,
        // the card-share click and the share-to-club click.
        shareDialog=new MyShareDialog(thisActivity,"type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);
        // One editor dialog serves new comments, replies and the expanded draft. Its image, close
        // and publish callbacks land on this activity, and onDestroy detaches them.
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.2f);
        editorDialog.setClickCallBackListener(this);

        fadeAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(thisActivity, R.anim.anim_play_alpha);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(thisActivity, R.anim.anim_play_rotate);

        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
        fileUploadPresenter=new FileUploadPresenter(this,thisActivity);

        initReportDialog();
        initTitleBar();
        requestDynamicDetail();
        initRefreshLayout();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * Builds the comment-level dialog; reason picks arrive in selectReportPosition. isClubHeader
     * is read at pick time: a club manager's pick deletes selectedComment with that reason, and
     * anyone else's pick reports it. selectPosition is left empty because showCommentPopup opens
     * this dialog only through showReportDialog or showDeleteDialog.
     */
    private void initReportDialog() {
        reportDialog = new CommonDialog(thisActivity, null);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {
            }

            @Override
            public void selectReportPosition(int position, String content) {
                if (isClubHeader) {
                    deleteComment(content);
                } else {
                    reportDialog.dismiss();
                    if(selectedComment!=null){
                        // The report carries the comment id, its author, two fixed codes and the
                        // reason encoded by Utils.encodeString. The dialog is dismissed before the
                        // request, so a failed report shows no success toast.
                        ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity){

                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }
                        });

                    }

                }
            }
        });
    }

    /**
     * 是否书会管理主贴
     */
    public boolean isClubHeader;

    /**
     * Chooses one of four menu arrays. On a club-managed post (isClubHeader) the menu is
     * dynamic_detail_leader2 when isClubRecommend is "2" and dynamic_detail_leader otherwise.
     * Other viewers get dynamic_detail_user2 for their own post and dynamic_detail_user for anyone
     * else's. Before the post loads it does nothing, which leaves moreDialog null and the
     * title-bar more action inert. The callbacks re-check the same conditions at click time, so
     * after modifyClubRecommend swaps the list, clicks reach the matching handler.
     */
    private void initMoreDialog() {
        if (dynamicInfo != null) {
            List<String> list;
            if(isClubHeader){
                if(dynamicInfo.isClubRecommend.equals("2")){//书会推荐
                    list=Arrays
                            .asList(getResources().getStringArray(R.array.dynamic_detail_leader2));
                }else{//书会管理
                    list=Arrays
                            .asList(getResources().getStringArray(R.array.dynamic_detail_leader));
                }
            }else{
                if (dynamicInfo.userid
                        .equals(SPConfig.getUserInfo(thisActivity, "userid"))) {//自己的动态
                    list = Arrays
                            .asList(getResources().getStringArray(R.array.dynamic_detail_user2));
                } else {
                    list = Arrays
                            .asList(getResources().getStringArray(R.array.dynamic_detail_user));
                }
            }
            moreDialog = new CommonDialog(thisActivity, list, true);
            moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
                @Override
                public void selectPosition(int position, String content) {
                    if (isClubHeader) {
                        if(dynamicInfo.isClubRecommend.equals("2")){//已推荐
                            onRecommendMenuSelected(position, content);
                        }else{
                            onLeaderMenuSelected(position, content);
                        }
                    } else {
                        onUserMenuSelected(position, content);
                    }
                }

                // Reason pick from the dialog's second stage (showReport or showDelete): a club
                // manager deletes the post with that reason, and anyone else reports it.
                @Override
                public void selectReportPosition(int position, String content) {
                    if (isClubHeader) {
                        deleteDynamic(content);
                    } else {
                        reportDynamic(content);
                    }
                }
            });
        }
    }

    /**
     * 举报
     *
     * @param content
     */
    private void reportDynamic(String content) {
        // Reports the whole post with its author and the encoded reason, and closes the more menu
        // at once without waiting for the response. Skipped when the post has not loaded.
        if (dynamicInfo != null) {
            ApiUtils.report(thisActivity, dynamicId, dynamicInfo.userid, "1", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
            dismissMoreDialog();
        }

    }

    /**
     * Plain user menu, where only the first item acts. On one's own post it deletes at once with
     * an empty reason; otherwise it switches the dialog to its report-reason list, whose pick
     * comes back through selectReportPosition.
     */
    private void onUserMenuSelected(int position, String content) {
        switch (position) {
            case 0:
                if(dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))){
                    deleteDynamic("");
                }else{
                    moreDialog.showReport();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Club-manager menu for a post not yet recommended. Item 0 recommends it. Item 1 deletes one's
     * own post at once; for someone else's post it shows the delete-reason list, whose pick
     * reaches deleteDynamic through selectReportPosition.
     */
    private void onLeaderMenuSelected(int position, String content) {
        switch (position) {
            case 0:
                dismissMoreDialog();
                modifyClubRecommend("2");
                break;
            case 1:
                if(dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))){
                    deleteDynamic("");
                }else{
                    moreDialog.showDelete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 书会推荐或取消推荐
     *
     * @param clubRecommend
     */
    private void modifyClubRecommend(String clubRecommend) {
        // Sends a JSON edit of isClubRecommend for this post: "2" recommends and "1" withdraws.
        // Only on success does the local flag change; recommending also adds points for the
        // author. The menu items are then swapped so the next open offers the opposite action
        // without a reload.
        String content = buildRecommendJson(clubRecommend);
        ApiUtils.modifydynamic(thisActivity, dynamicId, content, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (clubRecommend.equals("1")) {
                    dynamicInfo.isClubRecommend = "1";
                    ToastUtils.showShort("取消成功");
                } else {
                    dynamicInfo.isClubRecommend = "2";
                    ToastUtils.showShort("推荐成功");
                    ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, "3", dynamicInfo.userid);
                }
                if(isClubHeader){
                    List<String> menuList;
                    if(dynamicInfo.isClubRecommend.equals("2")){//书会推荐
                        menuList=Arrays
                                .asList(getResources().getStringArray(R.array.dynamic_detail_leader2));
                    }else{//书会管理
                        menuList=Arrays
                                .asList(getResources().getStringArray(R.array.dynamic_detail_leader));
                    }
                    moreDialog.setNewListData(menuList);
                }

            }
        });
    }

    /**
     * 生成推荐状态的修改参数
     *
     * @param clubRecommend
     * @return
     */
    private String buildRecommendJson(String clubRecommend) {
        // Wraps the value as a one-field JSON object, e.g. "2" becomes {"isClubRecommend":"2"}. If
        // put throws, the empty object {} is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isClubRecommend", clubRecommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 删除动态
     *
     * @param content 不为空则为管理员删除
     */
    private void deleteDynamic(String content) {
        // Deletes the post as the logged-in user. An empty content is the author's own deletion; a
        // non-empty one is a manager's reason. On success it posts status 2 with listPosition and
        // dynamicType so the originating list can drop the row, then finishes the screen. The
        // manager branch only logs.
        ApiUtils.deleteDynamic(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"), SPConfig.getUserInfo(thisActivity, "sessionid"), dynamicId, content, new DefaultObserver<BaseResponse>(thisActivity) {

            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 2, dynamicType));
                if (!TextUtils.isEmpty(content)) {
                    if (dynamicInfo != null) {
                        LogUtils.i("zjz", "管理员删除上报积分");
                    }

                }
                finish();
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
            }
        });
    }

    /**
     * Menu for a post that is already recommended: item 0 withdraws the recommendation and closes
     * the menu while the request is in flight.
     */
    private void onRecommendMenuSelected(int position, String content) {
        switch (position) {
            case 0:
                modifyClubRecommend("1");
                dismissMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 收藏帖子
     */
    private void collectDynamic() {
        // Adds the post to favourites and closes the menu. Unlike toggleCollect, it leaves
        // userCollectStatus and the collect icon unchanged.
        ApiUtils.addCollect(thisActivity, "2", dynamicId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("收藏成功");
            }
        });
        dismissMoreDialog();
    }

    /**
     * 隐藏更多弹框
     */
    private void dismissMoreDialog() {
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
        }
    }

    /**
     * Pull-to-refresh waits 200 ms, marks isRefreshing and reloads the post. The indicator is
     * closed by setCommentList or by the failure branch of setDynamicDetail, so it stays open
     * until one of them runs.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing=true;
                        requestDynamicDetail();
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Silently skipped when the presenter is gone or dynamicId is empty; otherwise the presenter
     * answers through setDynamicDetail.
     */
    private void requestDynamicDetail() {
        if (mvpPresenter != null) {
            if (!TextUtils.isEmpty(dynamicId)) {
                mvpPresenter.getDynamicDetail(dynamicId);
            }
        }
    }

    //动态详情获取到之后，获取热门评论列表
    private void requestHotComments() {
        // Fetches the hot comments for the post. An empty or missing list hides the block and
        // clears hasHotComments, and the scroll listener then shows only the latest-comment label.
        // hotCommentCount is the size of the returned list, not a server total.
        ApiUtils.queryHotComment(thisActivity, "", "", "1", dynamicId, new DefaultObserver<DynamicCommentResponse>(thisActivity) {
            @Override
            public void onSuccess(DynamicCommentResponse response) {
                if (response.list == null || response.list.size() == 0) {
                    hasHotComments=false;
                    hotCommentLayout.setVisibility(View.GONE);
                    return;
                }
                hotCommentLayout.setVisibility(View.VISIBLE);
                hasHotComments=true;
                hotCommentAdapter.clear();
                hotCommentAdapter.addAll(response.list);
                hotCommentAdapter.notifyDataSetChanged();
                hotCommentCount=response.list.size();
                hotCommentNumText.setText("("+String.valueOf(hotCommentCount)+")");

            }

            @Override
            public void onFail(DynamicCommentResponse baseResponse) {
                super.onFail(baseResponse);
                hotCommentLayout.setVisibility(View.GONE);
            }

            // The first latest-comment page is requested from onComplete, so it follows the
            // hot-comment call instead of running beside it. It reads dynamicInfo.dynamicid, which
            // is set because this request starts from setDynamicDetail.
            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpPresenter != null) {
                    mvpPresenter.requestDynamicCommentList(dynamicInfo.dynamicid, "1");
                }

            }
        });
    }

    /**
     * Recomputes the keyboard height on every layout pass as screen height minus (visible bottom
     * minus status-bar top minus virtual navigation bar). Example with a 2340 px screen, an 80 px
     * status bar and no navigation bar: with the keyboard up, r.bottom 1400 gives
     * 2340-(1400-80)=1020. With the keyboard down, r.bottom 2340 gives 80, below the 150 threshold
     * used by the list's touch listener.
     */
    private void observeKeyboardHeight() {
        rootLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override

                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //获取当前界面可视部分
                        rootLayout.getWindowVisibleDisplayFrame(r);

                        int statusBarHeight = getStatusBarHeight();
                        //获取屏幕的高度
                        int screenHeight = rootLayout.getRootView().getHeight();

                        //沉浸式状态栏时r.top为0，改用状态栏高度
                        if (r.top != statusBarHeight) {
                            r.top = statusBarHeight;
                        }
                        //计算键盘高度
                        int keyboardHeight = screenHeight
                                - (r.bottom - r.top - Utils.getVirtualKeyboardHeight());
                        // The local variable shadows the field, hence the qualified
                        // DynamicDetailActivity.this.keyboardHeight in the store.
                        if (keyboardHeight != DynamicDetailActivity.this.keyboardHeight) {
                            DynamicDetailActivity.this.keyboardHeight = keyboardHeight;
                        }

                    }
                });
    }
    /**
     * Cached top offsets of the hot-comment block and the latest-comment placeholder inside the
     * header, refreshed on every scroll. A value of 0 is treated as not yet laid out.
     */
    private int hotCommentsTop;
    private int newCommentsTop;
    /**
     * Post body inflated by the first initHeaderView and reused by later binds; it becomes the
     * header row of whichever commentAdapter is current.
     */
    private View headerView;
    private NineGridView nineGridView;
    private LinearLayout bookLayout;
    private ImageView bookCoverImage;
    private ImageView positionIcon;
    private TextView bookNameText;
    private TextView bookAuthorText;
    private TextView bookTypeText;
    private TextView nameText, timeText, locationText;
    private TextView likeCountText, commentCountText;
    private LinearLayout headerRootLayout;
    private LinearLayout hotCommentRootLayout;
    /**
     * 热门评论整体容器
     */
    private LinearLayout hotCommentLayout;
    /**
     * 最新评论占位容器
     */
    private LinearLayout newCommentTempLayout;
    private ExpandableTextView contentText;
    private ImageView expandIcon;
    private LinearLayout positionLayout;
    private RelativeLayout readingLayout;
    private TextView readTimeText;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private ImageView identifyIcon;
    /**
     * hasHotComments mirrors whether the hot block is shown. hotCommentCount and newCommentCount
     * feed the sticky label; newCommentCount starts at the post's commentTimes and grows by one
     * per successful comment.
     */
    private boolean hasHotComments;
    private int hotCommentCount;
    private int newCommentCount;
    /**
     * 顶部评论类型容器
     */
    private LinearLayout topLayout;
    /**
     * 顶部评论类型名称、数量
     */
    private TextView topTitleText,topCountText;
    /**
     * Layout manager of the latest list, recreated by each initCommentListView. The scroll
     * listener and the scroll-to-comments offset both use it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Binds the loaded post into the header. The first call inflates headerView and wires its
     * clicks; every call rebinds the data, so a refresh updates it in place. It needs dynamicInfo
     * and, for the addHeader step, commentAdapter, which is why setDynamicDetail calls
     * initCommentListView first. The club card, follow button, text, images, book card, likers and
     * voice block are each shown or hidden from the post fields.
     */
    private void initHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_dynamic_detail_header, null);
            hotCommentRecycler = headerView.findViewById(R.id.easyRecyclerview_hot_comment);
            headerRootLayout=headerView.findViewById(R.id.ll_root);
            nineGridView = headerView.findViewById(R.id.nine_gridview);
            headImage = headerView.findViewById(R.id.img_head);
            likeIcon = headerView.findViewById(R.id.img_like);
            moreIcon = headerView.findViewById(R.id.img_more);
            shareIcon = headerView.findViewById(R.id.img_share);
            hotCommentLayout = headerView.findViewById(R.id.ll_hot_comment);
            bookLayout = headerView.findViewById(R.id.ll_book_root);
            positionLayout = headerView.findViewById(R.id.ll_position);
            bookCoverImage = headerView.findViewById(R.id.img_book);
            positionIcon = headerView.findViewById(R.id.img_position);
            hotCommentRootLayout=headerView.findViewById(R.id.ll_hot_comment_root);
            newCommentTempLayout = headerView.findViewById(R.id.ll_new_comment_temp);
            bookNameText = headerView.findViewById(R.id.t_book_name);
            bookAuthorText = headerView.findViewById(R.id.t_book_author);
            bookTypeText = headerView.findViewById(R.id.t_book_type);
            nameText = headerView.findViewById(R.id.t_name);
            contentText=headerView.findViewById(R.id.t_content);
            timeText = headerView.findViewById(R.id.t_time);
            likeCountText = headerView.findViewById(R.id.t_like);
            headImage.setOnClickListener(this);
            likeIcon.setOnClickListener(this);

            commentCountText = headerView.findViewById(R.id.t_comment);
            commentIcon = headerView.findViewById(R.id.img_comment);
            playIcon = headerView.findViewById(R.id.img_play);
            voiceStateIcon = headerView.findViewById(R.id.img_state);
            collectIcon = headerView.findViewById(R.id.img_collect);
            commentIcon.setOnClickListener(this);

            moreIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            collectIcon.setOnClickListener(this);
            locationText = headerView.findViewById(R.id.t_location);
            readingLayout = headerView.findViewById(R.id.rl_reading);
            readTimeText = headerView.findViewById(R.id.t_read_time);
            emptyLayout = headerView.findViewById(R.id.ll_empty_null);
            emptyImage = headerView.findViewById(R.id.img_null);
            identifyIcon = headerView.findViewById(R.id.img_identify);
            focusStateText = headerView.findViewById(R.id.t_focus_state);
            clubIcon = headerView.findViewById(R.id.img_club_icon);
            clubNameText = headerView.findViewById(R.id.t_club_name);
            clubMemberText = headerView.findViewById(R.id.t_club_member);
            clubLayout = headerView.findViewById(R.id.rl_club);
            joinStateText = headerView.findViewById(R.id.t_join_state);
            fromClubNameText = headerView.findViewById(R.id.t_from_club_name);
            newCommentNumText=headerView.findViewById(R.id.t_new_comment_num);
            hotCommentNumText=headerView.findViewById(R.id.t_hot_comment_num);
            shareCountText = headerView.findViewById(R.id.t_share);
            likeRootLayout = headerView.findViewById(R.id.ll_like_root);
            likeChildLayout = headerView.findViewById(R.id.ll_like_child);
            readingLayout.setOnClickListener(this);
            joinStateText.setOnClickListener(this);
            focusStateText.setOnClickListener(this);
            fromClubNameText.setOnClickListener(this);
            clubLayout.setOnClickListener(this);
            emptyImage.setImageResource(R.drawable.img_no_comment);
        }

        // A non-empty clubId shows both the club card and the from-club link. For managers the
        // join button is INVISIBLE, which keeps its space in the card; for others, joinClubFlag
        // "2" shows the joined state.
        if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
            clubLayout.setVisibility(View.VISIBLE);
            fromClubNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.clubName)) {
                clubNameText.setText(dynamicInfo.clubName);
                fromClubNameText.setText(dynamicInfo.clubName);
            }
            GlideImageLoader.loadDynamicRoundDefaultCornerImage(dynamicInfo.clubLogo, clubIcon);
            clubMemberText.setText(dynamicInfo.clubMemberNum + "人已加入");
            if(isClubHeader){
                joinStateText.setVisibility(View.INVISIBLE);
            }else{
                joinStateText.setVisibility(View.VISIBLE);
                setJoinState(dynamicInfo.joinClubFlag.equals("2"));
            }

        } else {
            clubLayout.setVisibility(View.GONE);
            fromClubNameText.setVisibility(View.GONE);
        }
        // The header's own more icon stays hidden; the more menu opens from the title bar instead.
        moreIcon.setVisibility(View.GONE);
        if(dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))){
            //自己不能关注自己
            focusStateText.setVisibility(View.GONE);
        }else{
            focusStateText.setVisibility(View.VISIBLE);
            updateFocusState();
        }

        // Created only once. Its callbacks mirror this activity's handlers for the latest list but
        // set praiseSource 2 and commentType 2, so the shared result handlers update the hot list
        // instead.
        if (hotCommentAdapter == null) {
            hotCommentAdapter = new DynamicDetailCommentAdapter(this, new DynamicDetailCommentViewHolder.DynamicItemClick() {
                @Override
                public void clickHeader(DynamicCommentResponse.ListEntity comment) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (thisActivity != null) {
                            if (!SPConfig.getUserInfo(thisActivity, "userid").equals(comment.userid)) {
                                OtherUserInfoActivity2.startActivity(thisActivity, comment.userid);
                            }
                        }
                    }
                }

                @Override
                public void clickLike(DynamicCommentResponse.ListEntity comment, int position) {
                    likePosition = position;
                    praiseSource = 2;
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (comment.praiseStatus == 1) {
                            mvpPresenter.deletePraise("3",comment.dynamiccommentid,dynamicId);
                        } else {
                            mvpPresenter.addPraise("3",comment.dynamiccommentid,dynamicId);
                        }
                    }
                }

                @Override
                public void clickCommentDetail(DynamicCommentResponse.ListEntity comment, int position) {
                    DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, comment.dynamiccommentid, position, "21");
                }

                @Override
                public void clickRoot(DynamicCommentResponse.ListEntity comment, int position, MotionEvent event, View view) {
                    selectedComment = hotCommentAdapter.getItem(position);
                    commentType = 2;
                    selectedCommentPosition = position;
                    showCommentPopup(event);
                }
            });
        }
        hotCommentRecycler.setAdapter(hotCommentAdapter);
        hotCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotCommentLayout.setVisibility(View.GONE);

        // Topic links in the post text are reported and open search with the topic; other link
        // types are only reported. setNeedExpend(false) shows the whole text.
        if(!TextUtils.isEmpty(dynamicInfo.content)){
            contentText.setNeedExpend(false);
            contentText.setContent(dynamicInfo.content);
            contentText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    ReportShareEventUtils.reportDynamicTopicClick(thisActivity, dynamicId, content);
                    switch (type) {
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(thisActivity, content, 1);
                            break;
                        default:
                            break;

                    }


                }
            });
            contentText.setVisibility(View.VISIBLE);
        }else{
            contentText.setVisibility(View.GONE);
        }

        // identifyFlag "1" shows only the relative time. Any other value shows the badge and, when
        // an identify name exists, puts that name shortened by Utils.replaceStringEnd(8, ...)
        // before the time.
        if("1".equals(dynamicInfo.identifyFlag)){
            identifyIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
            }
        }else{
            identifyIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                if(!TextUtils.isEmpty(dynamicInfo.identifyName)){
                    timeText.setText(Utils.replaceStringEnd(8, dynamicInfo.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                }else{
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                }

            }
        }
        if (!TextUtils.isEmpty(dynamicInfo.nickName)) {
            nameText.setText(dynamicInfo.nickName);
        }
        if (!TextUtils.isEmpty(dynamicInfo.position)) {
            locationText.setText(dynamicInfo.position);
            positionIcon.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionIcon.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }
        commentCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.commentTimes));
        likeCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.praiseTimes));
        shareCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.shareNum));
        // A praiseStatus of 1 means the viewer already liked the post, shown by the main-tone
        // count and the filled icon.
        likeCountText.setTextColor(dynamicInfo.praiseStatus == 1 ? getResources().getColor(R.color.color_main_tone) : getResources().getColor(R.color.color_text2));
        likeIcon.setImageResource(dynamicInfo.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        updateCollectState();
        // Only posts with bigType "2" show the voice block. Here voiceTotalTime and voiceTimeLeft
        // both start at voiceTime seconds, and audioLink gets the clip that playMediaPlayer will
        // play.
        if ("2".equals(dynamicInfo.bigType)) {
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(dynamicInfo.voiceTime + "s");
            voiceTotalTime = voiceTimeLeft = dynamicInfo.voiceTime;
            audioLink = dynamicInfo.audioLink;
        } else {
            readingLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dynamicInfo.headPic)) {
            GlideImageLoader.loadImageToCircleHeader(dynamicInfo.headPic, headImage);
        }

        // img and imgsRatio are parallel "|"-separated lists, and each ratio entry reads
        // WIDTHxHEIGHT. Example: img "a.jpg|b.jpg" with imgsRatio "1080x720|640x640" gives two
        // ImageInfo entries sized 1080x720 and 640x640. A missing or unsplittable entry gets 0x0,
        // and the literal string "null" in img counts as no images.
        if (TextUtils.isEmpty(dynamicInfo.img)||dynamicInfo.img.equals("null")) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);

            List<String> images = new ArrayList<>();
            List<String> imagesSize = new ArrayList<>();
            String[] strings = dynamicInfo.img.split("[|]");
            if(!TextUtils.isEmpty(dynamicInfo.imgsRatio)){
                String[] imgsRatio=dynamicInfo.imgsRatio.split("[|]");
                imagesSize.addAll(Arrays.asList(imgsRatio));
            }
            images.addAll(Arrays.asList(strings));

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(images.get(i));
                info.setBigImageUrl(images.get(i));
                if (imagesSize.size() != 0&&imagesSize.size()>i) {
                    String[] sizeInfo = imagesSize.get(i).split("x");
                    if(sizeInfo.length>1){
                        double sizeWidth = Double.parseDouble(sizeInfo[0]);
                        double sizeHeight = Double.parseDouble(sizeInfo[1]);
                        info.setImageViewWidth((int) sizeWidth);
                        info.setImageViewHeight((int) sizeHeight);
                    }else{
                        info.setImageViewWidth(0);
                        info.setImageViewHeight(0);
                    }

                } else {
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                }
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(thisActivity, imageInfo, dynamicInfo.dynamicid));
            // A single image also sets the grid's aspect ratio from the first size entry.
            // "1080x720" gives 1080/720 = 1.5; a missing or malformed entry gives 1.
            if (images.size()==1) {
                if (imagesSize.size() != 0) {
                    String[] sizeInfo = imagesSize.get(0).split("x");
                    if(sizeInfo.length>1){
                        int sizeWidth = (int) Double.parseDouble(sizeInfo[0]);
                        int sizeHeight = (int) Double.parseDouble(sizeInfo[1]);
                        nineGridView.setSingleImageRatio(sizeWidth*1.0f/sizeHeight);
                    }else{
                        nineGridView.setSingleImageRatio(1f);
                    }
                }
                else{
                    nineGridView.setSingleImageRatio(1f);
                }
            }
        }


        // The book card needs a real bookName ("null" counts as none). bookStatus "1" appends 已完结
        // and "2" appends 连载中 to the type name; other values show the type name alone.
        if (!TextUtils.isEmpty(dynamicInfo.bookName) && !dynamicInfo.bookName.equals("null")) {
            bookLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(dynamicInfo.bookTypeName)){
                if("1".equals(dynamicInfo.bookStatus)){
                    bookTypeText.setText(dynamicInfo.bookTypeName+"·已完结");
                }else if("2".equals(dynamicInfo.bookStatus)){
                    bookTypeText.setText(dynamicInfo.bookTypeName+"·连载中");
                }else{
                    bookTypeText.setText(dynamicInfo.bookTypeName);
                }

                bookTypeText.setVisibility(View.VISIBLE);
            }else{
                bookTypeText.setVisibility(View.GONE);
            }
            GlideImageLoader.loadBookIcon(dynamicInfo.coverImg, bookCoverImage);
            bookNameText.setText(dynamicInfo.bookName);
            bookAuthorText.setText(dynamicInfo.author);
            bookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBookDetail();
                }
            });
        } else {
            bookLayout.setVisibility(View.GONE);
        }
        updateLikeList();

        //不显示热门评论和最新评论的类型
        hotCommentRootLayout.setVisibility(View.GONE);

        // Adds headerView only when the current adapter has no header yet, so repeated binds
        // against the same adapter do not stack copies.
        if (commentAdapter.getHeaderCount() == 0) {
            commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }

        // On a first load with isScroll set, the runnable waits 200 ms for the header layout. It
        // then opens the editor addressed to the author and scrolls row 0 up by the post body's
        // height, which puts the comment sections at the top. For example, a 1200 px body scrolls
        // the header up by 1200 px.
        if (!isRefreshing) {
            if (isScrollToComment) {
                recyclerView.getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("zjz", "root_height=" + headerRootLayout.getHeight());
                        editorDialog.setCommentName(dynamicInfo.nickName);
                        editorDialog.show(getSupportFragmentManager(), "comment");
                        layoutManager.scrollToPositionWithOffset(0,-headerRootLayout.getHeight());
                    }
                }, 200);
            }
        }

    }

    /**
     * Requests storage permission; once granted, it opens the gallery and clears the picker's
     * cache directory. The pick comes back through onActivityResult with code 188.
     */
    private void openPhoto() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGallery();
                PictureFileUtils.deleteCacheDirFile(DynamicDetailActivity.this);
            }
        });

    }

    /**
     * Single-image picker (minimum and maximum one) with the camera on and cropping and
     * compression off, so onActivityResult takes the original path branch. The request code 188
     * must match the case there.
     */
    private void openGallery() {
        PictureSelector.create(DynamicDetailActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode( 1 )
                .previewImage( false )
                .previewVideo( false )
                .enablePreviewAudio( false )
                .isCamera( true )
                .isZoomAnim( true )
                .enableCrop( false )
                .compress( false )
                .synOrAsy( true )
                .glideOverride( 160, 160 )
                .withAspectRatio( 1, 1 )
                .hideBottomControls( false )
                .isGif(  true )
                .freeStyleCropEnabled( true )
                .circleDimmedLayer( false )
                .showCropFrame( true )
                .showCropGrid( true )
                .openClickSound( false )
                .selectionMedia( null)
                .cropCompressQuality( 90 )
                .minimumCompressSize(  100 )
                .forResult( 188 );
    }

    /**
     * Rebuilds the liker strip from praiseUserList on each call. Up to three likers go into a
     * horizontal RecyclerView whose avatar taps open profiles. With four or more, it shows the
     * first four avatars at 28 dp with a -8 dp right margin so they overlap, then a more icon; a
     * tap anywhere opens the full liker list with dynamicId and praiseTimes. Example: three likers
     * give the list, and five give four overlapped avatars plus the icon.
     */
    private void updateLikeList() {
        if(dynamicInfo.praiseUserList==null ||dynamicInfo.praiseUserList.size()==0){
            likeRootLayout.setVisibility(View.GONE);
            return;
        }
        if (dynamicInfo.praiseUserList.size() < 4) {
            // Clears the open-list click that the four-or-more branch set, for when an unlike
            // drops the count below four.
            likeChildLayout.setOnClickListener(null);
            likeChildLayout.removeAllViews();
            RecyclerView likeRecycler = new RecyclerView(this);
            likeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            DynamicLikeListAdapter likeAdapter = new DynamicLikeListAdapter(dynamicInfo.praiseUserList);
            likeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.img_head:
                            DynamicListResponse.ListEntity.PraiseUserListEntity info = (DynamicListResponse.ListEntity.PraiseUserListEntity) likeAdapter.getData().get(position);
                            OtherUserInfoActivity2.startActivity(thisActivity, info.userid);
                            break;
                        default:
                            break;
                    }
                }
            });
            likeRecycler.setAdapter(likeAdapter);
            likeChildLayout.addView(likeRecycler);
        } else {
            likeChildLayout.removeAllViews();
            likeChildLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/activity/DynamicLikeList").withString("dynamicId", dynamicInfo.dynamicid).withInt("memberNum", dynamicInfo.praiseTimes).navigation();
                }
            });
            for (int i = 0; i < 5; i++) {
                if (i != 4) {
                    CircleImageView headView = new CircleImageView(this);
                    headView.setBorderColor(getResources().getColor(R.color.white));
                    headView.setBorderWidth(1);
                    GlideImageLoader.loadImageToCircleHeader(dynamicInfo.praiseUserList.get(i).headPic, headView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28),
                            SizeUtils.dp2px(28));
                    params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                    headView.setLayoutParams(params);
                    likeChildLayout.addView(headView);
                } else {
                    ImageView moreView = new ImageView(this);
                    moreView.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_more));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28),
                            SizeUtils.dp2px(28));
                    params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                    moreView.setLayoutParams(params);
                    likeChildLayout.addView(moreView);
                }
            }
        }
        likeRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh adapter and layout manager on each successful load, so a refresh starts from
     * an empty list that setCommentList fills. The touch listener returns false, so scrolling
     * still works. Each touch also hides a keyboard taller than 150 px and drops an unused reply
     * target.
     */
    private void initCommentListView() {
        layoutManager = new LinearLayoutManager(this);
        commentAdapter = new DynamicDetailCommentAdapter(this, this);
        recyclerView = findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(commentAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardHeight > 150) {
                    KeyboardUtils.hideSoftInput(thisActivity);
                }
                resetReplyState();
                return false;
            }
        });
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Drives the sticky label. Row 0 is the header, so its top plus a section's offset
            // inside it is where that section sits on screen; a sum at or below 0 means the
            // section has reached the top. Example: a header top of -950 and a hotCommentsTop of
            // 900 give -50, so 热门评论 shows. The latest-section check runs after that and wins once
            // it too passes.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view=layoutManager.findViewByPosition(0);
                if(hasHotComments&&hotCommentsTop!=hotCommentLayout.getTop()){
                    hotCommentsTop=hotCommentLayout.getTop();
                }

                if(newCommentsTop!=newCommentTempLayout.getTop()){
                    newCommentsTop=newCommentTempLayout.getTop();
                }
                if(view!=null){
                    if(hasHotComments&&hotCommentsTop!=0){
                        if(view.getTop()+hotCommentsTop <=0){
                            topLayout.setVisibility(View.VISIBLE);
                            topTitleText.setText("热门评论");
                            topCountText.setText("("+hotCommentCount+")");
                        }else{
                            topLayout.setVisibility(View.GONE);
                        }
                        if(view.getTop()+newCommentsTop <=0){
                            topLayout.setVisibility(View.VISIBLE);
                            topTitleText.setText("最新评论");
                            topCountText.setText("("+newCommentCount+")");
                        }
                    }else{
                        // Without hot comments only the latest section can pin the label, and a
                        // newCommentsTop of 0 (not yet measured) keeps the label hidden.
                        if(newCommentsTop!=0){
                            if(view.getTop()+newCommentsTop <=0){
                                topTitleText.setText("最新评论");
                                topCountText.setText("("+newCommentCount+")");
                                topLayout.setVisibility(View.VISIBLE);
                            }else{
                                topLayout.setVisibility(View.GONE);
                            }
                        }else{
                            topLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // Row 0 is entirely off screen here, so the visible rows are latest comments
                    // and their label shows.
                    topLayout.setVisibility(View.VISIBLE);
                    topTitleText.setText("最新评论");
                    topCountText.setText("("+newCommentCount+")");
                }

            }
        });

        // This activity is the load-more listener. Tapping the error footer resumes loading, so a
        // failed page can be retried.
        commentAdapter.setMore(R.layout.view_more, this);
        commentAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // A tap turns the no-more footer back into load-more, so reaching the end
                // asks onLoadMore again, and onLoadMore then checks isMore.
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                commentAdapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Drops the reply target only when the input is empty, so a half-written reply keeps its
     * target. It also restores the expand icon and the post-level hint.
     */
    private void resetReplyState() {
        if (selectedComment != null) {
            if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                if (isReplying) {
                    isReplying = false;
                    expandIcon.setVisibility(View.VISIBLE);
                }
                selectedComment = null;
                selectedCommentPosition = 0;
                commentType = 0;
                replyCommentId = "";
                if (dynamicInfo != null) {
                    commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
                }
            }
        }

    }

    private RelativeLayout clubLayout;
    /**
     * The clubId intent extra, apart from dynamicInfo.clubId; it goes to the share dialog and the
     * card-share screen.
     */
    public String clubId;

    /**
     * Title bar whose share and more actions do nothing until the post loads. The posted runnable
     * runs after layout, when the bar's height is known, and moves the sticky label down by that
     * height so it sits just below the bar.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("动态详情");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                if (dynamicInfo != null)
                    showShareDialog();
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_more_big_black) {
            @Override
            public void performAction(View view) {
                if (moreDialog != null)
                    moreDialog.showDialog();
            }
        });
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                int titleBarHeight = titleBar.getHeight();
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                layoutParams.setMargins(0,titleBarHeight,0,0);
            }
        });
    }

    /**
     * The base class keeps this as mvpPresenter; its results arrive through the DynamicDetailView
     * callbacks below.
     */
    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(thisActivity, this);
    }

    /**
     * Registers for DynamicChangePraiseEvent in onMainEventBus; the matching unregister is in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Send stays disabled for empty or whitespace-only text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0) {
            sendText.setEnabled(false);
        } else {
            sendText.setEnabled(true);
        }
    }

    /**
     * Routes header, bottom-bar and editor clicks. Header views exist only after the post loaded,
     * so the head and like cases read dynamicInfo without a check. Like and comment results come
     * back through addPraiseResult, deletePraiseResult and addCommentResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping one's own avatar does nothing; any other avatar opens that user's profile.
            case R.id.img_head:
                if (thisActivity != null) {
                    if (!SPConfig.getUserInfo(thisActivity, "userid").equals(dynamicInfo.userid)) {
                        OtherUserInfoActivity2.startActivity(thisActivity, dynamicInfo.userid);
                    }
                }
                break;
            case R.id.img_more:
                if (moreDialog != null) {
                    moreDialog.showDialog();
                }
                break;
            case R.id.t_focus_state:
                toggleFocus();
                break;
            case R.id.rl_reading:
                playMediaPlayer();
                break;
            // A praiseStatus of 1 sends an unlike and anything else a like, with target type "1"
            // and no parent id. The fast-double-click guard drops a second tap.
            case R.id.img_like:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (dynamicInfo.praiseStatus == 1) {
                        mvpPresenter.deletePraise("1", dynamicId, "");
                    } else {
                        mvpPresenter.addPraise("1", dynamicId, "");
                    }
                }
                break;
            // Comments on the post itself. An active reply target is dropped together with the
            // draft, then the editor opens addressed to the author with the image button.
            case R.id.img_comment:
                if (dynamicInfo != null) {
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                if (selectedComment != null) {
                                    selectedComment = null;
                                    selectedCommentPosition = 0;
                                    commentType = 0;
                                    replyCommentId = "";
                                    if (dynamicInfo != null) {
                                        commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
                                    }
                                    commentEdit.setText("");

                                }
                                editorDialog.setCommentName(dynamicInfo.nickName);
                                editorDialog.setShowImage(true);
                                editorDialog.show(getSupportFragmentManager(), "comment");
                                if (isReplying) {
                                    isReplying = false;
                                    expandIcon.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }

                    }
                }
                break;
            case R.id.t_from_club_name:
            case R.id.rl_club:
                if (dynamicInfo != null) {
                    ReportShareEventUtils.reportDynamicClubClick(thisActivity, dynamicId,dynamicInfo.clubId);
                    // Reports the click and opens the club page on its first tab for the post's
                    // own clubId.
                    ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", dynamicInfo.clubId).withInt("selectorTabPosition", 0).navigation();

                }
                break;
            case R.id.img_share:
                if (dynamicInfo != null) {
                    showShareDialog();
                }
                break;
            case R.id.img_collect:
                if (dynamicInfo != null) {
                    toggleCollect();
                }
                break;
            // Carries the current draft into the editor as HTML before opening it, so text typed
            // earlier is kept.
            case R.id.img_expand:
                if (dynamicInfo != null) {
                    if(!TextUtils.isEmpty(commentEdit.getText().toString())){
                        editorDialog.setHtml(commentEdit.getText().toString());
                    }
                    editorDialog.setShowImage(true);
                    editorDialog.setCommentName(dynamicInfo.nickName);
                    editorDialog.show(getSupportFragmentManager(), "comment");
                }

                break;
            case R.id.t_join_state:
                if (dynamicInfo != null) {
                    toggleJoinClub();
                }
                break;
            case R.id.et_comment:
                if (dynamicInfo != null) {
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            editorDialog.setCommentName(dynamicInfo.nickName);
                            editorDialog.setShowImage(true);
                            editorDialog.show(getSupportFragmentManager(), "comment");
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                }
                break;
            case R.id.t_send:
                trySendComment();
                break;
            default:
                break;
        }


    }

    /**
     * userCollectStatus "2" means collected. Success flips it locally, redraws the icon and posts
     * status 4 after a removal or 3 after an addition, so the list row can follow.
     */
    private void toggleCollect() {
        if (dynamicInfo.userCollectStatus.equals("2")) {
            ApiUtils.deleteCollect(thisActivity, "2", dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("取消收藏");
                    dynamicInfo.userCollectStatus = "1";
                    updateCollectState();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 4, dynamicType));

                }
            });
        } else {
            ApiUtils.addCollect(thisActivity, "2", dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                    dynamicInfo.userCollectStatus = "2";
                    updateCollectState();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 3, dynamicType));
                }
            });
        }
    }

    /**
     * focusStatus "0" follows, "1" and "2" unfollow, and any other value does nothing. The result
     * arrives in setAddFocus or setRemoveFocus.
     */
    private void toggleFocus() {
        if (dynamicInfo != null) {
            switch (dynamicInfo.focusStatus) {
                case "0":
                    fansPresenter.operateFocus("1", dynamicInfo.userid, "add");
                    break;
                case "1":
                    fansPresenter.operateFocus("1", dynamicInfo.userid, "remove");
                    break;
                case "2":
                    fansPresenter.operateFocus("1", dynamicInfo.userid, "remove");
                    break;
                default:
                    break;
            }
        }
    }

    private void updateCollectState() {
        if (dynamicInfo.userCollectStatus.equals("2")) {
            collectIcon.setImageResource(R.drawable.icon_collect_main_true);
        } else {
            collectIcon.setImageResource(R.drawable.icon_collect_black);
        }
    }

    /**
     * 特殊节日
     *
     * @param title
     */
    private void showFestivalRain(String title) {

        // Starts the rain overlay 200 ms later when the title contains any listed keyword; tapping
        // a drop only shows a toast.
        if (title.contains("春节") || title.contains("新年") || title.contains("春节领红包")|| title.contains("春节发红包") || title.contains("摩卡春节送现金") || title.contains("点击领取春节红包") || title.contains("春节红包雨") || title.contains("组队领红包")) {


            rainView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rainView.start(true);
                }
            }, 200);

            rainView.setOnRainViewClickListener(new RainView.OnRainViewCallBackListener() {
                @Override
                public void onRainClickListener() {
                    ToastUtils.showShort("点中了");
                }

                @Override
                public void onRainFinishListener() {

                }
            });

        }
    }

    /**
     * 设置加入状态按钮
     *
     * @param isJoin
     */
    public void setJoinState(boolean isJoin) {
        // toggleJoinClub later reads isJoin to choose between joining and leaving.
        this.isJoin = isJoin;
        joinStateText.setBackgroundResource(isJoin ? R.drawable.border_fans_false_999_50 : R.drawable.shape_join_club_true);
        joinStateText.setText(isJoin ? "已加入" : "+ 加入");
        joinStateText.setTextColor(isJoin ? getResources().getColor(R.color.color_text2) : getResources().getColor(R.color.color_text1));
    }

    /**
     * Values other than "0", "1" and "2" leave the button as it was.
     */
    private void updateFocusState() {
        if(dynamicInfo.focusStatus.equals("0")){//未关注
            focusStateText.setText("+ 关注");
            focusStateText.setBackgroundResource(R.drawable.border_main_btn_bg);
            focusStateText.setTextColor(getResources().getColor(R.color.white));
        }else if(dynamicInfo.focusStatus.equals("1")){//已关注
            focusStateText.setText("已关注");
            focusStateText.setBackgroundResource(R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(R.color.color_text3));
        }else if(dynamicInfo.focusStatus.equals("2")){//相互关注
            focusStateText.setText("互相关注");
            focusStateText.setBackgroundResource(R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(R.color.color_text3));
        }
    }

    /**
     * Reports the book click, then opens the book detail with the book's id, name and cover.
     */
    private void openBookDetail() {
        ReportShareEventUtils.reportDynamicListBookClick(thisActivity, dynamicId, dynamicInfo.bookid);
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", dynamicInfo.bookid);
        intent.putExtra("bookName", dynamicInfo.bookName);
        intent.putExtra("coverImg", dynamicInfo.coverImg);
        thisActivity.startActivity(intent);
    }

    public boolean isJoin;

    /**
     * Disables the join button for the whole round trip to block double requests. Joining
     * re-enables it from the request callbacks; leaving re-enables it from the prompt's dismiss
     * listener or the exit callbacks. postType "2" gets the prompt warning that a manager loses
     * the role by leaving.
     */
    private void toggleJoinClub() {
        joinStateText.setClickable(false);
        if (!isJoin) {
            joinClub();
        } else {
            if (dynamicInfo.postType.equals("2")) {
                //管理员退出提示
                promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份", "4", new Complete() {
                    @Override
                    public void confirm() {
                        exitClub();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();

            } else {
                //成员退出提示
                promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                    @Override
                    public void confirm() {
                        exitClub();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();
            }
        }
    }


    /**
     * A failure code for an existing member is treated as success. A code for a club that needs
     * approval opens the application dialog. Any other code falls back to the default failure
     * handling. Each callback re-enables the button.
     */
    public void joinClub() {
        if (dynamicInfo != null) {
            ApiUtils.joinclub(thisActivity, dynamicInfo.clubId, new DefaultObserver<JoinClubResponse>(thisActivity) {

                @Override
                public void onFail(JoinClubResponse joinClubResponse) {
                    if (joinClubResponse != null) {
                        if (joinClubResponse.getCode() == StatusCode.CLUBMEMBER.getCode()) {// 已经是书会成员，直接加入成功
                            EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, true));
                            setJoinState(true);
                        } else if (joinClubResponse.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) { // 加入需要审核
                            showJoinVerifyDialog(dynamicInfo.clubId);
                        } else {
                            super.onFail(joinClubResponse);
                        }
                        joinStateText.setClickable(true);

                    }
                }

                @Override
                public void onSuccess(JoinClubResponse joinClubResponse) {
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, true));
                    setJoinState(true);
                    joinStateText.setClickable(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    joinStateText.setClickable(true);
                }
            });

        }
    }

    /**
     * Asks for an application message and sends it to the club as an "add" verification request.
     */
    private void showJoinVerifyDialog(String clubId) {
        //申请加入书会对话框
        new DialogCommonUtils.Builder(thisActivity).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String inputContent) {
                operateclubverifymsg(inputContent, clubId);
            }
        }).createJoinClubConfirmDialog();
    }

    public void operateclubverifymsg(String inputContent, String clubId) {
        String operate = "add";
        ApiUtils.operateclubverifymsg(thisActivity, clubId, operate, inputContent, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("申请成功");
            }
        });
    }

    /**
     * On success it notifies the desk and reading-party screens, shows the not-joined state and
     * sets postType to "20". A later leave attempt from this screen therefore no longer gets the
     * manager warning.
     */
    private void exitClub() {
        if (dynamicInfo != null) {
            ApiUtils.exitClub(thisActivity, dynamicInfo.clubId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, false));
                    dynamicInfo.postType = "20";
                    setJoinState(false);
                    DynamicDetailActivity.this.joinStateText.setClickable(true);
                }

                @Override
                public void onFail(BaseResponse response) {
                    super.onFail(response);
                    joinStateText.setClickable(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    joinStateText.setClickable(true);
                }
            });
        }
    }

    /**
     * Gate for the bottom send button and KeyBoardDialog. It requires login permission and a bound
     * phone, and refuses a send within 3000 ms of the last successful publish anywhere, as stamped
     * in AppConstants.MAIN_PUBLISH_COMMENT_TIME by addCommentResult. Example: last publish at
     * 10000 ms and a tap at 12500 ms give 2500 ≤ 3000, so the toast shows; at 13001 ms it submits.
     * A stamp of 0 means nothing was published yet.
     */
    private void trySendComment() {
        if (Utils.validateUserPermission(thisActivity)) {
            if (Utils.validateBindPhone(thisActivity)) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000L) {
                        ToastUtils.showShort("您的操作过快，请稍后再试");
                    } else {
                        submitComment();
                    }
                }
            } else {
                Utils.showBindPhoneDialog(thisActivity);
            }
        }
    }

    /**
     * Id of the comment being replied to. The popup's reply action sets it, and resetReplyState or
     * the comment icon clears it; an empty string means a comment on the post.
     */
    private String replyCommentId = "";

    /**
     * The dialog's own text is ignored; the draft is read from commentEdit, which
     * onKeyboardTextChange keeps in step.
     */
    @Override
    public void sendComment(String content) {
        trySendComment();
    }

    /**
     * Mirrors the dialog's text into the bottom field and keeps the cursor at its end.
     */
    @Override
    public void onKeyboardTextChange(CharSequence charSequence, int start, int before, int count) {
        commentEdit.setText(charSequence);
        commentEdit.setSelection(charSequence.toString().length());
    }

    /**
     * Hides the soft keyboard 100 ms after the dialog reports its dismissal.
     */
    @Override
    public void onKeyboardDismiss() {
        LogUtils.i("zjz", "onKeyboardDismiss");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);

    }

    @Override
    public void onCommentExpand(String content) {
    }

    /**
     * Records share analytics before showing the dialog, then opens it with the intent's clubId,
     * the post id and the share type from the intent.
     */
    private void showShareDialog() {
        UMEventUtils.shareNewsDetails();
        reportShareSource(dynamicInfo);
        if (shareDialog != null) {

            String share_biz_id = dynamicInfo.dynamicid;
            shareDialog.setShareType(shareType);
            shareDialog.showDialogWithClub("28", share_biz_id, clubId);
        }
    }

    /**
     * Shares the post into a club chat the user picked. The post fields go into a
     * CustomDynamicInfo, sent as JSON in a custom IM message, with type "2" for bigType "3" posts
     * and "1" otherwise. A successful send reports the share, which posts status 5 so
     * onMainEventBus raises the share count. It also reports the club message and, for a post in a
     * club, adds share points.
     */
    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity club) {
        if (dynamicInfo != null) {
            CustomDynamicInfo info = new CustomDynamicInfo();
            info.setAudioLink(dynamicInfo.audioLink);
            info.setDynamicid(dynamicInfo.dynamicid);
            info.setImg(dynamicInfo.img);
            info.setNickName(dynamicInfo.nickName);
            info.setPostTitle(dynamicInfo.posttitle);
            info.setPreread(dynamicInfo.content);
            info.setVersion(AppVersionUtils.getVerName(thisActivity));
            info.setExt(String.valueOf("2"));
            if(dynamicInfo.bigType.equals("3")){
                info.setType("2");
            }else{
                info.setType("1");
            }


            LogUtils.i("zjz", "data=" + new Gson().toJson(info) + ",clubid=" + club.getClubid());
            SendCustomMessageUtils.sendCustomMessage(club.getClubid(), new Gson().toJson(info), "2", new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int which) {
                    // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                    if (which != 0) {
                        return;
                    }
                    DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 5, dynamicType));
                        }
                    });

                    ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, club.getClubid(), "4");


                    // Share points apply only to posts that belong to a club.
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                }
            });
        }

    }

    /**
     * Plain-text send path. A reply sets talkToComment to the selected comment and leaves toUserId
     * empty; a post comment targets the author instead. The send button stays disabled until
     * addCommentResult re-enables it.
     */
    private void submitComment() {
        String toUserId="";
        String talkToComment="";
        commentContent = Utils.formatContent(commentEdit.getText().toString());
        if(selectedComment!=null){
            talkToComment=selectedComment.dynamiccommentid;
        }else{
            toUserId=dynamicInfo.userid;
        }
        mvpPresenter.addDynamicComment(dynamicId, "1", commentContent, replyCommentId, toUserId,"","",talkToComment);
        sendText.setEnabled(false);
    }

    /**
     * Waits 500 ms, then stops the footer when the last page reported no more, or asks the
     * presenter for the next page of latest comments.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    commentAdapter.stopMore();
                } else {
                    if (mvpPresenter != null)
                        mvpPresenter.loadMoreDynamicCommentList(dynamicInfo.dynamicid, "1");
                }
            }
        }, 500);
    }

    /**
     * refreshLayout's listener from initRefreshLayout handles pull-to-refresh; this
     * SwipeRefreshLayout callback does nothing.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Which list a comment like came from: 1 is the latest list, 2 the hot list, 0 none. The like
     * click sets it and the update methods reset it, so a result arriving while it is 0 updates
     * nothing.
     */
    private int praiseSource = 0;

    /**
     * Applies one presenter result and closes the pull-to-refresh indicator in every case. Type 1
     * replaces the latest list, 2 shows the empty view, 3 appends a page or stops the footer when
     * the page is empty, and 4 stops the footer after a failed page. The presenter's isMore is
     * stored for onLoadMore.
     */
    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> commentList, int type, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (type) {
            case 1://刷新
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(commentList);
                break;
            case 2://空列表
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3://loadmore
                if (commentList.size() != 0) {
                    commentAdapter.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    commentAdapter.stopMore();
                }
                emptyLayout.setVisibility(View.GONE);

                break;
            case 4://LoadMore失败
                commentAdapter.stopMore();
                break;
            default:
                break;
        }
        List<DynamicCommentDetailResponse> commentDetailList = new ArrayList<>();
    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> commentList, int type, boolean isMore) {

    }

    /**
     * On success the order matters. The comment list and its adapter come first because
     * initHeaderView adds the header to it. isClubHeader is set before initHeaderView and
     * initMoreDialog read it. requestHotComments comes last because its completion loads the first
     * latest page. Example: a club post with postType "2" sets isClubHeader true. On failure only
     * the refresh indicator is closed.
     */
    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicInfo, String loadState) {
        if (loadState.equals("load_success") && dynamicInfo != null) {
            this.dynamicInfo = dynamicInfo;
            commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
            initCommentListView();
            if(!TextUtils.isEmpty(dynamicInfo.clubId)){
                isClubHeader="1".equals(dynamicInfo.postType)||"2".equals(dynamicInfo.postType)?true:false;
            }else{
                isClubHeader=false;
            }

            initHeaderView();
            newCommentCount=dynamicInfo.commentTimes;
            newCommentNumText.setText("("+newCommentCount+")");
            initMoreDialog();
            requestHotComments();
            if (recyclerView != null)
                recyclerView.showRecycler();
        } else {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * The send button comes back whatever the outcome. On success the 3 s throttle is stamped, an
     * event with the new comment id and content goes to the list, and both counts grow by one.
     * commentType 0 inserts a row built from the user's saved profile at the top of the latest
     * list and scrolls to it. Types 1 and 2 add a reply under selectedCommentPosition in the
     * latest or hot list.
     */
    @Override
    public void addCommentResult(boolean isSuccess, AddCommentResponse commentResponse) {
        sendText.setEnabled(true);
        if (isSuccess) {
            if (isReplying) {
                isReplying = false;
                expandIcon.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            // Stamped only on success, so a failed send does not start the 3 s wait.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            EventBus.getDefault().post(new DynamicChangePraiseEvent(dynamicType, listPosition, commentResponse.dynamiccommentid, commentContent, "", ""));
            KeyboardUtils.hideSoftInput(thisActivity);
            commentEdit.setHint("回复" + dynamicInfo.nickName);
            commentEdit.setText("");
            //更新评论数量
            dynamicInfo.commentTimes++;
            newCommentCount++;
            commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
            newCommentNumText.setText("("+String.valueOf(dynamicInfo.commentTimes)+")");
            switch (commentType) {
                case 0:
                    // Club comment points are added only for top-level comments; replies
                    // (commentType 1 and 2) skip them.
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                    //评论
                    DynamicCommentResponse.ListEntity insertEntity = new DynamicCommentResponse.ListEntity();
                    insertEntity.praiseStatus = 0;
                    insertEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    insertEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    insertEntity.dynamiccommentid = commentResponse.dynamiccommentid;
                    insertEntity.preread = HtmlUtils.htmlDecode(commentContent);
                    insertEntity.createdate = TimeUtils.getNowString();
                    insertEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    insertEntity.img=uploadedImgIds;
                    insertEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                    insertEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                    insertEntity.commentListOfComment = new ArrayList<>();
                    commentAdapter.insert(insertEntity, 0);
                    emptyLayout.setVisibility(View.GONE);
                    scrollToNewComment();
                    // uploadedImgIds belongs to this one insertion and is cleared so the next
                    // text-only comment shows no images.
                    uploadedImgIds="";
                    break;
                case 1:
                    insertLocalComment(commentContent, commentResponse.dynamiccommentid, "", "", "0", selectedCommentPosition);
                    break;
                case 2:
                    insertLocalComment(commentContent, commentResponse.dynamiccommentid, "", "", "1", selectedCommentPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits 200 ms for the inserted row to lay out, then scrolls the header up by the post body's
     * height so the latest-comment section starts at the top.
     */
    private void scrollToNewComment() {
        recyclerView.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("zjz", "root_height=" + headerRootLayout.getHeight());
                layoutManager.scrollToPositionWithOffset(0,-headerRootLayout.getHeight());
            }
        }, 200);
    }

    /**
     * Prepends a reply built here to the comment at data index position and raises its reply
     * count. Type "0" targets the latest list and "1" the hot list; other values do nothing. The
     * final notifyDataSetChanged rebinds every row of that adapter.
     */
    private void insertLocalComment(String content, String ReplyCommentId, String replyUserName, String replyUserId, String type, int position) {
        //在对应评论下插入本地回复
        DynamicCommentResponse.ListEntity.CommentListOfCommentEntity insertReplyEntity = new DynamicCommentResponse.ListEntity.CommentListOfCommentEntity();
        insertReplyEntity.content = content;
        insertReplyEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        insertReplyEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
        insertReplyEntity.createdate = TimeUtils.getNowString();
        insertReplyEntity.dynamiccommentid = ReplyCommentId;
        insertReplyEntity.toNickName = replyUserName;
        insertReplyEntity.touserid = replyUserId;
        insertReplyEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");

        if (type.equals("0")) {
            commentAdapter.getAllData().get(position).commenttimes++;
            commentAdapter.getAllData().get(position).commentListOfComment.add(0, insertReplyEntity);
            commentAdapter.notifyItemChanged(position);
            commentAdapter.notifyDataSetChanged();
        } else if (type.equals("1")) {
            hotCommentAdapter.getAllData().get(position).commenttimes++;
            hotCommentAdapter.getAllData().get(position).commentListOfComment.add(0, insertReplyEntity);
            hotCommentAdapter.notifyItemChanged(position);
            hotCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新热门评论或者最新评论状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("20")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                dynamicInfo.commentTimes++;
                commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
                insertLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else if (event.getStatus() == 1) {
                LogUtils.i("zjz", "最新评论点赞成功");
                likePosition = event.getPosition();
                updateCommentPraise(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "最新评论取消点赞成功");
                likePosition = event.getPosition();
                updateCommentPraise(0);
            }
        }
        if (event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                dynamicInfo.commentTimes++;
                commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
                insertLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else if (event.getStatus() == 1) {
                LogUtils.i("zjz", "热评论点赞成功");
                likePosition = event.getPosition();
                updateHotCommentPraise(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "热评论取消点赞成功");
                likePosition = event.getPosition();
                updateHotCommentPraise(0);
            }
        }

        if (event.getType().equals(dynamicType)) {
            if(event.getStatus()==5){
                dynamicInfo.shareNum=dynamicInfo.shareNum+1;
                shareCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.shareNum));
            }


        }
    }

    /**
     * Data index of the comment whose like is pending. clickLike or an incoming event sets it, and
     * the update methods read it.
     */
    private int likePosition;

    /**
     * Type "1" is the post. Success adds club points for the author, marks the post liked,
     * prepends the viewer to the liker list, redraws it and notifies the list when listPosition is
     * not negative. Type "3" is a comment, and praiseSource picks which list's row at likePosition
     * gets the points report and the update.
     */
    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("1")) {
                if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, dynamicInfo.userid, dynamicId);
                }

                dynamicInfo.praiseStatus = 1;
                dynamicInfo.praiseTimes++;

                DynamicListResponse.ListEntity.PraiseUserListEntity info = new DynamicListResponse.ListEntity.PraiseUserListEntity();
                info.userid = SPConfig.getUserInfo(thisActivity, "userid");
                info.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                info.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                info.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                info.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                if (dynamicInfo.praiseUserList == null) {
                    dynamicInfo.praiseUserList = new ArrayList<>();
                }
                dynamicInfo.praiseUserList.add(0, info);
                updateLikeList();
                likeIcon.setImageResource(R.drawable.icon_good_main_true);
                likeCountText.setText(String.valueOf(dynamicInfo.praiseTimes));
                likeCountText.setTextColor(getResources().getColor(R.color.color_main_tone));
                if (listPosition >= 0) {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 1, dynamicType));
                }

            } else if (type.equals("3")) {
                if (praiseSource == 1) {
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_COMMENT_PRAISE, commentAdapter.getAllData().get(likePosition).userid, commentAdapter.getAllData().get(likePosition).commentId);
                    }
                    updateCommentPraise(1);
                } else if (praiseSource == 2) {
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_COMMENT_PRAISE, hotCommentAdapter.getAllData().get(likePosition).userid, hotCommentAdapter.getAllData().get(likePosition).commentId);
                    }
                    updateHotCommentPraise(1);
                }
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }


    }

    /**
     * likePosition is a data index, and the +1 skips the header row, so data index 2 is redrawn at
     * adapter row 3. An unlike sets praiseStatus to 0 and lowers praisetimes by one.
     */
    private void updateCommentPraise(int status) {
        if (status == 1) {
            commentAdapter.getAllData().get(likePosition).praiseStatus = 1;
            commentAdapter.getAllData().get(likePosition).praisetimes++;
            commentAdapter.notifyItemChanged(likePosition + 1);
        } else if (status == 0) {
            commentAdapter.getAllData().get(likePosition).praiseStatus = 0;
            commentAdapter.getAllData().get(likePosition).praisetimes--;
            commentAdapter.notifyItemChanged(likePosition + 1);
        }
        praiseSource = 0;
    }

    /**
     * The hot adapter has no header, so the data index is also the row to redraw.
     */
    private void updateHotCommentPraise(int status) {
        if (status == 1) {
            hotCommentAdapter.getAllData().get(likePosition).praiseStatus = 1;
            hotCommentAdapter.getAllData().get(likePosition).praisetimes++;
            hotCommentAdapter.notifyItemChanged(likePosition);
        } else if (status == 0) {
            hotCommentAdapter.getAllData().get(likePosition).praiseStatus = 0;
            hotCommentAdapter.getAllData().get(likePosition).praisetimes--;
            hotCommentAdapter.notifyItemChanged(likePosition);
        }
        praiseSource = 0;
    }

    /**
     * Unliking the post removes the first liker entry with the viewer's id, redraws the strip and
     * posts status 0 whatever listPosition is. For a comment, praiseSource again picks the list.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {

        if (isSuccess) {
            if (type.equals("1")) {
                dynamicInfo.praiseStatus = 0;
                dynamicInfo.praiseTimes--;

                if (dynamicInfo.praiseUserList.size() != 0) {
                    for (int i = 0; i < dynamicInfo.praiseUserList.size(); i++) {
                        if (dynamicInfo.praiseUserList.get(i).userid
                                .equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            dynamicInfo.praiseUserList.remove(i);
                            break;
                        }
                    }
                    updateLikeList();

                }

                likeIcon.setImageResource(R.drawable.icon_good_black);
                likeCountText.setText(String.valueOf(dynamicInfo.praiseTimes));
                likeCountText.setTextColor(getResources().getColor(R.color.color_text2));
                EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 0, dynamicType));
            } else if (type.equals("3")) {
                if (praiseSource == 1) {
                    updateCommentPraise(0);
                } else if (praiseSource == 2) {
                    updateHotCommentPraise(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void clickHeader(DynamicCommentResponse.ListEntity comment) {
        if (thisActivity != null) {
            if (!SPConfig.getUserInfo(thisActivity, "userid").equals(comment.userid)) {
                OtherUserInfoActivity2.startActivity(thisActivity, comment.userid);
            }
        }
    }

    /**
     * Records the pending latest-list row before the request so the result is applied there. The
     * fast-double-click guard drops a repeated tap, but the position is still recorded.
     */
    @Override
    public void clickLike(DynamicCommentResponse.ListEntity comment, int position) {
        likePosition = position;
        praiseSource = 1;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (comment.praiseStatus == 1) {
                if (mvpPresenter != null) mvpPresenter.deletePraise("3", comment.dynamiccommentid, dynamicId);
            } else {
                if (mvpPresenter != null) mvpPresenter.addPraise("3", comment.dynamiccommentid, dynamicId);
            }
        }
    }

    @Override
    public void clickCommentDetail(DynamicCommentResponse.ListEntity comment, int position) {
        // Opens the full thread with code "20"; that screen sends the code back in its events, so
        // onMainEventBus updates the latest list.
        DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, comment.dynamiccommentid, position, "20");

    }

    @Override
    public void clickRoot(DynamicCommentResponse.ListEntity comment, int position, MotionEvent event, View v) {
        // A press on a latest-list row makes it the reply target with commentType 1 and opens the
        // action popup at the touch point.
        selectedComment = commentAdapter.getItem(position);
        commentType = 1;
        selectedCommentPosition = position;
        showCommentPopup(event);
    }

    private void showCommentPopup(MotionEvent event) {
        // The local commentType string shadows the field, so the comment_detail branch reaches the
        // field through DynamicDetailActivity.this. Club managers and the comment's author get a
        // delete action; everyone else gets a report action. Reply opens the editor without the
        // image button, hides the expand icon and sets isReplying, so addCommentResult and
        // resetReplyState can undo it.
        String commentType = isClubHeader ? "comment_delete" : selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid")) ? "comment_delete" : "comment_report";
        PopupWindowUtils.showCommentPopupWindow(thisActivity, getWindow().getDecorView(), event, commentType, new PopupWindowCommentClickListener() {
            @Override
            public void commentPopupWindowClick(String type) {
                switch (type) {
                    case "comment_reply":
                        if (Utils.validateUserPermission(thisActivity)) {
                            if (Utils.validateBindPhone(thisActivity)) {
                                if (selectedComment != null) {
                                    replyCommentId = selectedComment.dynamiccommentid;
                                    editorDialog.setCommentName(selectedComment.nickName);
                                    editorDialog.setShowImage(false);
                                    editorDialog.show(getSupportFragmentManager(), "comment");
                                    expandIcon.setVisibility(View.GONE);
                                    isReplying = true;
                                    KeyBoardUtil.inputShow(thisActivity);
                                }
                            } else {
                                Utils.showBindPhoneDialog(thisActivity);
                            }
                        }
                        break;
                    case "comment_copy":
                        if (selectedComment != null) {
                            Utils.copyToClipboard(thisActivity, selectedComment.preread);
                        }
                        break;
                    case "comment_report":
                        //举报评论
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                        break;
                    case "comment_delete":
                        //删除评论
                        if (selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            deleteComment("");
                        } else {
                            if (reportDialog != null) {
                                reportDialog.showDeleteDialog();
                            }
                        }
                        break;
                    case "comment_detail":
                        //查看完整评论
                        if (selectedComment != null) {
                            if (DynamicDetailActivity.this.commentType == 2) {
                                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedCommentPosition, "21");
                            } else {
                                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedCommentPosition, "20");
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(String content) {
        // Deletes selectedComment with an encoded reason, empty for the author's own deletion. On
        // success commentType picks the list to remove it from, by its data index, and emptying
        // the latest list brings back the empty view.
        if (selectedComment != null && dynamicInfo != null) {
            ApiUtils.deletepostcomment(thisActivity, dynamicInfo.dynamicid, selectedComment.dynamiccommentid, Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse o) {
                    ToastUtils.showShort("删除成功"+commentType);
                    switch (commentType) {
                        case 1:
                            //最新评论
                            commentAdapter.remove(selectedCommentPosition);
                            if (commentAdapter.getAllData().size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        break;
                        case 2:
                            //热门评论
                            hotCommentAdapter.remove(selectedCommentPosition);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    /**
     * Stops the playback animation first, which also quits the countdown thread and drops queued
     * ticks. It then releases the player, detaches the editor callback and fansPresenter,
     * unregisters from EventBus and releases the share SDK.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayAnimation();
        releasePlayer();
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
        if(fansPresenter!=null){
            fansPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    /**
     * Request 188 is the single-image pick from openGallery. The image goes into the editor HTML
     * at 16% width, using the compressed path when the media was compressed. Every result,
     * whatever its code, is also forwarded to UMShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        LogUtils.i("zjz", "media=" + selectedMedia.get(0).getPath());
                        if (selectedMedia.get(0).isCompressed()) {
                            editorDialog.insertImage(selectedMedia.get(0).getCompressPath(), "image", "16%", "auto", "0px");
                        } else {
                            editorDialog.insertImage(selectedMedia.get(0).getPath(), "image", "16%", "auto", "0px");

                        }

                    }
                    break;
                default:
                    break;
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "开始分享");
    }

    /**
     * Reports the share; the report's success posts status 5, which raises the share count through
     * onMainEventBus. A post in a club also earns share points, and each listed platform sends its
     * own analytics label. A pocket-task share (shareType 2) posts TaskPocketShareEvent even when
     * the post is missing.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz", "分享成功");
        if (dynamicInfo != null) {
            DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 5, dynamicType));
                }
            });
            if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
            }

            // Platforms map to analytics labels: WEIXIN to weChat, WEIXIN_CIRCLE to moments, QQ to
            // QQ, QZONE to QQZone and SINA to weiBo; other platforms send none.
            switch (platform) {
                case WEIXIN:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "weChat", "dynamicShare");
                    break;
                case WEIXIN_CIRCLE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "moments", "dynamicShare");
                    break;
                case QQ:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "QQ", "dynamicShare");
                    break;
                case QZONE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "QQZone", "dynamicShare");
                    break;
                case SINA:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "weiBo", "dynamicShare");
                    break;
                default:
                    break;
            }
        }
        if(shareType== 2){
            EventBus.getDefault().post(new TaskPocketShareEvent(true));
        }

    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.i("zjz", "分享失败" + t.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "分享取消");
    }

    @Override
    protected void onPause() {
        // The share dialog is dismissed whenever the screen pauses.
        super.onPause();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

    }

    /**
     * End of clip: pauses the player, stops the animations and the countdown thread, and resets
     * the countdown text to the full length so the next play starts from it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.pause();
        stopPlayAnimation();
        voiceTimeLeft = voiceTotalTime;
        readTimeText.setText(voiceTotalTime + "s");
    }

    /**
     * Starts playback and replaces the loading spinner with the idle microphone icon. It also
     * fades the reading block and sends the first countdown message, which starts the microphone
     * frames because playTick is 0.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
        }
        resetVoiceStateIcon();

        readingLayout.startAnimation(fadeAnimation);

        if(uiHandler!=null)uiHandler.sendEmptyMessage(MSG_PLAY_START);
    }

    /**
     * Toggles playback. When idle it shows a spinning loading icon and builds the countdown
     * handlers before play, so onPrepared finds uiHandler; it then starts the clip with this
     * activity as the completion and prepared listener. When playing, it resets the text, pauses
     * the player and stops the animations and the countdown thread.
     */
    public void playMediaPlayer() {
        voiceStateIcon.setImageResource(R.drawable.icon_mic_loading);
        voiceStateIcon.startAnimation(rotateAnimation);
        playTick=0;
        voiceTimeLeft=voiceTotalTime;
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.onConflict(mediaPlayer.getPosition());
            initPlayerHandlers();
            mediaPlayer.play(audioLink, this, this);
        } else {
            readTimeText.setText(voiceTotalTime + "s");
            stopPlayAnimation();
            mediaPlayer.pause();
        }


    }

    /**
     * Countdown loop. The main-thread uiHandler lowers voiceTimeLeft by one (never below 0) and
     * shows it, then, while the clip plays, asks playerHandler for a message 1000 ms later;
     * playerHandler's thread just sends it back to uiHandler. Example: a 12 s clip shows 11s at
     * the first message from onPrepared, then one second less each second. The thread is new on
     * each call; uiHandler is reused when it still exists.
     */
    private void initPlayerHandlers() {
        playerThread = new HandlerThread("DynamicDetailActivity");
        playerThread.start();

        playerHandler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                uiHandler.sendEmptyMessage(MSG_PLAY_START);
            }
        };

        if(uiHandler==null)
            uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (playTick == 0) {
                    startMicAnimation();
                }
                playTick++;
                voiceTimeLeft -= 1;
                if (voiceTimeLeft < 0) {
                    voiceTimeLeft = 0;
                }
                readTimeText.setText(voiceTimeLeft + "s");
                //播放中每秒倒计时一次
                if (mediaPlayer.isPlaying()) {
                    // The tick passes through the worker thread's looper 1000 ms later and comes
                    // straight back, so one message per second reaches the UI while the clip
                    // plays.
                    playerHandler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 1000);

                }
            }
        };

    }

    /**
     * Clears the foreground image so the step frames set as background are visible, then runs
     * them.
     */
    private void startMicAnimation() {
        if(playIcon!=null){
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(0);
            playIcon.setBackgroundResource(R.drawable.background_mic_step);
            animationDrawable = (AnimationDrawable) playIcon.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * Shows the drawable named icon_mic_step plus the tick, e.g. tick 2 gives icon_mic_step2. An
     * unknown name resolves to id 0, which clears the image.
     */
    private void showMicStep(int tick) {
        playIcon.setVisibility(View.VISIBLE);
        String resName = "icon_mic_step" + tick;
        int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
        playIcon.setImageResource(resId);
    }



    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Returns the player UI to idle: idle state icon, frame animation stopped, play icon hidden
     * and reset to step 3, and the fade cleared. It then quits the countdown thread and clears
     * both handlers' queues. uiHandler is nulled together with playerHandler because
     * initPlayerHandlers creates the two together, so the next play builds fresh ones.
     */
    private void stopPlayAnimation() {
        resetVoiceStateIcon();
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
            playIcon.setImageResource(R.drawable.icon_mic_step3);
            playIcon.setBackgroundResource(0);
        }
        if (fadeAnimation != null) {
            if (readingLayout != null) {
                readingLayout.clearAnimation();
            }

        }
        if(playerThread!=null){
            playerThread.quit();
            playerThread=null;
        }
        if (playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            playerHandler = null;
        }

    }

    private void resetVoiceStateIcon() {
        if (voiceStateIcon != null) {
            voiceStateIcon.setImageResource(R.drawable.icon_mic_white);
            if (rotateAnimation != null) {
                voiceStateIcon.clearAnimation();
            }
        }
    }

    /**
     * Screen name and extra properties for the analytics auto-tracking interface; the post id goes
     * out as nid.
     */
    @Override
    public String getScreenUrl() {
        return getActivity().getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("nid", dynamicId);
        return properties;
    }

    /**
     * The card-share option closes the share dialog and opens DynamicDetailShareActivity with the
     * post, its list coordinates and the intent's clubId.
     */
    @Override
    public void shareDialogClick(final int position) {
        if(shareDialog!=null&&shareDialog.isShowing()){
            shareDialog.dismiss();
        }
        if (dynamicInfo != null) {
            DynamicDetailShareActivity.startActivity(thisActivity, dynamicInfo, dynamicType, listPosition, dynamicId, clubId);
        }

    }

    @Override
    public void onImageClick() {
        openPhoto();
    }

    /**
     * Closing the editor asks for confirmation, since the prompt warns that the draft will not be
     * kept. Confirming drops an unused reply target (only when the bottom field is empty) and
     * closes the dialog.
     */
    @Override
    public void onCloseClick() {
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                resetReplyState();
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
        promptCenterDialog.show();
    }

    /**
     * Rich-text send path. It needs a bound phone and a pass through the 3 s throttle, then
     * disables send, closes the editor and hides the keyboard. It collects every image source from
     * the HTML into uploadImgFiles and starts the upload chain. When the uploads finish,
     * setUpLoadResult swaps the sources for the uploaded URLs and sends.
     */
    @Override
    public void onPublishClick(String html) {
        if (Utils.validateBindPhone(thisActivity)) {
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME!=0&&System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000L) {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                } else {
                    //提交
                    sendText.setEnabled(false);
                    if(editorDialog.getDialog()!=null){
                        if(editorDialog.getDialog().isShowing()){
                            editorDialog.dismiss();
                        }
                    }
                    commentContent=html;
                    KeyboardUtils.hideSoftInput(thisActivity);
                    if (!DoubleUtils.isFastDoubleClick()) {
                        LogUtils.i("zjz","before_replace_html="+commentContent);
                        uploadImgFiles.clear();
                        for(Map.Entry entry:Utils.getHtmlImgStr(commentContent).entrySet()){
                            LogUtils.i("zjz","entry.key="+entry.getKey());
                            LogUtils.i("zjz","entry.value="+(String) entry.getValue());
                            uploadImgFiles.add((String) entry.getValue());
                        }
                        uploadPendingImages();
                    }

                }


        } else {
            Utils.showBindPhoneDialog(thisActivity);
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * 上传待上传列表图片
     */
    private void uploadPendingImages() {
        // Starts the chain with the first file only; setUpLoadResult starts each later file. With
        // no images the HTML is sent at once with an empty image list.
        if (uploadImgFiles.size() != 0) {
            uploadIndex=0;
            uploadedImgUrlList.clear();

                if(!TextUtils.isEmpty(uploadImgFiles.get(uploadIndex))){
                    fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", uploadImgFiles.get(uploadIndex), "","");
                }

        } else {
            sendCommentContent(commentContent, "");
        }
    }

    /**
     * 发送评论内容
     *
     * @param content
     */
    private void sendCommentContent(String content, String imgUrls) {
        // Targets the comment the same way as submitComment, and adds the uploaded image URLs
        // joined by "|". The result arrives in addCommentResult.
        if (mvpPresenter != null) {
            String toUserId="";
            String talkToComment="";
            if(selectedComment!=null){
                talkToComment=selectedComment.dynamiccommentid;
            }else{
                toUserId=dynamicInfo.userid;
            }
            mvpPresenter.addDynamicComment(dynamicId, "1", content, replyCommentId, toUserId,imgUrls,"",talkToComment);
        }

    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> result, int type, boolean isMore) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isSuccess) {
        // The server returns the new focus status, so a follow can end at "2" (mutual) as well as
        // "1".
        if (isSuccess) {
            ToastUtils.showShort("关注成功");
            dynamicInfo.focusStatus=response.userFocusStatus;
            updateFocusState();
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean isSuccess) {
        // A successful unfollow resets the local status to "0".
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            dynamicInfo.focusStatus="0";
            updateFocusState();
        }

    }




    @Override
    public void setUpLoadResult(boolean isSuccess, String data) {
        // Each success stores the returned URL and starts the next file, so uploads run one after
        // another. When the URL count matches the file count, the URLs are joined with "|" and
        // swapped into the HTML in order. Example with two files: after the first success
        // uploadIndex is 1 and the second upload starts; after the second, both lists hold 2
        // entries and "u1|u2" goes out. A failure stops the chain, shows a toast on the UI thread
        // and re-enables send, so nothing is sent.
        if (isSuccess) {
            uploadIndex++;
            uploadedImgUrlList.add(data);
            if (uploadIndex < uploadImgFiles.size()) {
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", uploadImgFiles.get(uploadIndex),"","");
            }
            if (uploadedImgUrlList.size() == uploadImgFiles.size()) {
                //图片上传结束，上传评论内容
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<uploadedImgUrlList.size();i++){
                    sb.append(uploadedImgUrlList.get(i));
                    if(i!=uploadedImgUrlList.size()-1){
                        sb.append("|");
                    }
                }
                String html=Utils.replaceAllHtmlImgSrc(commentContent,uploadedImgUrlList);
                LogUtils.i("zjz","after_replace_html="+html);
                uploadedImgIds=sb.toString();
                sendCommentContent(html, sb.toString());
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    sendText.setEnabled(true);
                }
            });

        }
    }

}
