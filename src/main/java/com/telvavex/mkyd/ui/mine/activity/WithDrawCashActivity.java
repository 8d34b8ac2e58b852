/*
 * Shows the user's withdrawable balance, lets them pick a withdrawal amount from a grid, and
 * submits the withdrawal after a WeChat authorization round trip. The balance arrives as the
 * "memberNum" intent extra in hundredths and is compared directly with the amounts in the grid. A
 * server check decides whether a small fast option heads the grid. Clicking the withdraw button
 * checks the balance, user permission and phone binding, then starts WeChat auth. The auth result
 * comes back as a LoginThirdEvent on EventBus and triggers the withdrawal request: success opens
 * the result screen, and failure code 136 opens an account-bind dialog whose callbacks are
 * implemented here.
 */
package com.telvavex.mkyd.ui.mine.activity;

import andes.android.net.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.adapter.circle.WithdrawAdapter;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.mine.beans.MyRechargeBean;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.mine.AccountBindHint1Dialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CanFastResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ApplyWithDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 提现界面
 */
@Route(path = "/app/activity/withDraw")
public class WithDrawCashActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, AccountBindHint1Dialog.OnAccountBindCallback{
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(com.mokafree.mkxs.R.id.tvNumCash)
    BoldTypeFaceNumberTextView tvNumCash;
    @BindView(com.mokafree.mkxs.R.id.tvWechatAccount)
    TextView tvWechatAccount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Grid adapter holding the amount options; onItemClick keeps its checked flags in step with
     * selectedPosition.
     */
    private WithdrawAdapter adapter;
    /**
     * Withdrawable balance in hundredths, read from the "memberNum" extra; 0 if the extra is
     * absent.
     */
    private long cashAmount;
    /**
     * Index of the checked option. It matches the list built by loadRechargeOptions because that
     * method always creates the item at index 0 checked: the fast option when it is allowed,
     * otherwise the 3000 one.
     */
    private int selectedPosition = 0;//选中位置
    /**
     * Amount in the same hundredths unit as cashAmount; it is checked against the balance and sent
     * in the withdrawal request.
     */
    private int selectedAmount;
    private String wxName;
    /**
     * WeChat SDK handle created in initWechatApi and used to check that WeChat is installed and to
     * send auth requests.
     */
    private IWXAPI wxApi;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_with_draw_cash;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Registration on EventBus comes first so onMainEventBus can receive the auth result, and the
     * adapter is created before checkCanFastWithdraw, whose callback fills it.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initTitleBar();
        initAdapter();
        cashAmount = getIntent().getLongExtra("memberNum", 0);
        // Balances of 100 or more use the grouped formatter and smaller ones use formatDouble; for
        // example 123456 is formatted from 1234.56, and 50 from 0.5.
        if (cashAmount >= 100) {
            tvNumCash.setText(StringUtils.formatNumEachThreeWithPoint(cashAmount / 100.0));
        } else {
            tvNumCash.setText(StringUtils.formatDouble(cashAmount / 100.0));
        }
        // At 100000 hundredths, which is 1000.00, or more, the number is drawn at text size 36.
        if (cashAmount >= 100000) {
            tvNumCash.setTextSize(36);
        }
        wxName = SPConfig.getUserInfo(thisActivity, "wxName");
        // The account line is hidden when no WeChat name is stored, but its text is still set
        // below.
        if (TextUtil.isEmpty(wxName)) {
            tvWechatAccount.setVisibility(View.GONE);
        } else {
            tvWechatAccount.setVisibility(View.VISIBLE);
        }
        tvWechatAccount.setText("提现微信账号：" + wxName);
        checkCanFastWithdraw();
        initWechatApi();
    }

    /**
     * Registers the app id with the WeChat SDK so requestWechatAuth can send authorization
     * requests through wxApi.
     */
    private void initWechatApi() {
        wxApi = WXAPIFactory.createWXAPI(thisActivity, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
    }

    private void initAdapter() {
        adapter = new WithdrawAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        title_bar.setTitle("提现");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.translate));
        title_bar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        title_bar.setTitleColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks the server whether the fast option is allowed and builds the option list in either
     * case; on failure the observer's default failure handling runs and the list is built without
     * the fast option.
     */
    private void checkCanFastWithdraw() {
        ApiUtils.canfasttixian(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse responseBase) {
                CanFastResponse response = (CanFastResponse) responseBase;
                handleCanFastFail(response);
            }

            @Override
            public void onSuccess(BaseResponse responseBase) {
                CanFastResponse response = (CanFastResponse) responseBase;
                handleCanFastSuccess(response);
            }

            private void handleCanFastSuccess(CanFastResponse response) {
                loadRechargeOptions(response.isCanFastTiXian());
            }

            private void handleCanFastFail(CanFastResponse response) {
                // super here is the anonymous DefaultObserver's own onFail, because this helper is
                // a member of that observer.
                super.onFail(response);
                loadRechargeOptions(false);
            }
        });
    }

    /**
     * 初始化充值按钮
     */
    private void loadRechargeOptions(boolean isCanFast) {
        // Builds five fixed options, plus a leading 100 option when fast withdrawal is allowed.
        // Exactly one item is created checked, always at index 0, and selectedAmount is set to
        // that item's first value: 100 with the fast option, otherwise 3000.
        List<MyRechargeBean> list = new ArrayList<>();
        if (isCanFast)
            list.add(new MyRechargeBean(100, 1, true));
        list.add(new MyRechargeBean(3000, 30, !isCanFast));
        list.add(new MyRechargeBean(5000, 50, false));
        list.add(new MyRechargeBean(10000, 100, false));
        list.add(new MyRechargeBean(15000, 150, false));
        list.add(new MyRechargeBean(20000, 200, false));
        selectedAmount = isCanFast ? 100 : 3000;
        adapter.setNewData(list);
    }

    /**
     * Moves the check from the old position to the tapped one and refreshes only those two rows;
     * tapping the item that is already checked does nothing. The field adapter is used here, not
     * the parameter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedPosition != position) {
            selectedAmount = this.adapter.getItem(position).getNum();
            this.adapter.getItem(selectedPosition).setCheck(false);
            this.adapter.getItem(position).setCheck(true);
            this.adapter.notifyItemChanged(selectedPosition);
            this.adapter.notifyItemChanged(position);
            selectedPosition = position;
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, with a balance of 2500 and
     * the default 3000 selected, the "insufficient" toast shows. Next, a failed permission check
     * returns, and a missing phone binding shows the bind-phone dialog. Only after all three
     * checks pass is WeChat auth requested. Fast repeated taps are ignored.
     */
    @OnClick(com.mokafree.mkxs.R.id.tvWithDraw)
    public void onViewClicked() {
        if (!DoubleUtils.isFastDoubleClick()) {
            if (cashAmount < selectedAmount) {
                ToastUtils.showShort("可提现金额不足");
                return;
            }
            if (!Utils.validateUserPermission(thisActivity))
                return;
            if (!Utils.validateBindPhone(thisActivity)) {
                Utils.showBindPhoneDialog(thisActivity);
                return;
            }
            requestWechatAuth();
        }
    }

    /**
     * 微信登录授权
     */
    private void requestWechatAuth() {
        // The analytics event is logged before the install check, so it is recorded even when
        // WeChat is missing.
        UMEventUtils.loginWechat();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("没有安装微信");
        } else {
            // The request is handed to WeChat; the withdrawal goes on only when a LoginThirdEvent
            // of type "weixin" later reaches onMainEventBus.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    /**
     * Delivered on the main thread. Only the "weixin" type is handled and other types are ignored.
     * A "success" message carries the token used for the withdrawal, and any other message is
     * treated as a cancelled authorization.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        switch (event.getType()) {
            case "weixin":
                if (event.getMsg().equals("success")) {
                    applyWithdraw(event.getToken());
                } else {
                    ToastUtils.showShort("您已取消授权");
                }
                break;
        }
    }

    /**
     * Sends the auth token and selectedAmount, as a decimal string such as "3000", to the
     * withdrawal endpoint.
     */
    private void applyWithdraw(String token) {
        ApiUtils.applytixianbyapp(thisActivity, token, String.valueOf(selectedAmount), new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse responseBase) {
                ApplyWithDrawResponse response = (ApplyWithDrawResponse) responseBase;
                handleApplyFail(response);
            }

            @Override
            public void onSuccess(BaseResponse responseBase) {
                ApplyWithDrawResponse response = (ApplyWithDrawResponse) responseBase;
                handleApplySuccess(response);
            }

            // Passes the same amount and status 1 to the result screen, which shows its success
            // panel for status 1, then closes this screen.
            private void handleApplySuccess(ApplyWithDrawResponse response) {
                ARouter.getInstance().build("/app/activity/withDrawResult")
                        .withInt("memberNum", selectedAmount)
                        .withInt("status", 1)
                        .withSerializable("data", response)
                        .navigation();
                finish();
            }


            // A null response is ignored. Code 136 copies the six bindInfo fields into a new
            // BindAccountResponse so the bind dialog can take that type. Other codes get the
            // observer's default failure handling.
            private void handleApplyFail(ApplyWithDrawResponse response) {
                if (response != null) {
                    if (response.getCode() == 136) {
                        BindAccountResponse bindAccountResponse = new BindAccountResponse();
                        BindAccountResponse.BindInfoEntry bindInfoEntry = new BindAccountResponse.BindInfoEntry();
                        bindInfoEntry.bindCode = response.bindInfo.bindCode;
                        bindInfoEntry.bindNickName = response.bindInfo.bindNickName;
                        bindInfoEntry.bindResult = response.bindInfo.bindResult;
                        bindInfoEntry.bindResultMsg = response.bindInfo.bindResultMsg;
                        bindInfoEntry.bindType = response.bindInfo.bindType;
                        bindInfoEntry.bindUserId = response.bindInfo.bindUserId;
                        bindAccountResponse.bindInfo = bindInfoEntry;
                        showAccountBindDialog(bindAccountResponse);
                    } else {
                        super.onFail(response);
                    }
                }
            }
        });
    }

    /**
     * 显示账号绑定提示弹窗
     */
    private void showAccountBindDialog(BindAccountResponse response) {
        // This activity is registered as the dialog's callback, so the user's choice comes back
        // through checkoutAccount or bindAccount.
        if (response != null) {
            AccountBindHint1Dialog accountBindHint1Dialog = new AccountBindHint1Dialog(this);
            accountBindHint1Dialog.setBindCallback(this);
            accountBindHint1Dialog.setBindAccountData(response);
            accountBindHint1Dialog.show();
        }
    }

    /**
     * Logs out: clears the login flag and stored user info, and opens the login screen. It wipes
     * the local book tables on the disk IO executor, keeping database work off the main thread,
     * and then finishes all activities.
     */
    @Override
    public void checkoutAccount() {
        SPConfig.setIsLogin(thisActivity, false);
        SPConfig.clearUserInfo(thisActivity);
        LoginActivity.startActivity(thisActivity, false, "setting");
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(thisActivity);
                db.bookSubscribeDao().delete();
                db.volumeDao().clear();
                db.partDao().clear();
                db.bookCatalogDao().clear();
            }
        });
        finishAllActivity();
    }

    /**
     * Merges accounts using the mobile number and code. On success it posts EditUserInfoEvent for
     * that event's subscribers and shows a toast; failures fall to DefaultObserver's default
     * handling.
     */
    @Override
    public void bindAccount(String mobile, String code, String token) {
        //合并账号
        ApiUtils.combineAccount(thisActivity, mobile, code, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse responseBase) {
                BindAccountResponse response = (BindAccountResponse) responseBase;
                handleBindSuccess(response);
            }

            private void handleBindSuccess(BindAccountResponse response) {
                EventBus.getDefault().post(new EditUserInfoEvent());
                ToastUtil.showToast(thisActivity, "合并成功");
            }
        });
    }

}
