/*
 * Binds a followed book to an item_my_focus_book row, showing its cover, title and author. A tap
 * on the state area reports the row's adapter position through cancelFocusClick on the
 * FocusBookClickListener given to the constructor.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

/**
 * describe:  关注的书viewholder
 *
 */

public class FocusBookViewHolder extends BaseViewHolder<FocusBookResponse.FocusListEntity> {
    ImageView coverImage;
    TextView bookNameText;
    TextView authorText;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    FocusBookClickListener clickListener;
    public FocusBookViewHolder(ViewGroup parent, FocusBookClickListener clickListener) {
        super(parent, R.layout.item_my_focus_book);
        this.clickListener = clickListener;
        coverImage = $(R.id.img_icon);
        bookNameText = $(R.id.t_book_name);
        authorText = $(R.id.t_writer);
        stateLayout = $(R.id.ll_state);
        stateText = $(R.id.t_state);
        stateIcon = $(R.id.img_state);
    }

    @Override
    public void setData(FocusBookResponse.FocusListEntity data) {
        // The cover and title are set only when non-empty. The author is cleared when empty, so a
        // recycled row never shows an earlier author.
        if (!TextUtils.isEmpty(data.coverImg))
            GlideImageLoader.loadBookIcon(data.coverImg, coverImage);
        if (!TextUtils.isEmpty(data.bookName))
            bookNameText.setText(data.bookName);
        if (!TextUtils.isEmpty(data.author))
            authorText.setText(data.author);
        else authorText.setText("");
        // Rebound on each bind. The listener is called without a null check, so the constructor
        // needs a non-null FocusBookClickListener.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.cancelFocusClick(getAdapterPosition());
            }
        });
    }

    public interface FocusBookClickListener{
        void cancelFocusClick(int position);
    }
}
