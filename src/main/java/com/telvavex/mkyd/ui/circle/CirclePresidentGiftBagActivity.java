/*
 * Shows a club's head gift screen. initUI reads the club id from the launching intent and sets up
 * the title bar, the integral text, the gift pager and two vertical lists, then asks the presenter
 * for the data. The presenter answers through clubHeadGiftData, which fills all four views from
 * one response. receiveSuccess later replaces only the record list.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.onReceiveClubCallBack;
import com.telvavex.mkyd.ui.circle.adapter.GiftFragmentViewpagerAdapter;
import com.telvavex.mkyd.ui.circle.adapter.PresidentGiftLevelAdapter;
import com.telvavex.mkyd.ui.circle.adapter.PresidentGiftRecordAdapter;
import com.telvavex.mkyd.ui.circle.present.CirclePresidentGiftBagPresent;
import com.telvavex.mkyd.ui.circle.view.CirclePresidentGiftBagView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

/**
 * 圈主礼包
 * The club owner's gift bags ("clubId"): the month's new integral, one page per gift bag level
 * (claimed there), the levels and the record of gifts received.
 */
@Route(path = "/app/activity/circlePresidentGiftBag")
public class CirclePresidentGiftBagActivity extends BaseActivity<CirclePresidentGiftBagPresent>
        implements CirclePresidentGiftBagView, onReceiveClubCallBack {

    /**
     * Read from the intent in initUI and reused when the pager adapter is built; it is null if the
     * extra was not supplied.
     */
    private String clubId;
    private ViewPager giftPager;
    private TextView integralText;
    private PresidentGiftLevelAdapter levelAdapter;
    private PresidentGiftRecordAdapter recordAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_president_gift_bag;
    }

    @Override
    protected CirclePresidentGiftBagPresent createPresenter() {
        return new CirclePresidentGiftBagPresent(thisActivity, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("圈主礼包");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        integralText = findViewById(R.id.tv_integral);
        giftPager = findViewById(R.id.vp_gift);
        RecyclerView levelView = findViewById(R.id.rv_level);
        levelView.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new PresidentGiftLevelAdapter();
        levelView.setAdapter(levelAdapter);
        RecyclerView recordView = findViewById(R.id.rv_record);
        recordView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new PresidentGiftRecordAdapter();
        recordView.setAdapter(recordAdapter);
        // Issued last because the response handler writes into the views and adapters created
        // above.
        mvpPresenter.queryClubHeadGift(clubId);
    }

    @Override
    public void clubHeadGiftData(QueryClubHeadGiftResponse model) {
        // String.valueOf turns a count such as 120 into the text "120"; an int handed straight to
        // setText would be taken as a string resource id.
        integralText.setText(String.valueOf(model.getNewIntegralThisMonth()));
        List<QueryClubHeadGiftResponse.GiftListEntity> gifts = model.getGiftList();
        // A null gift list leaves the pager without a new adapter, while the level list below
        // still receives the same value, null included.
        if (gifts != null) {
            // A fresh pager adapter is built for each response and is given this activity as its
            // onReceiveClubCallBack, which lets it call receiveSuccess.
            giftPager.setAdapter(new GiftFragmentViewpagerAdapter(getSupportFragmentManager(), gifts, clubId, this));
        }
        levelAdapter.setNewData(gifts);
        recordAdapter.setNewData(model.getNoticeList());
    }

    @Override
    public void receiveSuccess(List<QueryClubHeadGiftResponse.NoticeListEntity> noticeList) {
        // Only the record list is replaced; the integral, the pager and the levels keep the values
        // from the last clubHeadGiftData.
        recordAdapter.setNewData(noticeList);
    }
}
