/*
 * Shows a club's point totals with a week calendar and two tabs of IntegralCountFragment, created
 * with type codes "2" and "1", and keeps them in step through EventBus. initUI reads the club id,
 * sets up the collapsing header and the tabs, registers for events, and requests the club's
 * sign-in date range, which bounds the calendar. Choosing a week or switching tabs posts an
 * IntegralSelectDateEvent with the selected date and the current tab's type code. An
 * IntegralTopDataEvent coming back carries the total shown in the header. Registration in initUI
 * is paired with unregistration in onDestroy.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.dravitro.baselibrary.widget.date.entity.NDate;
import com.dravitro.baselibrary.widget.date.listener.OnWeekSelectListener;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.event.circle.IntegralSelectDateEvent;
import com.telvavex.mkyd.event.circle.IntegralTopDataEvent;
import com.telvavex.mkyd.ui.circle.fragment.IntegralCountFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignDateListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Reachable through ARouter by this path; the caller supplies the club id as the "clubId" string
 * extra read in initUI.
 */
@Route(path = "/app/activity/integralCountMasterActivity")
public class IntegralMasterCountActivity extends BaseActivity implements OnWeekSelectListener {
    @BindView(R.id.tvTotalNum)
    BoldTypeFaceNumberTextView tvTotalNum;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.tablayout)
    MagicIndicator tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Last week chosen in the calendar, as yyyy-MM-dd; it is null until onWeekSelect first runs,
     * so an event posted before then carries a null date.
     */
    private String selectedDate;
    /**
     * Read once from the intent, then passed to both fragments and to the date range query.
     */
    private String clubId;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private CommonNavigator navigator;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_master_count;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        // The listener is attached before the range query starts, so any week selection the
        // calendar reports once its interval is set reaches onWeekSelect.
        weekCalendar.setOnWeekSelectListener(this);
        initAppBar();
        initTabs();
        // Registered before the query starts; onDestroy unregisters, and EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        querySignDateRange(thisActivity, clubId);
    }


    private void initTabs() {
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // Fragment order fixes the mapping used by postSelectDateEvent: page 0 gets type "2" and
        // page 1 gets type "1".
        pagerAdapter.getFragmentList().add(IntegralCountFragment.newInstance("2", clubId));
        pagerAdapter.getFragmentList().add(IntegralCountFragment.newInstance("1", clubId));
        // Titles are inserted at the indices matching the fragments above.
        pagerAdapter.getTitleList().add(0, "会长");
        pagerAdapter.getTitleList().add(1, "成员");
        viewpager.setAdapter(pagerAdapter);
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewpager.setCurrentItem(index);
            }
        }).setTextSize(24.0f, 17.0f);
        navigator = new CommonNavigator(thisActivity);
        navigator.setAdapter(baseNavigatorAdapter);
        tablayout.setNavigator(navigator);
        // Keeps the indicator in step with the pager and also forwards page changes, so switching
        // tabs re-posts the selected date with the new page's type.
        ViewPagerHelper.bindWithListener(tablayout, viewpager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                postSelectDateEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAppBar() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha runs from 0 with the header fully expanded to 1 once it has scrolled its
                // whole range. For example, an offset of -150 over a range of 300 gives 0.5, and a
                // toolbar background alpha of 127 after truncating 255 * 0.5.
                float alpha = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                // Only the two end states swap the title colour and icons and post a FreshEvent.
                // Fully collapsed gets dark text and icons with FreshEvent(false); fully expanded
                // gets white ones with FreshEvent(true). Offsets in between change only the
                // background.
                if (alpha == 1.0f) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    ivBack.setImageResource(R.drawable.icon_black_back);
                    ivHelp.setImageResource(R.drawable.icon_help_32);
                    EventBus.getDefault().post(new FreshEvent(false));
                } else if (alpha == 0) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ivBack.setImageResource(R.drawable.icon_white_back);
                    ivHelp.setImageResource(R.drawable.icon_help_32_white);
                    EventBus.getDefault().post(new FreshEvent(true));
                }
            }
        });
        tvTips.setText("本月累计读书会积分");
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network work goes directly through ApiUtils.
        return null;
    }

    @OnClick({R.id.ivBack, R.id.ivHelp})
    public void onViewClicked(View view) {
        // Both icons share this handler, so the view ID picks the action: back closes the screen
        // and help opens the rules dialog.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHelp:
                showHelpDialog(getString(R.string.club_integral_help));
                break;
            default:
                break;
        }
    }


    private void showHelpDialog(String clubIntegralHelp) {

        PromptCenterDialog dialog = new PromptCenterDialog(thisActivity, "读书会积分说明", clubIntegralHelp, true, "type_rule", false, "已了解", "", null);
        dialog.show();

    }


    //查询是签到活动日期区间
    public void querySignDateRange(RxAppCompatActivity activity, String clubId) {
        // Both the success and failure callbacks of this observer end in querySignDateRangeResult,
        // so the calendar receives an interval either way.
        ApiUtils.queryclubsigndatelist(activity, clubId, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleSignDates((SignDateListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                queryFail((SignDateListResponse) baseResponse);
            }

            public void handleSignDates(SignDateListResponse response) {
                querySignDateRangeResult(response.getDateList());
            }

            public void queryFail(SignDateListResponse response) {
                // On failure a fixed fallback interval is used, and nothing is read from the
                // response.
                querySignDateRangeResult(new String[]{"2019-01-01", "2019-01-31"});
            }
        });
    }

    public void querySignDateRangeResult(String[] data) {
        // At least two entries are needed: the first is the interval start, and the second is its
        // end and the week first selected. A null or one-element array falls through to the fixed
        // interval, which selects its start week instead.
        if (null != data && data.length > 1) {
            weekCalendar.setDateInterval(data[0], data[1]);
            weekCalendar.onClickCurrentWeek(LocalDate.parse(data[1]));

        } else {
            weekCalendar.setDateInterval("2019-01-01", "2019-01-31");
            weekCalendar.onClickCurrentWeek(LocalDate.parse("2019-01-01"));

        }
    }


    @Override
    public void onWeekSelect(NDate nDate, boolean isLast) {
        // The header shows the year and month of the chosen week's date, each followed by its unit
        // character.
        tvDate.setText(nDate.localDate.year().get() + "年" + nDate.localDate.getMonthOfYear() + "月");
        selectedDate = nDate.localDate.toString("yyyy-MM-dd");
        // The date is stored before posting, so the event carries the new week together with the
        // current tab's type.
        postSelectDateEvent(viewpager.getCurrentItem());
    }

    private void postSelectDateEvent(int position) {
        // Page 0 maps to "2" and any other page to "1", mirroring the order in which initTabs adds
        // the fragments.
        EventBus.getDefault().post(new IntegralSelectDateEvent(selectedDate, position == 0 ? "2" : "1"));
    }

    /**
     * Delivered on the main thread because it writes to a view; an unsuccessful event leaves the
     * previous total on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopData(IntegralTopDataEvent event) {
        if (event.isSuccesss()) {
            tvTotalNum.setText(StringUtils.formatNumEachThreeWithPoint(event.getTotalIntegral()));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // lets EventBus release its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
