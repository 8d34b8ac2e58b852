/*
 * Binds one work in an author's list of works, using the same item_other_user_desk layout and view
 * ids as the desk list. It sets the cover, the book name, the author and a type line that joins
 * typeName with a completion label. Every text view is written on each bind so that recycled rows
 * do not show stale data.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

/**
 * @desc 其他用户个人主页 作品列表holder
 */
public class OtherUserProductionViewHolder extends BaseViewHolder<AuthorWorksListResponse.AuthorWorksListEntity> {
    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView typeView;

    /**
     * 构造函数
     */
    public OtherUserProductionViewHolder(ViewGroup parent) {
        // This holder shares the desk item layout, so any change to those view ids affects both
        // lists.
        super(parent, R.layout.item_other_user_desk);
        coverImage=$(R.id.img_book);
        titleView=$(R.id.t_title);
        authorView=$(R.id.t_author);
        typeView=$(R.id.t_type);
    }
    @Override
    public void setData(AuthorWorksListResponse.AuthorWorksListEntity data) {
        GlideImageLoader.loadBookIcon(data.coverimg,coverImage);
        // Empty fields clear the view, so recycled rows do not keep old text.
        if(!TextUtils.isEmpty(data.bookName)){
            titleView.setText(data.bookName);
        }else{
            titleView.setText("");
        }
        if(!TextUtils.isEmpty(data.author)){
            authorView.setText(data.author);
        }else{
            authorView.setText("");
        }
        String status="";
        // Only "1" and "2" give a status label; a null createStatus counts as an unknown status.
        switch (data.createStatus == null ? "" : data.createStatus){
            case "1"://完结
                status="已完结";
                break;
            case "2"://连载
                status="连载中";
                break;
        }
        // e.g. typeName "Romance" with createStatus "2" gives "Romance·连载中"; an empty typeName
        // clears the line even when a status label exists.
        if(!TextUtils.isEmpty(data.typeName)){
            if(!TextUtils.isEmpty(status)){
                typeView.setText(data.typeName+"·"+status);
            }else{
                typeView.setText(data.typeName);
            }

        }else{
            typeView.setText("");
        }
    }
}
