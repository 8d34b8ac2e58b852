/*
 * Builds and sends a red packet (the Chinese UI labels call them 红包) paid from either the bean
 * balance or the income balance. The three balances, club id, packet style and origin come from
 * the fragment arguments. Two text watchers keep totalMoney and the displayed total in step with
 * the amount and count fields, and show or hide the insufficient-balance hint. The pay-way dialog
 * calls back into onChangePayWayResult to switch the balance, unit and validity period. submit
 * either routes to recharge when the selected balance is short or calls the add-packet API.
 * canSubmit blocks repeat requests until a failure re-enables it, and success posts events and
 * finishes the host activity.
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
 * 发红包的Fragment,可选择书豆或收入两种支付方式
 */
public class PocketLuckFragment extends BaseContainerFragment implements View.OnClickListener,
    PayWayDialog.OnPayWayListener {

  /**
   * Indexed by payMode, so payMode 0 sends "C1" and payMode 1 sends "C2".
   */
  private String[] payChannels = new String[]{"C1", "C2"};//书豆和收入
  /**
   * Indexed by validDaysIndex; the default index 1 sends "7".
   */
  private String[] validDays = new String[]{"1", "7", "30"};
  TextView pinView;
  EditText amountEdit;
  EditText pocketNumEdit;
  EditText messageEdit;
  BoldTypeFaceNumberTextView sendNumView;
  private TextView sendUnitView;
  LinearLayout wayLayout;
  private TextView wayView;
  private TextView insufficientBalanceView;//余额不足
  private TextView sendPocketView;//发红包
  /**
   * Also chooses the display unit: in mode 1 the stored total is shown divided by 100.
   */
  private int payMode = 0;//值为0 使用书豆支付 1收益支付
  //红包的总个数
  private int pocketCount;
  private TextView hintView;
  private String payTypeCode = "1";//默认为普通红包
  /**
   * Parsed from amountEdit by its watcher, and 0 when the field is empty or unparsable.
   */
  private int amountInput;//输入的额度值
  /**
   * Recomputed by both watchers; submit compares it with selectedBalance and sends it as the
   * packet amount.
   */
  private long totalMoney;//总额度
  private TextView amountView;
  private PayWayDialog payWayDialog;//选择支付方式的弹窗
  private int validDaysIndex = 1;//有效时间,1为默认7天

  private long kaDouBalance;//用户的书豆余额
  private long rmbBalance;//用户的收益余额
  private long moKaBalance;

  /**
   * Starts as the bean balance and is swapped to the income balance when the dialog picks 收入;
   * updateInsufficientHint and submit compare against it.
   */
  private long selectedBalance;//默认选择的是书豆的余额
  private String clubId;
  private String hongBaoType;//红包的样式

  private int fromType;
  private boolean needReport;// 发红包是否需要上传埋点数据 默认不上传
  //防止重复提交
  private boolean canSubmit = true;

  @Override
  protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_pocket_luck, container, true);
    // Arguments are read before views are bound, and listeners are attached last because
    // setListeners uses the bound views.
    readArguments();
    bindViews(view);
    setListeners();
    return view;
  }

  @Override
  protected BaseContract.Presenter providePresenter(Context context) {
    // No presenter is used; this fragment calls ApiUtils directly.
    return null;
  }

  private void setListeners() {
    wayView.setOnClickListener(this);
    sendPocketView.setOnClickListener(this);
    amountEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // A lone leading "0" is wiped, but s still holds "0" here, so amountInput becomes 0 for
        // this pass. Input such as "00" is not cleared and also parses to 0.
        if (editable.toString().length() == 1 && "0".equals(s)) {
          editable.clear();
        }
        if (!TextUtils.isEmpty(s)) {
          // Digits beyond the int range are treated as 0.
          try {
            amountInput = Integer.valueOf(s);
          } catch (NumberFormatException e) {
            amountInput = 0;
          }
        } else {
          amountInput = 0;
        }
        //普通红包
        if ("1".equals(payTypeCode)) {
          totalMoney = amountInput;
        } else {
          // The cast to long happens before multiplying so a large amount times a count cannot
          // overflow int. For example, 50 per packet × 3 packets gives 150.
          totalMoney = (long) amountInput * pocketCount;
        }
        updateInsufficientHint();
        if (payMode == 0) {//使用书豆的金额
          sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
        } else {//使用收益的金额,需要除以100
          // Income is stored in hundredths, so 12345 is displayed as 123.45.
          double valueBYSY = totalMoney / (double) 100;
          sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(valueBYSY));
        }
      }
    });
    pocketNumEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Mirrors the amount watcher: a lone "0" is cleared and the total is recomputed with the
        // new count.
        if (editable.toString().length() == 1 && "0".equals(s)) {
          editable.clear();
        }
        if (!TextUtils.isEmpty(s)) {
          try {
            pocketCount = Integer.valueOf(s);
          } catch (NumberFormatException e) {
            pocketCount = 0;
          }
        } else {
          pocketCount = 0;
        }
        //普通红包
        if ("1".equals(payTypeCode)) {
          totalMoney = amountInput;
        } else {
          // Uses the same total formula as the amount watcher, so editing either field gives the
          // same result.
          totalMoney = (long) amountInput * pocketCount;
        }
        updateInsufficientHint();
        if (payMode == 0) {//使用书豆的金额
          sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
        } else {//使用收益的金额
          double valueBYSY = totalMoney / (double) 100;
          sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(valueBYSY));
        }
      }
    });
  }

  private void bindViews(View view) {
    pinView = view.findViewById(R.id.tvPin);
    amountEdit = view.findViewById(R.id.et_amount);
    pocketNumEdit = view.findViewById(R.id.et_pocket_num);
    messageEdit = view.findViewById(R.id.et_pocket_msg);
    sendNumView = view.findViewById(R.id.tv_send_num);
    sendUnitView = view.findViewById(R.id.tv_send_unit);
    wayView = view.findViewById(R.id.tv_way);
    insufficientBalanceView = view.findViewById(R.id.text_insufficient_balance);
    sendPocketView = view.findViewById(R.id.tv_send_pocket);
    hintView = view.findViewById(R.id.tv_hint);
    wayLayout = view.findViewById(R.id.ll_way);
    amountView = view.findViewById(R.id.text_amount);
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      clubId = bundle.getString("clubId");
      hongBaoType = bundle.getString("hongBaoType");
      fromType = bundle.getInt("fromType", 0);
      needReport = bundle.getBoolean("isNeedReport", false);
      QueryMineBalanceResponse.BalanceMap balanceMap =
          bundle.getParcelable("balanceMap");

      // balanceMap is read without a null check, so the bundle is expected to always carry it.
      kaDouBalance = balanceMap.getKaDou();
      rmbBalance = balanceMap.getRMB();
      moKaBalance = balanceMap.getMoKa();
      selectedBalance = kaDouBalance;
    }
  }

  /**
   * 动态显示/隐藏余额不足的文字提示
   */
  private void updateInsufficientHint() {
    // A balance equal to the total counts as enough. INVISIBLE keeps the hint's space in the
    // layout, so the page does not shift.
    int visibility = selectedBalance >= totalMoney ? View.INVISIBLE : View.VISIBLE;
    insufficientBalanceView.setVisibility(visibility);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_way) {
      if (payWayDialog == null) {
        // The dialog is created once with the balances known at that moment and is reused on later
        // taps.
        payWayDialog = PayWayDialog.newInstance(kaDouBalance, rmbBalance,moKaBalance);
        payWayDialog.setWayListener(this);
      }
      payWayDialog.show(getFragmentManager(), "pay");
    } else if (v.getId() == R.id.tv_send_pocket) {
      if (DoubleUtils.isFastDoubleClick()) return;//防连点
      submit();
    }
  }

  /**
   * 发送
   */
  private void submit() {
    String payCount = pocketNumEdit.getText().toString().trim();
    String req = amountEdit.getText().toString().trim();
    // Checks the raw text rather than amountInput. Text such as "00" passes this check, but the
    // totalMoney == 0 branch below stops it silently.
    if (TextUtils.isEmpty(req) || "0".equals(req)) {
      ToastUtils.showShort("请输入书豆");
      return;
    }
    if (!TextUtils.isEmpty(payCount) && !"0".equals(payCount)) {
      //普通红包
      if ("1".equals(payTypeCode)) {
        // For an ordinary packet the total must be at least the count. For example, 3 beans across
        // 5 packets is rejected.
        if (amountInput < pocketCount) {
          ToastUtils.showShort("红包个数不能超过总金额");
          return;
        }
      }
    } else {
      ToastUtils.showShort("请输入红包个数");
      return;
    }
    if (totalMoney == 0) {
      return;
      //充值
    } else if (totalMoney > selectedBalance) {
      // Opens the recharge page with the shortfall. For example, a balance of 80 and a total of
      // 150 passes 70.
      ARouter.getInstance().build("/app/activity/my_recharge")
          .withBoolean("isChange", true)
          .withDouble("money", totalMoney - selectedBalance)
          .navigation();
    } else {
      String msg = messageEdit.getText().toString().trim();
      // An empty message falls back to the field's hint text, so the default greeting is sent.
      msg = TextUtils.isEmpty(msg) ? messageEdit.getHint().toString().trim() : msg;
      msg = Utils.encodeString(msg);
      String payType = payChannels[payMode];
      String validDaysss = validDays[validDaysIndex];
      if (canSubmit) {
        canSubmit = false;
         sendHongbao(payCount, msg, payType, validDaysss);
      }
    }
  }

  private void sendHongbao(String payCount, String msg, String payType,
      String validDaysss) {
      // mContext is cast to RxAppCompatActivity, so the host activity must be one.
      ApiUtils.addhongbao((RxAppCompatActivity) mContext, clubId, payCount,
          String.valueOf(totalMoney), payType, msg, payTypeCode, validDaysss, hongBaoType,
          null, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseResponse) {
              // Both callbacks cast the base response to AddHongbaoResponse before handling it.
              handleFail((AddHongbaoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
              handleSuccess((AddHongbaoResponse) baseResponse);
            }

            public void handleSuccess(AddHongbaoResponse response) {
              if (needReport) {
                // Reports points with code "5" only when the caller asked for it through the
                // isNeedReport argument.
                ReportAddIntegeral.addIntegeral((RxAppCompatActivity) PocketLuckFragment.this.mContext, clubId, "5",
                    SPConfig.getUserInfo(PocketLuckFragment.this.mContext, "userid"));
              }
              // Style "1" also posts NewFreshPocketEvent. Every success posts a PocketEvent
              // carrying fromType, so listeners can tell where the send started.
              if (("1").equals(hongBaoType)) {
                EventBus.getDefault().post(new NewFreshPocketEvent());
              }
              ReportShareEventUtils.reportSendMessageInBookClub(PocketLuckFragment.this.mContext, clubId, "7");
              PocketEvent event = new PocketEvent();
              event.fromType = fromType;
              EventBus.getDefault().post(event);
              // getActivity can be null if the fragment was detached before the response arrived.
              FragmentActivity activity = PocketLuckFragment.this.getActivity();
              if (activity != null) {
                activity.finish();
              }
            }

            public void handleFail(AddHongbaoResponse response) {
              // Runs the default failure handling first, then re-enables sending so the user can
              // retry.
              super.onFail(response);
              canSubmit = true;
            }
          });
  }

  @Override public void onChangePayWayResult(String payWay, String validDays,
      long kaDouBalance, long rmbBalance) {
    this.kaDouBalance = kaDouBalance;
    this.rmbBalance = rmbBalance;
    // Only the three known labels change the index and hint; any other label keeps the previous
    // period.
    switch (validDays) {
      case "1天":
        validDaysIndex = 0;
        hintView.setText("1天未领取则退款");
        break;
      case "7天":
        validDaysIndex = 1;
        hintView.setText("7天未领取则退款");
        break;
      case "30天":
        validDaysIndex = 2;
        hintView.setText("30天未领取则退款");
        break;
    }
    switch (payWay) {
      case "书豆":
        payMode = 0;
        selectedBalance = kaDouBalance;
        wayView.setText("支付方式:书豆");
        sendUnitView.setText("书豆");
        // The displayed total is redrawn in the new unit without recomputing totalMoney.
        sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(totalMoney));
        break;
      case "收入":
        payMode = 1;
        selectedBalance = rmbBalance;
        wayView.setText("支付方式:收入");
        sendUnitView.setText("元");
        double valRMB = totalMoney / (double) 100;
        sendNumView.setText(StringUtils.formatNumEachThreeWithPoint(valRMB));
        break;
    }
    // Rechecks the hint because selectedBalance may have changed even though the total did not.
    updateInsufficientHint();
  }
}
