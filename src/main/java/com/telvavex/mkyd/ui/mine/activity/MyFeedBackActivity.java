/*
 * Collects a feedback report, its kind from a radio group plus the text and a contact phone, and
 * sends it with ApiUtils.feedbackreport, closing the screen once the server accepts it. There is
 * no presenter: initUI prefills the phone from stored user info, and the submit click validates
 * and sends in one step.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 意见反馈
 * The user reports a problem or a wish: its kind (2 a bug, 3 the pages, 4 a question, 5 a
 * suggestion, 6 other), the text and optionally a phone number to answer.
 */
public class MyFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup typeGroup;
    private EditText contentEdit;
    private EditText phoneEdit;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyFeedBackActivity.class));
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_feed_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the submit request is made directly in onClick.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("意见反馈");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeGroup = findViewById(R.id.rg_type);
        contentEdit = findViewById(R.id.et_content);
        phoneEdit = findViewById(R.id.et_phone);
        // The phone box starts with the stored phone number, which the user may edit or clear
        // before sending.
        phoneEdit.setText(SPConfig.getUserInfo(this, "phoneNo"));
        // Only the submit button is wired to onClick, so the handler never checks which view was
        // clicked.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Maps the checked radio button to the type code sent to the server; with nothing checked
     * getCheckedRadioButtonId returns -1, which matches no branch, so the report goes out as "6",
     * as does any unlisted button.
     */
    private String chosenType() {
        int checked = typeGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_bug) {
            return "2";
        } else if (checked == R.id.rb_ui) {
            return "3";
        } else if (checked == R.id.rb_question) {
            return "4";
        } else if (checked == R.id.rb_suggest) {
            return "5";
        }
        return "6";
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty and stops the submit
        // with a toast.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // An empty phone is sent as is; only the content is required.
        String phone = phoneEdit.getText().toString().trim();
        ApiUtils.feedbackreport(thisActivity, "", phone, chosenType(), content, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // onFail is not overridden here, so on failure the screen stays open with the
                // typed text for another try.
                ToastUtils.showShort("感谢您的反馈");
                finish();
            }
        });
    }
}
