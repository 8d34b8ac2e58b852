/*
 * Shows a pull-to-refresh list of reader entries (ReaderInfo) fetched through
 * FindReadFriendPresenter with seven filter values, which start null and are replaced whenever a
 * QueryReaderEvent arrives over EventBus. FindReadFriendAdapter reports item clicks back here, and
 * each one is routed to praise toggling through a separate DynamicPresenter, to the detail,
 * profile or book screens, or to the share dialog. Praise results arrive later in their own
 * callbacks, so the clicked row is remembered in praisePosition and the adapter's data for that
 * row is patched in place. One MediaPlayerUtil is shared with the adapter so this fragment can
 * pause and release playback and chain to the next row.
 */
package com.telvavex.mkyd.ui.read.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseParallaxFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.QueryReaderEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.DeskReadFriendSortActivity;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.FindReadFriendPresenter;
import com.telvavex.mkyd.ui.read.view.FindReadFriendView;
import com.telvavex.mkyd.ui.read.viewholder.BaseFindFriendHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lucasr.twowayview.widget.DividerItemDecoration;
import org.lucasr.twowayview.widget.TwoWayView;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * @description: 发现书友
 */

public class FindReadFriendFragment extends BaseParallaxFragment<FindReadFriendPresenter> implements SwipeRefreshLayout.OnRefreshListener, UMShareUtils.UMShareResultCallBack, DynamicView, FindReadFriendAdapter.OnIconClickListener, FindReadFriendAdapter.OnPlayVideoListener, FindReadFriendView {
    @BindView(R.id.find_read_friend_erv_readerfriend)
    TwoWayView mRvReaderFriend;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    FindReadFriendAdapter friendAdapter;
    /**
     * The seven filter fields stay null until the first QueryReaderEvent, so the initial query and
     * any refresh before it send all nulls.
     */
    private String voiceType;
    private String typeId;
    private String sex;
    private String startAge;
    private String endAge;
    private String site;
    private String releaseTime;
    /**
     * Holds the last clicked row; a second praise click before the first result arrives overwrites
     * it, and both results then update the later row.
     */
    private int praisePosition;
    private DynamicPresenter dynamicPresenter;
    private MyShareDialog shareDialog;
    private MediaPlayerUtil mediaPlayerUtil;

