/*
 * Lets the user buy a VIP membership. On creation it subscribes to EventBus, binds views,
 * registers with the WeChat SDK, fills a horizontal privilege list and a vertical plan list from
 * queryVipList, and shows the stored user's VIP status. Tapping a plan moves the single selection
 * and updates the price; the open button, when the agreement box is checked, requests an order and
 * hands the URL-decoded charge JSON to WeChat Pay. A WXPayEvent delivered on the main thread then
 * marks the user as VIP locally, shows a success dialog and reloads the plans.
 */
package com.telvavex.mkyd.ui.vip.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.vip.adapter.VipPayAdapter;
import com.telvavex.mkyd.ui.vip.adapter.VipPrivilegeAdapter;
import com.telvavex.mkyd.widget.dialog.vip.OpenVipSuccessDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import com.telvavex.mkyd.event.WXPayEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.WXPayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * Desc 开通VIP
 */
@Route(path = "/app/activity/OpenVipActivity")
public class OpenVipActivity extends BaseContainerActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(com.dravitro.imsdk.R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.common_head)
    CommonHeaderView common_head;
    @BindView(R.id.t_nickname)
    TextView mTNickname;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.rv_Privilege)
    RecyclerView mRvPrivilege;
    @BindView(R.id.rv_pay)
    RecyclerView mRvPay;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.t_production)
    TextView mTProduction;
    @BindView(R.id.ll_production)
    LinearLayout mLlProduction;
    @BindView(R.id.t_price)
    CenterOverStrikingTextView mTPrice;
    @BindView(R.id.t_open)
    TextView mTOpen;
    @BindView(R.id.t_vip)
    TextView t_vip;

    /**
     * Starts checked; toggled by tapping iv_check, and startPay refuses to proceed while it is
     * false.
     */
    private boolean protocolChecked = true;
    private VipPayAdapter payAdapter;
    private VipPrivilegeAdapter privilegeAdapter;

    /**
     * Position in payAdapter of the plan to buy, read by startPay and the payment event; set from
     * the plan flagged defaultChoose 1 on each load and by item clicks, and kept at its prior
     * value (initially 0) when no plan is flagged.
     */
    private int selectedPayIndex;

    /**
     * Created once in onCreateView and used by launchWxPay to send the payment request.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup parentView) {
        // Registration here is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        inflater.inflate(R.layout.activity_open_vip, parentView, true);
        // Binding must follow inflation; each required lookup throws if its view id is not yet in
        // the layout.
        ButterKnife.bind(this);
        setTitleText("", false);

        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);

        // Adapters are created before loadVipList so the response callback finds them non-null.
        initAdapters();
        loadVipList();
        showUserInfo();
    }

    private void showUserInfo() {
        GlideImageLoader.loadImageToCircleHeader(SPConfig.getUserInfo(this, ""), common_head.getImgHead());
        // An identifyFlag of "1" passes 0 to setIsIdentify; any other value, including a missing
        // one, passes 1.
        if ("1".equals(SPConfig.getUserInfo(this, "identifyFlag"))) {
            common_head.setIsIdentify(0);
        } else {
            common_head.setIsIdentify(1);
        }
        mTNickname.setText(SPConfig.getUserInfo(this, "nickName"));

        String vipFlag = SPConfig.getUserInfo(this, "vipFlag");
        String vipExpireTime = SPConfig.getUserInfo(this, "vipExpireTime");
        // VIP shows as active only when vipFlag is "1", an expiry is stored and the current time
        // in milliseconds has not passed the expiry as converted by TimeUtil.dateToMin; otherwise
        // the not-opened text is shown.
        if ("1".equals(vipFlag) && vipExpireTime != null) {
            long expire = TimeUtil.dateToMin(vipExpireTime);
            if (System.currentTimeMillis() <= expire) {
                mTvStatus.setText("已开通，有效期至 " + TimeUtil.getyMd(TimeUtil.dateToMin(vipExpireTime)));
                mTOpen.setText("");
                common_head.setIsVip(1);
                t_vip.setVisibility(View.VISIBLE);
            } else {
                mTvStatus.setText("暂未开通VIP免广告");
                mTOpen.setText("");
                t_vip.setVisibility(View.GONE);
            }
        } else {
            mTvStatus.setText("暂未开通VIP免广告");
            mTOpen.setText("");
            t_vip.setVisibility(View.GONE);
        }
        // These views all route to onClick, which switches on the view id.
        mTOpen.setOnClickListener(this);
        mTProduction.setOnClickListener(this);
        mLlProduction.setOnClickListener(this);
        mIvCheck.setOnClickListener(this);
    }

    private void initAdapters() {
        payAdapter = new VipPayAdapter();
        mRvPay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvPay.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(this);

        privilegeAdapter = new VipPrivilegeAdapter();
        mRvPrivilege.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvPrivilege.setAdapter(privilegeAdapter);
    }

    private void loadVipList() {
        ApiUtils.queryVipList(this, new DefaultObserver(this){
            @Override
            public void onSuccess(BaseResponse baseBean) {
                QueryVipListResponse listResponse = (QueryVipListResponse) baseBean;
                onVipListLoaded(listResponse);
            }

            public void onVipListLoaded(QueryVipListResponse response) {
                // Clearing before adding makes a reload replace the lists instead of appending to
                // them.
                privilegeAdapter.getData().clear();
                privilegeAdapter.addData(response.getVipPrivilege());

                payAdapter.getData().clear();
                // Takes the first plan flagged defaultChoose 1 as the selection and shows its
                // discountPrice divided by 100; e.g. 1800 is shown as "18.0".
                for (int i = 0; i < response.getList().size(); i++) {
                    if (response.getList().get(i).getDefaultChoose() == 1) {
                        selectedPayIndex = i;
                        int price = response.getList().get(i).getDiscountPrice();
                        mTPrice.setText(String.valueOf(price / 100f));
                        break;
                    }
                }
                payAdapter.addData(response.getList());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the plan that is already selected changes nothing.
        if (position != selectedPayIndex) {
            List<QueryVipListResponse.ListBean> payList = payAdapter.getData();
            // Moves the flag from the old plan to the tapped one and redraws both rows; e.g.
            // selected 0, tap 2: plan 2 gets 1, plan 0 gets 0, rows 0 and 2 refresh, and the
            // selection becomes 2.
            payList.get(position).setDefaultChoose(1);

            int price = payList.get(position).getDiscountPrice();
            mTPrice.setText(String.valueOf(price / 100f));

            // Guards against a selection index left over from a longer list after a reload.
            if (payList.size() > selectedPayIndex) {
                payList.get(selectedPayIndex).setDefaultChoose(0);
            }
            payAdapter.notifyItemChanged(selectedPayIndex);
            payAdapter.notifyItemChanged(position);

            selectedPayIndex = position;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                // Shows the icon for the state being switched to: from checked it shows the
                // unchecked icon, then the flag flips.
                if (protocolChecked) {
                    mIvCheck.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main_nor);
                } else {
                    mIvCheck.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main);
                }
                protocolChecked = !protocolChecked;
                break;
            case R.id.t_production:
                WebViewActivity.startActivity(this,"会员服务协议","http://h5.novel-app.example/app/helpCenter/vipProtocol/");
                break;
            case R.id.t_open:
                // A tap that DoubleUtils reports as a fast repeat click is ignored, so quick
                // double taps do not start two orders.
                if (!DoubleUtils.isFastDoubleClick()) {
                    startPay();
                }
                break;
        }
    }

    //开通会员支付
    private void startPay() {
        if (!protocolChecked) {
            ToastUtils.showShort("请同意会员服务协议");
            return;
        }
        List<QueryVipListResponse.ListBean> payList = payAdapter.getData();
        // With no plans loaded or a stale index, nothing is requested and no message is shown.
        if (payList.size() > selectedPayIndex) {
            QueryVipListResponse.ListBean item = payList.get(selectedPayIndex);
            // Sends the plan id, its discountPrice as a string in the same units the price label
            // divides by 100, and the "wxapp" channel.
            ApiUtils.payforvip(this, item.getVipId(), String.valueOf(item.getDiscountPrice()), "wxapp", new DefaultObserver(this){
                @Override
                public void onSuccess(BaseResponse baseBean) {
                    PayResponse  response = (PayResponse) baseBean;
                    onPayResponse(response);
                }

                public void onPayResponse(PayResponse response) {
                    String chargeinfo = null;
                    try {
                        // The charge info arrives URL-encoded and must be decoded before it can be
                        // parsed as JSON; UTF-8 is a standard charset, so the catch is not reached
                        // in practice.
                        chargeinfo = URLDecoder.decode(response.chargeinfo, "utf-8");
                        launchWxPay(chargeinfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void launchWxPay(String chargeinfo) {
        // Gson maps the decoded JSON to WXPayResponse, whose fields fill the PayReq one for one.
        WXPayResponse wxPayResponse = new Gson().fromJson(chargeinfo, WXPayResponse.class);
        final PayReq req = new PayReq();
        req.appId = wxPayResponse.appid;
        req.partnerId = wxPayResponse.partnerid;
        req.prepayId = wxPayResponse.prepayid;
        req.timeStamp = wxPayResponse.timestamp;
        req.packageValue = wxPayResponse.packageX;
        req.nonceStr = wxPayResponse.noncestr;
        req.sign = wxPayResponse.sign;
        req.extData = "app data";
        // Only a refused send is reported here; a finished payment is handled when a WXPayEvent
        // reaches onMainEventBus.
        if (!wxApi.sendReq(req)) {
            ToastUtils.showShort("打开微信支付失败!");
        }
    }

    /**
     * MAIN delivery keeps these view updates on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPayEvent payEvent) {
        List<QueryVipListResponse.ListBean> payList = payAdapter.getData();
        if (payList.size() > selectedPayIndex) {
            QueryVipListResponse.ListBean item = payList.get(selectedPayIndex);
            // The new expiry shown and stored comes from the selected plan's getBuyVip, not from
            // the payment response.
            String vipTime = TimeUtil.getyMd(item.getBuyVip());

            OpenVipSuccessDialog.getInstance(item.getSendInfo(), vipTime + "").show(getSupportFragmentManager(), "vip");
            mTvStatus.setText("已开通，有效期至 " + vipTime);
            mTOpen.setText("");
            t_vip.setVisibility(View.VISIBLE);
            common_head.setIsVip(1);

            // Persisting the flag and expiry lets showUserInfo report the VIP as active the next
            // time this screen opens.
            SPConfig.editUserInfo(this, "vipFlag", "1");
            SPConfig.editUserInfo(this, "vipExpireTime", (TimeUtil.getYYMdHms(item.getBuyVip())));
            loadVipList();
        }
        ToastUtils.showShort("");
        // Other subscribers are told to refresh user info even when the selection guard above
        // skipped the local update.
        EventBus.getDefault().post(new EditUserInfoEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
