/*
 * Dialog-style screen that asks whether to use an invite code received in the "code" extra.
 * Confirming sends the code through InvitationPresenter.bindYqCode, and the presenter reports back
 * through the InvitationView callbacks. On success with invite info, the yqType is mapped to a
 * page index, posted on EventBus as a MainEvent tagged select_fragment, and the screen closes.
 * Cancel, or a touch outside the dialog, closes it without binding, and onDestroy always clears
 * the clipboard.
 */
package com.dravitro.mochareader.ui.login.activity;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.login.presenter.InvitationPresenter;
import com.dravitro.mochareader.ui.login.view.InvitationView;
import com.dravitro.mochareader.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.YqInfoEntity;

/**
 * 绑定邀请码弹窗
 */
@Route(path = "/app/activity/invitecode_bind")
public class BindCodeDialogActivity extends BaseActivity<InvitationPresenter> implements View.OnClickListener, InvitationView {

    private TextView contentText;
    private TextView okButton;
    private TextView cancelButton;
    private String inviteCode;

    /**
     * Puts the code under the "code" extra, which initUI reads back.
     */
    public static void startActivity(Activity context, String code) {
        final Intent intent = new Intent(context, BindCodeDialogActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }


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
        // If the extra is absent, inviteCode is null and is still passed unchanged to the
        // presenter on confirm.
        inviteCode = getIntent().getStringExtra("code");
        contentText = (TextView) findViewById(R.id.t_content);
        okButton = (TextView) findViewById(R.id.t_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.t_cancel);
        cancelButton.setOnClickListener(this);
        contentText.setText("是否使用邀请码？");
    }

    @Override
    protected InvitationPresenter createPresenter() {
        // The activity passes itself as the InvitationView, so presenter results arrive in
        // bindYqCodeSuccess and bindYqCodeFail.
        return new InvitationPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog window finishes the activity.
        this.setFinishOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        // The clipboard is cleared on every way out, whether by confirm, cancel or outside touch.
        Utils.clearClipBoard(thisActivity);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.t_cancel:
                finish();
                break;
            case R.id.t_ok:
                // The code is sent without local checks, and the dialog stays open until a
                // callback finishes it.
                mvpPresenter.bindYqCode(inviteCode);
                break;
        }
    }



    @Override
    public void invitationCode(boolean isOk) {

    }

    @Override
    public void bindYqCodeSuccess(BindYqCodeResponse response) {
        YqInfoEntity yqInfo =response.getYqInfo();
        if (yqInfo!=null){
            // Page defaults to 1. yqType "11" gives 1, "12" gives 2, "13" gives 0, and any other
            // value, including null, keeps 1.
            int page=1;
            String yqInfoYqType= yqInfo.getYqType();
            if ("11".equals(yqInfoYqType)){
                page=1;
            }else if ("12".equals(yqInfoYqType)){
                page=2;
            }else if ("13".equals(yqInfoYqType)){
                page=0;
            }
            ToastUtils.showShort("绑定邀请码成功");
            // Receivers of the select_fragment event get the page chosen above.
            EventBus.getDefault().post(new MainEvent(page,"select_fragment"));
            finish();
        }else{
            // A success response without invite info shows the same hint as a failure, and the
            // dialog stays open.
            ToastUtil.showToast(context,getString(R.string.yq_hint_t));
        }
    }


    @Override
    public void bindYqCodeFail(String desc) {
        ToastUtil.showToast(context,getString(R.string.yq_hint_t));
    }
}
