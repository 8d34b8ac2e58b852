/*
 * Shows the current user's own find-reader-friend posts in a snapping list where the item most on
 * screen plays its voice clip, and handles praise, share, comment, delete and navigation taps from
 * each row. initUI builds the title bar, registers on EventBus, creates the share dialog, sets up
 * the list and pull-to-refresh, then asks MyFindReadFriendPresenter for the first page, whose
 * result comes back through setMyFindReadFriendList. Praise requests go through a second
 * presenter, DynamicPresenter. Its results, and DynamicChangePraiseEvent posts, both update the
 * row at clickedPosition. One MediaPlayerUtil is shared with the adapter. It is paused on page
 * change, refresh, delete and onPause, and released in onDestroy.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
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
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendRecyclerAdapter;
import com.telvavex.mkyd.ui.read.presenter.MyFindReadFriendPresenter;
import com.telvavex.mkyd.ui.read.view.MyFindReadFriendView;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class MyFindReadFriendActivity extends BaseActivity<MyFindReadFriendPresenter> implements
        UMShareUtils.UMShareResultCallBack, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, MyFindReadFriendView, FindReadFriendRecyclerViewHolder.OnListItemClickListener {

    private EasyRecyclerView recyclerView;
        /**
         * Package-private and set to null in onDestroy.
         */
        FindReadFriendRecyclerAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Cleared in setMyFindReadFriendList when a load-more page arrives or loading more stops.
     */
    private boolean isLoading;
    private MediaPlayerUtil mediaPlayer;


    /**
     * Index among the RecyclerView's attached children, not an adapter position, of the item last
     * chosen for playback. onListPlayComplete plays that child again.
     */
    private int visibleIndex;
    /**
     * Adapter position of the chosen item: the first visible position plus the child index.
     */
    private int playPosition;
    /**
     * Adapter position of the row whose praise state updatePraiseState changes. It is set by a
     * praise tap or by a praise event.
     */
    private int clickedPosition;
    private DynamicPresenter dynamicPresenter;
    private MyShareDialog shareDialog;
    private LinearLayoutManager layoutManager;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyFindReadFriendActivity.class);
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
        return R.layout.activity_my_find_read_friend;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        // Needed for onMainEventBus to receive events. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);


        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        // The list and refresh layout are set up before loadData, because setMyFindReadFriendList
        // uses both adapter and refreshLayout.
        initRecyclerView();
        initRefreshLayout();
        loadData();

    }

    private void initTitleBar() {
       TitleBarLayout mTitleBar= (TitleBarLayout) findViewById(R.id.title_bar);
        mTitleBar.setTitle("我发布的找读友");
        mTitleBar.setTitleSize(18);
        mTitleBar.setImmersive(true);
        // The white colour is taken from another library's R class.
        mTitleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        mTitleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        mTitleBar.setLeftImageResource(R.drawable.icon_black_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads after a one-second delay on a Handler tied to the calling thread's
                // looper. Playback is paused first because the list is about to be replaced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        if (mvpPresenter != null) {
                            // The reply arrives in setMyFindReadFriendList, which ends the refresh
                            // animation.
                            mvpPresenter.requestMyReadFriendList();
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60f);
    }

    private void loadData() {
        // The view is attached before the first request so that the presenter can deliver the
        // result to this activity.
        mvpPresenter.attachView(this);
        mvpPresenter.requestMyReadFriendList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events of type "13" are handled, the same value onListCommentClick passes to
        // FindReadFriendDetailActivity. Status 1 praises and 0 unpraises; any other status is
        // ignored. The event's position replaces clickedPosition before the row is updated.
        if (event.getType().equals("13")) {
            //点赞
            if (event.getStatus() == 1) {
                LogUtils.i("zjz", "收藏读友动态点赞成功");
                clickedPosition = event.getPosition();

                updatePraiseState(1);
                //取消点赞
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "收藏读友动态取消点赞成功");
                clickedPosition = event.getPosition();
                updatePraiseState(0);
            }
        }
    }

    /**
     * Action 1 marks the row at clickedPosition as agreed and adds one to its approval count (5
     * becomes 6); action 0 unmarks it and subtracts one. Other values change nothing.
     * clickedPosition must index the adapter data, or get throws. Only that row is redrawn, and
     * change animations are turned off so it rebinds in place without the default cross-fade.
     */
    private void updatePraiseState(int action) {
        if (action == 1) {
            adapter.getAllData().get(clickedPosition).setAgree(true);
            adapter.getAllData().get(clickedPosition).setApprovalNum(adapter.getAllData().get(clickedPosition).getApprovalNum() + 1);
            adapter.notifyItemChanged(clickedPosition);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator)
                        recyclerView.getRecyclerView().getItemAnimator();
           if (itemAnimator != null) {
                   itemAnimator.setSupportsChangeAnimations(false);
               }
        } else if (action == 0) {
            adapter.getAllData().get(clickedPosition).setAgree(false);

            adapter.getAllData().get(clickedPosition).setApprovalNum(adapter.getAllData().get(clickedPosition).getApprovalNum() - 1);
            adapter.notifyItemChanged(clickedPosition);
             SimpleItemAnimator itemAnimator = (SimpleItemAnimator)
                        recyclerView.getRecyclerView().getItemAnimator();
                if (itemAnimator != null) {
                    itemAnimator.setSupportsChangeAnimations(false);
                }
        }

    }


    private void initRecyclerView() {
        // A single player is shared with the adapter, so rows and the activity pause and play the
        // same instance.
        mediaPlayer = new MediaPlayerUtil();
        layoutManager = new LinearLayoutManager(thisActivity);
        adapter = new FindReadFriendRecyclerAdapter(thisActivity, this, "2", mediaPlayer);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen only when the device is offline at setup time.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Snaps items to the top edge a page at a time. Each page selection pauses the current
        // clip and then picks the item now on screen to play.
        new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                LogUtils.e("zjz", "onSnap" + position);
            }

            @Override
            public void onPageSelect(int position) {
                LogUtils.e("zjz", "onPageSelect" + position);
                mediaPlayer.pause();
                playCenteredItem();
            }
        }).attachToRecyclerView(recyclerView.getRecyclerView());
        // The "more" footer triggers onLoadMore. Tapping the no-more or error footer calls
        // resumeMore to try again.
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
    }

    /**
     * Walks the currently laid-out children and measures, for each friend-row holder, what share
     * of ll_root is on screen from its height and top screen y. Every child at 0.8 or more is
     * played. Because the loop does not stop, when two qualify, the last one's indices stay in the
     * fields. Example: first visible position 10 and child 1 qualifies, so playPosition becomes 11
     * and visibleIndex 1.
     */
    private void playCenteredItem() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View child = layoutManager.getChildAt(j);
            if (child == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getRecyclerView().getChildViewHolder(child);
            if (holder instanceof FindReadFriendRecyclerViewHolder) {
                FindReadFriendRecyclerViewHolder friendRecyclerViewHolder = (FindReadFriendRecyclerViewHolder) recyclerView.getRecyclerView().getChildViewHolder(child);
                int[] location = new int[2];
                friendRecyclerViewHolder.ll_root.getLocationOnScreen(location);
                double percent = Utils.calculateVisiblePartOfPercent(friendRecyclerViewHolder.ll_root.getHeight(), location[1]);
                // play the item that is at least 80% visible
                if (percent >= 0.8) {
                    playPosition = firstVisibleItemPosition + j;
                    visibleIndex = j;
                    playItem(j);
                }
            }
        }

    }

    /**
     * 播放语音
     *
     * @param visibleIndex
     */
    private void playItem(int visibleIndex) {
        // visibleIndex is an index among attached children, so it refers to the intended item only
        // while the layout is unchanged since it was recorded.
        View view = recyclerView.getRecyclerView().getChildAt(visibleIndex);
        RecyclerView.ViewHolder viewHolder = recyclerView.getRecyclerView().getChildViewHolder(view);
        if (viewHolder != null && viewHolder instanceof FindReadFriendRecyclerViewHolder) {
            // The player is told the child index before the holder starts its own playback.
            mediaPlayer.onConflict(visibleIndex);
            ((FindReadFriendRecyclerViewHolder) viewHolder).play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clip whenever the activity leaves the foreground.
        mediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initUI.
        EventBus.getDefault().unregister(this);
        adapter = null;
        if (mediaPlayer != null) {
            // Releases the shared player and clears the field, so the null checks elsewhere skip
            // it afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected MyFindReadFriendPresenter createPresenter() {
        // Builds the praise presenter alongside the main one, with this activity as its
        // DynamicView, so addPraiseResult and deletePraiseResult arrive here. onListPraiseClick
        // relies on it being set.
        dynamicPresenter = new DynamicPresenter(thisActivity, this);
        return new MyFindReadFriendPresenter(thisActivity);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only success shows a message; start, error and cancel do nothing.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onListPraiseClick(ReaderInfo readerInfo, int position) {
        // The position is stored before the double-click check, so a swallowed second tap still
        // moves clickedPosition. Otherwise the current agree state picks delete or add, and the
        // result later updates this row.
        clickedPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (readerInfo.isAgree()) {
                dynamicPresenter.deletePraise("4", readerInfo.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", readerInfo.getReadersid(), "");
            }
        }
    }

    @Override
    public void onListCommentClick(ReaderInfo readerInfo, int position) {
        // Passes the row position and "13", the type onMainEventBus filters on.
        FindReadFriendDetailActivity.startActivity(thisActivity, readerInfo.getReadersid(), position, "13");
    }

    @Override
    public void onListShareClick(ReaderInfo readerInfo) {
        // A share is offered only when the dialog exists; it is given the post id.
        if (shareDialog != null) {
            String readersid = readerInfo.getReadersid();
            shareDialog.showDialog("6", readersid);
        }
    }

    @Override
    public void onListPlayComplete() {
        // When a clip finishes, the same child index is played again.
        playItem(visibleIndex);
    }

    @Override
    public void onListHeadClick(ReaderInfo readerInfo) {
        // Tapping one's own avatar does nothing; any other user's avatar opens that user's
        // profile.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(readerInfo.getUserid())) {
            OtherUserInfoActivity.startActivity(thisActivity, readerInfo.getUserid());
        }
    }

    @Override
    public void onListMoreClick(ReaderInfo info, int position) {

        // Asks for confirmation and then deletes on the server. On success it pauses playback and
        // removes the row at the position captured when the menu was tapped.
        new PromptDialog(thisActivity, "确认删除这条发布？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.dissolvemyreaders(thisActivity, info.getReadersid(), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("删除成功");
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        adapter.remove(position);

                    }

                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onListBookDetailClick(ReaderInfo book) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", book.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int type, boolean isMore) {

    }


    /**
     * On success the praise is applied to clickedPosition, which was set by the tap that sent the
     * request.
     */
    @Override
    public void addPraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updatePraiseState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * On success the unpraise is applied to clickedPosition; on failure only a message is shown.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updatePraiseState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void setMyFindReadFriendList(List<ReaderInfo> list, int type, boolean isMore) {
        // The flag is kept for onLoadMore. Refresh ends, and the no-more-data state follows it,
        // for every type.
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(!isMore);
        // Type 1 replaces the list, 2 clears the data and shows the empty view, 3 appends a page,
        // and 4 stops loading more. Other types only end the refresh.
        switch (type) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.getAllData().clear();
                recyclerView.showEmpty();
                break;
            case 3:
                isLoading = false;
                adapter.addAll(list);
                break;
            case 4:
                adapter.stopMore();
                isLoading = false;
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Waits one second on the handler before loading. When offline it shows a message and
        // pauses loading more; when no pages remain it stops loading more. Otherwise the presenter
        // requests the next page, which returns through setMyFindReadFriendList.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                    return;
                }
                if (!isMore) {
                    adapter.stopMore();
                    return;
                }
                if (mvpPresenter != null) {
                    mvpPresenter.loadMoreReadFriendList();
                }
            }
        }, 1000);
    }
}
