/*
 * Binds guess-you-like recommendations below a header row inside a container adapter. The header
 * view type hides its root view, and every other row shows a book and registers it for exposure
 * tracking when a tracker is present. A tap sends a click report with the same blGuessLikeList_
 * prefix, then opens DeskBookDetailsActivity for that book. realVisibleUtil may be null, in which
 * case only exposure registration is skipped.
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
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

/**
 *@Description 猜你喜欢
 */
public class BookLibraryGuessLikeAdapter extends BaseContainerRecyclerAdapter<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private String pageId;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryGuessLikeAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String pageId) {
        super(context);
        this.pageId = pageId;
        this.realVisibleUtil = realVisibleUtil;
        setHeadType(R.layout.layout_book_library_like_recommend_header);
        setItemType(R.layout.item_book_library_tag_big_book);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookLibraryLikeRecommendResponse.BookListEntity.ListEntity item) {
        // 273 is matched as the header's view type; every other type is bound as a book row.
        switch (helper.getItemViewType()) {
            // header view type
            case 273:
                // setGone with false hides rl_root, so the header row shows none of that content.
                helper.setGone(R.id.rl_root, false);
                break;
            // The exposure tag subtracts one from the adapter position to skip the header. The
            // first book, at adapter position 1, is tagged with index 0, giving for example
            // blGuessLikeList_p1,b_42-0-1.
            default:
                //曝光
                helper.itemView.setTag("blGuessLikeList_" + this.pageId + ",b_" + item.bookid + "-" + (helper.getAdapterPosition() - 1) + "-" +item.subscribeType);
                if (realVisibleUtil != null) {
                    realVisibleUtil.registerView(helper.itemView);
                }
                // Each text field is set only when it is non-empty, so an empty value leaves
                // whatever a recycled row showed last.
                if (!TextUtils.isEmpty(item.bookName)) {
                    helper.setText(R.id.t_book_name, item.bookName);
                }
                BookImageView bookImageView = helper.getView(R.id.img_book);
                GlideImageLoader.loadBookIcon(item.coverImg, bookImageView);
                if (!TextUtils.isEmpty(item.author)) {
                    helper.setText(R.id.t_book_author, item.author);
                }
                if (!TextUtils.isEmpty(item.desc)) {
                    helper.setText(R.id.t_book_desc, HtmlUtils.delSpaceTag(item.desc));
                }
                if (!TextUtils.isEmpty(item.typeName)) {
                    // The bottom line is the typeName, a bar, then the formatted word count, or
                    // the word count alone when there is no type name.
                    helper.setText(R.id.t_bottom, String.format("%s | %s", item.typeName, Utils.formatNum(item.totalWords)));
                } else {
                    helper.setText(R.id.t_bottom, String.format("%s", Utils.formatNum(item.totalWords)));
                }
                helper.setVisible(R.id.t_match, true);
                // matchPer is concatenated directly, so a value of 87 shows as 87%匹配度.
                helper.setText(R.id.t_match, item.matchPer + "%匹配度");
                break;
        }
    }

    /**
     * The report reuses the exposure prefix and the b_<bookid> form. The details screen gets the
     * book id and subscribe type, with false and an empty string as the remaining arguments.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //以下是曝光点击上报
        ReportShareEventUtils.reportcclick(getContext(),"blGuessLikeList_" + this.pageId, String.valueOf(position),"b_"+ getData().get(position).bookid,getData().get(position).subscribeType,null);

        DeskBookDetailsActivity.startActivity(getContext(), getData().get(position).bookid, false, getData().get(position).subscribeType, "");
    }
}
