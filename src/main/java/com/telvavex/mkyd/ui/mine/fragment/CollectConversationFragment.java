/*
 * Lists the conversations the user has collected, with pull-to-refresh, paging and in-place row
 * updates. initUI registers for EventBus, reads the stored user id and session id, builds the list
 * and asks CollectPresenter for the first page. The presenter answers through
 * setCollectListOfConversation with an int code and the isMore flag that onLoadMore checks. Row
 * callbacks toggle the collect state through ApiUtils, open another user's profile, or open the
 * conversation detail tagged "collect". A CreateMessageEvent with that same tag inserts a new
 * comment into the row locally. The EventBus registration ends in onDestroy, and the presenter is
 * detached in onDestroyView.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.activity.ConversationDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.ConversationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.CollectPresenter;
import com.telvavex.mkyd.ui.mine.view.CollectView;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @description 收藏
 */

public class CollectConversationFragment extends BaseFragment<CollectPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, CollectView, ConversationViewHolder.ConversationClickListener {

    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;
    private ConversationAdapter adapter;
    private String userId;
    private String sessionId;

    /**
     * No arguments are needed; the user id and session id come from stored user info when the UI
     * is built.
     */
    public static CollectConversationFragment newInstance() {
        return new CollectConversationFragment();
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        // Reuses the focus-book layout, which supplies the refreshLayout and easyRecyclerview ids
        // used below.
        return R.layout.fragment_focus_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        // Registered here and unregistered in onDestroy. If initUI runs twice without a destroy in
        // between, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both values are re-read each time initUI runs, so they reflect the user info saved at
        // that moment.
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        initRecyclerView(view);
        initRefreshLayout(view);
        loadCollectList();
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 1000 ms, then reloads the first page; setCollectListOfConversation calls
                // finishRefresh to close the header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.requestCollectOfConversation();
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CreateMessageEvent createMessageEvent) {
        // getType() must be non-null because equals is called on it. Events of another type, or
        // with empty content, are ignored.
        if (createMessageEvent.getType().equals("collect")) {
            if (!TextUtils.isEmpty(createMessageEvent.getContent())) {
                LogUtils.i("zjz", "评论成功");
                addComment(createMessageEvent.getPosition(), createMessageEvent.getContent());
            }
        }
    }

    private void loadCollectList() {
        // Attaches on every initUI; onDestroyView detaches, so a rebuilt view attaches again here.
        mvpPresenter.attachView(this);
        mvpPresenter.requestCollectOfConversation();
    }

    private void initRecyclerView(View view) {
        // This fragment is passed as the row click listener, so itemMoreClick, itemHeadClick and
        // itemCommentClick below receive the row taps.
        adapter = new ConversationAdapter(getActivity(), this,"2");
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen only once, when the list is created.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onLoadMore() {
        // handler and isMore are inherited. After 1000 ms there are three outcomes. With no
        // network, a toast shows and load-more pauses. If isMore is false, the footer switches to
        // no-more. Otherwise the next page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (!isMore) {
                        adapter.stopMore();
                    } else {
                        if (null != mvpPresenter) {
                            mvpPresenter.loadMoreCollectOfConversation();
                        }
                    }

                }
            }
        }, 1000);
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter(thisActivity);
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
    public void setCollectListOfConversation(List<ConversationListResponse.ListEntity> list, int type, boolean isMore) {
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        switch (type) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                if (recyclerView.getSwipeToRefresh().isRefreshing())
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    /**
     * 添加评论内容
     *
     * @param position
     * @param content
     */
    private void addComment(int position, String content) {
        // position must be a valid index into the adapter data, and that row's comment list must
        // be non-null. The new comment carries the current user's stored nickname, avatar and id
        // with the current time, and goes to index 0 so it shows first. For example, a row at
        // position 2 with commenttimes 5 becomes 6, and its previous first comment moves to index
        // 1.
        ConversationListResponse.ListEntity.CommentEntity commentEntity = new ConversationListResponse.ListEntity.CommentEntity();
        commentEntity.content = content;
        commentEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        commentEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
        commentEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
        commentEntity.creatdate = TimeUtils.getNowString();
        adapter.getAllData().get(position).commenttimes++;
        adapter.getAllData().get(position).comment.add(0, commentEntity);
        adapter.notifyItemChanged(position);
    }

    /**
     * Only conversation results are shown here; this and the read-friend callback leave the list
     * untouched.
     */
    @Override
    public void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> list, int type, boolean isMore) {

    }

    @Override
    public void setCollectListOfReadFriend(List<ReaderInfo> list, int type, boolean isMore) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in loadCollectList, which runs again if initUI rebuilds the view.
        mvpPresenter.detachView();
    }

    @Override
    public void itemMoreClick(final ConversationListResponse.ListEntity data, final int position, View view) {
        // The current isCollection flag picks remove or add. The local flag and the row change
        // only in onSuccess, so a call that does not succeed leaves the row as it was. position is
        // captured at tap time, so the row refreshed is whatever sits at that index when the
        // response arrives.
        if (data.isCollection()) {
            ApiUtils.deleteCollect(thisActivity, "1", data.talkid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("取消收藏");
                    data.setCollection(false);
                    adapter.notifyItemChanged(position);
                }
            });
        } else {
            ApiUtils.addCollect(thisActivity, "1", data.talkid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("收藏成功");
                    data.setCollection(true);
                    adapter.notifyItemChanged(position);
                }
            });
        }

    }

    @Override
    public void itemHeadClick(ConversationListResponse.ListEntity data) {
        // Opens the profile only for someone else's conversation; tapping your own head does
        // nothing. The stored userid must be non-null because equals is called on it.
        if (null != thisActivity && !SPConfig.getUserInfo(thisActivity, "userid").equals(data.talkUserid)) {
            OtherUserInfoActivity.startActivity(thisActivity, data.talkUserid);
        }
    }

    @Override
    public void itemCommentClick(boolean isReply, ConversationListResponse.ListEntity data, int position) {
        // Passes the row position and the tag "collect", which is the event type onMainEventBus
        // accepts before calling addComment with that position.
        ConversationDetailActivity.startActivity(thisActivity, data.talkid, position, "collect");
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh on the recycler view reloads the first page after the same 1000 ms
        // delay as the header.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestCollectOfConversation();
                }
            }
        }, 1000);
    }
}
