/*
 * Binds one book search result into a row, coloring each occurrence of the current search text in
 * the author, description and title. Each time setData runs, the keyword is read from the EditText
 * passed in at construction, and highlightKeyword wraps every literal match in the main-tone color
 * span. Vote and subscription totals are combined into one stats line, and a tap anywhere on the
 * row reports its position to the listener.
 */
package com.dravitro.mochareader.ui.read.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class DeskmateSearchHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {

    private RelativeLayout rlItem;
    private ImageView ivCover;
    private TextView tvBookName;
    private TextView tvAuthor;
    private TextView tvBookDesc;
    private TextView tvStats;
    private TextView tvTypeName;
    private OnInviteClickListener listener;
    private EditText searchInput;

    public DeskmateSearchHolder(ViewGroup parent, EditText input, OnInviteClickListener inviteListener) {
        super(parent, R.layout.apdater_deskmate_search_item);
        listener = inviteListener;
        searchInput = input;
        rlItem = (RelativeLayout) $(R.id.rl_item);
        ivCover = (ImageView) $(R.id.iv_covering);
        tvBookName = (TextView) $(R.id.tv_book_name);
        tvAuthor = (TextView) $(R.id.tv_author);
        tvBookDesc = (TextView) $(R.id.tv_book_desc);
        tvStats = (TextView) $(R.id.tv_suc);
        tvTypeName = (TextView) $(R.id.tv_type_name);
    }

    @Override
    public void setData(SearchBookResponse.ListEntity data) {
        super.setData(data);

        // Read at bind time, so a row keeps the highlights for the text it was bound with until it
        // is rebound.
        String inputText = searchInput.getText().toString().trim();
        String author = data.author;
        String bookName = data.bookName;
        String desc = data.desc;
        tvAuthor.setText(highlightKeyword(author,inputText));
        tvBookDesc.setText(highlightKeyword(desc,inputText));
        tvBookName.setText(highlightKeyword(bookName,inputText));
        GlideImageLoader.loadBookIcon(data.coverImg, ivCover);

        // For example, 12 votes and 3 subscriptions give "12投票 | 3订阅".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(data.totalVotes).append("投票 | ").append(data.totalSubscribes).append("订阅");
        tvStats.setText(stringBuffer.toString());
        tvTypeName.setText(data.typeName);

        if (listener != null) {
            rlItem.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Reports the adapter position as looked up at tap time.
                    listener.onInviteClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * 突出关键词
     */
    private SpannableString highlightKeyword(String content, String keyword) {
        // Pattern.quote makes the keyword match literally, so input such as "a+b" is not treated
        // as a regex; matching is case-sensitive.
        SpannableString spannableString = new SpannableString(content);
        //用正则匹配要搜索的关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        //是否匹配到高亮关键字
        Matcher matcher = pattern.matcher(spannableString);
        // Each non-overlapping match gets its own span covering exactly the matched characters.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main_tone)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Callback for a tapped search row; only the position is passed.
     */
    public interface OnInviteClickListener {
        void onInviteClick(int position);
    }
}
