/*
 * Shows the signed-in user's collected dynamics (type "26") or own dynamics (type "27") in a
 * refreshable, paged list, from which the user picks one item to send on. initUI reads the intent
 * extras and creates the presenters the type needs. It then builds the title, empty view, refresh
 * header and list, and requests the first page; the presenters answer through setRecommendList or
 * setCollectListOfDynamic. Praise and comment changes arrive through presenter callbacks or
 * EventBus events, and updateDynamicState patches single rows using the stored praisePosition and
 * commentPosition. A bottom-right tap packs the item as JSON into the activity result and
 * finishes.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.ClubDynamicAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.ClubDynamicViewHolder;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.CollectPresenter;
import com.telvavex.mkyd.ui.mine.view.CollectView;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @Description 群动态转发列表
 */
@Route(path = "/app/activity/clubDynamicSendalbeActivity")
public class ClubDynamicSendalbeActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, ClubDynamicViewHolder.ClubDynamicItemClickListener, DynamicView, CollectView {


    private SmartRefreshLayout refreshLayout;
    private EasyRecyclerView easyRecyclerView;
    private ClubDynamicAdapter adapter;
    private DynamicPresenter dynamicPresenter;
    private CollectPresenter collectPresenter;
    /**
     * Own user id read from SPConfig in initUI; it is passed when fetching the own-dynamics list,
     * and headClick compares against it so the user's own profile is not opened.
     */
    private String userId;
    private MediaPlayerUtil mediaPlayer;
    private LinearLayoutManager layoutManager;
    /**
     * Mode key from the "type" extra. Every switch here handles only "26" and "27", and
     * onMainEventBus compares it with each event's type to pick which events apply to this list.
     */
    private String type;
    private String clubId;
    //点赞位置
    private int praisePosition;
    //评论位置
    private int commentPosition;
    private TextView emptyTextView;
    private View emptyView;

