/*
 * Renders one page's hot topics as tappable labels and opens a search for the tapped topic. Each
 * label reads #name#, and names longer than six characters are shortened. Topics flagged as hot
 * get an icon and the main tone colour. The adapter registers itself as its own item-click
 * listener, which reports the click and then launches the search.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class DynamicHotTopicRecyclerAdapter extends BaseContainerRecyclerAdapter<SearchHotListResponse.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public DynamicHotTopicRecyclerAdapter(Context context, List<SearchHotListResponse.ListEntity> lists) {
        super(context, lists);
        setItemType(R.layout.item_dynamic_hot_topic);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchHotListResponse.ListEntity listEntity) {
        LinearLayout ll_root = (LinearLayout) holder.getView(com.dravitro.imsdk.R.id.ll_root);
        TextView t_topic = (TextView) holder.getView(R.id.t_topic);
        ImageView img_hot = (ImageView) holder.getView(R.id.img_hot);
        // An isHot value of "2" marks a hot topic and drives both the icon and the colour. equals
        // is called on isHot, so every entry needs a non-null value there.
        img_hot.setVisibility(listEntity.isHot.equals("2")?View.VISIBLE:View.GONE);
        t_topic.setTextColor(listEntity.isHot.equals("2") ? mContext.getResources().getColor(R.color.color_main_tone)
                : mContext.getResources().getColor(R.color.color_text1));
        // An empty or null name sets no text at all.
        if(!TextUtils.isEmpty(listEntity.name)){
            // For example, a nine-character name shows "#" plus its first six characters plus
            // "...", with no closing #. A name of six or fewer characters is wrapped as #name#.
            if(listEntity.name.length()>6){
                t_topic.setText("#"+listEntity.name.substring(0,6)+"..."); //超过6个字用...显示
            }else{
                t_topic.setText("#"+listEntity.name+"#");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicHotTopicRecyclerAdapter dynamicHotTopicRecyclerAdapter=((DynamicHotTopicRecyclerAdapter)adapter);
        SearchHotListResponse.ListEntity listEntity= dynamicHotTopicRecyclerAdapter.getData().get(position);
        ReportShareEventUtils.reportDynamicHotTopicClick(getContext(),listEntity.name);
        // The search query uses the full name, not the shortened label shown in the list.
        SearchActivity.startActivity(mContext,"#"+listEntity.name+"#",listEntity.subscribeType,1);
    }
}