    /**
     * Replaced by each QueryReaderEvent's isAutoPlay value.
     */
    private boolean autoPlay = true;//是否自动播放 默认自动播放

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_read_friend;
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initUI(Bundle savedInstance, View view) {
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        // Registration is paired with unregister in onDestroy; deskReaderSortEvent only receives
        // events between the two.
        EventBus.getDefault().register(this);
        mediaPlayerUtil = new MediaPlayerUtil();
        // The same MediaPlayerUtil instance goes to the adapter, so pausing or releasing it here
        // affects the rows' playback.
        friendAdapter = new FindReadFriendAdapter(this, mediaPlayerUtil, this);
        Drawable drawable = getResources().getDrawable(R.drawable.find_read_friend_divide);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable);
        mRvReaderFriend.addItemDecoration(dividerItemDecoration);
        mRvReaderFriend.setAdapter(friendAdapter);
        mRvReaderFriend.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(com.dravitro.imsdk.R.color.colorPrimary));
        // First load, run with whatever filters are set at this point, normally all null.
        mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site, releaseTime);
    }


    @Override
    public void onPlayComplete(int position) {
        if (autoPlay) {
            // No next row is started when position equals the attached child count minus one; e.g.
            // with 5 child views, finishing position 4 stops, while finishing position 2 looks up
            // position 3.
            if (mRvReaderFriend.getChildCount() - 1 != position) {
                // Returns null when the next row is not laid out, which fails the instanceof test
                // and plays nothing.
                RecyclerView.ViewHolder holder = mRvReaderFriend.findViewHolderForAdapterPosition(position + 1);
                if (holder instanceof BaseFindFriendHolder) {
                    ((BaseFindFriendHolder) holder).play();
                }
            }
        }
    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected FindReadFriendPresenter createPresenter() {
        // Built as a side effect of creating the main presenter; this fragment is its DynamicView,
        // so addPraiseResult and deletePraiseResult land here.
        dynamicPresenter = new DynamicPresenter(thisActivity, this);
        return new FindReadFriendPresenter(thisActivity, this);
    }

    @Override
    protected void scrollHeader(int scrolledY) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the fragment leaves the foreground.
        mediaPlayerUtil.pause();
    }

    public void onPausePlay() {
        // The non-null list check gates the pause on the views having been bound.
        if (mRvReaderFriend!=null){
            mediaPlayerUtil.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter and player are released before the player reference is cleared, then the
        // EventBus subscription is dropped.
        friendAdapter.release();
        mediaPlayerUtil.release();
        mediaPlayerUtil = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showLoading() {
        ProgressUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {
        // Stops the refresh spinner so a failed query does not leave it spinning.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> recommends, int totalPage, boolean isRefresh) {

    }

    @Override
    public void success() {

    }

    @Override
    public void showFindReadFriendList(ArrayList<ReaderInfo> data, int totalPage, boolean isRefresh, String error) {
        LData.i("showFindReadFriendList");
        // Each response replaces the adapter's data wholesale, then the spinner is stopped.
        friendAdapter.setData(data);
        swipeRefresh.setRefreshing(false);
    }

    @OnClick(R.id.iv_read_sort)
    public void onSortClick() {
        jumpToActivity(DeskReadFriendSortActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deskReaderSortEvent(QueryReaderEvent sortEvent) {
        // Copies every filter from the event before re-querying, so later refreshes reuse the same
        // filters.
        voiceType = sortEvent.voiceType;
        typeId = sortEvent.typeid;
        sex = sortEvent.sex;
        startAge = sortEvent.startAge;
        endAge = sortEvent.endAge;
        site = sortEvent.site;
        releaseTime = sortEvent.releaseTime;
        autoPlay = sortEvent.isAutoPlay;
        mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site, releaseTime);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the query with the last stored filters.
        mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site, releaseTime);
    }

    @Override
    public void onPraiseClick(ReaderInfo readerInfo, int position) {
        // Stored before the double-click check, so even an ignored fast click updates the
        // remembered row.
        praisePosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            // Toggles on the current flag: an entry already agreed gets deletePraise, otherwise
            // addPraise, both with type "4" and the readers id.
            if (readerInfo.isAgree()) {//已经点赞
                dynamicPresenter.deletePraise("4", readerInfo.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", readerInfo.getReadersid(), "");
            }
        }
    }

    @Override
    public void onBookdetailsClick(ReaderInfo readerInfo) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", readerInfo.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void onCommentClick(ReaderInfo readerInfo, int position) {
        // Opens the detail screen with the readers id, the row position and the code "9".
        FindReadFriendDetailActivity.startActivity(thisActivity,
                readerInfo.getReadersid(), position, "9");
    }

    @Override
    public void onPersonalHomePageClick(ReaderInfo readerInfo) {
        // The profile screen opens only when the entry's user id differs from the stored user id,
        // so tapping one's own entry does nothing.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(readerInfo.getUserid()))
            OtherUserInfoActivity.startActivity(thisActivity, readerInfo.getUserid());
    }

    @Override
    public void onShareClick(ReaderInfo readerInfo) {
        // shareDialog is created in initUI, so this is skipped only before initUI runs.
        if (shareDialog != null) {
            // Shares the reader entry id under share type "6".
            String readersId = readerInfo.getReadersid();
            shareDialog.showDialog("6", readersId);
        }
    }




    @Override
    public void addPraiseResult(boolean isSucess) {
        if (isSucess) {
            // On success the row is updated locally instead of reloading the list.
            updatePraiseState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSucess) {
        if (isSucess) {
            // Mirrors addPraiseResult, decrementing the count instead.
            updatePraiseState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * 0-取消点赞，1-增加点赞
     */
    private void updatePraiseState(int praiseState) {
        //更新点赞数和点赞状态
        if (praiseState == 1) {
            // For state 1, e.g. approvalNum 3 becomes 4 and agree becomes true; only that row is
            // redrawn through notifyItemChanged. Values other than 0 or 1 change nothing.
            friendAdapter.getAllData().get(praisePosition).setAgree(true);
            friendAdapter.getAllData().get(praisePosition).setApprovalNum(friendAdapter.getAllData().get(praisePosition).getApprovalNum() + 1);
            friendAdapter.notifyItemChanged(praisePosition);
        } else if (praiseState == 0) {
            friendAdapter.getAllData().get(praisePosition).setAgree(false);
            // For state 0, e.g. approvalNum 4 becomes 3 and agree becomes false.
            friendAdapter.getAllData().get(praisePosition).setApprovalNum(friendAdapter.getAllData().get(praisePosition).getApprovalNum() - 1);
            friendAdapter.notifyItemChanged(praisePosition);
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        // Only a successful share gives feedback; start, error and cancel are ignored.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }

}
