/*
 * Binds one purchase record into a list row, building the title from the book name and the
 * chapterids field, then filling in a relative time and the coin amount.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

public class BuyRecordViewHolder extends BaseViewHolder<BuyRecordResponse.QueryBuyBookList>{

    public TextView t_title;
    public TextView t_time;
    public TextView t_money;

    public BuyRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_buy_record);
        t_title =  $(R.id.t_title);
        t_time =  $(R.id.t_time);
        t_money = $(R.id.t_money);
    }

    @Override
    public void setData(BuyRecordResponse.QueryBuyBookList book) {
        // With empty chapterids the title is not set, so a reused row keeps its previous title.
        if (!TextUtils.isEmpty(book.chapterids)){
            // The value "0" is shown as a purchase of the whole book.
            if (book.chapterids.equals("0")){
                t_title.setText("购买《"+book.bookName+"》");
            }else {
                // More than one comma-separated id counts as a batch purchase: "3,4" splits into 2
                // parts, while "5" gives the single-chapter title 第5章.
                if (book.chapterids.split(",").length>1){
                    t_title.setText("购买《"+book.bookName+"》批量购买");
                }else {
                    t_title.setText("购买《"+book.bookName+"》第"+book.chapterids+"章");
                }
            }
        }
        // The order time is shown relative to now and the coins are shown with the 书豆 unit.
        t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(book.orderTime));
        t_money.setText(book.coins + "书豆");
    }
}
