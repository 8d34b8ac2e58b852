/*
 * Shows the user's income balance on a collapsing-header screen and offers routes to income
 * records, a help page, cash withdrawal and an exchange dialog. Each onResume fetches the balance
 * through ApiUtils. The response is cached in balanceResponse and memberNum, and the RMB value is
 * shown in tvTotalMoney after dividing it by 100. The exchange dialog reads the cached balance and
 * reports an amount into exchangeAmount through its callback; its left button posts that amount. A
 * successful exchange calls onResume, which fetches the balance again. Scrolling the app bar fades
 * the top bar from transparent to white and swaps the title and icon colors at the halfway point.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.view.IExchangeCoffee;
import com.telvavex.mkyd.util.DialogCommonUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * @Description: 我的收入
 */
@Route(path="/app/activity/my_income")
public class MyIncomeActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ivBack)
    ImageView mBackImageIv;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCreateCircle)
    TextView tvCreateCircle;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tvTotalMoney)
    BoldTypeFaceNumberTextView tvTotalMoney;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;

    //dialog兑换数量
    String exchangeAmount="0";
    /**
     * Holds the raw RMB value from the last balance load, in the same units that are divided by
     * 100 for display, and is passed to the withdraw route as the "memberNum" extra; it stays 0
     * until a load succeeds.
     */
    private long memberNum;

    @Override
    protected BasePresenter createPresenter(){
        // There is no presenter; this screen calls ApiUtils directly.
        return null;
    }

    @Override
    protected Activity getActivity(){
        return this;
    }


    @Override
    protected int getLayout(){
        return R.layout.activity_my_income;
    }


    @Override
    protected void initUI(Bundle savedInstanceState){
        //沉浸式 状态栏
        initLayoutParams();

        // Each of the four hint texts gets the same span call with arguments 2 and 10 and
        // color_text1, so changing the highlight for one text means editing its own call.
        tv4.setText(StringUtils.getColorSpanString(getResources().getString(R.string.string_income_text4),2,10
                ,getResources().getColor(R.color.color_text1)));

        tv5.setText(StringUtils.getColorSpanString(getResources().getString(R.string.string_income_text5),2,10
                ,getResources().getColor(R.color.color_text1)));

        tv6.setText(StringUtils.getColorSpanString(getResources().getString(R.string.string_income_text6),2,10
                ,getResources().getColor(R.color.color_text1)));

        tv7.setText(StringUtils.getColorSpanString(getResources().getString(R.string.string_income_text7),2,10
                ,getResources().getColor(R.color.color_text1)));
        //滑动监听
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,int verticalOffset){
                // alpha is the collapsed fraction from 0 to 1. verticalOffset is zero or negative,
                // so an offset of -150 with a scroll range of 300 gives 0.5, which becomes an
                // alpha byte of 127 on white.
                float alpha = (float)Math.abs(verticalOffset) / (float)appBarLayout.getTotalScrollRange();
                //设置顶层整体背景渐变
                rl_top.setBackgroundColor(Color.argb((int)(255 * alpha),255,255,255));
                // Once the bar is more than half collapsed the background is mostly white, so the
                // title, the right-hand text and the back icon switch to dark; at exactly 0.5 they
                // stay white.
                if(alpha > 0.5){
                    tvTitle.setTextColor(getResources().getColor(R.color.color_text1));
                    tvCreateCircle.setTextColor(getResources().getColor(R.color.color_text1));
                    mBackImageIv.setImageResource(R.drawable.icon_black_back);
                }else{
                    tvTitle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    tvCreateCircle.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
                    mBackImageIv.setImageResource(R.drawable.icon_white_back);
                }
            }
        });
    }

    private void initLayoutParams() {
        //标题栏高度加上状态栏高度
        int height = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams localObject = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        //设置高度
        toolbar.setLayoutParams(localObject);
        // rl_top gets the same height as the toolbar, so the fading overlay covers exactly the
        // toolbar area.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rl_top.setLayoutParams(topParams);
    }

    @OnClick({ R.id.ivBack,R.id.tvCreateCircle,R.id.iv_help,R.id.btn_exchange_pocket,R.id.tv_exchange_coffee})
    public void onViewClicked(View view){
        // Every id handled here must also be wired in MyIncomeActivity_ViewBinding, which forwards
        // each click to this method.
        switch (view.getId()){
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.tvCreateCircle://收入记录
                MyIncomeRecordActivity.startActivity(thisActivity);
                break;
            case R.id.iv_help://帮助
                WebViewActivity.startActivity(thisActivity,"","http://h5.income.example/app/helpCenter/authorWithdrawHelp/");
                break;
            case R.id.btn_exchange_pocket://兑换现金
                // Passes the cached raw balance, which is 0 if no balance response has arrived
                // yet.
                ARouter.getInstance().build("/app/activity/withDraw")
                        .withLong("memberNum",memberNum).navigation();
                break;
            case R.id.tv_exchange_coffee://兑换咖啡
                showExchangeDialog();
                break;
        }
    }

    private void showExchangeDialog() {
        // Until the first balance load succeeds, balanceResponse is null and the tap does nothing;
        // a zero RMB balance shows a toast instead of the dialog.
        if (balanceResponse!=null) {
            if(balanceResponse.getBalanceMap().getRMB()==0){
                ToastUtils.showShort("余额不足");
            }else{

                new DialogCommonUtils.Builder(this)
                    .setWidth(10)
                    .setLeftClickistener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends whatever amount the dialog last reported; if the user changed
                            // nothing, it is still "0".
                            exchangeToRmb(exchangeAmount);
                        }
                    })
                    .setExchangeCoffee(new IExchangeCoffee() {
                        @Override
                        public void exchangeNum(long num) {

                        }

                        @Override
                        public void exchangeNum(String num) {
                            // Only the String callback stores a value; it overwrites
                            // exchangeAmount each time the dialog reports a new amount.
                            exchangeAmount = num;
                        }
                    })
                    .createExchangeCoffeeByRMB(balanceResponse.getBalanceMap().getRMB());
            }

        }
    }

    private QueryMineBalanceResponse balanceResponse;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the balance each time this screen comes back to the foreground,
        // for example after the records or withdraw screens.
        loadMineBalance();
    }

    /***
     * 获取余额信息
     */
    private void loadMineBalance() {
        if (thisActivity != null) {
            ApiUtils.queryMineBalance(thisActivity, new DefaultObserver(thisActivity) {
                public void onSuccess(BaseResponse result) {
                    applyBalance((QueryMineBalanceResponse) result);
                }

                public void applyBalance(QueryMineBalanceResponse response) {
                    // Caching the response is what enables the exchange dialog, which reads its
                    // RMB balance.
                    balanceResponse = response;
                    memberNum = response.getBalanceMap().getRMB();
                    // Values are in hundredths. 12345 is shown as 123.45 through the grouping
                    // formatter, while 50, below the 100 threshold, becomes 0.5 and goes through
                    // formatDouble.
                    if(response.getBalanceMap().getRMB()>=100){
                        tvTotalMoney.setText(StringUtils.formatNumEachThreeWithPoint((double) response.getBalanceMap().getRMB() / 100));
                    }else{
                        tvTotalMoney.setText(StringUtils.formatDouble((double) response.getBalanceMap().getRMB() / 100));
                    }
                }
            });
        }
    }

    private void exchangeToRmb(String balance){
        // The amount is sent as a string together with the currency code "RMB".
        ApiUtils.exchangemktokfd(thisActivity,""+balance,"RMB",new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("兑换成功");
                // Calling onResume again runs loadMineBalance, so the shown total reflects the
                // exchange.
                onResume();
            }

            @Override
            public void onCompleteRequest() {
                // Resets the amount when the request completes, so a later left-click without a
                // new value sends "0".
                exchangeAmount="0";
            }
        });
    }
}
