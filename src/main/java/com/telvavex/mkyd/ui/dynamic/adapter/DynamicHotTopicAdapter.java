/*
 * Pages a list of hot-topic groups in a ViewPager. Each page is a horizontal RecyclerView that
 * shows one inner list through DynamicHotTopicRecyclerAdapter. Pages are inflated when requested
 * in instantiateItem. The inflated root view is itself the page key, which isViewFromObject
 * matches by identity and destroyItem removes.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SizeUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.mokafree.mkxs.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class DynamicHotTopicAdapter extends PagerAdapter {

    private Context context;
    private List<List<SearchHotListResponse.ListEntity>> hotTopicLists;
    public DynamicHotTopicAdapter(Context context,List<List<SearchHotListResponse.ListEntity>> hotTopicLists){
        this.context=context;
        this.hotTopicLists=hotTopicLists;
    }
    @Override
    public int getCount() {
        // A null outer list yields zero pages, so no position is requested and instantiateItem
        // never reads from it.
        return hotTopicLists==null?0:hotTopicLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_dynamic_hot_topic_viewpager, null);
        RecyclerView recycler_dynamic_hot_topic = (RecyclerView) view.findViewById(R.id.recycler_dynamic_hot_topic);
        recycler_dynamic_hot_topic.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        // Topic items are spaced 16 dp apart, with edge-side and start padding switched off.
        SpaceDecoration itemDecoration=new SpaceDecoration(SizeUtils.dp2px(16));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        recycler_dynamic_hot_topic.addItemDecoration(itemDecoration);
        // Each page gets its own inner adapter over the group at this position, so pages do not
        // share list state.
        DynamicHotTopicRecyclerAdapter dynamicHotTopicRecyclerAdapter=new DynamicHotTopicRecyclerAdapter(context,hotTopicLists.get(position));
        recycler_dynamic_hot_topic.setAdapter(dynamicHotTopicRecyclerAdapter);
        // The page must be attached before it is returned. Returning the same view lets
        // isViewFromObject and destroyItem recognise it later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
