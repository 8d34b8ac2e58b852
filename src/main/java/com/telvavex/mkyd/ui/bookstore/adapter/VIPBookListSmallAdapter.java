/*
 * Binds books as small grid cells inside a VIP category, showing cover, name and either a payer
 * count or a score with a rater count. The category id given at construction is appended to the
 * list key in both the row tag and the click report, so cells from different categories stay
 * apart. Taps open DeskBookDetailsActivity for the book; the adapter listens to its own item
 * clicks.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;

public class VIPBookListSmallAdapter extends BaseContainerRecyclerAdapter<BookLibraryBookEntity,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * Fixed per instance; VIPBookCategoryListAdapter builds one such adapter on each bind with
     * that category's id.
     */
    private String categoryId;
    public VIPBookListSmallAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String categoryId) {
        super(context, R.layout.item_book_library_tag_samll_book);
        this.categoryId = categoryId;
        this.realVisibleUtil = realVisibleUtil;
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookLibraryBookEntity item) {
        // E.g. category 5 and book 77 at position 2 with subscribeType 0 give
        // blVipBookList_5,b_77-2-0.
        helper.itemView.setTag("blVipBookList_" + categoryId + ",b_" + item.bookid + "-" + helper.getAdapterPosition() + "-" + item.subscribeType);
        if(realVisibleUtil != null){
            realVisibleUtil.registerView(helper.itemView);
        }
        if(!TextUtils.isEmpty(item.bookName)){
            helper.setText(R.id.t_book_name,item.bookName);
        }
        // Score and author labels are reset and the match label hidden on each bind, because cells
        // are reused across books.
        helper.setVisible(R.id.t_score,true);
        BookImageView imgBook = helper.getView(R.id.img_book);
        GlideImageLoader.loadBookIcon(item.coverImg,imgBook);
        helper.setVisible(R.id.t_book_author,true);
        helper.setGone(R.id.t_match,false);
        if (!TextUtils.isEmpty(item.feeReadUv)) {
            //付费展示显示付费人数
            helper.setGone(R.id.t_score,false);
            // A non-empty feeReadUv must be a plain integer string here, since Integer.parseInt
            // throws NumberFormatException otherwise.
            helper.setText(R.id.t_book_author,Utils.formatIntegerNum2TenThousand(Integer.parseInt(item.feeReadUv)) + "人付费");
        } else {
            helper.setGone(R.id.t_score,true);
            // The score gets a fixed suffix, so a value of 8.5 renders as 8.5分.
            helper.setText(R.id.t_score,item.pingFenPer + "分");
            //显示多少人评分
            helper.setText(R.id.t_book_author,Utils.formatIntegerNum2TenThousand(item.totalSubscribes) + "人评分");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The report key matches the tag prefix built in convert, including the category id.
        ReportShareEventUtils.reportcclick(getContext(), "blVipBookList_" + categoryId, String.valueOf(position), "b_" + getData().get(position).bookid, getData().get(position).subscribeType, null);
        DeskBookDetailsActivity.startActivity(getContext(), getData().get(position).bookid, false, getData().get(position).subscribeType, null);
    }
}
