/*
 * Dialog-style screen that asks whether to use an invite code, passed in the "code" extra and also
 * reachable through its ARouter path. OK sends the code to InvitationPresenter.bindYqCode, which
 * answers through the InvitationView callbacks. On success with invite info, the screen maps the
 * invite type to a tab index, posts a MainEvent and closes; otherwise it shows a hint toast and
 * stays open. Cancel or a touch outside closes it, and the clipboard is cleared whenever it is
 * destroyed.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.login.presenter.InvitationPresenter;
import com.telvavex.mkyd.ui.login.view.InvitationView;
import com.telvavex.mkyd.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.YqInfoEntity;

@Route(path = "/app/activity/invitecode_bind")
public class BindCodeDialogActivity extends BaseActivity<InvitationPresenter> implements View.OnClickListener, InvitationView {

    /**
     * Puts the code under the same "code" key that initUI reads back.
     */
    public static void startActivity(Activity activity, String code) {
        Intent intent = new Intent(activity, BindCodeDialogActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    private String inviteCode;
    private TextView contentText;
    private TextView okButton;
    private TextView cancelButton;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_code_dialog;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // When opened by route without the extra, this is null and is passed to the presenter as
        // is.
        inviteCode = getIntent().getStringExtra("code");
        contentText = (TextView) findViewById(com.dravitro.imsdk.R.id.t_content);
        okButton = (TextView) findViewById(com.dravitro.imsdk.R.id.t_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(com.dravitro.imsdk.R.id.t_cancel);
        cancelButton.setOnClickListener(this);
        contentText.setText("是否使用邀请码？");
    }

    @Override
    protected InvitationPresenter createPresenter() {
        // Passes this screen as the view, so the presenter's results arrive in bindYqCodeSuccess
        // or bindYqCodeFail.
        return new InvitationPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window closes the dialog, the same as Cancel.
        setFinishOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        // The clipboard is cleared on every exit, whether by success, cancel or outside touch.
        Utils.clearClipBoard(thisActivity);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.t_ok:
                mvpPresenter.bindYqCode(inviteCode);
                break;
            case com.dravitro.imsdk.R.id.t_cancel:
                finish();
                break;
        }
    }

    @Override
    public void invitationCode(boolean isOk) {

    }

    @Override
    public void bindYqCodeSuccess(BindYqCodeResponse bindYqCodeResponse) {
        // Tab index defaults to 1: "11" maps to 1, "12" to 2, "13" to 0, and any other type keeps
        // 1. For example, type "13" posts MainEvent(0, "select_fragment").
        int position = 1;
        YqInfoEntity yqInfo = bindYqCodeResponse.getYqInfo();
        if (yqInfo != null) {
            String yqType = yqInfo.getYqType();
            if ("11".equals(yqType)) {
                position = 1;
            } else if ("12".equals(yqType)) {
                position = 2;
            } else if ("13".equals(yqType)) {
                position = 0;
            }
            ToastUtils.showShort("绑定邀请码成功");
            EventBus.getDefault().post(new MainEvent(position, "select_fragment"));
            finish();
        } else {
            ToastUtil.showToast(context, getString(R.string.yq_hint_t));
        }
    }

    @Override
    public void bindYqCodeFail(String msg) {
        // The server message is not shown; the fixed hint string is displayed instead, and the
        // dialog remains open for another try.
        ToastUtil.showToast(context, getString(R.string.yq_hint_t));
    }
}
