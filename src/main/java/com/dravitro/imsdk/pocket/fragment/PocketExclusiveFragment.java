/*
 * Provides a form for sending a red packet to one chosen club member. Club id, packet type and
 * starting balances come from the fragment arguments. Typing an amount makes the TextWatcher
 * recompute inputAmount, sendAmount, the over-limit state and the low-balance hint. The member
 * picker reports back through onActivityResult. PayWayDialog reports back through
 * onChangePayWayResult, which sets unitType, periodIndex and availableBalance. Pressing send
 * checks these shared fields, then either opens the recharge route or calls ApiUtils.addhongbao;
 * success posts EventBus events and closes the host activity, while failure re-enables sending.
 */
package com.dravitro.imsdk.pocket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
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
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.ait.AitMember;
import com.dravitro.imsdk.ait.ui.SelectAitPersonActivity;
import com.dravitro.imsdk.pocket.dialog.PayWayDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AddHongbaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Implements PayWayDialog.OnPayWayListener so the dialog it creates reports the chosen pay way and
 * period straight back to this instance.
 */
public class PocketExclusiveFragment extends BaseContainerFragment implements View.OnClickListener, PayWayDialog.OnPayWayListener {
    TextView tvPin;
    EditText amountEdit;//发送数量
    EditText messageEdit;//祝福语
    BoldTypeFaceNumberTextView sendNumText;//发送金额
    private TextView sendUnitText;//发送金额单位:书豆，元
    TextView wayText;//支付方式
    private TextView insufficientBalanceText;
    TextView sendPocketText;//发个红包
    private TextView hintText;//红包有效期提示
    private RelativeLayout selectLayout;//选择成员
    private CircleImageView headImage;//Ta头像
    private TextView nameText;//Ta的名字
    LinearLayout wayLayout;//选择支付方式
    private ShadowLayout addShadowLayout;//限额阴影控制
    private TextView hintMsgText;//超额提示

    private PayWayDialog payWayDialog;
    /**
     * Read from arguments, defaulting to 0, and copied into the PocketEvent posted after a
     * successful send.
     */
    private int fromType;

    /**
     * Indexed by unitType, so pay way 0 sends "C1" and pay way 1 sends "C2".
     */
    private String[] hongbaoTypes = new String[]{"C1", "C2"};//红包资产类型
    /**
     * Indexed by periodIndex; the default index 1 sends "7" unless the dialog changes it.
     */
    private String[] periodDays = new String[]{"1", "7", "30"};//有效期天数

    private String clubId;
    /**
     * Stays null until the member picker returns, and onSendClick refuses to send while it is
     * empty.
     */
    private String selectedAccount;

