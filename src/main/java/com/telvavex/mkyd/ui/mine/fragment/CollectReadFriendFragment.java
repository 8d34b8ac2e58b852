/*
 * Shows the user's collected reader-friend posts as a full-height paged list with audio playback,
 * pull-to-refresh, paging, praise, share and removal. CollectPresenter fetches pages and reports
 * back through setCollectListOfReadFriend with a type code, and isMore, saved from each reply,
 * gates onLoadMore. DynamicPresenter sends praise changes; its results, like EventBus praise
 * events from the detail screen, land in updatePraiseState at the remembered praisePosition. One
 * MediaPlayerUtil is shared with the adapter: snapping to a card auto-plays the card that is at
 * least 80% on screen, and lifecycle, refresh and removal paths pause it. The presenter is
 * attached in initUI and detached in onDestroyView.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.GravityPagerSnapHelper;
import com.dravitro.baselibrary.widget.GravitySnapHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.CollectPresenter;
import com.telvavex.mkyd.ui.mine.view.CollectView;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendRecyclerAdapter;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendRecyclerViewHolder;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
 * 收藏页面 --》 读友Tab
 */
public class CollectReadFriendFragment extends BaseFragment<CollectPresenter> implements UMShareUtils.UMShareResultCallBack,
        RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, CollectView, FindReadFriendRecyclerViewHolder.OnListItemClickListener {
    private EasyRecyclerView easyRecyclerView;
    private RefreshLayout refreshLayout;
    private FindReadFriendRecyclerAdapter readFriendAdapter;
    /**
     * Created in initRecyclerView and handed to the adapter, so the cards and this fragment drive
     * one player. onDestroy releases it and sets it to null, which is why several callers
     * null-check it.
     */
    private MediaPlayerUtil mediaPlayer;
    private LinearLayoutManager layoutManager;
    /**
     * Made in createPresenter with this fragment as its DynamicView, so add and delete praise
     * results come back to addPraiseResult and deletePraiseResult.
     */
    private DynamicPresenter dynamicPresenter;
    /**
     * Adapter position of the card last picked by autoPlayVisibleItem; onListPlayComplete uses it
     * to find that card again after scrolling.
     */
    private int visiblePosition;
    /**
     * Index among the RecyclerView's current children, not an adapter position, so it goes stale
     * after scrolling; onListPlayComplete finds the card again by visiblePosition instead.
     */
    private int visibleChildIndex;
    /**
     * Index into the adapter's data list, set before each praise request or by a praise event.
     * updatePraiseState reads it only when a result arrives, so it must still point at the card
     * that was praised.
     */
    private int praisePosition;                     //当前点赞的position
    private MyShareDialog shareDialog;
    private boolean loadingMore;                    //是否正在加载更多


    public static CollectReadFriendFragment newInstance() {
        return new CollectReadFriendFragment();
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_focus_book;
    }

    @Override
    protected CollectPresenter createPresenter() {
        // Builds the praise presenter alongside the collect presenter; the returned
        // CollectPresenter only gets its view attached later, in loadCollectList.
        dynamicPresenter = new DynamicPresenter(thisActivity, this);
        return new CollectPresenter(thisActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pausing when the page leaves view keeps audio from playing behind another tab; becoming
        // visible again does not resume it.
        if (!isVisibleToUser){
            //页面隐藏时暂停播放音频
            if (mediaPlayer != null){
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        // Registered in initUI but unregistered in onDestroy, so the subscription stays alive
        // between onDestroyView and onDestroy; a view made again keeps that registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog reports share results back through the UMShare callbacks at the end of this
        // class.
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        // The recycler view, adapter and shared player are set up before the first request, so the
        // adapter exists when setCollectListOfReadFriend fills it.
        initRecyclerView(view);
        initRefreshLayout(view);
        loadCollectList();

    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request starts one second after the pull. Audio is paused first because the
                // reply can replace the cards, and the header is closed by finishRefresh when the
                // reply reaches setCollectListOfReadFriend.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        if (mvpPresenter != null) {
                            mvpPresenter.requestCollectListOfReadFriend();
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * 请求读友收藏数据
     */
    private void loadCollectList() {
        // Attaching here, inside initUI, pairs with detachView in onDestroyView, so a re-created
        // view attaches again before it requests.
        mvpPresenter.attachView(this);
        mvpPresenter.requestCollectListOfReadFriend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only type "10" events are handled, the tag that onListCommentClick passes with the
        // position to FindReadFriendDetailActivity. Status 1 means praised and 0 means unpraised;
        // any other status is ignored. The event's position replaces praisePosition before the
        // list is updated.
        if (event.getType().equals("10")) {           //只处理type=10的事件
            if (event.getStatus() == 1) {
                LogUtils.i("zjz", "收藏读友动态点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "收藏读友动态取消点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(0);
            }
        }
    }

    /**
     * 加载读友动态列表
     */
    private void initRecyclerView(View view) {

        // The adapter receives this fragment as its click listener and the same player that the
        // fragment pauses and releases.
        mediaPlayer = new MediaPlayerUtil();
        layoutManager = new LinearLayoutManager(thisActivity);
        readFriendAdapter = new FindReadFriendRecyclerAdapter(thisActivity, this, "2", mediaPlayer);
        easyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerView.setAdapterWithProgress(readFriendAdapter);
        // The no-network empty view is chosen once, when the list is built; a connection that
        // comes back later does not swap it.
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        easyRecyclerView.setLayoutManager(layoutManager);
        // Pages snap with each card's top aligned. On every page change the current audio stops
        // and autoPlayVisibleItem picks the card now on screen.
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                LogUtils.e("zjz", "onSnap" + position);
            }

            @Override
            public void onPageSelect(int position) {
                LogUtils.e("zjz", "onPageSelect" + position);
                mediaPlayer.pause();
                autoPlayVisibleItem();
            }
        });
        snapHelper.attachToRecyclerView(easyRecyclerView.getRecyclerView());

        //正在加载
        readFriendAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        //没有更多的数据
        readFriendAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the no-more footer is tapped re-arms loading. With
                // isMore false, onLoadMore calls stopMore again, so the no-more footer comes back
                // and loading stays ended.
                readFriendAdapter.resumeMore();
            }
        });

        // The error footer appears when onLoadMore calls pauseMore for lack of network; tapping it
        // retries through resumeMore.
        readFriendAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                readFriendAdapter.resumeMore();
            }
        });

    }

    /**
     * Walks the attached children, not adapter positions, and measures each card's root on screen.
     * The computed visible part is compared against 0.80, so a card at 0.85 plays and one at 0.79
     * is skipped. If more than one card passes, each is played in turn, and the last one checked
     * stays recorded in visiblePosition.
     */
    private void autoPlayVisibleItem() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();

        // 遍历子View，找到最适合播放对象
        for (int i = 0; i < visibleItemCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Holders of any other type are skipped.
            if (easyRecyclerView.getRecyclerView().getChildViewHolder(child) instanceof FindReadFriendRecyclerViewHolder) {
                FindReadFriendRecyclerViewHolder viewHolder = (FindReadFriendRecyclerViewHolder) easyRecyclerView.getRecyclerView().getChildViewHolder(child);

                int[] locationScreen = new int[2];
                viewHolder.ll_root.getLocationOnScreen(locationScreen);
                double visibleHeight = Utils.calculateVisiblePartOfPercent(viewHolder.ll_root.getHeight(), locationScreen[1]);
                if (visibleHeight >= 0.80) { // 可见部分达到80%则播放
                    // Both values are stored because playItem takes the child index, while
                    // onListPlayComplete needs the adapter position, which survives scrolling.
                    visiblePosition = easyRecyclerView.getRecyclerView().getChildAdapterPosition(child);
                    visibleChildIndex = i;
                    playItem(i);
                }
            }
        }
    }

    /**
     * Takes a child index, as handed in by autoPlayVisibleItem or onListPlayComplete, not an
     * adapter position. The shared player is given that same index through onConflict before the
     * holder starts its own playback.
     */
    private void playItem(int position) {
        View child = easyRecyclerView.getRecyclerView().getChildAt(position);
        RecyclerView.ViewHolder holder = easyRecyclerView.getRecyclerView().getChildViewHolder(child);
        if (holder != null && holder instanceof FindReadFriendRecyclerViewHolder) {
            mediaPlayer.onConflict(position);
            FindReadFriendRecyclerViewHolder simpleListItem = (FindReadFriendRecyclerViewHolder) holder;
            simpleListItem.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops and any open share dialog closes whenever the fragment leaves the
        // foreground.
        mediaPlayer.pause();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initUI. The player is released and nulled
        // so that later null-checked calls skip it.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more runs one second late. Without a network, pauseMore shows the error
        // footer, and a tap on it retries. With isMore false, as saved from the last reply,
        // stopMore shows the no-more footer. Otherwise the next page is requested, and its reply
        // arrives as type 3 or 4.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    readFriendAdapter.pauseMore();
                } else {
                    if (!isMore)
                        readFriendAdapter.stopMore();
                    else {

                        if (mvpPresenter != null) {
                            mvpPresenter.loadMoreCollectListOfReadFriend();
                        }
                    }
                }
            }
        }, 1000);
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
    public void setCollectListOfConversation(List<ConversationListResponse.ListEntity> beanList, int type, boolean isMore) {

    }

    @Override
    public void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> beanList, int type, boolean isMore) {

    }

    @Override
    public void setCollectListOfReadFriend(List<ReaderInfo> beanList, int type, boolean isMore) {
        // Handles every result of the collect presenter: type 1 replaces the list, 2 shows the
        // empty view, 3 appends a page and 4 ends paging. isMore is saved first so the next
        // onLoadMore knows whether to request, and finishRefresh runs for every type so the pull
        // header always closes.
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        switch (type) {
            case 1:
                readFriendAdapter.clear();
                readFriendAdapter.addAll(beanList);
                readFriendAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (easyRecyclerView.getSwipeToRefresh().isRefreshing()) {
                    easyRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                easyRecyclerView.showEmpty();
                readFriendAdapter.getAllData().clear();
                break;
            case 3:
                loadingMore = false;
                readFriendAdapter.addAll(beanList);
                break;
            case 4:                                   //滑动到底部暂停加载更多
                readFriendAdapter.stopMore();
                loadingMore = false;
                break;
        }
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> beanList, int type, boolean isMore) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in loadCollectList, which runs again when the view is rebuilt.
        mvpPresenter.detachView();
    }

    /**
     * 点赞
     *
     * @param bean
     */
    @Override
    public void onListPraiseClick(ReaderInfo bean, int position) {
        //保存点赞的position
        praisePosition = position;

        // The position is saved even when a fast double tap drops the request. The card's current
        // isAgree flag picks delete or add, each sent with type "4" and the reader id; the result
        // returns through deletePraiseResult or addPraiseResult.
        if (!DoubleUtils.isFastDoubleClick()) {
            if (bean.isAgree()) {
                dynamicPresenter.deletePraise("4", bean.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", bean.getReadersid(), "");
            }
        }
    }

    @Override
    public void onListCommentClick(ReaderInfo bean, int position) {
        // Passes the position and the "10" tag that onMainEventBus filters on, so praise changes
        // made on the detail screen can be applied to this card.
        FindReadFriendDetailActivity.startActivity(thisActivity, bean.getReadersid(), position, "10");
    }

    @Override
    public void onListShareClick(ReaderInfo bean) {
        if (shareDialog != null) {
            String id = bean.getReadersid();
            // Shares the reader id with "6" as the dialog's type; of the share callbacks, only
            // onUMShareSuccess gives feedback.
            shareDialog.showDialog("6", id);
        }
    }

    @Override
    public void onListPlayComplete() {
        // Replays the card last chosen by autoPlayVisibleItem, if it is still attached.
        RecyclerView recyclerView = easyRecyclerView.getRecyclerView();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(visiblePosition);
        if (holder != null) {
            // indexOfChild turns the attached holder back into the child index that playItem
            // expects. A card that has scrolled out and been recycled returns no holder, and then
            // nothing replays.
            playItem(recyclerView.indexOfChild(holder.itemView));
        }
    }

    @Override
    public void onListHeadClick(ReaderInfo bean) {
        // Tapping one's own avatar does nothing: the stored "userid" is compared with the card's
        // user id.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(bean.getUserid())) {
            OtherUserInfoActivity.startActivity(thisActivity, bean.getUserid());
        }
    }

    @Override
    public void onListMoreClick(final ReaderInfo bean, final int position) {
        // Removal waits for confirmation and then the server's success. The position captured at
        // tap time is then removed from the adapter, after pausing audio in case that card was
        // playing.
        new PromptDialog(thisActivity, "确认删除这条收藏？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteCollect(thisActivity, "3", bean.getReadersid(), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("取消收藏");
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        readFriendAdapter.remove(position);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onListBookDetailClick(ReaderInfo bean) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        // Opens the book's details with its id under the "bookid" extra, the same key
        // FocusBookFragment uses.
        intent.putExtra("bookid", bean.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void addPraiseResult(boolean isSuccess) {
        // A failed request only shows a toast and leaves the card unchanged.
        if (isSuccess) {
            updatePraiseState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updatePraiseState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }


    /**
     * Flips the agree flag and moves the count by one at praisePosition in the data list, then
     * redraws that item. For example, 5 becomes 6 on praise and goes back to 5 on removal. This
     * relies on the data index matching the adapter position. Turning off change animations stops
     * the redraw from cross-fading the card. Values other than 0 and 1 do nothing.
     */
    private void updatePraiseState(int type) {
        if (type == 1) {
            readFriendAdapter.getAllData().get(praisePosition).setAgree(true);
            readFriendAdapter.getAllData().get(praisePosition).setApprovalNum(readFriendAdapter.getAllData().get(praisePosition).getApprovalNum() + 1);
            readFriendAdapter.notifyItemChanged(praisePosition);
            if (easyRecyclerView.getRecyclerView().getItemAnimator() != null) {
                ((SimpleItemAnimator) easyRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else if (type == 0) {
            readFriendAdapter.getAllData().get(praisePosition).setAgree(false);
            readFriendAdapter.getAllData().get(praisePosition).setApprovalNum(readFriendAdapter.getAllData().get(praisePosition).getApprovalNum() - 1);
            readFriendAdapter.notifyItemChanged(praisePosition);
            if (easyRecyclerView.getRecyclerView().getItemAnimator() != null) {
                ((SimpleItemAnimator) easyRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        // Start, error and cancel results are ignored; only success gives feedback.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable err) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }
}
