/*
 * Binds one book row in a bookstore list such as newest, finished, recommended or free books. When
 * listType is non-empty, it is turned into a tracking prefix, stored with the book id, data
 * position and subscribe type as the row's tag, and the row is registered with the visibility util
 * if one was given. The book's text, cover, subscription count, word count and category label are
 * then filled in.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookstoreNewestHolder extends BaseViewHolder<BookListEntity> {

    private TextView authorText;
    private TextView bookNameText;
    private BookImageView coverImage;
    private TextView voteText;
    private TextView descText;
    private TextView typeText;
    private TextView subscribeText;
    private String listType;
    private BaseRealVisibleUtil realVisibleUtil;

    /**
     * realVisibleUtil may be null, and setData checks it before registering the row.
     */
    public BookstoreNewestHolder(ViewGroup parent, String listType, BaseRealVisibleUtil realVisibleUtil) {
        super(parent, R.layout.item_common_book_list);
        this.listType = listType;
        this.realVisibleUtil = realVisibleUtil;
        authorText = $(R.id.tv_author);
        bookNameText = $(R.id.tv_book_name);
        coverImage = $(R.id.iv_covering);
        voteText = $(R.id.tv_vote);
        descText = $(R.id.tv_book_desc);
        typeText = $(R.id.tv_type_name);
        subscribeText = $(R.id.tv_suc);
    }


    @Override
    public void setData(BookListEntity dataEntity) {
        // Example: listType "new", bookid 7 at data position 3 with subscribe type 0 gives
        // "blNew,b_7-3-0". An unmatched listType leaves the prefix empty, so the tag starts with
        // ",b_". An empty listType sets no tag and registers nothing.
        if (!TextUtils.isEmpty(listType)) {
            String typeAction = "";
            switch (listType) {
                case "end":
                    typeAction = "blEnd";
                    break;
                case "new":
                    typeAction = "blNew";
                    break;
                case "commend":
                    typeAction = "blRec";
                    break;
                case "boy-book":
                    typeAction = "blBoyEnd";
                    break;
                case "girl-book":
                    typeAction = "blGirlEnd";
                    break;
                case "pub-book":
                    typeAction = "blPubEnd";
                    break;
                case "origin_end": //原创完结
                    typeAction = "blOriginEnd";
                    break;
                case "origin_free": //原创免费
                    typeAction = "blOriginFree";
                    break;
                case "free_end"://限免完结
                    typeAction = "blFreeEnd";
                    break;
                case "free_list"://限时免费
                    typeAction = "blFreeList";
                    break;
                case "special_list":
                    typeAction = "blSpecialDetail";
                default:
                    break;
            }
            itemView.setTag(typeAction + ",b_" + dataEntity.getBookid()+"-"+getDataPosition()+"-"+dataEntity.getSubscribeType());
            if (null != realVisibleUtil)
                realVisibleUtil.registerView(itemView);
        }
        descText.setText(dataEntity.getDesc());
        authorText.setText(dataEntity.getAuthor());
        bookNameText.setText(dataEntity.getBookName());
        GlideImageLoader.loadBookIcon(dataEntity.getCoverImg(), coverImage);
        //订阅
        if (!TextUtils.isEmpty(dataEntity.getTotalSubscribes())) {
            long ratingDouble = 0;
            ratingDouble = Long.valueOf(dataEntity.getTotalSubscribes());
            subscribeText.setText(TextUtil.formatSubscriptionTwoDecimal(ratingDouble));
        }
        //字数
        voteText.setText(" | " + TextUtil.formatWordsTwoDecimal(dataEntity.getTotalWords()));
        //标签
        if (TextUtils.isEmpty(dataEntity.getTypeName())) {
            typeText.setVisibility(View.GONE);
        } else {
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(dataEntity.getTypeName());
        }
    }

}
