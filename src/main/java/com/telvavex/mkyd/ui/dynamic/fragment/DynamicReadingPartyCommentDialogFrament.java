/*
 * Shows the comments on one feed entry in a bottom sheet and lets the user post comments and
 * replies, like, report and delete them. newInstance packs the arguments, and onCreateDialog reads
 * them, builds the views, registers with EventBus and asks ReadingPartyPostPresenter for the first
 * page. The presenter answers through setPostCommentList, addCommentResult, addPraiseResult and
 * deletePraiseResult. Rich-text posts go from onPublishClick through uploadImages and
 * setUpLoadResult, which upload images one at a time via FileUploadPresenter before
 * addCommentWithImages sends the HTML. The fields replyToId, replyParentId, clickAction,
 * replyMode, selectedComment and selectedPosition decide whether the next post is a top-level
 * comment or a reply, and resetReplyState points them back at the entry.
 */
package com.telvavex.mkyd.ui.dynamic.fragment;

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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.PostCommentDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.PostDetailCommentAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyPostDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostDetailCommentViewHolder;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;
import com.yalantis.ucrop.util.FileUtils;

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
 * The fragment is the listener for every collaborator it creates: text watcher, click listener,
 * upload view, keyboard and editor callbacks, load-more listener, presenter view and comment-row
 * clicks. The host context must be a BaseActivity, because onAttach casts it and both presenters
 * are built with that activity.
 */
