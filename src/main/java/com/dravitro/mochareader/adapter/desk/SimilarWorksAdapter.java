/*
 * Lists similar books, showing each entry's author, description, name, cover image, type with word
 * count, and subscriber count. Word and subscriber counts above 10000 are shortened to 万 units
 * with one decimal. Smaller counts are shown in full.
 */
package com.dravitro.mochareader.adapter.desk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.base.SuperAdapter;
import com.dravitro.mochareader.adapter.base.SuperViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class SimilarWorksAdapter extends SuperAdapter {
    private Context context;
    private List<QuerySimilarBooksResponse.ListEntity> works;
    private final LayoutInflater inflater;

    public SimilarWorksAdapter(Context context, List<QuerySimilarBooksResponse.ListEntity> works) {
        this.context = context;
        this.works = works;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_similar_works, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return works == null ? 0 : works.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position){
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder)holder;
        QuerySimilarBooksResponse.ListEntity listEntity = works.get(position);
        //显示作者
        viewHolder.authorText.setText(listEntity.getAuthor());
        //显示内容简介
        viewHolder.descText.setText(listEntity.getDesc());
        //显示书名
        viewHolder.bookNameText.setText(listEntity.getBookName());
        //显示封面
        String coverIconUrl = listEntity.getCoverImg();
        // Glide loads the cover URL asynchronously into the image view, with the request tied to
        // the adapter's context.
        Glide.with(context).load(coverIconUrl).into(viewHolder.coverImage);
        //显示类型及字数
        String totalWordsStr;
        // The test is strictly greater than, so exactly 10000 stays "10000字". 123456 becomes
        // 12.3456, which is formatted as "12.3万字", and 15000 becomes "1.5万字".
        if (listEntity.getTotalWords() > 10000) {
            // Dividing by the float 10000f keeps the fraction; integer division would turn 15000
            // into 1.
            float words = listEntity.getTotalWords() / 10000f;
            // The pattern "#0.0" always prints one decimal place and at least one integer digit.
            DecimalFormat df = new DecimalFormat("#0.0");
            String wordStr = df.format(words);
            totalWordsStr = wordStr + "万字";
        } else {
            totalWordsStr = String.valueOf(listEntity.getTotalWords()) + "字";
        }
        // Joins type and count with a middle dot, for example a type name followed by "·1.5万字".
        viewHolder.typeAndWordsText.setText(listEntity.getTypeName() + "·" + totalWordsStr);

        //显示订阅人数
        String totalSubscribesStr;
        // Uses the same 10000 threshold: 25000 becomes "2.5万" and 9999 stays "9999", with "订阅 "
        // placed in front of either.
        if (listEntity.getTotalSubscribes() > 10000) {
            float subscribes = listEntity.getTotalSubscribes() / 10000f;
            DecimalFormat df = new DecimalFormat("#0.0");
            String subscribesStr = df.format(subscribes);
            totalSubscribesStr = subscribesStr + "万";
        } else {
            totalSubscribesStr = String.valueOf(listEntity.getTotalSubscribes());
        }
        viewHolder.focusNumText.setText("订阅 " + totalSubscribesStr);
    }


    public static class ViewHolder extends SuperViewHolder {
        private ImageView coverImage;
        private TextView bookNameText;
        private TextView typeAndWordsText;
        private TextView focusNumText;
        private TextView descText;
        private TextView authorText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_covering);
            bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            typeAndWordsText = (TextView) itemView.findViewById(R.id.tv_type_and_words);
            focusNumText = (TextView) itemView.findViewById(R.id.tv_focus_num);
            descText = (TextView) itemView.findViewById(R.id.tv_book_desc);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

}
