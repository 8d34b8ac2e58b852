/*
 * Fetches a club's president gift bag data and passes the response to the view. The view is
 * attached in the constructor, so the presenter can be used as soon as it is built; only success
 * is handled.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.CirclePresidentGiftBagView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

public class CirclePresidentGiftBagPresent extends BasePresenter<CirclePresidentGiftBagView> {

    private RxAppCompatActivity activity;

    public CirclePresidentGiftBagPresent(RxAppCompatActivity activity, CirclePresidentGiftBagView view) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 获取会长礼包数据
     *
     * @param clubId
     */
    public void queryClubHeadGift(String clubId) {
        // The response is cast to QueryClubHeadGiftResponse and handed over whole, so the view
        // does any unpacking; nothing is sent if the view was detached.
        ApiUtils.queryClubHeadGift(activity, clubId, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse bean) {
                showHeadGiftData((QueryClubHeadGiftResponse) bean);

            }

            public void showHeadGiftData(QueryClubHeadGiftResponse giftResponse) {
                if (mvpView != null) {
                    mvpView.clubHeadGiftData(giftResponse);
                }
            }
        });
    }


}
