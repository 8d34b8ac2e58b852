/*
 * Takes an invitation code typed by the user and hands it to the presenter to bind, and the
 * presenter answers through the InvitationView callbacks. A successful bind, the skip button and
 * the title's back arrow all end in goOn. The two launch flags are read once in initUI. They
 * decide whether skip is shown and where the user lands afterwards. A failed bind only clears the
 * field and keeps the screen open.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.login.presenter.InvitationPresenter;
import com.telvavex.mkyd.ui.login.view.InvitationView;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;

/**
 * 填写邀请码
 * The user enters the invitation code of the friend who invited them. Bound or skipped, the
 * screen closes, and goes on to the main screen when that is not open yet and the screen was not
 * opened from the settings (which it then returns to).
 */
public class InvitationActivity extends BaseActivity<InvitationPresenter> implements InvitationView, View.OnClickListener {

    private EditText etCode;
    /**
     * Both flags default to false when the screen is started without startActivity's extras, which
     * sends goOn on to the main screen.
     */
    private boolean isMainExist;
    private boolean fromSetting;

    /**
     * @param isMainExist whether the main screen is open behind this one
     * @param fromSetting opened from the settings (no skip offered)
     */
    public static void startActivity(Activity activity, boolean isMainExist, boolean fromSetting) {
        Intent intent = new Intent(activity, InvitationActivity.class);
        // These extra keys must match the ones read in initUI.
        intent.putExtra("isMainExist", isMainExist);
        intent.putExtra("fromSetting", fromSetting);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation;
    }

    @Override
    protected InvitationPresenter createPresenter() {
        return new InvitationPresenter(thisActivity, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        isMainExist = getIntent().getBooleanExtra("isMainExist", false);
        fromSetting = getIntent().getBooleanExtra("fromSetting", false);
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("填写邀请码");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        // The back arrow does not just close the screen: it takes the same route as skip, so
        // leaving it on a first start still reaches the main screen.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        View skip = findViewById(R.id.tv_skip);
        skip.setVisibility(fromSetting ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Surrounding spaces are trimmed, so a code made only of spaces counts as empty
                // and is never sent.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入邀请码");
                    return;
                }
                mvpPresenter.bindYqCode(code);
                break;
            case R.id.tv_skip:
                goOn();
                break;
            default:
                break;
        }
    }

    @Override
    public void invitationCode(boolean isInvitation) {
        if (isInvitation) {
            // Only the hint changes; the field stays editable, and false leaves it as laid out.
            etCode.setHint("已填写邀请码");
        }
    }

    @Override
    public void bindYqCodeSuccess(BindYqCodeResponse response) {
        ToastUtils.showShort("邀请码填写成功");
        // Posted before goOn finishes this screen, so subscribers can refresh the user's info.
        EventBus.getDefault().post(new EditUserInfoEvent());
        goOn();
    }

    @Override
    public void bindYqCodeFail(String msg) {
        // The field is emptied for a retry; the failure message is not shown here.
        etCode.setText("");
    }

    private void goOn() {
        // For example, with isMainExist false and fromSetting false the main screen opens on tab
        // 0; with either flag true only this screen closes.
        if (!isMainExist && !fromSetting) {
            MainActivity.go(thisActivity, 0);
        }
        finish();
    }
}
