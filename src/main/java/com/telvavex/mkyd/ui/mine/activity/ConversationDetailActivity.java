/*
 * Shows one posted talk with its comment thread and lets the user reply, collect or report it. The
 * screen reads the talk id, position and type from the intent, then asks the presenter for the
 * talk detail. On "load_success" it binds the header, builds the list and requests the first page
 * of comments; the presenter answers through setConversationCommentList with a type code. A reply
 * passes permission, phone-binding, a shared 3-second throttle and a double-click guard before it
 * goes to the presenter. On success the comment is inserted locally at the top, and an EventBus
 * event carries type, content and position to other listeners.
 */
package com.telvavex.mkyd.ui.mine.activity;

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
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.adapter.ConversationDetailAdapter;
import com.telvavex.mkyd.ui.mine.presenter.ConversationPresenter;
import com.telvavex.mkyd.ui.mine.view.ConversationDetailView;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationDetailViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;

/**
 * 动态详情
 */
@Route(path = "/app/activity/ConversationDetail")
public class ConversationDetailActivity extends BaseActivity<ConversationPresenter> implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, ConversationDetailView, ConversationDetailViewHolder.ConversationDetailClickListener {
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ConversationDetailAdapter adapter;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private EditText commentEdit;
    private TextView sendButton;
    private View headerView;
    private CommonHeaderView headView;
    private TextView nameText, timeText, commentNumText;
    private TextView contentText;
    /**
     * Comment total shown in the header: it is set from a refreshed page, grows with each appended
     * page and rises by one for each reply sent here.
     */
    private int commentCount;
    /**
     * Last keyboard height measured by the global-layout listener; the list's touch handler hides
     * the keyboard only when this exceeds 150.
     */
    private int keyboardHeight;
    private String talkId, type;
    private String talkCommentId;
    /**
     * Formatted text of the reply in flight, set in sendComment and read by addCommentResult for
     * the local echo and the event, then cleared.
     */
    private String content;
    /**
     * Stays null until the detail loads; collectTalk and reportTalk send nothing while it is null.
     */
    private ConversationDetailResponse.TalkMapEntity talkInfo;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private ImageView moreImage;
    private CommonDialog moreDialog;
    private ImageView expandImage;
    /**
     * List index handed back unchanged in CreateMessageEvent after a successful reply.
     */
    private int position;

