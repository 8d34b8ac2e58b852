/*
 * Recharge screen: on start it fetches the list of amounts from the server, preselects one based
 * on the "money" extra, and fills a two-column grid with an optional header image and footer text.
 * The grid click handler and the query callback share selectedIndex and selectedMoney. The commit
 * button requests a payment order for selectedMoney times 100 and passes the URL-decoded
 * chargeinfo to the WeChat SDK or opens it as a URL. The activity is on EventBus from initUI to
 * onDestroy; a WXPayEvent shows a success toast and closes the screen when fromType is
 * "myBalance".
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.MyRechargeAdapter;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.WXPayResponse;

@Route(path = "/app/activity/my_recharge")
public class MyRechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.t_commit)
    TextView tCommit;
    @BindView(R.id.check_exchange)
    CheckBox checkExchange;
    @BindView(R.id.rv_recharge)
    RecyclerView rv_recharge;
    @BindView(R.id.tv_change_text)
    CenterOverStrikingTextView tv_change_text;

    /**
     * Created and registered with AppConstants.WeiXinAppId in initUI, before any payment request
     * can reach startWeixinPay.
     */
    private IWXAPI wxApi;
    /**
     * Target amount from the "money" extra, compared against each entry's getMoney() times 100 to
     * pick the preselected entry.
     */
    private double money;
    /**
     * True when the caller passed isChange=true; otherwise the server's isAutoExchange value
     * replaces it once the list arrives.
     */
    private boolean changeEnabled;
    /**
     * Adapter position of the checked entry; the click handler reads it as the old selection
     * before moving it.
     */
    private int selectedIndex = 0;
    /**
     * Amount sent by requestPay (times 100); it keeps 1 and "1" when the server list is too short
     * to reach selectedIndex.
     */
    private int selectedMoney = 1;
    private String selectedMoneyText = "1";

    private MyRechargeAdapter adapter;
    /**
     * Only "myBalance" matters: with it, a pay-success event closes this screen.
     */
    private String fromType;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyRechargeActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String fromType) {
        Intent intent = new Intent(activity, MyRechargeActivity.class);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    /**
     * A Double argument is stored as a Serializable extra, and getDoubleExtra in initUI reads it
     * back; a null Double reads back as 0.
     */
    public static void startActivity(Activity activity, Double money) {
        Intent intent = new Intent(activity, MyRechargeActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, boolean isChange, Double money) {
        Intent intent = new Intent(activity, MyRechargeActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("isChange", isChange);
        activity.startActivity(intent);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_recharge;
    }

    @Override
    protected void initUI(Bundle saveInstanceState) {
        // Registered before any request runs so WXPayEvent can be delivered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        tCommit.setOnClickListener(this);
        checkExchange.setOnClickListener(this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId);  //参数为当前activity和申请得到的appid
        wxApi.registerApp(AppConstants.WeiXinAppId);  //也是需要注册appid到微信
        money = getIntent().getDoubleExtra("money", 0);
        changeEnabled = getIntent().getBooleanExtra("isChange", false);
        // The checkbox shows the launch value at once; the query callback may change it later if
        // isChange was false.
        checkExchange.setChecked(changeEnabled);
        fromType = getIntent().getStringExtra("fromType");
        initTitleBar();

        setupAdapter();

        queryPayInfo();
    }


    /**
     * 进入界面 获取充值信息
     */
    private void queryPayInfo() {

        // The response is cast to QueryPayMianerResonse and processed in handleQueryResponse on
        // success.
        ApiUtils.querypaymianer(thisActivity,  new DefaultObserver(thisActivity) {

            @Override
            public void onSuccess(BaseResponse response) {
                QueryPayMianerResonse resonse = (QueryPayMianerResonse) response;
                handleQueryResponse(resonse);
            }

            public void handleQueryResponse(QueryPayMianerResonse response) {
                //更新是否选中自动兑换砖石
                if (!changeEnabled) {
                    // Server value is used only when the caller did not already force exchange on.
                    changeEnabled = response.isAutoExchange();
                    checkExchange.setChecked(changeEnabled);
                }

                //检索第一个大于money的值 进行选中
                List<QueryPayMianerResonse.PayMianErListEntity> entities = response.getPayMianErList();
                // Checks the first entry whose getMoney()*100 reaches money; for example, money
                // 1500 with amounts 6, 12, 30 (600, 1200, 3000) selects index 2, and money 0
                // selects index 0.
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getMoney() * 100 >= money) {
                        response.getPayMianErList().get(i).check = true;
                        selectedIndex = i;
                        break;
                    }
                }

                //根据是否兑换砖石 设置标签显示
                for (int i = 0; i < entities.size(); i++) {
                    // Every item carries the current exchange flag so the adapter can show or hide
                    // the exchange label.
                    entities.get(i).change = changeEnabled;
                }

                //如果money 大于最大的值
                int max = entities.isEmpty() ? 0 : entities.get(entities.size() - 1).getMoney() * 100;
                // When money is at least the last entry's amount times 100 (for example, 5000
                // against a last amount of 30, which is 3000), the last entry is checked and
                // selected; an empty list skips this because max is 0 and the isEmpty test fails.
                if (!entities.isEmpty() && money >= max) {
                    entities.get(entities.size() - 1).check = true;
                    selectedIndex = entities.size() - 1;
                }

                adapter.addData(response.getPayMianErList());
                // Reads the selected entry's amount only when selectedIndex is inside the list; an
                // empty list keeps the defaults.
                if (response.getPayMianErList().size() > selectedIndex) {
                    QueryPayMianerResonse.PayMianErListEntity entity = response.getPayMianErList().get(selectedIndex);
                    selectedMoney = entity.getMoney();
                    selectedMoneyText = String.valueOf(selectedMoney);
                }
                addPayActivityViews(response);
            }
        });
    }


    /**
     * Adds a header only when the image URL is non-empty and a footer only when the description is
     * non-empty; either, both or neither may appear.
     */
    private void addPayActivityViews(QueryPayMianerResonse response) {

        String payActImgUrl = response.getPayActImgUrl();
        String payActDesc = response.getPayActDesc();
        if (payActImgUrl != null && !TextUtils.isEmpty(payActImgUrl)) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_view, null);
            ImageView iv_activity = (ImageView) view.findViewById(R.id.iv_activity);
            GlideImageLoader.display(payActImgUrl, iv_activity);
            adapter.addHeaderView(view);
        }

        if (payActDesc != null && !TextUtils.isEmpty(payActDesc)) {
            View view = LayoutInflater.from(this).inflate(R.layout.text_view, null);
            TextView t_activity_explain = (TextView) view.findViewById(R.id.t_activity_explain);
            t_activity_explain.setText(payActDesc);
            adapter.addFooterView(view);
        }


    }

    private void setupAdapter() {
        rv_recharge.setLayoutManager(new GridLayoutManager(thisActivity, 2));
        adapter = new MyRechargeAdapter();
        // Position 0 spans the full row (2 of 2 columns) and every other position takes 1 column,
        // so a header at position 0 sits alone above paired entries.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                //headview 占两格
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                }

                return 1;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the already-selected position does nothing.
                if (selectedIndex == position) {
                    return;
                }
                // position indexes the data list directly and becomes the new selectedIndex.
                QueryPayMianerResonse.PayMianErListEntity bean = (QueryPayMianerResonse.PayMianErListEntity) MyRechargeActivity.this.adapter.getData().get(position);

                selectedMoney = bean.getMoney();
                selectedMoneyText = String.valueOf(bean.getMoney());

                // When getItem returns null for the old index, the check flags stay as they were,
                // while selectedMoney and selectedIndex still move to the tapped entry.
                QueryPayMianerResonse.PayMianErListEntity oldSelected = (QueryPayMianerResonse.PayMianErListEntity) MyRechargeActivity.this.adapter.getItem(selectedIndex);
                if (oldSelected != null) {
                    oldSelected.check = false;
                    bean.check = true;
                }

                // Refreshes both rows so the new one shows checked and the old one unchecked;
                // selectedIndex is updated only afterwards because the second refresh needs the
                // old value.
                MyRechargeActivity.this.adapter.refreshNotifyItemChanged(position);
                MyRechargeActivity.this.adapter.refreshNotifyItemChanged(selectedIndex);
                selectedIndex = position;
            }
        });
        rv_recharge.setAdapter(adapter);
    }


    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("充值");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);


        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so for a checkbox click this is the state after the toggle.
        boolean exchange = checkExchange.isChecked();
        switch (v.getId()) {
            case R.id.t_commit:
                requestPay("wxapp", exchange);
                break;
            case R.id.check_exchange:
                // Copies the new checkbox state to every item and redraws the whole list so the
                // exchange labels follow it.
                for (QueryPayMianerResonse.PayMianErListEntity item : adapter.getData()) {
                    item.change = exchange;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void requestPay(final String payType, boolean exchange) {

        // The amount is sent as a string of selectedMoney times 100, so selecting 30 sends "3000";
        // the user id and session id come from SPConfig, and onClick only ever passes "wxapp".
        ApiUtils.pay(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"), SPConfig.getUserInfo(thisActivity, "sessionid"), String.valueOf(selectedMoney * 100), payType, exchange, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                PayResponse payResponse = (PayResponse) response;
                handlePayResponse(payResponse);
            }

            // chargeinfo is URL-decoded as UTF-8 before use; any other payType does nothing, and
            // an UnsupportedEncodingException is only printed.
            public void handlePayResponse(PayResponse response) {
                try {

                    if (payType.equals("wxapp")) {
                        //微信app支付
                        startWeixinPay(URLDecoder.decode(response.chargeinfo, "UTF-8"));

                    } else if (payType.equals("swiftpassWxapp")) {
                        //打开支付网址
                        openPayUrl(URLDecoder.decode(response.chargeinfo, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信app 支付
     */
    private void startWeixinPay(String chargeinfo) {
        // chargeinfo is JSON that Gson maps onto WXPayResponse, whose fields are copied one-to-one
        // into the SDK's PayReq.
        Gson gson = new Gson();
        WXPayResponse wxPayResponse = gson.fromJson(chargeinfo,WXPayResponse.class);
        PayReq request = new PayReq();
        request.appId = wxPayResponse.appid;
        request.partnerId = wxPayResponse.partnerid;
        request.prepayId = wxPayResponse.prepayid;
        request.nonceStr = wxPayResponse.noncestr;
        request.timeStamp = wxPayResponse.timestamp;
        request.packageValue = wxPayResponse.packageX;
        request.sign = wxPayResponse.sign;
        request.extData = "app data";
        // sendReq returns false when the request could not be handed to the payment app, which
        // triggers the failure toast.
        boolean res = wxApi.sendReq(request);
        if (!res) {
            ToastUtils.showShort("打开微信支付失败!");
        }
    }

    /**
     * Runs on the main thread for every WXPayEvent; the constant-first equals also handles a null
     * fromType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPayEvent event) {
        ToastUtils.showShort("支付成功");
        if ("myBalance".equals(fromType)) {
            finish();
        }
    }

    /**
     * 打开微信支付 网址
     */
    private void openPayUrl(String url) {
        // Hands the payment URL to whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
