/*
 * Shows a club's points shop: the available point balance, a two-column staggered grid of rewards,
 * and, for a chairman whose club has exchange turned on, a button to transfer points out. Requests
 * go out through mvpPresenter, and results arrive through the IntegralShopView callbacks this
 * activity implements. setDetailData caches the balance, exchange rate and chairman flag that the
 * click handlers read later. Until it runs, the balance is 0, the rate null and the flag false.
 * Every successful exchange or transfer, and every pull-to-refresh, re-runs the same store query,
 * which refreshes both the balance and the reward list.
 */
package com.dravitro.mochareader.ui.circle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.IntegralShopAdapter;
import com.dravitro.mochareader.ui.circle.decoration.GridItemDecoration;
import com.dravitro.mochareader.ui.circle.present.IntegralShopPresent;
import com.dravitro.mochareader.ui.circle.view.IntegralShopView;
import com.dravitro.mochareader.ui.mine.view.IExchangeCoffee;
import com.dravitro.mochareader.util.DialogCommonUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 积分商城-页面
 */
@Route(path = "/app/activity/integralShopActivity")
public class IntegralShopActivity extends BaseActivity<IntegralShopPresent> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, IntegralShopView, OnRefreshListener {

    /**
     * Filled by ButterKnife when the layout is bound; setDetailData writes the formatted balance
     * here.
     */
    @BindView(R.id.tvTotalNum)
    BoldTypeFaceNumberTextView tvTotalNum;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.tvExchangeRecord)
    ImageView tvExchangeRecord;
    @BindView(R.id.tvUsageIntegral)
    TextView tvUsageIntegral;
    @BindView(R.id.tvUsageIntegra2)
    TextView tvUsageIntegra2;


    /**
     * Created in setupRecyclerView, so setPageData and setNoData need that setup to have run
     * first.
     */
    private IntegralShopAdapter adapter;
    // 是否为群主且已开启兑换
    private boolean isChairman;
    // 社团ID
    private String clubId;
    // 可用积分
    private long integral;
    // 兑换咖啡币比率
    private String exchangeRate;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // initData must run first: it reads clubId and attaches the presenter, and only then does
        // setupRecyclerView fire the first store query. The app-bar listener touches views only.
        initData();
        setupAppBarListener();
        setupRecyclerView();
    }

    private void initData() {
        // The id comes from the launching intent's "clubId" extra. If the extra is absent, clubId
        // stays null and is passed unchanged to every presenter call and to the exchange-record
        // route.
        clubId = getIntent().getStringExtra("clubId");
        mvpPresenter.attachView(this);
    }

    private void setupRecyclerView() {
        // Two columns scrolling vertically; the staggered layout lets reward cards of different
        // heights pack without row gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridItemDecoration(15, 0, 12));
        adapter = new IntegralShopAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Initial load, issued after the adapter is attached so its results have a list to land
        // in.
        loadIntegralStore();
    }

    //监听滑动事件，达到一定距离改变icon颜色
    private void setupAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 when the bar is fully expanded down to minus the total
                // scroll range when it is collapsed, so ratio goes from 0 to 1. For example, an
                // offset of -150 with a range of 300 gives 0.5.
                float ratio = Math.abs((float) verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // Fades the toolbar from transparent to opaque white; a ratio of 0.5 gives alpha
                // (int) 127.5 = 127.
                toolbar.setBackgroundColor(Color.argb((int) (ratio * 255), 255, 255, 255));
                // The test is strictly greater than half, so at exactly 0.5 the white title and
                // icons stay. Past that point they switch to dark variants, which stay readable on
                // the whitening toolbar.
                if (ratio > 0.5f) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    ivBack.setImageResource(R.drawable.icon_black_back);
                    ivHelp.setImageResource(R.drawable.icon_help_32);
                    tvExchangeRecord.setImageResource(R.drawable.icon_exchange_record_black);
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ivBack.setImageResource(R.drawable.icon_white_back);
                    ivHelp.setImageResource(R.drawable.icon_help_32_white);
                    tvExchangeRecord.setImageResource(R.drawable.icon_exchange_record_white);
                }
            }
        });
    }

    @Override
    protected IntegralShopPresent createPresenter() {
        return new IntegralShopPresent();
    }


    @OnClick({R.id.ivBack, R.id.tvExchange, R.id.tvExchangeRecord, R.id.ivHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvExchange:
                // A tap that DoubleUtils reports as a fast repeat is dropped, so a quick double
                // tap opens only one transfer dialog.
                if (!DoubleUtils.isFastDoubleClick()) {
                    // 积分转出
                    showExchangeDialog();
                }
                break;
            case R.id.tvExchangeRecord:
                // 跳转到兑换记录
                ARouter.getInstance().build("/app/activity/exchange_record")
                        .withString("clubId", clubId)
                        .withInt("fromType", 100)
                        .navigation();
                break;
            case R.id.ivHelp:
                // The help page depends on isChairman, which setDetailData sets true only for a
                // chairman whose club has exchange open. A chairman whose exchange is closed
                // therefore gets the member page.
                if (isChairman) {
                    WebViewActivity.startActivity(this, getString(R.string.integral_help_title), "http://h5.reader.example/app/helpCenter/scoreHelpChairman/");
                } else {
                    WebViewActivity.startActivity(this, getString(R.string.integral_help_title), "http://h5.reader.example/app/helpCenter/scoreHelpMember/");
                }
                break;
        }
    }

    // 显示积分转出弹窗
    private void showExchangeDialog() {
        // The dialog is built from the balance and rate cached by setDetailData, so it shows 0 and
        // null if no detail response has arrived yet.
        new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setExchangeCoffee(new IExchangeCoffee() {
                    @Override
                    public void exchangeNum(long num) {
                        // The chosen amount goes straight to the presenter with clubId; the
                        // outcome comes back in integralToCashResult.
                        mvpPresenter.integralToCash(thisActivity, clubId, num);
                    }

                    @Override
                    public void exchangeNum(String num) {

                    }
                })
                .createExchangeMoneyDialog(integral, exchangeRate);
    }

    private void loadIntegralStore() {
        mvpPresenter.queryIntegralStore(thisActivity, clubId);
    }


    // 是否积分满足兑换
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through the typed field adapter rather than the parameter, which is typed only as
        // the base adapter.
        IntegralShopResponse.ListBean item = this.adapter.getItem(position);
        // Compares the cached balance with the item's cost. With a balance of 200 and a cost of
        // 300, a toast appears and no dialog opens; a balance equal to the cost is enough to
        // exchange.
        if (integral < item.getIntegral()) {
            ToastUtils.showShort("积分不足");
        } else {
            // 积分兑换奖品
            showConfirmExchangeDialog(item.getIntegral(), item.getRewardId());
        }
    }

    // 显示确认积分兑换奖品弹窗
    private void showConfirmExchangeDialog(int integral, String rewardId) {
        // Here integral is the parameter, the item's cost, and it shadows the balance field. A
        // cost of 300 gives the 8-character string "消耗 300积分".
        String content = String.format("消耗 %s积分", integral);
        SpannableString spannableString = new SpannableString(content);
        // The span starts at index 2, after the two leading characters, and runs to the end. For
        // the 300 example it covers indices 2 to 8: the space, the number and the unit.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setTitle("确定兑换？")
                .setBtnStr("取消")
                .setCallTest("确定")
                .setRightClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button sends the exchange request; its outcome arrives
                        // in integralToRewardResult.
                        mvpPresenter.integralToReward(thisActivity, clubId, rewardId);
                    }
                }).create(spannableString);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void setPageData(boolean isRefresh, List<IntegralShopResponse.ListBean> data) {
        // size() is called before the isRefresh check, so data must be non-null on every call.
        int size = data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            if (size == 0) {
                // An empty refresh swaps in the empty-state layout.
                setNoData();
            }
        }
    }

    @Override
    public void setDetailData(IntegralShopResponse value) {
        // A null response leaves the previous balance, rate, flag and labels untouched.
        if (value != null) {
            tvUsageIntegral.setText("可用积分");
            tvTotalNum.setText(StringUtils.formatNumEachThreeWithPoint(value.getIntegral()));
            // Cached for the affordability check in onItemChildClick and for the transfer dialog.
            integral = value.getIntegral();
            exchangeRate = value.getExchangeRate();
            // Both conditions are required: a chairman whose exchange is closed falls through to
            // the else branch, like a member.
            if (value.isIsChairman() && value.isOpen()) {
                // 打开兑换，且是群主可以转出
                tvExchange.setVisibility(View.VISIBLE);
                tvUsageIntegral.setVisibility(View.VISIBLE);
                tvUsageIntegra2.setVisibility(View.GONE);
                isChairman = true;
            } else {
                tvExchange.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps this label's space in the layout while the
                // second label is shown instead.
                tvUsageIntegral.setVisibility(View.INVISIBLE);
                tvUsageIntegra2.setVisibility(View.VISIBLE);
                isChairman = false;
            }
        }
    }

    @Override
    public void integralToCashResult(boolean value) {
        if (value) {
            // The transfer changed the balance, so the store is reloaded before the success toast.
            loadIntegralStore();
            ToastUtils.showShort("转出成功");
        } else {
            ToastUtils.showShort(" 转出失败，请稍后再试");
        }
    }

    @Override
    public void integralToRewardResult(boolean value) {
        if (value) {
            // Reloads the store so the balance shown reflects the points just spent.
            loadIntegralStore();
            ToastUtils.showShort("兑换成功");
        } else {
            ToastUtils.showShort(" 兑换失败，请稍后再试");
        }
    }

    @Override
    public void setNoData() {
        // Attaches the shared empty layout to the adapter, using recyclerView as its parent.
        adapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void addPageNo() {

    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void setLoadMoreFail() {

    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation; without this call the header stays in its refreshing
        // state.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached while the activity still exists. The null check covers a
        // presenter that was never created.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh re-runs the same query as the first load; finishRefresh ends the
        // animation.
        loadIntegralStore();
    }
}
