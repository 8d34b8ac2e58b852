/*
 * Shows the dynamics feed for one book in a lazily built fragment and lets the user refresh, page,
 * like, collect, share, report and delete posts. BookDynamicPresenter loads pages and answers
 * through setRecommendList, which fills or extends SocialAdapter, while row taps come back through
 * the SocialViewHolder.DynamicItemClickListener methods. Position fields remember which row an
 * action started from, so later network results and EventBus events sent from detail screens can
 * patch that row through updateItemState. One MediaPlayerUtil is shared with the adapter and
 * stopped when the fragment is hidden or paused, or when the playing row scrolls off screen.
 * EventBus registration in onCreateViewLazy is undone in onDestroyViewLazy.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.bookstore.DynamicDeleteEvent;
import com.dravitro.mochareader.ui.desk.presenter.impl.BookDynamicPresenter;
import com.dravitro.mochareader.ui.desk.view.BookDynamicView;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailShareActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicPublishActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.SocialAdapter;
import com.dravitro.mochareader.ui.dynamic.viewholder.SocialViewHolder;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.dravitro.mochareader.widget.dialog.Complete;
import com.dravitro.mochareader.widget.dialog.PromptDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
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
 * Acts as the presenter's view, the row click listener, the load-more listener and the callback
 * target of both dialogs, so most results from other objects land on methods of this one class.
 */
