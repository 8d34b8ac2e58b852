/*
 * Binds the clubs recommended for the current book: logo, name, level, and a read-together count
 * with the number highlighted. Text colours depend on whether the dark style is active, and the
 * row background depends on the current reader theme. Taps on the join button and on the row are
 * registered as child clicks, so the owner handles them through the adapter's child-click
 * listener.
 */
package org.geometerplus.android.fanleui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.GlideImageLoader;

import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookRecomendClubListResponse;

/**
 * 推荐阅读此书的书会
 */
public class RecommendCulbAdapter extends BaseQuickAdapter<BookRecomendClubListResponse.ClubListBean, BaseViewHolder> {
    public RecommendCulbAdapter(){
        super(R.layout.item_recommend_club);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookRecomendClubListResponse.ClubListBean item) {
        // When isN is true, the dark style switches both the name and the count text to white_60.
        boolean isN = ThemeStyle.getStyle() == Style.DARK;

        GlideImageLoader.loadRoundImage(item.getClubLogo(), (ImageView) holder.getView(R.id.iv_club_logo));
        holder.setText(R.id.tv_club_name, item.getClubName());
        holder.setText(R.id.tv_level, item.getClubLevel());
        holder.setTextColor(R.id.tv_club_name, isN ? mContext.getResources().getColor(R.color.white_60) : mContext.getResources().getColor(R.color.black));
        holder.setTextColor(R.id.tv_read_num, isN ? mContext.getResources().getColor(R.color.white_60) : mContext.getResources().getColor(R.color.black_60));

        String format = String.format(mContext.getResources().getString(R.string.reader_chat_club_read_num), item.getReadTogetherNum());
        SpannableString sp = new SpannableString(format);
        // The coloured span starts at index 1 and covers as many characters as the count has
        // decimal digits, so the format string must put the number right after one leading
        // character. For example, count 128 colours characters 1 to 3. A range beyond the
        // formatted text makes setSpan throw.
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_main_tone)), 1, String.valueOf(item.getReadTogetherNum()).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_read_num, sp);

        holder.addOnClickListener(R.id.tv_join_club);
        holder.addOnClickListener(R.id.ll_root_bg);

        LinearLayout llRootBg = holder.getView(R.id.ll_root_bg);
        // Any theme not listed falls back to the same white background as WHITE.
        switch (ThemeStyle.getTheme()) {
            case WHITE:
                llRootBg.setBackgroundResource(R.drawable.bg_message_white);
                break;
            case KHAKI:
                llRootBg.setBackgroundResource(R.drawable.bg_message_color_two);
                break;
            case PINK:
                llRootBg.setBackgroundResource(R.drawable.bg_message_color_three);

                break;
            case GREEN:
                llRootBg.setBackgroundResource(R.drawable.bg_message_color_four);

                break;
            case BLACK:
                llRootBg.setBackgroundResource(R.drawable.bg_message_color_five);
                break;
            default:
                llRootBg.setBackgroundResource(R.drawable.bg_message_white);

                break;
        }
    }
}
