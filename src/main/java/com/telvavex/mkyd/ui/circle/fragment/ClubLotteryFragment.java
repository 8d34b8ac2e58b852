/*
 * Shows one club's lottery draws as a horizontal, card-per-page list with a "current / total"
 * indicator, and below it the user's winning records. The user can open a draw, enter it, or share
 * it. initUI reads the arguments, builds both lists and sets needRefresh, so the first onResume
 * asks the presenter for both lists; the presenter answers through setLotteryListData and
 * setLotteryUserRecord. Entering a draw calls ApiUtils directly: a not-a-member failure leads to a
 * join-club dialog, and a join that needs verification leads to a reason-input dialog. Sharing
 * stores the tapped draw's details in fields, which shareDialogClickClub later turns into a chat
 * message.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.event.LotteryEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.adapter.ClubLotteryAdapter2;
import com.telvavex.mkyd.ui.circle.adapter.ClubWinnerRecordAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubLotteryPresenter;
import com.telvavex.mkyd.ui.circle.view.ClubLotteryView;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 圈子抽奖
 */
public class ClubLotteryFragment extends BaseFragment<ClubLotteryPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, ClubLotteryView {

    /**
     * Built in initLotteryList from isJoin and clubId, so initUI must read the arguments before it
     * calls initLotteryList.
     */
    private ClubLotteryAdapter2 lotteryAdapter;
    /**
     * Holds the user's winning records; setLotteryUserRecord refills it and never pages it.
     */
    private ClubWinnerRecordAdapter winnerRecordAdapter;
    private String clubId;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private RecyclerView lotteryRecyclerView;
    private RecyclerView recommendRecyclerView;
    private boolean isJoin;
    /**
     * Total draw count parsed from the server's string in a refresh response; it stays 0 until a
     * refresh brings a non-empty value and drives both the page indicator and whether scrolling
     * updates it.
     */
    private int totalDraws;
    /**
     * One-based index of the card shown in the indicator; it starts at 1 because a refresh shows
     * the first card.
     */
    private int currentPosition = 1;
    private TextView currentPositionText;
    private TextView totalDrawsText;
    private RefreshLayout refreshLayout;
    private LinearLayout lotteryContainer;
    private View divideView;
    private TextView recordText;
    private MyShareDialog shareDialog;
    private int clickedPosition;

    /**
     * Fields from here to originatorName snapshot the draw whose share icon was last tapped;
     * onItemChildClick fills them before the share dialog opens and shareDialogClickClub reads
     * them afterwards, so they describe the most recently shared draw.
     */
    private String drawId;
    private String lotteryTime;
    private String prizeImg;
    private String participantsNumber;
    private String prizesNumber;
    private String prizeName;
    private String originatorName;

    //是否需要在onResume时刷新数据
    private boolean needRefresh;

    /**
     * The bundle keys "clubId" and "isJoin" must match the keys read back in initUI.
     */
    public static ClubLotteryFragment newInstance(String clubId,boolean isJoin) {
        ClubLotteryFragment fragment = new ClubLotteryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clubId",clubId);
        bundle.putBoolean("isJoin",isJoin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_club_lottery;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        Bundle bundle = getArguments();
        // Registered once per view creation and unregistered in onDestroyView, which keeps
        // registrations balanced across view re-creation.
        EventBus.getDefault().register(this);
        if (bundle != null) {
            clubId = bundle.getString("clubId");
            isJoin = bundle.getBoolean("isJoin");
        }
        totalDrawsText = rootView.findViewById(R.id.t_totalDraws);
        currentPositionText = rootView.findViewById(R.id.t_currentPosition);
        lotteryContainer = rootView.findViewById(R.id.ll_lottery);
        divideView = rootView.findViewById(R.id.divide);
        recordText = rootView.findViewById(R.id.t_record);

        // The empty view is built once here and reused whenever a refresh returns no draws.
        initEmptyView();
        initLotteryList(rootView);
        initRecommendList(rootView);

        // Set so the next onResume loads both lists; onResume clears it again.
        needRefresh = true;
        initRefreshLayout(rootView);
    }

    /**
     * 初始化刷新View
     *
     * @param rootView
     */
    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads only the draw list, not the winning records; the presenter check
        // avoids a call before createPresenter has run.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    mvpPresenter.requestLotteryList(clubId);
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * 初始化中奖记录列表View
     *
     * @param rootView
     */
    private void initRecommendList(View rootView) {
        recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recommend);
        // Stops this list from taking part in nested scrolling with a scrolling parent.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        winnerRecordAdapter = new ClubWinnerRecordAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setAdapter(winnerRecordAdapter);
    }

