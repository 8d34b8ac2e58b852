/*
 * Binds ranking list rows: cover, name, author, type, up to three stat labels and a rank number
 * for the top 20. Each row view is tagged with a string that encodes rank source, optional rank
 * list id, book id, position and subscribe type, and is then registered with the visibility
 * utility. Which stats show depends on rankListId, which is set after construction through
 * setRanklistid. A tap reports a click event and then opens the book details screen.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

/**
 * 排行榜
 */

public class BookRankingAdapter extends BaseContainerRecyclerAdapter<QueryBookListResponse.ListEntity,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * Chooses both the tag format and the stat layout in convert. A null or empty value selects
     * the formats without the id.
     */
    private String rankListId;
    /**
     * Text appended after the "blFreeRank_" or "blRank_" prefix in row tags and click events.
     */
    private String rankSource;
    /**
     * Switches the tag and click-event prefix from "blRank_" to "blFreeRank_".
     */
    private boolean freeRank;//免费阅读榜

    /**
     * Call this before rows are bound. Rows bound earlier keep the no-id tag and stats until they
     * are rebound.
     */
    public void setRanklistid(String ranklistid) {
        rankListId = ranklistid;
    }

    /**
     * The adapter registers itself as the item click listener, so taps reach onItemClick below.
     */
    public BookRankingAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String rankSource,boolean freeRank) {
        super(context, R.layout.adapter_book_ranking_item);
        setOnItemClickListener(this);
        this.realVisibleUtil = realVisibleUtil;
        this.rankSource = rankSource;
        this.freeRank = freeRank;
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryBookListResponse.ListEntity item) {
        // Tag format is prefix + rankSource + optional "_" + rankListId + ",b_" + bookid + "-" +
        // position + "-" + subscribeType. For example, freeRank true, source "s", list id "L",
        // book 42, position 3, type 1 gives "blFreeRank_s_L,b_42-3-1".
        if (freeRank) {
            if (!TextUtils.isEmpty(rankListId)) {
                holder.itemView.setTag("blFreeRank_" + rankSource + "_" + rankListId + ",b_" + item.getBookid() + "-" + holder.getAdapterPosition() + "-" + item.getSubscribeType());
            } else {
                holder.itemView.setTag("blFreeRank_" + rankSource + ",b_" + item.getBookid() + "-" + holder.getAdapterPosition() + "-" + item.getSubscribeType());
            }
        } else {
            if (!TextUtils.isEmpty(rankListId)) {
                holder.itemView.setTag("blRank_" + rankSource + "_" + rankListId + ",b_" + item.getBookid() + "-" + holder.getAdapterPosition() + "-" + item.getSubscribeType());
            } else {
                holder.itemView.setTag("blRank_" + rankSource + ",b_" + item.getBookid() + "-" + holder.getAdapterPosition() + "-" + item.getSubscribeType());
            }
        }

        // Registration is skipped when no utility was passed, so the tag is then only set and
        // never read here.
        if (realVisibleUtil != null) {
            realVisibleUtil.registerView(holder.itemView);
        }

        GlideImageLoader.loadBookIcon(item.getCoverimg(), holder.getView(R.id.iv_covering));
        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setText(R.id.tv_author, item.getAuthor());
        holder.setText(R.id.tv_type, item.getTypeName());
        // Each known id fills tv_1 and, in most cases, tv_2 with a number formatted by
        // formatLongNum2TenThousand plus a unit. It also shows or hides the labels and the v_1 and
        // v_2 views to match. Only "1011" also sets tv_3, and it keeps tv_3 hidden.
        if (!TextUtils.isEmpty(rankListId)) {
            switch (rankListId) {
                case "1011":
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalVotes()) + "票");
                    holder.setText(R.id.tv_2, Utils.formatLongNum2TenThousand(item.getTotalSubscribes()) + "订阅");
                    holder.setText(R.id.tv_3, TextUtil.totalWords(Long.valueOf(item.getTotalWords())));
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, true);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, true);
                    holder.setVisible(R.id.v_2, false);
                    break;
                case "1012":
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalSubscribes()) + "订阅");
                    holder.setText(R.id.tv_2, Utils.formatLongNum2TenThousand(item.getTotalReadCount()) + "阅读");
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, true);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, true);
                    holder.setVisible(R.id.v_2, false);
                    break;
                case "1013":
                    // The search ranking shows a single stat, so tv_2, tv_3 and both v_1 and v_2
                    // are hidden.
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getSearchCount()) + "搜索");
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, false);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, false);
                    holder.setVisible(R.id.v_2, false);
                    break;
                case "1014":
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalSubscribes()) + "订阅");
                    holder.setText(R.id.tv_2, Utils.formatLongNum2TenThousand(item.getTotalChapter()) + "章节");
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, true);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, true);
                    holder.setVisible(R.id.v_2, false);
                    break;
                case "1015":
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalVotes()) + "票");
                    holder.setText(R.id.tv_2, TextUtil.totalWords(Long.valueOf(item.getTotalWords())));
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, true);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, true);
                    holder.setVisible(R.id.v_2, false);
                    break;
                case "1016":
                    holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalSubscribes()) + "订阅");
                    holder.setText(R.id.tv_2, TextUtil.totalWords(Long.valueOf(item.getTotalWords())));
                    holder.setVisible(R.id.tv_1, true);
                    holder.setVisible(R.id.tv_2, true);
                    holder.setVisible(R.id.tv_3, false);
                    holder.setVisible(R.id.v_1, true);
                    holder.setVisible(R.id.v_2, false);
                    break;
                // An id not listed above sets none of the stat texts or visibilities, so those
                // views keep whatever state they already had.
                default:
                    break;
            }
        } else {
            holder.setText(R.id.tv_1, Utils.formatLongNum2TenThousand(item.getTotalVotes()) + "票");
            holder.setText(R.id.tv_2, Utils.formatLongNum2TenThousand(item.getTotalSubscribes()) + "订阅");
            holder.setText(R.id.tv_3, TextUtil.totalWords(Long.valueOf(item.getTotalWords())));
            holder.setVisible(R.id.tv_3, false);
            holder.setVisible(R.id.v_2, false);
        }
        // Only the first 20 positions get a rank label, whose text is position + 1. For example,
        // position 0 shows "1" in red, positions 1 and 2 use the two orange shades, and positions
        // 3 to 19 use black_12.
        if (holder.getAdapterPosition() < 20) {
            holder.setGone(R.id.tv_ranking, true);
            holder.setText(R.id.tv_ranking, String.valueOf(holder.getAdapterPosition()+1));
            if(holder.getAdapterPosition() == 0){
                holder.setTextColor(R.id.tv_ranking,getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_red));
            }else if(holder.getAdapterPosition() == 1){
                holder.setTextColor(R.id.tv_ranking,getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_F76F1F));
            }else if(holder.getAdapterPosition() == 2){
                holder.setTextColor(R.id.tv_ranking,getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_FFB400));
            }else{
                holder.setTextColor(R.id.tv_ranking,getContext().getResources().getColor(com.dravitro.imsdk.R.color.black_12));
            }
        } else {
            // From position 20 on, the rank label is turned off with setGone(false).
            holder.setGone(R.id.tv_ranking, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (freeRank) {
            ReportShareEventUtils.reportcclick(getContext(), "blFreeRank_" + rankSource, String.valueOf(position), "b_" + mData.get(position).getBookid(), mData.get(position).getSubscribeType(), null);
        } else {
            ReportShareEventUtils.reportcclick(getContext(), "blRank_" + rankSource, String.valueOf(position), "b_" + mData.get(position).getBookid(), mData.get(position).getSubscribeType(), null);
        }
        Intent intent = new Intent(getContext(), DeskBookDetailsActivity.class);
        intent.putExtra("enterway", "libraryRankListEnterBookDetail");
        intent.putExtra("bookid", mData.get(position).getBookid());
        intent.putExtra("subscribeType", mData.get(position).getSubscribeType());
        getContext().startActivity(intent);
    }

    /**
     * 根据图片名称返回图片id值
     * @param name
     * @return
     */
    public int getResId(String name) {
        // Looks up a drawable in this app's package by resource name. Android's getIdentifier
        // returns 0 when no drawable has that name.
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
