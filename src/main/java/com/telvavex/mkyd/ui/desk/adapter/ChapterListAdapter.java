/*
 * Lists chapters stored in the local BookCatalog table, showing each chapter's name, its file size
 * and a check image that follows the entry's checked state. Whether the check area is displayed
 * follows the entry's show-check flag.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.mokafree.mkxs.R;

public class ChapterListAdapter extends BaseQuickAdapter<BookCatalog, BaseViewHolder> {


    public ChapterListAdapter( ){

        super(R.layout.item_chapter_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCatalog item) {

        helper.setText(R.id.tvChapterName,item.getChapterName());
        // Dividing by 1.0 hands getFormatSize the size as a double.
        helper.setText(R.id.tv_downloaded_size, DataCleanManager.getFormatSize(item.getFileSize() / 1.0) );

        if (item.isCheck()) {
            helper.setImageResource(R.id.ivCheck, com.dravitro.imsdk.R.drawable.iv_check_pre);

        } else {
            helper.setImageResource(R.id.ivCheck, com.dravitro.imsdk.R.drawable.iv_check_nor);
        }
        if (item.isShowCheck()) {
            helper.setGone( R.id.llcheck ,true);
        }else {
            helper.setGone( R.id.llcheck,false);

        }
    }
}
