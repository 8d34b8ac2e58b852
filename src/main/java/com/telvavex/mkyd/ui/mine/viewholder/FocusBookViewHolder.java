/*
 * Binds one followed book into a row with cover, title and author, and reports a tap on the state
 * area to FocusBookClickListener as an unfollow request carrying the adapter position.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

/**
 * 关注的书
 */
public class FocusBookViewHolder extends BaseViewHolder<FocusBookResponse.FocusListEntity> {
    ImageView coverView;
    TextView bookNameView;
    TextView authorView;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    FocusBookClickListener clickListener;

    public FocusBookViewHolder(ViewGroup parent, FocusBookClickListener clickListener) {
        super(parent, R.layout.item_my_focus_book);
        this.clickListener = clickListener;
        // The cover id comes from the com.dravitro.imsdk R class, not the app's own R.
        coverView = (ImageView) $(com.dravitro.imsdk.R.id.img_icon);
        bookNameView = (TextView) $(R.id.t_book_name);
        authorView = (TextView) $(R.id.t_writer);
        stateLayout = (LinearLayout) $(R.id.ll_state);
        stateText = (TextView) $(R.id.t_state);
        stateIcon = (ImageView) $(R.id.img_state);
    }

    @Override
    public void setData(final FocusBookResponse.FocusListEntity focusListEntity) {

        // An empty coverImg skips the load, so the cover a recycled view last showed stays.
        // bookName behaves the same way, while an empty author is cleared.
        if (!TextUtils.isEmpty(focusListEntity.coverImg)) {
            GlideImageLoader.loadBookIcon(focusListEntity.coverImg, coverView);
        }
        if (!TextUtils.isEmpty(focusListEntity.bookName)) {
            bookNameView.setText(focusListEntity.bookName);
        }
        if (!TextUtils.isEmpty(focusListEntity.author)) {
            authorView.setText(focusListEntity.author);
        } else {
            authorView.setText("");
        }

        // Set on every bind and uses clickListener without a null check, so a holder built with
        // null must not have its state area tapped. No fast-click filter applies here.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.cancelFocusClick(getAdapterPosition());
            }
        });
    }

    /**
     * Single callback; the position comes from getAdapterPosition at tap time.
     */
    public interface FocusBookClickListener {
        void cancelFocusClick(int position);
    }
}
