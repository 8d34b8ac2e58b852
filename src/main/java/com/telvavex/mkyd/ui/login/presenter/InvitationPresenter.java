/*
 * Sends the stored invitation-code flag to the attached InvitationView, and binds a code through
 * ApiUtils.bindyqcode. Each bind result goes back to the same view as a success or failure call.
 * The activity given to the constructor is passed to both the request and its observer.
 */
package com.telvavex.mkyd.ui.login.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.login.view.InvitationView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;

public class InvitationPresenter extends BasePresenter<InvitationView> {
    private RxAppCompatActivity activity;
    public InvitationPresenter(RxAppCompatActivity activity,InvitationView invitationView){
        attachView(invitationView);
        this.activity = activity;
    }

    /**
     * 是否填写了邀请码
     * @param isInvitation
     */
    public void setInvitationStatus(boolean isInvitation){
        // There is no null check on mvpView here, unlike in the bind callbacks, so this must only
        // be called while a view is attached.
        mvpView.invitationCode(isInvitation);
    }

    public void bindYqCode(String yqcode){
        // The code is trimmed before it is sent, so a null yqcode throws here before any request
        // starts. The two null arguments go to ApiUtils unchanged.
        ApiUtils.bindyqcode(activity, yqcode.trim(), null, null, new DefaultObserver<BindYqCodeResponse>(activity) {
            @Override
            public void onFail(BindYqCodeResponse response) {
                notifyBindFail(response);
            }

            @Override
            public void onSuccess(BindYqCodeResponse response) {
                notifyBindSuccess(response);
            }

            public void notifyBindSuccess(BindYqCodeResponse response){
                if(mvpView != null){
                    mvpView.bindYqCodeSuccess(response);
                }
            }

            public void notifyBindFail(BindYqCodeResponse response){
                // The base observer's own failure handling runs first, then the view is told. The
                // view gets null, not a message from the response.
                super.onFail(response);
                if(mvpView != null){
                    mvpView.bindYqCodeFail(null);
                }
            }
        });
    }
}
