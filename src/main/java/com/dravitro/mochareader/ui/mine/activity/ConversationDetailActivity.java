/*
 * Shows one conversation post with its comment thread and a reply box. The post id, list position
 * and type come from the intent, and the post is requested from the presenter. When
 * setConversationDetail receives the post, the header is filled and the list adapter is built
 * once, then the first comment page is requested; later pages come back through
 * setConversationCommentList after onLoadMore. A reply passes permission, phone-binding and a
 * shared 3-second check before the presenter posts it, and addCommentResult then inserts a local
 * copy at the top and posts a CreateMessageEvent. Pulling the refresh layout repeats the whole
 * load from the post onward.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.CreateMessageEvent;
import com.dravitro.mochareader.ui.mine.adapter.ConversationDetailAdapter;
import com.dravitro.mochareader.ui.mine.presenter.ConversationPresenter;
import com.dravitro.mochareader.ui.mine.view.ConversationDetailView;
import com.dravitro.mochareader.ui.mine.viewholder.ConversationDetailViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;

/**
 * Registered under this ARouter path, so the screen can also be opened by path; startActivity
 * below supplies the intent extras that initUI reads.
 */
@Route(path = "/app/activity/ConversationDetail")
public class ConversationDetailActivity extends BaseActivity<ConversationPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener, ConversationDetailView, ConversationDetailViewHolder.ConversationDetailClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private TitleBarLayout titleBar;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private EditText commentEdit;
    private TextView sendButton;
    private ImageView expandImage;

    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ConversationDetailAdapter adapter;

    private CircleImageView headImage;
    private TextView nameText;
    private TextView contentText;
    private TextView timeText;
    private TextView commentNumText;
    private LinearLayout emptyLayout;
    private ImageView nullImage;
    private ImageView moreImage;

    private View headerView;


    /**
     * Comment count shown in the header: set to the size of the first page, raised by each
     * appended page and by one for each successful reply.
     */
    private int commentCount;

    private String talkId;
    private String talkCommentId;

    /**
     * Post last delivered by the presenter; it is null until then, and collect and report send no
     * request while it is null.
     */
    private ConversationDetailResponse.TalkMapEntity talk;
    /**
     * Soft-keyboard height in pixels as last recorded; the list's touch handler hides the keyboard
     * only when this exceeds 150.
     */
    private int keyboardHeight;
    /**
     * Position and type come only from the launching intent and are passed on unchanged inside
     * CreateMessageEvent after a successful reply.
     */
    private int position;
    private String type;
    private CommonDialog moreDialog;
    /**
     * Formatted reply text captured at send time, so the success callback can still show and
     * broadcast it after the edit box is cleared; it is reset to empty after use.
     */
    private String pendingContent;

    /**
     * Puts the extras under the same keys that initUI reads back; a missing position extra falls
     * back to 0 there.
     */
    public static void startActivity(Activity activity, String talkId, int position, String type) {
        Intent intent = new Intent(activity, ConversationDetailActivity.class);
        intent.putExtra("talkid", talkId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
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
        return R.layout.activity_conversation_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        talkId = getIntent().getStringExtra("talkid");
        talkCommentId = getIntent().getStringExtra("talkcommentid");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");

        expandImage = (ImageView) findViewById(R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setAlpha(0.35f);
        expandImage.setImageResource(R.drawable.icon_my_create);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        commentEdit.addTextChangedListener(this);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        // Focus goes to the reply box as soon as the screen opens.
        commentEdit.requestFocus();
        sendButton = (TextView) findViewById(R.id.t_send);
        sendButton.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        // The dialog and title bar are set up before the load starts, because
        // loadConversationDetail only sends the request; the header and list are built later in
        // setConversationDetail.
        initMoreDialog();
        initTitleBar();

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        loadConversationDetail();
        initRefresh();
    }

    /**
     * Builds the more menu from the dynamic_more string array. Row 0 collects the post and row 1
     * opens the dialog's report list, whose chosen text is passed to reportTalk.
     */
    private void initMoreDialog() {
        String[] more = getResources().getStringArray(R.array.dynamic_more);
        List<String> moreList = Arrays.asList(more);
        moreDialog = new CommonDialog(thisActivity, moreList);
        moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {
                switch (position) {
                    case 0:
                        collectTalk();
                        break;
                    case 1:
                        moreDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String content) {
                reportTalk(content);
            }
        });
    }

    /**
     * Reports the post using its id, the author's userid, two fixed code strings and the reason
     * encoded by Utils.encodeString. The dialog is dismissed whether or not a request was sent,
     * and a toast appears only on success.
     */
    private void reportTalk(String content) {
        if (talk != null) {
            ApiUtils.report(thisActivity, talkId, talk.userid, "7", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Adds the post to the user's collection under the fixed type code "1"; as with reporting, the
     * dialog closes even when talk is null.
     */
    private void collectTalk() {
        if (talk != null) {
            ApiUtils.addCollect(thisActivity, "1", talkId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * A pull waits 200 ms and then reloads the post, and that reload in turn refetches the first
     * comment page; finishRefresh in setConversationCommentList ends the pull.
     */
    private void initRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadConversationDetail();
                    }
                }, 200);

            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void loadConversationDetail() {
        if (mvpPresenter != null) {
            mvpPresenter.getConversationDetail(talkId);
        }
    }

    private void listenKeyboard() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 应用可以显示的区域
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                // 键盘的高度 = 屏幕高度 - 有效的高度
                int statusBarHeight = getStatusBarHeight();
                int screenHeight = rootLayout.getRootView().getHeight();

                if (rect.top != statusBarHeight) {
                    rect.top = statusBarHeight;
                }
                int keyboardHeight = screenHeight - (rect.bottom - rect.top) - Utils.getVirtualKeyboardHeight();
                if (keyboardHeight != ConversationDetailActivity.this.keyboardHeight) {
                    ConversationDetailActivity.this.keyboardHeight = keyboardHeight;
                    if (keyboardHeight < 300) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        params.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(params);
                    } else {
                        //键盘有高度，设置margin
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        params.setMargins(0, 0, 0, keyboardHeight - statusBarHeight);
                        bottomLayout.setLayoutParams(params);
                    }
                }
            }
        });

    }

    /**
     * Inflates the header only once and keeps it in headerView, so initList can give the adapter
     * that same view; later calls only refresh its contents from talk, which must not be null
     * here. An empty field keeps the text or image already shown, e.g. a refresh with an empty
     * headPic keeps the old avatar.
     */
    private void bindHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_conversation_header, null);

            headImage = (CircleImageView) headerView.findViewById(R.id.img_head);
            nameText = (TextView) headerView.findViewById(R.id.t_name);
            contentText = (TextView) headerView.findViewById(R.id.t_content);
            timeText = (TextView) headerView.findViewById(R.id.t_time);
            commentNumText = (TextView) headerView.findViewById(R.id.t_comment_num);
            emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty_null);
            nullImage = (ImageView) headerView.findViewById(R.id.img_null);
            nullImage.setImageResource(R.drawable.img_no_comment);
            moreImage = (ImageView) headerView.findViewById(R.id.img_more);
            moreImage.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(talk.headPic)) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.personal_center_boy);
            Glide.with(thisActivity)
                    .load(talk.headPic)
                    .apply(options)
                    .into(headImage);
        }
        // Tapping the avatar opens the author's profile unless the author's userid equals the
        // stored userid of the current user.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!talk.userid.equals(SPConfig.getUserInfo(thisActivity,"userid")))
                   OtherUserInfoActivity2.startActivity(thisActivity,talk.userid);
            }
        });

        if (!TextUtils.isEmpty(talk.nickName))
            nameText.setText(talk.nickName);
        if (!TextUtils.isEmpty(talk.content))
            contentText.setText(talk.content);
        if (!TextUtils.isEmpty(talk.createTime))
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(talk.createTime));
    }

    /**
     * The body runs only while adapter is null, so repeated loads reuse one adapter and one
     * header. The list gets load-more, no-more and error footers, and tapping the error footer
     * re-arms load-more in the same way as the no-more footer.
     */
    private void initList() {
        if (adapter == null) {
            adapter = new ConversationDetailAdapter(this, this);
            recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
            recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
            recyclerView.setAdapterWithProgress(adapter);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to the list, so scrolling still works while
                    // the keyboard is being hidden.
                    if (keyboardHeight > 150) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                    }
                    return false;
                }
            });
            adapter.setMore(R.layout.view_more, this);
            adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreShow() {
                }

                @Override
                public void onNoMoreClick() {
                    // Re-arms load-more on a tap on the "no more" footer, so scrolling to the end
                    // can ask the server again.
                    adapter.resumeMore();
                }
            });
            adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {
                    adapter.resumeMore();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The header slot returns the shared headerView, whose contents bindHeader sets
            // directly, so onBindView has nothing to do.
            if (adapter.getHeaderCount() == 0) {
                adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return headerView;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                });
            }
        }
    }

    private void initTitleBar() {
        // 设置标题
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("回复");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConversationDetailActivity.this.finish();
            }
        });
    }


    @Override
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter(thisActivity, this);
    }

    /**
     * Called by the adapter when the more footer comes into view; after 200 ms it asks the
     * presenter for the next page of comments.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.loadMoreConversationCommentList(talkId);
                }

            }
        }, 200);
    }

    /**
     * Unlike the pull on refreshLayout, this reloads only the first comment page after 200 ms and
     * not the post itself.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestConversationCommentList(talkId);
                }

            }
        }, 200);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Send is enabled only when the text has a non-blank character: "   " disables it and " a "
     * enables it. Clearing the box after a reply disables it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setEnabled(s.toString().trim().length() == 0 ? false : true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_more:
                if (moreDialog != null)
                    moreDialog.showDialog();
                break;
            case R.id.t_send:
                if (!Utils.validateUserPermission(thisActivity))
                    return;
                if (!Utils.validateBindPhone(thisActivity)) {
                    Utils.showBindPhoneDialog(thisActivity);
                    return;
                }
                // The timestamp is shared through AppConstants and set only by a successful reply;
                // 0 means no reply yet. Example: after a success at 10,000 ms, a tap at 12,500
                // gives 2,500 ≤ 3,000 and is refused, while a tap at 13,001 goes through.
                if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0) {
                    if (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000) {
                        ToastUtils.showShort("您的操作过快，请稍后再试");
                        return;
                    }
                }
                sendComment();
                break;
        }

    }

    /**
     * DoubleUtils drops a fast second tap. pendingContent keeps the text as formatted by
     * Utils.formatContent for the local entry and the event, while the presenter receives the raw
     * edit text.
     */
    private void sendComment() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        } else {
            pendingContent = Utils.formatContent(commentEdit.getText().toString());
            mvpPresenter.addConversationComment(talkId, commentEdit.getText().toString());
        }
    }


    @Override
    public void setConversationDetail(ConversationDetailResponse.TalkMapEntity talk, String action) {
        // Only "load_success" is handled. The header is bound before initList, so headerView
        // already exists when the adapter's header slot returns it.
        if (action.equals("load_success")) {
            this.talk = talk;
            if (talk != null) {
                bindHeader();
                commentEdit.setHint("回复" + talk.nickName);
                initList();
            }
            // Comments are requested even when talk is null; then no adapter exists and
            // setConversationCommentList only ends the refresh.
            mvpPresenter.requestConversationCommentList(talkId);
        }
    }

    /**
     * Action 1 replaces the list with a first page, 2 shows the empty notice, 3 appends a page and
     * 4 stops load-more. A first page of 10 followed by a page of 10 gives a count of 20; actions
     * 2 and 4 leave the count unchanged but still write it again.
     */
    @Override
    public void setConversationCommentList(List<ConversationCommentResponse.ListEntity> list, int action, boolean isMore) {
        this.isMore = isMore;
        // The pull ends before the adapter check, so it also stops when no post loaded and no list
        // exists.
        refreshLayout.finishRefresh();
        if (adapter == null) {
            return;
        }
        switch (action) {
            case 1:
                commentCount = list.size();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                commentCount += list.size();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                adapter.stopMore();
                break;
        }
        if (commentNumText != null) {
            commentNumText.setText(String.valueOf(commentCount));
        }
    }

    @Override
    public void addCommentResult(boolean success) {
        if (success) {
            ToastUtils.showShort("评论成功");
            // This stores the time that onClick compares against for its 3-second limit.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            // Clearing the box also disables the send button through afterTextChanged.
            commentEdit.setText("");
            LogUtils.i("zjz", "type=" + type + ",content=" + pendingContent + ",position=" + position);
            EventBus.getDefault().post(new CreateMessageEvent(type, pendingContent, position));
            // A local entry built from the stored user info and the current time is put at the top
            // of the list, so the reply appears without refetching the comments.
            ConversationCommentResponse.ListEntity entity = new ConversationCommentResponse.ListEntity();
            entity.content = pendingContent;
            entity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            entity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            entity.creatdate = TimeUtils.getNowString();
            entity.userid = SPConfig.getUserInfo(thisActivity, "userid");
            entity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
            entity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
            if (adapter != null) {
                adapter.insert(entity, 0);
            }
            pendingContent = "";
            KeyboardUtils.hideSoftInput(thisActivity);
            // Keeps the header count in step with the inserted row, e.g. 20 becomes 21.
            commentCount = commentCount +1;
            if (commentNumText != null) {
                commentNumText.setText(String.valueOf(commentCount));
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * View holder callback for a tapped commenter avatar; it opens that commenter's profile.
     */
    @Override
    public void clickHead(int position, ConversationCommentResponse.ListEntity data) {
        OtherUserInfoActivity2.startActivity(thisActivity,data.userid);
    }
}
