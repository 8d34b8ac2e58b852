/*
 * Shows one child tag as an icon above its title, sizing each item so five fit across the screen
 * after 120dp of horizontal room is set aside.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;

public class BookLibraryChildTypeViewHolder extends BaseViewHolder<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> {

    LinearLayout rootLayout;
    ImageView icon;
    TextView title;

    public BookLibraryChildTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_book_library_child_type);
        rootLayout = $(R.id.ll_root);
        icon = $(R.id.img_icon);
        title = $(R.id.t_title);
    }

    @Override
    public void setData(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity childTagListEntity) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // The width is recomputed on every bind from the current screen width. For example, a
        // 1080px screen at density 3 gives (1080 - 360) / 5 = 144px, and integer division drops
        // any remainder.
        int itemWidth = (screenWidth - SizeUtils.dp2px(120)) / 5;
        // The height wraps content and a 10dp bottom margin spaces the rows. These are
        // RelativeLayout params, which expects the root's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,SizeUtils.dp2px(10));
        rootLayout.setLayoutParams(layoutParams);

        GlideImageLoader.display(childTagListEntity.childIcon, icon);
        title.setText(childTagListEntity.childtag);
    }
}
