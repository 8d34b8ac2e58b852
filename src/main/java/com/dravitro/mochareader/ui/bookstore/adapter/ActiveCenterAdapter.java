/*
 * Shows activity-center entries as banner images sized to the screen width, and turns a tap into
 * navigation. Each entry's appScheme is a JSON string. A tap reports the click with that scheme
 * and the position, parses the scheme into a GetUiBean with Gson, and hands it to IntentUtil to
 * open the target screen.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.google.gson.Gson;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;

/**
 * @Description: 活动中心适配器
 */

public class ActiveCenterAdapter extends BaseContainerRecyclerAdapter<QueryActivityResponse.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public ActiveCenterAdapter(Context context) {
        super(context, R.layout.adapter_active_center_item);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryActivityResponse.ListEntity item) {
        ImageView imageView = helper.getView(R.id.image);
        // Height keeps a 335:128 width-to-height ratio on the screen width less 20dp. For example,
        // a 1080px screen where dp2px(20) is 60 gives (1080-60)*128/335 = 389px after integer
        // division. Multiplying before dividing keeps the fraction from being lost early.
        int height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20))*128/335;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        GlideImageLoader.loadRoundDefaultCornorImage(item.getCoverImg(),imageView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReportShareEventUtils.reportClickWelfareActivityAction(mContext,((QueryActivityResponse.ListEntity)getData().get(position)).getAppScheme(), String.valueOf(position));

        String action = ((QueryActivityResponse.ListEntity)getData().get(position)).getAppScheme();
        LData.i("appScheme:"+action);
        Gson gson = new Gson();
        GetUiBean jsBean = gson.fromJson(action, GetUiBean.class);
        // The cast requires the adapter to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        IntentUtil.dispatchGTIntent((Activity) mContext, jsBean);
    }
}
