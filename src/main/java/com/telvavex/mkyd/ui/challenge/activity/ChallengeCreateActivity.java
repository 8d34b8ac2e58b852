/*
 * Builds a challenge for a club from a form of target, days, end date, per-day amount, currency
 * and share flag, then submits it through the presenter. Each picker and the amount input store
 * their value in fields and call updateConfirmButton, which restyles the confirm button from
 * isFormComplete, while updateTotalFee shows the amount multiplied by the days. The amount text is
 * reformatted on every edit and on every currency change by formatMoneyInput, which writes back
 * through setMoneyText and so re-enters onTextChanged until the text stops changing. Pressing
 * confirm opens a timed summary dialog whose confirm calls the presenter, and onCreateComplete
 * then opens the detail page, sends a custom club message and finishes.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.DrawableCenterTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomChallengeInfo;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChallengeCreateEvent;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeCreateContract;
import com.telvavex.mkyd.ui.challenge.presenter.ChallengeCreatePresenter;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.TimeSelectDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * 类描述：创建挑战
 */
@Route(path = "/app/activity/ChallengeCreate")
public class ChallengeCreateActivity extends BaseContainerActivity<ChallengeCreatePresenter> implements
        TextWatcher, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, Complete,
        ChallengeCreateContract.View, TimeSelectDialog.SelectTimeCallBackListener {

    /**
     * Per-day amount input; this activity is its TextWatcher, so every edit runs onTextChanged.
     */
    @BindView(R.id.et_challenge_money)
    EditText mChallengeMoneyEt;
    @BindView(R.id.tv_challenge_target)
    DrawableCenterTextView mChallengeTargetTv;
    @BindView(R.id.tv_challenge_days)
    DrawableCenterTextView mChallengeDaysTv;
    @BindView(R.id.tv_challenge_times)
    DrawableCenterTextView mChallengeTimesTv;
    /**
     * Currency group; switching between RMB and bean reformats the amount under the new rules and
     * recomputes the total.
     */
    @BindView(R.id.rg_challenge_type_parent)
    RadioGroup mChallengeTypeParentRg;
    @BindView(R.id.rb_challenge_type_rmb)
    RadioButton mChallengeTypeRmbRb;
    @BindView(R.id.rb_challenge_type_bean)
    RadioButton mChallengeTypeBeanRb;
    @BindView(R.id.cb_challenge_user_agreement)
    CheckBox mChallengeUserAgreeCb;
    /**
     * Share checkbox; unchecking it asks for confirmation, and cancelling that dialog checks it
     * again.
     */
    @BindView(R.id.cb_challenge_share)
    CheckBox mChallengeShareCb;
    @BindView(R.id.tv_challenge_confirm)
    TextView mChallengeConfirmTv;

    /**
     * Single-choice pickers built once in initData and reused on every click.
     */
    private CommonDialog targetDialog, daysDialog;
    private TimeSelectDialog timeDialog;
    private PromptCenterDialog promptDialog;

    /**
     * Form state filled by the pickers and by showConfirmDialog; targetId, days and endTime stay
     * null until chosen, which keeps isFormComplete false, and clubId, clubName and imageUrls come
     * from the intent extras.
     */
    private String targetId, targetText, days, endTime, clubId, clubName, imageUrls, shareType, moneyType, feeAmount; //分享类型 1不分享 2分享
    /**
     * Values picked by dialog position, so their order must match the string arrays shown in the
     * dialogs.
     */
    private String[] targetValues, dayValues;
    /**
     * Passed to showTimerDialog for the confirmation dialog.
     */
    private final int confirmTimeoutMillis = 3200; //消失倒计时
    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;

    /**
     * Holds the amount text as left by the last formatMoneyInput run.
     */
    private String lastMoneyText = "";

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout must be inflated and bound before initView and initData use the bound fields.
        inflater.inflate(R.layout.activity_challenge_create, container, true);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        setTitleText(R.string.challenge_title);
        //价格输入
        mChallengeMoneyEt.addTextChangedListener(this);
        //货币类型
        mChallengeTypeParentRg.setOnCheckedChangeListener(this);
        //是否分享
        mChallengeShareCb.setOnCheckedChangeListener(this);
        //用户协议
        mChallengeUserAgreeCb.setOnCheckedChangeListener(this);
        //标题栏帮助按钮，打开挑战帮助页面
        mTitleBarLayout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_title_help) {
            @Override
            public void performAction(View view) {
                WebViewActivity.startActivity(ChallengeCreateActivity.this , getString(R.string.challenge_help_title) , "http://h5.reader.example/app/helpCenter/challengeHelp");
            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null here; a missing key leaves its field null.
        clubId = bundle.getString("clubId");
        clubName = bundle.getString("clubName");
        imageUrls = bundle.getString("imgs");
        //目标
        targetValues = new String[]{"1", "2", "3", "4"};
        final List<String> targetList = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.challenge_select_target));
        // Position p chosen in this dialog maps to targetValues[p], so the third entry gives id
        // "3".
        targetDialog = new CommonDialog(this, targetList, true, true);
        targetDialog.setCommentCallBackListener(new TargetSelectListener());
        //天数
        dayValues = new String[]{"7", "14", "21", "28"};
        final List<String> dayList = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.challenge_select_days));
        daysDialog = new CommonDialog(this, dayList, true, true);
        daysDialog.setCommentCallBackListener(new DaysSelectListener());
        //时间选择器
        final Calendar calendar = Calendar.getInstance();
        // Starts the picker on tomorrow.
        calendar.add(Calendar.DATE, 1);
        // Calendar months are zero-based, hence the +1; the parts are unpadded and handed to the
        // dialog as a year, month and day array.
        final String currentTimes = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        timeDialog = new TimeSelectDialog(this, 1, currentTimes.split("-"));
        timeDialog.setSelectTimeCallBackListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_challenge_user_agreement:
                updateConfirmButton();
                break;
            case R.id.cb_challenge_share:
                // Only unchecking prompts; the re-check done by the dialog's cancel fires this
                // again with true, so no second prompt appears.
                if (!isChecked) {
                    showCloseShareDialog();
                }
                break;
            default:
                break;
        }

    }

    private void showCloseShareDialog() {
        final PromptCenterDialog dialog = new PromptCenterDialog(this, "\u786E\u8BA4\u5173\u95ED\u5206\u4EAB\u9A8C\u8BC1\uFF1F",
                getString(R.string.challenge_close_share), true, "type_rule", true,
                "\u786E\u5B9A", "\u53D6\u6D88", new Complete() {
            // Confirming leaves the box unchecked.
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
                mChallengeShareCb.setChecked(true);
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //人民币和书豆占比不同，刷新最后总花费
        if (checkedId == R.id.rb_challenge_type_rmb || checkedId == R.id.rb_challenge_type_bean) {
            // Re-validates the current text for the newly chosen currency, e.g. "2.5" becomes "2"
            // after switching to bean.
            formatMoneyInput(mChallengeMoneyEt.getText().toString());
            updateTotalFee();
        }
    }

    @OnClick({R.id.tv_challenge_target, R.id.tv_challenge_days, R.id.tv_challenge_times,
            R.id.tv_challenge_user_agreement, R.id.tv_challenge_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_challenge_target:
                //目标
                showTargetDialog();
                break;
            case R.id.tv_challenge_days:
                //天数
                showDaysDialog();
                break;
            case R.id.tv_challenge_times:
                //时间
                showTimeDialog();
                break;
            case R.id.tv_challenge_user_agreement:
                //用户协议弹窗
                openUserAgreement();
                break;
            case R.id.tv_challenge_confirm:
                //确认信息弹窗
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected ChallengeCreatePresenter providePresenter(Context context) {
        return new ChallengeCreatePresenter(context, this);
    }

    /**
     * 目标
     */
    private void showTargetDialog() {
        targetDialog.show();
    }

    /**
     * 天数
     */
    private void showDaysDialog() {
        daysDialog.show();
    }

    /**
     * 时间
     */
    private void showTimeDialog() {
        timeDialog.showDialog();
    }

    /**
     * 用户协议
     */
    private void openUserAgreement() {
        WebViewActivity.startActivity(this, getString(R.string.challenge_user_agreement_title), "http://h5.reader.example/app/helpCenter/challengeProtocol");
    }

    /**
     * 确认信息
     */
    private void showConfirmDialog() {
        // The button's styling does not block clicks, so completeness is checked again here.
        if (!isFormComplete()) {
            ToastUtils.showShort(R.string.challenge_tips_perfect_information);
        } else {
            // Raises an RMB amount below 0.01, such as "0", to "0.01" before pricing.
            clampMinMoney(mChallengeMoneyEt.getText().toString());
            //当前如果按钮可点击，则说明金额不为空，且点击了用户协议
            updateConfirmButton();

            // The total is amount times days, e.g. 1.5 per day over 7 days gives 10.5.
            float costMoney = TextUtil.multiplyDecimal(Float.parseFloat(mChallengeMoneyEt.getText().toString()), Float.parseFloat(days));
            // The RMB total is sent in cents and the bean total as a whole number: 10.5 becomes
            // "1050", and 20 beans over 14 days gives "280".
            feeAmount = mChallengeTypeRmbRb.isChecked() ? (int) TextUtil.multiplyDecimal(costMoney, 100) + "" : (int) costMoney + "";

            //分享
            shareType = mChallengeShareCb.isChecked() ? "2" : "1";
            //货币类型
            moneyType = mChallengeTypeRmbRb.isChecked() ? "C2" : "C1";

            String costMoneyText;
            costMoneyText = mChallengeTypeRmbRb.isChecked() ? "¥" + costMoney + "元" : ((int) costMoney) + "书豆";
            final String message = getString(R.string.challenge_dialog_message, clubName, endTime, targetText, costMoneyText);

            SpannableString spannableString = new SpannableString(message);
            // Finds the total inside the formatted message so it can be colored.
            int costTextIndex = message.indexOf(costMoneyText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")),
                    costTextIndex, costTextIndex + costMoneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The enlarged span skips the one-character prefix and one-character suffix for RMB,
            // so "¥10.5元" enlarges "10.5", and only the two-character suffix for bean, so "280书豆"
            // enlarges "280".
            if (mChallengeTypeRmbRb.isChecked()) {
                spannableString.setSpan(new AbsoluteSizeSpan(24, true),
                        costTextIndex + 1, costTextIndex + costMoneyText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(24, true),
                        costTextIndex, costTextIndex + costMoneyText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This activity is the Complete callback, so the dialog's confirm button runs
            // confirm() below.
            promptDialog = new PromptCenterDialog(this, "\u4FE1\u606F\u786E\u8BA4", spannableString, true, "type_rule", false,
                    "\u786E\u8BA4", "", this);
            promptDialog.setContentGravity(Gravity.START);
            promptDialog.showTimerDialog(confirmTimeoutMillis);
            // Stops the countdown however the dialog closes.
            promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    promptDialog.cancelTimer();
                }
            });
        }
    }

    /**
     * 创建成功之后，跳转到挑战详情页面，并在书友会发送挑战消息
     */
    @Override
    public void onCreateComplete(ChallengeCreateResponse data) {
        ToastUtils.showShort(R.string.challenge_tips_create_success);
        // Tells subscribers that a challenge was created.
        EventBus.getDefault().post(new ChallengeCreateEvent());
        ARouter.getInstance().build("/app/activity/challengeDetail").
                withString("clubId", clubId).
                withString("challengeId", data.challengeId).
                navigation();
        // Builds the club message from the response, the local image URLs and the app version,
        // then serializes it to JSON.
        CustomChallengeInfo customChallengeInfo = new CustomChallengeInfo();
        customChallengeInfo.setTitle(data.title);
        customChallengeInfo.setDesc(data.desc);
        customChallengeInfo.setMoney(data.money);
        customChallengeInfo.setMoneyType(data.moneyType);
        customChallengeInfo.setBenginTime(data.startTime);
        customChallengeInfo.setImg(imageUrls);
        customChallengeInfo.setVersion(AppVersionUtils.getVerName(this));
        customChallengeInfo.setExt(String.valueOf("19"));
        customChallengeInfo.setChallengeId(data.challengeId);
        String json = new Gson().toJson(customChallengeInfo);
        // The activity finishes only after the send reports back, whatever the result code.
        SendCustomMessageUtils.sendCustomMessage(clubId, json, "19", false, new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                ReportShareEventUtils.reportSendMessageInBookClub(ChallengeCreateActivity.this, clubId, "12");
                finish();
            }
        });
    }

    /**
     * 选择对应的日期，大于当前2个月，不行
     */
    @Override
    public void selectTime(int year, int month, int day) {
        // Zero-pads month and day to fit yyyy-MM-dd, so 3 and 5 become 03 and 05.
        final String tempMonth = month < 10 ? ("0" + month) : ("" + month);
        final String tempDay = day < 10 ? ("0" + day) : ("" + day);
        final String selectedDate = year + "-" + tempMonth + "-" + tempDay;
        long tempTime = DateUtil.toLong(selectedDate, "yyyy-MM-dd");
        final long currentTime = System.currentTimeMillis();
        // Rejects any date whose parsed time is at or before the current moment.
        if (tempTime <= currentTime) {
            ToastUtils.showShort(R.string.challenge_tips_min_times);
        } else {
            Calendar calendar = Calendar.getInstance();
            // The upper bound is the same day two months ahead; a date equal to it is accepted.
            calendar.add(Calendar.MONTH, 2);
            int calendarMonth = calendar.get(Calendar.MONTH) + 1;
            final String calendarCurrentTimes = calendar.get(Calendar.YEAR) + "-"
                    + calendarMonth + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            final long howLong = DateUtil.toLong(calendarCurrentTimes, "yyyy-MM-dd");
            if (tempTime > howLong) {
                ToastUtils.showShort(R.string.challenge_tips_max_times);
            } else {
                // The date is stored and the picker closed only when both bounds pass; a rejected
                // pick leaves the dialog open.
                endTime = selectedDate;
                mChallengeTimesTv.setText(endTime);
                timeDialog.dismiss();
                updateConfirmButton();
            }
        }
    }

    @Override
    public void confirm() {
        // Uses the values computed in showConfirmDialog; the presenter reports success through
        // onCreateComplete.
        getPresenter().onCreateChallenge(clubId, feeAmount, moneyType,
                targetId, days, endTime, shareType);
        promptDialog.dismiss();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 金额输入之后，格式化金额，刷新确认按钮状态
     * 如果天数和金额都有值，则更新全部花费值
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formatting runs first so the button state and the total see the corrected text;
        // setMoneyText inside it fires this method again with that text.
        formatMoneyInput(s.toString());
        updateConfirmButton();
        updateTotalFee();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置金额，并把光标移到末尾
     */
    private void setMoneyText(String value) {
        mChallengeMoneyEt.setText(value);
        // setText puts the cursor at the start, so it is moved back to the end.
        mChallengeMoneyEt.setSelection(value.length());
    }

    /**
     * 获取输入框的内容
     */
    private String getMoneyText() {
        return mChallengeMoneyEt.getText().toString();
    }


    /**
     * 表单是否填写完整
     */
    private boolean isFormComplete() {
        // Needs a target, a day count, an end date, a non-empty amount and the agreement box
        // checked.
        return (!TextUtil.isEmpty(targetId) && !TextUtil.isEmpty(days)
                && !TextUtil.isEmpty(endTime) && !TextUtil.isEmpty(mChallengeMoneyEt.getText()))
                && mChallengeUserAgreeCb.isChecked();
    }


    /**
     * 动态计算总价
     */
    private void updateTotalFee() {
        // hasFeeInput guards the parsing below; text such as "0." still parses to 0.
        if (hasFeeInput()) {
            tvTotalFee.setVisibility(View.VISIBLE);
            float costMoney = TextUtil.multiplyDecimal(Float.parseFloat(mChallengeMoneyEt.getText().toString()), Float.parseFloat(days));
            // Same total text as in the confirmation dialog, e.g. 20 beans over 14 days shows 280
            // followed by the bean unit.
            String costMoneyText = mChallengeTypeRmbRb.isChecked() ? "¥" + costMoney + "元" : ((int) costMoney) + "书豆";
            tvTotalFee.setText("共" + costMoneyText);
        } else {
            tvTotalFee.setVisibility(View.GONE);
            tvTotalFee.setText("");
        }
    }

    /**
     * 已输入预算，天数
     */
    private boolean hasFeeInput() {
        return !TextUtil.isEmpty(days) && !TextUtil.isEmpty(mChallengeMoneyEt.getText());
    }

    /**
     * 更新确认按钮
     */
    private void updateConfirmButton() {
        // Only restyles the button; it stays clickable either way.
        if (isFormComplete()) {
            mChallengeConfirmTv.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_ffffff));
            mChallengeConfirmTv.setBackgroundResource(R.drawable.shape_challenge_create_confirm_btn_bg_pressed);
        } else {
            mChallengeConfirmTv.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_59000000));
            mChallengeConfirmTv.setBackgroundResource(R.drawable.shape_challenge_create_confirm_btn_bg_normal);
        }
    }

    /**
     * 人民币金额小于最小值时，改为最小值
     */
    private void clampMinMoney(String value) {
        if (!TextUtil.isEmpty(value)) {
            if (mChallengeTypeRmbRb.isChecked()) {
                if (Float.parseFloat(value) < 0.01f) {
                    setMoneyText("0.01");
                }
            }
        }
    }

    /**
     * 格式化输入金额类型
     * 钱，取2位小数
     * 书豆，取整
     * 单独输入小数点时自动补0
     */
    private void formatMoneyInput(String value) {
        // RMB amounts keep at most two decimals and a cap of 1000; bean amounts are whole numbers
        // from 1 to 100000.
        if (!TextUtil.isEmpty(value)) {
            if (mChallengeTypeRmbRb.isChecked()) {
                // A lone point becomes "0." so the parseFloat below succeeds.
                if (value.equals(".")) {
                    value = "0.";
                    setMoneyText(value);
                }
                final int index = value.indexOf(".");
                final float newValue = Float.parseFloat(value);
                if (newValue > 1000) {
                    setMoneyText("1000");
                }
                final int length = value.length();
                if (index != -1) {
                    // More than two digits after the point are cut: "12.345" has length 6, 3 > 2,
                    // so it becomes "12.34"; "12.34" gives 2 and stays.
                    final int dotIndex = length - 1 - 2;
                    if (dotIndex > index) {
                        setMoneyText(value.substring(0, index + 3));
                    }
                }
            } else {
                if (value.equals(".")) {
                    value = "0";
                    setMoneyText(value);
                }
                final int index = value.indexOf(".");
                // The cast drops the fraction, so "5.7" gives 5 and is written back as "5", while
                // "0" gives 0 and is raised to "1".
                int newValue = (int) Float.parseFloat(value);
                if (newValue < 1) {
                    setMoneyText("1");
                } else if (newValue > 100000) {
                    setMoneyText("100000");
                } else {
                    if (index != -1) {
                        setMoneyText(newValue + "");
                    }
                }
            }
            lastMoneyText = getMoneyText();
        }
    }

    /**
     * 目标选择器
     */
    class TargetSelectListener implements CommonDialog.CommonCallBackListener {

        private TargetSelectListener() {
        }

        @Override
        public void selectPosition(int position, String str) {
            targetText = str;
            // The position indexes targetValues, while the shown label is the dialog text.
            targetId = targetValues[position];
            mChallengeTargetTv.setText(str);
            targetDialog.dismiss();
            updateConfirmButton();
        }

        @Override
        public void selectReportPosition(int position, String str) {

        }
    }

    /**
     * 天数选择器
     */
    class DaysSelectListener implements CommonDialog.CommonCallBackListener {

        private DaysSelectListener() {
        }

        @Override
        public void selectPosition(int position, String str) {
            // days holds the count from dayValues, while the label shows the dialog text.
            days = dayValues[position];
            mChallengeDaysTv.setText(str);
            daysDialog.dismiss();
            updateConfirmButton();
            // The day count feeds the total, so the total is refreshed here too.
            updateTotalFee();
        }

        @Override
        public void selectReportPosition(int position, String str) {

        }
    }


}
