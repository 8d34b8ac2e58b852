/*
 * Shows a full-screen comment sheet for one feed item, loads that post's comments through the
 * presenter and lists them in a paging RecyclerView. Comments are written in a plain
 * KeyBoardDialog or a rich HTML EditorKeyboardDialog; the inline EditText mirrors the plain
 * dialog's text. In the editor, images in the HTML are uploaded one by one before publishing. A
 * tap on a comment opens a menu whose reply choice sets replyToId, menuAction and isReplyMode;
 * resetReplyState clears them again. addCommentResult reads menuAction to either append a new
 * top-level entry or prepend a reply under selectedPosition. Praise and reply events arrive over
 * EventBus, which the activity registers for in onCreate and unregisters from in onDestroy.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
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
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.PostCommentDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.PostDetailCommentAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyPostDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostDetailCommentViewHolder;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;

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
 * 读友圈评论Activity
 */

public class DynamicReadingPartyCommentDialogActivity extends BaseActivity<ReadingPartyPostPresenter>
        implements TextWatcher, View.OnClickListener, FileUploadView, KeyBoardDialog.SendListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        ReadingPartyPostDetailView, PostDetailCommentViewHolder.PostCommentItemClick, EditorKeyboardDialog.ClickCallBackListener {
    /**
     * 最新评论列表对象Adapter
     */
    private PostDetailCommentAdapter commentAdapter;
    /**
     * Kept as a field so addCommentResult can scroll to the newly appended comment.
     */
    private LinearLayoutManager layoutManager;
    private EasyRecyclerView recyclerView;
    /**
     * 评论输入弹框
     */
    private KeyBoardDialog keyBoardDialog;

    /**
     * 富文本编辑的评论弹框
     */
    private EditorKeyboardDialog editorKeyboardDialog;
    /**
     * 顶部线性布局容器
     */
    private LinearLayout rootLayout;
    /**
     * 底部线性布局容器
     */
    private LinearLayout bottomLayout;
    /**
     * 键盘高度
     */
    private int keyboardHeight;
    /**
     * 根布局
     */
    private RelativeLayout rootRelativeLayout;
    /**
     * 关闭图片
     */
    private ImageView closeImage;
    /**
     * 评论输入框
     */
    private EditText commentEditText;
    /**
     * Enabled only while the trimmed input is non-empty; see afterTextChanged.
     */
    private TextView sendTextView;
    /**
     * Hidden in initUI and not touched again in this class.
     */
    private TextView tempCommentTextView;
    /**
     * 评论展开图片
     */
    private ImageView expandImage;
    /**
     * 被选中的评论对象
     */
    private PostCommentResponse.CommentListEntity selectedComment;
    /**
     * 动态评论弹框对象
     */
    private CommonDialog commentMenuDialog;
    /**
     * Shows "全部评论(n)" from totalComment, raised by one for each top-level comment posted here.
     */
    private TextView commentCountTextView;

    /**
     * 是否处于回复评论状态
     */
    private boolean isReplyMode;
    /**
     * 动态对象
     */
    private DynamicListResponse.ListEntity dynamicEntity;
    /**
     * 动态所在列表位置
     */
    private int dynamicPosition = 0;
    /**
     * 动态ID
     */
    private String dynamicId;
    /**
     * 动态类型
     */
    private String dynamicType;
    /**
     * 被回复评论ID
     */
    private String replyContent = "";
    /**
     * 回复ID
     */
    private String replyToId;
    /**
     * 评论个数
     */
    private int totalComment;
    private ReaderInfo readerInfo;
    /**
     * 0：评论帖子
     * 1：回复评论
     */
    private int menuAction = 0;
    /**
     * 点赞标记
     */
    private int praiseFlag = 0;
    /**
     * 点赞评论在列表中的位置
     */
    private int praisePosition;
    /**
     * 被选中的评论位置
     */
    private int selectedPosition = 0;

    /**
     * 文件上传presenter
     */
    private FileUploadPresenter fileUploadPresenter;

    /**
     * 上传文件索引
     */
    private int uploadIndex;
    private boolean isCommenting;

    /**
     * 选中的图片列表
     */
    private List<LocalMedia> selectedMediaList = new ArrayList<>();
    /**
     * 要上传的图片地址列表
     */
    private List<String> imageUrlsToUpload = new ArrayList<>();
    /**
     * 已经上传图片列表
     */
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * 帖子ID
     */
    private String postId;
    /**
     * sortOrder and commentType are set by loadPostCommentList and reused by onLoadMore, so later
     * pages use the same query as the first.
     */
    private String sortOrder;
    private String commentType;
    /**
     * Last text sent, kept so addCommentResult can build the local list entry and setUpLoadResult
     * can rewrite image sources in it.
     */
    private String commentContent;
    /**
     * The "|"-joined uploaded image URLs of the last editor comment, copied into the local entry
     * and then cleared.
     */
    private String uploadedImageUrls;

    /**
     * The extra keys "dynamicData", "position", "type" and "totalComment" must match the keys read
     * back in initUI.
     */
    public static void startActivity(Context context, int dynamicPosition, DynamicListResponse.ListEntity dynamic, String type, int totalComment) {
        Intent intent = new Intent(context, DynamicReadingPartyCommentDialogActivity.class);
        intent.putExtra("dynamicData", dynamic);
        intent.putExtra("position", dynamicPosition);
        intent.putExtra("type", type);
        intent.putExtra("totalComment", totalComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a translucent status bar the layout can extend under the status bar, which is why
        // registerKeyboardListener forces the visible frame's top to the status-bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Registration lets onMainEventBus receive DynamicChangePraiseEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_find_read_friend_comment_dialog;
    }


    @Override
    protected void initUI(Bundle savedInstanceState) {
        // MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A tap on this outer layout closes the screen (see onClick).
        rootRelativeLayout = (RelativeLayout) findViewById(R.id.rl_root);
        rootRelativeLayout.setOnClickListener(this);
        commentEditText = (EditText) findViewById(R.id.et_comment);
        commentEditText.setOnClickListener(this);
        commentEditText.addTextChangedListener(this);
        closeImage = (ImageView) findViewById(R.id.img_close);
        commentCountTextView = (TextView) findViewById(R.id.t_comment);
        sendTextView = (TextView) findViewById(R.id.t_send);
        tempCommentTextView = (TextView) findViewById(R.id.t_temp_comment);
        tempCommentTextView.setVisibility(View.GONE);
        expandImage = (ImageView) findViewById(R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        sendTextView.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // ll_root gets a click listener only so that it consumes taps; onClick ignores its id, so
        // taps inside the panel do not fall through to rl_root and close the screen.
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        rootLayout.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        //动态类型
        dynamicType = getIntent().getStringExtra("type");
        //评论个数
        totalComment = getIntent().getIntExtra("totalComment", 0);
        // The plain input dialog reports sends through sendComment and text edits through
        // onKeyboardTextChange. Its maximum length is 20000 characters.
        keyBoardDialog = new KeyBoardDialog();
        keyBoardDialog.setSendListener(this);
        keyBoardDialog.setMaxLeng(20000);
        keyBoardDialog.setDimAmount(0.5f);

        editorKeyboardDialog = new EditorKeyboardDialog();
        editorKeyboardDialog.setDimAmount(0.5f);
        editorKeyboardDialog.setClickCallBackListener(this);
        // This activity is the FileUploadView, so each upload finishes in setUpLoadResult.
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
        //构建评论对话框
        initCommentMenu();
        //动态所在列表位置
        dynamicPosition = getIntent().getIntExtra("position", 0);
        // Without this parcelable extra, the list and the first request are skipped, so
        // commentAdapter and recyclerView stay null.
        dynamicEntity = getIntent().getParcelableExtra("dynamicData");
        if (dynamicEntity != null) {
            commentCountTextView.setText("全部评论(" + totalComment + ")");
            // postId and dynamicId both hold the feed item's dynamicid; requests use postId.
            postId = dynamicEntity.dynamicid;
            dynamicId = dynamicEntity.dynamicid;
            commentEditText.setHint(getResources().getString(R.string.text_comment_hint));

            keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));

            //构建评论列表
            initRecyclerView();
            loadPostCommentList();
        }
    }


    /**
     * 加载帖子评论列表
     */
    private void loadPostCommentList() {
        //帖子ID
        replyToId = postId;
        //评论类型
        commentType = "post";
        //排序方式
        sortOrder = "positive";
        if (mvpPresenter != null) {
            // Page-one results come back through setPostCommentList with status 1 or 2.
            mvpPresenter.requestPostCommentList(postId, replyToId, commentType, sortOrder);
        }
    }

    /**
     * 监听虚拟键盘显示隐藏
     */
    private void registerKeyboardListener() {
        // Runs on every layout pass of the root view and infers the soft-keyboard height from the
        // visible window frame.
        rootRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootRelativeLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rootRelativeLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: screenH 2000, top forced to a 60 px status bar, r.bottom 1200, no
                // virtual keys: 2000 - 1140 - 0 = 860, which counts as shown. With r.bottom 1940
                // the result is 120, which counts as hidden.
                int keyboardH = screenH - (r.bottom - r.top) - Utils.getVirtualKeyboardHeight();//虚拟键盘高度
                LogUtils.i("zjz", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Layout params are replaced only when the height actually changes, so ordinary
                // layout passes do not keep resetting the bar.
                if (keyboardH != keyboardHeight) {
                    keyboardHeight = keyboardH;
                    // Heights below 300 px are treated as no keyboard, so a small leftover such as
                    // navigation-bar slack does not lift the bar.
                    if (keyboardHeight < 300) {
                        //键盘隐藏
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43f));
                        params.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(params);
                    } else {
                        //键盘显示
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43f));
                        // Lifts the 43dp input bar above the keyboard. In the 860 px example the
                        // bottom margin is 860 - 60 = 800 px.
                        params.setMargins(0, 0, 0, keyboardHeight - statusBarH);
                        bottomLayout.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * 初始化评论菜单
     */
    private void initCommentMenu() {
        // The switch below depends on this array's order: view details, reply, copy, report.
        List<String> menuList = Arrays.asList(getResources().getStringArray(R.array.reading_party_user_post_comment));
        commentMenuDialog = new CommonDialog(thisActivity, menuList, true);
        commentMenuDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String menuText) {
                switch (position) {
                    case 0://查看详情
                        dismissCommentMenu();
                        if (selectedComment != null) {
                            // "50" is the same type that onMainEventBus accepts, so events tagged
                            // with it are applied to this list.
                            PostCommentDetailActivity.startActivity(thisActivity, postId, selectedComment.dynamiccommentid, selectedPosition, "50");
                        }
                        break;
                    case 1://回复
                        if (selectedComment != null) {
                            // Pointing replyToId at the comment turns the next send into a reply.
                            // menuAction 1 makes addCommentResult insert it under selectedPosition
                            // instead of appending a new top-level item.
                            replyToId = selectedComment.dynamiccommentid;
                            replyContent = selectedComment.dynamiccommentid;
                            commentEditText.setText("");
                            commentEditText.setHint("回复" + selectedComment.nickName);
                            keyBoardDialog.setText("");
                            keyBoardDialog.setHintText("回复" + selectedComment.nickName);
                            // Replies use the plain dialog only, so the expand-to-editor button is
                            // hidden both in the dialog and on the bar.
                            keyBoardDialog.hideCommentExpand();
                            keyBoardDialog.show(getSupportFragmentManager(), "comment");
                            expandImage.setVisibility(View.GONE);
                            isReplyMode = true;
                            menuAction = 1;
                        }
                        dismissCommentMenu();
                        break;
                    case 2://复制
                        if (selectedComment != null) {
                            Utils.copyToClipboard(thisActivity, selectedComment.content);
                        }
                        dismissCommentMenu();
                        break;
                    case 3://举报
                        // Report does not dismiss the menu; it switches the same dialog to its
                        // report list, and selectReportPosition then closes it.
                        commentMenuDialog.showReport();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String text) {
                if (selectedComment != null) {
                    // Sends the comment id, its author's id, the fixed codes "4" and "3", and the
                    // encoded reason text; only success is shown to the user.
                    ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid
                            , "4", "3", Utils.encodeString(text), new
                                    DefaultObserver<BaseResponse>(thisActivity) {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            ToastUtils.showShort("举报成功");
                                        }
                                    });
                }
                dismissCommentMenu();
            }
        });
    }

    /**
     * 关闭评论菜单
     */
    private void dismissCommentMenu() {
        // Guarded so a menu that is already closed or never built is not dismissed again.
        if (commentMenuDialog != null && commentMenuDialog.isShowing()) {
            commentMenuDialog.dismiss();
        }
    }


    /**
     * 生成评论对象列表
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(thisActivity);
        commentAdapter = new PostDetailCommentAdapter(thisActivity, this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        // The adapter shows a progress view until the first data or empty state arrives.
        recyclerView.setAdapterWithProgress(commentAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The keyboard is hidden only when the tracked height exceeds 150 px. Returning
                // false leaves the touch for scrolling and item clicks.
                if (keyboardHeight > 150)
                    KeyboardUtils.hideSoftInput(thisActivity);
                resetReplyState();
                return false;
            }
        });
        recyclerView.setEmptyView(R.layout.view_empty);
        // Reaching the "more" footer calls this activity's onLoadMore.
        commentAdapter.setMore(R.layout.view_more, this);
        commentAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming on a tap lets the footer try to load more again after the no-more or
                // error footer is shown.
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // A tap on the error footer retries the page the same way a tap on the no-more
                // footer does.
                commentAdapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // menuAction is set to 1 only when reply is chosen from the menu, so viewing or
                // copying keeps a send on the post itself.
                selectedComment = commentAdapter.getItem(position);
                selectedPosition = position;
                if (commentMenuDialog != null) {
                    commentMenuDialog.showDialog();
                }
            }
        });
    }

    /**
     * 输入框为空时退出回复模式
     */
    private void resetReplyState() {
        // Reply state is dropped only when a comment is selected and the input is empty, so a
        // half-typed reply survives a tap on the list or the input.
        if (selectedComment != null && TextUtils.isEmpty(commentEditText.getText().toString())) {
            //有回复才要做处理
            if (isReplyMode) {
                isReplyMode = false;
                // Expand controls come back only when leaving reply mode, because choosing reply
                // hid them.
                keyBoardDialog.showCommentExpand();
                expandImage.setVisibility(View.VISIBLE);
            }
            selectedComment = null;
            selectedPosition = 0;
            // Back to posting on the post itself, so replyToId points at the post again.
            menuAction = 0;
            replyToId = postId;
            replyContent = "";
            if (dynamicEntity != null) {
                commentEditText.setHint(getResources().getString(R.string.text_comment_hint));
                keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));
            }
        }
    }

    @Override
    protected ReadingPartyPostPresenter createPresenter() {
        return new ReadingPartyPostPresenter(thisActivity, this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only input such as "  " trims to length 0 and keeps send disabled.
        sendTextView.setEnabled(editable.toString().trim().length() != 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                // Tapping outside the panel closes the screen, as the close icon does.
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_expand:
                if (!TextUtils.isEmpty(commentEditText.getText().toString())) {
                    // Plain input is carried into the rich editor as its initial HTML, so typed
                    // text is not lost.
                    editorKeyboardDialog.setHtml(commentEditText.getText().toString());
                }
                editorKeyboardDialog.show(getSupportFragmentManager(), "comment2");
                break;
            case R.id.et_comment:
                //输入框为空时退出回复模式
                resetReplyState();
                // resetReplyState must run first so the dialog shows the right hint and expand
                // state.
                showCommentDialog();
                break;
            case R.id.t_send:
                checkAndSendComment();
                break;
            default:
                break;
        }
    }

    private void showCommentDialog() {
        // The expand button stays hidden only while replying with text present; empty input or a
        // top-level comment can always switch to the editor.
        if (TextUtils.isEmpty(commentEditText.getText().toString())) {
            keyBoardDialog.showCommentExpand();
        } else {
            if (!isReplyMode)
                keyBoardDialog.showCommentExpand();
            else
                keyBoardDialog.hideCommentExpand();
        }

        // Copying the bar's text in before showing lets the user keep editing where they stopped.
        keyBoardDialog.setText(commentEditText.getText().toString());
        keyBoardDialog.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 检测权限是否足够，提交评论
     */
    private void checkAndSendComment() {
        //判断用户身份是否能进行评论操作
        if (Utils.validateUserPermission(thisActivity)) {
            //判断是否绑定手机号码
            if (Utils.validateBindPhone(thisActivity)) {
                // Throttles sends to one per 3000 ms using the static time stamp that
                // addCommentResult sets on success. Example: with a last success at t, a send at
                // t+2500 shows the toast and one at t+3100 submits. 0 means nothing has been sent
                // yet.
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000) {
                    submitComment();
                } else {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                }
            } else {//显示绑定手机账号提示框
                // Users who pass the permission check but have no bound phone get the bind prompt
                // instead of sending.
                Utils.showBindPhoneDialog(thisActivity);
            }
        }
    }

    @Override
    public void sendComment(String comment) {
        // The comment argument is not read; submitComment takes the text from commentEditText,
        // which onKeyboardTextChange keeps in step with the dialog.
        checkAndSendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        //保留键盘dialog里的输入内容
        commentEditText.setText(s);
        // setText resets the cursor, so it is moved to the end to match the dialog. The setText
        // also fires afterTextChanged, which updates the send button.
        commentEditText.setSelection(s.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        //当键盘关闭时隐藏键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String html) {
        // The plain dialog and keyboard are closed first so only one input dialog is open when the
        // editor appears.
        keyBoardDialog.dismiss();
        KeyboardUtils.hideSoftInput(thisActivity);
        if (!TextUtils.isEmpty(html)) {
            editorKeyboardDialog.setHtml(html);
        }
        editorKeyboardDialog.show(getSupportFragmentManager(), "comment2");
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // A fast repeat tap is dropped silently.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        } else {
            // The formatted text is stored in commentContent because addCommentResult rebuilds the
            // local entry from it. No image fields are sent on this plain-text path.
            commentContent = Utils.formatContent(commentEditText.getText().toString());
            mvpPresenter.addPostComment(postId, commentContent, replyToId, "", "", "", "");
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 and a slide-out-to-bottom exit make closing look like a dismissed
        // bottom sheet.
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }

    @Override
    public void addCommentResult(boolean isSuccess, AddPostCommentResponse response) {
        // On failure nothing in the list or input changes, so the text stays for another try.
        if (isSuccess) {
            if (isReplyMode) {
                isReplyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            // Recording the time stamp only on success starts the 3000 ms throttle used by
            // checkAndSendComment and onPublishClick.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            KeyboardUtils.hideSoftInput(thisActivity);

            // menuAction is 0 for a top-level comment and 1 after reply was chosen on a comment. It
            // decides whether the new comment is appended to the list or added as a reply under
            // selectedPosition.
            switch (menuAction) {
                case 0://评论帖子
                    // The event carries the feed type and list position so the feed that opened
                    // this screen can update its item for the new comment.
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(dynamicType, dynamicPosition, response.dynamiccommentid, commentContent, "", ""));

                    PostCommentResponse.CommentListEntity commentListEntity = new PostCommentResponse.CommentListEntity();
                    commentListEntity.agree = false;
                    // Floor numbering starts at 2 on an empty list; otherwise it is the last
                    // item's floor plus one, e.g. a last floor of 7 gives 8.
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        commentListEntity.floor = 2;
                    } else {
                        commentListEntity.floor = commentAdapter.getAllData().get(commentAdapter.getCount() - 1).floor + 1;
                    }

                    commentListEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    commentListEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    commentListEntity.dynamiccommentid = response.dynamiccommentid;
                    commentListEntity.content = HtmlUtils.htmlDecode(commentContent);
                    commentListEntity.createDate = TimeUtils.getNowString();
                    commentListEntity.img = uploadedImageUrls;
                    commentListEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    commentListEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                    commentListEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                    // The empty reply list lets addReplyToComment prepend to this entry later
                    // without a null list.
                    commentListEntity.commentListOfComment = new ArrayList<>();

                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        commentAdapter.insert(commentListEntity, 0);
                    } else {
                        // Both branches insert at the end, since index 0 is the end of an empty
                        // list.
                        commentAdapter.insert(commentListEntity, commentAdapter.getAllData().size());
                    }

                    //滚动到最新评论
                    recyclerView.getRecyclerView().postDelayed(() -> {
                        layoutManager.scrollToPositionWithOffset(commentAdapter.getAllData().size(), 0);
                    }, 200);
                    totalComment++;

                    commentCountTextView.setText("全部评论(" + totalComment + ")");


                    // Cleared so a later plain comment does not reuse the images of an editor
                    // comment.
                    uploadedImageUrls = "";
                    break;
                case 1://回复评论
                    // The new reply is placed under the comment picked from the menu, using the
                    // text just sent and the id from the response.
                    addReplyToComment(commentContent, response.dynamiccommentid, "", "", "0", selectedPosition);
                    break;
                default:
                    break;
            }
            commentEditText.setHint(getResources().getString(R.string.text_comment_hint));
            keyBoardDialog.setHintText(getResources().getString(R.string.text_comment_hint));
            // Clearing the text also fires afterTextChanged, which disables send again.
            commentEditText.setText("");

        }
    }

    /**
     * 添加回复评论
     *
     * @param content
     * @param commentid
     * @param toUserName
     * @param touserid
     * @param status
     * @param position
     */
    private void addReplyToComment(String content, String commentid, String toUserName, String touserid, String status, int position) {
        // Builds a local reply row so the list updates without refetching. position must index an
        // existing item whose commentListOfComment is non-null.
        PostCommentResponse.CommentListEntity.CommentListOfCommentEntity entity = new PostCommentResponse.CommentListEntity.CommentListOfCommentEntity();
        entity.content = content;
        entity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        entity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
        entity.createDate = TimeUtils.getNowString();
        entity.commentid = commentid;
        entity.toUserName = toUserName;
        entity.touserid = touserid;
        entity.userid = SPConfig.getUserInfo(thisActivity, "userid");
        // The reply count goes up by one and the reply is put at index 0, so the newest reply is
        // shown first.
        commentAdapter.getAllData().get(position).commentTimes++;
        commentAdapter.getAllData().get(position).commentListOfComment.add(0, entity);
        commentAdapter.notifyItemChanged(position);
        commentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events tagged "50" are handled. A non-empty comment id means a reply to insert;
        // otherwise status 1 or 0 applies a like or an unlike at the event's position.
        if (event.getType().equals("50")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {//回复评论
                addReplyToComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else if (event.getStatus() == 1) {
                LogUtils.i("zjz", "最新评论点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "最新评论取消点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(0);
            }
        }

    }

    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity clubPostDetailsEntity, String clubName) {

    }

    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            // The condition passes only for type "3", the code clickLike uses for comment praise.
            // praiseFlag 1 means this screen started the request; updatePraiseState then sets it
            // back to 0, so the result is applied once.
            if (!type.equals("5") && type.equals("3")) {//评论点赞
                if (praiseFlag == 1) {
                    updatePraiseState(1);
                }
            }
        } else {
            // On failure the row is unchanged, so the like state shown stays as it was.
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            // Mirrors addPraiseResult for removal: only type "3" with praiseFlag 1 lowers the
            // count.
            if (!type.equals("5") && type.equals("3")) {//评论取消点赞
                if (praiseFlag == 1) {
                    updatePraiseState(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> commentList, int status, boolean isMore) {
        // Status codes: 1 refresh ok, 2 refresh failed, 3 more ok, 4 more failed. The isMore flag
        // stored here gates onLoadMore.
        this.isMore = isMore;
        switch (status) {
            case 1://刷新数据成功
                commentAdapter.clear();
                commentAdapter.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                break;
            case 2://刷新数据失败
                // A failed refresh leaves an empty adapter, so the empty view set in
                // initRecyclerView is shown.
                commentAdapter.clear();
                break;
            case 3://加载更多数据成功
                // An empty successful page is treated as the end: paging is turned off and the
                // footer stops.
                if (commentList.size() != 0) {
                    commentAdapter.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    commentAdapter.stopMore();
                }
                break;
            case 4://加载更多数据失败
                // Stopping here lets the adapter show the error footer, whose tap calls
                // resumeMore.
                commentAdapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> commentList, int status, boolean isMore) {

    }

    @Override
    public void setTopResult(boolean isSuccess) {

    }

    @Override
    public void setDeleteResult(boolean isSuccess) {

    }

    /**
     * 更新点赞状态
     *
     * @param status 0：取消点赞；1，点赞
     */
    private void updatePraiseState(int status) {
        // Example: a like on an item with praiseTimes 5 sets agree and makes it 6; an unlike then
        // returns it to 5. Only the changed row is redrawn.
        if (status == 1) {
            //点赞
            commentAdapter.getAllData().get(praisePosition).agree = true;
            commentAdapter.getAllData().get(praisePosition).praiseTimes++;
            commentAdapter.notifyItemChanged(praisePosition);
        } else if (status == 0) {
            commentAdapter.getAllData().get(praisePosition).agree = false;
            //取消点赞
            commentAdapter.getAllData().get(praisePosition).praiseTimes--;
            commentAdapter.notifyItemChanged(praisePosition);
        }
        // Resetting the flag stops a later add/delete result from being applied a second time.
        praiseFlag = 0;
    }

    @Override
    public void onLoadMore() {
        // The 200 ms delay runs before either stopping the footer or asking for the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    commentAdapter.stopMore();
                } else {
                    if (mvpPresenter != null) {
                        // postId is passed both as the post and as the reply target, with the
                        // commentType and sortOrder saved by loadPostCommentList. Results come
                        // back through setPostCommentList with status 3 or 4.
                        mvpPresenter.loadMorePostCommentList(postId, postId, commentType, sortOrder);
                    }
                }

            }
        }, 200);

    }

    @Override
    public void clickHeader(PostCommentResponse.CommentListEntity comment) {
        // Tapping your own avatar does nothing; any other author's profile opens.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(comment.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, comment.userid);
        }
    }

    @Override
    public void clickLike(PostCommentResponse.CommentListEntity comment, int position) {
        // Position and flag are stored before the double-click check, so a dropped fast tap still
        // leaves them set for the next result.
        praisePosition = position;
        praiseFlag = 1;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        } else {
            // The current agree state picks the request: liked comments are unliked, others liked,
            // both with type "3".
            if (comment.agree) {
                mvpPresenter.deletePraise("3", comment.dynamiccommentid);
            } else {
                mvpPresenter.addPraise("3", comment.dynamiccommentid);
            }
        }

    }

    @Override
    public void clickCommentDetail(PostCommentResponse.CommentListEntity comment, int position) {
        // Uses the same "50" tag as the menu's detail action so updates from the detail screen
        // come back through onMainEventBus.
        PostCommentDetailActivity.startActivity(thisActivity, postId, comment.dynamiccommentid, position, "50");
    }

    @Override
    public void clickRoot(PostCommentResponse.CommentListEntity comment, int position, MotionEvent event, View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled picker leaves the editor unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMediaList = PictureSelector.obtainMultipleResult(data);

                    // 压缩过的取压缩路径，否则取原图路径
                    if (selectedMediaList.size() != 0) {
                        LogUtils.i("zjz", "media=" + selectedMediaList.get(0).getPath());
                        // Picker compression is on, so the compressed file is preferred when
                        // present. The image is inserted into the editor as an HTML image, later
                        // collected for upload by onPublishClick.
                        if (selectedMediaList.get(0).isCompressed()) {
                            editorKeyboardDialog.insertImage(selectedMediaList.get(0).getCompressPath(), "image", "16%", "auto", "0px");
                        } else {
                            editorKeyboardDialog.insertImage(selectedMediaList.get(0).getPath(), "image", "16%", "auto", "0px");
                        }

                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached from both dialogs so they no longer call back into this destroyed
        // activity.
        if (keyBoardDialog != null) {
            keyBoardDialog.setHintText("");
            keyBoardDialog.setText("");
            keyBoardDialog.setSendListener(null);
            keyBoardDialog = null;
        }
        if (editorKeyboardDialog != null) {
            editorKeyboardDialog.setClickCallBackListener(null);
            editorKeyboardDialog = null;
        }
        // The picker cache is cleared when this screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(DynamicReadingPartyCommentDialogActivity.this);
        // Unregistering here pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
    /////////////////////////////上传逻辑//////////////////////////////////////////////////////////////

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void requestStoragePermission() {
        // The gallery opens only after storage access is granted.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openImagePicker();
            }
        });
    }

    /**
     * 弹出图片选择器
     */
    private void openImagePicker() {
        // Opens a single-image gallery with a camera option and compression. The result arrives in
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)//风格主题
                .maxSelectNum(1)//图片选择数量
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)//列表每行显示图片数量
                .selectionMode(PictureConfig.SINGLE) // 单选
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)       // 是否显示拍照按钮
                .isZoomAnim(true)     // 图片列表点击 缩放效果
                .enableCrop(false)     // 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100) // 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 图片上传完成回调
     */
    @Override
    public void setUpLoadResult(boolean isSuccess, String imgUrl) {
        if (isSuccess) {
            // Uploads run one after another: each success stores its URL and starts the next path
            // while any remain. Example: paths a, b, c upload a, then b, then c, giving
            // "u1|u2|u3".
            uploadIndex++;
            uploadedUrls.add(imgUrl);
            if (uploadIndex < imageUrlsToUpload.size()) {
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", imageUrlsToUpload.get(uploadIndex), "", "");
            }
            // Publishing happens only once every path has a URL. uploadedUrls is filled in upload
            // order for the replacement of img sources in the editor HTML.
            if (uploadedUrls.size() == imageUrlsToUpload.size()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    sb.append(uploadedUrls.get(i));
                    if (i != (uploadedUrls.size() - 1)) {
                        sb.append("|");
                    }
                }
                //替换html内容里的图片url
                String after_replace_html = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);

                LogUtils.i("zjz", "after_replace_html=" + after_replace_html);
                // Kept so the local list entry created in addCommentResult can show the images.
                uploadedImageUrls = sb.toString();
                publishComment(after_replace_html, sb.toString());
            }
        } else {
            // The failure toast and progress dismissal are posted to the UI thread. The queue does
            // not restart, so the user must publish again.
            runOnUiThread(new Runnable() {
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
        requestStoragePermission();
    }

    @Override
    public void onCloseClick() {
        // Confirming discards the rich-editor content by closing the dialog; cancel keeps editing.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "离开此页后，已编辑的内容将不会保存，是否确认离开？",
                "", "2", new Complete() {
            @Override
            public void confirm() {
                editorKeyboardDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        promptCenterDialog.show();
    }

    @Override
    public void onPublishClick(String html) {
        //判断是否绑定手机号码
        if (Utils.validateBindPhone(thisActivity)) {
            // Uses the same 3000 ms throttle as checkAndSendComment, then greys out the bar's send
            // button and closes the editor before uploading.
            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000) {
                sendTextView.setEnabled(false);//先使发布按钮置灰
                if (editorKeyboardDialog.getDialog() != null && editorKeyboardDialog.getDialog().isShowing()) {
                    editorKeyboardDialog.dismiss();
                }
                // The editor's HTML becomes commentContent, the text that setUpLoadResult rewrites
                // with uploaded URLs and addCommentResult shows.
                commentContent = html;
                KeyboardUtils.hideSoftInput(thisActivity);
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                } else {
                    LogUtils.i("zjz", "before_replace_html=" + commentContent);
                    //截取html里的图片
                    imageUrlsToUpload.clear();
                    Map<String, String> list = Utils.getHtmlImgStr(commentContent);
                    for (Map.Entry<String, String> entry : list.entrySet()) {
                        LogUtils.i("zjz", "entry.key=" + entry.getKey());
                        LogUtils.i("zjz", "entry.value=" + entry.getValue());
                        imageUrlsToUpload.add(entry.getValue());
                    }
                    uploadSelectedImages();
                }
            } else {
                ToastUtils.showShort("您的操作过快，请稍后再试");
            }
        } else {
            Utils.showBindPhoneDialog(thisActivity);
        }


    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * 先上传好图片，没有图片则直接发布
     */
    private void uploadSelectedImages() {
        // With images, the counters reset and only the first upload starts here; setUpLoadResult
        // chains the rest. Without images the HTML is published at once.
        if (imageUrlsToUpload.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();

            // An empty first path starts no upload, so nothing is published on this route.
            if (!TextUtils.isEmpty(imageUrlsToUpload.get(uploadIndex))) {
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", imageUrlsToUpload.get(uploadIndex), "", "");
            }
        } else {
            publishComment(commentContent, "");
        }
    }

    /**
     * 发布评论
     */
    private void publishComment(String content, String imgUrl) {
        // replyToId decides whether the editor comment goes on the post or under a selected
        // comment. imgUrl is the "|"-joined upload list, and the result arrives in
        // addCommentResult.
        mvpPresenter.addPostComment(postId, content, replyToId, "", imgUrl, "", "");
    }


}
