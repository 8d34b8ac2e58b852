/*
 * Presents books to choose from, with layout position 0 always rendered as a fixed 不读书 row
 * whatever its item holds. mSelectOneItem picks which row carries the select mark: true marks the
 * no-book row, and false marks the book at position 1. Taps on each row's ll_root go through the
 * base adapter's child click handling.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * 选择书籍页面
 */

public class VoiceReleaseSelectBookAdapter
    extends BaseQuickAdapter<BookSubscribeListResponse.ListEntity, BaseViewHolder> {


  private boolean mSelectOneItem = true;//true:选择(不读书)，false:选择第一条数据

  public VoiceReleaseSelectBookAdapter() {
    super(R.layout.item_voice_release_select_book);
  }

  @Override public int getItemCount() {
    return super.getItemCount();
  }

  @Override protected void convert(BaseViewHolder helper, BookSubscribeListResponse.ListEntity item) {
    BookImageView ivBookCover = helper.getView(R.id.iv_book_cover);
    TextView tvBookName = helper.getView(R.id.tv_book_name);

    if (helper.getLayoutPosition() == 0) {//不读书
      ivBookCover.setImageResource(com.dravitro.imsdk.R.color.color_background);
      tvBookName.setText("不读书");
      tvBookName.setTextColor(mContext.getResources().getColor(R.color.color_text3));
      helper.setGone(R.id.iv_icon_no_img, true);
      updateSelectIcon(helper, mSelectOneItem);
    } else {
      // An empty cover URL or book name skips the update for that view.
      if (!TextUtils.isEmpty(item.getCoverimg())) {
        GlideImageLoader.loadBookIcon(item.getCoverimg(), ivBookCover);
      }
      if (!TextUtils.isEmpty(item.getBookname())) {
        tvBookName.setText(item.getBookname());
      }
      tvBookName.setTextColor(mContext.getResources().getColor(R.color.color_text2));
      helper.setGone(R.id.iv_icon_no_img, false);
      // Example: with mSelectOneItem false only position 1 is marked, and with it true no book row
      // is marked.
      boolean isSelected = !mSelectOneItem && helper.getLayoutPosition() == 1;
      updateSelectIcon(helper, isSelected);
    }
    helper.addOnClickListener(com.dravitro.imsdk.R.id.ll_root);
  }

  /**
   * Does not refresh the list, so callers must notify the adapter for the marks to move.
   */
  public void setSelectOneItem(boolean selectOneItem) {
    mSelectOneItem = selectOneItem;
  }

  /**
   * Passes the selection flag straight to setGone for the select icon.
   */
  private void updateSelectIcon(BaseViewHolder helper, boolean isSelected) {
    helper.setGone(R.id.iv_icon_select, isSelected);
  }
}
