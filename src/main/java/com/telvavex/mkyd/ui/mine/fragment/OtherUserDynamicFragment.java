/*
 * Lists another user's dynamic posts in a lazily created tab. The user id comes from the fragment
 * arguments, DynamicPresenter loads the pages, and its setRecommendList callback fills a
 * SocialAdapter. Row callbacks from SocialViewHolder start like, collect, delete, report and share
 * actions. Each action stores the row index (dynamicPosition, morePosition, detailPosition or
 * deletePosition) and often the row entity (selectedDynamic); the server result or a later
 * EventBus event then patches that same row through updateDynamicItem. BaseRealVisibleUtil reports
 * which rows really became visible, and is re-run after scrolling stops, data loads or the tab
 * becomes visible. Every callback relies on objects built in onCreateViewLazy, and
 * onDestroyViewLazy tears them down again.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.SpellDeskMateActivity;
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

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 别人的个人页面  添加动态页面
 */

public class OtherUserDynamicFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RealVisibleInterface.OnRealVisibleListener,
        UMShareUtils.UMShareResultCallBack,
        MyShareDialog.ShareDialogClickClubListener,
        CommonDialog.CommonCallBackListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        DynamicView,
        SocialViewHolder.DynamicItemClickListener {
    private LinearLayoutManager layoutManager;
    private SocialAdapter adapter;
    private EasyRecyclerView recyclerView;
    private DynamicPresenter presenter;
    /**
     * Row index for like and share updates. likeClick, shareClick and praise or share events set
     * it; addPraiseResult and updateDynamicItem types 0, 1 and 5 read it.
     */
    private int dynamicPosition;
    /**
     * Last hasMore flag delivered with a page; onLoadMore stops the footer instead of requesting
     * when it is false.
     */
    private boolean hasMore;
    /**
     * Row entity chosen by the more menu (type -100) or by shareClick; the popup actions, delete,
     * report, club share and platform share success all read it.
     */
    private DynamicListResponse.ListEntity selectedDynamic;
    /**
     * Row opened by detailClick; a comment event raises the comment count of this row, not of the
     * event's position.
     */
    private int detailPosition;
    /**
     * Row whose collect status changes, for both the direct collect toggle and the popup and event
     * paths.
     */
    private int morePosition;
    /**
     * Row removed from the adapter once a delete request succeeds; set together with
     * selectedDynamic in the more menu.
     */
    private int deletePosition;
    private String userId;
    private MediaPlayerUtil mediaPlayerUtil;
    private BaseActivity activity;
    private CommonDialog reportDialog;
    private MyShareDialog shareDialog;
    /**
     * Post id of the last shareClick. The card-share listener skips when it is empty, and platform
     * share reports send it as the content id.
     */
    private String selectedDynamicId;
    /**
     * "12" when the shared post's bigType is "3", else "5"; it picks which share-detail activity
     * the card option opens.
     */
    String shareType;
    private BaseRealVisibleUtil realVisibleUtil;
    private RelativeLayout deskLayout;
    private TextView bookNameText;
    private RefreshLayout refreshLayout;

    /**
     * Stores the id under "otherUserid", which onCreateViewLazy reads back; a fragment made
     * without this factory has null arguments there.
     */
    public static OtherUserDynamicFragment newInstance(String otherUserid) {
        OtherUserDynamicFragment fragment = new OtherUserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otherUserid", otherUserid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is one of the profile screens (OtherUserInfoActivity or OtherUserInfoActivity2);
        // activity is passed to dialogs and API helpers.
        activity = (BaseActivity) context;
    }

    /**
     * Rows that come back on screen when the tab resumes are measured again so they can be
     * reported.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        calculateRealVisible();
    }

    /**
     * 清除上报仅执行一次标记
     */
    private void clearRealVisibleTag() {
        if (null != realVisibleUtil) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    /**
     * 动作触发
     */
    private void calculateRealVisible() {
        if (null != realVisibleUtil) {
            // The top offset passed is 114dp plus the status bar height; for example, at density 3
            // with a 72px status bar that is 342 + 72 = 414px.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(114.0F) + TitleBarLayout.getStatusBarHeight());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            onPausePlay();
        } else {
            calculateRealVisible();
        }
    }

    /**
     * Pauses and then stops the shared player. Tags are cleared only while the player exists, so
     * after onDestroyViewLazy nulls it this does nothing.
     */
    public void onPausePlay() {
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.pause();
            mediaPlayerUtil.stop();
            clearRealVisibleTag();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_other_user_dynamic);
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // Paired with the unregister in onDestroyViewLazy; the subscribers below keep rows in sync
        // with detail screens.
        EventBus.getDefault().register(this);
        deskLayout = (RelativeLayout) findViewById(R.id.rl_desk_book);
        bookNameText = (TextView) findViewById(R.id.tv_book_name);
        userId = getArguments().getString("otherUserid");
        reportDialog = new CommonDialog(activity, null);
        reportDialog.setCommentCallBackListener(this);
        shareDialog = new MyShareDialog(activity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);

        // Handles the card option of the share dialog. It closes the dialog and opens a
        // share-detail screen with source "6" and the row index. shareClick sets shareType and
        // selectedDynamicId together, so a non-empty id implies shareType is set.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int commonRes) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(selectedDynamicId)) {
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(activity, selectedDynamicId, null, "6", dynamicPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(activity, null, "6", dynamicPosition, selectedDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        mediaPlayerUtil = new MediaPlayerUtil();
        initRecyclerView(contentView);
        initRefreshLayout(contentView);
        requestDynamicList();
    }

    public void notifyDeskMate(final String bookName, final String bookId) {

    }

    private void showDeskBook(final String bookName, final String bookId) {
        if (deskLayout != null && bookNameText != null) {
            if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookId)) {
                deskLayout.setVisibility(View.VISIBLE);
                bookNameText.setText("《" + bookName);
                deskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpellDeskMateActivity.startActivity(getActivity(), bookId);
                    }
                });
                bookNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeskBookDetailsActivity.startActivity(getActivity(), bookId);
                    }
                });
            } else {
                deskLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 其他刷新控件
     */
    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is disabled here; if a refresh does start, the listener only closes the
        // header after 1000 ms and loads nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                final RefreshLayout finalRefreshLayout = refreshlayout;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout. setHeaderHeight(60f);
    }

    private void initRecyclerView(View view) {
        // A new adapter is created on every call (onEditUserInfoEventBus calls this again),
        // replacing the old one in the recycler view; the player and visibility util are shared
        // with it.
        adapter = new SocialAdapter(activity, this, "3", mediaPlayerUtil, userId, realVisibleUtil);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll direction is broadcast for other screens to react to; dy of 0 counts as
                // "scroll_up".
                if (dy > 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_up"));
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is measured only once scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateRealVisible();
                }
            }
        });
        // Reaching this footer calls onLoadMore on this fragment.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more or error footer resumes load-more. This lets the
                // next scroll to the bottom call onLoadMore again, which decides again whether to
                // stop.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms load-more, so the next bottom scroll retries.
                adapter.resumeMore();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Reloads the first page; it goes through the same presenter set-up as the initial load.
     */
    public void refreshData() {
        requestDynamicList();
    }

    /**
     * The presenter is created and attached once per view. Later refreshes reuse it, and it is
     * detached and cleared in onDestroyViewLazy.
     */
    private void requestDynamicList() {
        if (presenter == null) {
            presenter = new DynamicPresenter(activity);
            presenter.attachView(this);
        }
        presenter.requestUserDynamicList(userId);
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity p) {
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity p, int position) {
        dynamicPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (p.praiseStatus == 1) {
                if ("3".equals(p.bigType)) { //走读书
                    presenter.deletePraise("5", p.dynamicid, "");
                } else {
                    presenter.deletePraise("1", p.dynamicid, "");
                }
            } else {
                if ("3".equals(p.bigType)) { //走读书
                    presenter.addPraise("5", p.dynamicid, "");
                } else {
                    presenter.addPraise("1", p.dynamicid, "");
                }
            }
        }
    }

    @Override
    public void moreClick(final DynamicListResponse.ListEntity p, View view, int position, int type) {
        // Type -101 toggles collect straight away and type -100 opens the more menu;
        // userCollectStatus "2" marks a collected post, matching what updateDynamicItem(3) writes.
        if (type == -101) {
            morePosition = position;
            if (p.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(
                        activity,
                        "2",
                        p.dynamicid,
                        new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("取消收藏");
                                updateDynamicItem(4);
                            }
                        }
                );
            } else {
                ApiUtils.addCollect(
                        activity,
                        "2",
                        p.dynamicid,
                        new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("收藏成功");
                                updateDynamicItem(3);
                            }
                        }
                );
            }
        } else if (type == -100) {
            morePosition = position;
            selectedDynamic = p;

            // The menu offers delete ("101") for the signed-in user's own post, else report
            // ("100"), then uncollect ("109") or collect ("103") depending on current status.
            List<PopupWindowListData> data = new ArrayList<>();
            deletePosition = position;
            if (selectedDynamic.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                data.add(new PopupWindowListData("删除", "101"));
            } else {
                data.add(new PopupWindowListData("举报", "100"));
            }
            if (p.userCollectStatus.equals("2")) {
                data.add(new PopupWindowListData("取消收藏", "109"));
            } else {
                data.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(activity, view, data, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String name, String code, String dynamcid) {
                    PopupWindowUtils.dismiss();
                    // Each action reads selectedDynamic, which is captured above because the popup
                    // callback runs later.
                    if (code.equals("100")) {//举报
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                    } else if (code.equals("103")) {//收藏
                        ApiUtils.addCollect(
                                activity,
                                "2",
                                selectedDynamic.dynamicid,
                                new DefaultObserver<BaseResponse>(activity) {
                                    @Override
                                    public void onSuccess(BaseResponse baseResponse) {
                                        ToastUtils.showShort("收藏成功");
                                        updateDynamicItem(3);
                                    }
                                }
                        );
                    } else if (code.equals("109")) {//取消收藏
                        ApiUtils.deleteCollect(
                                activity,
                                "2",
                                selectedDynamic.dynamicid,
                                new DefaultObserver<BaseResponse>(activity) {
                                    @Override
                                    public void onSuccess(BaseResponse baseResponse) {
                                        ToastUtils.showShort("取消收藏");
                                        updateDynamicItem(4);
                                    }
                                }
                        );
                    } else if (code.equals("101")) {//删除
                        // The delete dialog removes deletePosition, set above from the same tap.
                        showDeleteDialog();
                    }
                }
            });
        }
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity p, int position) {
        dynamicPosition = position;
        selectedDynamic = p;
        if (shareDialog != null) {
            if ("3".equals(p.bigType)) { //走读群聊
                shareType = "12";
            } else {
                shareType = "5";
            }
            String dynamicid = p.dynamicid;
            selectedDynamicId = p.dynamicid;
            shareDialog.showDialogWithClub("5", dynamicid);
        }
    }

    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity joinClubListEntity) {
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(selectedDynamic.audioLink);
        customDynamicInfo.setDynamicid(selectedDynamic.dynamicid);
        customDynamicInfo.setImg(selectedDynamic.img);
        customDynamicInfo.setNickName(selectedDynamic.nickName);
        customDynamicInfo.setPostTitle(selectedDynamic.posttitle);
        customDynamicInfo.setPreread(selectedDynamic.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(activity));
        customDynamicInfo.setExt(String.valueOf("2"));//分享动态
        if (selectedDynamic.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        String s = new Gson().toJson(customDynamicInfo);
        LogUtils.i("zjz", "data=" + s + ",clubid=" + joinClubListEntity.getClubid());
        // Once the message is sent, the follow-up reports bump the share count and log the club
        // message, and add club points only when the post has a clubid.
        SendCustomMessageUtils.sendCustomMessage(joinClubListEntity.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (result != 0) {
                    return;
                }
                DynamicShareReportUtils.reportDynamicShare(activity, selectedDynamic.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The share count uses dynamicPosition from shareClick, so it patches the
                        // row that opened the dialog.
                        updateDynamicItem(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(activity, joinClubListEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(selectedDynamic.clubid)) {
                    ReportAddIntegeral.addIntegeral(activity, selectedDynamic.clubid,
                            ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                            SPConfig.getUserInfo(activity, "userid"));
                }
            }
        });
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity p) {
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", p.bookid);
        activity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity p, int position, boolean isReviewPraise, boolean isFromEdit) {

        // detailPosition is kept for comment events. Both targets get source "6", the same value
        // onMainEventBus filters on; bigType "3" opens the reading-party post screen.
        detailPosition = position;
        if ("3".equals(p.bigType)) { //走读群聊
            ReadingPartyPostDetailActivity.startActivity(activity, p.dynamicid, "6", position);
        } else {
            DynamicDetailActivity.startActivity(activity, p.dynamicid, position, "6", isFromEdit);
        }
    }


    @Override
    public void onRefresh() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
    public void setRecommendList(final List<DynamicListResponse.ListEntity> recommendList, int loadType, boolean hasMore) {

        // loadType 1 replaces the list, 2 empties it, 3 appends a page, and 4 stops load-more.
        // Other values only update hasMore.
        // Both profile screens host this tab; only OtherUserInfoActivity has a refresh to stop.
        if (activity instanceof OtherUserInfoActivity) {
            ((OtherUserInfoActivity) activity).stopRefresh();
        }
        this.hasMore = hasMore;
        switch (loadType) {
            case 1:
                // Clearing before adding prevents the first page from being appended to stale
                // rows.
                adapter.clear();
                adapter.addAll(recommendList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                adapter.addAll(recommendList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                adapter.stopMore();
                break;
        }

        // Visibility is measured after 200 ms so the newly bound rows have been laid out first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisible();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("6")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) { //评论或者回复
                updateDynamicItem(2);
            } else if (event.getStatus() == 1) { //点赞了
                LogUtils.i("zjz", "别的用户动态点赞成功");
                dynamicPosition = event.getPosition();
                updateDynamicItem(1);
            } else if (event.getStatus() == 0) { //取消点赞
                LogUtils.i("zjz", "别的用户动态取消点赞成功");
                dynamicPosition = event.getPosition();
                updateDynamicItem(0);
            } else if (event.getStatus() == 2) { //删除
                removeDynamic(event.getPosition());
            } else if (event.getStatus() == 3) { //收藏
                morePosition = event.getPosition();
                updateDynamicItem(3);
            } else if (event.getStatus() == 4) { //取消收藏
                morePosition = event.getPosition();
                updateDynamicItem(4);
            } else if (event.getStatus() == 5) { //转发动态成功
                dynamicPosition = event.getPosition();
                updateDynamicItem(5);
            }
        }
    }

    /**
     * Removes by the index the event carries, without touching deletePosition.
     */
    private void removeDynamic(int position) {
        adapter.remove(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEventBus(EditUserInfoEvent event) {
        if (contentView != null) {
            initRecyclerView(contentView);
        }
        requestDynamicList();
    }

    @Override
    public void addPraiseResult(boolean flag) {
        if (flag) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(dynamicPosition).clubid)) {
                ReportAddIntegeral.addIntegeral(activity, adapter.getAllData().get(dynamicPosition).clubid,
                        ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,
                        adapter.getAllData().get(dynamicPosition).userid,
                        adapter.getAllData().get(dynamicPosition).dynamicid);
            }
            updateDynamicItem(1);
        }
    }

    @Override
    public void deletePraiseResult(boolean flag) {
        if (flag) {
            updateDynamicItem(0);
        }
    }

    /**
     * Type 1 puts the signed-in user at the front of praiseUserList, sets praiseStatus 1 and adds
     * one to praisetimes (7 becomes 8). Type 0 removes that user, sets status 0 and subtracts one.
     * Type 2 adds a comment at detailPosition, types 3 and 4 set collect status "2" or "1" at
     * morePosition, and type 5 adds one share. Each type redraws only its row.
     */
    private void updateDynamicItem(int type) {
        if (type == 1) {
            DynamicListResponse.ListEntity.PraiseUserListEntity entity = new DynamicListResponse.ListEntity.PraiseUserListEntity();
            entity.userid = SPConfig.getUserInfo(getContext(), "userid");
            entity.headPic = SPConfig.getUserInfo(getContext(), "headPic");
            entity.nickName = SPConfig.getUserInfo(getContext(), "nickName");
            entity.identifyFlag = SPConfig.getUserInfo(getContext(), "identifyFlag");
            entity.identifyName = SPConfig.getUserInfo(getContext(), "identifyName");
            adapter.getAllData().get(dynamicPosition).praiseUserList.add(0, entity);
            adapter.getAllData().get(dynamicPosition).praiseStatus = 1;
            adapter.getAllData().get(dynamicPosition).praisetimes += 1;
            adapter.notifyItemChanged(dynamicPosition);
        } else if (type == 0) {
            if (adapter.getAllData().get(dynamicPosition).praiseUserList.size() != 0) {
                // Only the first entry whose userid matches the signed-in user is removed.
                for (int i = 0; i < adapter.getAllData().get(dynamicPosition).praiseUserList.size(); i++) {
                    if (adapter.getAllData().get(dynamicPosition).praiseUserList.get(i).userid.equals(SPConfig.getUserInfo(getContext(), "userid"))) {
                        adapter.getAllData().get(dynamicPosition).praiseUserList.remove(i);
                        break;
                    }
                }
            }
            adapter.getAllData().get(dynamicPosition).praiseStatus = 0;
            adapter.getAllData().get(dynamicPosition).praisetimes -= 1;
            adapter.notifyItemChanged(dynamicPosition);
        } else if (type == 2) { // 一条动态多条评论
            adapter.getAllData().get(detailPosition).commenttimes += 1;
            adapter.notifyItemChanged(detailPosition);
        } else if (type == 3) { // 收藏
            adapter.getAllData().get(morePosition).userCollectStatus = "2";
            adapter.notifyItemChanged(morePosition);
        } else if (type == 4) { // 取消收藏
            adapter.getAllData().get(morePosition).userCollectStatus = "1";
            adapter.notifyItemChanged(morePosition);
        } else if (type == 5) { // 转发动态成功
            adapter.getAllData().get(dynamicPosition).shareNum += 1;
            adapter.notifyItemChanged(dynamicPosition);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!hasMore) {
            adapter.stopMore();
        } else {
            if (presenter != null) {
                presenter.loadMoreUserDynamicList(userId);
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        mediaPlayerUtil.release();
        mediaPlayerUtil = null;
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (null != realVisibleUtil) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        UMShareAPI.get(activity).release();
    }

    /**
     * 删除
     */
    private void showDeleteDialog() {
        new PromptDialog(activity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteDynamic(
                        activity,
                        SPConfig.getUserInfo(activity, "userid"),
                        SPConfig.getUserInfo(activity, "sessionid"),
                        selectedDynamic.dynamicid,
                        "",
                        new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("删除成功");
                                adapter.remove(deletePosition);
                            }

                            @Override
                            public void onFail(BaseResponse baseResponse) {
                                ToastUtils.showShort("删除失败");
                                super.onFail(baseResponse);
                            }
                        }
                );
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz", "分享成功");
        if (selectedDynamic != null) {
            DynamicShareReportUtils.reportDynamicShare(activity, selectedDynamic.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    updateDynamicItem(5);
                }
            });
            if (!TextUtils.isEmpty(selectedDynamic.clubid)) {
                ReportAddIntegeral.addIntegeral(activity, selectedDynamic.clubid,
                        ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                        SPConfig.getUserInfo(activity, "userid"));
            }
        }
        // Platforms not listed here send no channel report.
        switch (share_media) {
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, selectedDynamicId, "moments", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, selectedDynamicId, "weChat", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, selectedDynamicId, "QQZone", "dynamicShare");
                break;
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, selectedDynamicId, "QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, selectedDynamicId, "weiBo", "dynamicShare");
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.i("zjz", "分享失败" + throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        LogUtils.i("zjz", "取消分享");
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
    public void selectPosition(int position, String action) {

    }

    @Override
    public void selectReportPosition(int position, String action) {
        if (selectedDynamic != null) {
            if (selectedDynamic.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {//删除
                showDeleteDialog();
            } else {
                ApiUtils.report(
                        activity,
                        selectedDynamic.dynamicid,
                        selectedDynamic.userid,
                        "1",
                        "3",
                        Utils.encodeString(action),
                        new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("举报成功");
                            }
                        }
                );
            }
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void onRealVisible(int position, String tag) {
        LogUtils.e("cpv", "OtherUserDynamic_Tag=" + tag);
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // 得到多组参
            String[] aParams = tag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + aParams.length);
            for (int i = 0; i < aParams.length; i++) {
                String[] param = aParams[i].split(",");
                Utils.bookAddReportParam(paramsMap, param);
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    // Each merged value is expected to hold at least three comma-separated parts;
                    // fewer would throw ArrayIndexOutOfBoundsException below.
                    String[] value = entry.getValue().split(",");

                    LogUtils.e("cpv", "开始上报OtherUserDynamic==ext0=" + entry.getKey()
                            + ",ext1=" + Utils.bookParamSubstring(value[0])
                            + ",ext2=" + Utils.bookParamSubstring(value[1])
                            + ",ext3=" + Utils.bookParamSubstring(value[2]));

                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(),
                            Utils.bookParamSubstring(value[0]),
                            Utils.bookParamSubstring(value[1]),
                            Utils.bookParamSubstring(value[2]), null);
                }
            }
        }
    }
}
