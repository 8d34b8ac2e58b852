/*
 * Shows a vertically paged feed of reader entries taken from the launching Intent, and auto-plays
 * the video of whichever item is at least 80% on screen. initRecyclerView fills the adapter,
 * scrolls to the requested item and wires a scroll listener that fades item overlays, plus a
 * top-gravity pager snap whose page change pauses the shared MediaPlayerUtil and picks the next
 * video. Adapter callbacks drive praise, share, report, collect and navigation; praise goes
 * through DynamicPresenter, and its results update the row in place and are broadcast over
 * EventBus, which also brings praise changes back in. praisePosition and selectedInfo hold the row
 * a pending action applies to.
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

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.GravityPagerSnapHelper;
import com.dravitro.baselibrary.widget.GravitySnapHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendListAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.FindReadListPresenter;
import com.telvavex.mkyd.ui.read.view.FindReadListView;
import com.telvavex.mkyd.ui.read.viewholder.VideoViewHolder;
import com.telvavex.mkyd.widget.dialog.MessageMoreDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendListActivity extends BaseActivity<FindReadListPresenter> implements UMShareUtils.UMShareResultCallBack, DynamicView, FindReadFriendListAdapter.OnIconClickListener, FindReadListView, MessageMoreDialog.ClickMessageMoreListener {
    FindReadFriendListAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private MediaPlayerUtil mediaPlayer;
    /**
     * RecyclerView child index (not adapter position) of the video last started;
     * onListPlayComplete replays the child at this index.
     */
    private int currentVisibleIndex;
    /**
     * Adapter position of that same item, computed as first visible position plus child index.
     */
    private int currentPosition;
    /**
     * True only while the user is dragging; settling and idle both clear it.
     */
    private boolean isScrolling;
    /**
     * Makes the delayed first playback in initRecyclerView run at most once.
     */
    private boolean firstPlayDone;

    private DynamicPresenter dynamicPresenter;
    /**
     * Adapter position of the row whose praise is changing; set by a praise click or an incoming
     * event and read by updatePraiseState and the praise result callbacks, so it must be a valid
     * index into the adapter data.
     */
    private int praisePosition;
    private MessageMoreDialog messageMoreDialog;
    private MyShareDialog shareDialog;

    /**
     * Row whose more-menu was last opened; report and collect act on it.
     */
    private ReaderInfo selectedInfo;
    /**
     * Intent extra keys: the parcelable ReaderInfo list to show and the position to open at.
     */
    public static final String FLAG_READ_LIST = "flag_read_list";
    public static final String FLAG_READ_POSITION = "flag_read_position";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_find_read_friend_list;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        StatusBarDarkMode = true;
        // Registered here and unregistered in onDestroy, so praise events reach onMainEventBus
        // only while this screen exists.
        EventBus.getDefault().register(this);
        messageMoreDialog = new MessageMoreDialog(thisActivity);
        messageMoreDialog.setClickMessageMoreListener(this);
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        setupTitleBar();
        initRecyclerView();
    }

    @Override
    protected FindReadListPresenter createPresenter() {
        // The praise presenter is built alongside the list presenter; both report back to this
        // activity as their view.
        dynamicPresenter = new DynamicPresenter(thisActivity, this);
        return new FindReadListPresenter(thisActivity, this);
    }

    private void setupTitleBar() {
        TitleBarLayout title_bar = (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setTitle("找读友");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getResources().getColor(com.dravitro.imsdk.R.color.back));
        title_bar.setTitleColor(getResources().getColor(andes.android.net.R.color.white));
        title_bar.setLeftImageResource(R.drawable.icon_white_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * mainThread的eventBus接收事件通知，此处主要用于动态点赞改变更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only type "9" events are applied; this screen posts its own changes as type "11", so its
        // broadcasts are not applied a second time here. Status 1 marks the row praised, status 0
        // unpraised, and any other status is ignored.
        if (event.getType().equals("9")) {
            if (event.getStatus() == 1) {
                LogUtils.i("readfriend", "读友动态点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("readfriend", "读友动态取消点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(0);
            }
        }
    }

    private void initRecyclerView() {
        mediaPlayer = new MediaPlayerUtil();
        adapter = new FindReadFriendListAdapter(thisActivity, mediaPlayer, this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Missing position extra defaults to 0, the first item.
        int position = getIntent().getIntExtra(FLAG_READ_POSITION, 0);
        ArrayList<ReaderInfo> readList = getIntent().getParcelableArrayListExtra(FLAG_READ_LIST);
        LogUtils.i("readfriend", "readList.size=" + readList.size());
        adapter.setNewData(readList);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.i("readfriend", "newState=" + newState);
                // SCROLL_STATE_SETTLING and SCROLL_STATE_IDLE both land in the else branch.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Overlays are recomputed on every scroll frame, so they fade smoothly while
                // dragging.
                setMostVisibleItem();
            }
        });
        // Snaps one item to the top per fling; on a page change the current playback is paused
        // before a new video is chosen, so two videos never overlap.
        GravityPagerSnapHelper snap = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                LogUtils.e("readfriend", "onSnap" + position);
            }

            @Override
            public void onPageSelect(int pos) {
                LogUtils.e("readfriend", "onPageSelect" + pos);
                if (mediaPlayer != null)
                    mediaPlayer.pause();
                updateCurrentVideo();
            }
        });
        // Waits 1000 ms so the layout and the initial scroll have settled before the first video
        // is picked; if that never happens, nothing autoplays until a page change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstPlayDone) {
                    updateCurrentVideo();
                    firstPlayDone = true;
                }
            }
        }, 1000);
        // The snap helper is attached first, then offset 0 puts the passed item flush with the
        // top; for example position 3 opens with item 3 filling the top of the list.
        snap.attachToRecyclerView(mRecyclerView);
        //滚动到传入的位置并置顶
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * For each attached video row, sets the overlay alpha to 1 minus the visible fraction that
     * Utils.calculateVisiblePartOfPercent returns for ll_root's height and on-screen top. For
     * example, fraction 0.6 gives alpha 0.4 with the overlay shown, and 0.9 hides the overlay.
     */
    public void setMostVisibleItem() {
        int cnt = layoutManager.getChildCount();
        // No attached children means nothing is laid out yet.
        if (cnt == 0) {
            return;
        }
        for (int i = 0; i < cnt; ++i) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder instanceof VideoViewHolder) {
                    // 获取可见部分占比
                    VideoViewHolder videoHolder = (VideoViewHolder) mRecyclerView.getChildViewHolder(view);
                    int[] location = new int[2];
                    videoHolder.ll_root.getLocationOnScreen(location);
                    videoHolder.viewBg.setAlpha((float) (1.0 - Utils.calculateVisiblePartOfPercent(videoHolder.ll_root.getHeight(), location[1])));
                    // 是否在屏幕80%以上显示
                    if (Utils.calculateVisiblePartOfPercent(videoHolder.ll_root.getHeight(), location[1]) >= 0.8) {
                        videoHolder.viewBg.setVisibility(View.GONE);
                    } else {
                        videoHolder.viewBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 更新当前播放视频
     */
    private void updateCurrentVideo() {
        // Child i is treated as adapter position first + i.
        int first = layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();
        int cnt = layoutManager.getChildCount();
        if (cnt == 0) {
            return;
        }
        for (int i = 0; i < cnt; ++i) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder instanceof VideoViewHolder) {
                    // 获取可见部分占比
                    VideoViewHolder videoHolder = (VideoViewHolder) mRecyclerView.getChildViewHolder(view);
                    int[] location = new int[2];
                    videoHolder.ll_root.getLocationOnScreen(location);
                    // 是否在屏幕80%以上显示
                    if (Utils.calculateVisiblePartOfPercent(videoHolder.ll_root.getHeight(), location[1]) >= 0.8) {
                        currentPosition = first + i;
                        currentVisibleIndex = i;
                        playVideoAt(i);
                        videoHolder.viewBg.setVisibility(View.GONE);
                        videoHolder.viewBg.setAlpha(0);
                    } else {
                        videoHolder.viewBg.setVisibility(View.VISIBLE);
                        videoHolder.viewBg.setAlpha(1);
                    }
                }
            }
        }
    }

    /**
     * index is a RecyclerView child index, not an adapter position. The shared player gets the
     * index before the holder plays, and nothing plays once mediaPlayer has been released to null.
     */
    private void playVideoAt(int index) {
        View view = mRecyclerView.getChildAt(index);
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        // Non-video children are skipped.
        if (holder == null || !(holder instanceof VideoViewHolder)) {
            return;
        }
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        if (mediaPlayer != null) {
            mediaPlayer.onConflict(index);
            viewHolder.play();
        }
    }

    /**
     * Stops playback and closes the share dialog whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayer.pause();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Releases the adapter and player; the share API release only runs while mediaPlayer is still
     * set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.release();
        adapter = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            UMShareAPI.get(this).release();
        }
    }

    @Override
    public void onListPraiseClick(ReaderInfo mInfo, int position) {
        // Recorded before the double-click check, so addPraiseResult and deletePraiseResult know
        // which row to update.
        praisePosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            // Toggles the praise: an already praised item is unpraised, otherwise it is praised,
            // with target type "4" and the reader id. Fast repeat clicks are dropped.
            if (mInfo.isAgree()) {
                dynamicPresenter.deletePraise("4", mInfo.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", mInfo.getReadersid(), "");
            }
        }
    }

    @Override
    public void onListCommentClick(ReaderInfo mInfo, int position) {
        // Passes type "9", the same type onMainEventBus accepts, along with the row position.
        FindReadFriendDetailActivity.startActivity(thisActivity, mInfo.getReadersid(), position, "9");
    }

    @Override
    public void onListShareClick(ReaderInfo mInfo) {
        // Logs an analytics event, then opens the share dialog for content type "6" with the
        // reader id.
        UMEventUtils.shareSearchReadingFriendList();
        if (shareDialog != null) {
            String contentid = mInfo.getReadersid();
            shareDialog.showDialog("6", contentid);
        }
    }

    @Override
    public void onListPlayComplete() {
        // Replays the same child when its video ends, so the visible item loops.
        playVideoAt(currentVisibleIndex);
    }

    @Override
    public void onListHeadClick(ReaderInfo mInfo) {
        // Opens the profile only when the item belongs to someone other than the logged-in user id
        // stored in SPConfig.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(mInfo.getUserid())) {
            OtherUserInfoActivity.startActivity(thisActivity, mInfo.getUserid());
        }
    }

    @Override
    public void onListMoreClick(ReaderInfo mInfo, int position) {
        // Remembered so the dialog's report and collect callbacks know which item they apply to.
        selectedInfo = mInfo;
        if (messageMoreDialog != null) {
            messageMoreDialog.showDialog();
        }
    }

    @Override
    public void onListBookDetailClick(ReaderInfo mInfo) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", mInfo.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void getFriendListSuccess(ArrayList<ReaderInfo> readList) {
        // Replaces the whole list with the presenter's result.
        adapter.setNewData(readList);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int totalNum, boolean isFresh) {

    }

    @Override
    public void fail() {

    }

    @Override
    public void addPraiseResult(boolean isSuccess) {
        // On success the count changes locally first, then other screens are told with position,
        // status 1 and type "11". On failure only a toast is shown.
        if (isSuccess) {
            updatePraiseState(1);
            ToastUtils.showShort("点赞成功");
            EventBus.getDefault().post(new DynamicChangePraiseEvent(praisePosition, 1, "11"));
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess) {
        // Mirrors addPraiseResult with status 0.
        if (isSuccess) {
            updatePraiseState(0);
            EventBus.getDefault().post(new DynamicChangePraiseEvent(praisePosition, 0, "11"));
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Status 1 marks the row praised and adds one to its count (for example 5 becomes 6); status 0
     * unpraises and subtracts one; any other value does nothing. Only that row is rebound.
     */
    private void updatePraiseState(int status) {
        if (status == 1) {
            adapter.getAllData().get(praisePosition).setAgree(true);
            adapter.getAllData().get(praisePosition).setApprovalNum(adapter.getAllData().get(praisePosition).getApprovalNum() + 1);
            adapter.notifyItemChanged(praisePosition);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                //防止局部刷新闪烁
                itemAnimator.setSupportsChangeAnimations(false);
            }
        } else if (status == 0) {
            adapter.getAllData().get(praisePosition).setAgree(false);
            adapter.getAllData().get(praisePosition).setApprovalNum(adapter.getAllData().get(praisePosition).getApprovalNum() - 1);
            adapter.notifyItemChanged(praisePosition);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                //防止局部刷新闪烁
                itemAnimator.setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    public void itemReportClick(String reason) {
        // Sends the reader id, user id, type codes "3" and "3" and the encoded reason; the toast
        // shows only on success.
        if (selectedInfo != null) {
            ApiUtils.report(thisActivity, selectedInfo.getReadersid(), selectedInfo.getUserid(), "3", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        // The dialog closes right after the request is sent, whether or not an item was selected.
        if (messageMoreDialog != null && messageMoreDialog.isShowing()) {
            messageMoreDialog.dismiss();
        }
    }

    @Override
    public void itemCollectClick() {
        if (selectedInfo != null) {
            // Collects the selected reader entry under type "3"; the dialog is then closed the
            // same way as for a report.
            ApiUtils.addCollect(thisActivity, "3", selectedInfo.getReadersid(), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (messageMoreDialog != null && messageMoreDialog.isShowing()) {
            messageMoreDialog.dismiss();
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only success gives feedback; start, error and cancel are left empty.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share flows started from the dialog can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
