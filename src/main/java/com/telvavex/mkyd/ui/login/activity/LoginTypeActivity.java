package com.telvavex.mkyd.ui.login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mokafree.mkxs.R;

/**
 * 登录方式
 * The log-in screen laid out as a choice of log-in ways (phone and code, WeChat, QQ, Weibo or
 * visitor); it logs in exactly as LoginActivity does.
 */
@Route(path = "/app/activity/logintype")
public class LoginTypeActivity extends LoginActivity {

    /**
     * This layout must hold every id LoginActivity looks up, since each is used without a null
     * check.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_login_type;
    }
}
