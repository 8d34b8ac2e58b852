/*
 * Shows one user's list of dynamic entries as a paged list and keeps each row in step with likes,
 * comments, collects and deletions made here or on detail screens. The user id arrives as an
 * intent extra, and the presenter fetches pages and hands them back through setRecommendList.
 * Load-more and both refresh paths go through the presenter after a 200 ms delay. Row changes are
 * applied by index: click handlers store the row position in a field first, and presenter
 * callbacks, network observers or EventBus events later read that field in
 * updatePraiseOrCollectState. One MediaPlayerUtil is shared with the adapter; it is paused when
 * its row scrolls away or the screen pauses, and released on destroy.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @describe 我的动态页面
 */

public class MyDynamicActivity extends BaseActivity<DynamicPresenter> implements SwipeRefreshLayout.OnRefreshListener, UMShareUtils.UMShareResultCallBack, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, SocialViewHolder.DynamicItemClickListener {
    private EasyRecyclerView recyclerView;
    private SocialAdapter adapter;
    /**
     * One player shared with the adapter; its getPosition is the row it belongs to, which
     * pauseIfItemOffscreen compares with the visible range.
     */
    private MediaPlayerUtil mediaPlayer;
    private String userId;//查看用户的id
    private LinearLayoutManager layoutManager;
    /**
     * Adapter index of the row whose like is changing; it is set before a like request or from an
     * event, and read by updatePraiseOrCollectState for types 1 and 0.
     */
    private int praisePosition;
    /**
     * Index of the row last opened for detail; a comment event from a detail screen adds one to
     * this row's comment count (type 2).
     */
    private int commentPosition;
    /**
     * Index of the row whose collect state is changing (types 3 and 4), set by the collect click
     * or by an event.
     */
    private int collectPosition;
    private MyShareDialog shareDialog;
    /**
     * Id of the entry picked in shareClick; the share dialog's click listener reads it later to
     * open the share screen.
     */
    private String shareDynamicId;
    private RefreshLayout refreshLayout;
    private DynamicListResponse.ListEntity selectedEntity;
    /**
     * Holds "12" for entries whose bigType is "3" and "5" otherwise; it is set in shareClick
     * before the dialog opens, and the dialog listener uses it to pick the share screen.
     */
    String shareType;

