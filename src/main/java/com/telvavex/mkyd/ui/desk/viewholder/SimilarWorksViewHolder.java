/*
 * Binds one similar-book entry into a list row: it sets the cover, title, author and description,
 * then builds a type-and-word-count line and a popularity line. Counts above 10000 are divided
 * into units of 万 and shown with exactly one decimal.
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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class SimilarWorksViewHolder extends BaseViewHolder<QuerySimilarBooksResponse.ListEntity> {
    private ImageView cover;
    private TextView bookName,typeAndWords,focusNum,bookDesc,author;

    public SimilarWorksViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_similar_works);
        cover = $(R.id.iv_covering);
        bookName = $(R.id.tv_book_name);
        typeAndWords = $(R.id.tv_type_and_words);
        focusNum = $(R.id.tv_focus_num);
        bookDesc = $(R.id.tv_book_desc);
        author = $(R.id.tv_author);

    }

    @Override
    public void setData(QuerySimilarBooksResponse.ListEntity itemData) {
        author.setText(itemData.getAuthor());
        bookDesc.setText(itemData.getDesc());
        bookName.setText(itemData.getBookName());
        GlideImageLoader.loadBookIcon(itemData.getCoverImg(),cover);
        String typeWords = "";

        // The threshold is exclusive, so 10000 words prints as 10000字. 56789 words gives 5.6789,
        // which prints as 5.7万字.
        if (itemData.getTotalWords() > 10000){
            // Using a float divisor keeps the fractional part of the quotient.
            float _wan = itemData.getTotalWords() / (float)10000;
            // The pattern #0.0 forces a single decimal digit, so 10001 words reads 1.0万字.
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            typeWords = decimalFormat.format(_wan)+"万字";
        }else{
            typeWords = String.valueOf(itemData.getTotalWords())+"字";
        }
        // An empty or null type name leaves only the word count, with no leading separator.
        if (TextUtils.isEmpty(itemData.getTypeName())){
            typeAndWords.setText(typeWords);
        }else {
            typeAndWords.setText(itemData.getTypeName() + " | " + typeWords);
        }

        String subscribes = "";
        // Uses the same 10000 cut-off, so 150000 subscribers shows as 15.0万.
        if (itemData.getTotalSubscribes()> 10000){
            float _wan = itemData.getTotalSubscribes() / (float)10000;
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            subscribes = decimalFormat.format(_wan)+"万";
        }else{
            subscribes = String.valueOf(itemData.getTotalSubscribes());
        }
        // The " | " prefix is always added, even when subscribes is a small plain number like 0.
        focusNum.setText(" | "+subscribes+"人气");


    }
}
