/*
 * Renders a sectioned list of read-together books. Headers show a member-count text; each row
 * shows a cover, name, author, status tag, reader count and a horizontal strip of overlapping
 * member avatars. Every row is tagged and registered with the optional BaseRealVisibleUtil passed
 * in, and the cover is exposed to the host as a child click. The avatar strip gets its own
 * ReadTogetherMemberListAdapter, built anew on each bind.
 */
package com.telvavex.mkyd.adapter.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.adapter.ClubBookStoreSection;

import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

public class ReadTogetHerAdapter extends BaseSectionQuickAdapter<ClubBookStoreSection, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private BaseRealVisibleUtil visibleUtil;

    public ReadTogetHerAdapter(BaseRealVisibleUtil visibleUtil) {
        super(R.layout.item_circle_read_together, R.layout.item_readtogether_header, null);
        this.visibleUtil = visibleUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubBookStoreSection item) {
        ReadingTogetherResponse.ReadingListBean recommend = item.t;
        // The tag packs the book id and adapter position; book 42 at position 3 gives
        // "clubBookStore,b_42-3-null". It is rewritten on every bind because positions change as
        // views are recycled.
        helper.itemView.setTag("clubBookStore,b_" + recommend.getBookId() + "-" + helper.getAdapterPosition() + "-" + "null");
        if (visibleUtil != null) {
            visibleUtil.registerView(helper.itemView);
        }
        ImageView icon = helper.getView(R.id.ivCLubCover);
        // The cover URL is the book's download URL with the cover image path appended directly,
        // with no separator added.
        GlideImageLoader.loadBookIcon(recommend.getBookInfo().getDownloadurl() + recommend.getBookInfo().getCoverimg(), icon);
        helper.setText(R.id.ivClubName, recommend.getBookInfo().getBookname());
        helper.setText(R.id.ivClubAuthor, recommend.getBookInfo().getAuthor());
        // Only createstatus "1" picks the 已完结 label. Anything else, null included, gets 连载中, and
        // either label is followed by the formatted total word count.
        if ("1".equals(recommend.getBookInfo().getCreatestatus())) {
            helper.setText(R.id.ivClubTag, recommend.getBookInfo().getTypename() + " · 已完结 | " + Utils.formatNum(recommend.getBookInfo().getTotalwords()));
        } else {
            helper.setText(R.id.ivClubTag, recommend.getBookInfo().getTypename() + "· 连载中  | " + Utils.formatNum(recommend.getBookInfo().getTotalwords()));
        }
        // A zero reader count clears the text, so a recycled row never shows a stale count.
        if (recommend.getReadTogetherNum() != 0) {
            helper.setText(R.id.tvClubMemberRead, "有" + recommend.getReadTogetherNum() + "人正在共读");
        } else {
            helper.setText(R.id.tvClubMemberRead, "");
        }
        RecyclerView rv_head_img = helper.getView(R.id.rv_head_img);
        setHeadImages(rv_head_img, recommend.getCoverImgs());
        helper.addOnClickListener(R.id.ivCLubCover);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClubBookStoreSection item) {
        helper.setText(R.id.tv_member_num, item.header);
    }

    /**
     * A fresh mode-1 avatar adapter and a horizontal layout manager replace whatever the recycled
     * RecyclerView held. The character class escapes the pipe, because a bare "|" regex matches
     * empty strings and would split between every character; with the class, "a.jpg|b.jpg" yields
     * two URLs. Empty or null input hides the strip.
     */
    private void setHeadImages(RecyclerView rv_head_img, String images) {
        ReadTogetherMemberListAdapter memberListAdapter = new ReadTogetherMemberListAdapter(R.layout.item_reading_toget_member, 1);
        rv_head_img.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        rv_head_img.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemClickListener(this);
        if (TextUtils.isEmpty(images)) {
            rv_head_img.setVisibility(View.GONE);
            memberListAdapter.setNewData(null);
        } else {
            List<String> imageList = Arrays.asList(images.split("[|]"));
            memberListAdapter.setNewData(imageList);
            rv_head_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

}
