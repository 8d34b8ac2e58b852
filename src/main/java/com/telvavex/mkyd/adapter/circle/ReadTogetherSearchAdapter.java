/*
 * Shows read-together search results in the same row layout as the sectioned list and highlights
 * the current keyword in each book name. setKeyWords affects only rows bound after the call, so it
 * needs to be set before data is supplied or refreshed. Unlike the sectioned list, these rows
 * carry no visibility tag and no cover click.
 */
package com.telvavex.mkyd.adapter.circle;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;

import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

public class ReadTogetherSearchAdapter extends BaseQuickAdapter<ReadingTogetherResponse.ReadingListBean, BaseViewHolder> {

    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public ReadTogetherSearchAdapter() {
        super(R.layout.item_circle_read_together);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingTogetherResponse.ReadingListBean item) {
        ImageView icon = helper.getView(R.id.ivCLubCover);
        GlideImageLoader.loadBookIcon(item.getBookInfo().getDownloadurl() + item.getBookInfo().getCoverimg(), icon);
        try {
            // The matched keyword in the book name is colored #FC980C. If building the span
            // throws, the stack trace is printed and the name text is not set during this bind.
            helper.setText(R.id.ivClubName, SpanUtils.getKeyWordSpan(Color.parseColor("#FC980C"), item.getBookInfo().getBookname(), keyWords));
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.ivClubAuthor, item.getBookInfo().getAuthor());
        // Only createstatus "1" reads 已完结; null or any other value reads 連載中 here as well, in the
        // form 连载中.
        if ("1".equals(item.getBookInfo().getCreatestatus())) {
            helper.setText(R.id.ivClubTag, item.getBookInfo().getTypename() + " · 已完结 | " + Utils.formatNum(item.getBookInfo().getTotalwords()));
        } else {
            helper.setText(R.id.ivClubTag, item.getBookInfo().getTypename() + "· 连载中  | " + Utils.formatNum(item.getBookInfo().getTotalwords()));
        }
        if (item.getReadTogetherNum() != 0) {
            helper.setText(R.id.tvClubMemberRead, "有" + item.getReadTogetherNum() + "人正在共读");
        } else {
            helper.setText(R.id.tvClubMemberRead, "");
        }
        RecyclerView rv_head_img = helper.getView(R.id.rv_head_img);
        setHeadImages(rv_head_img, item.getCoverImgs());
    }

    /**
     * Each bind builds a new horizontal avatar adapter in mode 1. The '|' list is split with an
     * escaped pattern, so "a.jpg|b.jpg" gives two avatars, and empty input hides the strip.
     */
    private void setHeadImages(RecyclerView rv_head_img, String images) {
        ReadTogetherMemberListAdapter memberListAdapter = new ReadTogetherMemberListAdapter(R.layout.item_reading_toget_member, 1);
        rv_head_img.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        rv_head_img.setAdapter(memberListAdapter);
        if (TextUtils.isEmpty(images)) {
            rv_head_img.setVisibility(View.GONE);
            memberListAdapter.setNewData(null);
        } else {
            List<String> imageList = Arrays.asList(images.split("[|]"));
            memberListAdapter.setNewData(imageList);
            rv_head_img.setVisibility(View.VISIBLE);
        }
    }
}
