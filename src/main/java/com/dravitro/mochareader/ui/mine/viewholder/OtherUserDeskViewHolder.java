/*
 * Binds one book on another user's desk: a cover loaded through GlideImageLoader, the book name,
 * the author, and a type line. The type line joins typeName with a label derived from
 * createStatus. Each text view is set on every bind, empty or not, so recycled rows show only the
 * current book.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * @desc 其他用户个人主页书桌holder
 */
public class OtherUserDeskViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {
    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView typeView;

    /**
     * 构造函数
     */
    public OtherUserDeskViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_other_user_desk);
        coverImage=$(R.id.img_book);
        titleView=$(R.id.t_title);
        authorView=$(R.id.t_author);
        typeView=$(R.id.t_type);
    }
    @Override
    public void setData(BookSubscribeListResponse.ListEntity data) {
        // The cover load starts on every bind, including rebinds of a recycled row.
        GlideImageLoader.loadBookIcon(data.getCoverimg(),coverImage);
        // Empty name or author clears the view, so recycled rows do not keep old text.
        if(!TextUtils.isEmpty(data.getBookname())){
            titleView.setText(data.getBookname());
        }else{
            titleView.setText("");
        }
        if(!TextUtils.isEmpty(data.getAuthor())){
            authorView.setText(data.getAuthor());
        }else{
            authorView.setText("");
        }
        // status stays empty unless createStatus is "1" or "2"; a null createStatus throws
        // NullPointerException here because the switch is on the raw string.
        String status="";
        switch (data.getCreateStatus()){
            case "1"://完结
                status="已完结";
                break;
            case "2"://连载
                status="连载中";
                break;
        }
        // Gives e.g. "Fantasy·已完结"; with no typeName the type view is cleared.
        if(!TextUtils.isEmpty(data.getTypeName())){
            // Without a status label, the type name is shown alone, e.g. createStatus "3" with
            // typeName "Fantasy" gives just "Fantasy".
            if(!TextUtils.isEmpty(status)){
                typeView.setText(data.getTypeName()+"·"+status);
            }else{
                typeView.setText(data.getTypeName());
            }

        }else{
            typeView.setText("");
        }
    }
}
