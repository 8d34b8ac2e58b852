/*
 * Shows a full-height bottom sheet of comments for a dynamic post, or for a ReaderInfo passed as
 * "data" when isDynamic is false, with a hot-comments header above a paged list of latest
 * comments. onCreateDialog reads the arguments and builds both lists, then loadHotComments runs;
 * its onComplete requests the first page of the main list, and DynamicPresenter reports back
 * through setCommentList, addCommentResult and the praise results. Publishing goes through
 * EditorKeyboardDialog: onPublishClick pulls image paths out of the HTML, uploadNextImage and
 * setUpLoadResult upload them one by one, and publishComment sends the HTML with the uploaded
 * URLs. The fields selectedComment, selectedListType, selectedPosition, praiseListType and
 * praisePosition record which list and row a pending reply, delete or like refers to, and must be
 * set before the network result arrives. EventBus events carrying the codes "20" to "23" keep both
 * lists in step with the comment detail screen.
 */
package com.telvavex.mkyd.ui.dynamic.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.util.ActionModeCallbackInterceptor;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PopupWindowCommentClickListener;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicCommentDetailActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicDetailCommentAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;
import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * The fragment is itself the listener for text changes, clicks, image uploads, the keyboard
 * dialog, load-more, presenter results, main-list item clicks and the rich editor's buttons, so
 * most behaviour enters through the overrides below.
 */
