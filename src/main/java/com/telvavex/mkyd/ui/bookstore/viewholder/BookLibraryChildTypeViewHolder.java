/*
 * Binds one child tag into an icon-and-title cell whose width gives five cells per row. The item
 * view is tagged with the prefix passed in plus the child tag.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;

public class BookLibraryChildTypeViewHolder extends BaseViewHolder<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> {
    LinearLayout layoutRoot;
    ImageView iconView;
    TextView titleView;
    private String tagPrefix;

    public BookLibraryChildTypeViewHolder(ViewGroup parent, String tagPrefix) {
        super(parent, com.mokafree.mkxs.R.layout.item_book_library_child_type);
        layoutRoot = $(R.id.ll_root);
        iconView = $(R.id.img_icon);
        titleView = $(R.id.t_title);
        this.tagPrefix = tagPrefix;
    }

    @Override
    public void setData(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity childtagEntity) {
        // Example: prefix "tag_" and childtag "City" give the tag "tag_City".
        itemView.setTag(tagPrefix + childtagEntity.childtag);
        // Screen width less 120 dp, split five ways. On a 1080 px screen at density 3, 120 dp is
        // 360 px, so each cell is (1080 - 360) / 5 = 144 px wide.
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120)) / 5;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // New RelativeLayout params replace the root's params on every bind, with a 10 dp bottom
        // margin between rows.
        lp.setMargins(0, 0, 0, SizeUtils.dp2px(10));

        layoutRoot.setLayoutParams(lp);
        GlideImageLoader.display(childtagEntity.childIcon, iconView);
        titleView.setText(childtagEntity.childtag);
    }
}
