/*
 * Shows the outcome of a withdrawal from intent extras: the response object, the amount in
 * hundredths and a status flag. Status 1 fills the success panel and any other value fills the
 * failure panel; both show the WeChat name from the response and the formatted amount. The
 * response's activity list fills a vertical list. Tapping an entry parses its actUrl as JSON into
 * a GetUiBean, dispatches it and closes this screen.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.ClubActiCenterAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ApplyWithDrawResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 提现结果界面
 */
@Route(path = "/app/activity/withDrawResult")
public class WithDrawStatusActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.tvWechatAccount)
    TextView tvWechatAccount;
    @BindView(R.id.tvWithDrawAmount)
    TextView tvWithDrawAmount;
    @BindView(R.id.llSuccess)
    LinearLayout llSuccess;
    @BindView(R.id.tvWechatAccountFail)
    TextView tvWechatAccountFail;
    @BindView(R.id.tvWithDrawAmountFail)
    TextView tvWithDrawAmountFail;
    @BindView(R.id.llFail)
    LinearLayout llFail;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * List adapter for the response's activity entries, constructed with argument 1.
     */
    private ClubActiCenterAdapter adapter;
    private ApplyWithDrawResponse applyResponse;
    private int status;
    /**
     * Withdrawn amount in hundredths, from the "memberNum" extra; 0 if the extra is absent.
     */
    private int memberNum;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_with_draw_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The title bar and list are set up before the extras are read, so the adapter exists when the
     * data arrives. Without a "data" extra the screen closes at once.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        applyResponse = (ApplyWithDrawResponse) getIntent().getSerializableExtra("data");
        memberNum = getIntent().getIntExtra("memberNum", 0);
        status = getIntent().getIntExtra("status", 0);
        if (applyResponse == null) {
            finish();
            return;
        }
        if (status == 1) {
            llSuccess.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
            tvWechatAccount.setText(applyResponse.getWxName());
            // Same rule as the withdraw screen: 100 or more uses the grouped formatter, smaller
            // values use formatDouble, and "元" is appended. For example, 3000 is formatted from
            // 30.0.
            if (memberNum >= 100) {
                tvWithDrawAmount.setText(StringUtils.formatNumEachThreeWithPoint(memberNum / 100.0) + "元");
            } else {
                tvWithDrawAmount.setText(StringUtils.formatDouble(memberNum / 100.0) + "元");
            }
        } else {
            // Any status other than 1 shows the failure panel, including the default 0 when the
            // extra is missing.
            llSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
            tvWechatAccountFail.setText(applyResponse.getWxName());
            if (memberNum >= 100) {
                tvWithDrawAmountFail.setText(StringUtils.formatNumEachThreeWithPoint(memberNum / 100.0) + "元");
            } else {
                tvWithDrawAmountFail.setText(StringUtils.formatDouble(memberNum / 100.0) + "元");
            }
        }
        adapter.setNewData(applyResponse.getActList());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubActiCenterAdapter(1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        title_bar.setTitle("");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(com.dravitro.imsdk.R.color.color_333));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The entry's actUrl must be JSON that Gson can map to GetUiBean. IntentUtil.dispatchGTIntent
     * then handles the parsed bean, and this screen finishes after dispatching.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String actUrl = this.adapter.getItem(position).getActUrl();
        Gson gson = new Gson();
        GetUiBean actBean = gson.fromJson(actUrl, GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, actBean);
        finish();
    }
}