public class DynamicReadingPartyCommentDialogFrament extends BottomSheetDialogFragment implements TextWatcher, View.OnClickListener, FileUploadView, KeyBoardDialog.SendListener, RecyclerArrayAdapter.OnLoadMoreListener,
        ReadingPartyPostDetailView, PostDetailCommentViewHolder.PostCommentItemClick, EditorKeyboardDialog.ClickCallBackListener {

    /**
     * Assigned only at the end of onCreateDialog, after setContentView. onStart and the close
     * clicks use it, so it is null before the dialog is created.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout rootLayout, rootContainer;
    private LinearLayout bottomLayout, emptyLayout, emptyNullLayout, hotCommentLayout;
    private EditText commentEdit;
    private TextView sendText, commentText, tempCommentText, tempCommentNumText;
    private ImageView closeImage, expandImage;
    /**
     * Plain text input dialog, limited to 20000 characters in onCreateDialog. onDestroyView clears
     * its listener and sets it to null.
     */
    private KeyBoardDialog keyboardDialog;
    private BaseActivity activity;
    /**
     * commentType comes from the "type" argument and is sent back in DynamicChangePraiseEvent.
     * imageUrls holds the "|"-joined URLs of the last image upload, copied into the local comment
     * entity and then cleared.
     */
    private String commentType, imageUrls;
    /**
     * Rich-text editor with image support. Every posting path goes through its onPublishClick
     * callback.
     */
    private EditorKeyboardDialog editorDialog;

    private ReadingPartyPostPresenter postPresenter;
    private LinearLayoutManager layoutManager;
    private EasyRecyclerView commentRecyclerView, hotCommentRecyclerView;
    private PostDetailCommentAdapter commentAdapter;
    private CommonDialog reportDialog;
    private boolean hasMore;
    /**
     * postId is the entry's dynamicid. replyToId equals postId for a top-level comment or holds a
     * comment id while replying. postType and sortOrder are set by requestCommentList and reused
     * by onLoadMore. content keeps the last text sent so addCommentResult and the image URL
     * replacement can read it.
     */
    private String postId, sortOrder, postType, commentUserName, replyToId, content, replyCommentId = "";
    private DynamicListResponse.ListEntity dynamicEntity;
    private PostCommentResponse.CommentListEntity selectedComment;
    /**
     * clickAction is 0 for a top-level comment and 1 for a reply. likePosition and
     * selectedPosition are data indexes into the adapter and do not count the header row.
     * likeAction is set to 1 on a like tap and back to 0 in updatePraiseState.
     */
    private int clickAction = 0, likeAction = 0, likePosition, selectedPosition = 0;
    /**
     * dynamicPosition is the entry's position in the caller's list, echoed back in the event.
     * totalCommentCount is shown in the header and goes up by one after each top-level comment.
     */
    private int dynamicPosition = 0, totalCommentCount, scrollDistance;
    private ImageView nullImage;
    private boolean enabledFlag;


    /**
     * Images returned by the gallery picker. onActivityResult inserts them into the editor.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * imagePaths holds the local image sources found in the editor HTML. uploadedUrls collects the
     * server URLs in the same order. uploadIndex points at the image currently uploading.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> uploadedUrls = new ArrayList<>();
    private FileUploadPresenter fileUploadPresenter;
    private int uploadIndex;
    /**
     * Sent as the last argument of addPostComment. It is "" for a top-level comment and the
     * selected comment's id in reply mode.
     */
    private String replyParentId = "";
    private String dynamicId;
    private ReaderInfo readerInfo;
    /**
     * True from choosing reply in the popup until the reply is sent or the state is reset. While
     * true the expand button stays hidden.
     */
    private boolean replyMode;
    //热评
    private View hotCommentView;

    /**
     * Everything goes into the argument bundle so it survives fragment recreation. The keys must
     * match the reads in onCreateDialog.
     */
    public static DynamicReadingPartyCommentDialogFrament newInstance(BaseActivity activity, int position, DynamicListResponse.ListEntity entity, String userName, String type, int totalComment) {
        DynamicReadingPartyCommentDialogFrament instance = new DynamicReadingPartyCommentDialogFrament();
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putParcelable("dynamicData", entity);
        bundle.putInt("position", position);
        bundle.putString("type", type);
        bundle.putInt("totalComment", totalComment);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity. Every later use of
        // activity assumes it succeeded.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateDialog always runs before onStart, so bottomSheetBehavior is set by now.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); //初始显示展开
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onMainEventBus receives events
        // only while the view exists.
        EventBus.getDefault().register(this);
        View view = View.inflate(getContext(), com.mokafree.mkxs.R.layout.fragment_dynamic_comment_dialog, null);
        postPresenter = new ReadingPartyPostPresenter(activity, this);
        emptyLayout = view.findViewById(com.mokafree.mkxs.R.id.ll_empty);
        rootContainer = view.findViewById(com.mokafree.mkxs.R.id.rl_root);
        rootContainer.setOnClickListener(this);
        commentEdit = view.findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEdit.setOnClickListener(this);
        commentEdit.addTextChangedListener(this);
        //edittext控件，弹出boardview，设置为不可获取焦点，只有点击才会获取焦点
        commentEdit.setFocusable(false);
        // Long-press is disabled, and on API 23 and above the selection action mode is
        // intercepted. The field never opens a copy/paste menu, and taps go to onClick, which
        // opens the editor instead.
        commentEdit.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= 23) {
            commentEdit.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }
        closeImage = view.findViewById(com.dravitro.imsdk.R.id.img_close);
        commentText = view.findViewById(com.mokafree.mkxs.R.id.t_comment);
        sendText = view.findViewById(com.dravitro.imsdk.R.id.t_send);
        tempCommentText = view.findViewById(com.mokafree.mkxs.R.id.t_temp_comment);
        tempCommentNumText = view.findViewById(com.mokafree.mkxs.R.id.t_temp_comment_num);
        expandImage = view.findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        sendText.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        rootLayout = view.findViewById(com.dravitro.imsdk.R.id.ll_root);
        rootLayout.setOnClickListener(this);
        bottomLayout = view.findViewById(com.dravitro.imsdk.R.id.ll_bottom);


        // newInstance always sets arguments. Creating the fragment any other way leaves this null
        // and the next line throws.
        Bundle bundle = getArguments();
        commentType = bundle.getString("type");
        commentUserName = bundle.getString("userName");
        totalCommentCount = bundle.getInt("totalComment", 0);
        keyboardDialog = new KeyBoardDialog();
        keyboardDialog.setSendListener(this);
        // 20000 is the character cap for plain-text comments. The dim amounts set the backdrop
        // opacity of each dialog.
        keyboardDialog.setMaxLeng(20000);
        keyboardDialog.setDimAmount(0.5f);
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.3f);
        editorDialog.setClickCallBackListener(this);
        fileUploadPresenter = new FileUploadPresenter(this, activity);

        //举报弹框
        initReportDialog();
        dynamicPosition = bundle.getInt("position", 0);
        dynamicEntity = bundle.getParcelable("dynamicData");
        // The header, the list and the first request are set up only when entry data was passed.
        // Without it, postId stays null.
        if (dynamicEntity != null) {
            tempCommentText.setText("全部评论");
            tempCommentNumText.setText("(" + totalCommentCount + ")");
            dynamicId = dynamicEntity.dynamicid;
            postId = dynamicId;
            commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            keyboardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            // Must run before initCommentList, because the header ItemView added there returns
            // hotCommentView.
            initHotCommentHeader();
            initCommentList(view);
            requestCommentList();
        }
        dialog.setContentView(view);
        // After setContentView the view's parent is the sheet container, so the behavior can only
        // be looked up after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        int halfScreenHeight = display.getHeight() / 2;
        // The peek height is the full display height, so even the collapsed state shows the whole
        // sheet.
        bottomSheetBehavior.setPeekHeight(display.getHeight()); //自定义初始折叠显示高度
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent)); //加颜色后，dialog外阴影由此设置
        return dialog;
    }


    /**
     * Inflates the header row with no parent; it is placed later by the adapter. All three parts
     * start hidden. emptyNullLayout, with the no-comment image, is shown later by
     * setPostCommentList mode 2 or by deleteComment when the list empties.
     */
    private void initHotCommentHeader() {
        hotCommentView = LayoutInflater.from(activity).inflate(com.mokafree.mkxs.R.layout.item_hotcomment_and_comment, null);
        hotCommentRecyclerView = (EasyRecyclerView) hotCommentView.findViewById(com.mokafree.mkxs.R.id.easyRecyclerview_hot_comment);
        hotCommentLayout = (LinearLayout) hotCommentView.findViewById(com.mokafree.mkxs.R.id.ll_hot_comment);
        emptyNullLayout = (LinearLayout) hotCommentView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        nullImage = (ImageView) hotCommentView.findViewById(com.dravitro.imsdk.R.id.img_null);
        nullImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);
        hotCommentLayout.setVisibility(View.GONE);
        hotCommentRecyclerView.setVisibility(View.GONE);
        emptyNullLayout.setVisibility(View.GONE);
    }

    //只查询最新评论列表
    private void requestCommentList() {
        // Always fetches the first page as top-level comments on the entry. postType and sortOrder
        // are stored here so onLoadMore asks for later pages with the same values. The presenter
        // answers in setPostCommentList.
        replyToId = postId;
        postType = "post";
        sortOrder = "positive";
        if (postPresenter != null)
            postPresenter.requestPostCommentList(postId, replyToId, postType, sortOrder);
    }

    private void initReportDialog() {
        List<String> list = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_user_post_comment));
        reportDialog = new CommonDialog(activity, null, true);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String type) {

            }

            @Override
            public void selectReportPosition(int position, final String reportContent) {
                // selectedComment is set by clickRoot. The report text is encoded before sending.
                // The dialog closes whether or not a comment was selected.
                if (selectedComment != null) {
                    ApiUtils.report(activity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(reportContent), new DefaultObserver<BaseResponse>(activity) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            ToastUtils.showShort("举报成功");
                        }
                    });
                }
                dismissReportDialog();
            }
        });
    }

    private void dismissReportDialog() {
        // Dismisses only a dialog that exists and is showing, so it is harmless to call at any
        // time.
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    //最新评论
    private void initCommentList(View view) {
        layoutManager = new LinearLayoutManager(activity);
        // The adapter gets this fragment as its PostCommentItemClick, so row taps come back as
        // clickHeader, clickLike, clickCommentDetail and clickRoot.
        commentAdapter = new PostDetailCommentAdapter(activity, this);
        commentRecyclerView = view.findViewById(com.mokafree.mkxs.R.id.easyRecyclerview);
        commentRecyclerView.setAdapterWithProgress(commentAdapter);
        //点击外部区域,评论定位到主贴上
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollDistance > 150) {
                    KeyboardUtils.hideSoftInput(activity);
                }
                //clear state
                resetReplyState();
                return false;
            }
        });
        commentRecyclerView.setEmptyView(com.mokafree.mkxs.R.layout.view_empty);
        // Registers this fragment as the load-more listener. Reaching the footer calls onLoadMore.
        commentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        commentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the no-more or error footer is tapped makes the footer
                // live again, so a later scroll can trigger onLoadMore.
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Like the no-more footer, tapping the error footer re-arms loading so the next
                // scroll retries.
                commentAdapter.resumeMore();
            }
        });
        commentRecyclerView.setLayoutManager(layoutManager);
        //设置热评
        commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // The header takes adapter position 0 and data item i sits at position i + 1. This
                // offset is why updatePraiseState notifies likePosition + 1.
                return hotCommentView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    //输入框为空时，清除回复状态，评论重新指向主贴
    private void resetReplyState() {
        // Nothing is reset while text remains, so a half-typed reply keeps its target. For
        // example, after choosing reply on comment 3 the user clears the input and taps the field:
        // selectedComment is set and the text is empty, so replyMode ends, replyToId returns to
        // postId and the hint is restored.
        if (selectedComment != null && TextUtils.isEmpty(commentEdit.getText().toString())) {
            if (replyMode) {
                replyMode = false;
                keyboardDialog.showCommentExpand();
                expandImage.setVisibility(View.VISIBLE);
            }
            replyToId = postId;
            selectedComment = null;
            selectedPosition = 0;
            clickAction = 0;
            replyCommentId = "";
            replyParentId = "";
            if (dynamicEntity != null) {
                commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                keyboardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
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
        // Send is enabled only when the trimmed text is non-empty, so input of only spaces leaves
        // it disabled.
        sendText.setEnabled(s.toString().trim().length() != 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the backdrop or the close icon hides the sheet. The expand icon and the input
        // field both clear the reply state and open the editor. The isAdded check keeps the editor
        // from being shown twice, since showing an already added fragment throws
        // IllegalStateException.
        switch (v.getId()) {
            case com.mokafree.mkxs.R.id.rl_root:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case com.dravitro.imsdk.R.id.img_close:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case com.dravitro.imsdk.R.id.img_expand://展开评论
                if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                    // Text already in the plain field is handed to the editor as its starting
                    // HTML.
                    editorDialog.setHtml(commentEdit.getText().toString());
                }
                //clear state
                resetReplyState();
                if (!editorDialog.isAdded()) {
                    editorDialog.setShowImage(true);
                    editorDialog.setCommentName(commentUserName);
                    editorDialog.show(getChildFragmentManager(), "comment2");
                }
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                //clear state
                resetReplyState();
                if (!editorDialog.isAdded()) {
                    editorDialog.setCommentName(commentUserName);
                    editorDialog.setShowImage(true);
                    editorDialog.show(getChildFragmentManager(), "comment2");
                }
                // Darkens the backdrop while the editor is open. onDialogDismiss restores it.
                rootContainer.setBackgroundResource(com.dravitro.imsdk.R.color.black_40);
                break;
            case com.dravitro.imsdk.R.id.t_send:
                checkAndSendComment();
                break;
        }
    }


    private void showKeyboardDialog() {
        //判断是否是回复功能
        if (!TextUtils.isEmpty(commentEdit.getText().toString()) && replyMode) {
            // The expand control is hidden only when replying with text present. Otherwise the
            // keyboard dialog offers expansion into the full editor.
            keyboardDialog.hideCommentExpand();
        } else {
            keyboardDialog.showCommentExpand();
        }
        keyboardDialog.setText(commentEdit.getText().toString());
        keyboardDialog.show(getChildFragmentManager(), "comment");
    }


    /**
     * 发送评论
     */
    private void checkAndSendComment() {
        //判断用户是否被禁言
        if (!Utils.validateUserPermission(activity)) {
            return;
        }
        //判断用户是否绑定手机号码
        if (!Utils.validateBindPhone(activity)) {
            Utils.showBindPhoneDialog(activity);
            return;
        }
        //条件判断3秒发布一次
        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
            ToastUtils.showShort("您的操作过快，请稍后再试");
            return;
        }
        publishComment();
    }


    @Override
    public void sendComment(String content) {
        // The content argument is not used. The text is read from commentEdit, which
        // onKeyboardTextChange keeps equal to the keyboard dialog's text.
        checkAndSendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors the keyboard dialog's text into the field and moves the caret to the end.
        commentEdit.setText(s);
        commentEdit.setSelection(s.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        // A plain Handler is bound to the calling thread's looper, here the main thread. The
        // keyboard is hidden 100 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(activity);
            }
        }, 100);

    }


    @Override
    public void onCommentExpand(String text) {
        // Closes the plain keyboard before showing the rich editor, carrying over any text typed
        // so far.
        keyboardDialog.dismiss();
        KeyboardUtils.hideSoftInput(activity);
        if (!TextUtils.isEmpty(text)) {
            editorDialog.setHtml(text);
        }
        editorDialog.show(getChildFragmentManager(), "comment2");
    }

    /**
     * 发布主评论
     */
    private void publishComment() {
        // Drops a tap that follows the previous one too quickly, so one tap sends one request.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Plain-text path with no images. content is stored so addCommentResult can build the
        // local entry from it, and imageUrls is not touched here.
        content = Utils.formatContent(commentEdit.getText().toString());

        postPresenter.addPostComment(postId, content, replyToId, "", "", "", replyParentId);
    }

    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity clubPostDetails, String myPraise) {

    }

    @Override
    public void addCommentResult(boolean autoAnswer, AddPostCommentResponse addPostCommentResponse) {
        // The result can arrive after the fragment is detached; views and resources are not used
        // then.
        if (!isAdded()) {
            return;
        }
        // When autoAnswer is false only the progress dialog is dismissed, and the input and reply
        // state are left as they were.
        if (autoAnswer) {
            //评论并且回复成功,改变回复布局状态
            if (replyMode) {
                replyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            // Starts the 3-second window checked by checkAndSendComment and onPublishClick.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            KeyboardUtils.hideSoftInput(activity);
            // clickAction is 1 only after reply was chosen on a comment, and resetReplyState or a
            // sent reply sets it back to 0. So 0 is a new top-level comment, and 1 is a reply to
            // the comment at selectedPosition.
            switch (clickAction) {
                case 0://主评论
                    //任务系统埋点,param1为圈子id,param2类型为评论
                    if (!TextUtils.isEmpty(dynamicEntity.clubid)) {
                        ReportAddIntegeral.addIntegeral(activity, dynamicEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(activity, "userid"));
                    }

                    // Sends the new comment's id and text back to the list that opened this sheet,
                    // tagged with commentType and dynamicPosition.
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(commentType, dynamicPosition, addPostCommentResponse.dynamiccommentid, content, "", ""));
                    // Builds the new comment locally from the stored profile, so it appears
                    // without reloading the list.
                    PostCommentResponse.CommentListEntity entity = new PostCommentResponse.CommentListEntity();
                    entity.agree = false;
                    // On an empty list the floor is 2. Otherwise it is the last item's floor plus
                    // one, so a last floor of 7 gives 8.
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        entity.floor = 2;
                    } else {
                        entity.floor = commentAdapter.getAllData().get(commentAdapter.getCount() - 1).floor + 1;
                    }
                    entity.nickName = SPConfig.getUserInfo(activity, "nickName");
                    entity.headPic = SPConfig.getUserInfo(activity, "headPic");
                    entity.dynamiccommentid = addPostCommentResponse.dynamiccommentid;
                    entity.content = HtmlUtils.htmlDecode(content);
                    entity.createDate = TimeUtils.getNowString();
                    entity.img = imageUrls;
                    entity.userid = SPConfig.getUserInfo(activity, "userid");
                    entity.identifyFlag = SPConfig.getUserInfo(activity, "identifyFlag");
                    entity.identifyName = SPConfig.getUserInfo(activity, "identifyName");
                    entity.commentListOfComment = new ArrayList<>();
                    // Both branches add the comment at the end: index 0 of an empty list, or index
                    // size otherwise.
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        commentAdapter.insert(entity, 0);
                    } else {
                        commentAdapter.insert(entity, commentAdapter.getAllData().size());
                    }
                    emptyNullLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    //可能会出现刷新不滚动到这里
                    commentRecyclerView.getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Adapter position size is the last data item, because the header sits
                            // at position 0. For example, with 5 items position 5 is the fifth
                            // comment. The 200 ms delay lets the insert lay out first.
                            layoutManager.scrollToPositionWithOffset(commentAdapter.getAllData().size(), 0);
                        }
                    }, 200);
                    totalCommentCount++;
                    tempCommentText.setText("全部评论");
                    tempCommentNumText.setText("(" + totalCommentCount + ")");
                    // Cleared so the next comment does not reuse this one's image URLs.
                    imageUrls = "";
                    break;
                case 1://对留言回复
                    // Adds the reply under the comment at selectedPosition, then points the reply
                    // fields back at the entry so the next post is top-level.
                    appendSubComment(content, addPostCommentResponse.dynamiccommentid, "", "", "0", selectedPosition);
                    clickAction = 0;
                    replyToId = postId;
                    replyCommentId = "";
                    replyParentId = "";
                    break;
            }
            commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            keyboardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            //清空编辑框
            commentEdit.setText("");
        }
        ProgressUtils.dismissProgress();
    }

    private void appendSubComment(String content, String commentid, String nickName, String userid, String REPLY_FLAG, int
            position) {
        // Builds the reply from the current user's stored profile and inserts it at index 0 of the
        // parent's reply list, so the newest reply is shown first. It also raises the parent's
        // reply count. position is a data index, not an adapter position.
        PostCommentResponse.CommentListEntity.CommentListOfCommentEntity entity = new PostCommentResponse.CommentListEntity
                .CommentListOfCommentEntity();
        entity.content = content;
        entity.nickName = SPConfig.getUserInfo(activity, "nickName");
        entity.headPic = SPConfig.getUserInfo(activity, "headPic");
        entity.createDate = TimeUtils.getNowString();
        entity.commentid = commentid;
        entity.toUserName = nickName;
        entity.touserid = userid;
        entity.userid = SPConfig.getUserInfo(activity, "userid");
        commentAdapter.getAllData().get(position).commentTimes++;
        commentAdapter.getAllData().get(position).commentListOfComment.add(0, entity);
        commentAdapter.notifyItemChanged(position);
        commentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events with type "50" are handled, the same string this class passes to
        // PostCommentDetailActivity. An event with a comment id adds a reply to the comment at its
        // position. Otherwise status 1 or 0 marks that comment liked or unliked.
        if (!event.getType().equals("50")) {
            return;
        }
        //最新评论回复
        if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
            appendSubComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
        } else {//最新评论点赞
            if (event.getStatus() == 1) {
                LogUtils.i("zjz", "最新评论点赞成功");
                likePosition = event.getPosition();
                updatePraiseState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "最新评论取消点赞成功");
                likePosition = event.getPosition();
                updatePraiseState(0);
            }
        }

    }

    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            // Type "3" is the comment-like type that clickLike sends. likePosition was recorded in
            // clickLike before the request.
            if (type.equals("5")) {//说说点赞

            } else if (type.equals("3")) {//评论点赞
                //任务系统埋点,param1为圈子id,param2类型为评论点赞
                if (!TextUtils.isEmpty(dynamicEntity.clubid)) {
                    // Records the like for the task system only when the entry belongs to a club.
                    ReportAddIntegeral.addIntegeral(activity, dynamicEntity.clubid, ReportAddIntegeral.TYPE_COMMENT_PRAISE, commentAdapter.getAllData().get(likePosition).userid, commentAdapter.getAllData().get(likePosition).commentid);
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
            if (type.equals("5")) {//说说取消点赞

            } else if (type.equals("3")) {//评论取消点赞
                // Undoes the like shown at likePosition, which clickLike recorded before the
                // request.
                updatePraiseState(0);
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> commentList, int modeType, boolean isMore) {
        // modeType 1 replaces the list with a fresh page, 2 shows the empty state, 3 appends a
        // load-more page and 4 stops the footer. hasMore is stored for onLoadMore.
        hasMore = isMore;
        switch (modeType) {
            case 1://刷新操作
                emptyNullLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                break;
            case 2://最新评论接口为null
                commentAdapter.clear();
                // With no comments the header's title and count are blanked and both empty views
                // are shown.
                tempCommentText.setText("");
                tempCommentNumText.setText("");
                emptyNullLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                emptyNullLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // A load-more page with no items ends paging even if the server reported more.
                if (commentList.size() == 0) {
                    hasMore = false;
                    commentAdapter.stopMore();
                } else {
                    commentAdapter.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                commentAdapter.stopMore();
                break;
        }
    }

    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> commentList, int modeType, boolean isMore) {

    }

    @Override
    public void setTopResult(boolean isSuccess) {

    }

    @Override
    public void setDeleteResult(boolean isSuccess) {

    }

    private void updatePraiseState(int which) {
        if (which == 1) {
            // which 1 marks the comment liked and adds one like, so 4 becomes 5. which 0 unmarks
            // it and removes one. The +1 skips the header row. Any other value only resets
            // likeAction.
            commentAdapter.getAllData().get(likePosition).agree = true;
            commentAdapter.getAllData().get(likePosition).praiseTimes++;
            //刷新数据
            commentAdapter.notifyItemChanged(likePosition + 1);
        } else if (which == 0) {
            commentAdapter.getAllData().get(likePosition).agree = false;
            commentAdapter.getAllData().get(likePosition).praiseTimes--;
            commentAdapter.notifyItemChanged(likePosition + 1);
        }
        likeAction = 0;
    }

    @Override
    public void onLoadMore() {
        // With no more pages the footer switches to its no-more state. Otherwise the next page is
        // requested with the postType and sortOrder stored by requestCommentList, and the answer
        // arrives in setPostCommentList.
        if (!hasMore) {
            commentAdapter.stopMore();
        } else {
            if (postPresenter != null)
                postPresenter.loadMorePostCommentList(postId, postId, postType, sortOrder);
        }
    }

    @Override
    public void clickHeader(PostCommentResponse.CommentListEntity entity) {
        // Tapping your own avatar does nothing. Any other user's avatar opens their profile.
        if (!SPConfig.getUserInfo(activity, "userid").equals(entity.userid)) {
            OtherUserInfoActivity.startActivity(activity, entity.userid);
        }
    }

    @Override
    public void clickLike(PostCommentResponse.CommentListEntity entity, int position) {
        // likePosition is recorded before the double-tap check, so the result callbacks know which
        // row to update.
        likePosition = position;
        likeAction = 1;
        //取消赞/赞
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The comment's current agree flag decides the request: a liked comment is unliked,
        // otherwise it is liked. The results arrive in deletePraiseResult or addPraiseResult.
        if (entity.agree) {
            postPresenter.deletePraise("3", entity.dynamiccommentid);
        } else {
            postPresenter.addPraise("3", entity.dynamiccommentid);
        }
    }

    @Override
    public void clickCommentDetail(PostCommentResponse.CommentListEntity entity, int position) {
        // Passes "50" as the type, the same value onMainEventBus accepts.
        PostCommentDetailActivity.startActivity(activity, postId, entity.dynamiccommentid, position, "50", true);
    }

    @Override
    public void clickRoot(PostCommentResponse.CommentListEntity entity, int position, MotionEvent event, View
            clickView) {
        // The comment is read from the adapter by position. selectedPosition stays set until
        // resetReplyState or the next long-press.
        selectedComment = commentAdapter.getItem(position);
        selectedPosition = position;
        showCommentPopup(event);
    }

    private void showCommentPopup(MotionEvent event) {
        String type;
        // The popup offers delete for the current user's own comment and report for anyone else's.
        // The chosen option comes back in commentPopupWindowClick.
        if (selectedComment.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
            type = "comment_delete";
        } else {
            type = "comment_report";
        }
        PopupWindowUtils.showCommentPopupWindow(activity, rootContainer, event, type, new
                PopupWindowCommentClickListener() {
                    @Override
                    public void commentPopupWindowClick(String popupWindowType) {
                        switch (popupWindowType) {
                            case "comment_copy":
                                if (selectedComment != null) {
                                    Utils.copyToClipboard(activity, selectedComment.content);
                                }
                                break;
                            case "comment_detail":
                                if (selectedComment != null) {
                                    PostCommentDetailActivity.startActivity(activity, postId, selectedComment.dynamiccommentid, selectedPosition, "50", true);
                                }
                                break;
                            case "comment_reply":
                                if (selectedComment != null) {
                                    // Points all three reply ids at the selected comment.
                                    // clickAction 1 then makes addCommentResult add the result as
                                    // a reply, and replyMode keeps the expand icon hidden. The
                                    // editor opens without its image button.
                                    replyToId = selectedComment.dynamiccommentid;
                                    replyCommentId = selectedComment.dynamiccommentid;
                                    replyParentId = selectedComment.dynamiccommentid;
                                    commentEdit.setText("");
                                    commentEdit.setHint("回复" + selectedComment.nickName);
                                    if (!editorDialog.isAdded()) {
                                        editorDialog.setCommentName(selectedComment.nickName);
                                        editorDialog.setShowImage(false);
                                        editorDialog.show(getChildFragmentManager(), "comment2");
                                    }
                                    rootContainer.setBackgroundResource(com.dravitro.imsdk.R.color.black_40);
                                    expandImage.setVisibility(View.GONE);
                                    //设置回复状态
                                    clickAction = 1;
                                    replyMode = true;
                                }
                                break;
                            case "comment_report":
                                if (reportDialog != null) {
                                    reportDialog.showReportDialog();
                                }
                                break;
                            case "comment_delete":
                                // Deletes selectedComment with an empty reason.
                                deleteComment("");
                                break;
                        }
                    }
                });
    }

    /**
     * 删除帖子评论/回复
     */
    private void deleteComment(String content) {
        // Needs both a selected comment and the entry. On success the row at selectedPosition is
        // removed, and when the list becomes empty both empty views are shown.
        if (selectedComment != null && dynamicEntity != null) {
            ApiUtils.deletepostcomment(activity, dynamicEntity.dynamicid, selectedComment.dynamiccommentid, Utils.encodeString(content), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("删除成功" + clickAction);
                    commentAdapter.remove(selectedPosition);
                    if (commentAdapter.getAllData().size() == 0) {
                        emptyNullLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    //选择结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker was started from this fragment, so its result comes back here. Each chosen
        // image goes into the editor HTML at its local path, using the compressed path when one
        // exists. The upload happens only on publish.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LogUtils.i("zjz", "media=" + selectedMedia.get(i).getPath());
                            if (selectedMedia.get(i).isCompressed()) {
                                editorDialog.insertImage(selectedMedia.get(i).getCompressPath(), "image", "16%", "auto", "0px");
                            } else {
                                editorDialog.insertImage(selectedMedia.get(i).getPath(), "image", "16%", "auto", "0px");
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the dialogs' listener references before dropping them. The unregister pairs with
        // the register in onCreateDialog.
        if (keyboardDialog != null) {
            keyboardDialog.setHintText("");
            keyboardDialog.setText("");
            keyboardDialog.setSendListener(null);
            keyboardDialog = null;
        }
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
        EventBus.getDefault().unregister(this);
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

    /**
     * 申请存储权限后打开相册
     */
    private void requestStorageAndOpenGallery() {
        // The gallery opens only after storage permission is granted. The picker's cache directory
        // is then cleared.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGallery();
                PictureFileUtils.deleteCacheDirFile(activity);
            }
        });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // A comment holds at most 10 images, so the picker limit is 10 minus the images already in
        // the editor. With 3 in the editor, 7 more can be picked.
        int select = 10;
        if (editorDialog != null) {
            int imagegageNum = editorDialog.getContentImageSize();
            select = 10 - editorDialog.getContentImageSize();
        }
        //打印日志观察选择后情况
        LogUtils.e("zjz", "select=" + select);
        // Results arrive in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(com.mokafree.mkxs.R.style.picture_moka_style)
                .maxSelectNum(select)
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
    public void setUpLoadResult(final boolean upLoadResult, String urlStr) {
        // Each success stores its URL and starts the next upload. When the URL count equals the
        // path count, the URLs are joined with "|" and swapped into the HTML in order. Example:
        // for paths [a, b], a finishes, so the index is 1, the URLs are [u1] and b starts; b
        // finishes, giving [u1, u2] and "u1|u2".
        if (upLoadResult) {
            uploadIndex++;
            uploadedUrls.add(urlStr);
            //依次上传
            if (uploadIndex < imagePaths.size()) {
                String format;
                // The upload extension comes from the file: ".gif" for GIFs and ".jpg" for
                // everything else.
                if (FileUtils.isGif(imagePaths.get(uploadIndex))) {
                    format = ".gif";
                } else {
                    format = ".jpg";
                }
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, format, imagePaths.get(uploadIndex), "", "");
            }
            if (uploadedUrls.size() == imagePaths.size()) {
                StringBuilder allUrlStr = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    allUrlStr.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1) {
                        allUrlStr.append("|");
                    }
                }
                //这里根据解析的html上传的图片数量，顺序进行替换
                String afterReplaceHtml = Utils.replaceAllHtmlImgSrc(content, uploadedUrls);
                LogUtils.i("zjz", "after_replace_html=" + afterReplaceHtml);
                imageUrls = allUrlStr.toString();
                //发送评论
                addCommentWithImages(afterReplaceHtml, allUrlStr.toString());
            }
        } else {
            // runOnUiThread puts the toast and the progress dismissal on the main thread whatever
            // thread reported the failure. Uploads already done are not resent.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

    @Override
    public void onImageClick() {
        // The editor's image button asks for storage permission before opening the gallery.
        requestStorageAndOpenGallery();

    }

    @Override
    public void onCloseClick() {
        new PromptCenterDialog(activity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                // Only confirming the prompt closes the editor and drops its content. Cancel keeps
                // editing.
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        }).show();


    }

    //富文本编辑器发布
    @Override
    public void onPublishClick(String html) {
        //判断用户是否被禁言
        if (!Utils.validateUserPermission(activity)) {
            return;
        }
        //未绑定手机号码，弹出绑定手机弹窗
        if (!Utils.validateBindPhone(activity)) {
            Utils.showBindPhoneDialog(activity);
            return;
        }
        //条件判断3秒发布一次
        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
            ToastUtils.showShort("您的操作过快，请稍后再试");
            return;
        }
        // The progress dialog stays up until addCommentResult or an upload failure dismisses it.
        // Send is disabled while the post is in flight.
        ProgressUtils.showProgress(getActivity(), "发布中...");
        sendText.setEnabled(false);
        if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
            editorDialog.dismiss();
        }
        // The editor's HTML becomes content, which the URL replacement and addCommentResult read
        // later.
        content = html;
        KeyboardUtils.hideSoftInput(activity);
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        LogUtils.i("zjz", "before_replace_html=" + content);
        // imagePaths is rebuilt from the image sources in the HTML, in the order the returned map
        // iterates. replaceAllHtmlImgSrc later swaps the uploaded URLs in by that same order.
        imagePaths.clear();
        Map<String, String> imageMaps = Utils.getHtmlImgStr(content);
        for (Map.Entry<String, String> entry : imageMaps.entrySet()) {
            LogUtils.i("zjz", "entry.key=" + entry.getKey());
            LogUtils.i("zjz", "entry.value=" + entry.getValue());
            imagePaths.add(entry.getValue());
        }
        uploadImages();
    }

    @Override
    public void onDialogDismiss() {
        // Restores the backdrop darkened when the editor was opened.
        rootContainer.setBackgroundResource(com.mokafree.mkxs.R.color.translate);
    }

    /**
     * 依次上传图片，无图片时直接发布
     */
    private void uploadImages() {
        // Resets the index and URL list, then starts only the first upload. setUpLoadResult chains
        // the rest and sends the comment after the last one.
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                String format;
                if (FileUtils.isGif(imagePaths.get(uploadIndex))) {
                    format = ".gif";
                } else {
                    format = ".jpg";
                }
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, format, imagePaths.get(uploadIndex), "", "");
            }
        } else {
            addCommentWithImages(content, "");
        }
    }


    private void addCommentWithImages(String afterReplaceHtml, String urlStr) {
        // urlStr is "" when there were no images. replyToId and replyParentId decide whether this
        // is a top-level comment or a reply, and the result arrives in addCommentResult.
        postPresenter.addPostComment(postId, afterReplaceHtml, replyToId, "", urlStr, "", replyParentId);
    }

}
