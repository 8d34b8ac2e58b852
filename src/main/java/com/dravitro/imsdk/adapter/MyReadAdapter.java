package com.dravitro.imsdk.adapter;

import android.view.ViewGroup;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

/**
 * "一起读" row of the chat input: the club's reading-together books to send as book cards. The
 * null item the callers put first is the entry to editing the club's book store.
 */
public class MyReadAdapter extends BaseQuickAdapter<ReadingTogetherResponse.ReadingListBean, BaseViewHolder> {
    private boolean night;

    public MyReadAdapter() {
        // The card is built in code (BookCardViews), so no layout is given.
        super(0);
    }

    public void changeTheme(boolean night) {
        this.night = night;
        // Every row is rebound so cards pick up the new text color.
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(BookCardViews.create(parent.getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingTogetherResponse.ReadingListBean item) {
        // A null item and an item without book info both show the edit entry.
        ReadingTogetherResponse.ReadingListBean.BookInfoBean book = item == null ? null : item.getBookInfo();
        if (book == null) {
            BookCardViews.bindAction(helper, R.drawable.icon_add_favorites, "编辑书库", night);
        } else {
            // The cover URL is the two strings joined as they are, with no separator added.
            BookCardViews.bindBook(helper, book.getDownloadurl() + book.getCoverimg(), book.getBookname(), night);
        }
    }
}
