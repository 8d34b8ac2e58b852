/*
 * Reads the stored first-launch flag and passes it to the LaunchView's checkStartStatus.
 */
package com.telvavex.mkyd.ui.login.presenter;

import android.app.Activity;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.SPUtils;
import com.telvavex.mkyd.ui.login.view.LaunchView;

public class LaunchPresenter extends BasePresenter<LaunchView> {

    private final Activity activity;

    public LaunchPresenter(LaunchView launchView,Activity activity) {
        this.activity = activity;
        attachView(launchView);
    }

    //启动序列
    public void startStatus() {
        // The default is true when the key was never written, so a fresh install reports a first
        // start.
        boolean isFirst = SPUtils.getInstance(activity).getBoolean(AppConstants.SP_ISFIRST, true);
        mvpView.checkStartStatus(isFirst);
    }
}
