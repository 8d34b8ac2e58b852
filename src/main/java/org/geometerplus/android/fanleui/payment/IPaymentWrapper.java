package org.geometerplus.android.fanleui.payment;

import android.view.View;

import com.dravitro.baselibrary.payment.Payment;

import org.geometerplus.fbreader.fbreader.Status;

/**
 * Reader界面封装接口,内容抽象接口
 */
public interface IPaymentWrapper {
    //获取支付view
    View getPaymentView(Payment payment);
    //获取章节错误view
    View getChapterErrorView();
    //获取网络错误view
    View getNetErrorView();
    //配置支付状态
    void setStatus(Status status);
    //配置支付状态
    void setStatus(boolean running, Status status);
    //获取当前支付状态
    Status getStatus();
    //设置错误信息
    void setErrorMsg(String errorMsg);
    //设置错误码
    void setErrorCode(int errorCode);
    //注入数据
    void injectData(Payment payment);
    //View是否接受事件
    boolean canTouchEvent();
    //是否需要展示内容
    boolean isCanvasPanel();
    //一些列Reader封装的View需要重置
    void reset();
    //处理单击事件
    boolean onSingleTapEvent(int x, int y);
    //设置监听，用于和reader外部交互
    void setIPaymentCallback(IPaymentCallback listener);
}