    /**
     * The extra keys must match the ones initUI reads; no "talkcommentid" extra is put here, so
     * that read in initUI yields null when the screen is opened this way.
     */
    public static void startActivity(Activity activity, String talkId,int position,String type){
        Intent intent=new Intent(activity,ConversationDetailActivity.class);
        intent.putExtra("talkid",talkId);
        intent.putExtra("position",position);
        intent.putExtra("type",type);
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

    /**
     * Reads the launch extras, wires the input bar and dialog, then starts the detail request; the
     * list and header are only built later, once that request succeeds.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        talkId = getIntent().getStringExtra("talkid");
        talkCommentId=getIntent().getStringExtra("talkcommentid");
        position=getIntent().getIntExtra("position",0);
        type=getIntent().getStringExtra("type");
        // The expand icon is shown dimmed at 35% opacity with a fixed drawable; no click handling
        // is attached to it here.
        expandImage = findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setAlpha(0.35f);
        expandImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_my_create);
        commentEdit = findViewById(com.dravitro.imsdk.R.id.et_comment);
        // The text watcher keeps the send button enabled only while the trimmed input is
        // non-empty.
        commentEdit.addTextChangedListener(this);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        sendButton = findViewById(com.dravitro.imsdk.R.id.t_send);
        sendButton.setOnClickListener(this);
        rootLayout = findViewById(com.dravitro.imsdk.R.id.ll_root);
        bottomLayout = findViewById(com.dravitro.imsdk.R.id.ll_bottom);
        setupMoreDialog();
        initTitleBar();
        // Applies the common workaround that resizes the content view when the soft keyboard opens
        // under a full-screen or immersive layout.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        loadDetail();
        initRefresh();
    }

    /**
     * Builds the "more" menu from a string array: index 0 collects the talk, index 1 opens the
     * dialog's report list, and any other index does nothing. Picking a report reason passes its
     * text to reportTalk.
     */
    private void setupMoreDialog() {
        List<String> moreTexts= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_more));
        moreDialog=new CommonDialog(thisActivity,moreTexts);
        moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int i, String s) {
                switch (i){
                    case 0:
                        collectTalk();
                        break;
                    case 1:
                        moreDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int i, String s) {
                reportTalk(s);

            }
        });
    }

    /**
     * Sends the report with the talk id, the author's user id, two fixed codes and the URL-encoded
     * reason, and shows a toast only on success. The dialog is dismissed whether or not a request
     * was sent.
     */
    private void reportTalk(String reason) {
        if (talkInfo!=null) {
            ApiUtils.report(thisActivity, talkId, talkInfo.userid,"7","3", Utils.encodeString(reason),new DefaultObserver<BaseResponse>(thisActivity){

                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (moreDialog!=null&&moreDialog.isShowing()){
            moreDialog.dismiss();
        }
    }

    /**
     * Same pattern as reportTalk: it sends a collect request only once the detail is loaded and
     * closes the dialog in every case.
     */
    private void collectTalk() {
        if (talkInfo!=null) {
            ApiUtils.addCollect(thisActivity,"1",talkId,new DefaultObserver<BaseResponse>(thisActivity){

                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (moreDialog!=null&&moreDialog.isShowing()){
            moreDialog.dismiss();
        }
    }

    /**
     * Pull-down waits 200 ms, then reloads the detail. That reload requests the first comment page
     * again, and finishRefresh is called when the list arrives.
     */
    private void initRefresh() {
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDetail();
                    }
                },200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void loadDetail() {
        if (mvpPresenter!=null){
            mvpPresenter.getConversationDetail(talkId);
        }
    }

    /**
     * Measures the keyboard as the root view height minus the visible frame height minus the
     * virtual navigation bar. Example: root 1920, frame top 72, bottom 1100, no nav bar gives 1920
     * - 1028 = 892, so the bottom bar gets a margin of 892 - 72 = 820. With the keyboard closed, a
     * bottom of 1920 gives 72, under the threshold, so the margin is 0.
     */
    private void setupKeyboardListener() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);

                int statusBarHeight = getStatusBarHeight();
                int screenHeight = rootLayout.getRootView().getHeight();
                // Forcing top to the status bar height keeps the subtraction consistent when
                // immersive mode reports a different frame top.
                if (r.top != statusBarHeight) {
                    //沉浸式状态栏时r.top可能不等于状态栏高度，改用getStatusBarHeight获取的高度
                    r.top = statusBarHeight;
                }


                //计算键盘高度
                int keyboardHeight = screenHeight - (r.bottom - r.top)-Utils.getVirtualKeyboardHeight();
                // Setting layout params triggers another global layout, so the bar is only re-laid
                // out when the measured height actually changes.
                if (keyboardHeight != ConversationDetailActivity.this.keyboardHeight) {
                    ConversationDetailActivity.this.keyboardHeight = keyboardHeight;
                    // Any height under 300 px is treated as the keyboard being closed, which
                    // absorbs the leftover status bar or bar-height difference.
                    if (keyboardHeight < 300) {
                        //隐藏软键盘时
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        lp.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        lp.setMargins(0, 0, 0, keyboardHeight - statusBarHeight);
                        bottomLayout.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * Inflates the header once and rebinds it on every successful detail load. The caller must
     * ensure talkInfo is non-null. Empty name, content or time fields keep whatever text was shown
     * before.
     */
    private void bindHeader() {
        if (headerView==null){
            headerView= LayoutInflater.from(this).inflate(R.layout.layout_conversation_header,null);
            headView=headerView.findViewById(R.id.common_head);
            nameText=headerView.findViewById(R.id.t_name);
            contentText=headerView.findViewById(com.dravitro.imsdk.R.id.t_content);
            timeText=headerView.findViewById(R.id.t_time);
            commentNumText=headerView.findViewById(R.id.t_comment_num);
            emptyLayout=headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
            emptyImage=headerView.findViewById(com.dravitro.imsdk.R.id.img_null);
            emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);
            moreImage=headerView.findViewById(com.dravitro.imsdk.R.id.img_more);
            moreImage.setOnClickListener(this);
        }
        // When the avatar URL is empty no load is started, so the previous image stays; the error
        // drawable appears only when a load fails.
        if (!TextUtils.isEmpty(talkInfo.headPic)){
            RequestOptions options=new RequestOptions().error(com.dravitro.imsdk.R.drawable.personal_center_boy);
            Glide.with(thisActivity).load(talkInfo.headPic).apply(options).into(headView.getImgHead());
        }
        // The flag is mapped inversely: "1" passes 0 to setIsIdentify, and anything else passes 1.
        if ("1".equals(talkInfo.identifyFlag)){
            headView.setIsIdentify(0);
        }else {
            headView.setIsIdentify(1);
        }
        if ("1".equals(talkInfo.vipFlag)){
            headView.setIsVip(1);
        }else {
            headView.setIsVip(0);
        }
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author's avatar opens their profile, except when the author is the
                // signed-in user.
                if (!talkInfo.userid.equals(SPConfig.getUserInfo(thisActivity,"userid"))) {
                    OtherUserInfoActivity.startActivity(thisActivity, talkInfo.userid);
                }
            }
        });
        if (!TextUtils.isEmpty(talkInfo.nickName)){
            nameText.setText(talkInfo.nickName);
        }
        if (!TextUtils.isEmpty(talkInfo.content)){
            contentText.setText(talkInfo.content);
        }
        if (!TextUtils.isEmpty(talkInfo.createTime)){
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(talkInfo.createTime));
        }
    }

    /**
     * Runs only on the first successful detail load. Until then the adapter is null, so comment
     * callbacks return early. The header item returns the same headerView instance that bindHeader
     * rebinds, so later loads update it in place.
     */
    private void initRecyclerView() {
        if (adapter==null) {
            adapter = new ConversationDetailAdapter(this, this);
            recyclerView = findViewById(R.id.easyRecyclerview);
            recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
            recyclerView.setAdapterWithProgress(adapter);
            // Returning false leaves the touch to the list, so scrolling still works while the
            // keyboard is dismissed.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (keyboardHeight>150){
                        KeyboardUtils.hideSoftInput(thisActivity);
                    }
                    return false;
                }
            });
            // The "more" footer calls onLoadMore when it becomes visible at the end of the list.
            adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
            adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreShow() {
                }

                @Override
                public void onNoMoreClick() {
                    // A tap on the no-more or error footer re-arms load-more, so the next scroll
                    // to the bottom tries again.
                    adapter.resumeMore();
                }

            });
            adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {
                    // Like the no-more footer, tapping the error footer re-arms load-more.
                    adapter.resumeMore();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Prevents a second header from being added if this block ever runs again with an
            // adapter that already has one.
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
        titleBar=findViewById(R.id.title_bar);
        titleBar.setTitle("回复");
        titleBar.setTitleSize(18);
        // Immersive mode is what makes the status bar height correction in the keyboard listener
        // necessary.
        titleBar.setImmersive(true);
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

    @Override
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter(thisActivity,this);
    }

    /**
     * After a 200 ms delay, asks the presenter for the next comment page; the result returns as
     * type 3 (appended) or type 4 (no more).
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter!=null){
                    mvpPresenter.loadMoreConversationCommentList(talkId);
                }
            }
        },200);
    }

    /**
     * Requests the first comment page again after 200 ms; the result returns as type 1 or type 2.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter!=null){
                    mvpPresenter.requestConversationCommentList(talkId);
                }
            }
        },200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Whitespace-only input counts as empty, so the button stays disabled for it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        sendButton.setEnabled(content.length()!=0);
    }

    /**
     * Handles the header's "more" icon and the send button. For sending, the user must pass the
     * permission check and have a bound phone; an unbound user gets the bind dialog instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.dravitro.imsdk.R.id.img_more:
                if (moreDialog!=null){
                    moreDialog.showDialog();
                }
                break;
            case com.dravitro.imsdk.R.id.t_send:
                if (Utils.validateUserPermission(thisActivity)){
                    if (Utils.validateBindPhone(thisActivity)){
                        // The timestamp is a static shared across screens, and 0 means no comment
                        // has been sent yet. Example: last send at 10,000 ms, click at 12,500
                        // gives 2,500 ≤ 3,000, so it is blocked; a click at 13,001 is allowed. The
                        // break leaves the switch, so sendComment is skipped.
                        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0l) {
                            if (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000l) {
                                ToastUtils.showShort("您的操作过快，请稍后再试");
                                break;
                            }
                        }
                        sendComment();
                    }else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
        }
    }

    /**
     * The double-click guard drops rapid repeat taps. The formatted text is kept for the local
     * echo and the event, while the request itself sends the edit text as typed.
     */
    private void sendComment() {
        if (!DoubleUtils.isFastDoubleClick()) {
            content = commentEdit.getText().toString();
            content = Utils.formatContent(content);
            mvpPresenter.addConversationComment(talkId,commentEdit.getText().toString());
        }
    }

    /**
     * Statuses other than "load_success" are ignored. talkInfo is overwritten even with null, and
     * comments are still requested; with no adapter built, that list callback only stops the
     * refresh spinner.
     */
    @Override
    public void setConversationDetail(ConversationDetailResponse.TalkMapEntity talkMap,String status) {
        if (status.equals("load_success")){
            talkInfo=talkMap;
            if (talkMap!=null) {
                bindHeader();
                commentEdit.setHint("回复" + talkMap.nickName);
                initRecyclerView();
            }
            mvpPresenter.requestConversationCommentList(talkId);
        }
    }

    @Override
    public void setConversationCommentList(List<ConversationCommentResponse.ListEntity> list, int type,boolean isMore) {
        // isMore is stored on the base class; it is not declared in this class.
        this.isMore=isMore;
        // Runs before the adapter check so the pull-down spinner stops even when the list was
        // never built.
        refreshLayout.finishRefresh();
        if (adapter==null){
            return;
        }
        switch (type){
            case 1:
                // refreshed list
                this.commentCount=list.size();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                // empty list
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // appended page
                this.commentCount+=list.size();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                // no more data
                adapter.stopMore();
                break;
        }
        // The label is null until the header is inflated by the first successful detail load.
        if (commentNumText!=null){
            commentNumText.setText(String.valueOf(commentCount));
        }
    }

    /**
     * A false result does nothing here. On success, the reply is echoed locally from saved user
     * info rather than by refetching the list, and other screens are told through the event.
     */
    @Override
    public void addCommentResult(boolean result) {
        if (result){
            ToastUtils.showShort("评论成功");
            // Only successful sends start the shared 3-second window checked in onClick.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            // Clearing the input also disables the send button through afterTextChanged.
            commentEdit.setText("");
            LogUtils.i("dev","type="+type+",content="+content+",position="+position);
            EventBus.getDefault().post(new CreateMessageEvent(type,content,position));
            ConversationCommentResponse.ListEntity commentEntity=new ConversationCommentResponse.ListEntity();
            commentEntity.content=content;
            commentEntity.nickName=SPConfig.getUserInfo(thisActivity,"nickName");
            commentEntity.headPic=SPConfig.getUserInfo(thisActivity,"headPic");
            commentEntity.creatdate= TimeUtils.getNowString();
            commentEntity.userid=SPConfig.getUserInfo(thisActivity,"userid");
            commentEntity.identifyFlag=SPConfig.getUserInfo(thisActivity,"identifyFlag");
            commentEntity.identifyName=SPConfig.getUserInfo(thisActivity,"identifyName");
            if (adapter!=null){
                // Inserting at index 0 puts the new reply first, next to the header.
                adapter.insert(commentEntity,0);
            }
            // Cleared so a later echo cannot reuse this reply's text.
            content="";
            KeyboardUtils.hideSoftInput(thisActivity);
            commentCount++;
            if (commentNumText!=null){
                commentNumText.setText(String.valueOf(commentCount));
            }
            if (emptyLayout!=null){
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the comment author's profile; unlike the header avatar, there is no check for the
     * signed-in user's own id.
     */
    @Override
    public void clickHead(int integer, ConversationCommentResponse.ListEntity listEntity) {
        OtherUserInfoActivity.startActivity(thisActivity,listEntity.userid);
    }
}
