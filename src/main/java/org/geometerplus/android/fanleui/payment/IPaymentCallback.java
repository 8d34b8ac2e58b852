/*
 * Callbacks a reader payment page fires when taps land on its buttons: chapter or whole-book
 * purchase, share, report, repaint, refresh, recharge and unlock all.
 */
package org.geometerplus.android.fanleui.payment;

/**
 * Reader支付监听
 */
public interface IPaymentCallback {
    //单章购买
    void onPaymentSingleBuy();

    //整本购买
    void onPaymentWholeBuy();

    void onPaymentShare(String rewardShareId, String payext);

    void onPaymentReport();

    void onPaymentRepaint();

    //刷新
    void onPaymentRefresh();

    //充值
    void oPaymentRecharge();

    //解锁全部
    void onPaymentUnlockAll();
}
