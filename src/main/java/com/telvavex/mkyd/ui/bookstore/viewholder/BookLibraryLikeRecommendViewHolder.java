/*
 * Finds the views of a titled section row: type title, "more" link, subtitle, and a small and a
 * big RecyclerView. No binding method is defined here. The view fields are public so the code that
 * creates the holder can fill and configure them. The constructor also stores the library tag, its
 * display name and the visibility tracker.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

public class BookLibraryLikeRecommendViewHolder extends BaseViewHolder<BookLibraryLikeRecommendResponse.BookListEntity> {
    /**
     * Public view fields, read and set by the holder's owner.
     */
    public TextView t_type;
    public TextView t_more;
    public RecyclerView recycler_small;
    public RecyclerView recycler_big;
    public RelativeLayout rl_title_root;
    public TextView t_sub_title;
    private BaseRealVisibleUtil realVisibleUtil;
    private String tagTitle;
    private String tagKey;

    public BookLibraryLikeRecommendViewHolder(ViewGroup parent, String libraryTag, String libraryTagName,
                                              BaseRealVisibleUtil realVisibleUtil) {
        // The layout is inflated by the base class before the view lookups below.
        super(parent, R.layout.item_book_library_tag);
        this.tagKey = libraryTag;
        this.tagTitle = libraryTagName;
        this.realVisibleUtil = realVisibleUtil;
        t_type = $(R.id.t_type);
        t_more = $(R.id.t_more);
        recycler_small = $(R.id.recycler_small);
        recycler_big = $(R.id.recycler_big);
        rl_title_root = $(com.dravitro.imsdk.R.id.rl_title_root);
        t_sub_title = $(R.id.t_sub_title);
    }
}
