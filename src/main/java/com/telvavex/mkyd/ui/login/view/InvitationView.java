/*
 * Callbacks InvitationPresenter uses to report whether an invitation code was entered and how
 * binding it ended.
 */
package com.telvavex.mkyd.ui.login.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;

public interface InvitationView extends BaseView {

    void invitationCode(boolean isInvitation);

    //绑定邀请码
    void bindYqCodeSuccess(BindYqCodeResponse response);
    void bindYqCodeFail(String msg);
}
