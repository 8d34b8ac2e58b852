/*
 * Binds books as large rows with cover, name, author, cleaned description, a type and word-count
 * line, and a subscriber count. Each row is tagged with a book key and registered with the
 * optional realVisibleUtil before its fields are filled. A tap reports the click with the book id
 * and subscription type, then opens DeskBookDetailsActivity for that book; the adapter listens to
 * its own item clicks.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;

/**
 * 大图
 */

public class VIPBookListBigAdapter extends BaseContainerRecyclerAdapter<BookLibraryBookEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * May be null; convert registers rows only when it is set.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public VIPBookListBigAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context, R.layout.item_book_library_tag_big_book);
        this.realVisibleUtil = realVisibleUtil;
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookLibraryBookEntity item) {
        // Tag holds list key, book id, adapter position and subscribeType, e.g. book 77 at
        // position 0 with type 1 gives blVipBookList,b_77-0-1.
        helper.itemView.setTag("blVipBookList,b_" + item.bookid + "-" + helper.getAdapterPosition() + "-" + item.subscribeType);
        if (realVisibleUtil != null) {
            realVisibleUtil.registerView(helper.itemView);
        }
        // Name, author and description are set only when non-empty; an empty value leaves the text
        // view as it is.
        if (!TextUtils.isEmpty(item.bookName)) {
            helper.setText(R.id.t_book_name, item.bookName);
        }
        RelativeLayout rootLayout = helper.getView(R.id.rl_root);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
        // Every row gets a 30dp bottom margin on its root's RecyclerView params, spacing the rows
        // in the vertical list.
        layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(30));
        BookImageView imgBook = helper.getView(R.id.img_book);
        GlideImageLoader.loadBookIcon(item.coverImg,imgBook);
        if (!TextUtils.isEmpty(item.author)) {
            helper.setText(R.id.t_book_author, item.author);
        }
        if (!TextUtils.isEmpty(item.desc)) {
            helper.setText(R.id.t_book_desc, HtmlUtils.delSpaceTag(item.desc));
        }

        if (!TextUtils.isEmpty(item.typeName)) {
            // With a type name, the bottom line reads type | word count; without one, only the
            // formatted word count shows.
            helper.setText(R.id.t_bottom, String.format("%s | %s",item.typeName, Utils.formatNum(item.totalwords)));
        }else {
            helper.setText(R.id.t_bottom, String.format("%s",Utils.formatNum(item.totalwords)));
        }
        // The match label is hidden and the subscriber label shown on every bind, since rows are
        // reused.
        helper.setGone(R.id.t_match,false);
        helper.setVisible(R.id.t_subscribe,true);
        helper.setText(R.id.t_subscribe,Utils.formatIntegerNum2TenThousand(item.totalSubscribes)+"人订阅");

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reporting and navigation both read the book at the clicked position from getData(), so
        // they refer to the same entry.
        ReportShareEventUtils.reportcclick(getContext(), "blVipBookList", String.valueOf(position), "b_" + getData().get(position).bookid, getData().get(position).subscribeType, null);
        DeskBookDetailsActivity.startActivity(getContext(), getData().get(position).bookid, false, getData().get(position).subscribeType, null);
    }
}