    /**
     * Runs on the main thread because the reload ends in view updates; event types other than
     * LOTTERY_CREATE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryEventBus(LotteryEvent event){
        if(LotteryEvent.LOTTERY_CREATE.equals(event.getType())){
            //抽奖创建成功
            mvpPresenter.requestLotteryList(clubId);
        }
    }

    private void initEmptyView() {
        // Inflated without a parent because the adapter attaches it as its own empty view.
        emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_center, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_null);
        emptyImage.setImageResource(R.drawable.img_no_club_lottery);
        emptyText.setText("还没有参与抽奖哦，快去参与吧～");
        final RelativeLayout rvlRoot = (RelativeLayout) emptyView.findViewById(R.id.rl_root);
        rvlRoot.setBackgroundColor(getResources().getColor(R.color.color_background));
    }

    @Override
    public void onResume() {
        super.onResume();
        //查看抽奖后再次进入
        if(needRefresh){
            needRefresh = false;
            requestData();
        }
    }

    //加载数据
    private void requestData() {
        // Requests the winning records and the first page of draws together; each reply arrives
        // through its own view callback.
        if (mvpPresenter != null) {
            mvpPresenter.queryuserdrawsrecord(clubId);
            mvpPresenter.requestLotteryList(clubId);
        }
    }

    /**
     * 初始化书会夺宝列表View
     *
     * @param rootView
     */
    private void initLotteryList(View rootView) {
        lotteryAdapter = new ClubLotteryAdapter2(isJoin,clubId);
        lotteryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        lotteryRecyclerView.setNestedScrollingEnabled(false);
        // A horizontal layout with the PagerSnapHelper below makes each draw a full page that
        // snaps into place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lotteryRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter calls onLoadMoreRequested when the user reaches the end of the horizontal
        // list.
        lotteryAdapter.setOnLoadMoreListener(this, lotteryRecyclerView);
        lotteryAdapter.setOnItemClickListener(this);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(lotteryRecyclerView);
        lotteryRecyclerView.setAdapter(lotteryAdapter);

        lotteryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The indicator is only recomputed once scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
                    LinearLayoutManager ml = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (ml == null) {
                        return;
                    }
                    //获取第一个完全显示的ItemPosition
                    int cPositon = ml.findFirstCompletelyVisibleItemPosition() + 1;
                    // With zero or one draw the indicator is left as it is; the comparison below
                    // skips redundant text updates when the page has not changed.
                    if (totalDraws > 1) {
                        if (currentPosition != cPositon) {
                            currentPosition = cPositon;
                            updatePageIndicator();
                        }
                    }
                }
            }
        });
        lotteryAdapter.setOnItemChildClickListener(this);
    }


    @Override
    protected ClubLotteryPresenter createPresenter() {
        return new ClubLotteryPresenter(thisActivity, this);
    }

    /**
     * Left empty because loading happens from onResume through requestData.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 抽奖列表数据回调
     *
     * @param responses
     */
    @Override
    public void setLotteryListData(ClubLotteryListResponse responses, int pageSize, boolean isMore) {
        // Kept for onLoadMoreRequested, which asks for another page only while this is true.
        this.isMore = isMore;
        // pageSize acts as a result code here, not a count: any value other than 10, including
        // codes 1 to 4, ends the pull-to-refresh animation.
        if (pageSize != 10) {
            refreshLayout.finishRefresh();
        }
        // A null response or list is treated as a failed load-more, whatever the code; the refresh
        // animation has already been stopped above.
        if (responses == null || responses.clubDrawList == null) {
            lotteryAdapter.loadMoreFail();

            return;
        }
        List<DrawListResponse> datas = responses.clubDrawList;
        switch (pageSize) {
            // A refresh replaces the adapter contents and shows the records section again in case
            // an earlier empty result hid it.
            case 1://刷新
                if (datas.size() > 0) {
                    lotteryAdapter.getData().clear();
                    lotteryAdapter.addData(datas);

                    recordText.setVisibility(View.VISIBLE);
                    recommendRecyclerView.setVisibility(View.VISIBLE);
                    divideView.setVisibility(View.VISIBLE);

                    // This local shadows the int field; only a non-empty string overwrites the
                    // field, otherwise the previous count stays.
                    String totalDraws = responses.totalDraws;
                    if(totalDraws!=null && !TextUtils.isEmpty(totalDraws)){
                        // The value must be a decimal integer string; Integer.valueOf throws
                        // NumberFormatException otherwise.
                        this.totalDraws = Integer.valueOf(totalDraws);
                        totalDrawsText.setText(totalDraws);
                    }
                    //显示滚动布局
                    updatePageIndicator();
                    //新手引导
                    showGuideView();

                } else {
                    // An empty first page clears the list, shows the empty view and hides the
                    // indicator, records title, records list and divider with GONE, so they take
                    // no space.
                    lotteryAdapter.getData().clear();
                    lotteryAdapter.notifyDataSetChanged();
                    lotteryAdapter.setEmptyView(emptyView);
                    lotteryContainer.setVisibility(View.GONE);
                    recommendRecyclerView.setVisibility(View.GONE);
                    recordText.setVisibility(View.GONE);
                    divideView.setVisibility(View.GONE);
                }
                break;
            // Codes 2 and 4 are both reported to the adapter as a failed load-more.
            case 2:
                lotteryAdapter.loadMoreFail();
                break;
            // An appended page ends the load-more spinner; an empty page sets isMore false, so
            // later load-more requests end at once without a network call.
            case 3://加载数据
                if (datas.size() != 0) {
                    lotteryAdapter.addData(datas);
                    lotteryAdapter.loadMoreComplete();
                } else {
                    this.isMore = false;
                    // The true argument is the gone flag, so the adapter hides its end-of-list
                    // footer.
                    lotteryAdapter.loadMoreEnd(true);
                }
                break;

            case 4:
                lotteryAdapter.loadMoreFail();
                break;

            default:
                break;
        }
    }

    @Override
    public void setMyLotteryListData(List<DrawListResponse> datas, int pageSize, boolean isMore) {

    }

    /**
     * Clamps the page to the total, e.g. totalDraws 3 and currentPosition 5 shows 3. With no draws
     * the container is set INVISIBLE, which keeps its space, unlike the GONE used for an empty
     * refresh.
     */
    private void updatePageIndicator() {
        if (totalDraws >= 1) {
            lotteryContainer.setVisibility(View.VISIBLE);
            if (currentPosition >= totalDraws) {
                currentPosition = totalDraws;
            }
            currentPositionText.setText(String.valueOf(currentPosition));
        } else {
            lotteryContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLotteryCreateResult(String code, String message) {

    }

    @Override
    public void setLotteryUserRecord(List<QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity> datas) {
        // A non-empty result replaces the records and installs a load-more listener that ends at
        // once, so the list shows a single batch with no paging footer spinning.
        if (datas.size() > 0) {
            winnerRecordAdapter.getData().clear();
            winnerRecordAdapter.addData(datas);
            winnerRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    winnerRecordAdapter.loadMoreEnd();
                }
            }, recommendRecyclerView);
        } else {
            // For an empty result a fresh empty view with its own hint text is inflated on each
            // call and handed to the records adapter.
            View emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_center, null);
            TextView tv_null = (TextView) emptyView.findViewById(R.id.tv_null);
            ImageView img_null = (ImageView) emptyView.findViewById(R.id.img_null);
            img_null.setImageResource(R.drawable.img_no_club_lottery);
            tv_null.setText("暂无中奖记录，\n 快去参与抽奖活动赢取大奖");
            final RelativeLayout rvlRoot = (RelativeLayout) emptyView.findViewById(R.id.rl_root);
            rvlRoot.setBackgroundColor(getResources().getColor(R.color.color_background));
            winnerRecordAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in initUI so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        if (lotteryAdapter != null) {
            lotteryAdapter.removeHandleMsg();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // needRefresh is set before navigating so that, on return, onResume reloads both lists and
        // shows any change made on the detail page.
        DrawListResponse drawListResponse = lotteryAdapter.getItem(position);
        if (drawListResponse != null) {
            needRefresh = true;
            String luckDrawerid = drawListResponse.luckDrawerid;
            // The route string must match the one the detail activity is registered under; the
            // draw id and club id travel as extras along with isFinish set to true.
            ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                    .withString("luckDrawerid", luckDrawerid)
                    .withString("clubId", clubId)
                    .withBoolean("isFinish",true)
                    .navigation();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When offline nothing is requested and only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
        } else {
            // isMore comes from the last setLotteryListData call and is forced false by an empty
            // appended page.
            if (isMore) {
                //加载更多数据
                if (mvpPresenter != null) {
                    mvpPresenter.loadMoreLotteryList(clubId);
                }
            } else {
                lotteryAdapter.loadMoreEnd(true);
            }
        }
    }

    public void showGuideView() {
        // The background is an ARGB colour, a semi-transparent black overlay behind the guide
        // layout.
        NewbieGuide.with(thisActivity)
                .setLabel("club_lottery_guide")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_circle_lottery_guide)
                        .setBackgroundColor(0xB3000000))
                .show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The item comes from the adapter passed in, and a null item ends the click with nothing
        // done.
        DrawListResponse drawResponse = (DrawListResponse) adapter.getItem(position);
        if (drawResponse == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share:
                // Snapshots the draw's details into fields; the numeric counts become strings by
                // concatenating with an empty string.
                clickedPosition = position;

                prizeName = drawResponse.drawerGoodName;
                participantsNumber = drawResponse.totalJoinNum+"";
                prizesNumber = drawResponse.drawsGoodNum + "";
                prizeImg = drawResponse.prizeImg;
                drawId = drawResponse.luckDrawerid;
                originatorName = drawResponse.nickName;
                lotteryTime = drawResponse.lotteryTime;

                showShareDialog("30", drawResponse.luckDrawerid);
                break;
            case R.id.text_msg:
                //参与抽奖
                if(!DoubleUtils.isFastDoubleClick()){
                    requestLuckDraw(drawResponse,position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 参与抽奖
     * @param drawResponse
     * @param position
     */
    private void requestLuckDraw(final DrawListResponse drawResponse, final int position) {
        // The host activity must be an RxAppCompatActivity, or the cast throws ClassCastException.
        // Both callbacks cast the response to LuckDrawResponse.
        ApiUtils.luckDraw((RxAppCompatActivity)getActivity(), drawResponse.luckDrawerid, "1", null, new DefaultObserver(getActivity()) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleDrawFail((LuckDrawResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleDrawSuccess((LuckDrawResponse) baseResponse);
            }

            // On success the tapped item is changed in place (isJoinDraws set to "2", drawsPer
            // copied, loadProgress set), and only that position is redrawn, using the position
            // captured at tap time.
            public void handleDrawSuccess(LuckDrawResponse luckDrawResponse) {
                drawResponse.isJoinDraws = "2";
                drawResponse.drawsPer = luckDrawResponse.getDrawsPer();
                drawResponse.loadProgress = true;
                lotteryAdapter.notifyItemChanged(position);
            }

            public void handleDrawFail(LuckDrawResponse luckDrawResponse) {
                // The default failure handling runs first; the join dialog is then shown on top of
                // it for code 206.
                super.onFail(luckDrawResponse);
                //未加入书会
                if (luckDrawResponse != null && luckDrawResponse.getCode() == 206) {
                    showJoinClubDialog();
                }
            }
        });
    }

    /**
     * 显示加入圈子对话框
     */
    private void showJoinClubDialog() {
        // Confirming starts joinClub; cancelling does nothing.
        PromptCenterDialog changeGenderDialog = new PromptCenterDialog(getActivity(), "加入书会才能参与互动", "",
                true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                joinClub();
            }

            @Override
            public void cancel() {

            }
        });
        changeGenderDialog.show();
    }

    /**
     * 加入圈子
     */
    private void joinClub() {
        // getActivity returns null once the fragment is detached, and in that case no join request
        // is sent.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ApiUtils.joinclub((RxAppCompatActivity) activity, clubId, new DefaultObserver(getActivity()) {
                @Override
                public void onFail(BaseResponse baseResponse) {
                    handleJoinFail((JoinClubResponse) baseResponse);
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    handleJoinSuccess((JoinClubResponse) baseResponse);
                }

                public void handleJoinSuccess(JoinClubResponse joinClubResponse) {
                    // Tells other screens the user joined this club; the last flag is true when
                    // the server reports "2" for isFirstJoinClub. NotifyDeskEven is posted as
                    // well.
                    EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, 0, true, "2".equals(joinClubResponse.getIsFirstJoinClub())));
                    EventBus.getDefault().post(new NotifyDeskEven());
                }

                public void handleJoinFail(JoinClubResponse joinClubResponse) {
                    if (joinClubResponse != null) {
                        // An already-a-member code is handled like a successful join, with the
                        // first-join flag false.
                        if (joinClubResponse.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                            EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, 0, true, false));
                            EventBus.getDefault().post(new NotifyDeskEven());
                        } else if (joinClubResponse.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                            // A join that needs approval opens the reason dialog instead of
                            // showing an error.
                            showVerifyDialog();
                        } else {
                            // Any other code falls back to DefaultObserver's own failure handling;
                            // a null response is ignored.
                            super.onFail(joinClubResponse);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示申请加入书会的验证理由的对话框
     */
    private void showVerifyDialog() {
        // The callback receives the reason the user typed and submits it with
        // operateclubverifymsg.
        new DialogCommonUtils.Builder(getActivity())
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        operateclubverifymsg(str);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    /**
     * 提交加入书会的验证申请
     */
    public void operateclubverifymsg(String verifymsg) {
        // Only onSuccess is overridden, so failures go through DefaultObserver's default handling.
        ApiUtils.operateclubverifymsg((RxAppCompatActivity) getActivity(),
                clubId,
                "add",
                verifymsg,
                "",
                new DefaultObserver<BaseResponse>(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtils.showShort(R.string.apply_join_club);
                    }
                });
    }

    public void showShareDialog(String type, String drawId) {
        // The dialog is created on first use and reused. Extra info and listeners are set only at
        // creation, while each call passes the new draw id and type.
        if (shareDialog == null) {
            shareDialog = new MyShareDialog(thisActivity);
            String extraInfoStr = buildShareExtraInfo();
            shareDialog.setExtraInfo(extraInfoStr);
            shareDialog.setUmShareResultCallBack(this);
            shareDialog.setShareDialogClickClubListener(this);
        }

        shareDialog.showDialogWithClub(type,drawId, clubId, true);
    }

    private String buildShareExtraInfo() {
        // Produces {"clubDrawShareType":"1"}, which marks the share as a club lottery share.
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("clubDrawShareType", "1");//是否圈子抽奖分享，是1
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so share and login flows started from this
        // fragment can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity entity) {//分享至圈子的回调
        // Builds the chat message from the fields stored when the share icon was tapped, with an
        // empty award name, the app's version name and ext "17".
        CustomPrizeDrawInfo customPrizeDrawInfo = new CustomPrizeDrawInfo();
        customPrizeDrawInfo.setPrizeDrawId(drawId);
        customPrizeDrawInfo.setAwardName("");
        customPrizeDrawInfo.setLotterTime(lotteryTime);
        customPrizeDrawInfo.setOriginatorName(originatorName);
        customPrizeDrawInfo.setPrizeName(prizeName);
        customPrizeDrawInfo.setImg(prizeImg);
        customPrizeDrawInfo.setPrizesNumber(prizesNumber);
        customPrizeDrawInfo.setParticipantsNumber(participantsNumber);
        customPrizeDrawInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        customPrizeDrawInfo.setExt(String.valueOf("17"));
        LogUtils.i("zjz", "data=" + new Gson().toJson(customPrizeDrawInfo) + ",clubid=" + entity.getClubid());
        // Sends the message to the chosen club as JSON of type "17".
        SendCustomMessageUtils.sendCustomMessage(entity.getClubid(), new Gson().toJson(customPrizeDrawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // The share report is sent whatever result code comes back, since result is not
                // checked.
                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, entity.getClubid(), "11");
            }
        });
    }
}
