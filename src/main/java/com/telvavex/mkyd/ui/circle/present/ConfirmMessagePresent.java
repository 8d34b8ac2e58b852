/*
 * Loads a club's verification messages page by page and sends the chosen handling for a single
 * message, reporting results to ConfirmMessageView. Page 0 finishes the refresh and passes true to
 * setPageData. Later pages pass false, and on failure they mark load-more as failed. After a
 * message is handled, the view gets back its list position and message id.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.ConfirmMessageView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

public class ConfirmMessagePresent extends BasePresenter<ConfirmMessageView> {
    public void queryclubverifymsglist(RxAppCompatActivity activity, String clubId, int page) {
        ApiUtils.queryclubverifymsglist(activity, clubId, String.valueOf(page),
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse responseBean) {
                        handleFail((VerifyMessageResponse) responseBean);
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        handleSuccess((VerifyMessageResponse) responseBean);
                    }

                    private void handleSuccess(VerifyMessageResponse responseBean) {
                        // Page 0 finishes the refresh before the data is set and passes true. Any
                        // other page passes false.
                        if (page == 0) {
                            mvpView.finishRefresh();
                            mvpView.setPageData(true, responseBean.getValidMsgList());
                        } else {
                            mvpView.setPageData(false, responseBean.getValidMsgList());
                        }
                    }

                    private void handleFail(VerifyMessageResponse responseBean) {
                        // The default failure handling runs for every failure here, with no
                        // response code exempted. The refresh or load-more state is then closed.
                        super.onFail(responseBean);
                        if (page == 0) {
                            mvpView.finishRefresh();
                        } else {
                            mvpView.setLoadMoreFail();
                        }
                    }
                });
    }

    public void operateclubverifymsg(RxAppCompatActivity activity, String clubId, String handleType, String handleMsgId, String remark, int position) {

        // ApiUtils takes handleMsgId before handleType, the reverse of this method's parameter
        // order.
        ApiUtils.operateclubverifymsg(activity, clubId, handleMsgId, handleType, remark,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        // Only success is handled here. position and handleMsgId come back
                        // unchanged so the view can find the entry, while failures get only
                        // DefaultObserver's default handling.
                        mvpView.operateResult(position, handleMsgId);
                    }
                });
    }
}
