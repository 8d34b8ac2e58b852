/*
 * Builds a lazily created tab that loads a user's like-dynamic list through DynamicPresenter and
 * shows it in an EasyRecyclerView with paged loading. It also keeps each row's praise, comment,
 * collect and share state current. The user id comes from the fragment arguments. When that id
 * equals the stored login id, the list is treated as the viewer's own: it is requested with a null
 * id, and a header holding the show-like toggle and the empty view is added. Row taps from
 * SocialViewHolder call the presenter or ApiUtils and remember the tapped data index in a position
 * field; on success, updateItemState edits the cached entity and notifies the adapter, adding one
 * to the index when the header is present. Detail and share screens report back through
 * DynamicChangePraiseEvent tagged "14", and a BaseRealVisibleUtil turns rows seen after scrolling
 * stops into exposure reports in onRealVisible.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseActivity;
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
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * The fragment is itself the presenter's view, the row click listener, the load-more listener, the
 * share and report dialog listener and the visibility listener. All of these callbacks read and
 * write the same fields, so each position field holds whatever the most recent tap or event
 * stored.
 */
public class OtherUserLikeDynamicFragment extends LazyFragment implements
        RealVisibleInterface.OnRealVisibleListener,UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, SocialViewHolder.DynamicItemClickListener {
    /**
     * Id whose list is shown, read from the "otherUserid" argument with "" as the default, so the
     * equals call in onCreateViewLazy and the one in headClick never run on null.
     */
    private String otherUserId;
    private RefreshLayout refreshLayout;
    private SocialAdapter adapter;
    private DynamicPresenter presenter;
    private EasyRecyclerView recyclerView;
    /**
     * Host screen, set in onAttach and used as the Context for every API call, dialog and activity
     * launch here.
     */
    private BaseActivity activity;
    /**
     * Last page's answer to whether more items exist. onLoadMore stops paging when it is false.
     */
    private boolean hasMore;
    //打开详情的位置
    private int detailPosition;
    /**
     * Data index of the row being collected or uncollected. It is set by moreClick and by events
     * with status 3 or 4, and read by updateItemState actions 3 and 4.
     */
    private int collectPosition;
    /**
     * Data index of the row offered for deletion, set from the -100 menu in moreClick and read by
     * showDeleteDialog.
     */
    private int deletePosition;
    /**
     * Data index of the last like or share tap, also overwritten by events with status 0, 1 or 5.
     * updateItemState actions 0, 1 and 5 read whatever value it holds when their result arrives.
     */
    private int position;
    private MyShareDialog shareDialog;
    /**
     * Row chosen by the last share tap or -100 menu. Report, menu collect, club share and share
     * success all read it.
     */
    private DynamicListResponse.ListEntity selectedEntity;
    private MediaPlayerUtil mediaPlayer;
    private CommonDialog commonDialog;
    /**
     * Id handed to the share dialog. The card-share click and the per-channel success reports use
     * it.
     */
    private String shareDynamicId;
    /**
     * 分享档次
     */
    private String shareType;

    private LinearLayout emptyLayout;

    private ImageView toggleImage;
    /**
     * Mirrors the stored showLike value: true when it is "2". It changes only after the server
     * accepts an update.
     */
    private boolean showLike;
    /**
     * True while a showLike update is in flight, so further toggle taps are ignored until
     * onComplete clears it.
     */
    private boolean isToggling;

    /**
     * Used both as the SPConfig key and as the JSON field name sent to modifyuserinfo.
     */
    private static final String SHOW_LIKE = "showLike";

    /**
     * True when the shown id equals the stored login id. It decides the request argument, whether
     * the header is added, and the +1 offset between a data index and its adapter position.
     */
    private boolean isSelf;
    private View headerView;
    private BaseRealVisibleUtil realVisibleUtil;

    /**
     * Stores the id under "otherUserid", the key onCreateViewLazy reads back. A fragment built
     * without this method has no arguments, and getArguments() there would return null.
     */
    public static OtherUserLikeDynamicFragment newInstance(String otherUserId) {
        OtherUserLikeDynamicFragment fragment = new OtherUserLikeDynamicFragment();
        Bundle args = new Bundle();
        args.putString("otherUserid", otherUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    private void clearVisibleTag() {
        // realVisibleUtil is null after onDestroyViewLazy, so this call and refreshRealVisible
        // then do nothing.
        if (realVisibleUtil != null) realVisibleUtil.clearRealVisibleTag();
    }

    private void refreshRealVisible() {
        // The offset passed is 38 + 76 = 114 dp, converted to pixels, plus the status bar height.
        // The sum is formed before conversion.
        if (realVisibleUtil != null) realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(38 + 76) + TitleBarLayout.getStatusBarHeight());
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Visible rows are recomputed each time the lazy fragment resumes, not only after
        // scrolling.
        refreshRealVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible recomputes the visible rows; being hidden stops any audio the rows
        // started.
        if (isVisibleToUser) {
            refreshRealVisible();
        } else {
           onPausePlay();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        onPausePlay();
        // A share dialog opened before the pause is closed here, so it is not left showing.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public void onPausePlay() {
        // mediaPlayer is nulled in onDestroyViewLazy, so this check lets a late visibility change
        // or pause pass without touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            clearVisibleTag();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Order matters. realVisibleUtil and mediaPlayer must exist before initRecyclerView hands
        // them to SocialAdapter, and the header must be inflated before initRecyclerView adds it.
        // EventBus is registered here and unregistered in onDestroyViewLazy.
        super.onCreateViewLazy(savedInstanceState);
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_other_user_dynamic);
        otherUserId = getArguments().getString("otherUserid","");
        // isSelf is fixed for the life of the view. It decides the request argument, the header
        // and the index offset used below.
        isSelf = otherUserId.equals(SPConfig.getUserInfo(activity, "userid"));
        commonDialog = new CommonDialog(activity,null);
        commonDialog.setCommentCallBackListener(this);
        // The dialog is built with "type_with_card", and this fragment receives its result, card
        // click and club click callbacks.
        shareDialog = new MyShareDialog(activity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int position) {
                // The dialog is closed before a share screen opens, and the isShowing check skips
                // a needless dismiss.
                if(shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    // shareType is set together with shareDynamicId in shareClick, so it is
                    // non-null here. "12" marks a bigType "3" entry and opens the reading-party
                    // share screen; anything else opens the dynamic share screen. Both get source
                    // "14" and the row index, so their result events come back to onMainEventBus.
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(activity, shareDynamicId, null, "14", OtherUserLikeDynamicFragment.this.position);
                    } else {
                        // 跳转分享动态详情
                        DynamicDetailShareActivity.startActivity(activity, null, "14", OtherUserLikeDynamicFragment.this.position, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        mediaPlayer = new MediaPlayerUtil();
        initRefreshLayout(contentView);
        initHeader();
        initRecyclerView(contentView);
        // The first page is requested as soon as the view exists; its result arrives in
        // setRecommendList.
        requestList();
    }
    private void requestList() {
        // The presenter is created once per view and reused, so a second call does not attach the
        // view twice.
        if (presenter == null) {
            presenter = new DynamicPresenter(activity);
            presenter.attachView(this);
        }
        // A null id asks for the viewer's own list, otherwise the shown user's id is sent;
        // onLoadMore follows the same rule.
        if (isSelf)
            presenter.requestUserLikeDynamicList(null);
        else
            presenter.requestUserLikeDynamicList(otherUserId);
    }

    private void initHeader() {
        // Inflated without a parent because the adapter header returns this same view. The empty
        // layout lives inside this header, so it can only appear on screen when isSelf added the
        // header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_like_dynamic_header, null, false);
        toggleImage = headerView.findViewById(R.id.cb_open);
        emptyLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        emptyLayout.setVisibility(View.GONE);

        // Any stored value other than "2" counts as off.
        showLike = SPConfig.getUserInfo(activity, SHOW_LIKE).equals("2");
        toggleImage.setImageResource(showLike ? com.dravitro.imsdk.R.drawable.toggleon : com.dravitro.imsdk.R.drawable.toggleoff);
        toggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-double-click check runs first, then isToggling blocks taps while a
                // request is pending. The value sent is the opposite of the current state: "2"
                // turns it on and "1" turns it off.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isToggling) return;
                    isToggling = true;
                    if (!showLike)
                        updateShowLike("2");
                    else
                        updateShowLike("1");
                }
            }
        });
    }

    private void updateShowLike(final String value) {
        // Only onSuccess writes SPConfig, flips showLike and swaps the icon, so a failed call
        // leaves the toggle as it was. isToggling is cleared only in onComplete, so the toggle
        // unlocks only when the observer completes.
        ApiUtils.modifyuserinfo(activity, buildShowLikeParams(value), new DefaultObserver<BaseResponse>(activity){
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Only "2" and "1" change state; any other value would just redraw the current
                // icon.
                if (value.equals("2")) {
                    SPConfig.editUserInfo(activity, SHOW_LIKE, "2");
                    showLike = true;
                } else if (value.equals("1")) {
                    SPConfig.editUserInfo(activity, SHOW_LIKE, "1");
                    showLike = false;
                }
                toggleImage.setImageResource(showLike ? com.dravitro.imsdk.R.drawable.toggleon : com.dravitro.imsdk.R.drawable.toggleoff);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isToggling = false;
            }
        });
    }

    private String buildShowLikeParams(String value) {
        // Builds a one-field object: for example, value "2" gives {"showLike":"2"}. If put ever
        // threw, the caught exception would leave the string "{}".
        JSONObject object = new JSONObject();
        try {
            object.put(SHOW_LIKE, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void initRecyclerView(View view) {
        // The adapter receives the same mediaPlayer and realVisibleUtil that this fragment pauses
        // and reads, so row playback and visibility tags go through shared objects. The "3" is
        // passed as given.
        adapter = new SocialAdapter(activity, this, "3", mediaPlayer, otherUserId, realVisibleUtil);
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dy that is not positive, including zero, is posted as "scroll_up". A
                // ScrollEvent is posted for every scroll step.
                if (dy > 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_up"));
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is recalculated only once scrolling settles to idle, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshRealVisible();
                }
            }
        });
        // Registering this fragment as the load-more listener makes the adapter call onLoadMore
        // from the more footer.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more or error footer resumes loading, so the footer acts as a
                // prompt for the next load rather than a final state.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer restarts loading the same way the no-more footer does.
                adapter.resumeMore();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is added only for the viewer's own list. This single extra item at the top is
        // why each notify and delete path adds 1 when isSelf is true.
        if (isSelf) adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // With refresh disabled, the listener below runs only if something enables it. It just
        // closes the header after 1000 ms and reloads nothing.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout layout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.finishRefresh();
                    }
                }, 1000);
            }

        });
        // Sets the refresh header height to 60 with no unit conversion, unlike the dp2px value in
        // refreshRealVisible.
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * These DynamicView hooks are left empty. List progress comes from setAdapterWithProgress, and
     * results are handled in setRecommendList and the praise callbacks.
     */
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
    public void setRecommendList(List<DynamicListResponse.ListEntity> listEntities, int isFrist, boolean hasMore) {
        // Both profile screens host this tab; only OtherUserInfoActivity has a refresh to stop.
        if (activity instanceof OtherUserInfoActivity) {
            ((OtherUserInfoActivity) activity).stopRefresh();
        }
        // hasMore is stored before the switch, so the next onLoadMore sees this page's answer even
        // for case 4 or an unknown code.
        this.hasMore = hasMore;
        // isFrist selects how the page is applied. 1 replaces the list, 2 clears it and shows the
        // empty view, 3 appends a further page, and 4 stops the more footer. Any other value
        // changes nothing but hasMore.
        switch (isFrist) {
            case 1:
                adapter.clear();
                adapter.addAll(listEntities);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                adapter.clear();
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                adapter.addAll(listEntities);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                adapter.stopMore();
                break;
        }
        // Visibility is recalculated after a 200 ms delay, once the new rows have had a chance to
        // lay out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRealVisible();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events tagged "14" are handled, the source this fragment passes to the detail and
        // share screens. Events for the same dynamic from other screens are ignored.
        if (!event.getType().equals("14")) {
            return;
        }
        // A non-empty comment id means a comment was added, and its count is raised at
        // detailPosition. Otherwise status picks the change: 1 like, 0 unlike, 2 remove, 3
        // collect, 4 uncollect, 5 share.
        if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
            updateItemState(2);
        } else {
            if (event.getStatus() == 1) {
                LogUtils.i("zjz","别的用户动态点赞成功");
                // The event's index overwrites the shared position field before updateItemState
                // reads it, so the row named by the detail screen is updated rather than the last
                // tapped one.
                position = event.getPosition();
                updateItemState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz","别的用户动态取消点赞成功");
                position = event.getPosition();
                updateItemState(0);
            } else if (event.getStatus() == 2) {
                // Status 2 drops the row using the event's index directly, without touching the
                // position fields.
                removeItem(event.getPosition());
            } else if (event.getStatus() == 3) {
                collectPosition = event.getPosition();
                updateItemState(3);
            } else if (event.getStatus() == 4) {
                collectPosition = event.getPosition();
                updateItemState(4);
            } else if (event.getStatus() == 5) {
                position = event.getPosition();
                updateItemState(5);
            }
        }
    }

    private void removeItem(int position) {
        // The index goes to the adapter exactly as received.
        adapter.remove(position);
    }

    //点赞成功
    @Override
    public void addPraiseResult(boolean flag) {
        if (flag) {
            // Reads the row at the shared position. Points are reported only when that row has a
            // club id, and the praise is then applied to the cached row.
            if (!TextUtils.isEmpty(adapter.getAllData().get(position).clubid)) {
                ReportAddIntegeral.addIntegeral(activity, adapter.getAllData().get(position).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,
                        adapter.getAllData().get(position).userid, adapter.getAllData().get(position).dynamicid);
            }
            updateItemState(1);
        }
    }

    //点赞取消成功
    @Override
    public void deletePraiseResult(boolean flag) {
        if (flag) {
            // The unlike result reuses action 0 on the row at the shared position.
            updateItemState(0);
        }
    }

    /**
     * 更新动态点赞，评论状态
     * action 操作
     * 0取消点赞
     * 1点赞
     * 2评论
     * 3收藏
     * 4取消收藏
     * 5分享
     */
    private void updateItemState(int action) {
        //点赞
        if (action == 1) {
            // Action 1 builds an entry from the stored profile and prepends it, so the viewer
            // appears first in the praise list; for example, praisetimes 4 becomes 5. If
            // praiseUserList is null, nothing changes, not even the status or count.
            DynamicListResponse.ListEntity.PraiseUserListEntity userEntity = new DynamicListResponse.ListEntity.PraiseUserListEntity();
            userEntity.userid = SPConfig.getUserInfo(getContext(), "userid");
            userEntity.headPic = SPConfig.getUserInfo(getContext(), "headPic");
            userEntity.nickName = SPConfig.getUserInfo(getContext(), "nickName");
            userEntity.identifyFlag = SPConfig.getUserInfo(getContext(), "identifyFlag");
            userEntity.identifyName = SPConfig.getUserInfo(getContext(), "identifyName");
            if (adapter.getAllData().get(position).praiseUserList != null) {
                adapter.getAllData().get(position).praiseUserList.add(0,userEntity);
                adapter.getAllData().get(position).praiseStatus = 1;
                adapter.getAllData().get(position).praisetimes ++;
                // The data index plus 1 skips the header row when isSelf is true.
                if (isSelf)
                    adapter.notifyItemChanged(position + 1);
                else
                    adapter.notifyItemChanged(position);
            }
        } else if (action == 0) {
            // Action 0 removes only the first entry whose userid matches the stored id. It then
            // always sets status 0 and decrements praisetimes, for example 5 to 4, even when no
            // entry matched.
            if (adapter.getAllData().get(position).praiseUserList != null && adapter.getAllData().get(position).praiseUserList.size() != 0) {
                for (int i = 0; i < adapter.getAllData().get(position).praiseUserList.size(); i++) {
                    if (adapter.getAllData().get(position).praiseUserList.get(i).userid.equals(SPConfig.getUserInfo(getContext(), "userid"))) {
                        adapter.getAllData().get(position).praiseUserList.remove(i);
                        break;
                    }
                }
            }
            adapter.getAllData().get(position).praiseStatus = 0;
            adapter.getAllData().get(position).praisetimes --;
            if (isSelf)
                adapter.notifyItemChanged(position + 1);
            else
                adapter.notifyItemChanged(position);
        } else if (action == 2) {
            // Action 2 uses detailPosition, set when detailClick opened the detail screen, not the
            // shared position.
            adapter.getAllData().get(detailPosition).commenttimes ++;
            if (isSelf)
                adapter.notifyItemChanged(detailPosition + 1);
            else
                adapter.notifyItemChanged(detailPosition);
        } else if (action == 3) {
            // Collect state is a string: "2" means collected and "1" means not, matching the
            // checks in moreClick.
            adapter.getAllData().get(collectPosition).userCollectStatus = "2";
            if (isSelf)
                adapter.notifyItemChanged(collectPosition + 1);
            else
                adapter.notifyItemChanged(collectPosition);
        } else if (action == 4) {
            adapter.getAllData().get(collectPosition).userCollectStatus = "1";
            if (isSelf)
                adapter.notifyItemChanged(collectPosition + 1);
            else
                adapter.notifyItemChanged(collectPosition);
        } else if (action == 5) {
            // Action 5 raises the share count at the shared position, for example shareNum 2
            // becomes 3.
            adapter.getAllData().get(position).shareNum ++;
            if (isSelf)
                adapter.notifyItemChanged(position + 1);
            else
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void selectPosition(int position, String cardTitle) {

    }


    /**
     * Reports selectedEntity with the chosen reason passed through Utils.encodeString, and only
     * success shows a toast. The report dialog is closed whether or not an entity was selected.
     */
    @Override
    public void selectReportPosition(int position, String content) {
        if (selectedEntity != null) {
            ApiUtils.report(activity, selectedEntity.dynamicid, selectedEntity.userid, "1", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    private void showDeleteDialog() {
        // On confirm, deletes selectedEntity using the stored user and session ids. On success it
        // removes deletePosition, plus 1 when the header is present. Cancel does nothing.
        new PromptDialog(activity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                //确认删除
                ApiUtils.deleteDynamic(activity, SPConfig.getUserInfo(activity, "userid"), SPConfig.getUserInfo(activity, "sessionid"), selectedEntity.dynamicid, "", new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("删除成功");
                        if (isSelf)
                            adapter.remove(deletePosition + 1);
                        else
                            adapter.remove(deletePosition);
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

    /**
     * 选中书房分享的目的地
     * @param position
     * @param joinClubListEntity
     */
    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity joinClubListEntity) {
        // Packs selectedEntity into a CustomDynamicInfo, serialises it with Gson and sends it as a
        // custom message to the chosen club. Version comes from the installed app and Ext is "2".
        // A bigType of "3" maps to type "2", and anything else maps to "1".
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(selectedEntity.audioLink);
        customDynamicInfo.setDynamicid(selectedEntity.dynamicid);
        customDynamicInfo.setImg(selectedEntity.img);
        customDynamicInfo.setNickName(selectedEntity.nickName);
        customDynamicInfo.setPostTitle(selectedEntity.posttitle);
        customDynamicInfo.setPreread(selectedEntity.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(activity));
        customDynamicInfo.setExt(String.valueOf("2"));
        if (selectedEntity.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        LogUtils.i("zjz","data="+new Gson().toJson(customDynamicInfo)+",clubid="+joinClubListEntity.getClubid());
        SendCustomMessageUtils.sendCustomMessage(joinClubListEntity.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int resultCode) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (resultCode != 0) {
                    return;
                }
                // After a send with result 0, three reports follow. The share report's success
                // raises the row's share count through action 5 at position. The club send event
                // is reported with "4", and points are added when the entity has a club id.
                DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        /** 上报成功后更新分享数量 */
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(activity, joinClubListEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                    ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                            SPConfig.getUserInfo(activity, "userid"));
                }
            }
        });
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Success applies the same share report and points as a club share, guarded by
        // selectedEntity, then records the channel.
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz","分享成功");
        /** 上报动态分享，分享成功上报 */
        if (selectedEntity != null) {
            DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    /** 上报成功后更新分享数量 */
                    updateItemState(5);
                }
            });
            if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                        SPConfig.getUserInfo(activity, "userid"));
            }
        }
        // Each of the five listed media is reported under its own channel name with
        // shareDynamicId. Any other medium gets the toast and share report but no channel report.
        switch (share_media) {
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "moments", "dynamicShare");
                break;
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQ", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQZone", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weiBo", "dynamicShare");
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void headClick(DynamicListResponse.ListEntity entity) {
        // Opens a profile only for a different user. On someone else's list their own rows are
        // skipped, and on the viewer's own list the viewer's rows are skipped, so a tap never
        // reopens the profile whose list is shown.
        if (!isSelf) {
            if (!otherUserId.equals(entity.userid))
                OtherUserInfoActivity.startActivity(getActivity(), entity.userid);
        } else {
            if (!SPConfig.getUserInfo(getActivity(), "userid").equals(entity.userid)) {
                OtherUserInfoActivity.startActivity(getActivity(), entity.userid);
            }
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity entity, int position) {
        // position is stored before the double-click check, so even an ignored tap moves the index
        // that later results read.
        this.position = position;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        //已点赞则取消点赞
        if (entity.praiseStatus == 1) {
            if ("3".equals(entity.bigType)) {
                presenter.deletePraise("5", entity.dynamicid, "");
            } else {
                presenter.deletePraise("1", entity.dynamicid, "");
            }
        } else {//点赞
            if ("3".equals(entity.bigType)) {
                presenter.addPraise("5", entity.dynamicid, "");
            } else {
                presenter.addPraise("1", entity.dynamicid, "");
            }
        }
    }


    @Override
    public void moreClick(DynamicListResponse.ListEntity entity, View view, int position, int act) {
        // -101 toggles collect straight from the row, and -100 opens a menu. Either way, success
        // is applied through action 3 or 4 at collectPosition.
        if (act == -101) {
            collectPosition = position;
            if (entity.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });
            } else {
                ApiUtils.addCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }
        }  else if (act == -100) {
            collectPosition = position;
            selectedEntity = entity;
            List<PopupWindowListData> data = new ArrayList<>();
            deletePosition = position;
            data.add(new PopupWindowListData("举报", "100"));
            // The menu holds report plus one collect item chosen by the current state: tag "109"
            // to uncollect when userCollectStatus is "2", otherwise "103" to collect.
            if (entity.userCollectStatus.equals("2")) {
                data.add(new PopupWindowListData("取消收藏", "109"));
            } else {
                data.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(activity, view, data, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int i, String position, String tag, String clubId) {
                    // The popup closes before acting. Tag "100" opens the report dialog, whose
                    // choice comes back in selectReportPosition, and the collect tags act on
                    // selectedEntity.
                    PopupWindowUtils.dismiss();
                    if (tag.equals("100")) {
                        //点击了举报
                        if (commonDialog != null) {
                            commonDialog.showReportDialog();
                        }
                    } else if (tag.equals("103")) {
                        //点击了收藏
                        ApiUtils.addCollect(activity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("收藏成功");
                                updateItemState(3);
                            }
                        });
                    } else if (tag.equals("109")) {
                        //点击了取消收藏
                        ApiUtils.deleteCollect(activity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("取消收藏");
                                updateItemState(4);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity entity, int position) {
        // Index, entity, share type and id are saved before the dialog shows, because the card,
        // club and channel callbacks all read them later. bigType "3" gives shareType "12" and all
        // others give "5".
        this.position = position;
        selectedEntity = entity;
        if (shareDialog != null) {
            if ("3".equals(entity.bigType)) {
                shareType = "12";
            } else {
                shareType = "5";
            }
            String shareId = entity.dynamicid;
            shareDynamicId = shareId;
            shareDialog.showDialogWithClub("5", shareId);
        }
    }


    @Override
    public void bookClick(DynamicListResponse.ListEntity entity) {
        //点击了书本
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        // Opens the book screen with the row's bookid under the "bookid" extra.
        intent.putExtra("bookid", entity.bookid);
        activity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity entity, int position, boolean showKeyboard, boolean requestFocus) {
        // detailPosition is kept so a later comment event raises this row's count. Both detail
        // screens get source "14" and the index, so their events pass the check in onMainEventBus.
        detailPosition = position;
        if ("3".equals(entity.bigType)) {
            ReadingPartyPostDetailActivity.startActivity(activity, entity.dynamicid, "14", position);
        } else {
            DynamicDetailActivity.startActivity(activity, entity.dynamicid, position, "14", requestFocus);
        }
    }

    @Override
    public void onLoadMore() {
        //网络检查
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else {
            if (!hasMore) {
                adapter.stopMore();
                return;
            }
            // presenter is null after onDestroyViewLazy, so a late load-more request is dropped.
            if (presenter != null)
                if (isSelf)
                    presenter.loadMoreUserLikeDynamicList(null);
                else
                    presenter.loadMoreUserLikeDynamicList(otherUserId);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Nulling mediaPlayer after release is what turns onPausePlay into a no-op from now on.
        // Nulling presenter makes requestList build and attach a fresh one if the view is created
        // again.
        mediaPlayer.release();
        mediaPlayer = null;
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        if (activity != null){
            // Releases UMShareAPI for the host activity, guarded by the activity field being set.
            UMShareAPI.get(activity).release();
        }
    }

    @Override
    public void onRealVisible(int position, String tag) {
        LogUtils.e("cpv","OtherUserLikeDynamic_Tag=" + tag);
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // The tag holds groups separated by "|", and each group is split on commas and folded
            // into paramsMap by Utils.bookAddReportParam. For example, "a,b|c,d" gives two groups,
            // ["a","b"] and ["c","d"].
            String[] positionTag = tag.split("[|]");
            LogUtils.e("cpv","上报的组数"+positionTag.length);
            for (int t = 0; t < positionTag.length; t++) {
                Utils.bookAddReportParam(paramsMap, positionTag[t].split(","));
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            // Nothing is reported when no group produced an entry.
            if (paramsMap.size() == 0) return;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                // Each value is split on commas, and its first three parts go through
                // Utils.bookParamSubstring before reportcpv is called with the key. Each value
                // must therefore hold at least three comma-separated parts.
                String[]t = entry.getValue().split(",");
                LogUtils.e("cpv", "开始上报OtherUserLikeDynamic==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(t[0]) + ",ext2=" + Utils.bookParamSubstring(t[1]) + ",ext3=" + Utils.bookParamSubstring(t[2]));
                ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(t[0]), Utils.bookParamSubstring(t[1]), Utils.bookParamSubstring(t[2]), null);
            }
        }
    }
}
