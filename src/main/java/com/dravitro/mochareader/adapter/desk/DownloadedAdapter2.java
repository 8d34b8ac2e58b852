/*
 * Renders Book items in a fixed layout through BaseQuickAdapter. Each row shows the cover, the
 * name, a downloaded-chapter count with part of the text colored, and a check icon. The check
 * icon's image follows isCheck, its visibility follows isShowCheck, and taps on it are registered
 * as child clicks with the adapter.
 */
package com.dravitro.mochareader.adapter.desk;

import android.graphics.Color;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class DownloadedAdapter2 extends BaseQuickAdapter<Book, BaseViewHolder> {

    public DownloadedAdapter2() {
        super(R.layout.item_adapter_downloaded);
    }


    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        //显示封面
        GlideImageLoader.loadBookIcon(item.getBookCover(), (ImageView)helper.getView(R.id.iv_book));
        //显示书名
        helper.setText(R.id.tvBookName, item.getBookName());
       
        //显示下载进度
        String content = String.format(mContext.getString(R.string.tv_downloaded_number2), item.getNumberChapterDownloaded());
        // The colored span runs from offset 3 to length minus 1, so it assumes the formatted text
        // has at least four characters.
        helper.setText(R.id.tv_downloaded_chapter,StringUtils.getColorSpanString(content, 3, content.length() - 1,Color.parseColor("#DC5757")));


        // Registers the check icon's id so that a tap on it goes to the adapter's child-click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.ivCheck);
        if (item.isCheck()){
            helper.setImageResource(R.id.ivCheck,R.drawable.iv_check_pre);
        }else {
            helper.setImageResource(R.id.ivCheck,R.drawable.iv_check_nor);
        }
        // The isShowCheck flag is passed straight through as setGone's second argument, so the
        // icon's visibility is decided by that flag on every bind.
        if(item.isShowCheck()){
            helper.setGone(R.id.ivCheck,true);
        }else {
            helper.setGone(R.id.ivCheck,false);
        }

    }
}
