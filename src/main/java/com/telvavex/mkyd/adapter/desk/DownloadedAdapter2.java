/*
 * Renders each downloaded Book into the item_adapter_downloaded layout through
 * BaseQuickAdapter.convert, showing the cover, name, a highlighted downloaded-chapter count and
 * the formatted download size. The Book's isCheck and isShowCheck flags switch each row between a
 * selection mode and a normal mode.
 */
package com.telvavex.mkyd.adapter.desk;

import android.graphics.Color;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class DownloadedAdapter2 extends BaseQuickAdapter<Book,BaseViewHolder> {

    public DownloadedAdapter2() {
        super(R.layout.item_adapter_downloaded);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book book) {
        GlideImageLoader.loadBookIcon(book.getBookCover(), (ImageView) helper.getView(R.id.iv_book));
        helper.setText(R.id.tvBookName,book.getBookName());
        String s =  String.format(mContext.getString(R.string.tv_downloaded_number2),book.getNumberChapterDownloaded());
        // Colours the part of s between index 3 and s.length()-1; for a 10-character s these
        // bounds are 3 and 9.
        helper.setText(R.id.tv_downloaded_chapter,
                StringUtils.getColorSpanString(s,3,
                        s.length()-1, Color.parseColor("#FC980C")));
        // Multiplying by 1.0 passes the size to getFormatSize as a double.
        helper.setText(R.id.tv_downloaded_size, DataCleanManager.getFormatSize(book.getDownLoadSize()*1.0));

        helper.addOnClickListener(R.id.llLookChapter);

        // Both branches set the icon because holders are reused across books.
        if (book.isCheck()){
            helper.setImageResource(R.id.ivCheck, R.drawable.iv_check_pre);
        }else {
            helper.setImageResource(R.id.ivCheck, R.drawable.iv_check_nor);
        }

        // In each branch ivCheck gets the opposite flag from lineRight and llLookChapter, so the
        // check icon and the chapter link with its divider switch in opposite directions.
        if (book.isShowCheck()){
            helper.setGone(R.id.ivCheck, true);
            helper.setGone(R.id.lineRight, false);
            helper.setGone(R.id.llLookChapter, false);
        }else {
            helper.setGone(R.id.ivCheck, false);
            helper.setGone(R.id.lineRight, true);
            helper.setGone(R.id.llLookChapter, true);
        }
    }
}