    public static final String KEY_FROM_TYPE_SELECT_TO_CHAT = "selectToChat";
    private String fromType = "";
    /**
     * Puts clubId and type into the intent but no fromType, so fromType is read back as null.
     * Because this uses plain startActivity, the launching activity receives no result from
     * bottomRightClick; a caller that needs the picked item must start this activity for result
     * itself.
     */
    public static void startActivity(Activity activity, String clubId, String type) {
        Intent intent = new Intent(activity, ClubDynamicSendalbeActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered at the end of onDestroy, so onMainEventBus only
        // receives events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_club_dynamic_sendalbe;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The type extra must be present, because the switches below throw a NullPointerException
        // on a null String.
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        type = getIntent().getStringExtra("type");
        clubId = getIntent().getStringExtra("clubId");
        fromType = getIntent().getStringExtra("fromType");
        mediaPlayer = new MediaPlayerUtil();

        // 26-我的收藏 27-我的动态
        switch (type) {
            // Collections need both presenters: CollectPresenter loads the list, and
            // DynamicPresenter serves the praise calls made from likeClick.
            case "26":
                collectPresenter = new CollectPresenter(thisActivity);
                collectPresenter.attachView(this);
                dynamicPresenter = new DynamicPresenter(thisActivity);
                dynamicPresenter.attachView(this);
                break;
            // Own dynamics use DynamicPresenter for both the list and praise, so collectPresenter
            // stays null in this mode.
            case "27":
                dynamicPresenter = new DynamicPresenter(thisActivity);
                dynamicPresenter.attachView(this);
                break;
        }
        // initEmptyView must run before initRecyclerView, which installs emptyView. requestData
        // goes last because its responses write into adapter and refreshLayout.
        initTitleBar();
        initEmptyView();
        initRefreshLayout();
        initRecyclerView();
        requestData();
    }


    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        switch (type) {
            case "26":
                titleBar.setTitle("我的收藏");
                break;
            case "27":
                titleBar.setTitle("我的动态");
                break;
        }

        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEmptyView() {
        // Inflated without a parent and handed to EasyRecyclerView.setEmptyView, which shows it
        // while the adapter holds no items.
        emptyView = LayoutInflater.from(thisActivity).inflate(com.dravitro.imsdk.R.layout.view_empty_club, null);
        emptyTextView = (TextView) emptyView.findViewById(com.dravitro.imsdk.R.id.tv_null);
        switch (type) {
            case "26":
                emptyTextView.setText("你还没有任何收藏");
                break;
            case "27":
                emptyTextView.setText("你还没有任何动态");
                break;
        }

    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        MainRefreshHeader mMainRefreshHeader = new MainRefreshHeader(thisActivity);
        mMainRefreshHeader.setBackgroundColorId(getResources().getColor(R.color.translate));
        mMainRefreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(mMainRefreshHeader);
        // Pull-to-refresh reloads the first page; the list callback calls finishRefresh to close
        // the header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新数据
                requestData();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Asks the presenter for the type's first page; the result comes back asynchronously through
     * setCollectListOfDynamic ("26") or setRecommendList ("27").
     */
    private void requestData() {
        switch (type) {
            case "26":
                collectPresenter.requestCollectOfDynamic();
                break;
            case "27":
                dynamicPresenter.requestUserDynamicList(userId);
                break;
        }
    }


    private void initRecyclerView() {
        // TYPE_CLUB_SEND makes the adapter call back into this activity as the click listener,
        // including bottomRightClick, which returns the chosen item.
        adapter = new ClubDynamicAdapter(thisActivity, ClubDynamicAdapter.TYPE_CLUB_SEND, this, mediaPlayer);
        easyRecyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        easyRecyclerView.setEmptyView(emptyView);
        easyRecyclerView.setAdapterWithProgress(adapter);
        // When scrolling settles, audio belonging to a row that has left the screen is stopped; an
        // empty list is skipped.
        easyRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.getAllData().size() != 0) {
                        pauseIfOffScreen();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Turning off change animations makes the notifyItemChanged calls in updateDynamicState
        // rebind the row in place instead of cross-fading it.
        if (easyRecyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) easyRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the footer is tapped lets a later scroll to the end
                // call onLoadMore again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {

                // Tapping the error footer (shown after pauseMore in onLoadMore) resumes loading
                // so onLoadMore can run again.
                adapter.resumeMore();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        easyRecyclerView.setLayoutManager(layoutManager);


    }

    /**
     * Compares the playing row with the visible range. For example, if rows 4 to 7 are visible and
     * audio plays at position 2, then 4 > 2 and the player is stopped.
     */
    private void pauseIfOffScreen() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null && ((firstVisibleItem > mediaPlayer.getPosition()) || (lastVisibleItem < mediaPlayer.getPosition())) && mediaPlayer.isPlaying()) {
            this.onPausePlay();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events tagged with this list's type may change rows here; status 1 means praised, 0
        // unpraised and 2 deleted, and a non-empty comment id means a new comment.
        if (event.getType().equals(type)) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // Comment events carry no position, so the row last opened in detailClick
                // (commentPosition) gets its count raised.
                updateDynamicState(2);
            } else if (event.getStatus() == 1) {
                LogUtils.i("zjz", type + "类型动态点赞成功");
                praisePosition = event.getPosition();
                updateDynamicState(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", type + "类型动态取消点赞成功");
                praisePosition = event.getPosition();
                updateDynamicState(0);
            } else if (event.getStatus() == 2) {
                //删除
                removeItem(event.getPosition());
            }
        } else if (event.getType().equals("20") || event.getType().equals("21")) {
            // Events from types "20" and "21" only raise the comment count; their praise and
            // delete states are ignored here.
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updateDynamicState(2);
            }
        }
    }

    private void removeItem(int position) {
        // The event's position is used as a data index into the adapter, so it must match this
        // list's ordering.
        adapter.remove(position);
    }

    public void onPausePlay() {
        // pause followed by stop ends playback fully, so scrolling back shows the row as not
        // playing.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio whenever the activity leaves the foreground, including when a detail page
        // opens on top.
        onPausePlay();
    }


    @Override
    protected BasePresenter createPresenter() {
        // No base presenter: the two presenters are created and detached by this class in initUI
        // and onDestroy.
        return null;
    }


    @Override
    public void headClick(DynamicListResponse.ListEntity data) {
        if (thisActivity == null) {
            return;
        }
        String selfUserId = SPConfig.getUserInfo(thisActivity, "userid");
        // Tapping one's own avatar does nothing; only other users' profiles open.
        if (!selfUserId.equals(data.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, data.userid);
        }

    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity data, int position) {
        // Stored before the double-click guard and before the request, because addPraiseResult and
        // deletePraiseResult later update the row at praisePosition.
        praisePosition = position;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        } else {
            if (data.praiseStatus == 1) {
                // Reading-party items (bigType "3") use praise code "5" and all others use "1";
                // praiseStatus 1 means already praised, so the tap removes the praise.
                if ("3".equals(data.bigType)) {
                    //读书会
                    dynamicPresenter.deletePraise("5", data.dynamicid, "");
                } else {
                    //群动态点赞
                    dynamicPresenter.deletePraise("1", data.dynamicid, "");
                }
            } else {
                if ("3".equals(data.bigType)) {
                    //读书会
                    dynamicPresenter.addPraise("5", data.dynamicid, "");
                } else {
                    //群动态点赞
                    dynamicPresenter.addPraise("1", data.dynamicid, "");
                }

            }
        }
    }


    @Override
    public void detailClick(DynamicListResponse.ListEntity data, int position, boolean isPlay) {
        // Remembered so a later comment event from the detail page raises the count on this row.
        commentPosition = position;
        // bigType is read from the adapter's item at position, not from data, so position must be
        // a valid data index.
        if ("3".equals(adapter.getAllData().get(position).bigType)) {
            //读友圈
            ReadingPartyPostDetailActivity.startActivity(thisActivity, data.dynamicid, type, clubId, position);
        } else {
            DynamicDetailActivity.startActivity(getActivity(), data.dynamicid, position, type, clubId, isPlay);
        }


    }

    @Override
    public void bottomLeftClick(DynamicListResponse.ListEntity data, int position) {

    }


    @Override
    public void bottomRightClick(DynamicListResponse.ListEntity data, int position) {
        // Copies the fields a chat message needs, plus the running app version.
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(data.audioLink);
        customDynamicInfo.setDynamicid(data.dynamicid);
        customDynamicInfo.setImg(data.img);
        customDynamicInfo.setNickName(data.nickName);
        customDynamicInfo.setPostTitle(data.posttitle);
        customDynamicInfo.setPreread(data.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(this));

        customDynamicInfo.setExt(String.valueOf("2"));
        // Reading-party posts (bigType "3") are sent as type "2", and every other dynamic as type
        // "1".
        if (data.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        Intent response = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the picked item as a JSON string under the "data" key.
        bundle.putString("data", new Gson().toJson(customDynamicInfo).toString());
        response.putExtras(bundle);
        // RESULT_OK together with finish returns the choice to whichever activity started this one
        // for result.
        setResult(Activity.RESULT_OK, response);
        finish();

    }


    //上拉加载
    @Override
    public void onLoadMore() {
        // When offline, pauseMore halts paging, and tapping the error footer can resume it later.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else {
            // isMore is the last flag from a list callback; once it is false, stopMore shows the
            // no-more footer and no request is sent.
            if (!isMore) {
                adapter.stopMore();
            } else {
                switch (type) {
                    case "26":
                        collectPresenter.loadMoreCollectOfDynamic();
                        break;
                    case "27":
                        dynamicPresenter.loadMoreUserDynamicList(userId);

                        break;
                }
            }
        }
    }

    /**
     * Shared by both paths: finishRefresh runs first so the pull header always closes, and isMore
     * is saved for onLoadMore.
     */
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int status, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        // status: 1-刷新 2-空 3-加载更多 4-错误
        switch (status) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                // An empty load-more page overrides the server's flag. For example, if page 3
                // returns 0 items with isMore true, isMore becomes false and stopMore shows the
                // no-more footer.
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                // On error, paging stops; rows already shown stay in place.
                adapter.stopMore();
                break;
        }
    }


    @Override
    public void addPraiseResult(boolean isSuccess) {
        // Success flips the row at praisePosition to praised and adds one; failure only shows a
        // toast and leaves the row as it was.
        if (isSuccess) {
            updateDynamicState(1);
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updateDynamicState(0);
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Edits the adapter's data object in place and then notifies one row. With any header present
     * the notified index is shifted by one; for example, praisePosition 3 with a header becomes
     * adapter row 4.
     */
    private void updateDynamicState(int type) {
        // type-1 点赞 type-0  取消点赞  type-2 评论
        if (type == 1) {
            (adapter.getAllData()).get(praisePosition).praiseStatus = 1;
            (adapter.getAllData()).get(praisePosition).praisetimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(praisePosition + 1);
            } else {
                adapter.notifyItemChanged(praisePosition);
            }

        } else if (type == 0) {
            (adapter.getAllData()).get(praisePosition).praiseStatus = 0;
            (adapter.getAllData()).get(praisePosition).praisetimes--;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(praisePosition + 1);
            } else {
                adapter.notifyItemChanged(praisePosition);
            }

        } else {
            (adapter.getAllData()).get(commentPosition).commenttimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(commentPosition + 1);
            } else {
                adapter.notifyItemChanged(commentPosition);
            }

        }
    }

    @Override
    public void setCollectListOfConversation(List<ConversationListResponse.ListEntity> list, int status, boolean isMore) {

    }

    /**
     * Collection-list counterpart of setRecommendList, with the same status meanings and the same
     * empty-page handling for load-more.
     */
    @Override
    public void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> list, int status, boolean isMore) {
        //刷新加载更多状态
        this.isMore = isMore;
        refreshLayout.finishRefresh();

        switch (status) {
            case 1:
                adapter.clear();
                adapter.addAll(list);

                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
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
    public void setCollectListOfReadFriend(List<ReaderInfo> list, int status, boolean isMore) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either presenter may be null depending on type, hence the separate checks.
        if (collectPresenter != null) {
            collectPresenter.detachView();
        }
        if (dynamicPresenter != null) {
            dynamicPresenter.detachView();
        }
        // Nulling mediaPlayer after release makes later onPausePlay or pauseIfOffScreen calls skip
        // the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
