/*
 * Shows the reading clubs a user has joined and lets the user open a club, or join or leave it,
 * from its row. initUI reads an optional user id from the intent, registers with EventBus, sets up
 * the title bar and pull-to-refresh, and sends the list request. setupAdapter then creates the
 * adapter that the request's callback fills. Join and leave requests set the row's post type,
 * redraw it and post events. onMainEventBus receives the same events to keep this list in step
 * with changes made on other screens.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.readingparty.adapter.JoinClubAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.JoinClubHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

/**
 * 已加入书会
 */
public class JoinClubActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, JoinClubHolder.OnJoinClubListener {
    /**
     * Holds the rows shown in mErvJoinclub. It stays null until setupAdapter runs, and the
     * join_or_exit_success branch of onMainEventBus checks for that.
     */
    private JoinClubAdapter adapter;

    /**
     * Its listener sets isMore and reloads the list, and handleJoinedClubs ends the refresh
     * animation.
     */
    private RefreshLayout refreshLayout;


    @BindView(R.id.erv_joinclub)
    EasyRecyclerView mErvJoinclub;
    /**
     * Comes from the intent extra "otheruserid" and is sent to the list query. setupAdapter treats
     * any non-null value as viewing another user's clubs.
     */
    private String clubId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_join_club;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent.
        clubId = getIntent().getStringExtra("otheruserid");
        // Registered before any request starts so every posted event reaches onMainEventBus;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTitleBar();
        initRefreshLayout();
        // The request is sent before setupAdapter assigns the adapter; its callback then writes
        // into that adapter.
        loadJoinedClubs();
        setupAdapter();

    }

    // 初始化适配器
    private void setupAdapter() {

        // Only null versus non-null matters here; the id's content is never checked.
        boolean isOtherClub = false;
        if (null != clubId) {
            isOtherClub = true;
        }
        adapter = new JoinClubAdapter(context, isOtherClub, this);

        mErvJoinclub.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // The view shows its progress state until the adapter receives data or showEmpty is
        // called.
        mErvJoinclub.setAdapterWithProgress(adapter);

        // Reaching the end of the list calls onLoadMore, which only calls stopMore, so no further
        // page is ever requested.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-enables loading, so scrolling to the
                // end again calls onLoadMore.
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-enables loading.
                adapter.resumeMore();
            }
        });



        // FullyLinearLayoutManager gives a vertical list.
        mErvJoinclub.setLayoutManager(new FullyLinearLayoutManager(context));
    }

    //已加入的书会
    private void loadJoinedClubs() {
        // Sends clubId as the user id with a null second argument. Each response replaces the
        // adapter's whole content rather than appending to it.
        ApiUtils.queryminejoinclublist(thisActivity, clubId,null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinedClubs((QueryminejoinclublistResponse) response);
            }

            public void handleJoinedClubs(QueryminejoinclublistResponse joinedClubs) {
                // In this class isMore is set only by the pull-to-refresh listener. The first load
                // therefore skips finishRefresh, since no refresh is running.
                if (isMore) {
                    refreshLayout.finishRefresh();
                }
                List<QueryminejoinclublistResponse.JoinClubListEntity> datas = joinedClubs.getJoinClubList();
                // A non-empty list clears the rows and adds all of them. A null or empty list
                // calls showEmpty and leaves any earlier rows in the adapter. For example, three
                // clubs followed by an empty refresh still hold three rows.
                if (null != datas && datas.size() != 0) {
                    adapter.clear();
                    adapter.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    mErvJoinclub.showEmpty();
                }
            }
        });
    }


    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("加入的书会");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout
                .setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left back icon closes this screen.
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting isMore makes the next handleJoinedClubs call end this refresh.
                isMore = true;
                loadJoinedClubs();
            }
        });

        // SmartRefreshLayout reads this header height in dp.
        refreshLayout.setHeaderHeight(70);
    }

    // 不使用 presenter
    @Override
    protected BasePresenter createPresenter() {
        // The screen runs without a presenter; all requests go through ApiUtils directly.
        return null;
    }


    @Override
    public void onLoadMore() {
        // Switches the footer straight to the no-more view, since the list query here takes no
        // page argument.
        adapter.stopMore();
    }


    @Override
    public void onJoinItemClick(int position) {
        // Reports the club name with the position as a string, then opens the club detail route.
        // The route carries the position and the type "reading_party_my_joined", which
        // onMainEventBus matches when a remove_reading_club event comes back with that position.
        ReportShareEventUtils.reportClickJoinedReadClubAction(thisActivity, adapter.getAllData().get(position).getClubName(), String.valueOf(position));

        //进入书会首页
        ARouter.getInstance()
                .build("/app/activity/CircleDetail")
                .withString("clubId", adapter.getAllData().get(position).getClubid())
                .withInt("position", position)
                .withString("type", "reading_party_my_joined")
                .navigation();
    }

    @Override
    public void onFollowClick(int position) {
        // isJoinClub picks the direction: a joined row leaves, any other row asks to join.
        // Afterward the code sets post type "20" on a joined row and "" on a row that left.
        if (adapter.getAllData().get(position).isJoinClub()) { //已加入
            exitClub(position);
        } else {
            joinClub(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {

        // For a join or leave done anywhere, including by this screen's own requests, the first
        // row with that club id gets post type "20" if joined or "" if left. The whole list is
        // then redrawn.
        if ("join_or_exit_success".equals(event.getMsg())) {
            // Returns early when the event has no club id or the adapter does not exist yet.
            if (event.getClubId() == null || adapter == null) return;
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                if (adapter.getItem(i).getClubid().equals(event.getClubId())) {

                    if (event.isJoin()) {
                        adapter.getItem(i).setPostType("20");
                    } else {
                        adapter.getItem(i).setPostType("");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("dissolveclub_success".equals(event.getMsg())) {
            // A dissolved club's row is removed; only the first row with a matching id is taken
            // out.
            if (event.getClubId() == null) return;
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                if (adapter.getItem(i).getClubid().equals(event.getClubId())) {
                    adapter.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // Checked independently of the message branches above. A remove_reading_club event of this
        // type removes the row at the position it carries.
        if ("reading_party_my_joined".equals(event.getType())) {
            if ("remove_reading_club".equals(event.getMsg())) {
                int postion = event.getNotifyPosition();
                adapter.remove(postion);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //退出书会
    private void exitClub(final int position) {
        // The callback indexes rows by the position captured when the request was sent.
        ApiUtils.exitClub(thisActivity, adapter.getAllData().get(position).getClubid(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Clearing the post type marks the row as left. The event carries false so other
                // screens, and this screen's onMainEventBus, apply the same change. NotifyDeskEven
                // is posted alongside it.
                adapter.getAllData().get(position).setPostType("");
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), false));
                EventBus.getDefault().post(new NotifyDeskEven());
            }
        });
    }

    private void joinClub(final int position) {
        ApiUtils.joinclub(thisActivity, adapter.getAllData().get(position).getClubid(), new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                // Failure responses are cast to JoinClubResponse so their status code can be
                // checked.
                handleJoinFailure((JoinClubResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinSuccess((JoinClubResponse) response);
            }


            public void handleJoinSuccess(JoinClubResponse joinclubResponse) {
                // A successful join sets post type "20", redraws the row and posts a
                // join_or_exit_success event with true, plus NotifyDeskEven.
                adapter.getAllData().get(position).setPostType("20");
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), true));
                EventBus.getDefault().post(new NotifyDeskEven());
            }


            public void handleJoinFailure(JoinClubResponse joinclubResponse) {
                // A null failure response is ignored and nothing is shown.
                if (null != joinclubResponse) {
                    // CLUBMEMBER means the user is already a member, which is handled exactly like
                    // a successful join. JOIN_CLUB_NEED_VERIFY opens the verification dialog. Any
                    // other code goes to the default failure handling.
                    if (joinclubResponse.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) { //已经是成员
                        adapter.getAllData().get(position).setPostType("20");
                        adapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), true));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    } else if (joinclubResponse.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {//加入书会需验证信息
                        showVerifyDialog(adapter.getAllData().get(position).getClubid());
                    } else {
                        super.onFail(joinclubResponse);
                    }
                }
            }
        });
    }


    /**
     * The dialog returns the text the user entered, which is sent as the verification message for
     * this club id.
     */
    private void showVerifyDialog(final String clubId) {
        new DialogCommonUtils.Builder(this)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        operateclubverifymsg(str, clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    //填写加入书会验证信息
    public void operateclubverifymsg(final String verifymsg, String clubId) {
        // Sends action "add" with the message and an empty last argument. On success only a toast
        // appears, and the row's post type is left unchanged.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", verifymsg, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }
}
