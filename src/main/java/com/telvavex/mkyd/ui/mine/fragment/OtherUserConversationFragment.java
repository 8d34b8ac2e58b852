/*
 * Shows the conversation posts on another user's profile as a paged list with pull-to-refresh and
 * load-more. Requests go through a ConversationPresenter created on the first load. The presenter
 * reports back through setConversationList with an action code that decides whether rows are
 * replaced, cleared or appended, or whether paging stops. In the more menu, the chosen row's
 * entity and position are stored so that the later collect, delete and report callbacks act on
 * that row. CreateMessageEvent notifications tagged "other" either reload the list after a new
 * post or add a comment locally; EventBus registration lasts from onCreateViewLazy to
 * onDestroyViewLazy.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.activity.ConversationDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCreateMessageActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.ConversationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.ConversationPresenter;
import com.telvavex.mkyd.ui.mine.view.ConversationView;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 他人个人中心-对话
 */
public class OtherUserConversationFragment extends LazyFragment implements CommonDialog.CommonCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener
        , ConversationView, ConversationViewHolder.ConversationClickListener{
    private String otherUserId;
    private RxAppCompatActivity activity;
    private EasyRecyclerView recyclerView;
    private ConversationAdapter adapter;
    private ConversationPresenter presenter;
    /**
     * Last paging flag handed over by the presenter; onLoadMore reads it to stop the footer
     * instead of sending another request.
     */
    private boolean hasMore;
    private CommonDialog commonDialog;
    /**
     * Row chosen in the more menu, together with position below; collectTalk, showDeleteDialog and
     * selectReportPosition read both later, so they refer to whichever row's menu was opened last.
     */
    private ConversationListResponse.ListEntity selectedEntity;
    private int position;
    private View rootView;
    private RelativeLayout createLayout;
    private LinearLayout createButtonLayout;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private RefreshLayout refreshLayout;
    /**
     * Read from the arguments under "focusFlag" and passed unchanged to MyCreateMessageActivity.
     */
    private String focusFlag;

    /**
     * Stores the profile owner's id under "otheruserid", the key onCreateViewLazy reads back.
     */
    public static OtherUserConversationFragment newInstance(String otherUserId){
        OtherUserConversationFragment fragment = new OtherUserConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otheruserid",otherUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an RxAppCompatActivity; any other host makes this cast throw.
        activity = (RxAppCompatActivity) context;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registered here and unregistered in onDestroyViewLazy, so events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_conversation);
        otherUserId =   getArguments().getString("otheruserid");
        focusFlag =   getArguments().getString("focusFlag");
        // The dialog gets this fragment as its callback, so a chosen report reason comes back
        // through selectReportPosition.
        commonDialog = new CommonDialog(activity, null);
        commonDialog.setCommentCallBackListener(this);
        // The init steps need contentView from setContentView above, and loading starts only after
        // the adapter, refresh layout and empty layout exist, since setConversationList uses all
        // three.
        initCreateViews(contentView);
        initRefreshLayout(contentView);
        initRecyclerView(contentView);

        loadConversationList();
    }

    private void initCreateViews(View view) {
        createLayout = view.findViewById(R.id.rl_create);
        createButtonLayout = view.findViewById(R.id.ll_create);
        // The empty layout comes from the imsdk resources and starts hidden; setConversationList
        // shows it only for action 2.
        emptyLayout = view.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        emptyLayout.setVisibility(View.GONE);
        emptyImage  = view.findViewById(com.dravitro.imsdk.R.id.img_null);
        emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);

        createButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post composer opens only when Utils.validateUserPermission passes; the
                // "other" tag routes the resulting CreateMessageEvent back to this fragment's
                // handler.
                if (Utils.validateUserPermission(activity)) {
                    MyCreateMessageActivity.startActivity(activity,otherUserId,focusFlag,"other");
                }
            }
        });
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull reloads the first page; setConversationList calls finishRefresh for every action,
        // which ends the header animation.
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadConversationList();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView(View view) {
        adapter = new ConversationAdapter(activity, this,"1");
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen only once, from connectivity at creation time.
        if (!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        // Reaching the more footer calls onLoadMore on this fragment.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming on a tap lets the footer ask for more again, so onLoadMore can run
                // again; hasMore keeps those calls cheap.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes paging, the way back after onLoadMore paused it
                // for lack of network.
                adapter.resumeMore();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CreateMessageEvent event) {
        // Both checks can match the same event: a success message reloads the list, while
        // non-empty content adds a comment at the event's position without a reload.
        if ("success".equals(event.getMsg())&&event.getType().equals("other")) {
            LogUtils.i("zjz","创建消息成功");
            loadConversationList();
        }

        // The position is the one passed to ConversationDetailActivity in itemCommentClick, so it
        // indexes the same adapter row as long as the list has not changed meanwhile.
        if (event.getType().equals("other")&&!TextUtils.isEmpty(event.getContent())){
            LogUtils.i("zjz","评论成功");
            addCommentLocally(event.getPosition(),event.getContent());
        }
    }

    /**
     * Public entry for the host to reload the first page.
     */
    public void refreshData(){
        loadConversationList();
    }

    /**
     * The presenter is created lazily once per view and reused by refresh, pull-down and
     * load-more; it is detached and cleared in onDestroyViewLazy.
     */
    private void loadConversationList() {
        if (presenter==null){
            presenter = new ConversationPresenter(activity);
            presenter.attachView(this);
        }
        presenter.requestConversationList(otherUserId);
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
    public void setConversationList(List<ConversationListResponse.ListEntity> list, int action, boolean hasMore) {
        // Every result ends the pull-to-refresh header, whatever the action.
        refreshLayout.finishRefresh();
        this.hasMore = hasMore;
        // Action codes: 1 replaces the rows with a first page, 2 empties the list and shows the
        // empty layout, 3 appends a further page, and 4 stops the load-more footer; any other
        // value only updates hasMore.
        switch (action) {
            //首页刷新
            case 1:
                adapter.clear();
                adapter.addAll(list);
                emptyLayout.setVisibility(View.GONE);
                break;
            //空页面
            case 2:
                adapter.clear();
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                adapter.addAll(list);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the comment from the logged-in user's stored nickname, avatar and id plus the current
     * time, then updates the row in place. For example, a row at position 2 with commenttimes 5
     * goes to 6, and the new comment lands at index 0 of its list so it shows first. The position
     * must lie within adapter.getAllData().
     */
    private void addCommentLocally(int position,String content) {
        ConversationListResponse.ListEntity.CommentEntity commentEntity = new ConversationListResponse.ListEntity.CommentEntity();
        commentEntity.content = content;
        commentEntity.nickName = SPConfig.getUserInfo(activity,"nickName");
        commentEntity.headPic = SPConfig.getUserInfo(activity,"headPic");
        commentEntity.userid = SPConfig.getUserInfo(activity,"userid");
        commentEntity.creatdate = TimeUtils.getNowString();
        adapter.getAllData().get(position).commenttimes++;
        adapter.getAllData().get(position).comment.add(0,commentEntity);
        adapter.notifyItemChanged(position);
    }
    @Override
    public void itemCommentClick(boolean fromEmoji, ConversationListResponse.ListEntity entity, int position) {
        // The position travels to the detail screen and comes back in the CreateMessageEvent used
        // by addCommentLocally.
        ConversationDetailActivity.startActivity(getActivity(),entity.talkid,position,"other");
    }

    @Override
    public void itemMoreClick(ConversationListResponse.ListEntity entity, int position, View view) {
        this.selectedEntity = entity;
        List<PopupWindowListData> datas = new ArrayList<>();
        this.position = position;
        // Collect ("103") is always offered. Delete ("101") replaces report ("100") only when the
        // post's author id equals the stored user id. itemClick below dispatches on these values.
        datas.add(new PopupWindowListData("收藏", "103"));
        if (entity.talkUserid.equals(SPConfig.getUserInfo(activity,"userid"))) {
            datas.add(new PopupWindowListData("删除", "101"));
        } else {
            datas.add(new PopupWindowListData("举报", "100"));
        }
        PopupWindowUtils.showPopWindow(activity, view, datas, "popup_common", new PopupWindowClickListener() {
            @Override
            public void itemClick(int position, String desc, String value, String entity) {
                PopupWindowUtils.dismiss();
                if (value.equals("100")) {//举报
                    if (commonDialog != null) {
                        commonDialog.showReportDialog();
                    }
                } else if (value.equals("101")) {
                    showDeleteDialog();
                } else if (value.equals("103")) {
                    collectTalk();
                }
            }
        });
    }
    private void collectTalk() {
        if (selectedEntity!=null){
            // Sends collect type "1" with the talk id; only a success gives feedback.
            ApiUtils.addCollect(activity, "1", selectedEntity.talkid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse result) {
                    ToastUtils.showShort("收藏成功");

                }
            });
        }
    }

    private void showDeleteDialog() {
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(activity, "提示", "确定删除此条留言吗？", "2", new Complete() {
            @Override
            public void confirm() {
                // Uses selectedEntity and position as they stand when confirm runs; on success the
                // row at that position is removed from the adapter.
                ApiUtils.deleteTalk(activity, selectedEntity.talkid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtils.showShort("删除成功");
                        adapter.remove(position);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        promptCenterDialog.show();
    }

    @Override
    public void itemHeadClick(ConversationListResponse.ListEntity entity) {
        // activity is set in onAttach; taps before that are ignored.
        if (activity==null){
            return;
        }
        // Tapping one's own avatar does nothing; any other author opens their profile.
        if (!SPConfig.getUserInfo(activity,"userid").equals(entity.talkUserid))
            OtherUserInfoActivity.startActivity(activity, entity.talkUserid);
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Detaching and nulling the presenter means the next view creation builds a new one
        // through loadConversationList.
        EventBus.getDefault().unregister(this);
        if (presenter!=null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void selectPosition(int position, String time) {

    }

    @Override
    public void selectReportPosition(int position, String desc) {
        // The report uses the row stored by itemMoreClick, with the reason passed through
        // Utils.encodeString.
        if (selectedEntity!=null){
            ApiUtils.report(activity,selectedEntity.talkid , selectedEntity.talkUserid, "7", "3", Utils.encodeString(desc), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse result) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        // The dialog closes right after the request is sent, without waiting for its result.
        if (commonDialog!=null&&commonDialog.isShowing()){
            commonDialog.dismiss();
        }
    }
    @Override
    public void onLoadMore() {
        // The check runs 200 ms later on the fragment's handler. When offline, it pauses paging
        // until the error footer is tapped. When hasMore is false, it stops the footer. Otherwise
        // the presenter, if one exists, requests the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (!hasMore) {
                        adapter.stopMore();
                    } else {
                        if (presenter!=null){
                            presenter.loadMoreConversationList(otherUserId);
                        }
                    }
                }
            }
        },200);

    }
}