public class BookDynamicFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener,
        CommonDialog.CommonCallBackListener, BookDynamicView, SocialViewHolder.DynamicItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener {


    private EasyRecyclerView recyclerView;
    private SocialAdapter adapter;
    private BaseActivity activity;
    private CommonDialog reportDialog;
    private MyShareDialog shareDialog;
    /**
     * Row picked from the more menu or the share button; read later by report, delete, share
     * success and club share, so it must be set before those dialogs are shown.
     */
    private DynamicListResponse.ListEntity selectedEntity;
    private String userId;
    /**
     * Row opened in a detail screen; a later praise event that carries a comment id bumps the
     * comment count of this row.
     */
    private int detailPosition;
    private String bookName;
    private String author;
    private String desc;
    private String coverImg;
    /**
     * Set by likeClick, shareClick and praise events, and used as the adapter index for like and
     * share count updates.
     */
    private int selectedPosition;//当前点击的item
    private LinearLayoutManager layoutManager;
    private RelativeLayout createLayout;
    /**
     * Set when collecting is toggled, so updateItemState(3) or (4) marks the right row.
     */
    private int morePosition;//点击更多item
    private SmartRefreshLayout refreshLayout;
    /**
     * Passed unchanged to both the first-page and load-more requests; this class never changes it.
     */
    private String page = "1";
    private String typeId;
    private BookDynamicPresenter presenter;
    /**
     * Row whose removal follows a confirmed delete in showDeleteDialog.
     */
    private int deletePosition;
    /**
     * Exists only between onCreateViewLazy and onDestroyViewLazy; code that touches it outside
     * that span checks for null.
     */
    private MediaPlayerUtil mediaPlayer;
    /**
     * Set in shareClick; the share card button does nothing while it is empty.
     */
    private String shareDynamicId;
    /**
     * Set in shareClick to "12" when bigType is "3" and to "5" otherwise; the share card click
     * uses "12" to pick the reading party share screen.
     */
    String dynamicType;

    public BookDynamicFragment() {
    }

    /**
     * Puts every value in the arguments bundle, which onCreateViewLazy reads back; typeId is also
     * set directly so it is available before the view is created. The key "coverimg" must match
     * the key read later.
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

    /**
     * Keeps the host as a BaseActivity for the dialogs, API calls and screen launches; any other
     * host activity makes this cast throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }



    /**
     * Stops audio as soon as the fragment is marked not visible to the user; becoming visible
     * starts nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
           onPausePlay();
        }
    }

    /**
     * Pauses and then stops the shared player; the null check covers calls that come before the
     * view is created or after it is destroyed.
     */
    public void onPausePlay(){
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_book_detail_dynamic);
        // The player must exist before initRecyclerView, because the adapter receives it in its
        // constructor.
        mediaPlayer =new MediaPlayerUtil();
        createLayout=(RelativeLayout)contentView.findViewById(R.id.rl_create);
        TextView textView=(TextView)contentView.findViewById(R.id.text);
        textView.setText("发一条新动态...");
        initRecyclerView(contentView);
        // Arguments are read before initData, whose first request needs typeId.
        Bundle bundle=getArguments();
        if(bundle!=null) {
            typeId = bundle.getString("typeId");
            bookName = bundle.getString("bookName");
            author = bundle.getString("author");
            coverImg = bundle.getString("coverimg");
            desc = bundle.getString("desc");
        }
        initData();
        EventBus.getDefault().register(this);
        initRefreshLayout(contentView);
        // Report reasons chosen in this dialog come back through selectReportPosition.
        reportDialog = new CommonDialog(activity, null);
        reportDialog.setCommentCallBackListener(this);
        shareDialog = new MyShareDialog(getActivity(), "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // Tapping the card option closes the share dialog and opens a share card screen for the
        // dynamic chosen in shareClick, passing "7" (the type value onMainEventBus accepts) and
        // the row position.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int layerType) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    if (dynamicType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(activity, shareDynamicId, null, "7", selectedPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(activity, null, "7", selectedPosition, shareDynamicId);
                    }
                }
            }
        });

        shareDialog.setShareDialogClickClubListener(this);
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen with the book's details and the tag
                // "dynamic_from_book"; a DynamicEvent with that same message makes
                // onMainDynamicEventBus reload the list.
                DynamicPublishActivity.startActivity(activity, "2", SPConfig.getUserInfo(activity, "userid"), typeId, bookName, author, desc, coverImg, "dynamic_from_book", true);

            }
        });

    }

    /**
     * Does nothing until the lazy view has built the refresh layout.
     */
    public void setRefreshEnable(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    /**
     * Pull to refresh reloads the first page through the presenter, whose answer arrives in
     * setRecommendList, where finishRefresh ends the spinner.
     */
    private void initRefreshLayout(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.requestQueryDynamicOfBookList(page,typeId,typeId);
                }

            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Caches the user id for the praise analytics calls and attaches this view to the presenter
     * before the first request, so the presenter's answer has a view to reach.
     */
    private void initData() {
        userId = SPConfig.getUserInfo(activity, "userid");
        presenter = new BookDynamicPresenter(activity);
        presenter.attachView(this);
        presenter.requestQueryDynamicOfBookList(page,typeId,typeId);

    }

    /**
     * Builds the adapter with the shared player, then wires the footer states: a more footer that
     * calls onLoadMore, and no-more and error footers that resume loading when tapped.
     */
    private void initRecyclerView(View view) {
        adapter = new SocialAdapter(getActivity(), this, mediaPlayer);
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state 0 is RecyclerView's idle state; the offscreen check runs only once
                // scrolling stops and only when the list holds rows.
                if (newState == 0 && adapter.getAllData().size() != 0) {
                    pauseOffscreenPlay();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // When the more footer comes into view, onLoadMore runs and decides whether to fetch, stop
        // or pause.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Re-arms the footer each time the "no more" view is tapped, so a later onLoadMore
                // can still fire and check isMore again.
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms loading so the next onLoadMore can try again.
                adapter.resumeMore();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stops audio only when the playing row lies outside the visible range. Example: rows 3 to 7
     * are visible and the player holds position 9; since 7 is less than 9 the sound stops, while a
     * player at position 5 keeps playing.
     */
    private void pauseOffscreenPlay() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null && (firstVisiblePosition > mediaPlayer.getPosition() || lastVisiblePosition < mediaPlayer.getPosition())) {
            if (mediaPlayer.isPlaying()) {
                onPausePlay();
            }

        }
    }
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> listEntity, int loadType, boolean hasMore) {
        refreshLayout.finishRefresh();
        isMore=hasMore;
        switch (loadType) {
            case 1:
                adapter.clear();
                adapter.addAll(listEntity);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.stopMore();
                recyclerView.showEmpty();
                break;
            case 3:
                if (listEntity.size() != 0) {
                    adapter.addAll(listEntity);
                    adapter.notifyDataSetChanged();
                } else {
                    isMore=false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    /**
     * 点赞，取消点赞，删除当前item，更新动态评论数，更多-收藏，更多-取消收藏，分享数 item变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events with type "7" are handled. An event carrying a comment id bumps the comment
        // count of detailPosition; otherwise status 1 and 0 update praise, 2 removes the row, 3
        // marks it collected, 4 marks it uncollected and 5 bumps the share count. Each branch
        // first stores the event's position in the field that updateItemState reads.
        if (event.getType().equals("7")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updateItemState(2);
            } else {
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz", "书籍动态点赞成功");
                    selectedPosition = event.getPosition();
                    updateItemState(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz", "书籍动态取消点赞成功");
                    selectedPosition = event.getPosition();
                    updateItemState(0);
                }
                else if (event.getStatus() == 2) {
                    removeItem(event.getPosition());
                } else if (event.getStatus() == 3) {
                    morePosition = event.getPosition();
                    updateItemState(3);
                } else if (event.getStatus() == 4) {
                    morePosition = event.getPosition();
                    updateItemState(4);
                } else if (event.getStatus() == 5) {
                    selectedPosition = event.getPosition();
                    updateItemState(5);
                }
            }
        }
    }

    /**
     * Removes by adapter index, so the position must still point at the same row.
     */
    private void removeItem(int position) {
        adapter.remove(position);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent eventBus) {
        // Only the message sent by the publish screen opened from this fragment triggers a reload
        // of the first page.
        if (eventBus.getMsg().equals("dynamic_from_book")) {
            if (presenter != null) {
                presenter.requestQueryDynamicOfBookList(page, typeId, typeId);
            }
        }
    }

    @Override
    public void addPraiseResult(boolean isAdd) {
        if (isAdd) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(selectedPosition).clubid)) {
                ReportAddIntegeral.addIntegeral(activity, adapter.getAllData().get(selectedPosition).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, adapter.getAllData().get(selectedPosition).userid, adapter.getAllData().get(selectedPosition).dynamicid);
            }
            updateItemState(1);
            ToastUtils.showShort("点赞成功");
            MKYDEventUtilsBySensor.tractBookPraiseEvent(typeId, userId, "1");
        } else {
            ToastUtils.showShort("点赞失败");
        }

    }

    /*
           更新列表项状态：点赞、评论数、收藏、分享数

           */
    private void updateItemState(int type) {
        // Applies a local change to one row and redraws only that row. Type 1 sets praiseStatus to
        // 1 and raises praisetimes (10 becomes 11), type 0 does the reverse, type 2 raises
        // commenttimes at detailPosition, types 3 and 4 set userCollectStatus to "2" and "1" at
        // morePosition, and type 5 raises shareNum at selectedPosition.
        if (type == 1) {//点赞成功更新
            adapter.getAllData().get(selectedPosition).praiseStatus = 1;
            adapter.getAllData().get(selectedPosition).praisetimes++;
            adapter.notifyItemChanged(selectedPosition);
        } else if (type == 0) {//取消点赞更新
            adapter.getAllData().get(selectedPosition).praiseStatus = 0;
            adapter.getAllData().get(selectedPosition).praisetimes--;
            adapter.notifyItemChanged(selectedPosition);
        } else if (type == 2) {
            adapter.getAllData().get(detailPosition).commenttimes++;
            adapter.notifyItemChanged(detailPosition);
        } else if (type == 3) {
            adapter.getAllData().get(morePosition).userCollectStatus = "2";
            adapter.notifyItemChanged(morePosition);
        } else if (type == 4) {
            adapter.getAllData().get(morePosition).userCollectStatus = "1";
            adapter.notifyItemChanged(morePosition);
        } else if (type == 5) {//更新分享数
            adapter.getAllData().get(selectedPosition).shareNum++;
            adapter.notifyItemChanged(selectedPosition);
        }
    }


    /**
     * Mirror of addPraiseResult: on success it lowers the count of the row at selectedPosition and
     * sends the praise event with "0".
     */
    @Override
    public void deletePraiseResult(boolean isDelete) {
        if (isDelete) {
            updateItemState(0);
            ToastUtils.showShort("取消点赞成功");
            MKYDEventUtilsBySensor.tractBookPraiseEvent(typeId, userId, "0");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Reloads the first page after a 1000 ms delay posted on the fragment's handler.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.requestQueryDynamicOfBookList(page, typeId, typeId);
                }
            }
        }, 1000);

    }

    /**
     * Stops audio and closes any open share dialog when the fragment pauses, so neither outlives
     * the visible page.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * After a 1000 ms delay: with no network it shows a toast and pauses the footer so a tap can
     * resume it; when isMore is false it stops the footer; otherwise it asks the presenter for the
     * next page.
     */
    @Override
    public void onLoadMore() {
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
                        if (presenter != null) {
                            presenter.loadMoreQueryDynamicOfBookList(page, typeId, typeId);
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

    /**
     * Releases the player and nulls the field so later onPausePlay calls skip it, detaches the
     * presenter so late answers do not reach this view, and unregisters from EventBus to match
     * onCreateViewLazy.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        mediaPlayer.release();
        mediaPlayer = null;
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the poster's profile only while the fragment is attached to an activity.
     */
    @Override
    public void headClick(DynamicListResponse.ListEntity listEntity) {
        if (this.getActivity() != null) {
            OtherUserInfoActivity2.startActivity(getActivity(), listEntity.userid);
        }
    }

    /**
     * Stores the position before the fast double click check, so a rejected second tap still
     * leaves it pointing at this row. A row whose praiseStatus is 1 is unliked, any other is
     * liked, and the presenter gets "5" for bigType "3" and "1" otherwise.
     */
    @Override
    public void likeClick(DynamicListResponse.ListEntity listEntity, int position) {
        selectedPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (listEntity.praiseStatus == 1) {
                if ("3".equals(listEntity.bigType)) {
                    presenter.deletePraise("5", listEntity.dynamicid);
                } else {
                    presenter.deletePraise("1", listEntity.dynamicid);
                }
            } else {
                if ("3".equals(listEntity.bigType)) {
                    presenter.addPraise("5", listEntity.dynamicid);
                } else {
                    presenter.addPraise("1", listEntity.dynamicid);
                }
            }
        }
    }

    /**
     * Item view type -101 toggles collecting for the row; -100 opens a popup offering delete for
     * the user's own post or report for someone else's.
     */
    @Override
    public void moreClick(DynamicListResponse.ListEntity listEntity, View view, int position, int itemViewType) {
        if (itemViewType == -101) {//更多收藏
            morePosition = position;
            // Status "2" means already collected, so this call removes it and, on success,
            // updateItemState(4) sets the status to "1"; the other branch adds it and sets "2".
            if (listEntity.userCollectStatus.equals("2")) {//已收藏

                ApiUtils.deleteCollect(activity, "2", listEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });
            } else {
                ApiUtils.addCollect(activity, "2", listEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }
        } else if (itemViewType == -100) {//更多按钮
            selectedEntity = listEntity;
            List<PopupWindowListData> listDatas = new ArrayList<>();
            deletePosition = position;
            // Compares the post owner with the stored user id to choose the single popup entry,
            // code "101" for delete or "100" for report.
            if (selectedEntity.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                listDatas.add(new PopupWindowListData("删除", "101"));
            } else {
                listDatas.add(new PopupWindowListData("举报", "100"));
            }
            PopupWindowUtils.showPopWindow(activity, view, listDatas, new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String titleName, String codeId, String otherFields) {
                    PopupWindowUtils.dismiss();
                    if (codeId.equals("100")) {
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                    } else if (codeId.equals("101")) {
                        showDeleteDialog();
                    }
                }
            });
        }
    }

    /**
     * Opens the picture preview at the tapped image within the row's media list.
     */
    @Override
    public void imgClick(List<LocalMedia> localMedias, String dynamicid, int position) {
        PicturePreviewActivity.startActivity(activity, position, localMedias);
    }

    /**
     * Records the row, its entity, its id and its dynamicType before showing the dialog, because
     * the share callbacks and the card click read these fields later.
     */
    @Override
    public void shareClick(DynamicListResponse.ListEntity listEntity, int position) {
        UMEventUtils.shareNewsDetails();
        selectedPosition = position;
        selectedEntity = listEntity;
        if (shareDialog != null) {
            if ("3".equals(listEntity.bigType)) {
                dynamicType = "12";
            } else {
                dynamicType = "5";
            }
            shareDynamicId = listEntity.dynamicid;
            shareDialog.showDialogWithClub("5", listEntity.dynamicid);
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity listEntity) {

    }

    /**
     * Stores the position so a later comment event can bump this row, and opens the reading party
     * detail screen for bigType "3" or the normal detail screen otherwise, both tagged "7".
     */
    @Override
    public void detailClick(DynamicListResponse.ListEntity listEntity, int position, boolean isHotList, boolean isCommentShow) {


        detailPosition = position;
        if ("3".equals(listEntity.bigType)) {
            ReadingPartyPostDetailActivity.startActivity(getActivity(), listEntity.dynamicid, "7", position);
        } else {
            DynamicDetailActivity.startActivity(getActivity(), listEntity.dynamicid, position, "7", isCommentShow);
        }

    }


    /**
     * 删除动态弹出确定删除弹出框
     */
    private void showDeleteDialog() {
        // On confirm it deletes the post chosen in moreClick using the stored user and session
        // ids; on success it removes the row at deletePosition and posts a DynamicDeleteEvent so
        // other screens can react.
        new PromptDialog(activity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteDynamic(activity, SPConfig.getUserInfo(activity, "userid"), SPConfig.getUserInfo(activity, "sessionid"), selectedEntity.dynamicid, "", new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("删除成功");
                        adapter.remove(deletePosition);
                        EventBus.getDefault().post(new DynamicDeleteEvent());
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        ToastUtils.showShort("删除失败");
                        super.onFail(baseResponse);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    /**
     * On success it reports the share of the selected dynamic and raises its share count once the
     * report succeeds, adds integral points for club posts, logs the platform under its own
     * channel label, then shows a toast; platforms not listed are only toasted.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        if (selectedEntity != null) {//分享成功，上报分享情况
            DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    updateItemState(5);
                }
            });
            if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));
            }
        }
        switch (platform) {

            case QQ:
                //分享到qq
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQ", "dynamicShare");

                break;
            case SINA:
                //分享到微博
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weiBo", "dynamicShare");

                break;
            case QZONE:
                //分享到QQ空间
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQZone", "dynamicShare");

                break;
            case WEIXIN:
                //分享到微信好友
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weChat", "dynamicShare");

                break;
            case WEIXIN_CIRCLE:
                //分享到微信朋友圈
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "moments", "dynamicShare");

                break;
            default:
                break;
        }
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void selectPosition(int position, String value) {


    }

    /**
     * Sends the report for the selected post with the reason URL-encoded; the dialog closes
     * whether or not a post was selected.
     */
    @Override
    public void selectReportPosition(int position, String reason) {
        if (selectedEntity != null) {
            ApiUtils.report(activity, selectedEntity.dynamicid, selectedEntity.userid, "1", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    /**
     * Packs the selected post into a CustomDynamicInfo, with type "2" for bigType "3" and "1"
     * otherwise, serializes it with Gson and sends it as a custom message to the chosen club; the
     * share is only counted when the send succeeds.
     */
    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity joinClub) {
        CustomDynamicInfo info = new CustomDynamicInfo();
        info.setAudioLink(selectedEntity.audioLink);
        info.setDynamicid(selectedEntity.dynamicid);
        info.setImg(selectedEntity.img);
        info.setNickName(selectedEntity.nickName);
        info.setPostTitle(selectedEntity.posttitle);
        info.setPreread(selectedEntity.content);
        info.setVersion(AppVersionUtils.getVerName(activity));
        info.setExt(String.valueOf("2"));
        if (selectedEntity.bigType.equals("3")) {
            info.setType("2");
        } else {
            info.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(info) + ",clubid=" + joinClub.getClubid());
        SendCustomMessageUtils.sendCustomMessage(joinClub.getClubid(), new Gson().toJson(info), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int resultCode) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (resultCode != 0) {
                    return;
                }
                // Then it reports the share, updates the local count on success, records the club
                // message, and adds integral points for club dynamics.
                DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(activity, joinClub.getClubid(), "4");
                if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                    ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));
                }

            }
        });

    }
}
