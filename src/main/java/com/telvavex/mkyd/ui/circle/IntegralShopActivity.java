/*
 * Runs a club's points store screen: it reads the club id from the launching intent, attaches the
 * presenter, sets up a two-column grid and requests the store, and pull-to-refresh repeats that
 * request. The presenter answers through the view callbacks: setDetailData caches the balance,
 * exchange rate and chairman flag and switches the header views, while setPageData fills the grid.
 * Tapping an item's child view checks the item, then opens a confirmation or address dialog that
 * sends an exchange request. The exchange button opens a points-to-cash dialog. A successful
 * exchange or cash-out re-queries the store so the balance shown is current.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.IntegralShopAdapter;
import com.telvavex.mkyd.ui.circle.decoration.GridItemDecoration;
import com.telvavex.mkyd.ui.circle.present.IntegralShopPresent;
import com.telvavex.mkyd.ui.circle.view.IntegralShopView;
import com.telvavex.mkyd.ui.mine.view.IExchangeCoffee;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 积分商城
 */
@Route(path = "/app/activity/integralShopActivity")
public class IntegralShopActivity extends BaseActivity<IntegralShopPresent> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, IntegralShopView, OnRefreshListener {

    @BindView(R.id.tvTotalNum)
    BoldTypeFaceNumberTextView tvTotalNum;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvExchange)
    TextView tvExchange;//去兑换
    @BindView(R.id.tvUsageIntegral)
    TextView tvUsageIntegral;
    @BindView(R.id.tvUsageIntegra2)
    TextView tvUsageIntegra2;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(andes.android.net.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvExchangeRecord)
    ImageView tvExchangeRecord;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Grid adapter; created in initRecyclerView, which runs before any presenter callback can
     * write to it.
     */
    private IntegralShopAdapter adapter;

    /**
     * Club id from the "clubId" intent extra; passed to every presenter call and to the exchange
     * record screen, and null when the extra is absent.
     */
    private String clubId;
    /**
     * Balance from the last setDetailData; 0 until the first response arrives, so before that
     * every item with a positive cost is rejected as unaffordable.
     */
    private long integral;
    /**
     * Rate handed to the cash-out dialog; null until setDetailData has run.
     */
    private String exchangeRate;
    /**
     * True only when the last response was both chairman and open; it selects which help page
     * opens.
     */
    private boolean isChairman;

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
        // The order matters: initRecyclerView ends with queryIntegralStore, which needs clubId
        // read and the view attached first.
        initPresenter();

        initAppBarListener();
        initRecyclerView();
    }


    private void initPresenter() {
        clubId = getIntent().getStringExtra("clubId");
        // Attaching lets the presenter's results reach the callbacks below; onDestroy detaches it.
        mvpPresenter.attachView(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridItemDecoration(15f, 0f, 8f));

        adapter = new IntegralShopAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // The first load is started only after the adapter exists, because setPageData writes into
        // it.
        queryIntegralStore();
    }


    private void initAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Collapse fraction: 0 when fully expanded, 1 when fully collapsed; e.g. a scroll
                // range of 300 and an offset of -150 give 0.5, so the alpha is (int) 127.5 = 127.
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                // Past half collapsed, the toolbar is mostly white, so the title and icons switch
                // to dark variants; at exactly 0.5 the white variants stay, since the test is
                // strict.
                if (alpha > 0.5f) {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    ivBack.setImageResource(R.drawable.icon_black_back);
                    ivHelp.setImageResource(com.dravitro.imsdk.R.drawable.icon_help_32);
                    tvExchangeRecord.setImageResource(com.dravitro.imsdk.R.drawable.icon_exchange_record_black);
                } else {
                    tvTitle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    ivBack.setImageResource(R.drawable.icon_white_back);
                    ivHelp.setImageResource(com.dravitro.imsdk.R.drawable.icon_help_32_white);
                    tvExchangeRecord.setImageResource(com.dravitro.imsdk.R.drawable.icon_exchange_record_white);
                }
            }
        });
    }

    @Override
    protected IntegralShopPresent createPresenter() {
        return new IntegralShopPresent();
    }

    @OnClick({R.id.tvExchange, R.id.ivBack, R.id.ivHelp, R.id.tvExchangeRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHelp://帮助中心
                // Before the first detail response isChairman is false, so the member help page
                // opens.
                if (isChairman) {
                    WebViewActivity.startActivity(this, getString(R.string.integral_help_title), "http://h5.bookclub.example/app/helpCenter/scoreHelpChairman/");
                } else {
                    WebViewActivity.startActivity(this, getString(R.string.integral_help_title), "http://h5.bookclub.example/app/helpCenter/scoreHelpMember/");
                }

                break;

            case R.id.ivBack:
                this.finish();
                break;

            case R.id.tvExchange:
                // Drops rapid repeat taps so that only one exchange dialog opens.
                if (!DoubleUtils.isFastDoubleClick())
                    showExchangeDialog();
                break;

            case R.id.tvExchangeRecord:
                // Opens the exchange record route for this club with fromType 100.
                ARouter.getInstance().build("/app/activity/exchange_record")
                        .withString("clubId", clubId)
                        .withInt("fromType", 100)
                        .navigation();
                break;
        }
    }

    /**
     * 显示兑换弹窗
     */
    private void showExchangeDialog() {
        // The dialog gets the cached balance and rate; only the long overload below forwards the
        // chosen amount, and the result comes back through integralToCashResult.
        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10);

        builder
                .setExchangeCoffee(new IExchangeCoffee() {
                    @Override
                    public void exchangeNum(long num) {
                        mvpPresenter.integralToCash(thisActivity, clubId, num);
                    }

                    @Override
                    public void exchangeNum(String num) {
                    }
                })
                .createExchangeMoneyDialog(integral, exchangeRate);
    }

    private void queryIntegralStore() {
        mvpPresenter.queryIntegralStore(thisActivity, clubId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the activity's own adapter field by position; the adapter parameter
        // is not used.
        IntegralShopResponse.ListBean item = this.adapter.getItem(position);
        // Items that are not flagged as exchangeable ignore the tap without any message.
        if (!item.isExchangeFlag()) {
            return;
        }

        // Checked against the cached balance; e.g. with 100 points an item costing 150 only shows
        // the insufficient-points toast.
        if (integral < item.getIntegral()) {
            ToastUtils.showShort("积分不足");
            return;
        }
        // Dispatch by type: 5 asks for an address, 6 confirms with true as the last argument, and
        // 7 or any other type confirms with false.
        if (7 == item.getType()) {
            showConfirmExchangeDialog(item.getIntegral(), item.getRewardId(), false);
        } else if (6 == item.getType()) {
            showConfirmExchangeDialog(item.getIntegral(), item.getRewardId(), true);
        } else if (5 == item.getType()) {
            showExchangeAddressDialog(item.getIntegral(), item.getRewardId());
        } else {
            showConfirmExchangeDialog(item.getIntegral(), item.getRewardId(), false);
        }
    }

    /**
     * The dialog shows the cost as its content; the text the user enters comes back in callStr and
     * becomes the last argument of integralToReward.
     */
    private void showExchangeAddressDialog(int integral, String rewardId) {
        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setContent(String.valueOf(integral))
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        mvpPresenter.integralToReward(thisActivity, clubId, rewardId, str);
                    }
                });

        builder.createExchangeAddressDialog();
    }

    private void showConfirmExchangeDialog(int integral, String rewardId, boolean isCopy) {
        // For a cost of 200 the text is "消耗 200积分" (length 8), so the span 2..6 colours the space
        // and the digits while leaving the two-character prefix and suffix plain.
        String string = String.format("消耗 %s积分", integral);
        SpannableString spanText = new SpannableString(string);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 2, string.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setTitle("确定兑换？")
                .setBtnStr("取消")
                .setCallTest("确定")
                .setRightClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A plain confirmation sends an empty string where the address dialog
                        // sends the entered text.
                        mvpPresenter.integralToReward(thisActivity, clubId, rewardId, "");
                    }
                });

        builder.create(spanText);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void setPageData(boolean isRefresh, List<IntegralShopResponse.ListBean> newsList) {
        // Only refresh results are applied; when isRefresh is false the list is left unchanged.
        int count = newsList.size();
        if (isRefresh) {
            adapter.setNewData(newsList);
            // An empty refresh replaces the data and then shows the empty layout.
            if (count == 0) {
                setNoData();
            }
        }
    }

    @Override
    public void setDetailData(IntegralShopResponse response) {
        // A null response leaves the header, the cached balance, the rate and the flag as they
        // were.
        if (response != null) {
            tvUsageIntegral.setText("可用积分");
            tvTotalNum.setText(StringUtils.formatNumEachThreeWithPoint(response.getIntegral()));

            // Cached so that the affordability check and the cash-out dialog use the balance from
            // the latest response.
            integral = response.getIntegral();
            exchangeRate = response.getExchangeRate();

            // The exchange button and the "可用积分" label show only when the user is chairman and the
            // response is open; otherwise the label becomes INVISIBLE, keeping its space, and the
            // alternate label shows.
            if (response.isIsChairman() && response.isOpen()) {
                tvExchange.setVisibility(View.VISIBLE);
                tvUsageIntegral.setVisibility(View.VISIBLE);
                tvUsageIntegra2.setVisibility(View.GONE);
                isChairman = true;
            } else {
                tvExchange.setVisibility(View.GONE);
                tvUsageIntegral.setVisibility(View.INVISIBLE);
                tvUsageIntegra2.setVisibility(View.VISIBLE);
                isChairman = false;
            }
        }

    }

    @Override
    public void integralToCashResult(boolean isSuccess) {
        if (isSuccess) {
            // Re-querying refreshes the balance and the item list after points were spent.
            queryIntegralStore();
            ToastUtils.showShort("转出成功");
        } else {
            ToastUtils.showShort(" 转出失败，请稍后再试");
        }
    }

    @Override
    public void integralToRewardResult(boolean isSuccess, ExchangeResultResponse result) {
        if (isSuccess) {
            queryIntegralStore();
            ToastUtils.showShort("兑换成功");

            if (result != null) {
                // Type 6 returns a redeem code: it is shown highlighted in a dialog whose left
                // button follows the app scheme, and it is copied to the clipboard.
                if (result.getType() == 6) {
                    // The prefix "兑换码" is three characters, so the span 3..3+len covers exactly
                    // the code; e.g. a code "AB12" gives span 3..7.
                    String string = String.format("兑换码%s已复制到粘贴板\n请前往领取", result.getRedeemCode());
                    SpannableString spanText = new SpannableString(string);
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 3, result.getRedeemCode().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    new DialogCommonUtils.Builder(thisActivity)
                            .setWidth(10)
                            .setContentMid(spanText)
                            .setLeftClickistener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String appScheme = result.getAppScheme();
                                    handleAppScheme(appScheme);
                                }})
                            .createExchangeAddressSuccessDialog();

                    Utils.copyToClipboard(thisActivity, result.getRedeemCode(), false);
                } else if (result.getType() == 7 && !TextUtil.isEmpty(result.getAppScheme())) {
                    handleAppScheme(result.getAppScheme());
                }
            }

        } else {
            ToastUtils.showShort("兑换失败，请稍后再试");
        }
    }

    private void handleAppScheme(String appScheme) {
        // The scheme string must be JSON matching GetUiBean; Gson throws JsonSyntaxException for
        // malformed JSON.
        GetUiBean getUiBean = new Gson().fromJson(appScheme, GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
    }

    @Override
    public void setNoData() {
        // The empty layout is attached to the recyclerView.
        adapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }

    /**
     * Paging callbacks have empty bodies; this screen reacts only to refresh results.
     */
    @Override
    public void setLoadNoMore(boolean isLoadNoMore) {

    }

    @Override
    public void setLoadMoreFail() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator once a query completes.
        refreshLayout.finishRefresh();
    }

    @Override
    public void addPageNo() {

    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so later presenter results do not reach a destroyed
        // activity; the null check covers the case where the presenter was never created.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-to-refresh re-runs the same store query used on startup.
        queryIntegralStore();
    }
}
