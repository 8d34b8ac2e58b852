/*
 * Shows the books a club reads together as sectioned rows. Each row has a cover, title, author, a
 * tag line of genre, status and word count, a reader count and a horizontal strip of reader
 * avatars. The avatars come from one '|'-separated string, which bindMemberHeads splits into a new
 * ReadTogetherMemberListAdapter on every bind. Cover taps go to the child-click listener, and
 * avatar taps reach onItemClick.
 */
package com.dravitro.mochareader.adapter.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.readingparty.adapter.ClubBookStoreSection;

import java.util.Arrays;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

/**
 * 共读
 */
public class ReadTogetHerAdapter extends BaseSectionQuickAdapter<ClubBookStoreSection,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public ReadTogetHerAdapter(){
        // The null data starts the adapter with no sections; item_readtogether_header is the
        // header layout that convertHead fills.
        super(R.layout.item_circle_read_together,R.layout.item_readtogether_header,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubBookStoreSection item) {
        ReadingTogetherResponse.ReadingListBean data =item.t;
        // The cover URL is the download base joined directly to the cover path, with no separator
        // added between them.
        GlideImageLoader.loadBookIcon(data.getBookInfo().getDownloadurl()+data.getBookInfo().getCoverimg(),(ImageView)helper.getView(R.id.ivCLubCover));
        helper.setText(R.id.ivClubName,data.getBookInfo().getBookname());
        helper.setText(R.id.ivClubAuthor,data.getBookInfo().getAuthor());
        // createstatus "1" takes the finished label; any other value, null included, takes the
        // ongoing label.
        if("1".equals(data.getBookInfo().getCreatestatus())){
            helper.setText(R.id.ivClubTag,data.getBookInfo().getTypename()+" · 已完结 | "+ Utils.formatNum(data.getBookInfo().getTotalwords()));
        }else{
            helper.setText(R.id.ivClubTag,data.getBookInfo().getTypename()+"· 连载中 "+" | "+Utils.formatNum(data.getBookInfo().getTotalwords()));
        }
        helper.setText(R.id.tvClubMemberRead,"有"+data.getReadTogetherNum()+"人正在共读");
        bindMemberHeads((RecyclerView) helper.getView(R.id.rv_head_img),data.getCoverImgs());
        helper.addOnClickListener(R.id.ivCLubCover);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, ClubBookStoreSection item) {
        holder.setText(R.id.tv_member_num,item.header);
    }

    private void bindMemberHeads(RecyclerView recyclerView, final String coverImgs) {
        // A new adapter and layout manager are built on every bind, so a recycled row never keeps
        // the previous book's avatar strip.
        ReadTogetherMemberListAdapter memberAdapter =new ReadTogetherMemberListAdapter(R.layout.item_reading_toget_member,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);
        // A null or empty string hides the strip and clears its data, so no stale avatars remain.
        if(TextUtils.isEmpty(coverImgs)){
            recyclerView.setVisibility(View.GONE);
            memberAdapter.setNewData(null);
            return;
        }
        // split takes a regex, so the pipe is bracketed to match it literally. For example,
        // "a.jpg|b.jpg" gives two avatars, and split drops any trailing empty parts.
        memberAdapter.setNewData(Arrays.asList(coverImgs.split("[|]")));
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
