/*
 * Shows one club's daily statistics list, either sign-in (type 1) or reading (type 2) depending on
 * the "type" intent extra, under a collapsing header whose toolbar fades to white as it collapses.
 * On start it asks the presenter for the club's available date range, and the result bounds the
 * week calendar. Each selected day resets paging, clears the list and loads page 0 through the
 * presenter. The presenter answers through the view callbacks: setPageData fills or appends rows
 * and advances pageNo, and setMonthSignNum fills the monthly and daily totals. The fields clubId,
 * date, pageNo and type are the shared state that every request reads.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.dravitro.baselibrary.widget.date.entity.NDate;
import com.dravitro.baselibrary.widget.date.listener.OnWeekSelectListener;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.SignDataCountAdapter;
import com.telvavex.mkyd.ui.circle.present.CircleSignCountPresent;
import com.telvavex.mkyd.ui.circle.view.CircleSignCountView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;

import java.util.List;

import org.joda.time.LocalDate;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 签到统计 / 阅读统计列表*/
@Route(path = "/app/activity/signCount")
public class CircleSignCountActivity extends BaseActivity<CircleSignCountPresent> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnWeekSelectListener, CircleSignCountView {

    @BindView(R.id.tvTotalNum)
    BoldTypeFaceNumberTextView tvTotalNum;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvCreateCircle)
    TextView tvCreateCircle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTotalTips)
    TextView tvTotalTips;
    @BindView(R.id.tvTotalPerson)
    TextView tvTotalPerson;
    @BindView(R.id.llTodayNum)
    LinearLayout llTodayNum;
    /**
     * Club id from the intent, sent with every presenter request and passed on to the read-time
     * screen.
     */
    private String clubId;
    private SignDataCountAdapter adapter;
    /**
     * Index of the next page to request: reset to 0 on each day selection and raised by one for
     * each non-null page result, so a load-more request asks for the following page.
     */
    private int pageNo = 0;
    /**
     * Selected day formatted as yyyy-MM-dd, set only in onWeekSelect.
     */
    private String date;
    /**
     * Any value other than 1 or 2 applies no labels and makes loadSignData send no request.
     */
    private int type = 1;	//1(签到统计)    2(阅读统计)
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_sign_count;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Both extras are read before applyTypeLabels and initRecyclerView because the labels and
        // the adapter's row style depend on type; a missing "type" extra gives 1.
        clubId = getIntent().getStringExtra("clubId");
        type = getIntent().getIntExtra("type",1);
        applyTypeLabels(type);
    	// Attached before the first presenter call below, so the range result has a view to report
    	// to.
    	mvpPresenter.attachView(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset这个值的范围是 0~-appBarLayout.getTotalScrollRange()即0~-AppBarLayout的高度
                //需要的渐变范围是 0~1
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                //根据alpha的值设置透明度 由于alpha的范围是 0~1 ， 而透明度的范围是 0~255 所以需要将alpha转换
                toolbar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                // Text and icon colours switch only at the two ends, dark on a fully collapsed bar
                // and white when fully expanded; in between they keep whatever was last set.
                if (alpha == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    tvCreateCircle.setTextColor(getResources().getColor(R.color.color_text1));
                    ivBack.setImageResource(R.drawable.icon_black_back);
                } else if (alpha == 0) {
                    tvTitle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    tvCreateCircle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    ivBack.setImageResource(R.drawable.icon_white_back);
                }
            }
        });
        initRecyclerView();
        initLoadMore();
        // Its result arrives in querySignDateRangeResult, which sets the calendar bounds and the
        // opening week.
        mvpPresenter.querySignDateRange(thisActivity,clubId);
        weekCalendar.setOnWeekSelectListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets type so its rows match the kind of statistic shown.
        adapter = new SignDataCountAdapter(type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initLoadMore() {
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the list end is
        // reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }
    @Override
    protected CircleSignCountPresent createPresenter() {
        return new CircleSignCountPresent();
    }

    /** 根据类型应用文案，1(签到统计)    2(阅读统计)*/
    private void applyTypeLabels(int type) {
        if (type == 1) {
            tvTitle.setText("签到统计");
            tvTips.setText("本月累计签到人数");
            tvTotalTips.setText("今日累计签到人数：");
            tvCreateCircle.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            tvTitle.setText("阅读统计");
            tvTips.setText("本月累计阅读人数");
            tvTotalTips.setText("今日累计阅读人数：");
            tvCreateCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the read-time route for the same club.
     */
    private void openReadTime() {
        ARouter.getInstance().build("/app/activity/readTime")
                .withString("clubId", clubId)
                .navigation();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the field adapter rather than the parameter; position indexes that
        // adapter's data.
        OtherUserInfoActivity.startActivity(getActivity(), this.adapter.getItem(position).getUserid());
    }

    @Override
    public void onWeekSelect(NDate dateData, boolean isScrolling) {
        // Header shows the year, then the month number without zero padding, each followed by its
        // Chinese unit.
        tvDate.setText(dateData.localDate.year().get() + "年" + dateData.localDate.getMonthOfYear() + "月");
        // Paging is reset and the list cleared before loading, so rows of the previous day never
        // mix with page 0 of the new one; the daily total shows 0 until setMonthSignNum runs.
        pageNo = 0;
        date = dateData.localDate.toString("yyyy-MM-dd");
        if (adapter != null) {
            adapter.setNewData(null);
        }
        tvTotalPerson.setText(StringUtils.formatNumEachThreeWithPoint(0) + "人"); //默认0
        // Dismissed in setPageData on both the null and non-null paths.
        ProgressUtils.showProgress(thisActivity, "正在加载");
        loadSignData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageNo, already advanced by the last setPageData.
        loadSignData();
    }

    private void loadSignData() {
        if (type == 1) { //签到统计
            mvpPresenter.queryclubsigndatelist(thisActivity, clubId, date, pageNo);
        } else if (type == 2) { //阅读统计
            mvpPresenter.queryclubdayreadstats(thisActivity, clubId, date, pageNo);
        }
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isFirst) {
        adapter.loadMoreEnd(isFirst);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean firstPage, List<SignListResponse.ClubMember> models) {
        // A null result leaves the rows and pageNo unchanged and only hides the progress dialog.
        if (models != null) {
            addPageNo();
            int dataSize = models.size();
            // The first page replaces the rows, and an empty first page shows the empty view
            // instead.
            if (firstPage) {
                adapter.setNewData(models);
                if (dataSize == 0) {
                    setNoData();
                }
            } else {
                if (dataSize > 0) {
                    adapter.addData(models);
                }
            }
            // A page whose size is a positive multiple of 10 counts as full: 10 rows call
            // loadMoreComplete so another page may be requested, while 7 or 0 rows call
            // loadMoreEnd and stop further loading.
            if (dataSize == 0 || dataSize % 10 != 0) {
                setLoadNoMore(firstPage);
            } else {
                // 成功获取更多数据
                loadMoreComplete();
            }
            ProgressUtils.dismissProgress();
        } else {
            ProgressUtils.dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view attached in initUI before the activity is torn down.
        if(null != mvpPresenter){
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void querySignDateRangeResult(String[] date) {
        // Needs at least two entries, start then end; the calendar then opens on the week holding
        // the end date. Otherwise a fixed one-month interval is used and its first day is opened.
        if (date!=null && date.length > 1) {
            String startDate = date[0];
            String endDate = date[1];
            weekCalendar.setDateInterval(startDate,endDate);
            weekCalendar.onClickCurrentWeek(LocalDate.parse(endDate));
        } else {
            weekCalendar.setDateInterval("2019-01-01","2019-01-31");
            weekCalendar.onClickCurrentWeek(LocalDate.parse("2019-01-01"));
        }
    }
    @Override
    public void setMonthSignNum(int monthNum, int totalNum) {
        // monthNum goes to the large monthly figure and totalNum to today's count with the person
        // unit.
        tvTotalNum.setText(StringUtils.formatNumEachThreeWithPoint(monthNum));
        tvTotalPerson.setText(StringUtils.formatNumEachThreeWithPoint(totalNum) + "人");
    }
    @OnClick({R.id.ivBack, R.id.tvCreateCircle})
    public void onViewClicked(View view) {
        // ivBack closes the screen; tvCreateCircle, visible only for type 2, opens the read-time
        // screen.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCreateCircle:
                openReadTime();
                break;
        }
    }
}
