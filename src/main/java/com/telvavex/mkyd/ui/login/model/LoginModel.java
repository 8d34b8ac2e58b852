/*
 * Wraps the three platform log-in calls, each of which sends the platform's data to the server
 * with a LoginObserver carrying the type number. On success the observer reports the device,
 * records the user for analytics and crash reports, and stores the user, the new-user flag, the
 * logged-in flag, the log-in type and the session time. It then calls the callback. On failure it
 * passes the server's message on. The callback is read only when the answer arrives, so it may be
 * set after a call starts.
 */
package com.telvavex.mkyd.ui.login.model;

import android.text.TextUtils;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;

/**
 * Third-party log-in (1 WeChat, 2 QQ, 3 Weibo) against the server; on success the user is stored
 * the way every other log-in stores it, and the callback is told the log-in type.
 */
public class LoginModel {

    /**
     * Both methods get the same type number the call was made with.
     */
    public interface loginResultCallBack {
        void success(int loginType);

        void fail(int loginType, String msg);
    }

    private final RxAppCompatActivity activity;
    /**
     * May stay null; the observer checks it before each call.
     */
    private loginResultCallBack callBack;

    public LoginModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void setCallBack(loginResultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * accessCode is what WeChat's authorization returned.
     */
    public void wechatLogin(String accessCode) {
        // Besides the code, the stored user id is sent along.
        ApiUtils.wxLogin(activity, accessCode, SPConfig.getUserInfo(activity, SPConfig.USER_ID), new LoginObserver(1));
    }

    public void qqLogin(String unionId, String openId, String nickName, String headPic, String sex) {
        ApiUtils.qqLogin(activity, unionId, openId, nickName, headPic, sex, new LoginObserver(2));
    }

    public void weiboLogin(String unionId, String openId, String nickName, String headPic, String sex) {
        ApiUtils.weiboLogin(activity, unionId, openId, nickName, headPic, sex, new LoginObserver(3));
    }

    /**
     * Whether the stored user has a sex ("1" man, "2" woman); without one the new-user steps
     * still have to be gone through.
     */
    public boolean judgeSexToService() {
        String sex = SPConfig.getUserInfo(activity, SPConfig.SEX);
        // For example, "1" or "2" gives true; "0", an empty value or none gives false.
        return !TextUtils.isEmpty(sex) && ("1".equals(sex) || "2".equals(sex));
    }

    private class LoginObserver extends DefaultObserver<PhoneCodeLoginResponse> {
        private final int loginType;

        LoginObserver(int loginType) {
            super(activity);
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(PhoneCodeLoginResponse response) {
            UserInfoEntity userInfo = response.getUserInfo();
            ReportDeviceNoUtils.reportDeviceNo(activity);
            UMEventUtils.appLogin();
            CrashReport.setUserId(userInfo.getUserid());
            SPConfig.setIsNew(activity, response.isIsNew());
            SPConfig.saveUserInfo(activity, userInfo);
            SPConfig.setIsLogin(activity, true);
            // Unlike the phone log-in in LoginActivity, this also stores the log-in type.
            SPConfig.saveLoginType(activity, loginType);
            SPConfig.setSessionLoginTime();
            MKYDEventUtilsBySensor.tractUserLoginEvent(userInfo.getUserid(), "1");
            if (callBack != null) {
                callBack.success(loginType);
            }
        }

        @Override
        public void onFail(PhoneCodeLoginResponse response) {
            super.onFail(response);
            if (callBack != null) {
                // A null response gives the callback a null message.
                callBack.fail(loginType, response == null ? null : response.getErrorMsg());
            }
        }
    }
}
