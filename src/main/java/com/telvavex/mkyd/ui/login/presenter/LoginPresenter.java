/*
 * Runs the login flows for the LoginView: third-party authorization goes through LoginModel, while
 * session login and one-tap login go through ApiUtils. Both network logins store the returned user
 * info and login state in SPConfig and then call loginIm. loginIm reads the user id and sign back
 * from that storage to sign in to the IM service. The presenter is itself the IM callback, and
 * when IM login succeeds it copies nickname, head picture and identify flag from storage into the
 * IM profile. Results reach the view as loginResult calls keyed by a login type code.
 */
package com.telvavex.mkyd.ui.login.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.presenter.FriendshipManagerPresenter;
import com.telvavex.mkyd.ui.login.model.LoginModel;
import com.telvavex.mkyd.ui.login.view.LoginView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SessionLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;

/**
 * Description : 登录的业务处理
 */
public class LoginPresenter extends BasePresenter<LoginView> implements TIMCallBack {


    private FriendshipManagerPresenter friendshipPresenter;
    private final LoginModel loginModel;
    private RxAppCompatActivity activity;

    public LoginPresenter(LoginView loginView, RxAppCompatActivity activity) {
        attachView(loginView);
        loginModel = new LoginModel(activity);
        // It is built with a null argument and is used only to push the stored profile once IM
        // login succeeds.
        friendshipPresenter = new FriendshipManagerPresenter(null);
        this.activity = activity;
    }

    /**
     * type 1, 2 and 3 call wechatLogin, qqLogin and weiboLogin on the model. Any other value sends
     * no request but still registers the callback. iconUrl, accessToken, name and loginType are
     * forwarded only for types 2 and 3.
     */
    public void authorizationLogin(int type, String openId, String iconUrl, String accessToken, String name, String loginType) {
        // 1: 微信, 2: QQ, 3: 微博
        switch (type) {
            case 1:
                loginModel.wechatLogin(openId);
                break;
            case 2:
                loginModel.qqLogin(openId, iconUrl, accessToken, name, loginType);
                break;
            case 3:
                loginModel.weiboLogin(openId, iconUrl, accessToken, name, loginType);
                break;
            default:break;

        }
        // The callback is registered after the model call has been made. Each result is forwarded
        // with the model's own loginType code and a success flag, and is dropped if no view is
        // attached.
        loginModel.setCallBack(new LoginModel.loginResultCallBack() {
            @Override
            public void success(int loginType) {
                if (mvpView != null)
                    mvpView.loginResult(loginType,true);
            }

            @Override
            public void fail(int loginType, String msg) {
                if (mvpView != null)
                    mvpView.loginResult(loginType,false);
            }
        });

    }

    public boolean checkSexStatus(){
        return loginModel.judgeSexToService();
    }

    //session登录
    public void sessionlogin(){
        // Only success is overridden, so a failure falls to DefaultObserver's own handling and the
        // view is not told either way.
        ApiUtils.sessionlogin(activity, new DefaultObserver<SessionLoginResponse>(activity) {


            @Override
            public void onSuccess(SessionLoginResponse response) {
                handleSessionLogin(response);
            }

            public void handleSessionLogin(SessionLoginResponse response){
                UMEventUtils.appLogin();
                UserInfoEntity userInfo = response.getUserInfo();
                // User info has to be saved before loginIm runs, because loginIm reads userid and
                // sign back out of SPConfig.
                SPConfig.saveUserInfo(activity, userInfo);
                SPConfig.setIsLogin(activity,true);
                SPConfig.setSessionLoginTime();
                loginIm();
            }
        });

    }



    public void loginIm(){
        // The IM id is the stored userid with "U" in front, so userid 1024 becomes "U1024". Both
        // values come from SPConfig, so this only works after saveUserInfo has run.
        UserInfo.getInstance().setId("U"+SPConfig.getUserInfo(activity,"userid"));
        UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(activity,"sign"));
        // This presenter is passed as the TIMCallBack, so the outcome arrives in onError or
        // onSuccess below.
        LoginBusiness.loginIm(UserInfo.getInstance().getId ()
                ,UserInfo.getInstance().getUserSig(),this);
    }

    @Override
    public void onError(int i, String s) {
        // An IM login failure is only logged and the view is not notified.
        LogUtils.e(s);
    }

    @Override
    public void onSuccess() {
        LogUtils.e("im登陆成功");
        updateImProfile();
    }

    private void updateImProfile() {
        String nickName = SPConfig.getUserInfo(activity, "nickName");
        String headPic = SPConfig.getUserInfo(activity, "headPic");
        String identifyFlag = SPConfig.getUserInfo(activity, "identifyFlag");
        if(friendshipPresenter != null){
            friendshipPresenter.setMyUserProfileParam(nickName,headPic,identifyFlag);
        }
    }

    //用户一键登录
    public void yklogin(String sex){
        // The device id is stored under SP_MAC and is also sent as the request's mac parameter.
        String mac = AndroidUtils.getPhoneID(activity);
        SPUtils.getInstance(activity).putString(AppConstants.SP_MAC,mac);
        // The two empty strings are passed to ApiUtils.yklogin as they are.
        ApiUtils.yklogin(activity, mac, sex
                ,"", ""
                , new DefaultObserver<PhoneCodeLoginResponse>(activity) {
                    @Override
                    public void onFail(PhoneCodeLoginResponse response) {
                        handleYkLoginFail(response);
                    }

                    @Override
                    public void onSuccess(PhoneCodeLoginResponse response) {
                        handleYkLogin(response);
                    }

                    public void handleYkLogin(PhoneCodeLoginResponse response){
                        ReportDeviceNoUtils.reportDeviceNo(activity);
                        UMEventUtils.appLogin();
                        // Crash reports are tagged with the user id before the user info is saved
                        // locally.
                        CrashReport.setUserId(response.getUserInfo().getUserid());
                        UserInfoEntity userInfo = response.getUserInfo();
                        SPConfig.saveUserInfo(activity,userInfo);
                        SPConfig.setIsLogin(activity,true);
                        SPConfig.setSessionLoginTime();

                        // Only one-tap login clears this global launch flag; sessionlogin leaves
                        // it as it is.
                        AppConstants.IS_LAUNCH = false;

                        MKYDEventUtilsBySensor.tractUserLoginEvent(userInfo.getUserid(),"1");
                        loginIm();

                        if(mvpView!= null){
                            // 4 is the type code this flow reports, for both success and failure.
                            mvpView.loginResult(4,true);
                        }
                    }

                    public void handleYkLoginFail(PhoneCodeLoginResponse response){
                        // The base failure handling runs first, then the view gets type 4 with
                        // false.
                        super.onFail(response);
                        if(mvpView!= null){
                            mvpView.loginResult(4,false);
                        }
                    }
        });
    }

}
