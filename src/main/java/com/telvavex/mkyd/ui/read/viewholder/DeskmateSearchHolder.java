/*
 * Binds one book search result: it colours every occurrence of the current search text in the
 * title, author and description, and shows the cover, vote and subscription counts, and genre. The
 * keyword is read from the shared search box at bind time, so rows bound before the text changed
 * keep their old highlighting until they are rebound. A tap anywhere on the row reports its
 * adapter position to the listener.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

/**
 * 书库书籍搜索
 *
 */
public class DeskmateSearchHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {

    private ImageView coverImage;
    private EditText searchEdit;
    private TextView bookNameText;
    private TextView authorText;
    private TextView descText;
    private TextView successText;
    private TextView typeNameText;
    private RelativeLayout itemLayout;

    private OnInviteClickListener listener;

    public DeskmateSearchHolder(ViewGroup parent, EditText editText, OnInviteClickListener listener) {
        super(parent, R.layout.apdater_deskmate_search_item);
        this.listener = listener;
        this.searchEdit = editText;
        itemLayout = (RelativeLayout) $(R.id.rl_item);
        coverImage = (ImageView) $(R.id.iv_covering);
        bookNameText = (TextView) $(R.id.tv_book_name);
        authorText = (TextView) $(R.id.tv_author);
        descText = (TextView) $(R.id.tv_book_desc);
        successText = (TextView) $(R.id.tv_suc);
        typeNameText = (TextView) $(R.id.tv_type_name);
    }


    @Override
    public void setData(final SearchBookResponse.ListEntity data) {
        super.setData(data);
        // Trimmed so that spaces typed before or after the search text do not become part of what
        // is highlighted.
        String keyword = searchEdit.getText().toString().trim();
        String authorStr = data.author;
        String nameStr = data.bookName;
        String descStr = data.desc;
        authorText.setText(highlightKeyword(authorStr, keyword));
        descText.setText(highlightKeyword(descStr, keyword));
        bookNameText.setText(highlightKeyword(nameStr, keyword));
        GlideImageLoader.loadBookIcon(data.coverImg, coverImage);

        StringBuffer successBuffer = new StringBuffer();
        // The counts are cast to int before Utils formatting and joined into one line: votes, "投票
        // | ", subscriptions, "订阅".
        successBuffer.append(Utils.formatIntegerNum2TenThousand((int) data.totalVotes)).append("投票 | ")
                .append(Utils.formatIntegerNum2TenThousand((int) data.totalSubscribes)).append("订阅");
        successText.setText(successBuffer.toString());
        typeNameText.setText(data.typeName);

        if (listener != null) {
            // Replaced on every bind; the position is looked up when the row is tapped, not when
            // it is bound.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInviteClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnInviteClickListener {
        public void onInviteClick(int position);
    }

    /**
     * 关键字高亮显示
     *
     * @param target  需要处理的文本
     * @param keyword 需要高亮的关键字
     */
    private SpannableString highlightKeyword(String target, String keyword) {
        SpannableString spannableString = new SpannableString(target);
        // 关键字按字面匹配，避免输入中的正则特殊字符
        Pattern keywordPattern = Pattern.compile(Pattern.quote(keyword));
        // Matching is case-sensitive and matches do not overlap: the keyword "aa" in "aaa" colours
        // only the first two characters.
        Matcher m = keywordPattern.matcher(spannableString);
        // Each match gets its own colour span; a text with no match comes back uncoloured.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString
                    .setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main_tone)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
