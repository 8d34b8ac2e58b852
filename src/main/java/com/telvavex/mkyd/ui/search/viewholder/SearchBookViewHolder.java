/*
 * Binds one book search result row, filling in cover, name, author, cleaned description, category
 * and a vote and subscription summary. Each bound row is also registered with a shared
 * BaseRealVisibleUtil that the creator passes in.
 */
package com.telvavex.mkyd.ui.search.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class SearchBookViewHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {

    public ImageView img_book;
    public TextView t_book_name;
    public TextView t_writer;
    public TextView t_description;
    public TextView t_bottom;
    public TextView t_type;
    /**
     * Shared across rows and supplied through the constructor; setData hands it the item view on
     * every bind.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public SearchBookViewHolder(ViewGroup viewGroup,BaseRealVisibleUtil realVisibleUtil) {
        // 父类构造函数需要传入item的widget
        super(viewGroup,R.layout.item_search_book);
        this.realVisibleUtil=realVisibleUtil;

        img_book = $(R.id.img_book);
        t_book_name = $(R.id.t_book_name);
        t_writer = $(R.id.t_writer);
        t_description = $(R.id.t_description);
        t_bottom = $(R.id.t_bottom);
        t_type = $(R.id.t_type);

    }

    @Override
    public void setData(SearchBookResponse.ListEntity data) {
        // The tag encodes list name, book id, data position and subscribe type. For example, book
        // 42 at position 3 with subscribeType 1 gives "searchBookList,b_42-3-1". It is set before
        // registerView, so the view carries this bind's tag when it is handed over.
        itemView.setTag("searchBookList,b_" + data.bookid +"-"+ getDataPosition() +"-"+ data.subscribeType);
        realVisibleUtil.registerView(itemView);
        // Empty fields are cleared, so a recycled row does not keep the previous book's text or
        // cover.
        if (!TextUtils.isEmpty(data.bookName)) {
            t_book_name.setText(data.bookName);
        } else {
            t_book_name.setText("");
        }
        if (!TextUtils.isEmpty(data.coverImg)){
            GlideImageLoader.loadBookIcon(data.coverImg,img_book);
        } else {
            img_book.setImageResource(R.drawable.drawable_placeholder_default);
        }
        if (!TextUtils.isEmpty(data.author)){
            t_writer.setText(data.author);
        } else {
            t_writer.setText("");
        }
        if (!TextUtils.isEmpty(data.desc)){
            t_description.setText(HtmlUtils.delSpaceTag(data.desc));
        } else {
            t_description.setText("");
        }
        if (!TextUtils.isEmpty(data.typeName)){
            t_type.setText(data.typeName);
        } else {
            t_type.setText("");
        }
            // Votes and subscriptions both go through Utils.formatLongNum2TenThousand and show as
            // "<votes>票 | <subs>订阅". Unlike the fields above, this line is rewritten on every bind
            // whatever the data.
            t_bottom.setText(String.format("%s票 | %s订阅"
                ,Utils.formatLongNum2TenThousand(data.totalVotes)
                , Utils.formatLongNum2TenThousand(data.totalSubscribes)));

    }
}
