/*
 * Shows a club's statistics page: visitor count, income, points and, depending on the launch type,
 * sign-in and reading totals. initUI reads the "posttype" extra to choose which rows are visible,
 * then fetches stats for the "clubId" extra straight through ApiUtils, with no presenter. postType
 * is kept in a field because the click handler, the points routing and the stats callback all
 * branch on it again. Type "1" shows the income row and opens the master points page, while type
 * "20" hides the book row and the arrows and ignores taps on sign-in and reading.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeRecordActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubStatsResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

@Route(path = "/app/activity/dateCount")
public class CircleDateCountActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.tvPersonNum)
    TextView tvPersonNum;
    @BindView(R.id.tvIncomeNum)
    TextView tvIncomeNum;
    @BindView(R.id.tvIntegralNum)
    TextView tvIntegralNum;
    @BindView(R.id.includeLine)
    View includeLine;
    @BindView(R.id.rlIncomeInfo)
    RelativeLayout rlIncomeInfo;
    @BindView(R.id.rlBookInfo)
    RelativeLayout rlBookInfo;
    @BindView(R.id.tvReadNum)
    TextView tvReadNum;
    @BindView(R.id.tvSignNum)
    TextView tvSignNum;
    @BindView(com.dravitro.imsdk.R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.ivReadNext)
    ImageView ivReadNext;
    @BindView(R.id.ivSignNext)
    ImageView ivSignNext;

    private String postType;
    private String clubId;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_date_count;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // postType may be null. The equals checks here and in showClubStats are null-tolerant.
        postType = getIntent().getStringExtra("posttype");
        // Only type "1" shows the income row; every other type hides it and makes includeLine
        // invisible while keeping its space.
        if ("1".equals(postType)) {
            rlIncomeInfo.setVisibility(View.VISIBLE);
            tvIntegral.setText("本月积分");
        } else {
            rlIncomeInfo.setVisibility(View.GONE);
            includeLine.setVisibility(View.INVISIBLE);
            tvIntegral.setText("积分统计");
            // Type "20" also hides the book row and the arrows on the sign-in and reading rows,
            // matching the taps that onViewClicked ignores for that type.
            if("20".equals(postType)){
                ivReadNext.setVisibility(View.GONE);
                ivSignNext.setVisibility(View.GONE);
                rlBookInfo.setVisibility(View.GONE);
            }
        }
        initTitleBar();
        // clubId is read only here; every navigation and the stats request reuse this field.
        clubId = getIntent().getStringExtra("clubId");
        loadClubStats(clubId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is made; the stats call in loadClubStats goes straight to ApiUtils.
        return null;

    }


    @OnClick({R.id.rlIncomeInfo, R.id.rlSignInfo, R.id.rlReadInfo, R.id.rlBookInfo, R.id.rlIntegralInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlIncomeInfo:
                openIncome();
                break;
            case R.id.rlSignInfo:
                if(!"20".equals(postType)){
                    // The int extra "type" selects the page that opens: 1 for the sign-in row, 2
                    // for the reading row.
                    openSignCount(1);
                }
                break;
            case R.id.rlReadInfo:
                if(!"20".equals(postType)) {
                    openSignCount(2);
                }
                break;
            case R.id.rlBookInfo:
                // Opens the route that CircleBookDataActivity is registered under, passing the
                // clubId it reads; the row is hidden for type "20".
                openBookData();
                break;
            case R.id.rlIntegralInfo:
                openIntegralCount();
                break;
            default:
                break;
        }
    }

    private void openIntegralCount() {
        // Any type other than "1", null included, opens the ordinary points page, and "1" opens
        // the master one.
        if (!"1".equals(postType)) {
            ARouter.getInstance().build("/app/activity/integralCountActivity").withString("clubId", clubId)
                    .navigation();
        } else {
            ARouter.getInstance().build("/app/activity/integralCountMasterActivity").withString("clubId", clubId)
                    .navigation();
        }
    }

    private void openSignCount(int type) {
        ARouter.getInstance().build("/app/activity/signCount").withString("clubId", clubId).withInt("type", type)
                .navigation();
    }

    private void openBookData() {
        ARouter.getInstance().build("/app/activity/bookData").withString("clubId", clubId)
                .navigation();
    }

    private void openIncome() {
        MyIncomeRecordActivity.startActivity(thisActivity,2);
    }

    private void initTitleBar() {
        title_bar.setTitle("数据统计");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        // Transparent bar with a white title and white back icon.
        title_bar.setBackgroundColor(getActivity().getResources().getColor(com.dravitro.imsdk.R.color.transparent));
        title_bar.setTitleColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setLeftImageResource(R.drawable.icon_white_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadClubStats(String clubId) {
        // The observer is built with this activity, and its callback fills the text views
        // directly.
        ApiUtils.queryclubstats(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The response is cast to ClubStatsResponse, so any other response type would
                // throw ClassCastException here.
                showClubStats((ClubStatsResponse) baseResponse);
            }

            public void showClubStats(final ClubStatsResponse clubStatsResponse) {
                tvPersonNum.setText(StringUtils.formatNumEachThreeWithPoint(clubStatsResponse.getClubStatsMap().getBrowseClubNum()));
                // Money is divided by 100 as a double before formatting, so 12345 becomes 123.45
                // and then has "元" appended.
                tvIncomeNum.setText(StringUtils.formatNumEachThreeWithPoint(clubStatsResponse.getClubStatsMap().getMoney() / (double) 100) + "元");
                // A missing "posttype" leaves postType null, which is treated as any other type. Types "1"
                // and "2" show only monthly points. Every other type fills the three cumulative
                // texts.
                if("1".equals(postType) || "2".equals(postType)){
                    tvIntegralNum.setText(clubStatsResponse.getClubStatsMap().getMonthIntegralNum() + "分");
                }else{
                    tvIntegralNum.setText(String.format("已累计书会积分%s分", clubStatsResponse.getClubStatsMap().getIntegralStatsNum()));
                    tvSignNum.setText(String.format("已累计书会签到%s天", clubStatsResponse.getClubStatsMap().getUserSignDayNum()));
                    // Reading time is divided by 60 before formatting; 7200 gives 120.
                    tvReadNum.setText(String.format("已累计书会阅读%s分钟", StringUtils.formatNumToString(clubStatsResponse.getClubStatsMap().getUserReadTimeNum() / 60)));
                }
            }
        });
    }

}
