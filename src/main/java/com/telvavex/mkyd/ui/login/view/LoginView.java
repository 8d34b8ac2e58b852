/*
 * Receives each login outcome from LoginPresenter as a type code and success flag.
 */
package com.telvavex.mkyd.ui.login.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface LoginView extends BaseView {

    void loginResult(int loginType,boolean isSuccess);
}
