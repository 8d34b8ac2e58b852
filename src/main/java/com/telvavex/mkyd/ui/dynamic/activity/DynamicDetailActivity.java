package com.telvavex.mkyd.ui.dynamic.activity;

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
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowCommentClickListener;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.CommonHeaderView;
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
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicDetailCommentAdapter;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.util.KeyBoardUtil;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.util.FileUtils;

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
 * 动态详情页
 */
@Route(path = "/app/activity/dynamicdetail")
public class DynamicDetailActivity extends BaseActivity<DynamicPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener,
        FileUploadView, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener, KeyBoardDialog.SendListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicDetailView, DynamicDetailCommentViewHolder.DynamicItemClick, FansView, EditorKeyboardDialog.ClickCallBackListener, ScreenAutoTracker {

    /**
     * Main comment list. initCommentList replaces its adapter on every successful detail load, and
     * the cached headerView is then added back as the adapter's only header, so adapter position 0
     * is always the post header and comment data index i sits at adapter position i + 1.
     */
    private EasyRecyclerView recyclerView;//评论列表RecyclerView
    private DynamicDetailCommentAdapter commentAdapter;//评论列表adapter
    private EasyRecyclerView hotCommentRecyclerView;//热门评论列表RecyclerView
    /**
     * Created once in bindHeaderView and kept across refreshes; its rows live inside the header,
     * so unlike commentAdapter its positions have no header offset.
     */
    private DynamicDetailCommentAdapter hotCommentAdapter;//热门评论列表adapter
    private DynamicDetailResponse.DynamicInfoEntity dynamicInfo;//动态详情实体对象
    /**
     * When non-null, a send goes as a reply to this comment (targetCommentId is its id and
     * toUserId is empty) instead of to the post. It is set by clickRoot in either list and cleared
     * by resetReplyState or by the comment icon in onClick.
     */
    private DynamicCommentResponse.ListEntity selectedComment;//当前选中的评论实体对象(热门/最新)
    private RefreshLayout refreshLayout;//下拉刷新layout
    private MyShareDialog shareDialog;
    private KeyBoardDialog keyBoardDialog;
    private EditorKeyboardDialog editorDialog;
    /**
     * Taken from the "isScroll" extra. bindHeaderView acts on it only while isManualRefresh is
     * false, opening the editor and scrolling past the post body on the first load.
     */
    private boolean scrollToComment;
    /**
     * Set to true when a pull-to-refresh fires and never set back, so any later reload skips the
     * automatic scroll-to-comments step.
     */
    private boolean isManualRefresh;//是否手动刷新

    /**
     * Index of this post in the list screen that opened the page, read from the "position" extra
     * with default 0. Every DynamicChangePraiseEvent carries it so that screen can update the
     * matching row.
     */
    private int listPosition;//动态在列表中的位置
    private CommonDialog moreDialog;
    private CommonDialog reportDialog;
    private LinearLayout bottomLayout;//最底部根布局layout
    private LinearLayout rootLayout;//键盘监听根布局layout
    private TitleBarLayout titleBar;
    private LinearLayout topLayout;//热门以及最新固定显示在顶部的layout
    private TextView topTitleText;//顶部布局显示热门评论或者最新评论提示文字
    private TextView topCountText;//顶部布局显示热门评论或者最新评论数量
    /**
     * Decided in handleHotComments from whether the hot list came back non-empty; the scroll
     * listener uses it to choose between showing the hot or the latest sticky title.
     */
    private boolean hasHotComments;//是否有热门评论
    /**
     * True while the editor was opened to reply to a comment through the popup; the expand button
     * is hidden for that time and shown again when the flag is cleared on send, on a new post
     * comment or by resetReplyState.
     */
    private boolean isReplyMode;//是否是回复模式

    /**
     * Top offset of the latest-comment section inside the header, refreshed in onScrolled. While
     * it is 0 and there are no hot comments, the sticky bar stays hidden.
     */
    private int newCommentTop;
    private int hotCommentCount;
    private int commentCount;
    /**
     * Read from the "share_type" extra (default 0) and handed to the share dialog; when it is 2, a
     * successful share also posts TaskPocketShareEvent.
     */
    private int shareType;//分享类型(仅限跳转过来使用)

    private FansPresenter fansPresenter;
    /**
     * Written only by the layout listener in listenKeyboardHeight; the list's touch listener hides
     * the soft keyboard when it exceeds 150 px.
     */
    private int keyboardHeight;
    /**
     * Club id from the intent, passed to the share dialog and the share-card screen. It is
     * separate from dynamicInfo.clubId, which comes from the server.
     */
    public String clubId;

    /**
     * Launch without "isScroll" or "clubId", so scrollToComment is false and clubId stays null;
     * the overloads below add those extras. The Context variant allows starting from a
     * non-Activity context.
     */
    public static void startActivity(Context context, String dynamicId, int listPosition, String dynamicType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", listPosition);
        intent.putExtra("dynamicType", dynamicType);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, String dynamicId, int listPosition, String dynamicType, boolean scrollToComment) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", listPosition);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("isScroll", scrollToComment);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String dynamicId, int listPosition, String dynamicType, String clubId, boolean scrollToComment) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("position", listPosition);
        intent.putExtra("dynamicType", dynamicType);
        intent.putExtra("clubId", clubId);
        intent.putExtra("isScroll", scrollToComment);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The bottom bar's input is made non-focusable so a tap does not start inline typing; the
        // tap reaches onClick under et_comment, which opens the rich editor dialog instead.
        // Long-press is disabled for the same reason.
        commentEdit = (EditText) findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEdit.addTextChangedListener(this);
        commentEdit.setOnClickListener(this);
        commentEdit.setFocusable(false);
        commentEdit.setLongClickable(false);
        // On API 23 and above, the interceptor callback is installed as the selection action mode
        // so the text-selection menu does not appear on the read-only bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commentEdit.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
        sendText = (TextView) findViewById(com.dravitro.imsdk.R.id.t_send);
        expandImage = (ImageView) findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setOnClickListener(this);
        sendText.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(com.mokafree.mkxs.R.id.ll_main_root);
        bottomLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_bottom);
        rainView = (RainView) findViewById(com.mokafree.mkxs.R.id.rain_view);
        topLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_top);
        topTitleText = (TextView) findViewById(com.mokafree.mkxs.R.id.t_temp_top);
        topCountText = (TextView) findViewById(com.mokafree.mkxs.R.id.t_temp_top_num);

        // Extras are read before any dialog is built because shareType, clubId and dynamicId are
        // handed to the dialogs and to loadDetail below.
        listPosition = getIntent().getIntExtra("position", 0);
        dynamicType = getIntent().getStringExtra("dynamicType");
        dynamicId = getIntent().getStringExtra("dynamicId");
        scrollToComment = getIntent().getBooleanExtra("isScroll", false);
        clubId = getIntent().getStringExtra("clubId");
        shareType = getIntent().getIntExtra("share_type", 0);
        mediaPlayer = new MediaPlayerUtil();
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);
        // The full-screen editor used for all comment writing; its callbacks (onImageClick,
        // onCloseClick, onPublishClick) come back to this activity through the listener set here.
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.2f);
        editorDialog.setClickCallBackListener(this);
        fadeAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(thisActivity, com.dravitro.imsdk.R.anim.anim_play_alpha);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(thisActivity, com.dravitro.imsdk.R.anim.anim_play_rotate);
        fansPresenter = new FansPresenter(thisActivity);
        // Follow and unfollow results return through setAddFocus and setRemoveFocus; the view is
        // detached again in onDestroy.
        fansPresenter.attachView(this);
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
        // The comment report dialog can be built now, but the more menu cannot, because its items
        // depend on dynamicInfo; initMoreDialog runs later from setDynamicDetail. loadDetail only
        // starts the request, and its result is handled in setDynamicDetail.
        initReportDialog();
        initTitleBar();
        loadDetail();
        initRefreshLayout();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private void initReportDialog() {
        // One dialog serves both reporting and deleting comments. Only selectReportPosition does
        // anything; its content argument is the reason the user picked.
        reportDialog = new CommonDialog(thisActivity, null);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {

            }

            @Override
            public void selectReportPosition(int position, String content) {
                // Managers reach this dialog only through showDeleteDialog from the comment popup,
                // so here the chosen text is a deletion reason passed to deleteComment; other
                // users reach it through showReportDialog and the text becomes a report reason.
                if (isClubHeader) {
                    deleteComment(content);
                } else {
                    reportDialog.dismiss();
                    if (selectedComment != null) {
                        // Comment reports use the code pair "4", "3", while post reports in
                        // reportDynamic use "1", "3"; the reason text is encoded with
                        // Utils.encodeString before sending.
                        ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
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
     * 是否是群主/管理员
     */
    public boolean isClubHeader;

    private void initMoreDialog() {
        // Chooses one of six menu arrays. For managers the choice depends on isClubRecommend ("2"
        // means recommended) and userCollectStatus ("2" means collected); for others it depends on
        // whether the current user wrote the post and on the collect status. For example, a
        // manager viewing a recommended, uncollected post gets dynamic_detail_leader2.
        // updateClubRecommend and refreshCollectState repeat this selection, so all three must
        // change together.
        if (dynamicInfo != null) {
            List<String> menuItems;
            if (isClubHeader) {
                if (dynamicInfo.isClubRecommend.equals("2")) {
                    if (dynamicInfo.userCollectStatus.equals("2")) {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2_cancel));
                    } else {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2));
                    }
                } else {
                    if (dynamicInfo.userCollectStatus.equals("2")) {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader_cancel));
                    } else {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader));
                    }
                }
            } else {
                if (dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    if (dynamicInfo.userCollectStatus.equals("2")) {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user2_cancel));
                    } else {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user2));
                    }
                } else {
                    if (dynamicInfo.userCollectStatus.equals("2")) {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user_cancel));
                    } else {
                        menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user));
                    }
                }
            }
            moreDialog = new CommonDialog(thisActivity, menuItems, true);
            moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
                // Routes a menu tap to the handler that matches the array chosen above: managers
                // on a recommended post use onClubLeaderItemSelected, managers otherwise use
                // onClubMoreItemSelected, and everyone else uses onMoreItemSelected.
                @Override
                public void selectPosition(int position, String content) {
                    if (isClubHeader) {
                        if (dynamicInfo.isClubRecommend.equals("2")) {
                            onClubLeaderItemSelected(position, content);
                        } else {
                            onClubMoreItemSelected(position, content);
                        }
                    } else {
                        onMoreItemSelected(position, content);
                    }
                }

                @Override
                public void selectReportPosition(int position, String content) {
                    // The sub-list shown by showReport or showDelete returns here: managers delete
                    // the post with the chosen reason, other users report it.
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
     * 举报动态
     */
    private void reportDynamic(String content) {
        // Does nothing until the post has loaded. The menu is dismissed right after the request
        // starts, without waiting for the reply; success only shows a toast.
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


    private void onMoreItemSelected(int position, String content) {
        // Position 0 deletes the post when the current user wrote it, otherwise it switches the
        // same dialog to its report reasons, whose pick comes back through selectReportPosition.
        // Position 1 toggles collect.
        switch (position) {
            case 0:
                //如果是本人,则删除,不是则举报
                if (dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    deleteDynamic("");
                } else {
                    moreDialog.showReport();
                }
                break;
            case 1:
                toggleCollect();
                dismissMoreDialog();
                break;
            default:
                break;
        }
    }

    private void onClubMoreItemSelected(int position, String content) {
        // Manager menu for a post that is not yet recommended. Position 0 recommends it ("2").
        // Position 1 deletes the manager's own post at once with an empty reason, or for another
        // user's post opens the delete-reason list that later calls deleteDynamic with the reason.
        // Position 2 toggles collect.
        switch (position) {
            case 0:
                dismissMoreDialog();
                updateClubRecommend("2");
                break;
            case 1:
                if (dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    deleteDynamic("");
                } else {
                    moreDialog.showDelete();
                }
                break;
            case 2:
                toggleCollect();
                dismissMoreDialog();
                break;
            default:
                break;
        }
    }

    private void updateClubRecommend(final String recommend) {
        // Sends "1" to cancel or "2" to recommend. On success it stores the new flag locally, and
        // only a new recommendation awards points of type "3" to the post author. The menu items
        // are then rebuilt so the next opening offers the opposite action; for example, after
        // recommending an uncollected post the menu becomes dynamic_detail_leader2.
        String json = buildClubRecommendJson(recommend);
        ApiUtils.modifydynamic(thisActivity, dynamicId, json, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (recommend.equals("1")) {
                    dynamicInfo.isClubRecommend = "1";
                    ToastUtils.showShort("取消成功");
                } else {
                    dynamicInfo.isClubRecommend = "2";
                    ToastUtils.showShort("推荐成功");
                    ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, "3", dynamicInfo.userid);
                }
                if (isClubHeader) {
                    List<String> menuItems;
                    if (dynamicInfo.isClubRecommend.equals("2")) {
                        if (dynamicInfo.userCollectStatus.equals("2")) {
                            menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2_cancel));
                        } else {
                            menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2));
                        }
                    } else {
                        if (dynamicInfo.userCollectStatus.equals("2")) {
                            menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader_cancel));
                        } else {
                            menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader));
                        }
                    }
                    moreDialog.setNewListData(menuItems);
                }
            }
        });
    }

    private String buildClubRecommendJson(String recommendState) {
        // Builds the body for modifydynamic; for "2" the result is {"isClubRecommend":"2"}. If put
        // throws, the stack trace is printed and the object returned without that key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isClubRecommend", recommendState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void deleteDynamic(String reason) {
        // An empty reason means the author removes their own post; a non-empty reason comes from
        // the manager delete list. On success the list screen is told to drop the row at
        // listPosition (status 2) and this page closes. A failure leaves the page open with the
        // default failure handling.
        ApiUtils.deleteDynamic(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"), SPConfig.getUserInfo(thisActivity, "sessionid"),
                dynamicId, reason, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 2, dynamicType));
                        if (!TextUtils.isEmpty(reason) && dynamicInfo != null) {
                            LogUtils.i("dynamic", "管理员删除上报积分");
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
     * 已推荐动态的管理员菜单:取消推荐/收藏
     */
    private void onClubLeaderItemSelected(int position, String content) {
        // Manager menu for a post that is already recommended: position 0 cancels the
        // recommendation ("1") and position 1 toggles collect. Other positions are ignored here.
        switch (position) {
            case 0:
                updateClubRecommend("1");
                dismissMoreDialog();
                break;
            case 1:
                toggleCollect();
                dismissMoreDialog();
                break;
            default:
                break;
        }
    }

    private void dismissMoreDialog() {
        // The dialog exists only after initMoreDialog has run with a loaded post, so the null
        // check covers taps made before that point.
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
        }
    }

    private void initRefreshLayout() {
        // A pull waits 200 ms, then reloads the whole post with isManualRefresh set. The spinner
        // stops in setCommentList, or in setDynamicDetail when the load fails.
        refreshLayout = (RefreshLayout) findViewById(com.mokafree.mkxs.R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isManualRefresh = true;
                        loadDetail();
                    }
                }, 200);

            }
        });
        refreshLayout.setHeaderHeight(60f);
    }


    private void loadDetail() {
        // Does nothing when the presenter is missing or no "dynamicId" extra was given, so the
        // page then stays empty.
        if (mvpPresenter != null && !TextUtils.isEmpty(dynamicId)) {
            mvpPresenter.getDynamicDetail(dynamicId);
        }
    }

    private void loadHotComments() {
        // The observer is untyped, so the response is cast to DynamicCommentResponse in both
        // onFail and onSuccess. The hot list is replaced wholesale on each load and its count is
        // simply the returned list size, for example "(3)" for three items.
        ApiUtils.queryHotComment(thisActivity, "", "", "1", dynamicId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleHotCommentsFail((DynamicCommentResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleHotComments((DynamicCommentResponse) response);
            }

            public void handleHotComments(DynamicCommentResponse response) {
                // A null or empty list hides the hot section and clears hasHotComments, which
                // makes the sticky bar fall back to the latest-comment title.
                if (response.list == null || response.list.size() == 0) {
                    hasHotComments = false;
                    hotCommentLayout.setVisibility(View.GONE);
                } else {
                    hotCommentLayout.setVisibility(View.VISIBLE);
                    hasHotComments = true;
                    hotCommentAdapter.clear();
                    hotCommentAdapter.addAll(response.list);
                    hotCommentAdapter.notifyDataSetChanged();
                    hotCommentCount = response.list.size();
                    LogUtils.e("dynamic", "hotCommentNum=" + hotCommentCount);
                    hotCommentNumText.setText("(" + hotCommentCount + ")");
                }
            }

            public void handleHotCommentsFail(DynamicCommentResponse response) {
                super.onFail(response);
                hotCommentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // The first latest-comment page is requested only here, so it always follows the
                // hot request; the "1" argument is the same one loadMoreDynamicCommentList
                // receives.
                super.onComplete();
                //申请最新评论
                if (mvpPresenter != null) {
                    mvpPresenter.requestDynamicCommentList(dynamicInfo.dynamicid, "1");
                }
            }
        });
    }

    /**
     * 监听软键盘高度
     */
    private void listenKeyboardHeight() {
        // On each layout pass the keyboard height is the root view height minus the visible
        // height. For example, a 2000 px root with the frame top forced to a 60 px status bar, a
        // bottom of 1100 and no virtual keys gives 2000 - (1100 - 60) = 960; with the keyboard
        // closed the bottom is 2000 and the result is 60, below the 150 px threshold used in
        // initCommentList.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootLayout.getWindowVisibleDisplayFrame(r);
                //状态栏高度
                int screenHeight = getStatusBarHeight();
                //根布局高度
                int screenHeight1 = rootLayout.getRootView().getHeight();
                // The visible frame's top is pinned to the status bar height so the calculation
                // does not depend on where the window frame starts.
                if (r.top != screenHeight) {
                    r.top = screenHeight;
                }
                //键盘高度
                int softInputHeight = screenHeight1 - (r.bottom - r.top - Utils.getVirtualKeyboardHeight());
                if (softInputHeight != keyboardHeight) {
                    keyboardHeight = softInputHeight;
                }
            }
        });
    }

    /**
     * Mirrors the join button's state; only setJoinState writes it, and toggleJoinClub reads it to
     * choose between joining and leaving.
     */
    public boolean isJoin;
    private RelativeLayout readingLayout;//阅读时长layout
    private TextView readTimeText;//阅读时长TextView
    private LinearLayout emptyLayout;//空布局layout
    private ImageView emptyImage;
    private TextView commentCountText;//评论数量TextView
    private ImageView likeImage;//点赞图片ImageView
    private ImageView collectImage;//收藏图片ImageView
    private TextView likeCountText;//点赞数量TextView
    private LinearLayout hotCommentLayout;//热门评论根布局layout
    private ImageView playImage;//播放动画图片ImageView
    private ImageView commentImage;//评论ImageView
    private ImageView moreImage;
    private ImageView shareImage;
    private ImageView micStateImage;//麦克风状态图片ImageView
    private ImageView expandImage;
    private RainView rainView;

    public void setJoinState(boolean join) {
        // A joined state shows the grey outline with "已加入"; otherwise the filled style with "+
        // 加入". The flag is stored first so toggleJoinClub sees the new state.
        isJoin = join;
        joinStateText.setBackgroundResource(join ? com.dravitro.imsdk.R.drawable.border_fans_false_999_50 : com.dravitro.imsdk.R.drawable.shape_join_club_true);
        joinStateText.setText(join ? "已加入" : "+ 加入");
        joinStateText.setTextColor(join ? getResources().getColor(com.mokafree.mkxs.R.color.color_text2) : getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
    }

    private void updateFocusState() {
        // focusStatus "0" shows the follow button, "1" shows following and "2" shows mutual
        // follow; any other value leaves the view as it was.
        if (dynamicInfo.focusStatus.equals("0")) {
            focusStateText.setText("+ 关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_main_btn_bg);
            focusStateText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
        } else if (dynamicInfo.focusStatus.equals("1")) {
            focusStateText.setText("已关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text3));
        } else if (dynamicInfo.focusStatus.equals("2")) {
            focusStateText.setText("互相关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text3));
        }
    }

    private LinearLayout headerRootLayout;
    private RelativeLayout clubLayout;
    private TextView joinStateText;
    private TextView nameText;//用户名字TextView
    private ExpandableTextView contentText;//内容TextView
    private TextView timeText;//时间TextView
    private TextView focusStateText;//关注状态TextView
    private CommonHeaderView commonHeadView;//用户头像
    private TextView locationText;//地址TextView
    private ImageView sexImage;//性别图片ImageView
    private TextView bookNameText, bookTypeText;//书名TextView
    private TextView bookAuthorText;//作者TextView
    private ImageView clubIconImage;//书友会logoImageView
    private TextView clubNameText;//书友会名称TextView
    private TextView clubMemberText;//书友会成员数TextView

    private LinearLayout hotCommentRootLayout;//热门评论根布局LinearLayout
    private TextView newCommentNumText;//最新评论数量TextView
    private TextView hotCommentNumText;
    private NineGridView imageGridView;//图片GridView
    private ImageView bookImage;//书籍图片ImageView
    private TextView shareCountText;
    private ImageView positionImage;//签到图标ImageView
    private LinearLayout positionLayout;//签到根布局layout
    private LinearLayout bookLayout;//书籍根布局layout
    private LinearLayout likeRootLayout;//点赞头像根布局layout
    private LinearLayout likeChildLayout;//点赞头像子view根布局layout
    private TextView fromClubNameText;
    private View headerView;

    /**
     * Set in bindHeaderView only for audio posts (bigType "2") and played by playMediaPlayer.
     */
    private String audioLink;

    /**
     * The countdown moves between two handlers: the main handler updates the seconds and asks the
     * worker-thread handler for another message after 1000 ms, and the worker handler sends a
     * message straight back. Both are created in initAudioHandlers and cleared in stopPlayback.
     * MSG_START_TIMER and MSG_TICK are only used as message codes; neither handler looks at
     * msg.what.
     */
    private HandlerThread audioThread;
    private Handler audioThreadHandler, mainHandler;
    private MediaPlayerUtil mediaPlayer;
    private AlphaAnimation fadeAnimation;//透明度动画
    private RotateAnimation rotateAnimation;//旋转动画
    private AnimationDrawable stepAnimation;//mic播放动画
    private static final int MSG_START_TIMER = 0x112;
    private static final int MSG_TICK = 0x113;
    /**
     * totalSeconds is the clip length from voiceTime; remainingSeconds counts down from it and is
     * shown as "Ns"; elapsedSeconds at 0 marks the first tick, which starts the mic animation.
     */
    private int totalSeconds;
    private int remainingSeconds;
    int elapsedSeconds;

    /**
     * 初始化header相关UI数据
     */
    private void bindHeaderView() {
        // The header view is inflated and wired only once and then cached, so a pull-to-refresh
        // rebinds the same views with new data. Everything after this block runs on every
        // successful load, and it expects commentAdapter to have been rebuilt by initCommentList
        // first.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(com.mokafree.mkxs.R.layout.layout_dynamic_detail_header, null);
            hotCommentRecyclerView = headerView.findViewById(com.mokafree.mkxs.R.id.easyRecyclerview_hot_comment);
            headerRootLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_root);
            imageGridView = headerView.findViewById(com.mokafree.mkxs.R.id.nine_gridview);
            sexImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_sex);
            commonHeadView = headerView.findViewById(com.mokafree.mkxs.R.id.common_head);
            likeImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_like);
            moreImage = headerView.findViewById(com.dravitro.imsdk.R.id.img_more);
            shareImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_share);
            hotCommentLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_hot_comment);
            bookLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_book_root);
            positionLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_position);
            bookImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_book);
            positionImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_position);
            hotCommentRootLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_hot_comment_root);
            newCommentLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_new_comment_temp);
            bookNameText = headerView.findViewById(com.mokafree.mkxs.R.id.t_book_name);
            bookTypeText = headerView.findViewById(com.mokafree.mkxs.R.id.t_book_type);
            bookAuthorText = headerView.findViewById(com.mokafree.mkxs.R.id.t_book_author);
            nameText = headerView.findViewById(com.mokafree.mkxs.R.id.t_name);
            contentText = headerView.findViewById(com.dravitro.imsdk.R.id.t_content);
            timeText = headerView.findViewById(com.mokafree.mkxs.R.id.t_time);
            likeCountText = headerView.findViewById(com.mokafree.mkxs.R.id.t_like);
            commonHeadView.setOnClickListener(this);
            likeImage.setOnClickListener(this);
            commentCountText = headerView.findViewById(com.mokafree.mkxs.R.id.t_comment);
            commentImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_comment);
            playImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_play);
            micStateImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_state);
            collectImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_collect);
            commentImage.setOnClickListener(this);
            moreImage.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            collectImage.setOnClickListener(this);
            locationText = headerView.findViewById(com.mokafree.mkxs.R.id.t_location);
            readingLayout = headerView.findViewById(com.mokafree.mkxs.R.id.rl_reading);
            readTimeText = headerView.findViewById(com.mokafree.mkxs.R.id.t_read_time);
            emptyLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
            emptyImage = headerView.findViewById(com.dravitro.imsdk.R.id.img_null);
            focusStateText = headerView.findViewById(com.mokafree.mkxs.R.id.t_focus_state);
            clubIconImage = headerView.findViewById(com.mokafree.mkxs.R.id.img_club_icon);
            clubNameText = headerView.findViewById(com.mokafree.mkxs.R.id.t_club_name);
            clubMemberText = headerView.findViewById(com.mokafree.mkxs.R.id.t_club_member);
            clubLayout = headerView.findViewById(com.mokafree.mkxs.R.id.rl_club);
            joinStateText = headerView.findViewById(com.mokafree.mkxs.R.id.t_join_state);
            fromClubNameText = headerView.findViewById(com.mokafree.mkxs.R.id.t_from_club_name);
            newCommentNumText = headerView.findViewById(com.mokafree.mkxs.R.id.t_new_comment_num);
            hotCommentNumText = headerView.findViewById(com.mokafree.mkxs.R.id.t_detail_hot_comment_num);
            shareCountText = headerView.findViewById(com.mokafree.mkxs.R.id.t_share);
            likeRootLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_like_root);
            likeChildLayout = headerView.findViewById(com.mokafree.mkxs.R.id.ll_like_child);
            readingLayout.setOnClickListener(this);
            joinStateText.setOnClickListener(this);
            focusStateText.setOnClickListener(this);
            fromClubNameText.setOnClickListener(this);
            clubLayout.setOnClickListener(this);
            emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);
        }
        // The club card and the "from club" label appear only for posts that belong to a club;
        // both open the club page through onClick.
        if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
            clubLayout.setVisibility(View.VISIBLE);
            fromClubNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.clubName)) {
                clubNameText.setText(dynamicInfo.clubName);
                fromClubNameText.setText(dynamicInfo.clubName);
            }
            GlideImageLoader.loadDynamicRoundDefaultCornerImage(dynamicInfo.clubLogo, clubIconImage);
            clubMemberText.setText(dynamicInfo.clubMemberNum + "人已加入");
            //显示加入按钮
            if (isClubHeader) {
                // Managers get no join button; INVISIBLE keeps its space in the layout so the card
                // does not shift.
                joinStateText.setVisibility(View.INVISIBLE);
            } else {
                joinStateText.setVisibility(View.VISIBLE);
                // joinClubFlag "2" means the current user is already a member.
                setJoinState(dynamicInfo.joinClubFlag.equals("2"));
            }
        } else {
            clubLayout.setVisibility(View.GONE);
            fromClubNameText.setVisibility(View.GONE);
        }
        // The header's own more icon is always hidden; the menu is opened from the title-bar
        // action instead.
        moreImage.setVisibility(View.GONE);
        // Hiding the follow button on the user's own post frees room for the name, so its max
        // width is the screen width minus 116 dp instead of 191 dp. For example, on a 1080 px
        // screen at density 3 that is 1080 - 348 = 732 px for the user's own post and 1080 - 573 =
        // 507 px otherwise.
        if (dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
            focusStateText.setVisibility(View.GONE);
            int recyclerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(116);
            nameText.setMaxWidth(recyclerWidth);
        } else {
            focusStateText.setVisibility(View.VISIBLE);
            int recyclerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(191);
            nameText.setMaxWidth(recyclerWidth);
            updateFocusState();
        }
        if (hotCommentAdapter == null) {
            // The hot list gets its own callbacks because its rows have no header offset and need
            // praiseSource 2 and selectedCommentType 2, which later tell addPraiseResult,
            // deletePraiseResult and deleteComment to work on hotCommentAdapter.
            hotCommentAdapter = new DynamicDetailCommentAdapter(this, new DynamicDetailCommentViewHolder.DynamicItemClick() {
                @Override
                public void clickHeader(DynamicCommentResponse.ListEntity model) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(model.userid)) {
                            OtherUserInfoActivity.startActivity(thisActivity, model.userid);
                        }
                    }
                }

                @Override
                public void clickLike(DynamicCommentResponse.ListEntity model, int position) {
                    // praisePosition and praiseSource are set before the request because the
                    // presenter result arrives later in addPraiseResult or deletePraiseResult,
                    // which read them to find the row.
                    praisePosition = position;
                    praiseSource = 2;
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (model.praiseStatus == 1) {//点赞过了就取消点赞
                            mvpPresenter.deletePraise("3", model.dynamiccommentid, dynamicId);
                        } else {
                            mvpPresenter.addPraise("3", model.dynamiccommentid, dynamicId);
                        }
                    }
                }

                @Override
                public void clickCommentDetail(DynamicCommentResponse.ListEntity model, int position) {
                    // The "21" type matches the event type that onMainEventBus handles as updates
                    // to the hot list.
                    DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, model.dynamiccommentid, position, "21");
                }

                @Override
                public void clickRoot(DynamicCommentResponse.ListEntity entity, int position, MotionEvent event, View view) {
                    // The row is looked up in the hot adapter so the popup and any reply or delete
                    // act on the hot entry at this position.
                    selectedComment = hotCommentAdapter.getItem(position);
                    selectedCommentType = 2;
                    selectedPosition = position;
                    showCommentPopup(event);
                }
            });
        }
        hotCommentRecyclerView.setAdapter(hotCommentAdapter);
        hotCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The hot section starts hidden on each bind and handleHotComments shows it again only
        // when there is data, so a refresh that returns no hot comments clears the old ones.
        hotCommentLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dynamicInfo.content)) {
            // The whole text is shown without an expand control. Every link tap is reported, but
            // only topic links open search, with the topic text as the query.
            contentText.setNeedExpend(false);
            contentText.setContent(Utils.replaceAllEnterToLineFee(dynamicInfo.content));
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
        } else {
            contentText.setVisibility(View.GONE);
        }
        // Only "1" shows the male icon; any other value, including null, shows the female icon.
        if ("1".equals(dynamicInfo.sex)) {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
        } else {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
        }
        // identifyFlag "1" passes 0 to setIsIdentify and shows only the relative time; any other
        // flag passes 1 and puts the identity name before the time, cut by Utils.replaceStringEnd
        // with 8.
        if ("1".equals(dynamicInfo.identifyFlag)) {
            commonHeadView.setIsIdentify(0);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
            }
        } else {
            commonHeadView.setIsIdentify(1);
            if (!TextUtils.isEmpty(dynamicInfo.creatDate)) {
                if (!TextUtils.isEmpty(dynamicInfo.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, dynamicInfo.identifyName)
                            + "  " + TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamicInfo.creatDate));
                }
            }
        }
        if ("1".equals(dynamicInfo.vipFlag)) {
            commonHeadView.setIsVip(1);
        } else {
            commonHeadView.setIsVip(0);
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
        // Counts are shown through Utils.formatNum2TenThousand here.
        commentCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.commentTimes));
        likeCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.praiseTimes));
        shareCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.shareNum));
        likeCountText.setTextColor(dynamicInfo.praiseStatus == 1 ? getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone) : getResources().getColor(com.mokafree.mkxs.R.color.color_text2));
        likeImage.setImageResource(dynamicInfo.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        collectImage.setImageResource(dynamicInfo.userCollectStatus.equals("2") ? com.dravitro.imsdk.R.drawable.icon_collect_main_true : com.dravitro.imsdk.R.drawable.icon_collect_black);
        // bigType "2" marks an audio post: the reading bar shows voiceTime in seconds and the
        // countdown values start from it.
        if ("2".equals(dynamicInfo.bigType)) {
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(dynamicInfo.voiceTime + "s");
            remainingSeconds = totalSeconds = dynamicInfo.voiceTime;
            audioLink = dynamicInfo.audioLink;
        } else {
            readingLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dynamicInfo.headPic)) {
            GlideImageLoader.loadImageToCircleHeader(dynamicInfo.headPic, commonHeadView.getImgHead());
        }
        // img holds image URLs joined by "|" and imgsRatio holds matching "WxH" sizes; the literal
        // text "null" counts as no images. split("[|]") uses a character class because a bare "|"
        // is regex alternation. For example img "a|b" with imgsRatio "800x600" gives a at 800x600
        // and b at 0x0, since b has no size entry.
        if (!TextUtils.isEmpty(dynamicInfo.img) && !dynamicInfo.img.equals("null")) {
            imageGridView.setVisibility(View.VISIBLE);
            List<String> stringList = new ArrayList<>();
            List<String> sizeList = new ArrayList<>();
            String imgArray[] = dynamicInfo.img.split("[|]");
            if (!TextUtils.isEmpty(dynamicInfo.imgsRatio)) {
                sizeList.addAll(Arrays.asList(dynamicInfo.imgsRatio.split("[|]")));
            }
            stringList.addAll(Arrays.asList(imgArray));
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < stringList.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(stringList.get(i));
                info.setBigImageUrl(stringList.get(i));
                if (sizeList.size() == 0 || sizeList.size() <= i) {
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                } else {
                    // A size entry without an "x" gives 0x0. Parts are parsed as doubles and
                    // truncated, so "800.5x600" gives 800; a non-numeric part makes parseDouble
                    // throw.
                    String[] sizeStrs = sizeList.get(i).split("x");
                    if (sizeStrs.length > 1) {
                        info.setImageViewWidth((int) (Double.parseDouble(sizeStrs[0])));
                        info.setImageViewHeight((int) (Double.parseDouble(sizeStrs[1])));
                    } else {
                        info.setImageViewWidth(0);
                        info.setImageViewHeight(0);
                    }
                }
                imageInfoList.add(info);
            }
            imageGridView.setAdapter(new NineGridViewClickAdapter(thisActivity, imageInfoList, dynamicInfo.dynamicid, dynamicInfo.nickName));
            // A single image is drawn at its own aspect ratio, for example 800x600 gives 800 / 600
            // ≈ 1.33; a missing or malformed size falls back to a square 1.0.
            if (stringList.size() == 1) {
                if (sizeList.size() != 0) {
                    String[] sizeStrs = sizeList.get(0).split("x");
                    if (sizeStrs.length > 1) {
                        int width = (int) (Double.parseDouble(sizeStrs[0]));
                        int height = (int) (Double.parseDouble(sizeStrs[1]));
                        imageGridView.setSingleImageRatio(width * 1.0f / height);
                    } else {
                        imageGridView.setSingleImageRatio(1.0f);
                    }
                } else {
                    imageGridView.setSingleImageRatio(1.0f);
                }
            }
        } else {
            imageGridView.setVisibility(View.GONE);
        }
        // A book card is shown only when bookName is present and not the text "null". bookStatus
        // "1" adds a finished label and "2" a serializing label to the type name; other values
        // show the type name alone.
        if (!TextUtils.isEmpty(dynamicInfo.bookName) && !dynamicInfo.bookName.equals("null")) {
            bookLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dynamicInfo.bookTypeName)) {
                if ("1".equals(dynamicInfo.bookStatus)) {
                    bookTypeText.setText(dynamicInfo.bookTypeName + "·已完结");
                } else if ("2".equals(dynamicInfo.bookStatus)) {
                    bookTypeText.setText(dynamicInfo.bookTypeName + "·连载中");
                } else {
                    bookTypeText.setText(dynamicInfo.bookTypeName);
                }
                bookTypeText.setVisibility(View.VISIBLE);
            } else {
                bookTypeText.setVisibility(View.GONE);
            }
            GlideImageLoader.loadBookIcon(dynamicInfo.coverImg, bookImage);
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

        bindPraiseList();
        hotCommentRootLayout.setVisibility(View.GONE);
        // Because initCommentList made a fresh adapter, this check adds the cached header to it
        // once per load, which keeps the header at adapter position 0.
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

        // Only the first automatic load with "isScroll" set opens the editor and scrolls. The 200
        // ms delay gives the header time to be measured; an offset of minus the post body's height
        // scrolls the header up by that much, so the comment sections start at the top.
        if (!isManualRefresh && scrollToComment) {
            recyclerView.getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("dynamic", "root_height=" + headerRootLayout.getHeight());
                    if (!editorDialog.isAdded()) {
                        editorDialog.setCommentName(dynamicInfo.nickName);
                        editorDialog.show(getSupportFragmentManager(), "comment");
                    }
                    layoutManager.scrollToPositionWithOffset(0, -headerRootLayout.getHeight());
                }
            }, 200);
        }
    }

    private void bindPraiseList() {
        // Fewer than four likers are shown in full in a horizontal list whose avatars open
        // profiles. Four or more show exactly the first four avatars, overlapping by 8 dp, plus a
        // more icon, and the whole strip opens the liker list. For example, 3 likers give three
        // avatars, while 7 give four avatars and the icon. The container is emptied first, so
        // calling this again after a like or unlike does not duplicate avatars.
        if (dynamicInfo.praiseUserList == null || dynamicInfo.praiseUserList.size() == 0) {
            likeRootLayout.setVisibility(View.GONE);
        } else {
            if (dynamicInfo.praiseUserList.size() < 4) {//少于4个,用横向列表显示全部头像
                likeChildLayout.setOnClickListener(null);
                likeChildLayout.removeAllViews();
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
                DynamicLikeListAdapter adapter = new DynamicLikeListAdapter(dynamicInfo.praiseUserList);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case com.mokafree.mkxs.R.id.img_head:
                                OtherUserInfoActivity.startActivity(thisActivity, ((DynamicListResponse.ListEntity.PraiseUserListEntity) adapter.getData().get(position)).userid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                likeChildLayout.addView(recyclerView);
            } else {
                //不少于4个,固定显示4个头像和更多图标
                likeChildLayout.removeAllViews();
                likeChildLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/app/activity/DynamicLikeList")
                                .withString("dynamicId", dynamicInfo.dynamicid)
                                .withInt("memberNum", dynamicInfo.praiseTimes)
                                .navigation();
                    }
                });
                // Indices 0 to 3 add avatars and index 4 adds the more icon; the else branch's
                // local moreImage is a new view, not the header's moreImage field.
                for (int i = 0; i < 5; i++) {
                    if (i != 4) {
                        CircleImageView imageView = new CircleImageView(this);
                        imageView.setBorderColor(getResources().getColor(andes.android.net.R.color.white));
                        imageView.setBorderWidth(1);
                        GlideImageLoader.loadImageToCircleHeader(dynamicInfo.praiseUserList.get(i).headPic, imageView);
                        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                        headParams.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                        imageView.setLayoutParams(headParams);
                        likeChildLayout.addView(imageView);
                    } else {
                        ImageView moreImage = new ImageView(this);
                        moreImage.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_like_more));
                        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                        headParams.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                        moreImage.setLayoutParams(headParams);
                        likeChildLayout.addView(moreImage);
                    }
                }
            }
            likeRootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示评论弹框以及评论item点击事件
     */
    private void showCommentPopup(MotionEvent event) {
        // Expects selectedComment to be set, since it is read at once. Managers and the comment's
        // author get the delete variant of the popup; everyone else gets the report variant. The
        // popup then returns one action string, handled below.
        String type;
        if (isClubHeader || selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
            type = "comment_delete";
        } else {
            type = "comment_report";
        }
        PopupWindowUtils.showCommentPopupWindow(thisActivity, getWindow().getDecorView(), event, type, new PopupWindowCommentClickListener() {
            @Override
            public void commentPopupWindowClick(String type) {
                switch (type) {
                    case "comment_copy":
                        if (selectedComment != null) {
                            Utils.copyToClipboard(thisActivity, selectedComment.preread);
                        }
                        break;
                    case "comment_detail":
                        if (selectedComment != null) {
                            // The detail screen is told "21" for hot rows and "20" for latest
                            // rows, matching the types onMainEventBus handles when that screen
                            // reports back.
                            if (selectedCommentType == 2) {
                                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedPosition, "21");
                            } else {
                                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedPosition, "20");
                            }
                        }
                        break;
                    // A reply needs a logged-in user with a bound phone. It records
                    // replyCommentId, opens the editor without its image button and enters reply
                    // mode, which hides the expand button until the reply is sent or reset.
                    case "comment_reply":
                        if (Utils.validateUserPermission(thisActivity)) {
                            if (!Utils.validateBindPhone(thisActivity)) {
                                Utils.showBindPhoneDialog(thisActivity);
                                return;
                            }
                            if (selectedComment != null) {
                                replyCommentId = selectedComment.dynamiccommentid;
                                if (!editorDialog.isAdded()) {
                                    editorDialog.setCommentName(selectedComment.nickName);
                                    editorDialog.setShowImage(false);
                                    editorDialog.show(getSupportFragmentManager(), "comment");
                                }
                                expandImage.setVisibility(View.GONE);
                                isReplyMode = true;
                                KeyBoardUtil.inputShow(thisActivity);
                            }
                        }
                        break;
                    case "comment_report":
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                        break;
                    case "comment_delete":
                        // The author's own comment is deleted at once with an empty reason; a
                        // manager deleting someone else's comment first picks a reason in
                        // reportDialog, which calls deleteComment with that text.
                        if (selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            deleteComment("");
                        } else {
                            if (reportDialog != null) {
                                reportDialog.showDeleteDialog();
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
        // Needs both a selected comment and a loaded post. On success the row at selectedPosition
        // is removed from the list named by selectedCommentType (1 latest, 2 hot), and an emptied
        // latest list shows the empty layout again.
        if (selectedComment != null && dynamicInfo != null) {
            ApiUtils.deletepostcomment(thisActivity, dynamicInfo.dynamicid, selectedComment.dynamiccommentid, Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("删除成功" + selectedCommentType);
                    switch (selectedCommentType) {
                        case 1:
                            commentAdapter.remove(selectedPosition);
                            if (commentAdapter.getAllData().size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            hotCommentAdapter.remove(selectedPosition);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectState() {
        // Called after a collect change: updates the star icon, then rebuilds the menu with the
        // same six-way choice as initMoreDialog so the collect item shows the opposite action next
        // time. moreDialog exists at this point because collect can only be toggled after the post
        // has loaded.
        collectImage.setImageResource(dynamicInfo.userCollectStatus.equals("2") ? com.dravitro.imsdk.R.drawable.icon_collect_main_true : com.dravitro.imsdk.R.drawable.icon_collect_black);
        List<String> menuItems;
        if (isClubHeader) {
            if (dynamicInfo.isClubRecommend.equals("2")) {
                if (dynamicInfo.userCollectStatus.equals("2")) {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2_cancel));
                } else {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader2));
                }
            } else {
                if (dynamicInfo.userCollectStatus.equals("2")) {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader_cancel));
                } else {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_leader));
                }
            }
        } else {
            if (dynamicInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                if (dynamicInfo.userCollectStatus.equals("2")) {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user2_cancel));
                } else {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user2));
                }
            } else {
                if (dynamicInfo.userCollectStatus.equals("2")) {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user_cancel));
                } else {
                    menuItems = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_detail_user));
                }
            }
        }
        moreDialog.setNewListData(menuItems);
    }

    /**
     * 内容含春节红包相关关键词时播放红包雨
     */
    private void showRedPacketRain(String content) {
        // A match on any one of the listed keywords starts the rain 200 ms later; tapping a drop
        // shows a toast and the finish callback does nothing. Content without any keyword leaves
        // the rain view idle.
        if (content.contains("春节") || content.contains("新年") || content.contains("春节领红包")
                || content.contains("春节发红包")
                || content.contains("摩卡春节送现金")
                || content.contains("点击领取春节红包")
                || content.contains("春节红包雨") || content.contains("组队领红包")) {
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
     * 打开书籍详情页
     */
    private void openBookDetail() {
        // The click is reported before opening the book page; the page receives the book id, name
        // and cover from the loaded post.
        ReportShareEventUtils.reportDynamicListBookClick(thisActivity, dynamicId, dynamicInfo.bookid);
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", dynamicInfo.bookid);
        intent.putExtra("bookName", dynamicInfo.bookName);
        intent.putExtra("coverImg", dynamicInfo.coverImg);
        thisActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bottom bar and every clickable header view, and each case is
        // chosen by view id.
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.img_more:
                if (moreDialog != null) {
                    moreDialog.showDialog();
                }
                break;
            case com.mokafree.mkxs.R.id.common_head:
                // Tapping the user's own avatar does nothing; only other users' profiles open.
                if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(dynamicInfo.userid)) {
                    OtherUserInfoActivity.startActivity(thisActivity, dynamicInfo.userid);
                }
                break;
            case com.mokafree.mkxs.R.id.t_focus_state:
                toggleFocus();
                break;
            case com.mokafree.mkxs.R.id.rl_reading:
                playMediaPlayer();
                break;
            case com.mokafree.mkxs.R.id.img_like:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Post likes use target type "1" with an empty parent id; comment likes
                    // elsewhere use "3" with this post's id. The double-click guard stops a second
                    // request before the first result has flipped praiseStatus.
                    if (dynamicInfo.praiseStatus == 1) {//点赞过了就取消点赞
                        mvpPresenter.deletePraise("1", dynamicId, "");
                    } else {
                        mvpPresenter.addPraise("1", dynamicId, "");
                    }
                }
                break;
            case com.mokafree.mkxs.R.id.img_comment:
                if (dynamicInfo != null) {
                    // resetReplyState clears the reply target only when the input is empty; the
                    // block below then clears it in every case, so the comment icon always writes
                    // to the post itself.
                    resetReplyState();
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (!Utils.validateBindPhone(thisActivity)) {
                            Utils.showBindPhoneDialog(thisActivity);
                            return;
                        }
                        if (!DoubleUtils.isFastDoubleClick()) {
                            if (selectedComment != null) {
                                selectedComment = null;
                                selectedPosition = 0;
                                selectedCommentType = 0;
                                replyCommentId = "";
                                if (dynamicInfo != null) {
                                    commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                                }
                                commentEdit.setText("");
                            }
                            if (!editorDialog.isAdded()) {
                                editorDialog.setCommentName(dynamicInfo.nickName);
                                editorDialog.setShowImage(true);
                                editorDialog.show(getSupportFragmentManager(), "comment");
                            }
                            if (isReplyMode) {
                                isReplyMode = false;
                                expandImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case com.mokafree.mkxs.R.id.t_from_club_name:
            case com.mokafree.mkxs.R.id.rl_club:
                if (dynamicInfo != null) {
                    ReportShareEventUtils.reportDynamicClubClick(thisActivity, dynamicId, dynamicInfo.clubId);
                    ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", dynamicInfo.clubId).withInt("selectorTabPosition", 0).navigation();
                }
                break;
            case com.mokafree.mkxs.R.id.img_share:
                if (dynamicInfo != null) {
                    shareDynamic();
                }
                break;
            case com.mokafree.mkxs.R.id.img_collect:
                if (dynamicInfo != null) {
                    toggleCollect();
                }
                break;
            case com.dravitro.imsdk.R.id.img_expand:
                if (dynamicInfo != null) {
                    // Text typed in the bottom bar is carried into the editor as its HTML before
                    // it opens, so nothing typed is lost.
                    if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                        editorDialog.setHtml(commentEdit.getText().toString());
                    }
                    if (!editorDialog.isAdded()) {
                        editorDialog.setShowImage(true);
                        editorDialog.setCommentName(dynamicInfo.nickName);
                        editorDialog.show(getSupportFragmentManager(), "comment");
                    }
                }
                break;
            case com.mokafree.mkxs.R.id.t_join_state:
                if (dynamicInfo != null) {
                    toggleJoinClub();
                }
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                if (dynamicInfo != null) {
                    resetReplyState();
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (!Utils.validateBindPhone(thisActivity)) {
                            Utils.showBindPhoneDialog(thisActivity);
                            return;
                        }
                        if (!editorDialog.isAdded()) {
                            editorDialog.setCommentName(dynamicInfo.nickName);
                            editorDialog.setShowImage(true);
                            editorDialog.show(getSupportFragmentManager(), "comment");
                        }
                    }
                }
                break;
            case com.dravitro.imsdk.R.id.t_send:
                trySendComment();
                break;
            default:
                break;
        }
    }

    private void toggleCollect() {
        // userCollectStatus "2" means collected. Both branches use target type "2". On success the
        // flag is flipped ("1" or "2"), the icon and menu are refreshed, and the list screen gets
        // status 4 for an uncollect or 3 for a collect.
        if (dynamicInfo.userCollectStatus.equals("2")) {
            ApiUtils.deleteCollect(thisActivity, "2", dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("取消收藏");
                    dynamicInfo.userCollectStatus = "1";
                    refreshCollectState();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 4, dynamicType));
                }
            });
        } else {
            ApiUtils.addCollect(thisActivity, "2", dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                    dynamicInfo.userCollectStatus = "2";
                    refreshCollectState();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 3, dynamicType));
                }
            });
        }
    }

    private void toggleFocus() {
        // Status "0" sends a follow, while "1" (following) and "2" (mutual) both send an unfollow;
        // target type is "1". The result arrives in setAddFocus or setRemoveFocus.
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

    private void toggleJoinClub() {
        // The button is disabled first to block repeat taps and is enabled again when the request
        // ends or the confirm dialog closes. Joining needs no confirmation; leaving always asks,
        // and postType "2" adds a warning that the manager role will be lost.
        joinStateText.setClickable(false);
        if (!isJoin) {
            joinClub();
        } else {
            if (dynamicInfo.postType.equals("2")) {
                //管理员
                promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份",
                        "4", new Complete() {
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
                    public void onDismiss(DialogInterface dialogInterface) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();
            } else {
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
                    public void onDismiss(DialogInterface dialogInterface) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();
            }
        }
    }

    public void joinClub() {
        // A failure with the CLUBMEMBER code means the user already belongs to the club, so it is
        // treated as a successful join; JOIN_CLUB_NEED_VERIFY opens the application dialog
        // instead; any other code gets the default failure handling. The join and member cases
        // post ReadingPartyEvent so other screens update.
        if (dynamicInfo != null) {
            ApiUtils.joinclub(thisActivity, dynamicInfo.clubId, new DefaultObserver(thisActivity) {
                @Override
                public void onFail(BaseResponse response) {
                    handleJoinFail((JoinClubResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleJoinSuccess((JoinClubResponse) response);
                }

                public void handleJoinSuccess(JoinClubResponse response) {
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, true));//加入
                    setJoinState(true);
                    joinStateText.setClickable(true);
                }

                public void handleJoinFail(JoinClubResponse response) {
                    if (response != null) {
                        if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                            EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, true));//加入
                            setJoinState(true);
                        } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {//直接弹框提示要验证
                            showJoinVerifyDialog(dynamicInfo.clubId);
                        } else {
                            super.onFail(response);
                        }
                        joinStateText.setClickable(true);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    joinStateText.setClickable(true);
                }
            });
        }
    }

    private void showJoinVerifyDialog(String clubId) {
        // The text the user enters in the confirm dialog becomes the application message sent by
        // operateclubverifymsg.
        new DialogCommonUtils.Builder(thisActivity).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String content) {
                operateclubverifymsg(content, clubId);
            }
        }).createJoinClubConfirmDialog();
    }

    public void operateclubverifymsg(String content, String clubId) {
        // Sends a membership request with operation "add"; success only shows a toast, and the
        // button keeps its not-joined state.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", content, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }

    private void exitClub() {
        // On success other screens are told through NotifyDeskEven and ReadingPartyEvent with
        // false. postType is set to "20", so a later leave after rejoining uses the plain
        // confirmation rather than the manager warning.
        if (dynamicInfo != null) {
            ApiUtils.exitClub(thisActivity, dynamicInfo.clubId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", dynamicInfo.clubId, false));//退出
                    dynamicInfo.postType = "20";
                    setJoinState(false);
                    joinStateText.setClickable(true);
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

    private TextView sendText;

    private void resetReplyState() {
        // Clears the reply target only when a comment is selected and nothing is typed, so a
        // half-written reply keeps its target. For example, tapping the list after typing "ok" to
        // a reply leaves that reply ready to send.
        if (selectedComment != null && TextUtils.isEmpty(commentEdit.getText().toString())) {
            if (isReplyMode) {
                isReplyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            selectedComment = null;
            selectedPosition = 0;
            selectedCommentType = 0;
            replyCommentId = "";
            if (dynamicInfo != null) {
                commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            }
        }
    }

    private void trySendComment() {
        // Needs a logged-in user with a bound phone. MAIN_PUBLISH_COMMENT_TIME holds the time of
        // the last successful comment, and 0 means none yet. A send within 3000 ms of it is
        // refused: with a last success at t, a tap at t + 2500 shows the toast while a tap at t +
        // 3001 sends.
        if (Utils.validateUserPermission(thisActivity)) {
            if (!Utils.validateBindPhone(thisActivity)) {
                Utils.showBindPhoneDialog(thisActivity);
                return;
            }
            if (!DoubleUtils.isFastDoubleClick()) {
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                } else {
                    doSendComment();
                }
            }
        }
    }

    @Override
    public void sendComment(String comment) {
        trySendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence charSequence, int start, int before, int count) {
        // Mirrors the dialog's text into the bottom bar with the cursor at the end; this also
        // passes through afterTextChanged, which enables or disables the send button.
        commentEdit.setText(charSequence);
        commentEdit.setSelection(charSequence.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        LogUtils.i("dynamic", "onKeyboardDismiss");
        // The 100 ms delay lets the dialog finish closing before the keyboard is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String comment) {

    }

    private void shareDynamic() {
        // The content label is reported before the dialog opens. The dialog gets shareType, type
        // "28", the post id and the intent's clubId; results come back through onUMShare*,
        // shareDialogClick and shareDialogClickClub.
        UMEventUtils.shareNewsDetails();
        reportShareSource(dynamicInfo);
        if (shareDialog != null) {
            String dynamicid = dynamicInfo.dynamicid;
            shareDialog.setShareType(shareType);
            shareDialog.showDialogWithClub("28", dynamicid, clubId);
        }
    }

    @Override
    public void shareDialogClickClub(int source, QueryminejoinclublistResponse.JoinClubListEntity entity) {
        // Sends the post into the chosen club's chat as a custom message: the post fields are
        // packed into CustomDynamicInfo and serialized with Gson, with type "2" for bigType "3"
        // and "1" otherwise. After a successful send the share count is reported (status 5 to the
        // list), the club message is reported, and points are added when the post itself belongs
        // to a club.
        if (dynamicInfo != null) {
            CustomDynamicInfo info = new CustomDynamicInfo();
            info.setAudioLink(dynamicInfo.audioLink);
            info.setDynamicid(dynamicInfo.dynamicid);
            info.setImg(dynamicInfo.img);
            info.setNickName(dynamicInfo.nickName);
            info.setPostTitle(dynamicInfo.posttitle);
            info.setPreread(dynamicInfo.content);
            info.setVersion(AppVersionUtils.getVerName(thisActivity));
            info.setExt("2");
            if (dynamicInfo.bigType.equals("3")) {
                info.setType("2");
            } else {
                info.setType("1");
            }
            LogUtils.i("dynamic", "data=" + new Gson().toJson(info) + ",clubid=" + entity.getClubid());
            SendCustomMessageUtils.sendCustomMessage(entity.getClubid(), new Gson().toJson(info), "2", new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int state) {
                    // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                    if (state != 0) {
                        return;
                    }
                    //上报次数
                    DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 5, dynamicType));
                        }
                    });
                    ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, entity.getClubid(), "4");
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                }
            });
        }
    }

    private void reportShareSource(DynamicDetailResponse.DynamicInfoEntity entity) {
        // Chooses the share label from the post content. Audio with images gives "photoAudio" and
        // audio alone "audio"; without audio, images with text give "photoText" and images alone
        // "photo"; no audio and no images give "text", even when the text is empty.
        String shareNewsLabel;
        if (!TextUtils.isEmpty(entity.audioLink)) {
            if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
                shareNewsLabel = "photoAudio";//图片 + 声音
            } else {
                shareNewsLabel = "audio";//声音
            }
        } else {
            if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
                if (!TextUtils.isEmpty(entity.content)) {
                    shareNewsLabel = "photoText";//图片 + 文字
                } else {
                    shareNewsLabel = "photo";//图片
                }
            } else {
                shareNewsLabel = "text";//文字
            }
        }
        ReportShareEventUtils.reportShareNewsLabelSourceClick(thisActivity, entity.dynamicid, shareNewsLabel, "dynamicDetail");
    }

    /**
     * 发送输入框中的评论
     */
    private void doSendComment() {
        // The bottom bar's text is sent without image upload. A selected comment makes this a
        // reply (empty toUserId and the comment's id as target); otherwise the post author is the
        // recipient. The send button stays disabled until addCommentResult turns it back on.
        commentContent = Utils.formatContent(commentEdit.getText().toString());
        String toUserId;
        String targetCommentId;
        if (selectedComment != null) {
            toUserId = "";
            targetCommentId = selectedComment.dynamiccommentid;
        } else {
            toUserId = dynamicInfo.userid;
            targetCommentId = "";
        }
        mvpPresenter.addDynamicComment(dynamicId, "1", commentContent, replyCommentId, toUserId, "", "", targetCommentId);
        sendText.setEnabled(false);
    }

    @Override
    public void shareDialogClick(int source) {
        // Opens the share-card screen with the post and the data it needs to report back to the
        // list screen.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (dynamicInfo != null) {
            DynamicDetailShareActivity.startActivity(thisActivity, dynamicInfo, dynamicType, listPosition, dynamicId, clubId);
        }
    }

    private LinearLayoutManager layoutManager;
    private String dynamicId;//动态ID
    private String dynamicType;//当前动态有关列表类型
    /**
     * selectedPosition is an index into the selected adapter's data, without the header.
     * selectedCommentType is 0 for a comment on the post, 1 for a latest reply and 2 for a hot
     * reply; addCommentResult and deleteComment branch on it.
     */
    private int selectedPosition = 0;//当前被点击的评论位置
    private int selectedCommentType = 0;//当前选中的评论类型(1:新评论  2:热门评论)
    private String commentContent;
    private String replyCommentId = "";//回复评论的id
    private EditText commentEdit;//评论框EditText
    private int praisePosition;//当前被点赞的位置
    /**
     * praiseSource is set to 1 or 2 by the like callbacks and set back to 0 after each update, so
     * a result that arrives with 0 changes no comment row.
     */
    private int praiseSource = 0;//来源:1:最新评论 2:热门评论
    private LinearLayout newCommentLayout;

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onMainEventBus also receives the events
        // this activity posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text keeps the send button disabled, for example "   " trims to length
        // 0.
        sendText.setEnabled(editable.toString().trim().length() != 0);
    }

    private void initCommentList() {
        // Called on every successful detail load, so the list gets a new adapter and listeners
        // each time. The touch listener hides an open keyboard, drops an empty reply target and
        // returns false so the list still scrolls.
        layoutManager = new LinearLayoutManager(this);
        commentAdapter = new DynamicDetailCommentAdapter(this, this);
        recyclerView = findViewById(com.mokafree.mkxs.R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone));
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
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Adapter position 0 is the header. A section has reached the top when the
                // header's top plus the section's offset inside it is at or below 0; for example,
                // a header top of -900 with a hot offset of 850 gives -50, so the hot title shows,
                // while a latest offset of 1400 gives 500, so the hot title stays. The latest
                // check runs second and overrides the hot one. Once the header has scrolled out of
                // view, the latest title always shows.
                View headView = layoutManager.findViewByPosition(0);
                if (hasHotComments) {
                    if (hotCommentTop != hotCommentLayout.getTop()) {
                        hotCommentTop = hotCommentLayout.getTop();
                    }
                }
                if (newCommentTop != newCommentLayout.getTop()) {
                    newCommentTop = newCommentLayout.getTop();
                }

                if (headView != null) {
                    if (hasHotComments && hotCommentTop != 0) {
                        if ((headView.getTop() + hotCommentTop) <= 0) {//到热门评论
                            topLayout.setVisibility(View.VISIBLE);
                            topTitleText.setText("热门评论");
                            topCountText.setText("(" + hotCommentCount + ")");
                        } else {
                            topLayout.setVisibility(View.GONE);
                        }
                        if ((headView.getTop() + newCommentTop) <= 0) {//到新评论
                            topLayout.setVisibility(View.VISIBLE);
                            topTitleText.setText("最新评论");
                            topCountText.setText("(" + commentCount + ")");
                        }
                    } else if (newCommentTop != 0) {
                        if ((headView.getTop() + newCommentTop) <= 0) {
                            topTitleText.setText("最新评论");
                            topCountText.setText("(" + commentCount + ")");
                            topLayout.setVisibility(View.VISIBLE);
                        } else {
                            topLayout.setVisibility(View.GONE);
                        }
                    } else {
                        topLayout.setVisibility(View.GONE);
                    }
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    topTitleText.setText("最新评论");
                    topCountText.setText("(" + commentCount + ")");
                }

            }
        });
        // The adapter calls onLoadMore when the end of the list comes into view; a tap on the
        // error footer re-arms loading the same way as the no-more footer.
        commentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        commentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // A tap on the "no more" footer re-arms load-more, so scrolling to the end
                // again calls onLoadMore, which then stops it again while isMore is false.
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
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

    private void initTitleBar() {
        // Builds the title bar with back, share and more actions. The post runs after layout, when
        // the bar's height is known, and uses it as the top margin of the sticky comment bar so
        // the bar sits just below the title.
        titleBar = findViewById(com.mokafree.mkxs.R.id.title_bar);
        titleBar.setTitle("动态详情");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                if (dynamicInfo != null) {
                    shareDynamic();
                }
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_more_big_black) {
            @Override
            public void performAction(View view) {
                if (moreDialog != null) {
                    moreDialog.showDialog();
                }
            }
        });
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                int titleHeight = titleBar.getHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                params.setMargins(0, titleHeight, 0, 0);
            }
        });
    }

    /**
     * Upload state for one publish: imagePaths are local paths taken from the editor HTML,
     * uploadIndex points at the file being uploaded, uploadedUrls collects results in order, and
     * uploadedImageUrls keeps the "|"-joined list for the comment that addCommentResult inserts
     * locally.
     */
    private FileUploadPresenter fileUploadPresenter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    private int uploadIndex;
    private List<String> uploadedUrls = new ArrayList<>();
    private String uploadedImageUrls = "";
    private PromptCenterDialog promptDialog;

    /**
     * The end of playback stops the animations and threads and resets the countdown to the full
     * length, for example back to "5s" for a five-second clip.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.pause();
        stopPlayback();
        remainingSeconds = totalSeconds;
        readTimeText.setText(totalSeconds + "s");
    }

    /**
     * Playback starts only once the source is ready; the loading spinner on the mic icon is
     * replaced, the bar fades, and the first countdown message is sent.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        resetMicIcon();
        readingLayout.startAnimation(fadeAnimation);
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(MSG_START_TIMER);
        }
    }

    /**
     * 播放MediaPlayer
     */
    public void playMediaPlayer() {
        // Acts as a toggle. When nothing is playing it shows the loading spinner, builds fresh
        // handlers and starts the clip with this activity as the prepared and completion listener.
        // When playing it shows the full length again, stops the countdown and pauses.
        micStateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_loading);
        micStateImage.startAnimation(rotateAnimation);
        elapsedSeconds = 0;
        remainingSeconds = totalSeconds;
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.onConflict(mediaPlayer.getPosition());
            initAudioHandlers();
            mediaPlayer.play(audioLink, this, this);
        } else {
            readTimeText.setText(totalSeconds + "s");
            stopPlayback();
            mediaPlayer.pause();
        }
    }

    /**
     * 初始化子线程
     */
    private void initAudioHandlers() {
        // A new worker thread is started on every play and quit in stopPlayback. Each main-thread
        // tick lowers remainingSeconds, never below 0, and schedules the next tick only while
        // audio is playing. For example, a 5-second clip shows 4, 3, 2, 1 and 0, then onCompletion
        // restores "5s".
        audioThread = new HandlerThread(DynamicDetailActivity.class.getSimpleName());
        audioThread.start();
        audioThreadHandler = new Handler(audioThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mainHandler.sendEmptyMessage(MSG_START_TIMER);
            }
        };
        // mainHandler is created only when absent; stopPlayback sets it to null, so each play gets
        // a new one bound to the new worker handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (elapsedSeconds == 0) {
                        startMicAnimation();
                    }
                    elapsedSeconds++;
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    readTimeText.setText(remainingSeconds + "s");
                    if (mediaPlayer.isPlaying()) {
                        audioThreadHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }
                }
            };
        }
    }

    private void startMicAnimation() {
        // The frame animation is the view's background, so the image source is cleared to 0 to let
        // the background show.
        if (playImage != null) {
            playImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(0);
            playImage.setBackgroundResource(com.mokafree.mkxs.R.drawable.background_mic_step);
            stepAnimation = (AnimationDrawable) playImage.getBackground();
            stepAnimation.start();
        }
    }

    private void showMicStep(int step) {
        playImage.setVisibility(View.VISIBLE);
        int imageId = getResources().getIdentifier("icon_mic_step" + step, "drawable", getPackageName());
        playImage.setImageResource(imageId);
    }


    private void releaseMediaPlayer() {
        // Setting the field to null after release lets a second call do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放并且恢复动画&状态
     */
    private void stopPlayback() {
        // Stops the mic animations, hides the step image, quits the worker thread and clears both
        // handlers' queues so no pending tick runs after stopping. mainHandler is cleared inside
        // the audioThreadHandler check because initAudioHandlers always creates both handlers
        // together.
        resetMicIcon();
        if (stepAnimation != null && stepAnimation.isRunning()) {
            stepAnimation.stop();
        }
        if (playImage != null) {
            playImage.setVisibility(View.GONE);
            playImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_step3);
            playImage.setBackgroundResource(0);
        }
        if (fadeAnimation != null && readingLayout != null) {
            readingLayout.clearAnimation();
        }
        if (audioThread != null) {
            audioThread.quit();
            audioThread = null;
        }
        if (audioThreadHandler != null) {
            audioThreadHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            audioThreadHandler = null;
        }
    }

    /**
     * 恢复mic图标
     */
    private void resetMicIcon() {
        // Puts the static mic icon back and stops the loading rotation started in playMediaPlayer.
        if (micStateImage != null) {
            micStateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_white);
            if (rotateAnimation != null) {
                micStateImage.clearAnimation();
            }
        }
    }

    /**
     * Playback is stopped before the player is released. The editor's listener is cleared so it
     * cannot call back into this finished activity, and the bus and share API are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        releaseMediaPlayer();
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code passed to forResult in openPhotoPicker; each
                // chosen image goes into the editor, using the compressed file when one exists.
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LogUtils.i("dynamic", "media=" + selectedMedia.get(i).getPath());
                            if (selectedMedia.get(i).isCompressed()) {
                                editorDialog.insertImage(selectedMedia.get(i).getCompressPath(), "image", "16%", "auto", "0px");
                            } else {
                                editorDialog.insertImage(selectedMedia.get(i).getPath(), "image", "16%", "auto", "0px");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every result is also forwarded to the share SDK, so share callbacks still arrive when
        // this activity did not start the request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA shareMedia) {
        LogUtils.i("dynamic", "开始分享");
    }

    /**
     * A successful share resets SP_DYNAMIC_REQUEST_NUM to 0, reports the share count (status 5,
     * which onMainEventBus here also uses to raise the visible count), adds club points for club
     * posts and reports the platform name. Platforms other than the five listed send no platform
     * report.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("dynamic", "分享成功");
        SPUtils.getInstance(thisActivity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
        if (dynamicInfo != null) {
            //上报次数
            DynamicShareReportUtils.reportDynamicShare(thisActivity, dynamicInfo.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 5, dynamicType));
                }
            });
            if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                ReportAddIntegeral.addIntegeral(thisActivity,
                        dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
            }
            switch (shareMedia) {
                case QQ:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "QQ", "dynamicShare");
                    break;
                case SINA:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "weiBo", "dynamicShare");
                    break;
                case QZONE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "QQZone", "dynamicShare");
                    break;
                case WEIXIN:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "weChat", "dynamicShare");
                    break;
                case WEIXIN_CIRCLE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, dynamicInfo.dynamicid, "moments", "dynamicShare");
                    break;
                default:
                    break;
            }
        }
        if (shareType == 2) {
            EventBus.getDefault().post(new TaskPocketShareEvent(true));
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA shareMedia, Throwable throwable) {
        LogUtils.i("dynamic", "分享失败" + throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {
        LogUtils.i("dynamic", "分享取消");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 展示键盘
     */
    private void showKeyBoardDialog() {
        // Copies the bottom bar's text into the keyboard dialog before showing it; nothing happens
        // when no dialog has been assigned.
        if (keyBoardDialog != null) {
            keyBoardDialog.setText(commentEdit.getText().toString());
            keyBoardDialog.show(getSupportFragmentManager(), "comment");
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Runs 500 ms after the footer appears. isMore comes from the last setCommentList; false
        // stops the footer, true asks the presenter for the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    commentAdapter.stopMore();
                } else {
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMoreDynamicCommentList(dynamicInfo.dynamicid, "1");
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onRefresh() {

    }

    private int hotCommentTop = 0;

    /**
     * 评论列表
     */
    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> entityList, int position, boolean isMore) {
        // position codes from the presenter: 1 replaces the list with a first page, 2 shows the
        // empty layout, 3 appends a page (an empty page ends paging), and 4 only stops the footer.
        // The pull spinner is stopped in every case.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (position) {
            case 1:
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(entityList);
                break;
            case 2:
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (entityList.size() != 0) {
                    commentAdapter.addAll(entityList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    commentAdapter.stopMore();
                }
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                commentAdapter.stopMore();
                break;
            default:
                break;
        }
        // The click hook is applied again 500 ms after each list update, passing the decor view
        // and this class's simple name.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupClickHook();
            }
        }, 500);
    }

    private void setupClickHook() {
        HookClickUtils.setViewProxy(getWindow().getDecorView(), DynamicDetailActivity.class.getSimpleName());
    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> entityList, int position, boolean isMore) {

    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity info, String type) {
        // Order matters: initCommentList must run before bindHeaderView, which adds the header to
        // the new adapter; isClubHeader must be set before bindHeaderView and initMoreDialog,
        // which both read it; loadHotComments then leads to the latest list. A failed load only
        // stops the refresh and keeps whatever was shown.
        if (type.equals("load_success") && info != null) {
            dynamicInfo = info;
            commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            initCommentList();
            if (!TextUtils.isEmpty(info.clubId)) {
                //判断当前用户是否是管理员/群主
                isClubHeader = "1".equals(info.postType) || "2".equals(info.postType);
            } else {
                isClubHeader = false;
            }
            bindHeaderView();
            commentCount = info.commentTimes;
            newCommentNumText.setText("(" + commentCount + ")");
            initMoreDialog();
            loadHotComments();
            if (recyclerView != null) {
                recyclerView.showRecycler();
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 发表评论结果
     */
    @Override
    public void addCommentResult(boolean isSuccess, AddCommentResponse rs) {
        // The send button is enabled again whatever the result. On success the rate-limit time is
        // stamped, the list screen gets the new comment id and text, both counters grow by one,
        // and selectedCommentType decides where the comment appears: 0 inserts it at the top of
        // the latest list, and 1 or 2 adds it as a reply under the selected comment. The progress
        // dialog from onPublishClick is closed at the end.
        sendText.setEnabled(true);
        if (isSuccess) {
            if (isReplyMode) {
                isReplyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            EventBus.getDefault().post(new DynamicChangePraiseEvent(dynamicType, listPosition, rs.dynamiccommentid, commentContent, "", ""));
            KeyboardUtils.hideSoftInput(thisActivity);
            // After a send the bar's hint names the post author; the next tap on the bar opens the
            // editor again.
            commentEdit.setHint("回复" + dynamicInfo.nickName);
            commentEdit.setText("");
            //更新评论数量
            dynamicInfo.commentTimes++;
            commentCount++;
            commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
            newCommentNumText.setText("(" + String.valueOf(dynamicInfo.commentTimes) + ")");
            switch (selectedCommentType) {
                case 0://直接评论动态
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                    // The new comment is built locally from the stored user profile instead of
                    // being reloaded. Data index 0 places it just below the header, and
                    // uploadedImageUrls is cleared after use so the next comment does not carry
                    // these images.
                    DynamicCommentResponse.ListEntity newEntity = new DynamicCommentResponse.ListEntity();
                    newEntity.praiseStatus = 0;
                    newEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    newEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    newEntity.dynamiccommentid = rs.dynamiccommentid;
                    newEntity.preread = HtmlUtils.htmlDecode(commentContent);
                    newEntity.createdate = TimeUtils.getNowString();
                    newEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    newEntity.img = uploadedImageUrls;
                    newEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                    newEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                    newEntity.commentListOfComment = new ArrayList<>();
                    commentAdapter.insert(newEntity, 0);
                    emptyLayout.setVisibility(View.GONE);
                    scrollToHeader();
                    uploadedImageUrls = "";
                    break;
                case 1://回复最新评论
                    insertCommentReply(commentContent, rs.dynamiccommentid, "", "", "0", selectedPosition);
                    break;
                case 2://回复热门评论
                    insertCommentReply(commentContent, rs.dynamiccommentid, "", "", "1", selectedPosition);
                    break;
                default:
                    break;
            }
        }
        ProgressUtils.dismissProgress();
    }

    private void scrollToHeader() {
        // Waits 200 ms for the inserted row to lay out, then scrolls the header up by the post
        // body's height so the newest comment is visible.
        recyclerView.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("dynamic", "root_height=" + headerRootLayout.getHeight());
                layoutManager.scrollToPositionWithOffset(0, -headerRootLayout.getHeight());
            }
        }, 200);

    }

    /**
     * 插入评论
     *
     * @param listType 0 最新评论 1 热门评论
     */
    private void insertCommentReply(String content, String dynamicCommentId, String targetNickName, String targetUserId, String listType, int position) {
        // Prepends the reply to the target comment's sub-list and raises its reply count; listType
        // "0" targets the latest list and "1" the hot list. Nothing changes when position is not
        // below the latest list's size.
        if (commentAdapter.getAllData().size() > position) {
            DynamicCommentResponse.ListEntity.CommentListOfCommentEntity entity = new DynamicCommentResponse.ListEntity.CommentListOfCommentEntity();
            entity.content = content;
            entity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            entity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            entity.createdate = TimeUtils.getNowString();
            entity.dynamiccommentid = dynamicCommentId;
            entity.toNickName = targetNickName;
            entity.touserid = targetUserId;
            entity.userid = SPConfig.getUserInfo(thisActivity, "userid");
            if (listType.equals("0")) {
                commentAdapter.getAllData().get(position).commenttimes++;
                commentAdapter.getAllData().get(position).commentListOfComment.add(0, entity);
                commentAdapter.notifyItemChanged(position);
                commentAdapter.notifyDataSetChanged();
            } else if (listType.equals("1")) {
                hotCommentAdapter.getAllData().get(position).commenttimes++;
                hotCommentAdapter.getAllData().get(position).commentListOfComment.add(0, entity);
                hotCommentAdapter.notifyItemChanged(position);
                hotCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Type "20" events come from the comment detail screen for latest-list rows. With a
        // comment id they carry a new reply to insert and count; without one, status 1 or 0 is a
        // like or unlike to apply at the event's position.
        if (event.getType().equals("20")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {//评论信息更新动态评论列表
                dynamicInfo.commentTimes++;
                commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
                insertCommentReply(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {//状态更新动态评论点赞状态
                if (event.getStatus() == 1) {//最新评论点赞成功 本地更新评论 显示已点赞状态
                    LogUtils.i("dynamic", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    updateNewCommentPraise(1);
                } else if (event.getStatus() == 0) {//取消点赞
                    LogUtils.i("dynamic", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateNewCommentPraise(0);
                }
            }
        }
        // Type "21" is the same for hot-list rows.
        if (event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {//评论信息更新子回复列表
                dynamicInfo.commentTimes++;
                commentCountText.setText(String.valueOf(dynamicInfo.commentTimes));
                insertCommentReply(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                if (event.getStatus() == 1) {//热门评论点赞成功 本地更新评论 显示已点赞状态
                    LogUtils.i("dynamic", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    updateHotCommentPraise(1);
                } else if (event.getStatus() == 0) {//取消点赞
                    LogUtils.i("dynamic", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateHotCommentPraise(0);
                }
            }
        }
        // Status 5 events for this list type raise the shown share count; this page also receives
        // the status-5 events it posts itself after a share report.
        if (event.getType().equals(dynamicType)) {
            if (event.getStatus() == 5) {
                //列表页刷新分享量
                dynamicInfo.shareNum++;
                shareCountText.setText(Utils.formatNum2TenThousand(dynamicInfo.shareNum));
            }
        }
    }

    /**
     * 点赞结果
     */
    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        // Type "1" is the post: points are added for club posts, the like is counted, and the user
        // is put first in the liker list so bindPraiseList shows them first. Type "3" is a
        // comment, and praiseSource picks the list whose row at praisePosition is updated and
        // whose author gets comment-like points.
        if (isSuccess) {
            if (type.equals("1")) {//*帖子 点赞成功刷新界面显示为已点赞状态
                if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, dynamicInfo.userid, dynamicId);
                }
                dynamicInfo.praiseStatus = 1;
                dynamicInfo.praiseTimes++;
                DynamicListResponse.ListEntity.PraiseUserListEntity entity = new DynamicListResponse.ListEntity.PraiseUserListEntity();
                entity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                entity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                entity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                entity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                entity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                if (dynamicInfo.praiseUserList == null) {
                    dynamicInfo.praiseUserList = new ArrayList<>();
                }
                dynamicInfo.praiseUserList.add(0, entity);
                bindPraiseList();
                likeImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_main_true);
                likeCountText.setText(String.valueOf(dynamicInfo.praiseTimes));
                likeCountText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone));
                // The list screen is told about the like only when listPosition is not negative.
                if (listPosition >= 0) {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 1, dynamicType));
                }
            } else if (type.equals("3")) {//*评论 更新列表 评论点赞
                if (praiseSource == 1) {
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        if (commentAdapter.getAllData().size() > praisePosition) {
                            ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_COMMENT_PRAISE, commentAdapter.getAllData().get(praisePosition).userid, commentAdapter.getAllData().get(praisePosition).commentId);
                        }
                    }
                    updateNewCommentPraise(1);
                } else if (praiseSource == 2) {
                    if (!TextUtils.isEmpty(dynamicInfo.clubId)) {
                        if (hotCommentAdapter.getAllData().size() > praisePosition) {
                            ReportAddIntegeral.addIntegeral(thisActivity, dynamicInfo.clubId, ReportAddIntegeral.TYPE_COMMENT_PRAISE, hotCommentAdapter.getAllData().get(praisePosition).userid, hotCommentAdapter.getAllData().get(praisePosition).commentId);
                        }
                    }
                    updateHotCommentPraise(1);
                }
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * 更新最新评论点赞状态
     *
     * @param type 1 为点赞成功 0 为取消点赞成功
     */
    private void updateNewCommentPraise(int type) {
        // The latest adapter's positions are one more than its data indices because of the header;
        // for example a like on data index 2 refreshes adapter position 3. praiseSource goes back
        // to 0 afterwards.
        if (type == 1) {
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            commentAdapter.getAllData().get(praisePosition).praisetimes++;
            commentAdapter.notifyItemChanged(praisePosition + 1);//+1是因为列表第一项是header
        } else if (type == 0) {
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            commentAdapter.getAllData().get(praisePosition).praisetimes--;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        }
        praiseSource = 0;
    }

    /**
     * 更新热门评论点赞状态
     *
     * @param type 1 为点赞成功 0 为取消点赞成功
     */
    private void updateHotCommentPraise(int type) {
        // The hot adapter has no header, so the data index is also the adapter position.
        if (type == 1) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes++;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        } else if (type == 0) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes--;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        }
        praiseSource = 0;
    }

    /**
     * 取消点赞结果
     */
    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {
        // Type "1" removes the first liker entry whose id matches the current user and rebinds the
        // avatars; the list screen gets status 0. Type "3" undoes a comment like in the list named
        // by praiseSource.
        if (isSuccess) {
            if (type.equals("1")) {//*帖子
                dynamicInfo.praiseStatus = 0;
                dynamicInfo.praiseTimes--;
                if (dynamicInfo.praiseUserList.size() != 0) {
                    for (int i = 0; i < dynamicInfo.praiseUserList.size(); i++) {
                        if (dynamicInfo.praiseUserList.get(i).userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            dynamicInfo.praiseUserList.remove(i);
                            break;
                        }
                    }
                    bindPraiseList();
                }
                likeImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_black);
                likeCountText.setText(String.valueOf(dynamicInfo.praiseTimes));
                likeCountText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text2));
                //状态更新列表状态
                EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition, 0, dynamicType));

            } else if (type.equals("3")) {//*评论
                if (praiseSource == 1) {
                    updateNewCommentPraise(0);
                } else if (praiseSource == 2) {
                    updateHotCommentPraise(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Callbacks for the latest list, registered by passing this activity to its adapter in
     * initCommentList; the hot list has its own in bindHeaderView.
     */
    @Override
    public void clickHeader(DynamicCommentResponse.ListEntity model) {
        if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(model.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, model.userid);
        }
    }

    @Override
    public void clickLike(DynamicCommentResponse.ListEntity model, int position) {
        // praiseSource 1 tells the result handlers to update commentAdapter at praisePosition.
        praisePosition = position;
        praiseSource = 1;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (model.praiseStatus == 1) {//点赞过了就取消点赞
                if (mvpPresenter != null) {
                    mvpPresenter.deletePraise("3", model.dynamiccommentid, dynamicId);
                }
            } else if (mvpPresenter != null) {
                mvpPresenter.addPraise("3", model.dynamiccommentid, dynamicId);
            }
        }
    }

    @Override
    public void clickCommentDetail(DynamicCommentResponse.ListEntity model, int position) {
        DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, model.dynamiccommentid, position, "20");
    }

    @Override
    public void clickRoot(DynamicCommentResponse.ListEntity entity, int position, MotionEvent event, View view) {
        // selectedCommentType 1 marks a latest-list row, so replies insert with listType "0" and
        // deletes remove from commentAdapter.
        selectedComment = commentAdapter.getItem(position);
        selectedCommentType = 1;
        selectedPosition = position;
        showCommentPopup(event);
    }

    /**
     * 关注
     */
    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isSuccess) {
        // The new status comes from the server, so a follow back can show as mutual ("2") rather
        // than plain following.
        if (isSuccess) {
            ToastUtils.showShort("关注成功");
            dynamicInfo.focusStatus = response.userFocusStatus;
            updateFocusState();
        }
    }

    /**
     * 取消关注
     */
    @Override
    public void setRemoveFocus(BaseResponse response, boolean isSuccess) {
        // An unfollow always shows the follow button, whatever the previous status was.
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            dynamicInfo.focusStatus = "0";//先直接取消关注 然后页面显示加关注
            updateFocusState();
        }
    }


    @Override
    public void setFansList(List<FansResponse.FansListEntity> entityList, int position, boolean isMore) {

    }

    @Override
    public void setUpLoadResult(boolean isSuccess, String url) {
        // Uploads run one at a time. Each success stores its URL and starts the next path; once
        // the count of URLs equals the count of paths, the URLs are joined with "|", swapped into
        // the HTML image sources and the comment is sent. For example, with three paths, the third
        // success finds 3 == 3 and sends "u1|u2|u3". A failure shows a toast on the UI thread and
        // re-enables sending; the next publish starts again from the first path.
        if (isSuccess) {
            uploadIndex++;
            uploadedUrls.add(url);
            if (uploadIndex < imagePaths.size()) {
                String end = (FileUtils.isGif(imagePaths.get(uploadIndex))) ? ".gif" : ".jpg";
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, end, imagePaths.get(uploadIndex), "", "");
            }
            if (uploadedUrls.size() == imagePaths.size()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    builder.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1) {
                        builder.append("|");
                    }
                }
                String newContent = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);
                LogUtils.i("dynamic", "after_replace_html=" + newContent);
                uploadedImageUrls = builder.toString();
                submitComment(newContent, builder.toString());
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                    sendText.setEnabled(true);
                }
            });
        }

    }

    private void uploadPendingImages() {
        // With no images the content is sent at once; otherwise the chain in setUpLoadResult
        // starts at the first path, uploaded as ".gif" or ".jpg" depending on the file.
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                String end = (FileUtils.isGif(imagePaths.get(uploadIndex))) ? ".gif" : ".jpg";
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, end, imagePaths.get(uploadIndex), "", "");
            }
        } else {
            submitComment(commentContent, "");
        }

    }

    private void submitComment(String content, String imageUrl) {
        // Same reply-or-post choice as doSendComment, with the uploaded image URLs added.
        if (mvpPresenter != null) {
            String toUserId;
            String targetCommentId;
            if (selectedComment != null) {
                toUserId = "";
                targetCommentId = selectedComment.dynamiccommentid;
            } else {
                toUserId = dynamicInfo.userid;
                targetCommentId = "";
            }
            mvpPresenter.addDynamicComment(dynamicId, "1", content, replyCommentId, toUserId, imageUrl, "", targetCommentId);
        }
    }

    /**
     * 申请照片权限
     */
    private void requestPhotoPermission() {
        // Once storage access is granted the picker opens, and the picker's cache folder is then
        // cleared.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openPhotoPicker();
                PictureFileUtils.deleteCacheDirFile(DynamicDetailActivity.this);
            }
        });
    }

    /**
     * 拍照选择图片
     */
    private void openPhotoPicker() {
        // The editor holds at most 10 images in total, so the picker limit is 10 minus the images
        // already inserted; for example 3 in the editor leaves 7. Results come back in
        // onActivityResult under CHOOSE_REQUEST.
        int maxSelect = 10;
        if (editorDialog != null) {
            editorDialog.getContentImageSize();
            maxSelect = 10 - editorDialog.getContentImageSize();
        }
        LogUtils.e("dynamic", "select=" + maxSelect);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(com.mokafree.mkxs.R.style.picture_moka_style)
                .maxSelectNum(maxSelect)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(null)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onImageClick() {
        // The editor's image button asks for storage permission first, then opens the picker.
        requestPhotoPermission();
    }

    @Override
    public void onCloseClick() {
        // Closing the editor asks for confirmation; confirming drops an empty reply target and
        // closes the editor.
        new PromptCenterDialog(thisActivity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "",
                "2", new Complete() {
            @Override
            public void confirm() {
                resetReplyState();
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onPublishClick(String content) {
        // A bound phone is required, and the same 3000 ms rate limit as trySendComment applies.
        // Each img source found in the editor HTML is queued as a local path, and
        // uploadPendingImages then uploads them or sends the text directly. A fast double tap
        // closes the progress dialog and re-enables sending without publishing.
        if (!Utils.validateBindPhone(thisActivity)) {
            Utils.showBindPhoneDialog(thisActivity);
            return;
        }
        ProgressUtils.showProgress(thisActivity, "发布中...");
        // The progress dialog opens before the rate check; paths that send nothing dismiss it
        // here, otherwise addCommentResult dismisses it.
        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
            ToastUtils.showShort("您的操作过快，请稍后再试");
            ProgressUtils.dismissProgress();
        } else {
            sendText.setEnabled(false);
            if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                editorDialog.dismiss();
            }
            commentContent = content;
            KeyboardUtils.hideSoftInput(thisActivity);
            if (!DoubleUtils.isFastDoubleClick()) {
                LogUtils.i("dynamic", "before_replace_html=" + commentContent);
                imagePaths.clear();
                Map<String, String> map = Utils.getHtmlImgStr(commentContent);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("dynamic", "entry.key=" + entry.getKey());
                    LogUtils.i("dynamic", "entry.value=" + entry.getValue());
                    imagePaths.add(entry.getValue());
                }
                uploadPendingImages();
            } else {
                ProgressUtils.dismissProgress();
                sendText.setEnabled(true);
            }
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    protected void onResume() {
        // The view stack is recorded with the "d_" prefix and this post's id before the base class
        // resumes.
        ReportShareEventUtils.setViewStackExit0("d_", dynamicId);
        super.onResume();
    }

    @Override
    public String getScreenUrl() {
        // The page is tracked under the activity's simple class name, with the post id as "nid"
        // below.
        return getActivity().getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("nid", dynamicId);
        return properties;
    }
}
