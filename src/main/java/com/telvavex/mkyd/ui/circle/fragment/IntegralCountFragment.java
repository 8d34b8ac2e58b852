/*
 * Lazily shows a club's integral statistics list for one selected date and reports the totals. The
 * date arrives as an IntegralSelectDateEvent from the bus. Once the lazy content exists and the
 * event's isMine matches this instance, onSelectDate clears the list and calls loadData. loadData
 * sends both outcomes of the request into pageData, which fills the list and header and posts an
 * IntegralTopDataEvent with the total. mSelectDate and mDateChanged keep a date that arrived
 * before the lazy view was built, so onCreateViewLazy can load it then.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.IntegralCountAdapter;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.event.circle.IntegralSelectDateEvent;
import com.telvavex.mkyd.event.circle.IntegralTopDataEvent;
import com.telvavex.mkyd.ui.circle.IntegralMasterCountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class IntegralCountFragment extends LazyFragment implements OnRefreshListener{

    /**
     * Compared with each event's isMine value, so only the matching instance reacts to a date
     * change.
     */
    private String mIsMine;
    private String mClubId;

    private RecyclerView mRecyclerView;
    private IntegralCountAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    private TextView mTvLeft, mTvRight;
    /**
     * Stays empty until the first date event. While it is empty, onCreateViewLazy loads nothing.
     */
    private String mSelectDate = "";

    /**
     * True while a received date has not yet been loaded by this instance. This makes onSelectDate
     * act again even when the same date is sent a second time.
     */
    private boolean mDateChanged;
    /**
     * The host must be IntegralMasterCountActivity, or the cast in onCreateView throws.
     */
    private IntegralMasterCountActivity mActivity;

    public static IntegralCountFragment newInstance(String isMine, String clubId) {
        IntegralCountFragment fragment = new IntegralCountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isMine",isMine);
        bundle.putString("clubId",clubId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsMine = arguments.getString("isMine");
            mClubId = arguments.getString("clubId");
        }
        // Registering here, before the lazy content is created, lets date events arrive early.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mActivity = ((IntegralMasterCountActivity)getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_list);
        initViews(contentView);
        // Picks up a date stored by onSelectDate before this view existed and loads it without a
        // progress dialog.
        if (!TextUtil.isEmpty(mSelectDate)){
            mDateChanged = false;
            loadData(false);
        }
    }

    private void initViews(View contentView) {
        // This id comes from the andes.android.net resource class, so fragment_list must use that
        // id for its list.
        mRecyclerView = contentView.findViewById(andes.android.net.R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new IntegralCountAdapter(true);
        mRecyclerView.setAdapter(mAdapter);
        // The header holds mTvLeft and mTvRight, which pageData rewrites on every load.
        mAdapter.addHeaderView(createHeaderView());

        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The list's parent is passed only so the header gets layout params. The header is not
     * attached there.
     */
    private View createHeaderView() {
        //添加头部说明控制条
        View headerView = getLayoutInflater().inflate(R.layout.header_read_time, (ViewGroup) mRecyclerView.getParent(), false);
        mTvLeft = (TextView) headerView.findViewById(R.id.tvLeft);
        mTvRight = (TextView) headerView.findViewById(R.id.tvRight);
        return headerView;
    }

    /**
     * Only onSelectDate passes true. The lazy first load and pull-to-refresh pass false, so no
     * dialog shows on those paths.
     */
    private void loadData(final boolean showProgress){
        if (showProgress){
            ProgressUtils.showProgress(mActivity,"正在加载");
        }
        ApiUtils.queryintegralstatslist(mActivity, mClubId, mSelectDate, mIsMine, new DefaultObserver(mActivity){
            @Override
            public void onFail(BaseResponse baseResponse) {
                onLoadFailed((IntegralCountResponse)baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onDataLoaded((IntegralCountResponse)baseResponse);
            }

            public void onDataLoaded(IntegralCountResponse response){
                pageData(response);
                if (showProgress){
                    ProgressUtils.dismissProgress();
                }
            }

            // Dismisses the dialog first, shows the empty fallback through pageData(null), then
            // leaves the default failure handling to the base observer.
            public void onLoadFailed(IntegralCountResponse response){
                if (showProgress){
                    ProgressUtils.dismissProgress();
                }
                pageData(null);
                super.onFail(response);
            }

        });
    }

    /**
     * Both branches end with finishRefresh, so the pull-to-refresh indicator stops whatever the
     * outcome.
     */
    public void pageData(IntegralCountResponse response){
        //成功
        if(response !=  null){
            //更新总积分
            EventBus.getDefault().post(new IntegralTopDataEvent(response.getClubIntegralStatsMap().getTotalIntegral(), true));
            // A response with an empty list clears the rows but still updates the header and the
            // posted total.
            if (response.getClubIntegralStatsMap().getIntegralStatsList().size() > 0){
                mAdapter.setNewData(response.getClubIntegralStatsMap().getIntegralStatsList());
            } else {
                setNoData();
            }
            mTvLeft.setText("积分来源");
            // The prefix "今日累计积分: " is 8 characters, so the colored span starts at the formatted
            // number and runs to the end, including the trailing 分.
            String rightText = String.format("今日累计积分: %s分",StringUtils.formatNumEachThreeWithPoint(response.getClubIntegralStatsMap().getDayIntegral()));
            mTvRight.setText(StringUtils.getColorSpanString(rightText,8,rightText.length(), ContextCompat.getColor(mActivity,R.color.color_main_tone)));
            mRefreshLayout.finishRefresh();
            //失败
        }else{
            setNoData();
            // On failure the total is posted as 0 with a false flag, and the header shows zero for
            // today.
            EventBus.getDefault().post(new IntegralTopDataEvent(0L, false));//更新总积分
            mTvLeft.setText("积分来源");
            String rightText = String.format("今日累计积分: %s分",StringUtils.formatNumEachThreeWithPoint(0));
            mTvRight.setText(StringUtils.getColorSpanString(rightText,8,rightText.length(), ContextCompat.getColor(mActivity,R.color.color_main_tone)));
            mRefreshLayout.finishRefresh();
        }
    }

    public void setNoData() {
        mAdapter.setNewData(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDate(IntegralSelectDateEvent event){
        // Trace: with mSelectDate "A", an event for "B" sets the flag and stores "B". If this
        // instance is not built yet, or the event's isMine differs, the flag stays true, so a
        // later event still triggers a load even if it carries "B" again.
        if(!mSelectDate.equals(event.getSelectDate()) || mDateChanged){
            mDateChanged = true;
            mSelectDate = event.getSelectDate();
            if (isInit()){
                if (event.getIsMine().equals(mIsMine)){
                    mDateChanged  = false;
                    //清除之前时间的数据
                    setNoData();
                    //加载
                    loadData(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEnable(FreshEvent event) {
        // The refresh layout is null until the lazy content is built, and this event can arrive
        // before that.
        if(mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(event.isFresh());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the currently selected date without a progress dialog.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }
}