    private int periodIndex = 1;//获取支付方式的有效期索引
    private int unitType;//支付方式:0书豆，1收入


    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_pocket_exclusive, container, true);
        // Arguments are read before the listeners are attached, so the balances exist before the
        // first text change compares against availableBalance.
        readArguments();
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    protected BaseContract.Presenter providePresenter(Context context) {
        // No presenter is used; the network call goes straight through ApiUtils.
        return null;
    }

    private void bindListeners() {
        wayText.setOnClickListener(this);
        sendPocketText.setOnClickListener(this);

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // A lone "0" is cleared, so the field cannot start with zero; typing "0" leaves it
                // empty and inputAmount at 0.
                if (s.toString().length() == 1) {
                    if ("0".equals(amount)) {
                        s.clear();
                    }
                }
                if (!TextUtils.isEmpty(amount)) {
                    // Text past the int range is treated as 0.
                    try {
                        inputAmount = Integer.valueOf(amount);
                    } catch (NumberFormatException e) {
                        inputAmount = 0;
                    }
                    // The limit is 20000 units of input: 20001 dims the shadow, disables the send
                    // button and shows the over-limit hint, while 20000 is still allowed.
                    if (inputAmount > 20000) {//通过颜色和是否可用来控制
                        addShadowLayout.reDraw(getResources().getColor(R.color.translate));
                        sendPocketText.setEnabled(false);
                        hintMsgText.setVisibility(View.VISIBLE);
                    } else {
                        addShadowLayout.reDraw(getResources().getColor(R.color.color_33F76F1F));
                        sendPocketText.setEnabled(true);
                        hintMsgText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inputAmount = 0;
                }
                // With amountMode at its initial "1", sendAmount equals inputAmount; another mode
                // would multiply by multiplier, e.g. 50 times 3 gives 150.
                if ("1".equals(amountMode)) {
                    sendAmount = inputAmount;
                } else {//输入 X 倍数
                    sendAmount = inputAmount * multiplier;
                }
                updateInsufficientHint();
                // The first pay way shows the raw count; the second treats sendAmount as
                // hundredths, so 1234 is shown as 12.34.
                if (unitType == 0) {//书豆
                    sendNumText.setText(StringUtils.formatNumEachThreeWithPoint(sendAmount));
                } else {
                    //元
                    double mSendAmount = sendAmount / 100.0;
                    sendNumText.setText(StringUtils.formatNumEachThreeWithPoint(mSendAmount));
                }
            }
        });
    }

    private void bindViews(View view) {
        tvPin = (TextView) view.findViewById(R.id.tvPin);
        amountEdit = (EditText) view.findViewById(R.id.et_amount);
        messageEdit = (EditText) view.findViewById(R.id.et_pocket_msg);
        sendNumText = (BoldTypeFaceNumberTextView) view.findViewById(R.id.tv_send_num);
        sendUnitText = (TextView) view.findViewById(R.id.tv_send_unit);
        wayText = (TextView) view.findViewById(R.id.tv_way);
        insufficientBalanceText = (TextView) view.findViewById(R.id.text_insufficient_balance);
        sendPocketText = (TextView) view.findViewById(R.id.tv_send_pocket);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        wayLayout = (LinearLayout) view.findViewById(R.id.ll_way);
        selectLayout = (RelativeLayout) view.findViewById(R.id.rl_select);
        headImage = (CircleImageView) view.findViewById(R.id.civ_head);
        nameText = (TextView) view.findViewById(R.id.t_name);
        hintMsgText = (TextView) view.findViewById(R.id.t_hint_msg);
        addShadowLayout = (ShadowLayout)view.findViewById(R.id.shadow_add);

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment itself is passed so the picker's result reaches onActivityResult
                // here; "20" is passed as it stands.
                SelectAitPersonActivity.startActivity(getActivity(), clubId, PocketExclusiveFragment.this, "20");
            }
        });
    }

    private boolean isNeedReport;//是否需要上报积分
    private String hongBaoType;//红包类型
    private int inputAmount;//输入的数量
    private long sendAmount;//发送的数量
    /**
     * Set just before the request and reset only on failure, because success closes the activity.
     */
    private boolean isSending;


    /**
     * 读取传过来的参数
     */
    private void readArguments() {
        Bundle extraMsg = getArguments();
        if (extraMsg != null) {
            clubId = extraMsg.getString("clubId");
            hongBaoType = extraMsg.getString("hongBaoType");
            fromType = extraMsg.getInt("fromType", 0);
            isNeedReport = extraMsg.getBoolean("isNeedReport",false);
            // The parcelable must be present whenever arguments exist, since all three balances
            // are read from it without a check.
            QueryMineBalanceResponse.BalanceMap balanceMap = extraMsg.getParcelable("balanceMap");
            kaDouBalance = balanceMap.getKaDou();
            rmbBalance = balanceMap.getRMB();
            moKaBalance = balanceMap.getMoKa();

            // The starting balance matches the starting unitType of 0.
            availableBalance = kaDouBalance; //默认是书豆
        }
    }

    private long availableBalance;//可用余额
    private long kaDouBalance;//书豆余额
    private long rmbBalance;//现金余额
    private long moKaBalance;//魔卡余额

    private void updateInsufficientHint() {
        // An equal balance counts as enough: with balance 500 and send 500, the hint stays hidden.
        int visibility = (availableBalance >= sendAmount) ? View.INVISIBLE : View.VISIBLE;
        insufficientBalanceText.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_way) {
            // The dialog is built once with the balances known at that moment, and the same
            // instance is shown on every later tap.
            if (payWayDialog == null) {
                payWayDialog = PayWayDialog.newInstance(kaDouBalance, rmbBalance, moKaBalance);
                payWayDialog.setWayListener(this);
            }
            payWayDialog.show(getFragmentManager(), "pay");
        } else if (v.getId() == R.id.tv_send_pocket) {//立即发送
            // Ignores taps while a request is in flight or has already been started.
            if (!isSending) {
                onSendClick();
            }
        }
    }

    private void onSendClick() {
        String amountEditText = amountEdit.getText().toString().trim();//输入的金额
        // This checks the raw trimmed text, so an empty field or a bare "0" gets the enter-amount
        // toast.
        if (TextUtils.isEmpty(amountEditText) || "0".equals(amountEditText)) {
            ToastUtils.showShort("请输入书豆");
            return;
        } else {
            if (inputAmount > 20000) {//超额
                ToastUtils.showShort("超出最大限额");
                return;
            } else if (TextUtils.isEmpty(selectedAccount)) {
                ToastUtils.showShort("请选择成员");
                return;
            } else {
                // Returns silently when the computed amount is zero, e.g. when text past the int
                // range was parsed as 0.
                if (sendAmount == 0){
                    return;
                }
            }
        }

        // A shortfall opens the recharge screen with the missing amount: balance 300 and send 500
        // pass money 200.0. No flag is set here, so the user can try again afterwards.
        if (sendAmount > availableBalance) {//余额不足，跳转充值
            ARouter.getInstance()
                    .build("/app/activity/my_recharge")
                    .withBoolean("isChange", true)
                    .withDouble("money", sendAmount - availableBalance)
                    .navigation();
        } else {
            String msgEditText = messageEdit.getText().toString().trim();//留言
            if (TextUtils.isEmpty(msgEditText)) {
                // A blank message gets a default greeting, and every message is then encoded with
                // Utils.encodeString before it is sent.
                msgEditText = "恭喜发财，书豆红包";
            }
            msgEditText = Utils.encodeString(msgEditText);
            String hongbaoType = hongbaoTypes[unitType];

            String periodDay = periodDays[periodIndex];
            // Two guards work together: isSending blocks onClick, and canSubmit blocks a second
            // sendHongbao call; handleSendFailure resets both.
            isSending = true;
            if(canSubmit){
                canSubmit = false;
                sendHongbao(msgEditText, hongbaoType, periodDay);
            }
        }
    }

    private boolean canSubmit = true;

    /**
     * 发红包
     */
    private void sendHongbao(String msgEditText, String hongbaoType, String periodDay) {
        // Multiplier and sendAmount go as decimal strings, and the literals "2" and "3" are passed
        // as they stand. The amount is in the same units that the low-balance check used.
        ApiUtils.addhongbao((RxAppCompatActivity) mContext, clubId, multiplier + "", sendAmount + "",
                hongbaoType, msgEditText,"2", periodDay,"3",selectedAccount,
                new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        // The callback casts the response to AddHongbaoResponse before handing it
                        // on.
                        AddHongbaoResponse response = (AddHongbaoResponse) baseResponse;
                        handleSendFailure(response);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        AddHongbaoResponse response = (AddHongbaoResponse) baseResponse;
                        handleSendSuccess(response);
                    }

                    public void handleSendSuccess(AddHongbaoResponse response) {
                        // Points are reported with code "5" only when the opener asked for it
                        // through isNeedReport.
                        if (isNeedReport){
                            ReportAddIntegeral.addIntegeral((RxAppCompatActivity) PocketExclusiveFragment.this.mContext, clubId, "5",
                                    SPConfig.getUserInfo(PocketExclusiveFragment.this.mContext,"userid"));
                        }
                        // This tests the argument field hongBaoType, not the asset code chosen
                        // from hongbaoTypes; only "1" posts NewFreshPocketEvent.
                        if ("1".equals(hongBaoType)) {
                            EventBus.getDefault().post(new NewFreshPocketEvent());
                        }
                        PocketEvent event = new PocketEvent();
                        event.fromType = fromType;
                        EventBus.getDefault().post(event);

                        // getActivity can be null once the fragment is detached, so the finish
                        // call is guarded.
                        final FragmentActivity context = getActivity();
                        if (context != null) {
                            context.finish();
                        }
                    }

                    public void handleSendFailure(AddHongbaoResponse response) {
                        // The default failure handling runs first, then both guards are cleared so
                        // the user can press send again.
                        super.onFail(response);
                        canSubmit = true;
                        isSending = false;
                    }
                });
    }

    /**
     * Stays 1 in this class and is sent to the server as "1".
     */
    private int multiplier = 1;//倍数
    private String amountMode = "1";

    /**
     * 更新页面
     *
     * @param lastWay      支付方式:书豆/收入
     * @param lastPeriod   有效期:1天/7天/30天
     * @param kaDouBalance 书豆当前余额
     * @param rmbBalance   现金当前余额
     */
    @Override
    public void onChangePayWayResult(String lastWay, String lastPeriod, long kaDouBalance, long rmbBalance) {
        // Only the two balances the dialog reports are overwritten here.
        this.kaDouBalance = kaDouBalance;
        this.rmbBalance = rmbBalance;

        // An unrecognised period label matches no case, so periodIndex and the hint text keep
        // their earlier values.
        switch (lastPeriod) {
            case "1天":
                periodIndex = 0;
                hintText.setText("1天未领取则退款");
                break;
            case "7天":
                periodIndex = 1;
                hintText.setText("7天未领取则退款");
                break;
            case "30天":
                periodIndex = 2;
                hintText.setText("30天未领取则退款");
                break;
        }
        // -1 marks an unknown pay-way label, which skips both branches below and leaves unitType
        // and availableBalance unchanged.
        int index = -1;
        switch (lastWay) {
            case "书豆":
                index = 0;
                break;
            case "收入":
                index = 1;
                break;
        }
        switch (index) {
            case 0:
                unitType = 0;
                availableBalance = kaDouBalance;
                wayText.setText("支付方式:书豆");
                sendUnitText.setText("书豆");
                sendNumText.setText(StringUtils.formatNumEachThreeWithPoint(sendAmount));
                break;
            case 1:
                unitType = 1;
                availableBalance = rmbBalance;
                wayText.setText("支付方式:收入");
                sendUnitText.setText("元");
                // Same hundredths display as in the TextWatcher: a sendAmount of 250 shows as
                // 2.50.
                double mSendAmount = sendAmount / 100.0;
                sendNumText.setText(StringUtils.formatNumEachThreeWithPoint(mSendAmount));
                break;
        }
        // sendAmount is unchanged but availableBalance may have switched, so the low-balance hint
        // is recomputed.
        updateInsufficientHint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member picker answers under its REQUEST_CODE. On RESULT_OK,
        // data and its "data" extra are assumed present.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectAitPersonActivity.REQUEST_CODE) {
            AitMember aitMember = (AitMember) data.getSerializableExtra("data");
            // The account becomes the packet's recipient in sendHongbao, and the picked member's
            // name and avatar are shown.
            selectedAccount = aitMember.getAccount();
            nameText.setText(aitMember.getName());
            headImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageToCircleHeader(aitMember.getHeadPic(), headImage);
        }
    }
}
