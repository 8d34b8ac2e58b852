/*
 * Builds each page of an LMBanners carousel as a vertical list of hot posts. Every call inflates
 * item_reading_party_hot_post, puts a new ReadingPartyHotPostRecyclerAdapter into its
 * RecyclerView, fills it with that page's posts, and opens ReadingPartyPostDetailActivity when a
 * post is tapped. The context given to the constructor must be an Activity, because it is cast to
 * one when a post is tapped.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;

public class ReadingPartyHomePageHotPostAdapter implements LBaseAdapter<List<HotPostResponse.HotPostListEntity>> {

    /**
     * Used for inflation, the layout manager, the inner adapter and starting the detail screen;
     * the context argument of getView is not used.
     */
    private Context context;

    /**
     * 热帖条目点击的监听接口
     */
    public interface HotPostItemClickListener {
        void hotPostItemClick(int position, HotPostResponse.HotPostListEntity data);
    }

    public ReadingPartyHomePageHotPostAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LMBanners banners, Context context, int i, List<HotPostResponse.HotPostListEntity> hotPostListEntities) {
        // A new view, RecyclerView and inner adapter are built per page on each call, with no
        // reuse between pages.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_reading_party_hot_post, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_hot_post);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        ReadingPartyHotPostRecyclerAdapter hotPostAdapter = new ReadingPartyHotPostRecyclerAdapter(this.context);
        hotPostAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The post id is read from the inner adapter by the clicked position; the other
                // two arguments are fixed values passed unchanged.
                ReadingPartyPostDetailActivity.startActivity((Activity) ReadingPartyHomePageHotPostAdapter.this.context,
                        hotPostAdapter.getAllData().get(position).clubpostid, "1001", -1);
            }
        });
        recyclerView.setAdapter(hotPostAdapter);
        // The adapter is attached before the data is added, and then a full refresh is requested.
        hotPostAdapter.addAll(hotPostListEntities);
        hotPostAdapter.notifyDataSetChanged();
        return view;
    }
}
