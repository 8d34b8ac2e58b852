/*
 * Shows one club's feed of posts in one of four modes, chosen by the "type" argument ("24", "25",
 * "28" or "29"), and lets the user act on each row. The mode decides the empty-state text, the
 * adapter style, which list the presenter fetches and what each row button does. Lists arrive from
 * DynamicPresenter through the DynamicView callbacks, and setRecommendList then fills or extends
 * the adapter. Clicks that start a network request first store the row index in a position field,
 * and the result callback reads that field to find the row to update. EventBus carries praise and
 * comment changes in from other screens and posts scroll and change events out. onAttach must run
 * before onCreateViewLazy, because every init step and request uses the activity field.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.circle.adapter.ClubDynamicAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.ClubDynamicViewHolder;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 会长动态列表
 */

public class ClubDynamicFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        ClubDynamicViewHolder.ClubDynamicItemClickListener,DynamicView{

    /**
     * Copied from the "type" argument. Every switch in this class reads it and acts only on "24",
     * "25", "28" and "29". Incoming DynamicChangePraiseEvent types are compared against it.
     */
    private String dynamicType;
    private EasyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String clubId;
    private ClubDynamicAdapter adapter;
    private DynamicPresenter presenter;
    /**
     * Set in onAttach by a cast, so the host must be a BaseActivity or attaching throws
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Row index whose praise request is in flight. updatePraiseState reads it when the result
     * comes back, so a second praise on another row before the first result arrives redirects the
     * first update.
     */
    private int praisePosition;
    private LinearLayout rootLayout;
    private LinearLayoutManager layoutManager;
    private MediaPlayerUtil mediaPlayer;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private View noMoreView;
    private TextView noMoreText;
    private View errorView;
    private TextView errorText;
    private View moreView;
    private TextView moreText;
    private CommonDialog commonDialog;
    /**
     * deleteDynamicId and deletePosition carry the row picked in bottomRightClick across the
     * confirmation dialog. The dialog callback reads the id, and the delete success callback
     * removes the row at the stored position.
     */
    private String deleteDynamicId;
    private String deleteUserId;
    private int deletePosition;
    /**
     * Two fields are needed because modifyRecommend's success callback picks one by the requested
     * state. State "1" reads recommendPosition and state "2" reads pendingRecommendPosition.
     */
    private int recommendPosition;    //修改过为推荐的 position
    private int pendingRecommendPosition;    //将要修改为推荐的 position
    /**
     * Also used by updatePraiseState's comment branch, so a comment event coming back from a
     * detail screen bumps the count on the row that opened it.
     */
    private int commentPosition;    //评论的 position
    

    /**
     * Stores both values in the fragment arguments under "clubId" and "type", which
     * onCreateViewLazy reads back. Because of this they survive the fragment being recreated by
     * the system.
     */
    public static ClubDynamicFragment newInstance(String clubId, String dynamicType) {
        Bundle args = new Bundle();
        args.putString("clubId",clubId);
        args.putString("type",dynamicType);
        ClubDynamicFragment fragment = new ClubDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity= (BaseActivity) context;
    }

    /**
     * When the page becomes hidden, for example by swiping to another tab, any playing audio is
     * stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPausePlay();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_club_dynamic);
        // Paired with unregister in onDestroyViewLazy. EventBus rejects registering the same
        // subscriber twice while it is still registered.
        EventBus.getDefault().register(this);
        // Must be read before the init calls below, since each of them switches on dynamicType.
        Bundle bundle=getArguments();
        if (bundle!=null){
            clubId=bundle.getString("clubId");
            dynamicType=bundle.getString("type");
        }
        // Created before initRecyclerView because the adapter is constructed with this player.
        mediaPlayer=new MediaPlayerUtil();
        rootLayout= (LinearLayout) contentView.findViewById(com.dravitro.imsdk.R.id.ll_root);
        // A click listener makes the root clickable, so taps on empty space are consumed here
        // instead of reaching views behind the fragment.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Order matters: the empty, more, no-more and error views must exist before
        // initRecyclerView attaches them. requestData comes last so the adapter exists when
        // results return.
        initDialog();
        initEmptyView();
        initMoreViews();
        initRecyclerView();
        initRefreshLayout(contentView);

        requestData();
    }

    private void initDialog() {
        // Only the report-style callback acts. It passes the reason text the user chose on to the
        // delete request.
        commonDialog = new CommonDialog(activity, null, true);
        commonDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {

            }

            @Override
            public void selectReportPosition(int position, String otherReason) {
                // deleteDynamicId was stored by bottomRightClick before the dialog was shown.
                deleteDynamic(deleteDynamicId,otherReason);
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Public entry for reloading the first page, for example from a parent screen.
     */
    public void refreshData() {
        requestData();
    }

