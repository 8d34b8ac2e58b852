/*
 * Fills one book search-result row from a SearchBookResponse entry: name, author, cover,
 * description, category and a bottom line built from vote and subscription totals. The constructor
 * looks up every view once, and setData rebinds all of them each time the adapter reuses the
 * holder.
 */
package com.dravitro.mochareader.ui.search.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class SearchBookViewHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {
    public ImageView img_book;
    public TextView t_book_name;
    public TextView t_writer;
    public TextView t_description;
    public TextView t_bottom;
    public TextView t_type;

    public SearchBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_book);
        img_book = (ImageView) $(R.id.img_book);
        t_book_name = (TextView) $(R.id.t_book_name);
        t_writer = (TextView) $(R.id.t_writer);
        t_description = (TextView) $(R.id.t_description);
        t_bottom = (TextView) $(R.id.t_bottom);
        t_type = (TextView) $(R.id.t_type);
    }

    @Override
    public void setData(SearchBookResponse.ListEntity entity) {
        // Each text field is set in both branches, to the value or to an empty string, so a reused
        // row never shows text left from an earlier book.
        if (!TextUtils.isEmpty(entity.bookName)) {
            t_book_name.setText(entity.bookName);
        } else {
            t_book_name.setText("");
        }
        GlideImageLoader.loadBookIcon(entity.coverImg, img_book);
        if (!TextUtils.isEmpty(entity.author)) {
            t_writer.setText(entity.author);
        } else {
            t_writer.setText("");
        }
        if (!TextUtils.isEmpty(entity.desc)) {
            // A non-empty description is passed through HtmlUtils.delSpaceTag before display; an
            // empty one skips that call.
            t_description.setText(HtmlUtils.delSpaceTag(entity.desc));
        } else {
            t_description.setText("");
        }
        if (!TextUtils.isEmpty(entity.typeName)) {
            t_type.setText(entity.typeName);
        } else {
            t_type.setText("");
        }
        // The vote and subscription totals are passed to String.format as arguments for the bottom
        // line.
        t_bottom.setText(String.format(
                "", entity.totalVotes, entity.totalSubscribes
        ));
    }
}
