/*
 * Shows a club's points statistics for the week picked on a week calendar, with a monthly total
 * and a stats list. initUI attaches the view to the presenter, wires the collapsing app bar and
 * asks for the club's date range. querySignDateRangeResult then bounds the calendar and picks a
 * week. Each week selection clears the list, shows a progress dialog and queries stats for that
 * date, and pageData fills in the total and the list and dismisses the progress.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.dravitro.baselibrary.widget.date.entity.NDate;
import com.dravitro.baselibrary.widget.date.listener.OnWeekSelectListener;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.IntegralCountAdapter;
import com.telvavex.mkyd.ui.circle.present.IntegralCountPresent;
import com.telvavex.mkyd.ui.circle.view.IntegralCountView;

import org.joda.time.LocalDate;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * The route path is the key the router uses to open this screen.
 */
@Route(path = "/app/activity/integralCountActivity") // 必须标明注解
public class IntegralCountActivity extends BaseActivity<IntegralCountPresent> implements OnWeekSelectListener, IntegralCountView {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(andes.android.net.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalNum)
    BoldTypeFaceNumberTextView tvTotalNum;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.rlTab)
    RelativeLayout rlTab;

    private IntegralCountAdapter integralAdapter;
    private String clubId;
    /**
     * Selected day as yyyy-MM-dd, set on each week selection and sent with the stats query.
     */
    private String selectedDate;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_count;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        // The presenter is built without a view, so the view is attached here and detached in
        // onDestroy.
        mvpPresenter.attachView(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent is how far the bar has collapsed: with a scroll range of 300 and an
                // offset of -150 it is 0.5, which gives a white background with alpha 127.
                float percent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
                // Text color and icons switch only when the bar is fully collapsed (dark) or fully
                // expanded (white). In between they keep their last state and only the background
                // fades.
                if (percent == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    ivBack.setImageResource(R.drawable.icon_black_back);
                    ivHelp.setImageResource(com.dravitro.imsdk.R.drawable.icon_help_32);
                } else if (percent == 0) {
                    tvTitle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    ivBack.setImageResource(R.drawable.icon_white_back);
                    ivHelp.setImageResource(com.dravitro.imsdk.R.drawable.icon_help_32_white);
                }
            }
        });
        initViews();
        weekCalendar.setOnWeekSelectListener(this);

    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        integralAdapter = new IntegralCountAdapter(false);
        recyclerView.setAdapter(integralAdapter);
        // The answer to this query bounds the calendar in querySignDateRangeResult.
        mvpPresenter.querySignDateRange(thisActivity,clubId);
        tvLeft.setText("行为");
        tvRight.setText("完成情况");
        tvTips.setText("本月累计积分");
    }


    @Override
    protected IntegralCountPresent createPresenter() {
        return new IntegralCountPresent();
    }

    @Override
    public void onWeekSelect(NDate date, boolean isClick) {
        // The date header shows the year and month of the selected date.
        tvDate.setText(date.localDate.year().get() + "年" + date.localDate.getMonthOfYear() + "月");
        selectedDate = date.localDate.toString("yyyy-MM-dd");
        if (integralAdapter != null) {
            // Clears the previous week's rows before the new answer arrives.
            integralAdapter.setNewData(null);
        }
        loadIntegralStats();
    }

    private void loadIntegralStats() {
        // The progress shown here is dismissed in pageData.
        ProgressUtils.showProgress(thisActivity, "正在加载");
        mvpPresenter.queryintegralstatslist(thisActivity, clubId, selectedDate, "");
    }

    @OnClick({R.id.ivBack, R.id.ivHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHelp:
                showHelpDialog(getString(R.string.club_integral_help_normal));
                break;
        }
    }

    private void showHelpDialog(String tips) {
        PromptCenterDialog promptDialog = new PromptCenterDialog(thisActivity,
                "读书会积分说明", tips, true, "type_rule", false, "已了解", "", null);
        promptDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Undoes the attachView call from initUI.
        if (mvpPresenter != null)
            mvpPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void querySignDateRangeResult(String[] result) {
        // result[0] is the first and result[1] the last date of the range, and the week containing
        // the last date is selected. A null or one-element array falls back to a fixed one-month
        // range.
        if (result != null && result.length > 1) {
            weekCalendar.setDateInterval(result[0], result[1]);
            weekCalendar.onClickCurrentWeek(LocalDate.parse(result[1]));
        } else {
            weekCalendar.setDateInterval("2019-01-01", "2019-01-31");
            weekCalendar.onClickCurrentWeek(LocalDate.parse("2019-01-01"));

        }
    }

    @Override
    public void pageData(IntegralCountResponse response) {
        // A null response shows the empty view and hides the column header row. A response with an
        // empty list shows the empty view but keeps the header row and the total.
        if (response != null) {
            rlTab.setVisibility(View.VISIBLE);
            tvTotalNum.setText(StringUtils.formatNumEachThreeWithPoint(response.getClubIntegralStatsMap().getTotalIntegral()));
            if (response.getClubIntegralStatsMap().getIntegralStatsList().size() > 0) {
                integralAdapter.setNewData(response.getClubIntegralStatsMap().getIntegralStatsList());
            } else {
                setNoData();
            }
        } else {
            setNoData();
            rlTab.setVisibility(View.GONE);
        }
        // Dismissed on every path, so the progress from loadIntegralStats is closed whenever an
        // answer arrives.
        ProgressUtils.dismissProgress();
    }

    public void setNoData() {
        // The empty layout is placed inside the RecyclerView itself.
        integralAdapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }
}
