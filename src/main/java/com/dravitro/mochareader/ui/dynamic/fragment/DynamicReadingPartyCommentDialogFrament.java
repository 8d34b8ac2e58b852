/*
 * Shows the comments of one dynamic entry in an expanding bottom sheet, and lets the user post
 * comments and replies, like or unlike them, and copy, report or delete them. newInstance packs
 * the entry and counters into arguments. onCreateDialog reads them, wires the views, presenters
 * and the two input dialogs, then requests the first page. Results return through the presenter
 * callbacks (setPostCommentList, addCommentResult, addPraiseResult, deletePraiseResult) and
 * through EventBus. parentCommentId, replyTargetId, commentAction and isReplying switch between
 * top-level and reply mode, and praisePosition must be set before a praise result arrives. Editor
 * posts upload each embedded image in turn before the comment is submitted.
 */
package com.dravitro.mochareader.ui.dynamic.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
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
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.readingparty.activity.PostCommentDetailActivity;
import com.dravitro.mochareader.ui.readingparty.adapter.PostDetailCommentAdapter;
import com.dravitro.mochareader.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.dravitro.mochareader.ui.readingparty.view.ReadingPartyPostDetailView;
import com.dravitro.mochareader.ui.readingparty.viewholder.PostDetailCommentViewHolder;
import com.dravitro.mochareader.widget.dialog.EditorKeyboardDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * One object serves as the listener for the input field, the click targets, both input dialogs,
 * the upload and post presenters, the adapter's row callbacks and load-more, so every result lands
 * in this instance's fields.
 */
