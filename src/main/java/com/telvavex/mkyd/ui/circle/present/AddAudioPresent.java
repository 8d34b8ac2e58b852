/*
 * Sends the create-club-radio request for a club with a title, description and URL, and reports
 * the outcome to the attached view as a single boolean.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.view.AddAudioView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AddAudioPresent extends BasePresenter<AddAudioView> {
    private RxAppCompatActivity activity;

    public AddAudioPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 创建电台
     */
    public void createclubradio(String clubId, String title, String desc, String url) {
        // Success reports true; a failed response and a transport error both run the base
        // observer's handling first, then report false if a view is still attached.
        ApiUtils.createclubradio(activity, clubId, title, desc, url, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse bean) {
                mvpView.createRadioResult(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.createRadioResult(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.createRadioResult(false);
                }
            }
        });

    }
}
