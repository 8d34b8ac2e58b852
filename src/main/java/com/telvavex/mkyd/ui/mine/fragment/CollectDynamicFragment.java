/*
 * Shows the user's collected dynamics in a paged, pull-to-refresh list and handles the actions on
 * each row. CollectPresenter delivers pages to setCollectListOfDynamic with a type code that
 * decides whether to replace, clear, append or end paging. DynamicPresenter sends likes, and its
 * results come back through addPraiseResult and deletePraiseResult. Row clicks store the row index
 * in position, collectPosition or commentPosition; updateItemState later edits that row in place
 * when a result or a DynamicChangePraiseEvent of type "8" arrives. One MediaPlayerUtil and one
 * BaseRealVisibleUtil are shared with SocialAdapter: playback pauses when its row leaves the
 * screen or the page hides, and exposure data from visible rows is reported in onRealVisible.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.CollectPresenter;
import com.telvavex.mkyd.ui.mine.view.CollectView;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class CollectDynamicFragment extends BaseFragment<CollectPresenter> implements SwipeRefreshLayout.OnRefreshListener, RealVisibleInterface.OnRealVisibleListener,
        UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, SocialViewHolder.DynamicItemClickListener, CollectView {

    /**
     * The EasyRecyclerView wrapper: its inner RecyclerView gets the scroll listener, and its swipe
     * view is stopped by load type 2.
     */
    private EasyRecyclerView recyclerView;
    public static CollectDynamicFragment newInstance() {
        return new CollectDynamicFragment();
    }

    /**
     * Read once in initUI from SPConfig. userId lets headClick skip the viewer's own avatar.
     */
    private String userId, sessionId;

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes row visibility each time the fragment resumes, so exposure is measured again
        // after returning from a detail or share screen.
        calculateRealVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page stops audio and clears visibility tags through onPausePlay. A shown page
        // recomputes visibility 200 ms later on a new main-thread Handler, not at once.
        if (!isVisibleToUser) {
            onPausePlay();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateRealVisible();
                }
            }, 200);
        }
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
    protected void initUI(Bundle savedInstanceState, View view) {
        // The visibility tracker and the player are created before initRecyclerView, because the
        // SocialAdapter constructor takes both.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // Registration is paired with the unregister in onDestroyView. Events then reach
        // onMainEventBus on the main thread.
        EventBus.getDefault().register(this);
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // Handles the card choice in the share dialog. It closes the dialog and then opens a share
        // screen for the last row passed to shareClick. shareType "12" (set for bigType "3") picks
        // the reading-party variant. Both variants get source "8" and the stored position.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int type) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // Nothing opens until shareClick has set shareDynamicId. Before any share tap it
                // is still null.
                if(!TextUtils.isEmpty(shareDynamicId)) {
                    if(shareType.equals("12")){
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, shareDynamicId, null, "8", position);
                    }else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null, "8",position, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        dynamicPresenter = new DynamicPresenter(thisActivity);
        dynamicPresenter.attachView(this);
        mediaPlayer = new MediaPlayerUtil();
        // The list and refresh views must exist before the first request. setCollectListOfDynamic
        // calls finishRefresh and fills socialAdapter.
        initRecyclerView(view);
        initRefreshLayout(view);
        // Sends the first page request as soon as the UI is built. loadData stays empty.
        requestCollectData();

    }

    private RefreshLayout refreshLayout;
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh asks the presenter for the first page again after a 200 ms delay. The
        // presenter null check covers a refresh that fires after the view is torn down.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mvpPresenter!=null){
                            mvpPresenter.requestCollectOfDynamic();
                        }
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }


    /**
     * Attaches this fragment as the CollectView before the request, so the presenter's callbacks
     * can reach setCollectListOfDynamic.
     */
    private void requestCollectData() {
        mvpPresenter.attachView(this);
        mvpPresenter.requestCollectOfDynamic();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent changePraiseEvent) {
        // Only events with type "8" are handled here. That matches the source value this fragment
        // passes to detail and share screens. A non-empty comment id takes precedence over status.
        // Status 1 and 0 set the praise state, 2 removes the row, 3 and 4 set the collect status,
        // and 5 bumps the share count. Each one first copies the event's position into the field
        // that updateItemState reads.
        if (changePraiseEvent.getType().equals("8")) {
            if (!TextUtils.isEmpty(changePraiseEvent.getDynamicCommentid())) {
                // A comment update uses commentPosition recorded in detailClick, not the event's
                // position. The row bumped is the last one whose detail was opened.
                updateItemState(2);
            }else if(changePraiseEvent.getStatus() == 1){
                LogUtils.i("zjz","收藏动态点赞成功");
                position = changePraiseEvent.getPosition();
                updateItemState(1);
            }else if(changePraiseEvent.getStatus() == 0){
                LogUtils.i("zjz","收藏动态取消点赞成功");
                position = changePraiseEvent.getPosition();
                updateItemState(0);
            }else if(changePraiseEvent.getStatus() == 2){
                // Status 2 drops the row from the adapter outright, with no server call from here.
                removeItem(changePraiseEvent.getPosition());
            }else if(changePraiseEvent.getStatus() == 3) {
                collectPosition = changePraiseEvent.getPosition();
                updateItemState(3);
            }else if(changePraiseEvent.getStatus() == 4) {
                collectPosition = changePraiseEvent.getPosition();
                updateItemState(4);
            }else if(changePraiseEvent.getStatus() == 5){
                position = changePraiseEvent.getPosition();
                updateItemState(5);
            }
        }
    }

    /**
     * Removes by adapter index. The index must still be valid, which is not checked here.
     */
    private void removeItem(int removePosition) {
        socialAdapter.remove(removePosition);
    }

    private LinearLayoutManager layoutManager;
    private MediaPlayerUtil mediaPlayer;
    /**
     * The adapter gets the shared player and visibility tracker, so rows can play audio and report
     * what is visible. This fragment is the click listener for each row.
     */
    private void initRecyclerView(View view) {
        socialAdapter = new SocialAdapter(getActivity(), this,"1",mediaPlayer,realVisibleUtil);
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.setBackgroundColor(getResources().getColor(com.dravitro.imsdk.R.color.color_background));
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(socialAdapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work runs only when scrolling settles, not on every pixel. An empty list skips
                // it. The player check runs before the recompute, so an off-screen track stops
                // before the new visible set is measured.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(socialAdapter.getAllData().size()!=0){
                        pauseIfOffScreen();
                        calculateRealVisible();
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The no-network empty view is chosen only once, at creation. A later network change does
        // not swap it.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        // The more-footer calls onLoadMore on this fragment when the end of the list is reached.
        socialAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        socialAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-arms loading, so onLoadMore can fire again.
                // isMore is what prevents repeated requests.
                socialAdapter.resumeMore();
            }
        });

        socialAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms loading too. The next onLoadMore runs its
                // network check again before asking the presenter for more.
                socialAdapter.resumeMore();
            }
        });

        // layoutManager is kept in a field because pauseIfOffScreen reads the first and last
        // visible positions from it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void pauseIfOffScreen() {//当前播放item不在可视区域时暂停
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Pauses only when the player's row lies outside the visible range and audio is playing.
        // Example: with rows 3 to 7 visible and playback at row 9, 3 > 9 is false but 7 < 9 is
        // true, so playback pauses. At row 5 neither test holds and playback continues.
        if (mediaPlayer != null && (first > mediaPlayer.getPosition() || last < mediaPlayer.getPosition())
                && mediaPlayer.isPlaying()) {
            onPausePlay();
        }
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter(thisActivity);
    }

    @Override
    protected void loadData() {

    }

    private DynamicPresenter dynamicPresenter;
    /**
     * Row index for like and share results, also set from events. It is shared by both flows, so a
     * result applies to whichever row was set last.
     */
    private int position;
    /**
     * Row index for collect changes, set in moreClick or from events with status 3 or 4.
     */
    private int collectPosition;
    /**
     * Row whose detail was last opened. A comment event later increments its comment count.
     */
    private int commentPosition;
    @Override
    public void addPraiseResult(boolean result) {
        if (result) {
            // Points are added only for rows with a club id. The call passes the club, the row
            // author's userid and the dynamic id, all read from the row at position.
            if(!TextUtils.isEmpty(socialAdapter.getAllData().get(position).clubid)){
                ReportAddIntegeral.addIntegeral(thisActivity,socialAdapter.getAllData().get(position).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,socialAdapter.getAllData().get(position).userid,socialAdapter.getAllData().get(position).dynamicid);
            }
            // The row changes only after the server confirms. A failed like only shows a toast and
            // leaves the row as it was.
            updateItemState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean result) {
        if (result) {
            // Mirrors addPraiseResult: on success the row at position is unliked locally, with no
            // points call.
            updateItemState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }


    /**
     * Edits the cached row in place and redraws just that item, with no reload. Example: a row
     * with praisetimes 4 becomes 5 with praiseStatus 1 for type 1, or 3 with praiseStatus 0 for
     * type 0. Types 3 and 4 set userCollectStatus to "2" and "1", which moreClick reads to choose
     * its menu entry. The index field must point at an existing row, since get() is not
     * bounds-checked.
     */
    private void updateItemState(int type) {
        if(type == 1){
            socialAdapter.getAllData().get(position).praiseStatus = 1;
            socialAdapter.getAllData().get(position).praisetimes++;
            socialAdapter.notifyItemChanged(position);
        }else if(type == 0){
            socialAdapter.getAllData().get(position).praiseStatus = 0;
            socialAdapter.getAllData().get(position).praisetimes--;
            socialAdapter.notifyItemChanged(position);
        }else if(type == 2) { //更新评论数量
            socialAdapter.getAllData().get(commentPosition).commenttimes++;
            socialAdapter.notifyItemChanged(commentPosition);
        }else if(type == 3) {
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "2";
            socialAdapter.notifyItemChanged(collectPosition);
        }else if(type == 4) {
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "1";
            socialAdapter.notifyItemChanged(collectPosition);
        }else if(type == 5){
            socialAdapter.getAllData().get(position).shareNum++;
            socialAdapter.notifyItemChanged(position);
        }
    }

    private SocialAdapter socialAdapter;
    @Override
    public void onLoadMore() {
        // The check runs 200 ms later on the base class handler. Offline pauses the footer with a
        // toast. If the last page said isMore was false, the footer stops. Only otherwise does it
        // ask for the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    socialAdapter.pauseMore();
                }else{
                    if (!isMore) {
                        socialAdapter.stopMore();

                    } else {
                        if(mvpPresenter!=null){
                            mvpPresenter.loadMoreCollectOfDynamic();
                        }
                    }
                }
            }
        }, 200);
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
    public void setCollectListOfConversation(List<ConversationListResponse.ListEntity> listEntities, int type, boolean isMore) {

    }

    @Override
    public void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> listEntities, int type, boolean isMore) {
        // isMore is stored before the switch, because case 3 may override it and onLoadMore reads
        // it later.
        this.isMore = isMore;
        // Ends the pull-to-refresh animation for every result type, so a failed or empty load does
        // not leave it spinning.
        refreshLayout.finishRefresh();
        switch (type) {
            // Type 1 replaces the whole list with a first page.
            case 1:
                socialAdapter.clear();
                socialAdapter.addAll(listEntities);
                socialAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Type 2 stops the adapter's own swipe spinner and empties the list. No rows are
                // added.
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                socialAdapter.clear();
                break;
            case 3:
                // Type 3 appends a page. An empty page is treated as the end: isMore is forced
                // false and the footer stops, so onLoadMore stops asking.
                if (listEntities.size() != 0) {
                    socialAdapter.addAll(listEntities);
                    socialAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    socialAdapter.stopMore();
                }
                break;
            case 4://下拉加载更多，所有数据已加载完
                socialAdapter.stopMore();
                break;
        }
        // The new rows are measured 200 ms after the list changes, so they are counted for
        // exposure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisible();
            }
        },200);
    }

    @Override
    public void setCollectListOfReadFriend(List<ReaderInfo> readerInfoList, int type, boolean isMore) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and then nulled. onPausePlay and pauseIfOffScreen null-check it,
        // so any later call does nothing.
        mediaPlayer.release();
        mediaPlayer = null;
        mvpPresenter.detachView();
        dynamicPresenter.detachView();
        // Unregisters so that no event reaches a destroyed view. EventBus otherwise still holds
        // this fragment.
        EventBus.getDefault().unregister(this);
        if (thisActivity != null) {
            UMShareAPI.get(thisActivity).release();
        }
        if(realVisibleUtil!=null){
            realVisibleUtil.release();
            realVisibleUtil = null ;
        }
    }

    /**
     * "12" for reading-party rows (bigType "3"), otherwise "5". It is read by the share-dialog
     * card listener set up in initUI.
     */
    String shareType;
    @Override
    public void headClick(DynamicListResponse.ListEntity listEntity) {
        //点击跳转到个人主页
        if (thisActivity != null) {
            // Tapping your own avatar does nothing. Any other author opens that user's profile.
            if (!userId.equals(listEntity.userid)) {
                OtherUserInfoActivity.startActivity(thisActivity, listEntity.userid);
            }
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity listEntity, int position) {
        this.position = position;
        // Repeated fast taps are ignored. A liked row (praiseStatus 1) sends a delete and any
        // other value sends an add. Reading-party rows (bigType "3") use target type "5" and
        // others "1". The result returns through addPraiseResult or deletePraiseResult, using the
        // position stored above.
        if (!DoubleUtils.isFastDoubleClick()) {
            if (listEntity.praiseStatus == 1) {
                if ("3".equals(listEntity.bigType)) {
                    dynamicPresenter.deletePraise("5", listEntity.dynamicid, "");
                } else {
                    dynamicPresenter.deletePraise("1", listEntity.dynamicid, "");
                }
            } else {
                if ("3".equals(listEntity.bigType)) {
                    dynamicPresenter.addPraise("5", listEntity.dynamicid, "");
                } else {
                    dynamicPresenter.addPraise("1", listEntity.dynamicid, "");
                }
            }
        }
    }

    @Override
    public void moreClick(DynamicListResponse.ListEntity listEntity, View view, int position, int clickType) {
        //点击更多选项
        if (clickType == -100) {
            collectPosition = position;
            // The row is captured in fields, so the popup callback and updateItemState act on the
            // row that opened the menu.
            currentEntity = listEntity;
            List<PopupWindowListData> listData = new ArrayList<>();
            // The menu offers one entry: remove from collection when the status is "2", add
            // otherwise. Codes "103" and "109" route the tap in itemClick.
            if(listEntity.userCollectStatus.equals("2")){
                listData.add(new PopupWindowListData("取消收藏", "109"));
            }else{
                listData.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(thisActivity, view, listData, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int index, String label, String code, String extraDatas) {
                    PopupWindowUtils.dismiss();
                    if (code.equals("103")) {
                        ApiUtils.addCollect(thisActivity, "2", currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("收藏成功");
                                // The collect status changes only on a successful response. Type 3
                                // sets it to "2", so the next menu on this row offers removal.
                                updateItemState(3);
                            }
                        });

                    } else if (code.equals("109")) {
                        ApiUtils.deleteCollect(thisActivity, "2", currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("取消收藏");
                                updateItemState(4);
                            }
                        });

                    }
                }
            });

        }
    }


    private MyShareDialog shareDialog;
    private String shareDynamicId;
    @Override
    public void shareClick(DynamicListResponse.ListEntity listEntity, int position) {
        this.position = position;
        // The fields are set only when the dialog exists. currentEntity is needed later by
        // onUMShareSuccess and shareDialogClickClub, and shareDynamicId by the card and channel
        // reports.
        if (shareDialog != null) {
            currentEntity = listEntity;
            if("3".equals(listEntity.bigType)){
                shareType = "12";
            }else{
                shareType = "5";
            }
            String postId = listEntity.dynamicid;
            shareDynamicId = listEntity.dynamicid;
            // Opens the dialog variant that also lists clubs. A club choice calls
            // shareDialogClickClub, and a third-party share returns through the UMShare callbacks.
            shareDialog.showDialogWithClub("5", postId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops audio and closes an open share dialog.
        onPausePlay();
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
    }

    /**
     * Pause and then stop are both called, and the visibility tags are cleared. It is used on
     * pause, on hide and when the playing row scrolls away.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            clearRealVisible();
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity listEntity) {
        // Opens book details with the row's bookid as the "bookid" extra.
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", listEntity.bookid);
        thisActivity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity listEntity, int position, boolean isShowDivide,boolean notifyParent) {
        // Stored so a comment event of type "8" from the opened detail screen increments this
        // row's comment count. Both detail screens get source "8" and the position, and only the
        // non-reading-party screen gets notifyParent.
        commentPosition = position;
        if("3".equals(listEntity.bigType)){
            ReadingPartyPostDetailActivity.startActivity(getActivity(), listEntity.dynamicid, "8", position);
        }else{
            DynamicDetailActivity.startActivity(getActivity(), listEntity.dynamicid, position, "8", notifyParent);
        }
    }

    @Override
    public void onRefresh() {
        // The adapter's swipe refresh waits 1000 ms before reloading the first page, compared with
        // 200 ms for the RefreshLayout path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mvpPresenter!=null){
                    mvpPresenter.requestCollectOfDynamic();
                }
            }
        }, 1000);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        // The share count is bumped only after the share report succeeds. Points are added only
        // when the row has a club id. Both need currentEntity from shareClick.
        if (currentEntity != null) {
            DynamicShareReportUtils.reportDynamicShare(thisActivity,currentEntity.dynamicid,new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    updateItemState(5);
                }
            });
            if(!TextUtils.isEmpty(currentEntity.clubid)){
                ReportAddIntegeral.addIntegeral(thisActivity,currentEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,SPConfig.getUserInfo(thisActivity,"userid"));
            }
        }
        // Maps the platform to a channel label for the share report. Platforms not listed are not
        // reported.
        switch (platform) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "weiBo", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "QQZone", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "moments", "dynamicShare");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> listEntities, int type, boolean isMore) {

    }

    private DynamicListResponse.ListEntity currentEntity;

    @Override
    public void shareDialogClickClub(int type, QueryminejoinclublistResponse.JoinClubListEntity data) {
        // Builds a card message from the row saved in shareClick and sends it as JSON to the
        // chosen club. currentEntity and its bigType must be non-null, or this throws. The message
        // type is "2" for reading-party rows (bigType "3") and "1" otherwise.
        CustomDynamicInfo customInfo = new CustomDynamicInfo();
        customInfo.setAudioLink(currentEntity.audioLink);
        customInfo.setDynamicid(currentEntity.dynamicid);
        customInfo.setImg(currentEntity.img);
        customInfo.setNickName(currentEntity.nickName);
        customInfo.setPostTitle(currentEntity.posttitle);
        customInfo.setPreread(currentEntity.content);
        customInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        customInfo.setExt(String.valueOf("2"));
        if (currentEntity.bigType.equals("3")) {
            customInfo.setType("2");
        } else {
            customInfo.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(customInfo) + ",clubid=" + data.getClubid());
        SendCustomMessageUtils.sendCustomMessage(data.getClubid(), new Gson().toJson(customInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (result != 0) {
                    return;
                }
                // After a successful send it reports the share and bumps the row count, logs the
                // club message, and adds points when the row has a club id, the same as
                // onUMShareSuccess.
                DynamicShareReportUtils.reportDynamicShare(thisActivity,currentEntity.dynamicid,new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, data.getClubid(), "4");
                if(!TextUtils.isEmpty(currentEntity.clubid)){
                    ReportAddIntegeral.addIntegeral(thisActivity,currentEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,SPConfig.getUserInfo(thisActivity,"userid"));
                }
            }
        });

    }
    /**
     * Created in initUI, used by the adapter to collect visible-row data, and nulled in
     * onDestroyView. Every helper null-checks it.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    @Override
    public void onRealVisible(int tag, String reportDatas) {
        LogUtils.e("cpv","collect_dynamic_tag="+reportDatas);
        // Each '|'-separated group is split on commas and merged into paramsMap by
        // Utils.bookAddReportParam. Then one cpv report is sent for each map entry. An empty
        // string reports nothing.
        if(!TextUtils.isEmpty(reportDatas)){
            Map<String, String> paramsMap = new HashMap<String, String>();
            String[] items = reportDatas.split("[|]");
            LogUtils.e("cpv", "上报的组数" + items.length);
            for (int i = 0; i < items.length; i++) {
                String itemStr = items[i];
                String[] params = itemStr.split(",");
                Utils.bookAddReportParam(paramsMap, params);
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    // Each merged value must split into at least three comma-separated parts.
                    // Parts 0 to 2, trimmed by bookParamSubstring, become the report's ext1 to
                    // ext3, and the key becomes ext0.
                    String[] split = entry.getValue().split(",");
                        LogUtils.e("cpv", "开始上报collectDynamic"+"=="+"ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(split[0])+",ext2="+Utils.bookParamSubstring(split[1])+",ext3="+Utils.bookParamSubstring(split[2]));
                        ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(split[0]), Utils.bookParamSubstring(split[1]), Utils.bookParamSubstring(split[2]), null);
                }
            }
        }

    }

    private void clearRealVisible() {
        if(realVisibleUtil!=null){
            realVisibleUtil.clearRealVisibleTag();
        }
    }
    private void calculateRealVisible() {
        if(realVisibleUtil!=null){
            // Visibility is measured against an offset of the status bar height plus 152 dp
            // converted to pixels.
            realVisibleUtil.calculateRealVisible(getStatusBarHeight()+SizeUtils.dp2px(152));
        }
    }
}
