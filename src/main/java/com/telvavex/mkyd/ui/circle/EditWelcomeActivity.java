/*
 * Lets the user edit a club's welcome message. The screen opens with the current message from the
 * intent, or shows a hint built from the club name when that message is empty. Each text change
 * updates the character counter and the save action's colour. Save sends the trimmed text to the
 * server. On success it posts a ReadingPartyEvent with the new message over EventBus and closes;
 * on failure it only hides the progress dialog and stays open.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

@Route(path = "/app/activity/editwelcome")
public class EditWelcomeActivity
        extends BaseActivity
        implements TextWatcher {
    private TitleBarLayout titleBar;
    private String clubId;
    private String clubWelcomeMsg;
    private String clubName;

    @BindView(R.id.etInput)
    EditText etInput;

    @BindView(R.id.tvNum)
    TextView tvNum;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_welcome;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The title bar must exist before the text is filled in, because afterTextChanged calls
        // setActionsEnabled, which uses titleBar.
        initTitleBar();
        clubId = getIntent().getStringExtra("clubId");
        clubWelcomeMsg = getIntent().getStringExtra("clubWelcomeMsg");
        clubName = getIntent().getStringExtra("clubName");
        // The listener is added before the text is set, so setText below triggers
        // afterTextChanged. The counter and the save colour then match the existing message.
        etInput.addTextChangedListener(this);

        if (!TextUtils.isEmpty(clubWelcomeMsg)) {
            etInput.setText(clubWelcomeMsg);
            // Puts the cursor at the end of the existing text.
            etInput.setSelection(clubWelcomeMsg.length());
        } else {

            etInput.setHint("欢迎加入" + clubName + "!");
        }
        AndroidBug5497Workaround.assistActivity(findViewById(
                android.R.id.content));

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls the API itself.
        return null;
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("欢迎语");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(
                getActivity().getResources().getColor(andes.android.net.R
                        .color
                        .white));
        titleBar.setTitleColor(
                getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        setActionsEnabled(false);
    }

    /**
     * Both branches rebuild the save action, and the flag only changes its text colour. Save stays
     * tappable even when it is shown as disabled, and its own blank check below is what stops
     * empty saves.
     */
    private void setActionsEnabled(boolean isEnable) {
        if (isEnable) {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(
                    getResources().getColor(R.color.color_text1));
        } else {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(
                    getResources().getColor(R.color.color_text3));
        }
        titleBar.addAction(new TitleBarLayout.TextAction("保存") {
            @Override
            public void performAction(View view) {
                // Whitespace-only input is ignored, and the text that is saved is trimmed.
                if (etInput.getText()
                        .toString()
                        .trim()
                        .length() != 0) {
                    saveWelcomeMsg(etInput.getText()
                            .toString()
                            .trim());
                }
            }

        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the raw length including spaces, so "  hi " shows 5 while save sends
        // "hi".
        if (s.length() > 0) {
            setActionsEnabled(true);
            tvNum.setText(s.length() + "");
            tvNum.setTextColor(ContextCompat.getColor(thisActivity,
                    R.color.color_main_tone));
        } else {
            tvNum.setText("0");
            setActionsEnabled(false);
            tvNum.setTextColor(ContextCompat.getColor(thisActivity,
                    R.color.color_text3));
        }

    }

    private void saveWelcomeMsg(final String welcomeMsg) {
        // The progress dialog is dismissed in both onSuccess and onFail.
        ProgressUtils.showProgress(thisActivity, "正在保存...");
        String paramsJson = buildWelcomeJson(welcomeMsg);
        // The JSON holding the new message is passed through Utils.encodeString before it goes to
        // modifyClub.
        ApiUtils.modifyClub(thisActivity, clubId, Utils.encodeString
                        (paramsJson),
                new DefaultObserver< BaseResponse >(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ProgressUtils.dismissProgress();
                        // Listeners for ReadingPartyEvent receive the new message, tagged
                        // "welcome_msg", before this screen closes.
                        EventBus.getDefault()
                                .post(new ReadingPartyEvent("welcome_msg",
                                        welcomeMsg));
                        finish();
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        ProgressUtils.dismissProgress();
                    }

                });
    }

    /**
     * Builds a one-field object such as {"welcomeMsg":"hi"}. An empty message gives "{}", but save
     * only calls this with non-empty text.
     */
    private String buildWelcomeJson(String welcomeMsg) {
        JSONObject wJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(welcomeMsg)) {
                wJson.put("welcomeMsg", welcomeMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wJson.toString();
    }

}
