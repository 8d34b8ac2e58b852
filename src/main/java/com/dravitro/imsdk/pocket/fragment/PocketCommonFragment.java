/*
 * Screen for sending an ordinary red packet. It reads the club, packet type, origin and starting
 * balances from its arguments. Two text watchers keep totalMoney equal to the per-packet amount
 * times the packet count, toggle the insufficient-balance hint and render the total in 书豆 or in 元.
 * A PayWayDialog callback changes the pay unit, the active balance and the expiry choice. submit
 * validates the input and either opens the recharge route for the shortfall or sends a single add
 * request. On success it posts events and finishes the host activity.
 */
package com.dravitro.imsdk.pocket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.event.circle.NewFreshPocketEvent;
import com.dravitro.baselibrary.event.circle.PocketEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.dialog.PayWayDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AddHongbaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 发普通红包碎片页
 */
public class PocketCommonFragment extends BaseContainerFragment implements View.OnClickListener, PayWayDialog.OnPayWayListener {

    TextView tvPin;
    EditText etAmount;
    EditText etPocketNum;
    EditText etPocketMsg;
    BoldTypeFaceNumberTextView tvSendNum;
    private TextView tvSendUnit;
    private TextView tvWay;
    private TextView tvInsufficientBalance;
    private TextView tvSendPocket;
    private TextView tvHint;

    LinearLayout llWay;

    /**
     * Also indexes payTypes, so 0 sends "C1" and 1 sends "C2".
     */
    private int unitType;//0-书豆 1-收入(元)
    private int amount;//金额 整数只算
    private int count;
    /**
     * amount × count in the current unit's smallest step. For 收入 it is divided by 100 for display.
     */
    private long totalMoney;
    private long kaDouBalance;
    /**
     * Balance of the pay way currently chosen. It starts as kaDouBalance, is switched in
     * onChangePayWayResult, and is compared with totalMoney by the hint and by submit.
     */
    private long availableBalance;
    private long rmbBalance;
    private long moKaBalance;

    private String[] payTypes = new String[]{"C1", "C2"};
    /**
     * expireIndex picks from this array. The default of 1 sends "7", which matches the 7天 branch
     * in onChangePayWayResult.
     */
    private String[] expireDays = new String[]{"1", "7", "30"};
    private int expireIndex=1;
    private String pocketType = "2";
    private String hongBaoType;

    private int fromType;
    /**
     * Cleared when a request is sent and set again only on failure, so one screen cannot send a
     * second packet while a request is in flight.
     */
    private boolean canSubmit = true;

    private boolean needReport;

    private String clubId;

