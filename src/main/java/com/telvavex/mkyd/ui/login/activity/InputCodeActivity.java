/*
 * Reads the phone number, club id and target user from the intent, shows the masked phone number,
 * and starts the 60-second resend countdown at once. When the code field reports it is full, the
 * code is sent with changeclubowner. Success closes the screen with result code 4; failure clears
 * the field so the user can type again. Resending disables the button and clears the field; the
 * timer restarts on success, and the button is enabled again on failure. onDestroy cancels the
 * timer.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.SeparatedEditText;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 输入验证码
 * Confirms handing a club over to another member with the code the server sent to the phone
 * ("phone", "clubId", "touserid"). Once the handover is done it closes with result code 4 and
 * "isHandOver".
 */
public class InputCodeActivity extends BaseActivity implements View.OnClickListener {

    private SeparatedEditText codeView;
    private TextView tvResend;
    private String phone;
    private String clubId;
    private String toUserId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        clubId = getIntent().getStringExtra("clubId");
        toUserId = getIntent().getStringExtra("touserid");

        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("输入验证码");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_code_phone)).setText(
                String.format(getResources().getString(R.string.tv_code_phone), StringUtils.getPhoneChange(phone)));
        tvResend = findViewById(R.id.tv_repetition_send_code);
        tvResend.setOnClickListener(this);
        codeView = findViewById(R.id.edit_underline);
        codeView.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {
            }

            @Override
            public void textCompleted(CharSequence completedText) {
                // Runs each time the field is filled, so after a failure and clearText a fresh
                // entry submits again.
                handOver(completedText.toString());
            }
        });
        codeView.getFocus();
        // The countdown starts as soon as the screen opens, without sending a code from here.
        countDownTimer.start();
    }

    private void handOver(String code) {
        ApiUtils.changeclubowner(thisActivity, clubId, toUserId, code, phone, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("移交书会成功");
                // Hides the keyboard before the screen closes.
                codeView.hindSoft();
                Intent data = new Intent();
                data.putExtra("isHandOver", true);
                // The caller must check for result code 4, not RESULT_OK.
                setResult(4, data);
                finish();
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                codeView.clearText();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_repetition_send_code) {
            // The button is disabled before the request, so repeated taps send one request; it
            // comes back through the timer's onFinish or the failure branch.
            tvResend.setEnabled(false);
            codeView.clearText();
            ApiUtils.getphonecode(thisActivity, phone, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    countDownTimer.start();
                }

                @Override
                public void onFail(BaseResponse response) {
                    super.onFail(response);
                    tvResend.setEnabled(true);
                }
            });
        }
    }

    /**
     * Counts 60000 ms down in 1000 ms ticks, showing whole seconds left by integer division, e.g.
     * 30500 ms shows "30s". It touches tvResend, so it must not start before initUI has found that
     * view.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on each tick, so the button stays off for the whole countdown.
            tvResend.setEnabled(false);
            tvResend.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvResend.setEnabled(true);
            tvResend.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled so no tick or finish runs against a closed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
