/*
 * Lists the books of a library category and opens a book's detail screen on tap. convert fills the
 * name, description, author, formatted subscription total and cover, and always hides the type
 * label. onItemClick sends two analytics reports for the tapped entry, then starts
 * DeskBookDetailsActivity with the book id and subscription type taken from that same position.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * @Description: 书籍列表适配
 */

public class BookClassifyListAdapter extends BaseQuickAdapter<BookListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public BookClassifyListAdapter() {
        super(R.layout.item_common_book_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_book_desc, item.getDesc());
        helper.setText(R.id.tv_author, item.getAuthor());
        // Subscriptions are stored as a string; an empty value clears the text the recycled
        // view already had.
        if (!TextUtils.isEmpty(item.getTotalSubscribes())) {
            // A non-empty subscription string must hold a whole number, since Long.valueOf throws
            // NumberFormatException on anything else; the long is then formatted to two decimals
            // by TextUtil.
            helper.setText(R.id.tv_suc, TextUtil.formatSubscriptionTwoDecimal(Long.valueOf(item.getTotalSubscribes())));
        } else {
            helper.setText(R.id.tv_suc, "");
        }
        BookImageView arr = helper.getView(R.id.iv_covering);
        GlideImageLoader.loadBookIcon(item.getCoverImg(), arr);
        // Hidden on every bind, so this list never shows the category name even though the layout
        // has a view for it.
        helper.setVisible(R.id.tv_type_name, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReportShareEventUtils.reportClickLibraryBookAction(mContext,((BookListEntity)getData().get(position)).getBookid(),((BookListEntity)getData().get(position)).getBookName(), String.valueOf(position), ((BookListEntity)getData().get(position)).getTypeName(), "librarySort");
        ReportShareEventUtils.reportLibrarySortListEnterBookDetail(mContext,mData.get(position).getBookid(),mData.get(position).getSubscribeType());
        Intent details = new Intent(mContext, DeskBookDetailsActivity.class);
        // The extras enterway, bookid and subscribeType are keyed by plain strings, so the detail
        // activity must read exactly these keys.
        details.putExtra("enterway", "librarySortListEnterBookDetail");
        details.putExtra("bookid", ((BookListEntity)getData().get(position)).getBookid());
        details.putExtra("subscribeType", ((BookListEntity)getData().get(position)).getSubscribeType());
        mContext.startActivity(details);
    }
}
