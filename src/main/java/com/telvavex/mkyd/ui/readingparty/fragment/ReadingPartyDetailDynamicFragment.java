/*
 * Shows a reading party's dynamic feed in a lazily created tab of ReadingPartyDetailActivity,
 * fetching pages through DynamicPresenter and rendering them with SocialAdapter. The presenter
 * answers through setRecommendList, whose load type decides whether the list is replaced, cleared,
 * appended or closed, while the isMore flag gates later load-more requests. Praise changes come
 * from this fragment's own like taps and from EventBus events sent back by detail screens; both
 * end in updatePraiseState at the shared praisePosition. One MediaPlayerUtil is shared with the
 * adapter, paused when the tab is hidden or paused or when the playing row scrolls away, and
 * released when the view is destroyed.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class ReadingPartyDetailDynamicFragment extends LazyFragment implements UMShareUtils.UMShareResultCallBack,
        CommonDialog.CommonCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView,
        SocialViewHolder.DynamicItemClickListener {
    /**
     * Read back from the "data" argument; its clubid keys every list request, and while it is null
     * no request is sent.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private DynamicPresenter presenter;
    private EasyRecyclerView recyclerView;
    private SocialAdapter adapter;
    private CommonDialog commonDialog;
    /**
     * Set only by moreClick with applyType -100, and read by the dialog callbacks, so collect and
     * report act on the entity whose menu was opened last.
     */
    private DynamicListResponse.ListEntity selectedEntity;
    private MyShareDialog shareDialog;
    /**
     * One shared index into the adapter data, written by likeClick or a praise event just before
     * updatePraiseState reads it.
     */
    private int praisePosition;
    /**
     * Created in onCreateViewLazy and handed to the adapter, then set to null in
     * onDestroyViewLazy, which is why callers check it for null.
     */
    private MediaPlayerUtil mediaPlayer;
    private ReadingPartyDetailActivity activity;
    private LinearLayoutManager layoutManager;

    /**
     * Stores clubInfo as a parcelable under "data", the key onCreateViewLazy reads it back from.
     */
    public static ReadingPartyDetailDynamicFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity clubInfo) {
        ReadingPartyDetailDynamicFragment fragment = new ReadingPartyDetailDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", clubInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ReadingPartyDetailActivity, or this cast throws; setRecommendList later
        // calls its stopRefresh.
        activity = (ReadingPartyDetailActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab stops audio from playing under another tab. This can run before the view
        // is created, which the null check in onPausePlay covers.
        if (!isVisibleToUser) {
            onPausePlay();
        }
    }


    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Paired with the unregister in onDestroyViewLazy, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_reading_party_detail_recommend);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubInfo = bundle.getParcelable("data");
        }
        shareDialog = new MyShareDialog(activity);
        shareDialog.setUmShareResultCallBack(this);
        // The menu rows shown by commonDialog; selectPosition maps index 0 to collect and index 1
        // to report.
        List<String> status = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.dynamic_more));
        commonDialog = new CommonDialog(activity, status);
        commonDialog.setCommentCallBackListener(this);
        // Must exist before initRecyclerView, because the adapter receives it in its constructor.
        mediaPlayer = new MediaPlayerUtil();
        initRecyclerView(contentView);
        loadDynamicList();
    }


    /**
     * Repeats the first-page request made when the view was created.
     */
    public void refreshData() {
        loadDynamicList();
    }

    private void loadDynamicList() {
        // The presenter is created once and reused by refreshes, load-more requests and praise
        // calls.
        if (presenter == null) {
            presenter = new DynamicPresenter(activity, this);
        }
        if (clubInfo != null) {
            presenter.requestReadingPartyDynamicList(clubInfo.clubid);
        }
    }


    private void initRecyclerView(View view) {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        layoutManager = new LinearLayoutManager(activity);
        adapter = new SocialAdapter(activity, this, mediaPlayer, null);
        // With progress mode, the view shows a progress state until the first data arrives.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with a non-empty list, playback is checked against the
                // visible range; the size check avoids reading positions from an empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getAllData().size() != 0) {
                    pauseIfInvisible();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registers this fragment as the listener, so onLoadMore runs when the "more" footer comes
        // into view.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the footer is tapped puts load more back into its ready
                // state; the same happens for the error footer.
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
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows with bigType "3" open the post screen, using the clubpostid parsed from the
                // appScheme JSON, and do nothing when appScheme is empty. Other rows open
                // DynamicDetailActivity by dynamicid. Both pass the row position and the tag "12",
                // the same tag onMainEventBus filters on.
                if ("3".equals(adapter.getAllData().get(position).bigType)) {
                    if (!TextUtils.isEmpty(adapter.getAllData().get(position).appScheme)) {
                        Gson gson = new Gson();
                        GetUiBean uiBean = gson.fromJson(adapter.getAllData().get(position).appScheme, GetUiBean.class);
                        ReadingPartyPostDetailActivity.startActivity(getActivity(), uiBean.getClubpostid(), "12", position);
                    }
                } else {
                    DynamicDetailActivity.startActivity(getActivity(), adapter.getAllData().get(position).dynamicid,
                            position, "12");
                }
            }
        });

    }

    /**
     * Pauses only when the player is playing and its row lies outside the visible range. Example:
     * visible rows 3 to 7 with the player at 9 gives 7 < 9, so it pauses; with the player at 5,
     * playback continues.
     */
    private void pauseIfInvisible() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null && (firstVisiblePosition > mediaPlayer.getPosition() || lastVisibleItemPosition < mediaPlayer.getPosition()) && mediaPlayer.isPlaying()) {
            onPausePlay();
        }
    }

    /**
     * Handles only events tagged "12", matching the tag passed when this fragment opens detail
     * screens. The event's position replaces praisePosition before the state is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("12")) {
            LogUtils.i("ReadingPartyDynamic", "读书会动态点赞变化");
            praisePosition = event.getPosition();
            updatePraiseState(event.getStatus());
        }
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
     * Always ends the activity's pull-to-refresh first. Load type 1 replaces the list, 2 empties
     * it, 3 appends a page, and 4 closes the load-more footer.
     */
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int loadType, boolean isMore) {
        this.isMore = isMore;
        activity.stopRefresh();
        switch (loadType) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                adapter.notifyDataSetChanged();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty appended page forces isMore to false, so the next onLoadMore stops
                    // the footer instead of sending a request.
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;

        }

    }

    @Override
    public void addPraiseResult(boolean isSuccess) {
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
     * State 1 marks the row as praised and adds one to its count; state 0 reverses both; other
     * values change nothing. Example: praisetimes 4 with state 1 becomes 5, and the row is
     * redrawn. praisePosition must be a valid index into the adapter data.
     */
    private void updatePraiseState(int state) {
        if (state == 1) {
            adapter.getAllData().get(praisePosition).praiseStatus = 1;
            adapter.getAllData().get(praisePosition).praisetimes++;
            adapter.notifyItemChanged(praisePosition);
        } else if (state == 0) {
            adapter.getAllData().get(praisePosition).praiseStatus = 0;
            adapter.getAllData().get(praisePosition).praisetimes--;
            adapter.notifyItemChanged(praisePosition);
        }
    }


    @Override
    public void onLoadMore() {
        // Posting with zero delay runs the checks on the handler after the current adapter
        // callback returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // Without a network, the footer is paused rather than stopped, so a later
                    // attempt can still load the page.
                    adapter.pauseMore();
                    return;
                }
                if (!isMore) {
                    adapter.stopMore();
                } else {
                    if (presenter != null && clubInfo != null) {
                        presenter.loadMoreReadingPartyDynamicList(clubInfo.clubid);
                    }
                }
            }
        }, 0);

    }


    @Override
    public void headClick(DynamicListResponse.ListEntity entity) {
        if (activity == null) return;
        // No profile is opened when the tapped author is the user whose id is stored in SPConfig.
        if (!SPConfig.getUserInfo(activity, "userid").equals(entity.userid)) {
            OtherUserInfoActivity.startActivity(activity, entity.userid);
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity entity, int position) {
        // The position is stored before the double-click filter. The result callbacks then update
        // this row.
        praisePosition = position;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Sends a delete when the row is already praised (status 1), otherwise an add; the row
        // itself changes in addPraiseResult or deletePraiseResult.
        if (entity.praiseStatus == 1) {
            presenter.deletePraise("1", entity.dynamicid, "");

        } else {
            presenter.addPraise("1", entity.dynamicid, "");
        }
    }

    @Override
    public void moreClick(DynamicListResponse.ListEntity entity, View view, final int position, int applyType) {
        // applyType -101 toggles the collect state: "2" sends deleteCollect and sets "1" on
        // success, anything else sends addCollect and sets "2". -100 opens the menu dialog, and
        // other values are ignored.
        if (applyType == -101) {
            if (entity.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse o) {
                        adapter.getAllData().get(position).userCollectStatus = "1";
                        // Adapter positions count header rows while data indexes do not, so the
                        // notified position is shifted by one when a header exists.
                        if (adapter.getHeaderCount() > 0) {
                            adapter.notifyItemChanged(position + 1);
                        } else {
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            } else {
                ApiUtils.addCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse o) {
                        adapter.getAllData().get(position).userCollectStatus = "2";
                        if (adapter.getHeaderCount() > 0) {
                            adapter.notifyItemChanged(position + 1);
                        } else {
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        } else if (applyType == -100) {
            selectedEntity = entity;
            if (commonDialog != null) {
                commonDialog.showDialog();
            }
        }
    }


    @Override
    public void shareClick(DynamicListResponse.ListEntity entity, int position) {
        // Opens the share dialog with type "5" and the dynamic's id; the result arrives in the
        // onUMShare callbacks below.
        if (shareDialog != null) {
            String id = entity.dynamicid;
            shareDialog.showDialog("5", id);
        }
    }

    @Override
    protected void onPauseLazy() {
        // Pausing the fragment stops playback and closes any open share dialog.
        super.onPauseLazy();
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity entity) {
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", entity.bookid);
        activity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity entity, int position, boolean isPrivateLetter, boolean isComment) {
        // Same routing as the row click in initRecyclerView, but the comment flag is forwarded to
        // the dynamic detail screen.
        if ("3".equals(entity.bigType)) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(position).appScheme)) {
                Gson gson = new Gson();
                GetUiBean uiBean = gson.fromJson(adapter.getAllData().get(position).appScheme, GetUiBean.class);
                ReadingPartyPostDetailActivity.startActivity(getActivity(), uiBean.getClubpostid(), "12", position);
            }
        } else {
            DynamicDetailActivity.startActivity(getActivity(), entity.dynamicid, position, "12", isComment);
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Detaching the presenter keeps late network results from reaching a destroyed view.
        // Setting mediaPlayer to null lets onPausePlay and pauseIfInvisible skip it afterwards.
        if (presenter != null) {
            presenter.detachView();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void selectPosition(int position, String name) {
        // Indexes follow the dynamic_more array: 0 collects the selected entity, 1 switches the
        // dialog to its report reasons.
        switch (position) {
            case 0:
                collectSelected();
                break;
            case 1:
                commonDialog.showReport();
                break;
        }
    }

    /**
     * Always sends an add, unlike the toggle in moreClick. The dialog is closed whether or not a
     * request was sent.
     */
    private void collectSelected() {
        if (selectedEntity != null) {
            ApiUtils.addCollect(activity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse o) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

    }

    /**
     * The chosen reason is encoded with Utils.encodeString before it is sent with the dynamic id
     * and its author's id; the dialog closes either way.
     */
    @Override
    public void selectReportPosition(int position, String reason) {
        if (selectedEntity != null) {
            ApiUtils.report(activity, selectedEntity.dynamicid, selectedEntity.userid,
                    "1", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(activity) {
                        @Override
                        public void onSuccess(BaseResponse o) {
                            ToastUtils.showShort("举报成功");
                        }
                    });
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only a successful share gives feedback; start, error and cancel do nothing.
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
}
