/*
 * Lists the books of a second-level category page. Each bound row is tagged and registered with
 * the shared BaseRealVisibleUtil for exposure tracking, and a tap reports a click and then opens
 * DeskBookDetailsActivity. The exposure tag and the click report both build their prefix from the
 * pageId given at construction.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookClassifyListAdapter extends BaseQuickAdapter<BookListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private String pageId;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookClassifyListAdapter(BaseRealVisibleUtil realVisibleUtil, String pageId) {
        super(R.layout.item_common_book_list);
        setOnItemClickListener(this);
        this.pageId = pageId;
        this.realVisibleUtil = realVisibleUtil;
    }

    /**
     * The row tag reads blClasSecPage_<pageId>,b_<bookid>-<position>-<subscribeType>. With pageId
     * p1, book 42 at position 3 and subscribe type 1, it is blClasSecPage_p1,b_42-3-1. The tag is
     * set before registerView and is overwritten on every rebind, so a recycled row carries its
     * current book.
     */
    protected void convert(BaseViewHolder helper, BookListEntity item) {
       //埋点    二级分类页图书列表
        helper.itemView.setTag("blClasSecPage_"+this.pageId+",b_"+item.getBookid()+"-"+helper.getAdapterPosition() +"-"+item.getSubscribeType());
        //注册曝光
        realVisibleUtil.registerView(helper.itemView);
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_book_desc, item.getDesc());
        helper.setText(R.id.tv_author, item.getAuthor());
        // An empty count clears what a recycled row last bound in tv_suc. A non-numeric
        // value makes Long.valueOf throw.
        if (!TextUtils.isEmpty(item.getTotalSubscribes())) {
            helper.setText(R.id.tv_suc, TextUtil.formatSubscriptionTwoDecimal(Long.valueOf(item.getTotalSubscribes())));
        } else {
            helper.setText(R.id.tv_suc, "");
        }
        BookImageView bookImageView = helper.getView(R.id.iv_covering);
        GlideImageLoader.loadBookIcon(item.getCoverImg(), bookImageView);
        // The type label in the shared item_common_book_list layout is hidden on every bind for
        // this list.
        helper.setVisible(R.id.tv_type_name,false);
    }

    /**
     * The click report reuses the tag's prefix, the position and the b_<bookid> form. The details
     * screen receives the book id, the subscribe type and a fixed enterway of
     * librarySortListEnterBookDetail.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReportShareEventUtils.reportcclick(mContext,"blClasSecPage_"+this.pageId,String.valueOf(position),"b_"+getData().get(position).getBookid(),
                getData().get(position).getSubscribeType(),null);
        Intent intent = new Intent(mContext, DeskBookDetailsActivity.class);
        intent.putExtra("enterway","librarySortListEnterBookDetail");
        intent.putExtra("bookid", getData().get(position).getBookid());
        intent.putExtra("subscribeType", getData().get(position).getSubscribeType());
        mContext.startActivity(intent);
    }
}
