/*
 * Shows one book's header (cover, title and author) above a paged list of posts about that book,
 * and lets the user like, collect, share, report, delete or open each post. BookDynamicPresenter
 * fetches pages and answers through setRecommendList, addPraiseResult and deletePraiseResult,
 * while taps on rows come in through the SocialViewHolder click callbacks. A tap stores the row's
 * adapter index and entity in fields, and a later network reply or EventBus event reads them, so
 * each tap handler must set them before its request goes out. One MediaPlayerUtil, shared with the
 * adapter, plays post audio and is stopped when the page is hidden, paused or the playing row
 * scrolls away.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.bookstore.DynamicDeleteEvent;
import com.telvavex.mkyd.ui.desk.presenter.impl.BookDynamicPresenter;
import com.telvavex.mkyd.ui.desk.view.BookDynamicView;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * The fragment is itself the listener for refresh, load-more, share results, club-share picks,
 * report choices, presenter replies and row clicks, so every one of those callbacks works on the
 * same fields declared below.
 */
public class BookDynamicFragment extends LazyFragment implements  SwipeRefreshLayout.OnRefreshListener,
        UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener,
        CommonDialog.CommonCallBackListener,RecyclerArrayAdapter.OnLoadMoreListener,BookDynamicView,SocialViewHolder.DynamicItemClickListener {
    /**
     * Id of the post whose share dialog was opened last. The card-share click and the per-platform
     * share reports read it.
     */
    private String shareDynamicId;
    /**
     * Set by shareClick to "12" for posts whose bigType is "3" and to "5" otherwise. The
     * card-share click compares it with "12" to pick the share screen.
     */
    String shareType;
    private ImageView bookCoverView;
    private TextView bookNameView,bookAuthorView,addDynamicView;
    private EasyRecyclerView dynamicRecyclerView;
    private SocialAdapter socialAdapter;
    private BaseContainerActivity containerActivity;
    private SmartRefreshLayout refreshLayout;
    private BookDynamicPresenter bookDynamicPresenter;
    /**
     * Adapter indexes captured when a row is tapped or an event arrives. updateItemState indexes
     * getAllData() with them, so each one holds an index, not a reference to the item.
     */
    private int dynamicPosition,commentPosition ,collectPosition,deletePosition;
    private LinearLayoutManager layoutManager;
    private CommonDialog reportDialog;//举报的弹出框
    /**
     * typeId identifies the book and is sent twice in every list request. userId is read from
     * SPConfig in initData and passed to the praise tracking calls.
     */
    private String typeId,userId,bookName,author,coverImg,desc;
    /**
     * The row last opened through the menu or the share button. Report, delete, share-success and
     * club-share all read the post id and fields from it.
     */
    private DynamicListResponse.ListEntity selectedEntity;
    private MyShareDialog shareDialog;
    private MediaPlayerUtil mediaPlayer ;
    /**
     * First argument of every list request. This class only ever gives it the value "1".
     */
    private  String  pageNum = "1";
    /**
     * The values go into the arguments bundle so they survive fragment recreation.
     * onCreateViewLazy reads all five back, so the key "coverimg" must match the one read there.
     */
    public static BookDynamicFragment newInstance(String typeId, String bookName, String author, String coverImg, String desc) {
        BookDynamicFragment fragment = new BookDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("bookName", bookName);
        bundle.putString("author", author);
        bundle.putString("coverimg", coverImg);
        bundle.putString("desc", desc);
        fragment.typeId = typeId;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseContainerActivity, or this cast throws. The dialogs, API
        // calls and screen launches all use it as their context.
        containerActivity = (BaseContainerActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPausePlay();
        }
    }
    /**
     * Pauses, then stops, the shared player. The null check matters because the player exists only
     * between onCreateViewLazy and onDestroyViewLazy, and visibility hints can arrive outside that
     * window.
     */
    public  void  onPausePlay(){
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_book_detail_dynamic);
        mediaPlayer = new MediaPlayerUtil();
        bookCoverView = contentView.findViewById(R.id.img_book);
        bookNameView = contentView.findViewById(R.id.t_book_name);
        bookAuthorView = contentView.findViewById(R.id.t_book_author);
        addDynamicView = contentView.findViewById(R.id.t_add_dynamic);
        initRecyclerView(contentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
            bookName = bundle.getString("bookName");
            author = bundle.getString("author");
            coverImg = bundle.getString("coverimg");
            desc = bundle.getString("desc");
        }
        initData();
        // Registered here and unregistered in onDestroyViewLazy, so events are only handled while
        // this view exists.
        EventBus.getDefault().register(this);
        initRefresh(contentView);
        // Report reasons picked in this dialog come back to selectReportPosition.
        reportDialog = new CommonDialog(containerActivity, null);
        reportDialog.setCommentCallBackListener(this);
        // The card option calls the listener set just below. Club entries call
        // shareDialogClickClub, and platform results call the onUMShare methods.
        shareDialog = new MyShareDialog(getActivity(), "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int position) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // Only acts after shareClick has set a post id. Reading-party posts (shareType
                // "12") open a different share screen. The "7" passed with the row position is the
                // same tag onMainEventBus accepts.
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(containerActivity, shareDynamicId, null, "7", dynamicPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(containerActivity, null, "7", dynamicPosition, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        // The publish screen is opened with "dynamic_from_book". onMainDynamicEventBus reloads
        // page one when a DynamicEvent with that message arrives.
        addDynamicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DynamicPublishActivity.startActivity(containerActivity,"1",typeId,typeId,
                        bookName,author,desc,coverImg,"dynamic_from_book",true);
            }
        });
    }
    /**
     * Can be called before the view exists. In that case refreshLayout is null and the call does
     * nothing.
     */
    public void setRefreshEnable(boolean isRefresh){
        if(refreshLayout!=null){
            refreshLayout.setEnableRefresh(isRefresh);
        }
    }
    /**
     * A pull on the SmartRefreshLayout sends the same first-page request as initData.
     * setRecommendList ends the refresh animation whatever result comes back.
     */
    private void initRefresh(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if(bookDynamicPresenter != null){
                    bookDynamicPresenter.requestQueryDynamicOfBookList(pageNum, typeId,typeId,"1");
                }
            }
        });
        refreshLayout.setHeaderHeight(60f);
    }

    private void initData() {
        bookNameView.setText(bookName);
        bookAuthorView.setText(author);
        // Cover, title and author come straight from the bundle values. If one of them was
        // missing, the view gets null.
        GlideImageLoader.loadBookIcon(coverImg,bookCoverView);
        userId = SPConfig.getUserInfo(containerActivity, "userid");
        bookDynamicPresenter = new BookDynamicPresenter(containerActivity);
        // The view is attached before the first request so the presenter has a target for
        // setRecommendList.
        bookDynamicPresenter.attachView(this);
        bookDynamicPresenter.requestQueryDynamicOfBookList(pageNum, typeId,typeId,"1");
    }

    private void initRecyclerView(View view) {
        // The adapter gets this fragment as its row-click listener, the tag "4" and the shared
        // player, so rows and the fragment control the same audio.
        socialAdapter = new SocialAdapter(getActivity(), this, "4",mediaPlayer, null);

        dynamicRecyclerView = view.findViewById(R.id.easyRecyclerview);
        // Only colours the list's own swipe layout. Pull-to-refresh here is handled by the
        // SmartRefreshLayout set up in initRefresh.
        dynamicRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        dynamicRecyclerView.setAdapterWithProgress(socialAdapter);
        dynamicRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks the player only after scrolling settles and only when rows exist, so
                // layout positions are final when pausePlayIfOffscreen reads them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && socialAdapter.getAllData().size() != 0) {
                    pausePlayIfOffscreen();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // When the user reaches the bottom, this footer calls onLoadMore on the fragment.
        socialAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        socialAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // When the "no more" footer is tapped, loading is resumed. Another scroll to the
                // bottom then calls onLoadMore again, which checks isMore before requesting.
                socialAdapter.resumeMore();
            }
        });
        // Tapping the error footer resumes loading, so the next scroll to the
        // bottom retries.
        socialAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                socialAdapter.resumeMore();

            }
        });
        // Kept in a field so pausePlayIfOffscreen can ask it for the visible range.
        layoutManager = new LinearLayoutManager(getActivity());
        dynamicRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stops audio whose row has left the screen. Example: rows 3 to 7 are visible and the player
     * is at position 9. Then 7 < 9, so audio that is playing stops. At position 5 neither test
     * holds and playback continues.
     */
    private void pausePlayIfOffscreen() {
        int firstVisbilePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisbilePosition = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null
                && (firstVisbilePosition > mediaPlayer.getPosition() ||
                lastVisbilePosition < mediaPlayer.getPosition())) {
            if (mediaPlayer.isPlaying()) {
                    onPausePlay();
            }
        }
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int type, boolean more) {
        refreshLayout.finishRefresh();
        isMore=more;
        switch (type) {
            case 1:
                // Clearing before adding makes a refresh replace the rows instead of adding them
                // twice.
                socialAdapter.clear();
                socialAdapter.addAll(list);
                socialAdapter.notifyDataSetChanged();
                break;
            case 2:
                socialAdapter.stopMore();
                dynamicRecyclerView.showEmpty();
                break;
            case 3:
                if (list.size() != 0) {
                    socialAdapter.addAll(list);
                    socialAdapter.notifyDataSetChanged();
                } else {
                    isMore=false;
                    socialAdapter.stopMore();
                }
                break;
            case 4:
                socialAdapter.stopMore();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("7")) {
            if(!TextUtils.isEmpty(event.getDynamicCommentid())){//在详情页添加了评论
                updateItemState(2);
            }else{
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz", "书籍动态点赞成功");
                    dynamicPosition = event.getPosition();
                    updateItemState(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz", "书籍动态取消点赞成功");
                    dynamicPosition = event.getPosition();
                    updateItemState(0);
                } else if (event.getStatus() == 2) {
                    int position = event.getPosition();
                    removeItem(position);
                }else if (event.getStatus() == 3) {
                    collectPosition =  event.getPosition();
                    updateItemState(3);
                }else if (event.getStatus() == 4) {
                    collectPosition =  event.getPosition();

                    updateItemState(4);
                }else if (event.getStatus() == 5) {
                    dynamicPosition = event.getPosition();
                    updateItemState(5);
                }
            }
        }
    }
    private void removeItem(int position) {
        socialAdapter.remove(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent event) {
        if (event.getMsg().equals("dynamic_from_book")) {
            if(bookDynamicPresenter != null){
                bookDynamicPresenter.requestQueryDynamicOfBookList(pageNum, typeId,typeId,"1");
            }
        }
    }


    @Override
    public void addPraiseResult(boolean isSuccess) {
        if (isSuccess) {
            if (dynamicPosition >= 0){
                if(!TextUtils.isEmpty(socialAdapter.getAllData().get(dynamicPosition).clubid)){
                    ReportAddIntegeral.addIntegeral(containerActivity,socialAdapter.getAllData().get(dynamicPosition).clubid,ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,socialAdapter.getAllData().get(dynamicPosition).userid,socialAdapter.getAllData().get(dynamicPosition).dynamicid);
                }
                updateItemState(1);
                ToastUtils.showShort("点赞成功");
                MKYDEventUtilsBySensor.tractBookPraiseEvent(typeId,userId,"1");
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }
    /**
     * Changes the cached entity in place and refreshes just that row. Codes 1 and 0 add or remove
     * a like at dynamicPosition, 2 adds a comment at commentPosition, 3 and 4 set
     * userCollectStatus to "2" or "1" at collectPosition, and 5 adds a share. Example: praisetimes
     * 4 with code 1 becomes 5, and praiseStatus becomes 1.
     */
    private void updateItemState(int type) {
        if (type == 1) {
            socialAdapter.getAllData().get(dynamicPosition).praiseStatus = 1;
            socialAdapter.getAllData().get(dynamicPosition).praisetimes++;
            socialAdapter.notifyItemChanged(dynamicPosition);
        } else if(type == 0){
            socialAdapter.getAllData().get(dynamicPosition).praiseStatus = 0;
            socialAdapter.getAllData().get(dynamicPosition).praisetimes--;
            socialAdapter.notifyItemChanged(dynamicPosition);
        }else if(type == 2){
            socialAdapter.getAllData().get(commentPosition).commenttimes++;
            socialAdapter.notifyItemChanged(commentPosition);
        }else if(type == 3){
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "2";
            socialAdapter.notifyItemChanged(collectPosition);

        }else if(type == 4){
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "1";
            socialAdapter.notifyItemChanged(collectPosition);
        }else if(type == 5){
            socialAdapter.getAllData().get(dynamicPosition).shareNum ++;
            socialAdapter.notifyItemChanged(dynamicPosition);
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updateItemState(0);
            ToastUtils.showShort("取消点赞成功");
            MKYDEventUtilsBySensor.tractBookPraiseEvent(typeId,userId,"0");

        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bookDynamicPresenter != null){
                    bookDynamicPresenter.requestQueryDynamicOfBookList(pageNum, typeId,typeId,"1");
                }
            }
        }, 1000);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    socialAdapter.pauseMore();
                } else {
                    if(!isMore){
                        socialAdapter.stopMore();
                    }else{
                        if (bookDynamicPresenter != null) {
                            bookDynamicPresenter.loadMoreQueryDynamicOfBookList(pageNum, typeId,typeId,"1");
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
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        mediaPlayer.release();
        mediaPlayer = null;
        if(bookDynamicPresenter != null){
            bookDynamicPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity mCurrentItem) {
        if(getActivity()!=null)
            OtherUserInfoActivity.startActivity(getActivity(), mCurrentItem.userid);
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity mCurrentItem) {

    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity mCurrentItem,int position) {
        dynamicPosition = position;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (mCurrentItem.praiseStatus == 1) {
            if("3".equals(mCurrentItem.bigType)){
                bookDynamicPresenter.deletePraise("5", mCurrentItem.dynamicid);
            }else{
                bookDynamicPresenter.deletePraise("1", mCurrentItem.dynamicid);
            }
        } else {
            if("3".equals(mCurrentItem.bigType)){
                bookDynamicPresenter.addPraise("5", mCurrentItem.dynamicid);
            }else{
                bookDynamicPresenter.addPraise("1", mCurrentItem.dynamicid);
            }
        }
    }

    @Override
    public void moreClick(DynamicListResponse.ListEntity mCurrentItem, View view, int position, int type) {
        if (type == -101) {
            collectPosition = position;
            if (mCurrentItem.userCollectStatus.equals("2")) {//已收藏
                ApiUtils.deleteCollect(containerActivity, "2", mCurrentItem.dynamicid, new DefaultObserver<BaseResponse>(containerActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });
            } else {
                ApiUtils.addCollect(containerActivity, "2", mCurrentItem.dynamicid, new DefaultObserver<BaseResponse>(containerActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }
        } else if (type == -100) {
            collectPosition = position;
            selectedEntity = mCurrentItem;


            List<PopupWindowListData> popupWindowListData = new ArrayList<PopupWindowListData>();
            // showDeleteConfirm removes this index after the server confirms the deletion.
            deletePosition =position;
            if (selectedEntity.userid.equals(SPConfig.getUserInfo(containerActivity, "userid"))) {
                popupWindowListData.add(new PopupWindowListData("删除", "101"));
            } else {
                popupWindowListData.add(new PopupWindowListData("举报", "100"));
            }
            if (mCurrentItem.userCollectStatus.equals("2")) {
                popupWindowListData.add(new PopupWindowListData("取消收藏", "109"));

            } else {
                popupWindowListData.add(new PopupWindowListData("收藏", "103"));

            }
            // The menu callback reads selectedEntity, set just above to the same row, so the
            // chosen action applies to the row whose menu was opened.
            PopupWindowUtils.showPopWindow(containerActivity, view, popupWindowListData, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String valueName, String actionCode, String fromType) {
                    PopupWindowUtils.dismiss();
                    if (actionCode.equals("100")) {//举报
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                    } else if (actionCode.equals("103")) {//收藏
                        ApiUtils.addCollect(containerActivity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(containerActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("收藏成功");
                                updateItemState(3);
                            }
                        });

                    }else if (actionCode.equals("109")) {//取消收藏
                        ApiUtils.deleteCollect(containerActivity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(containerActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("取消收藏");
                                updateItemState(4);
                            }
                        });

                    } else if (actionCode.equals("101")) {
                        showDeleteConfirm();
                    }
                }
            });


        }
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity mCurrentItem,int position) {
        UMEventUtils.shareNewsDetails();
        dynamicPosition = position;
        selectedEntity = mCurrentItem;

        if (shareDialog != null) {
            if("3".equals(mCurrentItem.bigType)){
                shareType = "12";
            }else{
                shareType = "5";
            }
            String title = mCurrentItem.dynamicid;
            shareDynamicId = mCurrentItem.dynamicid;
            shareDialog.showDialogWithClub( "5", title);
        }
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity mCurrentItem,int position,boolean isReply,boolean  fromDetail) {
        commentPosition = position;
        if("3".equals(mCurrentItem.bigType)){
            ReadingPartyPostDetailActivity.startActivity(getActivity(), mCurrentItem.dynamicid,"7",position);
        }else{
            DynamicDetailActivity.startActivity(getActivity(), mCurrentItem.dynamicid, position,"7",fromDetail);
        }

    }
    /**
     * 确认删除文章
     */
    private void showDeleteConfirm() {
        PromptDialog dialog = new PromptDialog(containerActivity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteDynamic(containerActivity,
                        SPConfig.getUserInfo(containerActivity, "userid"),
                        SPConfig.getUserInfo(containerActivity, "sessionid"),
                        selectedEntity.dynamicid,"",
                        new DefaultObserver<BaseResponse>(containerActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("删除成功");
                                socialAdapter.remove(deletePosition);
                                EventBus.getDefault().post(new DynamicDeleteEvent());


                            }

                            @Override
                            public void onFail(BaseResponse response) {
                                ToastUtils.showShort("删除失败");
                                super.onFail(response);
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        if(selectedEntity!=null){
            DynamicShareReportUtils.reportDynamicShare(containerActivity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(containerActivity){
                @Override
                public void onSuccess(BaseResponse response) {
                    updateItemState(5);
                }
            });
            if(!TextUtils.isEmpty(selectedEntity.clubid)){
                ReportAddIntegeral.addIntegeral(containerActivity,selectedEntity.clubid,ReportAddIntegeral.TYPE_DYNAMIC_SHARE,SPConfig.getUserInfo(containerActivity, "userid"));
            }
        }

        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(containerActivity, shareDynamicId, "QQ","dynamicShare");

                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(containerActivity, shareDynamicId, "weiBo","dynamicShare");

                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(containerActivity, shareDynamicId, "QQZone","dynamicShare");

                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(containerActivity, shareDynamicId, "weChat","dynamicShare");

                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(containerActivity, shareDynamicId, "moments","dynamicShare");

                break;
        }
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity item) {
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(selectedEntity.audioLink);
        customDynamicInfo.setDynamicid(selectedEntity.dynamicid);
        customDynamicInfo.setImg(selectedEntity.img);
        customDynamicInfo.setNickName(selectedEntity.nickName);
        customDynamicInfo.setPostTitle(selectedEntity.posttitle);
        customDynamicInfo.setPreread(selectedEntity.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(containerActivity));
        customDynamicInfo.setExt("2");
        if(selectedEntity.bigType.equals("3")){//读书会动态
            customDynamicInfo.setType("2");
        }else{
            customDynamicInfo.setType("1");
        }
        LogUtils.i("zjz","data="+new Gson().toJson(customDynamicInfo)+",clubid="+item.getClubid());
        SendCustomMessageUtils.sendCustomMessage(item.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (code != 0) {
                    return;
                }
                DynamicShareReportUtils.reportDynamicShare(containerActivity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(containerActivity){
                    @Override
                    public void onSuccess(BaseResponse response) {
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(containerActivity, item.getClubid(), "4");
                if(!TextUtils.isEmpty(selectedEntity.clubid)){
                    ReportAddIntegeral.addIntegeral(containerActivity,selectedEntity.clubid,ReportAddIntegeral.TYPE_DYNAMIC_SHARE,SPConfig.getUserInfo(containerActivity, "userid"));
                }
            }

        });
    }

    @Override
    public void selectPosition(int position, String valueName) {

    }

    @Override
    public void selectReportPosition(int position, String valueName) {
        if(selectedEntity!=null){
            ApiUtils.report(containerActivity,selectedEntity.dynamicid,selectedEntity.userid,"1","3", Utils.encodeString(valueName), new DefaultObserver<BaseResponse>(containerActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }

        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }
}