public class DynamicReadingPartyCommentDialogFrament extends BottomSheetDialogFragment implements
        TextWatcher, View.OnClickListener, FileUploadView, KeyBoardDialog.SendListener, ReadingPartyPostDetailView,
        PostDetailCommentViewHolder.PostCommentItemClick, EditorKeyboardDialog.ClickCallBackListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Assigned in onCreateDialog after the content view is set; onStart and onClick rely on it
     * being non-null.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Taken from the "type" argument and only forwarded as the event type when a new top-level
     * comment is announced over EventBus.
     */
    private String commentType;
    private RelativeLayout overlayLayout;
    private EasyRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView allCommentsTab; // 全部评论文本
    private TextView commentCountText; // 评论计数文本
    private PostDetailCommentAdapter commentAdapter; // 评论列表适配器
    private View headerView; // 列表头部视图：热门评论区域和评论标题区域
    private LinearLayoutManager layoutManager;

    private EasyRecyclerView hotCommentRecycler;
    private LinearLayout hotCommentLayout;
    /**
     * Compact input dialog; its send button reaches sendComment and its typed text is mirrored
     * into commentInput through onKeyboardTextChange.
     */
    private KeyBoardDialog keyBoardDialog;
    /**
     * Rich editor dialog; publishing, closing, image picking and dismissal come back through
     * onPublishClick, onCloseClick, onImageClick and onDialogDismiss.
     */
    private EditorKeyboardDialog editorDialog;
    private String commentContent; // 评论内容
    /**
     * Holds the dynamic id for a top-level comment, or the chosen comment's id while replying; it
     * is sent as the parent in every addPostComment call.
     */
    private String parentCommentId; // 父评论ID
    private String postType;
    private String sortType;
    /**
     * Index of the entry in the caller's list, echoed back in DynamicChangePraiseEvent so the
     * caller can find the row to update.
     */
    private int positionArg = 0;
    /**
     * Parceled entry from the arguments; when it is null, onCreateDialog builds neither header nor
     * list and requests nothing.
     */
    private DynamicListResponse.ListEntity dynamicEntity;
    private RelativeLayout contentRoot;
    private LinearLayout bottomBar;
    private String userName;
    private EditText commentInput; // 评论输入框
    private ImageView closeImage; // 关闭按钮
    private TextView commentTitleText; // 评论标题文本
    private TextView sendButton; // 发送按钮
    private ImageView expandImage; // 展开按钮
    private int totalCommentCount; // 评论总数
    private boolean hasMore; // 是否有更多评论
    private LinearLayout emptyNullLayout; // 空评论布局
    private ImageView emptyImage; // 空状态图片
    private String postDynamicId;


    private boolean hasPendingState;
    /**
     * Set to the replied comment's id when a reply starts, and cleared with the other reply fields
     * on success or reset.
     */
    private String replyToCommentId = ""; // 回复的评论ID
    /**
     * True from choosing "reply" in the popup until the reply succeeds or resetReplyState runs;
     * while true the expand icon stays hidden.
     */
    private boolean isReplying; // 是否正在回复
    /**
     * Set by clickRoot and read by the popup actions, the report callback and deleteComment;
     * resetReplyState nulls it only when the input is empty.
     */
    private PostCommentResponse.CommentListEntity selectedComment; // 选中的评论
    /**
     * Data index (header excluded) of selectedComment, used by appendReply and by the removal
     * after a successful delete.
     */
    private int selectedPosition = 0; // 选中的位置
    private int scrollOffset; // 滚动偏移量
    /**
     * Selects the branch in addCommentResult; showCommentPopup sets it to 1, and the reply branch
     * or resetReplyState puts it back to 0.
     */
    private int commentAction = 0; // 评论操作状态：0-发布评论，1-回复评论
    private int likeAction = 0; // 点赞操作状态：0-无操作，1-点赞评论
    /**
     * Index into imagePaths of the file being uploaded; reset to 0 by uploadImages and advanced by
     * each successful upload.
     */
    private int uploadIndex; // 上传索引
    private List<LocalMedia> selectedMedia = new ArrayList<>(); // 选中的媒体文件
    private List<String> imagePaths = new ArrayList<>(); // 图片路径列表
    /**
     * Filled in completion order; uploads run one after another, so entry i belongs to imagePaths
     * entry i.
     */
    private List<String> uploadedUrls = new ArrayList<>(); // 上传成功的URL列表
    private CommonDialog reportDialog; // 举报对话框

    private ReaderInfo readerInfo;
    /**
     * Data index of the comment whose like state is changing; it must be set before the praise
     * callback arrives, because addPraiseResult and updatePraiseState read it.
     */
    private int praisePosition; // 点赞位置索引
    private ReadingPartyPostPresenter postPresenter;
    private FileUploadPresenter uploadPresenter;
    /**
     * Id of the dynamic whose comments are shown; every list, load-more and post request goes out
     * under it.
     */
    private String currentDynamicId;
    /**
     * Passed as the last argument of addPostComment: empty for a top-level comment, and the target
     * comment's id while replying.
     */
    private String replyTargetId = "";
    /**
     * "|"-joined list of uploaded image URLs for the comment being posted; copied into the locally
     * inserted row and then cleared.
     */
    private String uploadedImageIds; // 上传成功的图片ID

    /**
     * The keys written here must match those read in onCreateDialog; since they travel in the
     * fragment arguments, they are available again if the fragment is recreated.
     */
    public static DynamicReadingPartyCommentDialogFrament newInstance(BaseActivity context, int position,
                                                                      DynamicListResponse.ListEntity entity, String userName, String type, int totalComment) {
        DynamicReadingPartyCommentDialogFrament f = new DynamicReadingPartyCommentDialogFrament();
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putParcelable("dynamicData", entity);
        args.putInt("position", position);
        args.putString("type", type);
        args.putInt("totalComment", totalComment); // 传递外部评论数量
        f.setArguments(args);
        return f;
    }
    /**
     * Assigned in onAttach by a cast, so the host must be a BaseActivity or attaching throws
     * ClassCastException.
     */
    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * Expands the sheet each time the fragment starts; it depends on bottomSheetBehavior having
     * been created in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The order of setup matters: the presenter exists before loadCommentList requests data, the
     * header is inflated before setupRecyclerView attaches it, and the behavior is looked up only
     * after setContentView gives the view a parent.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Registration happens here and is undone in onDestroyView; both must stay paired, because
        // EventBus rejects a second registration of the same object.
        EventBus.getDefault().register(this);
        View contentView = View.inflate(getContext(), R.layout.fragment_dynamic_comment_dialog, null);

        postPresenter = new ReadingPartyPostPresenter(activity, this);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        overlayLayout = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        overlayLayout.setOnClickListener(this);

        commentInput = (EditText) contentView.findViewById(R.id.et_comment);
        commentInput.setOnClickListener(this);
        commentInput.addTextChangedListener(this);
        // With focus disabled, a tap does not open inline typing; it goes to onClick, which opens
        // the editor dialog instead.
        commentInput.setFocusable(false);
        commentInput.setLongClickable(false); // 禁用长按事件
        // On API 23 and above, the selection action mode of the input is routed through
        // ActionModeCallbackInterceptor.
        if (Build.VERSION.SDK_INT >= 23) {
            commentInput.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }

        closeImage = (ImageView) contentView.findViewById(R.id.img_close);
        commentTitleText = (TextView) contentView.findViewById(R.id.t_comment); // 评论标题文本
        sendButton = (TextView) contentView.findViewById(R.id.t_send);
        allCommentsTab = (TextView) contentView.findViewById(R.id.t_temp_comment);
        commentCountText = (TextView) contentView.findViewById(R.id.t_temp_comment_num);
        expandImage = (ImageView) contentView.findViewById(R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);
        expandImage.setOnClickListener(this); // 展开按钮点击事件
        closeImage.setOnClickListener(this);
        contentRoot = (RelativeLayout) contentView.findViewById(R.id.ll_root);
        contentRoot.setOnClickListener(this);
        bottomBar = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        // Assumes the fragment was created through newInstance; without arguments the reads below
        // throw a NullPointerException.
        Bundle bundle = getArguments();
        commentType = bundle.getString("type");
        userName = bundle.getString("userName");
        totalCommentCount = bundle.getInt("totalComment", 0); // 获取外部传入的评论数量

        keyBoardDialog = new KeyBoardDialog();
        keyBoardDialog.setSendListener(this); // 设置发送监听器
        // The compact keyboard dialog accepts at most 20000 characters.
        keyBoardDialog.setMaxLeng(20000); // 设置最大字符长度
        keyBoardDialog.setDimAmount(0.5f); // 设置背景透明度
        editorDialog = new EditorKeyboardDialog(); // 创建编辑器键盘对话框
        editorDialog.setDimAmount(0.3f); // 设置背景透明度
        editorDialog.setClickCallBackListener(this); // 设置点击回调监听器

        uploadPresenter = new FileUploadPresenter(this, activity); // 初始化上传组件
        setupReportDialog(); // 设置举报对话框

        positionArg = bundle.getInt("position", 0);
        dynamicEntity = bundle.getParcelable("dynamicData");
        if (dynamicEntity != null) {

            allCommentsTab.setText("全部评论");
            commentCountText.setText("(" + totalCommentCount + ")");
            // Both ids begin as the dynamic's id; only currentDynamicId is used by the requests in
            // this class.
            currentDynamicId = postDynamicId = dynamicEntity.dynamicid;
            commentInput.setHint(getResources().getString(R.string.text_comment_hint));
            keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));
            // initHeaderView must run before setupRecyclerView, because the adapter header returns
            // the headerView built there.
            initHeaderView();
            setupRecyclerView(contentView);
            loadCommentList();
        }
        dialog.setContentView(contentView);
        // After setContentView, the parent of contentView is the bottom sheet container, so the
        // behavior is read from that parent and not from contentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight() / 2; // 获取屏幕分辨率
        // Setting the peek height to the full display height means the collapsed state already
        // shows the whole sheet.
        bottomSheetBehavior.setPeekHeight(display.getHeight());
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }

    // 初始化列表头部视图组件
    private void initHeaderView() {
        // Inflated without a parent so the adapter can add it as its header row.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_hotcomment_and_comment, null);
        hotCommentRecycler = (EasyRecyclerView) headerView.findViewById(R.id.easyRecyclerview_hot_comment);
        hotCommentLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_comment);
        emptyNullLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty_null);
        emptyImage = (ImageView) headerView.findViewById(R.id.img_null);
        // 设置评论为空时的默认图片
        emptyImage.setImageResource(R.drawable.img_no_comment);

        // 隐藏热门评论相关UI组件
        hotCommentLayout.setVisibility(View.GONE);
        hotCommentRecycler.setVisibility(View.GONE);
        // The empty placeholder stays hidden until a first load returns no comments or the last
        // comment is deleted.
        emptyNullLayout.setVisibility(View.GONE);
    }

    // 加载评论列表数据
    private void loadCommentList() {
        // For top-level comments the parent is the dynamic itself, so the same id is sent twice.
        parentCommentId = currentDynamicId; // 获取父评论ID
        // postType and sortType are stored in fields because onLoadMore reuses them; load-more
        // therefore depends on this method having run first.
        postType = "post";
        sortType = "positive"; // 排序类型：正序

        if (postPresenter != null) {
            postPresenter.requestPostCommentList(currentDynamicId, parentCommentId, postType, sortType); // 请求评论列表
        }
    }

    // 设置举报对话框
    private void setupReportDialog() {
        // Loads the report reason strings from the R.array.reading_party_user_post_comment
        // resource.
        String[] rp = getResources().getStringArray(R.array.reading_party_user_post_comment);

        List<String> reportList = Arrays.asList(rp);

        this.reportDialog = new CommonDialog(this.activity, null, true);
        this.reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() { // 设置回调监听器
            @Override
            public void selectPosition(int position, String content) {
                // 空实现
            }

            // Reports the selected comment with its id and author id, passing "4" and "3" as they
            // stand and the URL-encoded reason; the dialog is dismissed whether or not a comment
            // was selected and before the request finishes.
            public void selectReportPosition(int position, String reason) {
                if (selectedComment != null) {
                    // 调用举报接口
                    ApiUtils.report(activity
                            , selectedComment.dynamiccommentid
                            , selectedComment.userid
                            , "4"
                            , "3"
                            , Utils.encodeString(reason)
                            , new DefaultObserver<BaseResponse>(activity) {
                                @Override
                                public void onSuccess(BaseResponse returnObject) {
                                    // Only success shows a toast; failures are left to
                                    // DefaultObserver.
                                    ToastUtils.showShort("举报成功");
                                }
                            });
                }
                dismissReportDialog();
            }
        }); // 设置回调监听器
    }

    /**
     * Dismisses only while showing, so calling it on a closed or missing dialog does nothing.
     */
    private void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    // 设置评论列表：进度条、空视图、加载更多、加载失败视图及列表头部
    private void setupRecyclerView(View contentView) {
        layoutManager = new LinearLayoutManager(this.activity);
        commentAdapter = new PostDetailCommentAdapter(activity, this);

        recyclerView = (EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerview);
        // The progress variant of the adapter setter shows EasyRecyclerView's loading view until
        // the adapter receives data.
        recyclerView.setAdapterWithProgress(commentAdapter);
        // Any touch on the list leaves reply mode when the input is empty; returning false lets
        // scrolling and row clicks carry on as usual.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollOffset > 150) {
                    // 软键盘落下
                    KeyboardUtils.hideSoftInput(activity);
                }
                resetReplyState();
                return false;
            }
        });

        recyclerView.setEmptyView(R.layout.view_empty);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        commentAdapter.setMore(R.layout.view_more, this);
        commentAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer resumes loading, which calls onLoadMore again; that
                // call stops at once when hasMore is false.
                commentAdapter.resumeMore();
            }
        });

        commentAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer retries the same load-more request.
                commentAdapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The header takes adapter position 0, so data index i is shown at adapter position i + 1;
        // updatePraiseState and the scroll after posting both depend on this offset.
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
     * Leaves reply mode only when a comment is selected and the input is empty. Example: after
     * choosing "reply" and typing "ok", touching the list keeps the reply; with an empty input it
     * restores the dynamic as parent, clears the ids and selection, and shows the default hint.
     */
    private void resetReplyState() {
        if (selectedComment == null)
            return;

        if (!TextUtils.isEmpty(commentInput.getText().toString()))
            return;

        if (isReplying) {
            isReplying = false;
            // Restores the expand option in the compact keyboard dialog, which reply mode hides.
            keyBoardDialog.showCommentExpand();
            expandImage.setVisibility(View.VISIBLE);
        }

        selectedComment = null;
        selectedPosition = 0;
        commentAction = 0;
        // After a reset, parentCommentId points back at the dynamic, and replyTargetId and the
        // related flags are cleared.
        parentCommentId = currentDynamicId;
        replyToCommentId = "";
        replyTargetId = "";

        if (dynamicEntity != null) {
            commentInput.setHint(getResources().getString(R.string.text_comment_hint));
            keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));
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
        // Send is enabled only when the text has non-whitespace content; for example "  " disables
        // it and " a" enables it.
        sendButton.setEnabled(s.toString().trim().length() != 0);
    }

    @Override
    public void onClick(View v) {

        // The overlay and the close icon both hide the sheet; BottomSheetDialog dismisses itself
        // when its sheet is hidden.
        switch (v.getId()) {
            case R.id.rl_root:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.img_close:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.img_expand:
                // Current input is handed to the editor as HTML only when it is non-empty, so an
                // empty field does not replace what the editor already holds.
                if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                    editorDialog.setHtml(commentInput.getText().toString());
                }
                editorDialog.setShowImage(true);
                editorDialog.setCommentName(userName);
                editorDialog.show(getChildFragmentManager(), "comment2");
                break;
            // Both comments and replies are written in the editor dialog; the overlay dims here
            // and onDialogDismiss clears it.
            case R.id.et_comment:
                // 评论和评论回复都在弹出框
                editorDialog.setCommentName(userName);
                editorDialog.setShowImage(true);
                editorDialog.show(getChildFragmentManager(), "comment2");
                overlayLayout.setBackgroundResource(R.color.black_40);
                break;
            case R.id.t_send:
                onSendClick();
                break;
        }
    }

    private void showCommentInputDialog() {
        // 评论和评论回复都在弹出框

        if (!TextUtils.isEmpty(commentInput.getText().toString()) && isReplying) {
            keyBoardDialog.hideCommentExpand();
        } else {
            keyBoardDialog.showCommentExpand();
        }

        keyBoardDialog.setText(commentInput.getText().toString());
        keyBoardDialog.show(getChildFragmentManager(), "comment");

    }

    /**
     * Gates a send in order: user permission, then phone binding, then a 3-second throttle on the
     * global last-post time. Example: last post at 10000 ms and a click at 12500 ms gives 2500,
     * which is not above 3000, so a toast appears; at 13001 ms it sends. A stored time of 0 means
     * nothing has been posted yet, so it sends immediately.
     */
    private void onSendClick() {
        if (Utils.validateUserPermission(activity)) {
            if (Utils.validateBindPhone(activity)) {
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0) {
                    if ((System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000) {
                        // 大于3秒，运行发送评论

                        doSendComment();

                    } else {
                        ToastUtils.showShort("您的操作过快，请稍后再试");
                    }
                } else {
                    doSendComment();
                }

            } else {
                // 未绑定手机号，弹出绑定手机号对话框
                Utils.showBindPhoneDialog(activity);
            }
        }
    }

    @Override
    public void sendComment(String content) {
        // The text sent is read from commentInput, which onKeyboardTextChange keeps identical to
        // the keyboard dialog's text.
        onSendClick();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors the keyboard dialog's text into the input and moves the cursor to its end, which
        // also runs afterTextChanged and updates the send button.
        commentInput.setText(s);
        commentInput.setSelection((s.toString().length()));
    }

    @Override
    public void onKeyboardDismiss() {
        // The Handler is bound to the calling thread's looper, and the soft keyboard is hidden 100
        // ms after the dialog reports its dismissal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(activity);
            }
        }, 100L);
    }

    @Override
    public void onCommentExpand(String text) {
        // Swaps the compact keyboard dialog for the full editor and carries over any text typed so
        // far.
        keyBoardDialog.dismiss();
        // 软键盘落下
        KeyboardUtils.hideSoftInput(activity);
        if (!TextUtils.isEmpty(text)) {
            editorDialog.setHtml(text);
        }
        editorDialog.show(getChildFragmentManager(), "comment2");

    }

    // 发送评论
    private void doSendComment() {
        // Fast repeated taps are dropped without a request; this path sends plain text with empty
        // image arguments and the current parent and reply target.
        if (!DoubleUtils.isFastDoubleClick()) {
            commentContent = commentInput.getText().toString(); // 获取评论内容
            commentContent = Utils.formatContent(commentContent); // 格式化内容
            postPresenter.addPostComment(currentDynamicId, commentContent, parentCommentId, "", "", "", replyTargetId); // 发送评论请求
        }
    }

    // 评论添加成功回调
    @Override
    public void addCommentResult(boolean isSuccess, AddPostCommentResponse addPostCommentResponse) {
        // Only success is handled; on failure the input, hint and reply state stay as they were so
        // the user can retry.
        if (isSuccess) {
            if (isReplying) {
                // 回复按钮复位
                isReplying = false;
                expandImage.setVisibility(View.VISIBLE);
            }

            ToastUtils.showShort("评论成功");
            // This timestamp feeds the 3-second throttle in onSendClick and onPublishClick.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            KeyboardUtils.hideSoftInput(activity);

            switch (commentAction) {
                case 0:  // 发布评论
                    // 完成积分任务上报
                    if (!TextUtils.isEmpty(dynamicEntity.clubid)) {
                        ReportAddIntegeral
                                .addIntegeral(activity, dynamicEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(activity, "userid"));
                    }

                    // 发送EventBus事件通知其他组件
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(commentType, positionArg, addPostCommentResponse.dynamiccommentid, this.commentContent, "", ""));
                    // Builds a local row so the new comment appears without reloading the list.
                    // Its floor is 2 for an empty list, or else the last row's floor plus one; for
                    // example, a last floor of 7 gives 8.
                    PostCommentResponse.CommentListEntity entity = new PostCommentResponse.CommentListEntity();
                    entity.agree = false;
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        entity.floor = 2;
                    } else {
                        entity.floor = commentAdapter.getAllData().get(commentAdapter.getCount() - 1).floor + 1;
                    }
                    entity.nickName = SPConfig.getUserInfo(activity, "nickName");
                    entity.headPic = SPConfig.getUserInfo(activity, "headPic");
                    entity.dynamiccommentid = addPostCommentResponse.dynamiccommentid;
                    entity.content = HtmlUtils.htmlDecode(commentContent);
                    entity.createDate = TimeUtils.getNowString();
                    entity.img = uploadedImageIds;
                    entity.userid = SPConfig.getUserInfo(activity, "userid");
                    entity.identifyFlag = SPConfig.getUserInfo(activity, "identifyFlag");
                    entity.identifyName = SPConfig.getUserInfo(activity, "identifyName");
                    entity.commentListOfComment = new ArrayList<>();
                    // Both branches append: when the list is empty, index 0 is also the end.
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        commentAdapter.insert(entity, 0);
                    } else {
                        commentAdapter.insert(entity, commentAdapter.getAllData().size());
                    }

                    emptyNullLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    // 滚动到新评论位置
                    recyclerView.getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager.scrollToPositionWithOffset(commentAdapter.getAllData().size(), 0);
                        }
                    }, 200);
                    // 更新评论计数
                    totalCommentCount++;
                    allCommentsTab.setText("全部评论");
                    commentCountText.setText("(" + totalCommentCount + ")");
                    // Cleared after being copied into the new row, so the next comment does not
                    // carry these image URLs.
                    uploadedImageIds = "";
                    break;

                case 1: // 回复评论
                    // Puts the reply at the top of the chosen comment's sub-list and then returns
                    // every reply field to top-level mode.
                    appendReply(this.commentContent, addPostCommentResponse.dynamiccommentid, "", "", "0", selectedPosition);
                    commentAction = 0;
                    parentCommentId = currentDynamicId;
                    replyToCommentId = "";
                    replyTargetId = "";
                    break;
            }

            commentInput.setHint(getResources().getString(R.string.text_comment_hint));
            keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));
            // Clearing the input also disables the send button through afterTextChanged.
            commentInput.setText("");

        }
    }

    /**
     * Builds a reply from the stored profile, adds one to the parent's reply count and inserts the
     * reply first in its list; position is a data index without the header offset.
     * notifyDataSetChanged then redraws every row.
     */
    private void appendReply(String content, String commentid, String toUserName, String touserid, String flag, int position) {
        PostCommentResponse.CommentListEntity.CommentListOfCommentEntity reply = new PostCommentResponse.CommentListEntity.CommentListOfCommentEntity();
        reply.content = content;
        reply.nickName = SPConfig.getUserInfo(activity, "nickName");
        reply.headPic = SPConfig.getUserInfo(activity, "headPic");
        reply.createDate = TimeUtils.getNowString();
        reply.commentid = commentid;
        reply.toUserName = toUserName;
        reply.touserid = touserid;
        reply.userid = SPConfig.getUserInfo(activity, "userid");
        commentAdapter.getAllData().get(position).commentTimes++;
        commentAdapter.getAllData().get(position).commentListOfComment.add(0, reply);
        commentAdapter.notifyItemChanged(position);
        commentAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events of type "50" are handled here, the same type value this class passes when it
        // opens PostCommentDetailActivity.
        if (event.getType().equals("50")) {
            // An event with a comment id adds a reply at the event's data position; one without an
            // id carries a like state, where status 1 means liked and 0 means unliked.
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // 二级评论
                appendReply(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(),
                        "0", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    // 点赞
                    LogUtils.i("zjz", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    // 通知UI界面更新点赞
                    updatePraiseState(1);
                } else if (event.getStatus() == 0) {
                    // 取消点赞
                    LogUtils.i("zjz", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    // 通知UI界面更新
                    updatePraiseState(0);
                }
            }
        }
    }

    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity clubPostDetailsEntity, String createdate) {

    }

    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            // "3" is the type clickLike sends for comments; success with "5" changes nothing here.
            if (type.equals("5")) {
                // 点赞帖子
            } else if (type.equals("3")) {
                // 点赞评论成功
                if (!TextUtils.isEmpty(dynamicEntity.clubid)) {
                    // The points report reads the liked comment's author and id from the row at
                    // praisePosition, which clickLike set before sending.
                    ReportAddIntegeral
                            .addIntegeral(activity
                                    , dynamicEntity.clubid
                                    , ReportAddIntegeral.TYPE_COMMENT_PRAISE
                                    , this.commentAdapter.getAllData().get(praisePosition).userid
                                    , this.commentAdapter.getAllData().get(praisePosition).commentid);
                }
                updatePraiseState(1);
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("5")) {
                // 取消点赞

            } else if (type.equals("3")) {
                // 取消点赞评论成功
                updatePraiseState(0);
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * loadType 1 replaces the list, 2 clears it, blanks the count labels and shows the empty
     * views, 3 appends a page or stops load-more when the page is empty, and 4 stops load-more.
     * hasMore is stored for onLoadMore.
     */
    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> list, int loadType, boolean hasMore) {
        this.hasMore = hasMore;
        switch (loadType) {
            /**
             * 加载类型
             * 1: 首次加载完毕评论数据>0
             * 2: 首次加载完毕评论数据=0
             * 3: 加载更多评论完毕
             * 4: 加载更多评论失败
             */
            case 1: // 首次加载完毕评论数据>0
                emptyNullLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(list);
                commentAdapter.notifyDataSetChanged();

                break;

            case 2: // 首次加载完毕评论数据=0

                commentAdapter.clear();
                allCommentsTab.setText("");
                commentCountText.setText("");
                emptyNullLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;

            case 3: // 加载更多评论完毕
                emptyNullLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                if (list.size() != 0) {
                    commentAdapter.addAll(list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // An empty page overrides the server's hasMore, so later load-more triggers
                    // stop at once.
                    this.hasMore = false;
                    commentAdapter.stopMore();
                }
                break;

            case 4:
                commentAdapter.stopMore();
                break;
            default:
                break;
        }


    }

    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> commentListEntity, int loadType, boolean hasMore) {

    }

    @Override
    public void setTopResult(boolean isSuccess) {

    }

    @Override
    public void setDeleteResult(boolean isSuccess) {

    }

    /**
     * Status 1 marks the row liked and adds one to its count, and 0 reverses both; the row
     * refreshed is praisePosition + 1 because of the header, so data index 2 refreshes adapter
     * position 3. likeAction is reset for any status.
     */
    private void updatePraiseState(int status) {
        if (status == 1) {
            this.commentAdapter.getAllData().get(praisePosition).agree = true;
            commentAdapter.getAllData().get(praisePosition).praiseTimes++;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        } else if (status == 0) {
            this.commentAdapter.getAllData().get(praisePosition).agree = false;
            commentAdapter.getAllData().get(praisePosition).praiseTimes--;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        }
        likeAction = 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void onLoadMore() {
        // Without more pages, the footer switches to stopped and no request is made.
        if (!hasMore) {
            commentAdapter.stopMore();
        } else {

            if (this.postPresenter != null)
                this.postPresenter.loadMorePostCommentList(currentDynamicId, currentDynamicId, postType, sortType);
        }
    }

    @Override
    public void clickHeader(PostCommentResponse.CommentListEntity entity) {
        String userid = SPConfig.getUserInfo(activity, "userid");
        // The user id comes from stored preferences; tapping one's own avatar opens nothing.
        if (!userid.equals(entity.userid)) {
            // 跳转用户详情
            OtherUserInfoActivity2.startActivity(activity, entity.userid);
        }
    }

    @Override
    public void clickLike(PostCommentResponse.CommentListEntity entity, int position) {
        // praisePosition is set before the request because the praise callbacks carry no position;
        // a click that is dropped as too fast still sets it.
        praisePosition = position;
        likeAction = 1;
        if (!DoubleUtils.isFastDoubleClick()) {
            // The current agree flag chooses the request: a liked comment gets deletePraise and an
            // unliked one addPraise, both with type "3".
            if (entity.agree) {
                // 取消点赞
                postPresenter.deletePraise("3", entity.dynamiccommentid);
            } else {
                // 点赞
                postPresenter.addPraise("3", entity.dynamiccommentid);
            }
        }
    }

    @Override
    public void clickCommentDetail(PostCommentResponse.CommentListEntity entity, int position) {
        PostCommentDetailActivity.startActivity(activity, currentDynamicId, entity.dynamiccommentid, position, "50", true);
    }

    @Override
    public void clickRoot(PostCommentResponse.CommentListEntity entity, int position, MotionEvent event, View v) {
        // position is a data index, so getItem returns the comment without the header offset.
        selectedComment = commentAdapter.getItem(position);
        selectedPosition = position;
        showCommentPopup(event);


    }

    private void showCommentPopup(MotionEvent event) {
        String userid = SPConfig.getUserInfo(activity, "userid");
        String type = "comment_report";
        // Comments the user wrote get the delete menu, and others get the report menu; the popup
        // is anchored on overlayLayout at the touch event.
        if (selectedComment.userid.equals(userid)) {
            type = "comment_delete";
        }
        PopupWindowUtils.showCommentPopupWindow(activity, overlayLayout, event, type, new PopupWindowCommentClickListener() {
            @Override
            public void commentPopupWindowClick(String action) {
                switch (action) {
                    case "comment_copy":
                        if (selectedComment != null) {
                            Utils.copyToClipboard(activity, selectedComment.content);
                        }
                        break;
                    case "comment_detail":
                        if (selectedComment != null) {
                            PostCommentDetailActivity.startActivity(activity, currentDynamicId, selectedComment.dynamiccommentid, selectedPosition, "50", true);
                        }
                        break;
                    case "comment_reply":
                        if (selectedComment != null) {
                            // Enters reply mode: the chosen comment becomes parent and reply
                            // target, the input is cleared, and the editor opens without its image
                            // option. commentAction 1 routes the success to appendReply.
                            parentCommentId = selectedComment.dynamiccommentid;
                            replyToCommentId = selectedComment.dynamiccommentid;
                            replyTargetId = selectedComment.dynamiccommentid;
                            commentInput.setText("");
                            commentInput.setHint("回复" + selectedComment.nickName);
                            editorDialog.setCommentName(selectedComment.nickName);
                            editorDialog.setShowImage(false);
                            editorDialog.show(getChildFragmentManager(), "comment2");
                            overlayLayout.setBackgroundResource(R.color.black_40);
                            expandImage.setVisibility(View.GONE);

                            commentAction = 1; // 回复评论
                            isReplying = true;
                        }
                        break;
                    case "comment_report":
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                        break;
                    case "comment_delete":
                        deleteComment("");
                        break;
                }
            }
        });
    }

    private void deleteComment(String content) {
        if (selectedComment != null && dynamicEntity != null) {
            // The delete is sent with an empty URL-encoded content; the row removed on success is
            // whichever index selectedPosition holds when the response arrives.
            ApiUtils.deletepostcomment(activity,
                    dynamicEntity.dynamicid,
                    selectedComment.dynamiccommentid,
                    Utils.encodeString(content),
                    new DefaultObserver<BaseResponse>(activity) {
                        @Override
                        public void onSuccess(BaseResponse returnObject) {
                            ToastUtils.showShort("删除成功"+commentAction);
                            commentAdapter.remove(selectedPosition);
                            // 评论为空时显示空状态
                            if (commentAdapter.getAllData().size() == 0) {
                                emptyNullLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results matter; for the image branch to run, the request code in
        // openGalleryPicker must equal PictureConfig.CHOOSE_REQUEST.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        LogUtils.i("zjz", "media=" + selectedMedia.get(0).getPath());
                        // 已压缩时取压缩路径，否则取原图路径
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

    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and references dropped so the dialogs stop calling into this view,
        // and the EventBus registration made in onCreateDialog is undone.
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

    private void requestStoragePermission() {
        // The picker opens only once storage permission is granted, and the picture cache
        // directory is then cleared.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGalleryPicker();
                PictureFileUtils.deleteCacheDirFile(activity);
            }
        });
    }

    private void openGalleryPicker() {
        // Opens a single-select image gallery with a camera option and no crop or compression; the
        // chosen file returns through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部PictureMimeType.ofAll()、视频PictureMimeType.ofVideo()
                .theme(R.style.picture_moka_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选SINGLE、多选MULTIPLE
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true或false
                .compress(false) // 是否压缩 true或false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高 图片列表的清晰度
                .withAspectRatio(1, 1)
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩 kb
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Uploads are chained: each success records the URL and starts the next path, and when the URL
     * count reaches the path count, the comment is submitted. Example: with 2 paths, the first
     * success sets uploadIndex to 1 and uploads path 1; the second makes the counts equal and
     * joins "u1|u2".
     */
    @Override
    public void setUpLoadResult(boolean isSuccess, String url) {
        if (isSuccess) {
            uploadIndex++;
            uploadedUrls.add(url);
            if (uploadIndex < imagePaths.size()) {
                // 上传下一张图片
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg",
                        imagePaths.get(uploadIndex), "", "");
            }
            if (uploadedUrls.size() == imagePaths.size()) {
                // 所有图片上传完毕，提交评论
                StringBuilder sb = new StringBuilder();
                // 拼接图片ID列表，多个图片ID用"|"分隔
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    sb.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1)
                        sb.append("|");
                }

                // The img src values in the HTML are replaced with the uploaded URLs, which are in
                // the order the paths were collected in onPublishClick.
                String html = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);
                LogUtils.i("zjz", "after_replace_html=" + html);
                uploadedImageIds = sb.toString();
                submitComment(html, sb.toString());
            }
        } else {
            // Failure stops the chain, and any URLs already collected are discarded by the next
            // uploadImages call.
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
     * EditorKeyboardDialog回调
     */
    @Override
    public void onImageClick() {
        requestStoragePermission();
    }

    @Override
    public void onCloseClick() {
        // Asks for confirmation before closing the editor, passing "2" as it stands; confirming
        // dismisses the editor without copying its text back to the input.
        new PromptCenterDialog(activity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onPublishClick(String text) {
        // Uses the same permission, phone and 3-second gates as onSendClick, but sends the
        // editor's HTML; both throttle branches run identical steps.
        if (!Utils.validateUserPermission(activity)) {
            return;
        }

        if (Utils.validateBindPhone(activity)) {
            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0) {
                if ((System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000) {
                    // 大于3秒，运行发送评论
                    sendButton.setEnabled(false);
                    if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                        editorDialog.dismiss();
                    }
                    commentContent = text;
                    // 软键盘落下
                    KeyboardUtils.hideSoftInput(activity);
                    if (!DoubleUtils.isFastDoubleClick()) {
                        LogUtils.i("zjz", "before_replace_html=" + commentContent);
                        // 过滤出Html图片地址
                        imagePaths.clear(); // 清一下地址列表
                        // Each img src found in the HTML becomes a path to upload; the map's
                        // iteration order fixes both the upload order and how URLs pair up in
                        // setUpLoadResult.
                        Map<String, String> srcMap = Utils.getHtmlImgStr(commentContent); // 获取Html
                        for (Map.Entry<String, String> entry : srcMap.entrySet()) {
                            LogUtils.i("zjz", "entry.key=" + entry.getKey());
                            LogUtils.i("zjz", "entry.value=" + entry.getValue());
                            imagePaths.add(entry.getValue());
                        }
                        // 上传图片
                        uploadImages();
                    }

                } else {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                }
            } else {
                sendButton.setEnabled(false);
                if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                    editorDialog.dismiss(); // 关闭键盘
                }
                commentContent = text;
                // 软键盘落下
                KeyboardUtils.hideSoftInput(activity);
                if (!DoubleUtils.isFastDoubleClick()) {
                    LogUtils.i("zjz", "before_replace_html=" + commentContent);
                    // 过滤出Html图片地址
                    imagePaths.clear(); // 清一下地址列表
                    Map<String, String> srcMap = Utils.getHtmlImgStr(commentContent); // 获取Html
                    for (Map.Entry<String, String> entry : srcMap.entrySet()) {
                        LogUtils.i("zjz", "entry.key=" + entry.getKey());
                        LogUtils.i("zjz", "entry.value=" + entry.getValue());
                        imagePaths.add(entry.getValue());
                    }
                    // 上传图片
                    uploadImages();
                }

            }
        } else {
            // 未绑定手机号，弹出绑定手机号对话框
            Utils.showBindPhoneDialog(activity);
        }

    }

    @Override
    public void onDialogDismiss() {
        // Undoes the dimming applied when the editor opened from the input or from a reply.
        overlayLayout.setBackgroundResource(R.color.translate);
    }

    /**
     * Resets the upload chain and starts the first file; setUpLoadResult starts the rest. HTML
     * without images is submitted directly with empty image ids.
     */
    private void uploadImages() {
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg",
                        imagePaths.get(uploadIndex), "", "");
            }

        } else {
            submitComment(commentContent, "");
        }
    }

    private void submitComment(String html, String ids) {

        // Makes the same request as doSendComment, but with the HTML content and the joined image
        // URLs in the slot doSendComment leaves empty; reply mode still applies through
        // parentCommentId and replyTargetId.
        postPresenter.addPostComment(currentDynamicId, html, parentCommentId, "", ids, "", replyTargetId);
    }

}
