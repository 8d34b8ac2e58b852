/*
 * Shows the user's MoKa and KaDou balances plus income, and links to recharge, exchange and record
 * screens. The balance is fetched in onResume, so it refreshes each time the screen comes back to
 * the front; the response is kept in balanceResponse and gates the exchange dialog. The dialog
 * reports the chosen amount into exchangeAmount, and its left button sends that amount to the
 * exchange API. On success the balances reload through onResume, and when the request completes
 * the amount resets to 0.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.view.IExchangeCoffee;
import com.telvavex.mkyd.util.DialogCommonUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

// 我的余额
public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_recharge_record) RelativeLayout rlRechargeRecord;//充值记录
    @BindView(R.id.rl_buy_record) RelativeLayout rlBuyRecord;//购买记录
    @BindView(R.id.rl_income_record) RelativeLayout rlIncomeRecord;//收益记录
    @BindView(R.id.t_balance) BoldTypeFaceNumberTextView tBalance;//我的书币数量
    @BindView(R.id.btn_recharge) Button btnRecharge;//充值按钮
    @BindView(R.id.t_coffee_balance) BoldTypeFaceNumberTextView tCoffeeBalance;//我的咖豆
    @BindView(R.id.btn_exchange_coffee) TextView btnExchangeCoffee;//兑换咖豆按钮
    @BindView(R.id.rl_exchange_record) RelativeLayout rlExchangeRecord;//咖豆兑换记录
    @BindView(R.id.llShadow) LinearLayout llShadow;
    @BindView(R.id.tvIncome) TextView tvIncome;//收益

    /**
     * Amount chosen in the exchange dialog; written by the dialog callback and reset to 0 when
     * each exchange request completes.
     */
    long exchangeAmount = 0;//兑换的咖豆数

    private QueryMineBalanceResponse balanceResponse;//用户余额详情，目前用来兑换咖豆时使用，点击兑换按钮的时候，如果余额为0，则Toast提醒

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity,MyBalanceActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balances after returning from
        // recharge or exchange screens, and after a successful exchange, which calls onResume
        // directly.
        loadBalance();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();

        // Every clickable row and button is routed to this activity's onClick, which dispatches on
        // the view id.
        rlRechargeRecord.setOnClickListener(this);
        rlBuyRecord.setOnClickListener(this);
        rlIncomeRecord.setOnClickListener(this);
        rlExchangeRecord.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnExchangeCoffee.setOnClickListener(this);

    }
    private void initTitleBar(){
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("我的余额");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setLeftImageResource(R.drawable.icon_white_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge://充值
                // Opens recharge only when Utils.validateUserPermission allows it, passing the
                // "myBalance" string along.
                if (Utils.validateUserPermission(thisActivity)) {
                    MyRechargeActivity.startActivity(thisActivity, "myBalance");

                }
                break;
            case R.id.btn_exchange_coffee://兑换咖豆
                showExchangeDialog();
                break;
            case R.id.rl_exchange_record://兑换记录
                // Navigates by ARouter path string; the screen opened is whatever is registered
                // under that path.
                ARouter.getInstance().
                        build("/app/activity/exchange_record").
                        navigation();
                break;
            case R.id.rl_recharge_record://充值记录
                MyRechargeRecordActivity.startActivity(thisActivity);
                break;
            case R.id.rl_buy_record://购买记录
                // Index 0 opens the consume screen on its purchase-records tab.
                MyConsumeActivity.startActivity(thisActivity,0);
                break;
            case R.id.rl_income_record://收益记录
                MyIncomeRecordActivity.startActivity(thisActivity);
                break;

        }
    }
    /**
     * 显示兑换咖豆弹窗
     */
    private void showExchangeDialog() {
        // No balance loaded yet, so the tap is ignored until a load succeeds.
        if(balanceResponse==null){
            return;
        }
        // With a MoKa balance of 0 no dialog opens, only a toast asking the user to recharge
        // first.
        if(balanceResponse.getBalanceMap().getMoKa()==0){
            ToastUtils.showShort("书币不够 请先充值");
        }else {
            // The dialog is given the MoKa balance; the chosen amount arrives through
            // exchangeNum(long), and the left button submits whatever exchangeAmount holds at that
            // moment, 0 if no amount was reported.
            new DialogCommonUtils.Builder(this)
                    .setWidth(10)
                    .setLeftClickistener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exchangeCoffee(exchangeAmount);
                        }
                    })
                    .setExchangeCoffee(new IExchangeCoffee() {
                        @Override
                        public void exchangeNum(long num) {
                            exchangeAmount = num;
                        }

                        @Override
                        public void exchangeNum(String num) {

                        }
                    })
                    .createExchangeCoffee(balanceResponse.getBalanceMap().getMoKa());
        }

    }

    /**
     * 加载用户余额
     */
    private void loadBalance(){
        // On success the response is cast to QueryMineBalanceResponse and shown; failures are left
        // to DefaultObserver.
        ApiUtils.queryMineBalance(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                showBalance((QueryMineBalanceResponse)response);
            }

            public void showBalance(QueryMineBalanceResponse balanceResponse){
                // Stored for showExchangeDialog, which reads the MoKa balance from it.
                MyBalanceActivity.this.balanceResponse = balanceResponse;
                String money = StringUtils.formatNumEachThreeWithPoint(balanceResponse.getBalanceMap().getMoKa());
                String coffeeNum = StringUtils.formatNumEachThreeWithPoint(balanceResponse.getBalanceMap().getKaDou());

                // If either formatted value is longer than six characters, both numbers shrink to
                // 36; otherwise both use 58. For example, lengths 5 and 9 give 36, and lengths 4
                // and 6 give 58.
                if(money.length()>6||coffeeNum.length()>6){
                    tBalance.setTextSize(36);
                    tCoffeeBalance.setTextSize(36);
                }else if(money.length()>8||coffeeNum.length()>8){
                    tBalance.setTextSize(26);
                    tCoffeeBalance.setTextSize(26);
                }else{
                    tBalance.setTextSize(58);
                    tCoffeeBalance.setTextSize(58);
                }
                tBalance.setText(money);
                tCoffeeBalance.setText(coffeeNum);
                // Income is kept in fen and shown in yuan.
                tvIncome.setText(StringUtils.formatDouble(balanceResponse.getBalanceMap().getRMB() / 100.0) + "元");
            }
        });
    }

    /**
     * 兑换咖豆
     * @param num 兑换咖豆数
     */
    private void exchangeCoffee(long num) {
        // Sends the amount as a decimal string, with the literal "MoKa" as the currency argument.
        ApiUtils.exchangemktokfd(thisActivity, num + "", "MoKa", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("兑换成功");
                // Calls onResume directly to reload the balances; this also runs super.onResume
                // again.
                MyBalanceActivity.this.onResume();
            }

            @Override
            public void onCompleteRequest() {
                // Reset when the request completes, so the next exchange starts from 0 unless the
                // dialog reports a new amount.
                exchangeAmount = 0;
            }
        });
    }
}