public class DynamicCommentDialogFragment extends BottomSheetDialogFragment implements TextWatcher, View.OnClickListener,
        FileUploadView, KeyBoardDialog.SendListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicDetailView,
        DynamicDetailCommentViewHolder.DynamicItemClick, EditorKeyboardDialog.ClickCallBackListener {

    /**
     * Taken from the sheet's container at the end of onCreateDialog; onStart and the close clicks
     * use it, so they rely on onCreateDialog having run first.
     */
    private BottomSheetBehavior behavior;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private EasyRecyclerView commentRecyclerView;
    private RelativeLayout contentRoot;
    private ImageView closeImage;
    /**
     * bottomSheetDialog 的底部编辑框
     */
    private EditText commentEdit;
    private TextView sendText;
    private TextView commentTitleText;
    /**
     * 悬浮的评论头标题
     */
    private TextView tempCommentTitle;
    /**
     * 悬浮的评论数量头
     */
    private TextView tempCommentNum;
    private ImageView expandImage;
    /**
     * 空布局
     */
    private LinearLayout emptyLayout;
    private View headerView;

    /**
     * 热门评论列表的布局
     */
    private LinearLayout hotCommentLayout;
    private LinearLayout emptyNullLayout;
    private ImageView emptyImage;
    private TextView hotCommentTitle;
    private TextView hotCommentNum;
    /**
     * head 主标题最新评论
     */
    private TextView newCommentTitle;
    private TextView newCommentNum;
    private EasyRecyclerView hotRecyclerView;
    private ReaderInfo readerInfo;
    private DynamicListResponse.ListEntity dynamicData;
    /**
     * Id of the post, or of the reader in the other mode; it is sent with every comment, like and
     * hot-comment request.
     */
    private String targetId;
    /**
     * Empty means the next comment goes to the post itself; the popup's reply action sets it to
     * the chosen comment's id and resetReplyTarget clears it again.
     */
    private String replyCommentId = "";
    private int keyboardHeight;
    private DynamicDetailCommentAdapter commentAdapter;
    /**
     * Adapter of the hot list inside the header view; it has no header of its own, so its adapter
     * positions equal its data indexes.
     */
    private DynamicDetailCommentAdapter hotCommentAdapter;
    /**
     * Built once in initReportDialog and reused for every report from either list.
     */
    private CommonDialog reportDialog;
    /**
     * Comment picked through a row's popup in either list; while it is non-null, submitComment and
     * publishComment send a reply to it instead of a comment on the post.
     */
    private DynamicCommentResponse.ListEntity selectedComment;
    /**
     * 选中的评论所在列表：0 无，1 是主列表，2 是热门列表
     */
    private int selectedListType = 0;
    /**
     * 是热门列表,还是主列表,1是主列表  2是热门列表
     */
    private int praiseListType = 0;
    /**
     * Data index, not counting the header, of selectedComment inside the list named by
     * selectedListType; addCommentOfComment and deleteComment use it.
     */
    private int selectedPosition = 0;
    /**
     * 动态在列表中位置
     */
    private int dynamicPosition = 0;
    private String commentContent;
    /**
     * Data index of the row whose like or unlike is in flight; the refresh methods read it
     * together with praiseListType.
     */
    private int praisePosition;
    /**
     * Set only by the hot-comment request; when false, the floating header stays on the
     * latest-comments title and the scroll listener leaves it alone.
     */
    private boolean hasHotComments;
    /**
     * Passed back unchanged in the DynamicChangePraiseEvent posted after a successful comment.
     */
    private String type;
    /**
     * Plain-text input dialog; the send button of its SendListener ends in checkAndSendComment.
     */
    private KeyBoardDialog keyBoardDialog;
    /**
     * Rich-text editor used for posting and replying; it is shown as a child fragment under the
     * tag "comment2".
     */
    private EditorKeyboardDialog editorDialog;
    /**
     * Read from the arguments with a default of false; it selects the target kind "1" or "2" for
     * the requests and the hint text.
     */
    private boolean isDynamic;
    /**
     * 如果是编辑器,是否是评论的评论
     */
    private boolean isReplyComment;
    private String userId;
    private String userName;
    /**
     * 评论总数
     */
    private int totalComment;
    /**
     * Number of entries the hot request returned, raised by one for each local reply in the hot
     * list.
     */
    private int hotCommentCount;
    /**
     * 上传图片
     */
    private FileUploadPresenter fileUploadPresenter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * 正在发布的html中的图片地址
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Index into imagePaths of the upload that is in flight.
     */
    private int uploadIndex;
    /**
     * 正在发布的图片Url 集合
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * 编辑器图片 URL
     */
    private String uploadedImages;

    private DynamicPresenter presenter;
    private BaseActivity activity;
    /**
     * 评论还有没有更多
     */
    private boolean hasMore;

    /**
     * Packs the post, its position in the caller's list, the event type, the user id and name and
     * the comment total into arguments; isDynamic is put as true, so onCreateDialog takes the
     * dynamic branch.
     */
    public static DynamicCommentDialogFragment newInstance(BaseActivity activity,
                                                           int position,
                                                           DynamicListResponse.ListEntity data, String type,
                                                           String userid, String userName,
                                                           int totalComment) {
        DynamicCommentDialogFragment bottomSheetDialogFragment = new DynamicCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dynamicData", data);
        bundle.putInt("position", position);
        bundle.putString("type", type);
        bundle.putBoolean("isDynamic", true);
        bundle.putString("userid", userid);
        bundle.putString("userName", userName);
        bundle.putInt("totalComment", totalComment);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the presenter,
        // the uploads and every API call use this reference.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start expands the sheet fully; together with the peek height of a full screen this
        // keeps the whole panel visible.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_dynamic_comment_dialog, null);
        // Registered here and unregistered in onDestroyView, so events arriving before the dialog
        // is created or after its view is gone are not delivered.
        EventBus.getDefault().register(this);
        presenter = new DynamicPresenter(activity, this);
        emptyLayout = view.findViewById(R.id.ll_empty);
        contentRoot = view.findViewById(R.id.rl_root);
        contentRoot.setOnClickListener(this);
        commentEdit = (EditText) view.findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEdit.setOnClickListener(this);
        commentEdit.addTextChangedListener(this);
        // Not focusable, so a tap fires onClick and opens the rich editor instead of typing in
        // place; long-press is switched off as well.
        commentEdit.setFocusable(false);
        commentEdit.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commentEdit.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
        closeImage = (ImageView) view.findViewById(com.dravitro.imsdk.R.id.img_close);
        commentTitleText = (TextView) view.findViewById(R.id.t_comment);
        sendText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.t_send);
        expandImage = (ImageView) view.findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        sendText.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        rootLayout = view.findViewById(com.dravitro.imsdk.R.id.ll_root);
        rootLayout.setOnClickListener(this);
        bottomLayout = view.findViewById(com.dravitro.imsdk.R.id.ll_bottom);
        tempCommentTitle = view.findViewById(R.id.t_temp_comment);
        tempCommentNum = view.findViewById(R.id.t_temp_comment_num);
        Bundle bundle = getArguments();
        // Defaults to false when the key is missing; newInstance always puts true.
        isDynamic = bundle.getBoolean("isDynamic", false);
        type = bundle.getString("type");
        userId = bundle.getString("userid");
        userName = bundle.getString("userName");
        totalComment = bundle.getInt("totalComment", 0);
        //编辑框
        keyBoardDialog = new KeyBoardDialog();
        keyBoardDialog.setSendListener(this);
        keyBoardDialog.setMaxLeng(20000);
        keyBoardDialog.setDimAmount(0.5f);
        //富文本编辑框
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.3f);
        editorDialog.setClickCallBackListener(this);
        //上传图片
        fileUploadPresenter = new FileUploadPresenter(this, activity);
        // Built before the lists because a row popup can open the report dialog as soon as the
        // rows are shown.
        initReportDialog();
        if (isDynamic) {
            dynamicPosition = bundle.getInt("position", 0);
            //动态评论
            dynamicData = bundle.getParcelable("dynamicData");
            // With no post in the arguments, neither list is created and nothing is loaded.
            if (dynamicData != null) {
                commentTitleText.setText("全部评论(" + totalComment + ")");
                targetId = dynamicData.dynamicid;
                commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                // Order matters: initHotComments creates headerView, initMainList adds it as the
                // main list's header, and loadHotComments then starts the request chain that also
                // fills the main list.
                initHotComments();
                initMainList(view);
                loadHotComments("1");
            }
        } else {
            readerInfo = bundle.getParcelable("data");
            if (readerInfo != null) {
                targetId = readerInfo.getReadersid();
                commentEdit.setHint("回复" + readerInfo.getNickName());
                keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                initHotComments();
                initMainList(view);
                loadHotComments("2");
            }
        }

        bottomSheetDialog.setContentView(view);
        // The sheet's container is the parent of the content view, which exists only after
        // setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height of the full screen height makes the collapsed state show the whole sheet.
        behavior.setPeekHeight(ScreenUtils.getScreenHeight());
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return bottomSheetDialog;
    }

    /**
     * 初始化举报弹窗
     */
    private void initReportDialog() {
        // The first callback is empty; only the report selection below is acted on.
        reportDialog = new CommonDialog(activity, null);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String action) {
            }

            @Override
            public void selectReportPosition(int position, String reaseon) {
                // Dismisses first; when no comment is selected nothing is sent.
                reportDialog.dismiss();
                if (selectedComment != null) {
                    if (isDynamic) {
                        // Reports the selected comment and its author with the chosen reason,
                        // encoded by Utils.encodeString.
                        ApiUtils.report(activity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(reaseon), new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
                    } else {
                        ApiUtils.report(activity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(reaseon), new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Inflates the header that holds the hot list, the empty view and both section titles, and
     * gives the hot adapter its own click handler, which tags every action with list 2 in the same
     * way the fragment's own overrides tag list 1.
     */
    private void initHotComments() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_hotcomment_and_comment, null);
        hotRecyclerView = headerView.findViewById(R.id.easyRecyclerview_hot_comment);
        hotCommentLayout = headerView.findViewById(R.id.ll_hot_comment);
        emptyNullLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        emptyImage = headerView.findViewById(com.dravitro.imsdk.R.id.img_null);
        emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);
        hotCommentTitle = headerView.findViewById(R.id.t_hot_comment);
        hotCommentNum = headerView.findViewById(R.id.t_hot_comment_num);
        newCommentTitle = headerView.findViewById(R.id.t_new_comment);
        newCommentNum = headerView.findViewById(R.id.t_new_comment_num);
        hotCommentAdapter = new DynamicDetailCommentAdapter(activity, new DynamicDetailCommentViewHolder.DynamicItemClick() {
            @Override
            public void clickHeader(DynamicCommentResponse.ListEntity t) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (activity != null) {
                        // Tapping one's own avatar does nothing; any other user id opens that
                        // user's profile.
                        if (!SPConfig.getUserInfo(activity, "userid").equals(t.userid)) {
                            OtherUserInfoActivity.startActivity(activity, t.userid);
                        }
                    }
                }
            }

            @Override
            public void clickLike(DynamicCommentResponse.ListEntity t, int position) {
                // Recorded before the request so addPraiseResult and deletePraiseResult know that
                // a hot-list row at this index is to be refreshed.
                praisePosition = position;
                praiseListType = 2;
                if (!DoubleUtils.isFastDoubleClick()) {
                    // The stored praise state decides the call: 1 removes the like, any other
                    // value adds one.
                    if (t.praiseStatus == 1) {
                        //取消点赞
                        presenter.deletePraise("3", t.dynamiccommentid, targetId);
                    } else {
                        //点赞
                        presenter.addPraise("3", t.dynamiccommentid, targetId);
                    }
                }
            }

            @Override
            public void clickCommentDetail(DynamicCommentResponse.ListEntity t, int position) {
                if (isDynamic) {
                    // The codes "21" and "23" are the ones onMainEventBus maps to the hot list,
                    // while the main list uses "20" and "22".
                    DynamicCommentDetailActivity.startActivity(activity, targetId, t.dynamiccommentid, position, "21", true);
                } else {
                    DynamicCommentDetailActivity.startActivity(activity, targetId, t.dynamiccommentid, position, "23", true);
                }
            }

            @Override
            public void clickRoot(DynamicCommentResponse.ListEntity t, int position, MotionEvent motionEvent, View view) {
                // Selection is tagged as list 2 so the popup actions, deleteComment and
                // addCommentResult work on the hot adapter.
                selectedComment = hotCommentAdapter.getItem(position);
                selectedListType = 2;
                selectedPosition = position;
                showCommentPopup(motionEvent);
            }
        });
        hotRecyclerView.setAdapter(hotCommentAdapter);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Hidden until loadHotComments finds at least one entry.
        hotCommentLayout.setVisibility(View.GONE);
    }

    /**
     * 加载热门评论
     */
    private void loadHotComments(String type) {
        // Kind "1" is used for a post and "2" for a reader; both results are cast to
        // DynamicCommentResponse.
        ApiUtils.queryHotComment(activity, "", "", type, targetId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleHotCommentFail((DynamicCommentResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleHotComments((DynamicCommentResponse) baseResponse);
            }

            public void handleHotComments(DynamicCommentResponse response) {
                // A null or empty list hides the section and clears hasHotComments, so the
                // floating header later shows the latest-comments count.
                if (response.list == null || response.list.size() == 0) {
                    hotCommentLayout.setVisibility(View.GONE);
                    hasHotComments = false;
                } else {
                    hotCommentLayout.setVisibility(View.VISIBLE);
                    hotCommentAdapter.clear();
                    hotCommentAdapter.addAll(response.list);
                    hotCommentAdapter.notifyDataSetChanged();
                    hasHotComments = true;
                    emptyNullLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    // The count is the size of the returned list, not a server total: three
                    // entries show "(3)" in both the section and the floating header.
                    hotCommentCount = response.list.size();
                    hotCommentTitle.setText("热门评论");
                    hotCommentNum.setText("(" + hotCommentCount + ")");
                    tempCommentTitle.setText("热门评论");
                    tempCommentNum.setText("(" + hotCommentCount + ")");
                }
            }

            public void handleHotCommentFail(DynamicCommentResponse response) {
                // The default failure handling of DefaultObserver runs first, then the section is
                // hidden.
                super.onFail(response);
                hotCommentLayout.setVisibility(View.GONE);
                hasHotComments = false;
            }

            // The first page of the main list is requested only once the hot request completes, so
            // setCommentList can already read hasHotComments when it picks the floating header
            // text.
            @Override
            public void onComplete() {
                super.onComplete();
                if (isDynamic) {
                    if (presenter != null) {
                        presenter.requestDynamicCommentList(dynamicData.dynamicid, "1");
                    }
                } else {
                    if (presenter != null) {
                        presenter.requestDynamicCommentList(readerInfo.getReadersid(), "2");
                    }
                }
            }
        });
    }

    /**
     * Builds the main adapter with this fragment as item click handler, wires the load-more,
     * no-more and error footers, and adds headerView as the first row.
     */
    private void initMainList(View view) {
        commentAdapter = new DynamicDetailCommentAdapter(activity, this);
        commentRecyclerView = view.findViewById(R.id.easyRecyclerview);
        commentRecyclerView.setAdapterWithProgress(commentAdapter);
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The soft input is hidden only when keyboardHeight is over 150 pixels.
                if (keyboardHeight > 150) {
                    KeyboardUtils.hideSoftInput(activity);
                }
                // Any touch on the list drops an empty reply back to a post comment; returning
                // false lets scrolling and clicks go on.
                resetReplyTarget();
                return false;
            }
        });
        commentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasHotComments) {
                    if (recyclerView.getLayoutManager() != null) {
                        // Adapter position 0 of the main list is the header holding the hot list.
                        View item = recyclerView.getLayoutManager()
                                .findViewByPosition(0);
                        if (item != null) {
                            // 获取头部左上角在窗口中的y坐标
                            int[] location = new int[2];
                            item.getLocationInWindow(location);
                            int y = location[1];
                            // Bottom edge of the header in window coordinates. Example: top at y =
                            // -500 with height 700 gives 200; at density 3 the 98dp limit is 294
                            // px, so 200 is not above it and the floating header switches to
                            // latest comments.
                            int headHeight = y + item.getHeight();
                            LogUtils.i("CommentDialog", "headHeight=" + headHeight);
                            LogUtils.i("CommentDialog", "Size=" + SizeUtils.dp2px(98));
                            LogUtils.i("CommentDialog", "Size=" + SizeUtils.px2dp(400));
                            if (headHeight > SizeUtils.dp2px(98)) {
                                tempCommentTitle.setText("热门评论");
                                tempCommentNum.setText("(" + hotCommentCount + ")");
                            } else {
                                tempCommentTitle.setText("最新评论");
                                tempCommentNum.setText("(" + totalComment + ")");
                            }
                        } else {
                            tempCommentTitle.setText("最新评论");
                            tempCommentNum.setText("(" + totalComment + ")");
                        }
                    }
                }
            }
        });
        // Reaching the footer calls this fragment's onLoadMore.
        commentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        commentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Re-arms load-more when the no-more footer is tapped; onLoadMore then calls
                // stopMore again if hasMore is false.
                commentAdapter.resumeMore();
            }
        });
        // Tapping the error footer re-arms loading so onLoadMore retries the page.
        commentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                commentAdapter.resumeMore();
            }
        });
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The same headerView instance is returned, so the main adapter's rows are shifted by one
        // against its data indexes; refreshMainPraise adds 1 for this reason.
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

    /**
     * Acts only when a comment is selected and the edit box is empty, so a reply draft in progress
     * keeps its target; otherwise it clears the selection, restores the post-level hint and, in
     * reply mode, brings the expand button back.
     */
    private void resetReplyTarget() {
        //从回复某人到默认回复动态
        if (selectedComment != null && TextUtils.isEmpty(commentEdit.getText().toString())) {
            if (isReplyComment) {
                // isReplyComment is true at this point, so this sets it to false.
                isReplyComment = !isReplyComment;
                keyBoardDialog.showCommentExpand();
                expandImage.setVisibility(View.VISIBLE);
            }
            selectedComment = null;
            selectedPosition = 0;
            selectedListType = 0;
            replyCommentId = "";
            if (isDynamic) {
                if (dynamicData != null) {
                    commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                    keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                }
            } else {
                if (readerInfo != null) {
                    commentEdit.setHint("回复" + readerInfo.getNickName());
                    keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled only for text that is non-empty after trimming; "  " keeps it disabled.
        if (s.toString().trim().length() == 0) {
            sendText.setEnabled(false);
        } else {
            sendText.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                // Tapping the dimmed area outside the panel hides the sheet.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                // Resetting first makes a tap on an empty box open the editor for a post comment,
                // not for a stale reply.
                resetReplyTarget();

                // Showing a DialogFragment that is already added throws IllegalStateException, so
                // a second tap while it is open is ignored.
                if (!editorDialog.isAdded()) {
                    editorDialog.setCommentName(userName);
                    editorDialog.setShowImage(true);
                    editorDialog.show(getChildFragmentManager(), "comment2");
                }

                // Dims the panel while the editor is open; onDialogDismiss restores the
                // background.
                contentRoot.setBackgroundResource(com.dravitro.imsdk.R.color.black_40);
                break;
            case com.dravitro.imsdk.R.id.t_send:
                checkAndSendComment();
                break;
            case com.dravitro.imsdk.R.id.img_expand:
                resetReplyTarget();

                // Existing text in the box is handed to the editor as its HTML so the draft
                // carries over.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                    editorDialog.setHtml(commentEdit.getText().toString());
                }
                if (!editorDialog.isAdded()) {
                    editorDialog.setShowImage(true);
                    editorDialog.setCommentName(userName);
                    editorDialog.show(getChildFragmentManager(), "comment2");
                }
                break;
            case com.dravitro.imsdk.R.id.img_close:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
                break;
        }
    }

    /**
     * The expand button stays visible unless the box holds a non-empty reply; the box's text is
     * copied into the dialog before it is shown.
     */
    private void showKeyboardDialog() {
        if (TextUtils.isEmpty(commentEdit.getText().toString()) || !isReplyComment) {
            keyBoardDialog.showCommentExpand();
        } else {
            keyBoardDialog.hideCommentExpand();
        }

        keyBoardDialog.setText(commentEdit.getText().toString());
        keyBoardDialog.show(getChildFragmentManager(), "comment");
    }


    /**
     * Requires a permitted user and a bound phone, then enforces a three-second gap since the last
     * successful comment, read from a global timestamp: a post at t blocks a send at t + 2500 ms
     * but allows one at t + 3001 ms; zero means nothing was posted yet.
     */
    private void checkAndSendComment() {
        if (Utils.validateUserPermission(activity)) {
            if (Utils.validateBindPhone(activity)) {
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                    return;
                }
                submitComment();
            } else {
                Utils.showBindPhoneDialog(activity);
            }
        }
    }

    /**
     * The text argument is not used; submitComment reads commentEdit, which onKeyboardTextChange
     * keeps in sync with the dialog.
     */
    @Override
    public void sendComment(String commentContent) {
        checkAndSendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors the dialog's text into the box and puts the cursor at its end.
        commentEdit.setText(s);
        commentEdit.setSelection(s.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        resetReplyTarget();
        // The Handler is bound to the calling thread's looper and hides the soft input 100 ms
        // after the dialog is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(activity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String html) {
        //点击展开
        //隐藏键盘
        KeyboardUtils.hideSoftInput(activity);
        // Closes the plain dialog and hands its HTML to the rich editor.
        keyBoardDialog.dismiss();
        if (!TextUtils.isEmpty(html)) {
            editorDialog.setHtml(html);
        }
        editorDialog.show(getChildFragmentManager(), "comment2");
    }

    //回复信息
    private void submitComment() {
        // 防止双击
        if (!DoubleUtils.isFastDoubleClick()) {
            commentContent = Utils.formatContent(commentEdit.getText().toString());
            String talkUserId = "";
            String commentId = "";
            // A reply sends the selected comment's id with no talk user; a post comment sends the
            // post author's id and an empty comment id.
            if (selectedComment != null) {
                talkUserId = "";
                commentId = selectedComment.dynamiccommentid;

            } else {
                talkUserId = dynamicData.userid;
                commentId = "";
            }
            if (isDynamic) {
                // Target kind "1" or "2" matches the one used for loading the lists.
                presenter.addDynamicComment(targetId, "1", commentContent, replyCommentId, talkUserId, "", "", commentId);
            } else {
                presenter.addDynamicComment(targetId, "2", commentContent, replyCommentId, talkUserId, "", "", commentId);
            }

        }
    }

    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> comments, int type, boolean isHasMore) {
        hasMore = isHasMore;
        if (!hasHotComments) {
            tempCommentTitle.setText("最新评论");
            tempCommentNum.setText("(" + totalComment + ")");
        }
        newCommentTitle.setText("最新评论");
        newCommentNum.setText("(" + totalComment + ")");
        switch (type) {
            case 1:
                emptyNullLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(comments);
                break;
            case 2:
                if (!hasHotComments) {
                    // With neither hot nor latest comments, the floating header is blanked.
                    tempCommentTitle.setText("");
                    tempCommentNum.setText("");
                }
                emptyNullLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3://评论是分页加载
                // An empty further page overrides hasMore to false and stops the footer.
                if (comments.size() != 0) {
                    commentAdapter.addAll(comments);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    hasMore = false;
                    commentAdapter.stopMore();
                }
                break;
            case 4://失败
                commentAdapter.stopMore();
                break;
        }
    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity model, String type) {

    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> comments, int loadType, boolean hasMore) {

    }

    /**
     * Works only while the fragment is attached. On success it leaves reply mode, stamps the
     * throttle time, counts the comment, posts an event for the opener and inserts a local copy
     * into the list named by selectedListType; the progress dialog is dismissed whether or not the
     * call succeeded.
     */
    @Override
    public void addCommentResult(boolean isSuccess, AddCommentResponse commentReturn) {
        if (isAdded()) {
            if (isSuccess) {
                if (isReplyComment) {
                    isReplyComment = !isReplyComment;
                    expandImage.setVisibility(View.VISIBLE);
                }
                ToastUtils.showShort("评论成功");
                // The same timestamp is checked by checkAndSendComment and onPublishClick, so it
                // throttles both paths.
                AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
                KeyboardUtils.hideSoftInput(activity);
                totalComment++;
                commentTitleText.setText("全部评论(" + totalComment + ")");
                if (isDynamic) {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(type, dynamicPosition, commentReturn.dynamiccommentid, commentContent, "", ""));
                } else {
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(type, selectedPosition, commentReturn.dynamiccommentid, commentContent, "", ""));
                }
                // 0 is a comment on the post, 1 a reply in the main list, 2 a reply in the hot
                // list, as set by clickRoot and the hot handler.
                switch (selectedListType) {
                    case 0:
                        //评论动态，加到主列表
                        if (!TextUtils.isEmpty(dynamicData.clubid)) {
                            ReportAddIntegeral.addIntegeral(activity, dynamicData.clubid, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(activity, "userid"));
                        }
                        //完整评论
                        DynamicCommentResponse.ListEntity data = new DynamicCommentResponse.ListEntity();
                        data.praiseStatus = 0;
                        data.nickName = SPConfig.getUserInfo(activity, "nickName");
                        data.headPic = SPConfig.getUserInfo(activity, "headPic");
                        data.dynamiccommentid = commentReturn.dynamiccommentid;
                        // The list shows the HTML-decoded content.
                        data.preread = HtmlUtils.htmlDecode(commentContent);
                        data.createdate = TimeUtils.getNowString();
                        data.userid = SPConfig.getUserInfo(activity, "userid");
                        data.img = uploadedImages;
                        data.identifyFlag = SPConfig.getUserInfo(activity, "identifyFlag");
                        data.identifyName = SPConfig.getUserInfo(activity, "identifyName");
                        data.commentListOfComment = new ArrayList<>();
                        // Data index 0 puts the new comment directly under the header.
                        commentAdapter.insert(data, 0);
                        //隐藏空布局
                        emptyNullLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        newCommentTitle.setText("最新评论");
                        newCommentNum.setText("(" + totalComment + ")");
                        if (!hasHotComments) {
                            tempCommentTitle.setText("最新评论");
                            tempCommentNum.setText("(" + totalComment + ")");
                        }
                        uploadedImages = "";

                        break;
                    case 1:
                        //完整评论的评论
                        addCommentOfComment(commentContent, commentReturn.dynamiccommentid, "", "", "0", selectedPosition);
                        newCommentTitle.setText("最新评论");
                        newCommentNum.setText("(" + totalComment + ")");
                        if (!hasHotComments) {
                            tempCommentTitle.setText("最新评论");
                            tempCommentNum.setText("(" + totalComment + ")");
                        }
                        break;
                    case 2:
                        //热门评论的评论
                        addCommentOfComment(commentContent, commentReturn.dynamiccommentid, "", "", "1", selectedPosition);
                        // A reply in the hot list raises the hot counter by one, so "(3)" becomes
                        // "(4)", and the list scrolls back to the header.
                        hotCommentCount++;
                        hotCommentTitle.setText("热门评论");
                        hotCommentNum.setText("(" + hotCommentCount + ")");
                        if (hasHotComments) {
                            tempCommentTitle.setText("热门评论");
                            tempCommentNum.setText("(" + hotCommentCount + ")");
                            commentRecyclerView.scrollToPosition(0);
                        }
                        break;
                }
                if (isDynamic) {
                    commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                    keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                } else {
                    keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                    commentEdit.setHint("回复" + readerInfo.getNickName());
                }
                // Clearing the box runs afterTextChanged, which disables send again.
                commentEdit.setText("");
            }
            ProgressUtils.dismissProgress();
        }
    }

    /**
     * 调用listType 0是主列表，1是热点列表
     */
    private void addCommentOfComment(String content, String dynamiccommentid, String talkUsername, String talkUserid, String listType, int position) {
        DynamicCommentResponse.ListEntity.CommentListOfCommentEntity cEntity = new DynamicCommentResponse.ListEntity.CommentListOfCommentEntity();
        cEntity.content = content;
        cEntity.nickName = SPConfig.getUserInfo(activity, "nickName");
        cEntity.headPic = SPConfig.getUserInfo(activity, "headPic");
        cEntity.createdate = TimeUtils.getNowString();
        cEntity.dynamiccommentid = dynamiccommentid;
        cEntity.toNickName = talkUsername;
        cEntity.touserid = talkUserid;
        cEntity.userid = SPConfig.getUserInfo(activity, "userid");
        if (listType.equals("0")) {
            //主列表
            commentAdapter.getAllData().get(position).commenttimes++;
            commentAdapter.getAllData().get(position).commentListOfComment.add(0, cEntity);
            // The item change is followed by a full refresh, which also covers the header offset
            // in the main list.
            commentAdapter.notifyItemChanged(position);
            commentAdapter.notifyDataSetChanged();
        } else if (listType.equals("1")) {
            hotCommentAdapter.getAllData().get(position).commenttimes++;
            hotCommentAdapter.getAllData().get(position).commentListOfComment.add(0, cEntity);
            //热点列表
            hotCommentAdapter.notifyItemChanged(position);
            hotCommentAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("22")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论评论
                addCommentOfComment(event.getContent(), event.getDynamicCommentid(), event
                        .getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                //点赞评论
                if (event.getStatus() == 1) {
                    //点赞成功
                    LogUtils.i("CommentDialog", "最新评论点赞成功");
                    // The event's index replaces praisePosition, the slot the refresh methods
                    // read.
                    praisePosition = event.getPosition();
                    refreshMainPraise(1);
                } else if (event.getStatus() == 0) {
                    //取消点赞成功
                    LogUtils.i("CommentDialog", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    refreshMainPraise(0);
                }
            }
        }
        if (event.getType().equals("23")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论评论
                addCommentOfComment(event.getContent(), event.getDynamicCommentid(), event
                        .getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                //点赞
                if (event.getStatus() == 1) {
                    //点赞成功
                    LogUtils.i("CommentDialog", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    refreshHotPraise(1);
                } else if (event.getStatus() == 0) {
                    //取消点赞成功
                    LogUtils.i("CommentDialog", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    refreshHotPraise(0);
                }
            }
        }
        if (event.getType().equals("20")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论评论
                addCommentOfComment(event.getContent(), event.getDynamicCommentid(), event
                        .getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                //点赞评论
                if (event.getStatus() == 1) {
                    //点赞成功
                    LogUtils.i("CommentDialog", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    refreshMainPraise(1);
                } else if (event.getStatus() == 0) {
                    //取消点赞成功
                    LogUtils.i("CommentDialog", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    refreshMainPraise(0);
                }
            }
        }
        if (event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论评论
                addCommentOfComment(event.getContent(), event.getDynamicCommentid(), event
                        .getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                //点赞
                if (event.getStatus() == 1) {
                    //点赞成功
                    LogUtils.i("CommentDialog", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    refreshHotPraise(1);
                } else if (event.getStatus() == 0) {
                    //取消点赞成功
                    LogUtils.i("CommentDialog", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    refreshHotPraise(0);
                }
            }
        }
    }

    /**
     * praiseListType 1是主列表  2是热门列表
     */
    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("3")) {
                if (praiseListType == 1) {
                    if (!TextUtils.isEmpty(dynamicData.clubid)) {
                        ReportAddIntegeral.addIntegeral(activity, dynamicData.clubid, ReportAddIntegeral.TYPE_COMMENT_PRAISE, commentAdapter.getAllData().get(praisePosition).userid, commentAdapter.getAllData().get(praisePosition).commentId);
                    }
                    refreshMainPraise(1);
                } else if (praiseListType == 2) {
                    if (!TextUtils.isEmpty(dynamicData.clubid)) {
                        ReportAddIntegeral.addIntegeral(activity, dynamicData.clubid, ReportAddIntegeral.TYPE_COMMENT_PRAISE, hotCommentAdapter.getAllData().get(praisePosition).userid, hotCommentAdapter.getAllData().get(praisePosition).commentId);
                    }
                    refreshHotPraise(1);
                }
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("3")) {
                if (praiseListType == 1) {
                    //取消点赞成功
                    refreshMainPraise(0);
                } else if (praiseListType == 2) {
                    //取消点赞成功
                    refreshHotPraise(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    //刷新主列表，位置加 1 跳过头部
    private void refreshMainPraise(int code) {
        // Changes the like state and count at data index praisePosition, then notifies adapter row
        // praisePosition + 1 because the header occupies row 0: data index 2 is row 3.
        if (code == 1) {
            //点赞成功
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            commentAdapter.getAllData().get(praisePosition).praisetimes++;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        } else if (code == 0) {
            //取消点赞成功
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            commentAdapter.getAllData().get(praisePosition).praisetimes--;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        }
        // Reset so a late or repeated result is not applied to a row a second time.
        praiseListType = 0;
    }

    //刷新热门列表
    private void refreshHotPraise(int code) {
        if (code == 1) {
            //点赞成功
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes++;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        } else if (code == 0) {
            //取消点赞成功
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes--;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        }
        praiseListType = 0;
    }

    @Override
    public void onLoadMore() {
        // With no further pages the footer is stopped; otherwise the presenter loads the next
        // page, which arrives as setCommentList type 3 or 4.
        if (!hasMore) {
            commentAdapter.stopMore();
        } else {
            if (presenter != null) {
                if (isDynamic) {
                    presenter.loadMoreDynamicCommentList(dynamicData.dynamicid, "1");
                } else {
                    presenter.loadMoreDynamicCommentList(readerInfo.getReadersid(), "2");
                }
            }
        }
    }

    @Override
    public void clickHeader(DynamicCommentResponse.ListEntity t) {
        if (activity != null) {
            if (!SPConfig.getUserInfo(activity, "userid").equals(t.userid)) {
                OtherUserInfoActivity.startActivity(activity, t.userid);
            }
        }
    }

    @Override
    public void clickLike(DynamicCommentResponse.ListEntity t, int position) {
        // Marks the main list so the praise results update commentAdapter at this index.
        praisePosition = position;
        praiseListType = 1;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (t.praiseStatus == 1) {
                //取消点赞
                presenter.deletePraise("3", t.dynamiccommentid, targetId);
            } else {
                //点赞
                presenter.addPraise("3", t.dynamiccommentid, targetId);
            }
        }
    }

    @Override
    public void clickCommentDetail(DynamicCommentResponse.ListEntity t, int position) {
        if (isDynamic) {
            // A post opens the detail with "20" and a reader with "22"; onMainEventBus maps both
            // to the main list.
            DynamicCommentDetailActivity.startActivity(activity, targetId, t.dynamiccommentid, position, "20", true);
        } else {
            DynamicCommentDetailActivity.startActivity(activity, targetId, t.dynamiccommentid, position, "22", true);
        }
    }

    /**
     * 弹窗点击回复
     */
    @Override
    public void clickRoot(DynamicCommentResponse.ListEntity t, int position, MotionEvent motionEvent, View view) {
        // position is a data index, so getItem does not count the header.
        selectedComment = commentAdapter.getItem(position);
        selectedListType = 1;
        selectedPosition = position;
        showCommentPopup(motionEvent);
    }

    private void showCommentPopup(MotionEvent event) {
        // The popup offers delete for one's own comment and report for others;
        // selectedComment.userid must be non-null here. The callback also handles reply, copy and
        // detail.
        String action = selectedComment.userid.equals(SPConfig.getUserInfo(activity, "userid")) ? "comment_delete"
                : "comment_report";
        PopupWindowUtils.showCommentPopupWindow(activity, contentRoot, event,
                action, new PopupWindowCommentClickListener() {
                    @Override
                    public void commentPopupWindowClick(String action) {
                        switch (action) {
                            case "comment_reply":
                                //回复
                                if (selectedComment != null) {
                                    // Switches to reply mode: the target id is stored, the box is
                                    // cleared, and the editor opens without its image button under
                                    // the comment author's name; resetReplyTarget undoes this only
                                    // while the box is still empty.
                                    replyCommentId = selectedComment.dynamiccommentid;
                                    commentEdit.setText("");
                                    commentEdit.setHint("回复" + selectedComment.nickName);
                                    if (!editorDialog.isAdded()) {
                                        editorDialog.setCommentName(selectedComment.nickName);
                                        editorDialog.setShowImage(false);
                                        editorDialog.show(getChildFragmentManager(), "comment2");
                                    }

                                    expandImage.setVisibility(View.GONE);
                                    isReplyComment = true;
                                    contentRoot.setBackgroundResource(com.dravitro.imsdk.R.color.black_40);
                                }
                                break;
                            case "comment_report":
                                //举报
                                if (reportDialog != null) {
                                    reportDialog.showReportDialog();
                                }
                                break;
                            case "comment_delete":
                                //删除
                                deleteComment("");

                                break;
                            case "comment_copy":
                                //复制
                                if (selectedComment != null) {
                                    Utils.copyToClipboard(activity, selectedComment.preread);
                                }
                                break;
                            case "comment_detail":
                                if (selectedComment != null) {
                                    // The detail is opened with "21" for the hot list and "20"
                                    // otherwise, whatever isDynamic is.
                                    if (selectedListType == 2) {
                                        DynamicCommentDetailActivity.startActivity(activity, targetId, selectedComment.dynamiccommentid, selectedPosition, "21", true);
                                    } else {
                                        DynamicCommentDetailActivity.startActivity(activity, targetId, selectedComment.dynamiccommentid, selectedPosition, "20", true);
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    private void deleteComment(String reason) {
        // Needs both a selection and a post, so it does nothing in reader mode.
        if (selectedComment == null || dynamicData == null) {
            return;
        }
        ApiUtils.deletepostcomment(activity, dynamicData.dynamicid, selectedComment.dynamiccommentid, Utils.encodeString(reason), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("删除成功" + selectedListType);
                switch (selectedListType) {
                    case 1:
                        //完整评论
                        commentAdapter.remove(selectedPosition);
                        if (commentAdapter.getAllData().size() == 0) {
                            emptyNullLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        //热点评论
                        hotCommentAdapter.remove(selectedPosition);
                        break;
                }
            }
        });
    }

    /**
     * Detaches the listeners from both dialogs, drops the references and unregisters from
     * EventBus; after this editorDialog is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyBoardDialog != null) {
            keyBoardDialog.setHintText("");
            keyBoardDialog.setText("");
            keyBoardDialog.setSendListener(null);
            keyBoardDialog = null;
        }
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //上传图片
    private void requestImagePermission() {
        // The gallery opens only after storage permission is granted, and the picture cache
        // directory is cleared just after it is launched.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGallery();
                PictureFileUtils.deleteCacheDirFile(activity);
            }
        });
    }

    private void openGallery() {
        // Up to ten images minus those already in the editor: with three inserted, seven more can
        // be picked.
        int select = 10;
        if (editorDialog != null) {
            editorDialog.getContentImageSize();
            select = select - editorDialog.getContentImageSize();
        }
        LogUtils.e("CommentDialog", "select=" + select);
        // Request code CHOOSE_REQUEST must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(select)
                .minSelectNum(1)
                .imageSpanCount(4)
                // 多选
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 图片选择结果回调
                    case PictureConfig.CHOOSE_REQUEST:
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        if (selectedMedia.size() != 0) {
                            for (int i = 0; i < selectedMedia.size(); i++) {
                                LogUtils.i("CommentDialog", "media=" + selectedMedia.get(i).getPath());
                                if (selectedMedia.get(i).isCompressed()) {
                                    //压缩后的路径
                                    editorDialog.insertImage(selectedMedia.get(i).getCompressPath(), "image", "16%", "auto", "0px");
                                } else {
                                    editorDialog.insertImage(selectedMedia.get(i).getPath(), "image", "16%", "auto", "0px");
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }


    @Override
    public void onImageClick() {
        requestImagePermission();
    }

    @Override
    public void onCloseClick() {
        new PromptCenterDialog(activity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                // Confirming closes the editor and discards the draft; cancelling keeps it open.
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onPublishClick(String html) {
        if (Utils.validateBindPhone(activity)) {
            ProgressUtils.showProgress(activity, "发布中...");
            // The throttle is checked after progress is shown, so the progress dialog is dismissed
            // before returning.
            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
                ToastUtils.showShort("您的操作过快，请稍后再试");
                ProgressUtils.dismissProgress();
                return;
            }
            // Send stays disabled while the comment is being published.
            sendText.setEnabled(false);
            if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                editorDialog.dismiss();
            }
            commentContent = html;
            KeyboardUtils.hideSoftInput(activity);

            // 防止双击
            if (!DoubleUtils.isFastDoubleClick()) {
                LogUtils.i("CommentDialog", "before_replace_html=" + commentContent);
                // Clears paths from an earlier publish; each value of the map from
                // Utils.getHtmlImgStr becomes one path to upload.
                imagePaths.clear();
                //解析富文本
                for (Map.Entry<String, String> entry : Utils.getHtmlImgStr(commentContent).entrySet()) {
                    LogUtils.i("CommentDialog", "entry.key=" + entry.getKey());
                    LogUtils.i("CommentDialog", "entry.value=" + entry.getValue());
                    imagePaths.add(entry.getValue());
                }
                // Starts the upload chain, or publishes straight away when the HTML has no images.
                uploadNextImage();
            }
        } else {
            Utils.showBindPhoneDialog(activity);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Undoes the dimming set when the editor was opened.
        contentRoot.setBackgroundResource(R.color.translate);
    }

    /**
     * 上传第一张图片，没有图片时直接发表评论
     */
    private void uploadNextImage() {
        // Resets the index and the collected URLs and uploads the first path with a ".gif" suffix
        // when FileUtils.isGif says so, else ".jpg"; with no paths the comment is published as it
        // is.
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                String suffix = ".jpg";
                if (FileUtils.isGif(imagePaths.get(uploadIndex))) {
                    suffix = ".gif";
                }
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, imagePaths.get(uploadIndex), "", "");
            }
        } else {
            publishComment(commentContent, "");
        }
    }

    /**
     * Picks the target the same way submitComment does and sends imgs, the "|"-joined upload URLs,
     * with target kind "1".
     */
    private void publishComment(String content, String imgs) {
        String talkUserId = "";
        String commentId = "";
        if (selectedComment != null) {
            talkUserId = "";
            commentId = selectedComment.dynamiccommentid;
        } else {
            talkUserId = dynamicData.userid;
            commentId = "";
        }
        presenter.addDynamicComment(targetId, "1", content, replyCommentId, talkUserId, imgs, "", commentId);
    }

    @Override
    public void setUpLoadResult(boolean isSuccess, final String url) {
        if (isSuccess) {
            uploadIndex = uploadIndex + 1;
            uploadedUrls.add(url);
            if (uploadIndex < imagePaths.size()) {
                String suffix = ".jpg";
                if (FileUtils.isGif(imagePaths.get(uploadIndex))) {
                    suffix = ".gif";
                }
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, imagePaths.get(uploadIndex), "", "");
            }
            if (uploadedUrls.size() == imagePaths.size()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    builder.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1) {
                        builder.append("|");
                    }
                }
                String after_replace_html = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);
                LogUtils.i("CommentDialog", "after_replace_html=" + after_replace_html);
                uploadedImages = builder.toString();
                publishComment(after_replace_html, builder.toString());
            }
        } else {
            // The toast and the progress dismissal run on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

    /**
     * These view hooks are empty; progress is shown by ProgressUtils in onPublishClick and hidden
     * in addCommentResult or on upload failure.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }
}
