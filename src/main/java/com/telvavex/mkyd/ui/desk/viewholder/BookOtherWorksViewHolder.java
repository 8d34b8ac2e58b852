/*
 * Binds one of an author's other works into a list row: it sets the cover, title, author and
 * description, then formats the word count and popularity. Counts above 10000 are shown in units
 * of 万 with one decimal; smaller counts appear as plain integers.
 */
package com.telvavex.mkyd.ui.desk.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import java.text.DecimalFormat;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

public class BookOtherWorksViewHolder extends BaseViewHolder<QueryBookDetailResponse.AuthorWorksEntity> {
    private ImageView cover;
    private TextView bookName,typeAndWords,focusNum,bookDesc,author;

    public BookOtherWorksViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_similar_works);
        cover = $(R.id.iv_covering);
        bookName = $(R.id.tv_book_name);
        typeAndWords = $(R.id.tv_type_and_words);
        focusNum = $(R.id.tv_focus_num);
        bookDesc = $(R.id.tv_book_desc);
        author = $(R.id.tv_author);

    }

    @Override
    public void setData(QueryBookDetailResponse.AuthorWorksEntity itemData) {
        author.setText(itemData.getAuthor());
        bookDesc.setText(itemData.getDesc());
        bookName.setText(itemData.getBookName());
        GlideImageLoader.loadBookIcon(itemData.getCoverImg(),cover);
        String typeWords = "";

        // The test is strictly greater than, so exactly 10000 words shows as 10000字. For example,
        // 123456 words gives 12.3456, which is formatted as 12.3万字.
        if (itemData.getTotalWords() > 10000){
            // Dividing by a float keeps the quotient fractional.
            float _wan = itemData.getTotalWords() / (float)10000;
            // The pattern #0.0 always prints one decimal and at least one integer digit, so 10001
            // words shows as 1.0万字.
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            typeWords = decimalFormat.format(_wan)+"万字";
        }else{
            typeWords = String.valueOf(itemData.getTotalWords())+"字";
        }
        // With no type name the separator is dropped, so the text never starts with " | ".
        if (TextUtils.isEmpty(itemData.getTypeName())){
            typeAndWords.setText(typeWords);
        }else {
            typeAndWords.setText(itemData.getTypeName() + " | " + typeWords);
        }

        String subscribes = "";
        // Uses the same threshold as the word count, so 25000 subscribers becomes 2.5万.
        if (itemData.getTotalSubscribes()> 10000){
            float _wan = itemData.getTotalSubscribes() / (float)10000;
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            subscribes = decimalFormat.format(_wan)+"万";
        }else{
            subscribes = String.valueOf(itemData.getTotalSubscribes());
        }
        // The " | " prefix is added in every case, including when the count is zero.
        focusNum.setText(" | "+subscribes+"人气");
    }
}