    /**
     * Opens this screen for the given user; the id is stored under "otherUserId", the same key
     * initUI reads back.
     */
    public static void startActivity(Activity context, String userId) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        intent.putExtra("otherUserId", userId);
        context.startActivity(intent);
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
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the two calls must stay paired so events
        // are only received while the activity is alive.
        EventBus.getDefault().register(this);
        // Read before loadUserDynamics, which sends this id with the first request.
        userId = getIntent().getStringExtra("otherUserId");
        // Created before initRecyclerView because the adapter is built with this player.
        mediaPlayer = new MediaPlayerUtil();
        initTitleBar();
        initRecyclerView();
        loadUserDynamics();
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int position) {
                // A tap on any dialog entry closes the dialog. When an entry id was chosen, it
                // then opens the reading-party post share screen for type "12" and the general
                // dynamic share screen otherwise.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, shareDynamicId, null, "5", -1);
                    } else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null, "5", -1, shareDynamicId);
                    }
                }
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits 200 ms and then requests the first page again; the result comes back in
                // setRecommendList, which calls finishRefresh to hide this header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.requestUserDynamicList(userId);
                        }
                    }
                }, 200L);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("我的动态");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        // The back arrow simply closes the screen.
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // ThreadMode可以处理在那个线程接收到事件;
    // MAIN在主线程中接收到事件;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent dynamicChangePraiseEvent) {
        // Only events tagged "5" are handled, the same tag this screen passes when it opens detail
        // screens. A non-empty comment id means a comment was added; that updates the row at
        // commentPosition rather than the event's position. Otherwise the status picks the change:
        // 1 like, 0 unlike, 2 removal, 3 collect, 4 uncollect, each applied at the event's
        // position.
        if (dynamicChangePraiseEvent.getType().equals("5")) {
            if (!TextUtils.isEmpty(dynamicChangePraiseEvent.getDynamicCommentid())) {
                updatePraiseOrCollectState(2);
            } else if (dynamicChangePraiseEvent.getStatus() == 1) {
                LogUtils.i("zjz", "我的动态点赞成功");
                praisePosition = dynamicChangePraiseEvent.getPosition();
                updatePraiseOrCollectState(1);
            } else if (dynamicChangePraiseEvent.getStatus() == 0) {
                LogUtils.i("zjz", "我的动态取消点赞成功");
                praisePosition = dynamicChangePraiseEvent.getPosition();
                updatePraiseOrCollectState(0);
            } else if (dynamicChangePraiseEvent.getStatus() == 2) {
                // Status 2 removes the row outright instead of updating its fields.
                adapter.remove(dynamicChangePraiseEvent.getPosition());
            } else if (dynamicChangePraiseEvent.getStatus() == 3) {
                collectPosition = dynamicChangePraiseEvent.getPosition();
                updatePraiseOrCollectState(3);
            } else if (dynamicChangePraiseEvent.getStatus() == 4) {
                collectPosition = dynamicChangePraiseEvent.getPosition();
                updatePraiseOrCollectState(4);
            }
        }
    }

    private void loadUserDynamics() {
        // The view is attached before the first request so the presenter can deliver the result to
        // setRecommendList.
        mvpPresenter.attachView(this);
        mvpPresenter.requestUserDynamicList(userId);
    }

    private void initRecyclerView() {
        // The adapter receives this activity and the shared player, so rows can drive playback
        // through the same instance this screen pauses and releases.
        adapter = new SocialAdapter(getActivity(), this, "2", mediaPlayer, null);
        recyclerView = findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling stops and the list has rows, so playback is
                // judged once per fling rather than on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getAllData().size() != 0) {
                    pauseIfItemOffscreen();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Connectivity is checked once here; the no-network empty view is set only if the device
        // is offline at creation.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        // When the more footer is shown, onLoadMore on this activity is called.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // When the no-more or error footer is tapped, load-more is turned back on so a
                // later scroll can try again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer turns load-more back on, the same as the no-more
                // footer.
                adapter.resumeMore();
            }
        });
        layoutManager = new LinearLayoutManager(thisActivity);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is stored so a later comment event can update this row's count.
                // Entries with bigType "3" open as reading-party posts, using the club post id
                // parsed from their appScheme JSON, and nothing opens when appScheme is empty. All
                // other entries open the dynamic detail screen by dynamicid.
                commentPosition = position;
                if ("3".equals(adapter.getAllData().get(position).bigType)) {
                    if (!TextUtils.isEmpty(adapter.getAllData().get(position).appScheme)){
                        GetUiBean getUiBean=new Gson().fromJson(adapter.getAllData().get(position).appScheme,GetUiBean.class);
                        ReadingPartyPostDetailActivity.startActivity(thisActivity, getUiBean.getClubpostid(), "5", position);
                    }
                } else {
                    DynamicDetailActivity.startActivity(thisActivity, adapter.getAllData().get(position).dynamicid, position, "5");
                }
            }
        });
    }

    private void pauseIfItemOffscreen() {
        // These are the first and last rows with any part visible. Example: rows 3 to 7 are
        // visible and the player is on row 9, so 7 < 9 and playing media is paused; a player on
        // row 5 keeps playing.
        int firstCompletelyVisibleItem =
                layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItem =
                layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null) {
            if (firstCompletelyVisibleItem > mediaPlayer.getPosition() || lastCompletelyVisibleItem < mediaPlayer.getPosition()) {
                if (mediaPlayer.isPlaying()) {
                    onPausePlay();
                }
            }
        }
    }

    /**
     * Pauses and then stops the player. It is called on scroll-off and from onPause, and checks
     * for null because onDestroy clears the field.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    @Override
    protected DynamicPresenter createPresenter() {
        // The presenter is built for this activity; loadUserDynamics attaches the view later.
        return new DynamicPresenter(thisActivity);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> dynamicList, int type, boolean isMore) {
        // Every result first ends the refresh header's spinner. The type picks the update: 1
        // replaces all rows with the new page, 2 clears the list, 3 appends a page or, if the page
        // is empty, turns paging off and shows the no-more footer, and 4 only stops load-more.
        // isMore comes from the base class and is read by onLoadMore.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (type) {
            case 1:  // 刷新
                adapter.clear();
                adapter.addAll(dynamicList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3: // 加载
                if (dynamicList.size() != 0) {
                    adapter.addAll(dynamicList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page overrides the presenter's flag, so onLoadMore shows no-more
                    // instead of requesting again.
                    this.isMore = false;
                    adapter.stopMore();  // if isShowNomore, show the nomore layout when stopMore
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }



    @Override
    public void onLoadMore() {
        // Runs 200 ms later on the base class's handler. When offline it shows a toast and pauses
        // paging; when isMore is false it shows the no-more footer; otherwise the presenter
        // fetches the next page for the same user.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore(); // stop load more if meet error
                } else if (!isMore) {
                    adapter.stopMore();  // if isShowNomore, show the nomore layout when stopMore
                } else if (mvpPresenter != null) {
                    mvpPresenter.loadMoreUserDynamicList(userId);
                }
            }
        }, 200L);
    }

    @Override
    public void onRefresh() {
        // The same delayed first-page request as the refresh header's listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestUserDynamicList(userId);
                }
            }
        }, 200L);
    }

    @Override
    public void addPraiseResult(boolean success) {
        // The like result applies to praisePosition, so that field must already hold the tapped
        // row. For example, a like count of 10 becomes 11 and only that row is redrawn.
        if (success) {
            updatePraiseOrCollectState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean success) {
        // On success the row at praisePosition is marked not liked and its count drops by one, for
        // example from 11 to 10.
        if (success) {
            updatePraiseOrCollectState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Changes the entry in place and redraws only that row. Type 1 sets praiseStatus to 1 and adds
     * a like; 0 sets it to 0 and removes one; 2 adds a comment at commentPosition; 3 sets
     * userCollectStatus to "2"; 4 sets it to "1". Any other value changes nothing.
     */
    private void updatePraiseOrCollectState(int type) {
        if (type == 1) {
            adapter.getAllData().get(praisePosition).praiseStatus = 1;
            adapter.getAllData().get(praisePosition).praisetimes++;
            adapter.notifyItemChanged(praisePosition);
        } else if (type == 0) {
            adapter.getAllData().get(praisePosition).praiseStatus = 0;
            adapter.getAllData().get(praisePosition).praisetimes--;
            adapter.notifyItemChanged(praisePosition);
        } else if (type == 2) {
            adapter.getAllData().get(commentPosition).commenttimes++;
            adapter.notifyItemChanged(commentPosition);
        } else if (type == 3) {
            adapter.getAllData().get(collectPosition).userCollectStatus = "2";
            adapter.notifyItemChanged(collectPosition);
        } else if (type == 4) {
            adapter.getAllData().get(collectPosition).userCollectStatus = "1";
            adapter.notifyItemChanged(collectPosition);
        }
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity data) {

    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity data, int postion) {
        // The position is saved before the fast-double-click check so the later result lands on
        // this row. praiseStatus 1 means the entry is already liked, so the tap removes the like;
        // otherwise it adds one. Entries with bigType "3" use target kind "5", all others "1".
        praisePosition = postion;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (data.praiseStatus == 1) {
                if ("3".equals(data.bigType)) {
                    mvpPresenter.deletePraise("5", data.dynamicid, "");
                } else {
                    mvpPresenter.deletePraise("1", data.dynamicid, "");
                }
            } else {
                if ("3".equals(data.bigType)) {
                    mvpPresenter.addPraise("5", data.dynamicid, "");
                } else {
                    mvpPresenter.addPraise("1", data.dynamicid, "");
                }
            }
        }
    }

    @Override
    public void moreClick(final DynamicListResponse.ListEntity data, View view, final int position, int type) {
        if (data != null) {
            // Type -101 toggles collecting. userCollectStatus "2" counts as collected, so it is
            // deleted; any other value is added. Each success callback writes the opposite status
            // through updatePraiseOrCollectState.
            if (type == -101) {
                collectPosition = position;
                if (data.userCollectStatus.equals("2")) {
                    ApiUtils.deleteCollect(thisActivity, "2", data.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            updatePraiseOrCollectState(4);
                        }
                    });
                } else {
                    ApiUtils.addCollect(thisActivity, "2", data.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            updatePraiseOrCollectState(3);
                        }
                    });
                }
            } else if (type == -100) {
                // Type -100 asks for confirmation, then deletes the entry using the stored user id
                // and session. Only on success is the row removed, at the position captured when
                // the menu was tapped.
                selectedEntity = data;
                PromptDialog builder = new PromptDialog(thisActivity, "确定删除这条动态？", new Complete() {
                    @Override
                    public void confirm() {
                        ApiUtils.deleteDynamic(thisActivity,
                                SPConfig.getUserInfo(thisActivity, "userid"), SPConfig.getUserInfo(thisActivity, "sessionid"), data.dynamicid, "", new DefaultObserver<BaseResponse>(thisActivity) {
                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        ToastUtils.showShort("删除成功");
                                        adapter.remove(position);
                                    }

                                    @Override
                                    public void onFail(BaseResponse data) {
                                        ToastUtils.showShort("删除失败");
                                        super.onFail(data);
                                    }
                                }
                        );
                    }

                    @Override
                    public void cancel() {

                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void shareClick(final DynamicListResponse.ListEntity data, int position) {
        if (shareDialog != null) {
            // Reading-party entries (bigType "3") are shared as type "12", everything else as "5".
            if ("3".equals(data.bigType)) {
                shareType = "12";
            } else {
                shareType = "5";
            }
            // Kept in fields because the dialog's click listener runs later and reads them.
            shareDynamicId = data.dynamicid;
            shareDialog.showDialog("5", shareDynamicId);
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity data) {
        // Opens book details, passing the entry's bookid.
        Intent book = new Intent(thisActivity, DeskBookDetailsActivity.class);
        book.putExtra("bookid", data.bookid);
        thisActivity.startActivity(book);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity data, final int position, boolean isScrollComment, boolean isComment) {
        // Uses the same routing as a row tap; for entries that are not reading-party posts it also
        // passes isComment to the detail screen.
        commentPosition = position;
        if ("3".equals(data.bigType)) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(position).appScheme)){
                GetUiBean getUiBean=new Gson().fromJson(adapter.getAllData().get(position).appScheme,GetUiBean.class);
                ReadingPartyPostDetailActivity.startActivity(thisActivity, getUiBean.getClubpostid(), "5", position);
            }
        } else {
            DynamicDetailActivity.startActivity(thisActivity, data.dynamicid, position, "5", isComment);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears the field, unregisters from EventBus to match initUI, and
        // releases the share SDK instance for this activity.
        super.onDestroy();
        mediaPlayer.release();
        mediaPlayer = null;
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only a successful share shows a message; start, error and cancel do nothing here.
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
        // Passes the result on to the share SDK, which needs it to finish share flows started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and closes the share dialog whenever the screen leaves the foreground.
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