    /**
     * The presenter is built once and reused by refresh and load-more. Types "24" and "28" fetch
     * the full list, and "25" and "29" fetch the recommended list. Either way the result arrives
     * in setRecommendList.
     */
    private void requestData() {
        if (presenter == null) {
            presenter = new DynamicPresenter(activity, this);
        }
        switch (dynamicType) {
            case "28":
                presenter.requestReadingPartyDynamicList(clubId);
                break;
            case "29":
                presenter.requestReadingPartyRecommendDynamicList(clubId);
                break;
            case "24":
                presenter.requestReadingPartyDynamicList(clubId);
                break;
            case "25":
                presenter.requestReadingPartyRecommendDynamicList(clubId);
                break;
        }
    }
    /**
     * Types "24" and "25" only change the message. Types "28" and "29" also swap the image and
     * text color.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_empty_club, null);
        emptyText = (TextView) emptyView.findViewById(com.dravitro.imsdk.R.id.tv_null);
        emptyImage = (ImageView) emptyView.findViewById(com.dravitro.imsdk.R.id.img_null);
        switch(dynamicType){
            case "24":
                emptyText.setText("暂无动态，点击+号发布");
                break;
            case "25":
                emptyText.setText("会长暂未推荐动态");
                break;
            case "28":
                emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_empty_white);
                emptyText.setText("暂无动态");
                emptyText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                break;
            case "29":
                emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_empty_white);
                emptyText.setText("你还没有添加任何推荐动态 去“全部动态”里发现你想要推荐的动态吧");
                emptyText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                break;
        }
    }

    /**
     * Footer views for loading, end-of-list and error states, all inflated without a parent
     * because the adapter attaches them. Both type groups currently get the same text color.
     */
    private void initMoreViews() {
        moreView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_more, null);
        moreText = (TextView) moreView.findViewById(com.dravitro.imsdk.R.id.t_more_text);
        noMoreView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_nomore, null);
        noMoreText = (TextView) noMoreView.findViewById(com.dravitro.imsdk.R.id.t_nomore_state);
        errorView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_error, null);
        errorText = (TextView) errorView.findViewById(com.dravitro.imsdk.R.id.t_error_text);
        switch (dynamicType) {
            case "24":
            case "25":
                moreText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                noMoreText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                errorText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                break;
            case "28":
            case "29":
                moreText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                noMoreText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                errorText.setTextColor(activity.getResources().getColor(R.color.color_text3));
                break;
        }
    }

    private void initRefreshLayout(View contentView) {
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dynamicType) {
                    case "24":
                    case "25":
                        break;
                    case "29":
                    case "28":

                        break;
                }
            }
        });
        MainRefreshHeader refreshHeader = new MainRefreshHeader(activity);
        refreshHeader.setBackgroundColorId(getResources().getColor(R.color.translate));
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(refreshHeader);
        // Pull-to-refresh reloads the first page. setRecommendList calls finishRefresh to close
        // the header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView() {
        recyclerView = (EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerview);
        recyclerView.getRecyclerView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Picks the adapter style: "28" is TYPE_CLUB_MANAGE_ALL, "29" is
        // TYPE_CLUB_MANAGE_RECOMMEND, "24" is TYPE_CLUB_ALL and "25" is TYPE_CLUB_RECOMMEND.
        switch (dynamicType) {
            case "28":
                adapter = new ClubDynamicAdapter(activity, ClubDynamicAdapter.TYPE_CLUB_MANAGE_ALL, this, mediaPlayer);
                break;
            case "29":
                adapter = new ClubDynamicAdapter(activity, ClubDynamicAdapter.TYPE_CLUB_MANAGE_RECOMMEND, this, mediaPlayer);
                break;
            case "24":
                adapter = new ClubDynamicAdapter(activity, ClubDynamicAdapter.TYPE_CLUB_ALL, this, mediaPlayer);
                break;
            case "25":
                adapter = new ClubDynamicAdapter(activity, ClubDynamicAdapter.TYPE_CLUB_RECOMMEND, this, mediaPlayer);
                break;
        }
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling settles and only when rows exist, so the
                // visible-range lookup runs on a populated list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE&&adapter.getAllData().size()!=0) {
                    pausePlayIfOffscreen();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports scroll direction to other subscribers. A dy of zero counts as "up".
                if (dy > 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_club_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_club_up"));
                }
            }
        });
        // Turning off change animations stops the row from cross-fading when notifyItemChanged
        // redraws it after a praise or recommend update.
        if (recyclerView.getRecyclerView().getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(moreView, this);
        adapter.setNoMore(noMoreView, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the end-of-list footer resumes loading, which calls onLoadMore again to
                // re-check.
                adapter.resumeMore();
            }
        });

        adapter.setError(errorView, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer retries the load, for example after onLoadMore paused
                // it for lack of network.
                adapter.resumeMore();
            }
        });
        // Kept as a field so pausePlayIfOffscreen can ask for the visible range.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stops playback when the player's row has scrolled out of view. Example: with rows 3 to 7
     * visible, a player at position 1 fails 3 > 1 and is paused, while a player at position 5
     * keeps playing.
     */
    private void pausePlayIfOffscreen() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null && ((firstItem > mediaPlayer.getPosition()) || (lastItem < mediaPlayer.getPosition()))) {
            if (mediaPlayer.isPlaying()) {
                onPausePlay();
            }
        }
    }
    /**
     * Handles praise and comment changes made elsewhere. A non-empty comment id means a comment
     * was added, so the comment count at commentPosition goes up. Otherwise status 1 or 0 sets
     * praise at the event's position, and status 2 removes that row. Events of type "20" or "21"
     * only carry comment updates into this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals(dynamicType)) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updatePraiseState(2);
                return;
            }
            if (event.getStatus() == 1) {
                LogUtils.i("zjz" , dynamicType + "类型动态点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz" , dynamicType + "类型动态取消点赞成功");
                praisePosition = event.getPosition();
                updatePraiseState(0);
            } else if(event.getStatus() == 2) {
                removeItem(event.getPosition());
            }
        } else if(event.getType().equals("20") || event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updatePraiseState(2);
                return;
            }
        }
    }
    private void removeItem(int position) {
        adapter.remove(position);
    }
    /**
     * Pauses and then stops playback. The null check matters because onDestroyViewLazy clears the
     * player, while visibility and pause callbacks may still arrive.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        onPausePlay();
    }

    /**
     * Opens the author's profile only when the author is not the logged-in user, whose id comes
     * from SPConfig.
     */
    @Override
    public void headClick(DynamicListResponse.ListEntity listEntity) {
        if (activity != null) {
            String userId = SPConfig.getUserInfo(activity, "userid");
            if (!userId.equals(listEntity.userid)) {
                OtherUserInfoActivity.startActivity(activity, listEntity.userid);
            }
        }
    }

    /**
     * Acts only in types "24" and "25", where it toggles praise. Posts whose bigType is "3" use
     * target "5" and all others use "1". The result comes back through addPraiseResult or
     * deletePraiseResult, which read praisePosition. The fast double-click guard stops a second
     * tap from sending an opposite request before the first finishes.
     */
    @Override
    public void likeClick(DynamicListResponse.ListEntity listEntity, int position) {
        switch (dynamicType) {
            case "28":
            case "29":
                break;
            case "24":
            case "25":
                praisePosition = position;
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (listEntity.praiseStatus == 1) {   //点赞了
                        if ("3".equals(listEntity.bigType)){
                            presenter.deletePraise("5",listEntity.dynamicid,"");
                        }else {
                            presenter.deletePraise("1",listEntity.dynamicid,"");
                        }
                    } else {
                        if ("3".equals(listEntity.bigType)){
                            presenter.addPraise("5",listEntity.dynamicid,"");
                        }else {
                            presenter.addPraise("1",listEntity.dynamicid,"");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Remembers the row so a comment event from the detail screen updates its count. Posts with
     * bigType "3" open the post detail screen and all others open the general detail screen.
     */
    @Override
    public void detailClick(DynamicListResponse.ListEntity listEntity, int position, boolean isComment) {
        commentPosition = position;
        if ("3".equals(adapter.getAllData().get(position).bigType)){
            ReadingPartyPostDetailActivity.startActivity(activity,listEntity.dynamicid,dynamicType,clubId,position);    //跳转帖子
        }else {
            DynamicDetailActivity.startActivity(getActivity(), listEntity.dynamicid, position, dynamicType,clubId, isComment);
        }
    }

    /**
     * In types "24" and "25" this button does the same praise toggle as likeClick. In "28" it
     * flips the club recommendation: a row at "2" is sent "1" to drop it, and any other value is
     * sent "2". In "29" it does nothing.
     */
    @Override
    public void bottomLeftClick(DynamicListResponse.ListEntity listEntity, int position) {
        switch (dynamicType) {
            case "24":
            case "25":
                praisePosition = position;
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (listEntity.praiseStatus == 1) {   //点赞了
                        if ("3".equals(listEntity.bigType)){
                            presenter.deletePraise("5",listEntity.dynamicid,"");
                        }else {
                            presenter.deletePraise("1",listEntity.dynamicid,"");
                        }
                    } else {
                        if ("3".equals(listEntity.bigType)){
                            presenter.addPraise("5",listEntity.dynamicid,"");
                        }else {
                            presenter.addPraise("1",listEntity.dynamicid,"");
                        }
                    }
                }
                break;
            case "28":
                if (listEntity.isClubRecommend.equals("2")) {  //推荐
                    recommendPosition = position;
                    modifyRecommend(listEntity.dynamicid, "1");
                } else {
                    pendingRecommendPosition = position;
                    modifyRecommend(listEntity.dynamicid, "2");
                }
                break;
            case "29":
                break;
        }
    }

    /**
     * In "28" it opens the delete confirmation, with the row stashed for the callback. In "29" it
     * removes the recommendation. In "24" and "25" it opens the detail screen with the comment
     * flag set.
     */
    @Override
    public void bottomRightClick(DynamicListResponse.ListEntity listEntity, int position) {
        switch (dynamicType) {
            case "28":
                deletePosition = position;
                deleteDynamicId = listEntity.dynamicid;
                deleteUserId = listEntity.userid;
                commonDialog.showDeleteDialog();
                break;
            case "29":
                recommendPosition = position;
                modifyRecommend(listEntity.dynamicid, "1");
                break;
            case "24":
            case "25":
                commentPosition = position;
                if ("3".equals(adapter.getAllData().get(position).bigType)){
                    ReadingPartyPostDetailActivity.startActivity(activity,listEntity.dynamicid,dynamicType,clubId,position);    //跳转帖子
                }else {
                    DynamicDetailActivity.startActivity(getActivity(), listEntity.dynamicid, position, dynamicType,clubId, true);
                }
                break;
        }
    }

    /**
     * Uses the logged-in user's id and session from SPConfig. On success the row at deletePosition
     * is removed and a "dynamic_club_manage_all" event is posted for other subscribers.
     */
    private void deleteDynamic(String dynamicId, String otherReason) {
        String hostUserId = SPConfig.getUserInfo(activity, "userid");
        String sessionid = SPConfig.getUserInfo(activity, "sessionid");
        ApiUtils.deleteDynamic(activity, hostUserId, sessionid, dynamicId, otherReason, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse t) {
                adapter.remove(deletePosition);   //管理员删除
                EventBus.getDefault().post(new DynamicEvent("dynamic_club_manage_all"));
            }

            @Override
            public void onFail(BaseResponse t) {
                super.onFail(t);
            }
        });
    }

    /**
     * state must be final because the observer reads it. State "1" removes a recommendation: in
     * "28" the row is relabelled "1" and redrawn, and in "29" the row is dropped, with clear()
     * called once the last one goes. State "2" marks the row "2", redraws it and reports points to
     * ReportAddIntegeral for the post's author.
     */
    private void modifyRecommend(String dynamicId, final String state) {
        String json = buildRecommendJson(state);
        ApiUtils.modifydynamic(activity, dynamicId, json, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {
                if (state.equals("1")) {
                    switch (dynamicType) {
                        case "28":
                            EventBus.getDefault().post(new DynamicEvent("dynamic_club_manage_all"));
                            adapter.getAllData().get(recommendPosition).isClubRecommend="1";
                            adapter.notifyItemChanged(recommendPosition);
                            break;
                        case "29":
                            EventBus.getDefault().post(new DynamicEvent("dynamic_club_manage_recommend"));
                            adapter.remove(recommendPosition);
                            if (adapter.getAllData().size() == 0) {
                                adapter.clear();
                            }
                            break;
                        case "24":

                            break;
                        case "25":
                            break;
                    }
                } else {    //改为推荐
                    EventBus.getDefault().post(new DynamicEvent("dynamic_club_manage_all_recommend"));
                    adapter.getAllData().get(pendingRecommendPosition).isClubRecommend="2";
                    adapter.notifyItemChanged(pendingRecommendPosition);
                    //加积分
                    ReportAddIntegeral.addIntegeral(activity,clubId,"3",adapter.getAllData().get(pendingRecommendPosition).userid);
                }
            }
        });
    }

    /**
     * Builds the request body, for example state "2" gives {"isClubRecommend":"2"}. JSONObject.put
     * throws only for a null key or a non-finite number, so these arguments do not reach the
     * catch.
     */
    private String buildRecommendJson(String state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isClubRecommend", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * With no network it shows a toast and pauses the footer. When the last page said nothing is
     * left, it stops loading. Otherwise it asks for the next page: "24" and "28" load the full
     * list and "25" and "29" load the recommended list.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else {
            if (presenter != null) {
                switch (dynamicType) {
                    case "28":
                    case "24":
                        presenter.loadMoreReadingPartyDynamicList(clubId);
                        break;
                    case "29":
                    case "25":
                        presenter.loadMoreReadingPartyRecommendDynamicList(clubId);
                        break;
                }
            }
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
     * isMore is stored first so the next onLoadMore sees it, and finishRefresh runs on every call
     * to close any pull header. Type 1 replaces the list and type 2 empties it, and recommended
     * tabs also post "scroll_to_all_club" in that case. Type 3 appends, or ends paging when the
     * page is empty. Type 4 only ends paging.
     */
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int type, boolean Ismore) {
        this.isMore=Ismore;
        refreshLayout.finishRefresh();
        switch (type) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2:
                if (dynamicType.equals("25") || dynamicType.equals("29")) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_to_all_club"));
                }
                adapter.clear();
                break;
            case 3:
                if (list.size()!=0){
                    adapter.addAll(list);
                }else {
                    isMore=false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    /**
     * A successful praise updates the row stored in praisePosition. A failure only shows a toast.
     */
    @Override
    public void addPraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updatePraiseState(1);
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * Mirrors addPraiseResult for removing a praise.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updatePraiseState(0);
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Type 1 adds a praise: it reports points when the post has a club id, sets the status and
     * increments the count. Type 0 clears the status and decrements. Any other type increments the
     * comment count at commentPosition. Data indexes exclude headers while adapter positions
     * include them, so one is added when headers exist: data row 4 becomes adapter row 5.
     */
    private void updatePraiseState(int type) {
        if (type == 1) {
            //更新积分
            if(!TextUtils.isEmpty(adapter.getAllData().get(praisePosition).clubid)){
                ReportAddIntegeral.addIntegeral(activity,adapter.getAllData().get(praisePosition).clubid,ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,adapter.getAllData().get(praisePosition).userid,adapter.getAllData().get(praisePosition).dynamicid);
            }
            adapter.getAllData().get(praisePosition).praiseStatus =1;
            adapter.getAllData().get(praisePosition).praisetimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(praisePosition + 1);
            } else {
                adapter.notifyItemChanged(praisePosition);
            }
        } else if(type == 0){
            adapter.getAllData().get(praisePosition).praiseStatus =0;
            adapter.getAllData().get(praisePosition).praisetimes--;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(praisePosition + 1);
            } else {
                adapter.notifyItemChanged(praisePosition);
            }
        } else {
            adapter.getAllData().get(commentPosition).commenttimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(commentPosition + 1);
            } else {
                adapter.notifyItemChanged(commentPosition);
            }
        }
    }
    /**
     * Detaches the presenter so late results are not delivered here. The player is released and
     * nulled so onPausePlay skips it afterwards. The EventBus unregister matches the register in
     * onCreateViewLazy.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (presenter!=null){
            presenter.detachView();
        }
        mediaPlayer.release();
        mediaPlayer=null;
        EventBus.getDefault().unregister(this);
    }
}