    private PayWayDialog payWayDialog;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Because attachToRoot is true, the view returned is the container with the layout added,
        // so the lookups in initViews search that container.
        View view = inflater.inflate(R.layout.fragment_pocket_common, container, true);
        // Arguments are read before the listeners are bound, so availableBalance already holds the
        // 书豆 balance when any text change compares against it.
        readArguments();
        initViews(view);
        bindListeners();
        return view;
    }

    @Override
    protected BaseContract.Presenter providePresenter(Context context) {
        return null;
    }

    private void bindListeners() {
        tvWay.setOnClickListener(this);
        tvSendPocket.setOnClickListener(this);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amountStr = s.toString();
                // A lone "0" is cleared. Clearing re-enters this watcher with empty text, which
                // sets amount to 0, and the outer call then parses its captured "0" to 0 as well.
                if (s.toString().length() == 1 && "0".equals(amountStr)) {
                    s.clear();
                }

                if (!TextUtils.isEmpty(amountStr)) {
                    // Input that overflows int, for example a 10-digit number, is treated as 0.
                    try {
                        amount = Integer.valueOf(amountStr);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                } else {
                    amount = 0;
                }
                // The product is computed in long, so large amount × count does not overflow.
                // For example, 100 × 5 = 500 shows as "500" in 书豆 or "5.00" in 元.
                totalMoney = (long) amount * count;

                // The hint is checked against the new total before the display is refreshed, and
                // both read totalMoney in the current unit.
                updateInsufficientHint();
                if (unitType == 0) {
                    tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
                } else {
                    double rmbTotalMoney = (double) totalMoney / 100;
                    tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(rmbTotalMoney));
                }
            }
        });
        etPocketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pocketCountStr = s.toString();
                // Same lone-zero rule as the amount field. An overflowing count also falls back to
                // 0, which makes totalMoney 0.
                if (s.toString().length() == 1 && "0".equals(pocketCountStr)) {
                    s.clear();
                }

                if (!TextUtils.isEmpty(pocketCountStr)) {
                    try {
                        count = Integer.valueOf(pocketCountStr);
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                } else {
                    count = 0;
                }
                // Recomputed from the latest amount, so edits to either field keep the product
                // current. For example, amount 20 and count 3 give 60.
                totalMoney = (long) amount * count;

                updateInsufficientHint();
                if (unitType == 0) {
                    tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
                } else {
                    double rmbTotalMoney = (double) totalMoney / 100;
                    tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(rmbTotalMoney));
                }
            }
        });
    }

    private void initViews(View view) {
        tvPin = view. findViewById(R.id.tvPin);
        etAmount = view. findViewById(R.id.et_amount);
        etPocketNum = view. findViewById(R.id.et_pocket_num);
        etPocketMsg = view. findViewById(R.id.et_pocket_msg);
        tvSendNum = view. findViewById(R.id.tv_send_num);
        tvSendUnit = view. findViewById(R.id.tv_send_unit);
        tvWay = view. findViewById(R.id.tv_way);
        tvInsufficientBalance = view. findViewById(R.id.text_insufficient_balance);
        tvSendPocket = view. findViewById(R.id.tv_send_pocket);
        tvHint = view. findViewById(R.id.tv_hint);
        llWay = view. findViewById(R.id.ll_way);

    }

    private void readArguments() {
        // Without arguments every value keeps its default: no clubId, fromType 0, no reporting and
        // zero balances. Without balanceMap the balances stay 0, so any positive total shows the
        // insufficient hint.
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            hongBaoType = arguments.getString("hongBaoType");
            fromType = arguments.getInt("fromType", 0);
            needReport = arguments.getBoolean("isNeedReport", false);
            QueryMineBalanceResponse.BalanceMap balanceMap = arguments.getParcelable("balanceMap");
            if (balanceMap != null) {
                kaDouBalance = balanceMap.getKaDou();
                rmbBalance = balanceMap.getRMB();
                moKaBalance = balanceMap.getMoKa();
            }
            availableBalance = kaDouBalance;
        }
    }

    private void updateInsufficientHint() {
        // With availableBalance 300 and totalMoney 500 the hint is visible. A total of 300 or less
        // hides it.
        int visibility = availableBalance >= totalMoney ? View.INVISIBLE : View.VISIBLE;
        tvInsufficientBalance.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_way) {
            // The dialog is created once with the balances of that moment and then reused. Updated
            // balances come back through onChangePayWayResult.
            if (payWayDialog == null) {
                payWayDialog = PayWayDialog.newInstance(kaDouBalance, rmbBalance, moKaBalance);
                payWayDialog.setWayListener(this);
            }
            // getFragmentManager returns null when the fragment is not attached, and the tap is
            // then ignored.
            if (getFragmentManager() != null) {
                payWayDialog.show(getFragmentManager(), "pay");
            }
        } else if (viewId == R.id.tv_send_pocket) {
            // Fast repeated taps are dropped before submit, and canSubmit guards the request
            // itself.
            if (!DoubleUtils.isFastDoubleClick()) {
                submit();
            }
        }
    }

    private void submit() {
        String pocketNum = etPocketNum.getText().toString().trim();
        String amountStr = etAmount.getText().toString().trim();
        // The text checks catch an empty field or a single "0". The totalMoney check then catches
        // values the watchers parsed as 0, such as an overflowing number, and returns without a
        // message.
        if (TextUtils.isEmpty(amountStr) || "0".equals(amountStr)) {
            ToastUtils.showShort("请输入书豆");
            return;
        }
        if (TextUtils.isEmpty(pocketNum) || "0".equals(pocketNum)) {
            ToastUtils.showShort("请输入红包个数");
            return;
        }
        if (totalMoney == 0) {
            return;
        }
        // 0 means the total is above the chosen balance. With totalMoney 500 and availableBalance
        // 300 the recharge screen opens with money 200. A total equal to the balance goes on to
        // sending.
        int index = totalMoney > availableBalance ? 0 : 1;
        switch (index) {
            case 0:
                ARouter.getInstance().build("/app/activity/my_recharge")
                        .withBoolean("isChange", true)
                        .withDouble("money", totalMoney - availableBalance)
                        .navigation();
                break;
            case 1:
                String pocketMsg = etPocketMsg.getText().toString().trim();
                if (TextUtils.isEmpty(pocketMsg)) {
                    // An empty message falls back to the field's hint text, which is then encoded
                    // the same way as typed text.
                    pocketMsg = etPocketMsg.getHint().toString().trim();
                }
                pocketMsg= Utils.encodeString(pocketMsg);

                final String finalPocketMsg = pocketMsg;
                // unitType and expireIndex select the pay type code and the expiry day from their
                // arrays.
                String payType = payTypes[unitType];
                String expireDay = expireDays[expireIndex];
                if (canSubmit) {
                    canSubmit = false;
                    sendPocket(pocketNum, finalPocketMsg, payType, expireDay);
                }
                break;
        }
    }

    private void sendPocket(String pocketNum,String pocketMsg, String payType, String expireDay) {
        // mContext is cast to RxAppCompatActivity, so the host must be one. The total is sent as a
        // string in the unit's smallest step, and pocketType is always "2".
        ApiUtils.addhongbao((RxAppCompatActivity) mContext, clubId, pocketNum, String.valueOf(totalMoney), payType, pocketMsg
                , pocketType, expireDay, hongBaoType, null, new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                AddHongbaoResponse hongbaoResponse = (AddHongbaoResponse) response;
                handleSendSuccess(hongbaoResponse);
            }

            // Reports points only when needReport is set, and posts NewFreshPocketEvent only for
            // hongBaoType "1". It then reports the club message, posts a PocketEvent carrying
            // fromType and finishes the activity. canSubmit stays false because the screen closes.
            public void handleSendSuccess(AddHongbaoResponse response) {
                if (needReport) {
                    ReportAddIntegeral.addIntegeral((RxAppCompatActivity) PocketCommonFragment.this.mContext, clubId, "5", SPConfig.getUserInfo(PocketCommonFragment.this.mContext, "userid"));
                }

                if ("1".equals(hongBaoType)) {
                    EventBus.getDefault().post(new NewFreshPocketEvent());
                }

                ReportShareEventUtils.reportSendMessageInBookClub(PocketCommonFragment.this.mContext, clubId, "7");

                PocketEvent pocketEvent = new PocketEvent();
                pocketEvent.fromType = fromType;
                EventBus.getDefault().post(pocketEvent);

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }


            @Override
            public void onFail(BaseResponse response) {
                // canSubmit is restored only here, so after a failed request a later tap can send
                // again.
                super.onFail((AddHongbaoResponse) response);
                canSubmit = true;
            }
        });

    }

    @Override
    public void onChangePayWayResult(String payExpireDay, String pocketExpireDay, long newKaDouBalance, long newRmbBalance) {
        kaDouBalance = newKaDouBalance;
        rmbBalance = newRmbBalance;
        switch (pocketExpireDay) {
            case "1天":
                expireIndex = 0;
                tvHint.setText("1天未领取则退款");
                break;
            case "7天":
                expireIndex = 1;
                tvHint.setText("7天未领取则退款");

                break;
            case "30天":
                expireIndex = 2;
                tvHint.setText("30天未领取则退款");
                break;
        }
        switch (payExpireDay) {
            case "书豆":
                unitType = 0;
                availableBalance = kaDouBalance;
                tvWay.setText("支付方式:书豆");
                tvSendUnit.setText("书豆");
                tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
                break;
            case "收入":
                unitType = 1;
                availableBalance = rmbBalance;
                tvWay.setText("支付方式:收入");
                tvSendUnit.setText("元");
                // The same total is re-rendered in 元, so 1250 becomes 12.5. totalMoney itself is
                // not converted.
                double rmbTotalMoney = (double) totalMoney / 100;
                tvSendNum.setText(StringUtils.formatNumEachThreeWithPoint(rmbTotalMoney));
                break;
        }
        // Checked again because both the balance and the chosen pay way may have changed.
        updateInsufficientHint();
    }
}
