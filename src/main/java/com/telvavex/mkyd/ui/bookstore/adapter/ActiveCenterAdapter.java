/*
 * Binds each activity entry to a card whose image area is scaled to the screen width and which
 * shows the joined and shared counts. A tap reports the click, then opens the entry's target. The
 * click path parses the entry's appScheme JSON into a GetUiBean and passes it to IntentUtil with
 * the adapter's context cast to Activity, so the context given to the constructor must be an
 * Activity.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;

public class ActiveCenterAdapter extends BaseContainerRecyclerAdapter<QueryActivityResponse.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public ActiveCenterAdapter(Context context) {
        super(context, R.layout.adapter_active_center_item);
        setOnItemClickListener(this);
    }

    /**
     * Runs for each bound row, and the image root's height is recomputed on every bind rather than
     * stored.
     */
    protected void convert(BaseViewHolder helper, QueryActivityResponse.ListEntity item) {
        ImageView imageView = helper.getView(R.id.image);
        RelativeLayout rl_image_root=helper.getView(R.id.rl_image_root);
        int itemHeight= 128;
        int screenWidth= ScreenUtils.getScreenWidth()- SizeUtils.dp2px(20);
        int itemWidth=335;
        // Keeps the card at a 335:128 ratio within the screen width less 20dp. For example, a
        // 1080px screen at density 3 leaves 1020px, and 1020*128/335 gives 389px after integer
        // division.
        int h=(screenWidth * itemHeight )/ itemWidth;
        rl_image_root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,h));
        TextView tvJoinNum=helper.getView(R.id.t_join_num);
        tvJoinNum.setText(Utils.formatTosepara(item.getJoinNum()) + "人参与");
        TextView tvShareNum=helper.getView(R.id.t_share_num);
        tvShareNum.setText(Utils.formatTosepara(item.getShareNum()) + "人分享");
        GlideImageLoader.loadRoundDefaultCornorImage(item.getCoverImg(), imageView);
    }

    /**
     * The click is reported with the raw appScheme and the row position before any parsing, so the
     * report goes out even when Gson then fails on malformed JSON.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReportShareEventUtils.reportClickWelfareActivityAction(mContext,getData().get(position).getAppScheme(),String.valueOf(position));
        String appScheme = getData().get(position).getAppScheme();
        LData.i("appScheme:"+appScheme);
        GetUiBean bean=new Gson().fromJson(appScheme,GetUiBean.class);
        IntentUtil.dispatchGTIntent((Activity) mContext,bean);
    }
}
