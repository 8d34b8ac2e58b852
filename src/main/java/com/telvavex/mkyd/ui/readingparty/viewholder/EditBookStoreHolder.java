/*
 * Binds a book to an editable list row with its name, its cover and a check image whose visibility
 * and icon come from the entity. Taps on the check image go to an ItemClickListener along with the
 * data position and the bound entity.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStoreHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    TextView bookNameText;
    ImageView bookImage;
    ImageView checkImage;
    private ItemClickListener itemClickListener;
    public EditBookStoreHolder(ViewGroup parent, ItemClickListener itemClickListener) {
        super(parent, R.layout.item_edit_book_store);
        bookNameText=$(R.id.tv_book_name);
        bookImage=$(com.dravitro.imsdk.R.id.iv_book_image);
        checkImage=$(R.id.iv_check);
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void setData(final QueryLikeBooksResponse.ListEntity listEntity) {
        bookNameText.setText(listEntity.getBookName());
        GlideImageLoader.display(listEntity.getCoverImg(),bookImage);
        // Visibility follows isShowCheck and the icon follows isCheck, separately, so the checked
        // or unchecked icon is set even while the image is hidden.
        if (listEntity.isShowCheck()){
            checkImage.setVisibility(View.VISIBLE);
        }else{
            checkImage.setVisibility(View.GONE);
        }
        if (listEntity.isCheck()){
            checkImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main);
        }else {
            checkImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_uncheck_main);
        }
        // A new handler is set on each bind. getDataPosition is read at tap time, and the entity
        // passed is the one captured by this bind.
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    itemClickListener.onClickDelete(getDataPosition(),listEntity);
                }
            }
        });
    }

    /**
     * Receives taps on the check image with the data position and that row's entity.
     */
    public interface ItemClickListener{
        void onClickDelete(int position, QueryLikeBooksResponse.ListEntity listEntity);
    }
}
