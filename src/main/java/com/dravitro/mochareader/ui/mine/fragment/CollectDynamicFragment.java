/*
 * Shows the current user's collected dynamics in a pull-to-refresh, load-more list and keeps each
 * row's like, comment, share and collect state in step with server calls and events.
 * CollectPresenter fills the list through setCollectListOfDynamic, whose pagenum code decides
 * whether the list is replaced, cleared, appended to or ends paging. DynamicPresenter sends likes
 * and reports back through addPraiseResult and deletePraiseResult. Row taps store the row index in
 * position or commentPosition, which later callbacks and comment events use to update that row in
 * place. One MediaPlayerUtil is shared with the adapter and paused when the page is hidden or
 * paused, or when its playing row scrolls out of view.
 */
package com.dravitro.mochareader.ui.mine.fragment;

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
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailShareActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.SocialAdapter;
import com.dravitro.mochareader.ui.dynamic.presenter.DynamicPresenter;
import com.dravitro.mochareader.ui.dynamic.view.DynamicView;
import com.dravitro.mochareader.ui.dynamic.viewholder.SocialViewHolder;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.presenter.CollectPresenter;
import com.dravitro.mochareader.ui.mine.view.CollectView;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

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

/**
 * 收藏话题
 */
public class CollectDynamicFragment extends BaseFragment<CollectPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        UMShareUtils.UMShareResultCallBack ,MyShareDialog.ShareDialogClickClubListener
        , DynamicView, SocialViewHolder.DynamicItemClickListener, CollectView,RecyclerArrayAdapter.OnLoadMoreListener{

    private EasyRecyclerView easyRecyclerView;
    private RefreshLayout refreshLayout;
    private SocialAdapter socialAdapter;
    private MyShareDialog shareDialog;
    /**
     * Row index of the last like, share or event-driven change; updateDynamicCounts reads it for
     * every type except 2, so it must be set before the matching result arrives.
     */
    private int position;
    /**
     * Row index of the item last opened by detailClick; only updateDynamicCounts(2) reads it, so a
     * comment event updates whichever row was opened most recently.
     */
    private int commentPosition;
    /**
     * 用于动态点赞、取消点赞
     */
    private DynamicPresenter dynamicPresenter;
    /**
     * 当前用户的id
     */
    private String userId;
    /**
     * 当前用户的sessionId
     */
    private String sessionId;
    /**
     * 播放多媒体，包括视屏和语音
     */
    private MediaPlayerUtil mediaPlayer;
    /**
     * Kept so pausePlayIfOffscreen can ask for the first and last visible rows.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Takes no arguments; all state is read in initUI from SPConfig and the presenters.
     */
    public static CollectDynamicFragment newInstance() {
        return new CollectDynamicFragment();
    }

    /**
     * Called when the page is shown or hidden, for example when a pager swipes away from it, so
     * playback stops as soon as the list is no longer visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            onPausePlay();
        }
    }

    /**
     * Pauses and then stops the player; a null check covers calls that come after onDestroyView
     * has cleared it.
     */
    public void onPausePlay(){
        if (mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.stop();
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
        // Registration is paired with the unregister in onDestroyView; without it onMainEventBus
        // never receives detail-page changes.
        EventBus.getDefault().register(this);
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // Handles the dialog's own click types: it closes the dialog, then opens the share page
        // chosen by the shareType that shareClick stored. "12" opens the reading-party page and
        // anything else opens the dynamic page, both tagged "8" with the row position. If no
        // dynamic has been chosen, it does nothing.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int clickType) {
                if(shareDialog != null&&shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                if(!TextUtils.isEmpty(dynamicId)){
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, dynamicId,null,"8", position);
                    } else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null,"8", position, dynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);

        dynamicPresenter = new DynamicPresenter(thisActivity);
        dynamicPresenter.attachView(this);
        // The player must exist before initRecyclerView, because the adapter is built with this
        // same instance; swapping these lines would hand the adapter null.
        mediaPlayer = new MediaPlayerUtil();
        initRecyclerView(view);
        initRefreshLayout(view);
        loadCollectData();
    }

    /**
     * Pulling the RefreshLayout reloads the first page after 200 ms through the presenter;
     * setCollectListOfDynamic later ends the animation with finishRefresh.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.requestCollectOfDynamic();
                        }
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);

    }
    /**
     * Attaches this fragment to mvpPresenter before the first request; onDestroyView detaches it
     * again.
     */
    private void loadCollectData(){
        mvpPresenter.attachView(this);
        mvpPresenter.requestCollectOfDynamic();
    }
    /**
     * Only events tagged "8", the tag this fragment passes when opening detail and share pages,
     * are handled. A non-empty comment id means a comment was added and bumps the row at
     * commentPosition. Otherwise the status picks the change: 1 liked, 0 unliked, 5 shared, each
     * at the event's position, and 2 removes the row. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("8")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updateDynamicCounts(2);
            } else {
                //点赞成功
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz","收藏动态点赞成功");
                    position = event.getPosition();
                    updateDynamicCounts(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz","收藏动态取消点赞成功");
                    position = event.getPosition();
                    updateDynamicCounts(0);
                } else if (event.getStatus() == 2) { //移除该条动态
                    removeItem(event.getPosition());
                } else if(event.getStatus() == 5){ //分享动态成功
                    position = event.getPosition();
                    updateDynamicCounts(5);
                }
            }
        }
    }
    /**
     * Drops the row from the adapter, so rows after it shift up by one.
     */
    private void removeItem(int position) {
        socialAdapter.remove(position);
    }
    private void initRecyclerView(View view){
        // The adapter shares mediaPlayer with this fragment, so the index the player reports
        // matches an adapter row.
        socialAdapter = new SocialAdapter(getActivity(), this,"2",mediaPlayer);
        easyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerView.setAdapterWithProgress(socialAdapter);
        easyRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops and the list has data, so the visible-range check
                // is not repeated on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && socialAdapter.getAllData().size() != 0) {
                    pausePlayIfOffscreen();
                }

            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        // The no-network empty view is chosen only once, when the list is built; a connection lost
        // later does not change it.
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(R.layout.view_no_net);
        }
        socialAdapter.setMore(R.layout.view_more, (RecyclerArrayAdapter.OnLoadMoreListener) this);
        // When the no-more footer is tapped, loading resumes so the footer can be hit again later.
        socialAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                socialAdapter.resumeMore();
            }
        });
        // Tapping the error footer resumes loading, so onLoadMore runs again.
        socialAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                socialAdapter.resumeMore();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        easyRecyclerView.setLayoutManager(layoutManager);
    }
    /**
     * 当列表不再当前页码的时候停止播放
     */
    private void pausePlayIfOffscreen(){
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if(mediaPlayer!=null){
            if ((first>mediaPlayer.getPosition() || last<mediaPlayer.getPosition() )&& mediaPlayer.isPlaying()){
                onPausePlay();
            }
        }

    }
    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter(thisActivity);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void addPraiseResult(boolean isSuccess) {
        if (isSuccess) {
            if (!TextUtils.isEmpty(socialAdapter.getAllData().get(position).clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, socialAdapter.getAllData().get(position).clubid,
                        ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, socialAdapter.getAllData().get(position).userid, socialAdapter.getAllData().get(position).dynamicid);
            }
            updateDynamicCounts(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updateDynamicCounts(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }
    /**
     * 1、点赞；0、取消点赞；2、评论；5、分享
     * @param type
     */
    private void updateDynamicCounts(int type) {
        if (type == 1) {
            socialAdapter.getAllData().get(position).praiseStatus = 1;
            socialAdapter.getAllData().get(position).praisetimes = socialAdapter.getAllData().get(position).praisetimes + 1;
            socialAdapter.notifyItemChanged(position);
        } else if (type == 0) {
            socialAdapter.getAllData().get(position).praiseStatus = 0;
            socialAdapter.getAllData().get(position).praisetimes = socialAdapter.getAllData().get(position).praisetimes - 1;
            socialAdapter.notifyItemChanged(position);
        } else if (type == 2) {
            socialAdapter.getAllData().get(commentPosition).commenttimes = socialAdapter.getAllData().get(commentPosition).commenttimes + 1;
            socialAdapter.notifyItemChanged(commentPosition);
        } else if(type==5){
            socialAdapter.getAllData().get(position).shareNum = socialAdapter.getAllData().get(position).shareNum +1;
            socialAdapter.notifyItemChanged(position);
        }
    }
    /**
     * After 200 ms, being offline shows a toast and pauses paging so it can resume later. A false
     * isMore stops paging for good; otherwise the next page is requested.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    socialAdapter.pauseMore();
                } else if (!isMore) {
                    socialAdapter.stopMore();
                } else {
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMoreCollectOfDynamic();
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

    /**
     * Of the CollectView list callbacks, only setCollectListOfDynamic acts here; the conversation
     * and reader-friend callbacks do nothing.
     */
    @Override
    public void setCollectListOfConversation(List<ConversationListResponse.ListEntity> listEntityList, int pagenum, boolean isMore) {

    }

    @Override
    public void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> listEntityList, int pagenum, boolean isMore) {
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        switch (pagenum) {
            case 1:
                socialAdapter.clear();
                socialAdapter.addAll(listEntityList);
                socialAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (easyRecyclerView.getSwipeToRefresh().isRefreshing()) {
                    easyRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                socialAdapter.clear();
                break;
            case 3:
                if (listEntityList.size() != 0) {
                    socialAdapter.addAll(listEntityList);
                    socialAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    socialAdapter.stopMore();
                }
                break;
            case 4:
                socialAdapter.stopMore();
                break;

        }
    }

    @Override
    public void setCollectListOfReadFriend(List<ReaderInfo> list, int pagenum, boolean isMore) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaPlayer.release();
        mediaPlayer = null;
        mvpPresenter.detachView();
        dynamicPresenter.detachView();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(thisActivity).release();
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity listEntity) {
        if(thisActivity!=null &&!userId.equals(listEntity.userid)){
            OtherUserInfoActivity2.startActivity(thisActivity, listEntity.userid);
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity listEntity, int position) {
        this.position = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (listEntity.praiseStatus == 1) {
                if("3".equals(listEntity.bigType)){
                    dynamicPresenter.deletePraise("5", listEntity.dynamicid,"");
                }else{
                    dynamicPresenter.deletePraise("1", listEntity.dynamicid,"");
                }
            } else {
                if("3".equals(listEntity.bigType)){
                    dynamicPresenter.addPraise("5", listEntity.dynamicid,"");
                }else{
                dynamicPresenter.addPraise("1", listEntity.dynamicid,"");
                }
            }
        }
    }

    @Override
    public void moreClick(DynamicListResponse.ListEntity listEntity, View view, int position, int clickType) {
        if(listEntity.userCollectStatus.equals("2")){
            ApiUtils.deleteCollect(thisActivity, "2", listEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("取消收藏");
                    listEntity.userCollectStatus = "1";
                    socialAdapter.notifyItemChanged(position);
                }
            });
        }else{
            ApiUtils.addCollect(thisActivity, "2", listEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("收藏成功");
                    listEntity.userCollectStatus = "2";
                    socialAdapter.notifyItemChanged(position);
                }
            });
        }

    }

    @Override
    public void imgClick(List<LocalMedia> listEntities, String path, int position) {
        PicturePreviewActivity.startActivity(thisActivity,position,listEntities);
    }

    /**
     * Set by shareClick to "12" for items with bigType "3" and "5" otherwise; the dialog click
     * listener uses it to choose the share page.
     */
    String shareType;
    private String dynamicId;
    @Override
    public void shareClick(DynamicListResponse.ListEntity listEntity, int position) {
        this.position = position;
        if(shareDialog!=null){
        sharedEntity =  listEntity;
        if("3".equals(listEntity.bigType)){
            shareType = "12";
        }else{
        shareType = "5";
        }
        dynamicId = listEntity.dynamicid;
        shareDialog.showDialogWithClub("5", listEntity.dynamicid);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        onPausePlay();
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
    }
    @Override
    public void bookClick(DynamicListResponse.ListEntity listEntity) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", listEntity.bookid);
        thisActivity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity listEntity,int position, boolean isShowKeyboard,boolean isHot) {
        this.commentPosition = position;
        if("3".equals(listEntity.bigType)){ //跳转到书评详情
            ReadingPartyPostDetailActivity.startActivity(getActivity(), listEntity.dynamicid,"8",position);
        }else{
            DynamicDetailActivity.startActivity(getActivity(), listEntity.dynamicid, position,"8",isHot);

        }
    }
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestCollectOfDynamic();
                }
            }
        }, 1000);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    /**
     * The item chosen in shareClick; the share-success and club-share callbacks read its fields,
     * so a share must start from shareClick.
     */
    private DynamicListResponse.ListEntity sharedEntity;
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");

        if(sharedEntity!=null){
            DynamicShareReportUtils.reportDynamicShare(thisActivity, sharedEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    updateDynamicCounts(5);

                }
            });
            if (!TextUtils.isEmpty(sharedEntity.clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, sharedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity,"userid"));
            }
        }
        switch (platform){
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,dynamicId,"weChat","dynamicShare");
                break;
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,dynamicId,"QQ","dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,dynamicId,"QQZone","dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,dynamicId,"moments","dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,dynamicId,"weiBo","dynamicShare");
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
    public void setRecommendList(List<DynamicListResponse.ListEntity> rankEntityList, int pagenum, boolean isMore) {

    }
    @Override
    public void shareDialogClickClub(int type, QueryminejoinclublistResponse.JoinClubListEntity listEntity) {
        CustomDynamicInfo data =new CustomDynamicInfo();
        data.setAudioLink(sharedEntity.audioLink);
        data.setDynamicid(sharedEntity.dynamicid);
        data.setImg(sharedEntity.img);
        data.setNickName(sharedEntity.nickName);
        data.setPostTitle(sharedEntity.posttitle);
        data.setPreread(sharedEntity.content);
        data.setVersion(AppVersionUtils.getVerName(thisActivity));
        // The ext value is always the string "2", whatever the item type.
        data.setExt(String.valueOf("2"));
        /**
         * 1：动态；2：书评
         */

        if(sharedEntity.bigType.equals("3")){
            data.setType("2");
        }else{
            data.setType("1");
        }

        LogUtils.i("zjz","data="+new Gson().toJson(data)+",clubid="+listEntity.getClubid());
        SendCustomMessageUtils.sendCustomMessage(listEntity.getClubid(), new Gson().toJson(data), "2", new SendCustomMessageUtils.SendMessageListener() {

            @Override
            public void sendMessageResult(int isSuccess) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (isSuccess != 0) {
                    return;
                }
                DynamicShareReportUtils.reportDynamicShare(thisActivity, sharedEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        updateDynamicCounts(5);

                    }
                });

                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, listEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(sharedEntity.clubid)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, sharedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
                }
            }
        });
    }
}
