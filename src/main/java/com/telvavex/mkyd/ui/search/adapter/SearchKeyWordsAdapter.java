/*
 * Binds search suggestions from SearchKeyWordsResponse entries into item_search_keywords rows.
 * Each row gets an icon chosen by its typeId and a hot label on the first row only. It also shows
 * the suggestion name with the term from setKeyWords highlighted in the main tone colour.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.SpanUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchKeyWordsResponse;

/**
 * description ： 搜索关键词提示
 */
public class SearchKeyWordsAdapter extends BaseContainerRecyclerAdapter<SearchKeyWordsResponse.ListEntity, BaseViewHolder> {
    public SearchKeyWordsAdapter(Context context) {
        super(context, R.layout.item_search_keywords);
    }

    /**
     * Term to highlight; storing it rebinds nothing, so rows already shown keep their text until
     * they are bound again.
     */
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyWordsResponse.ListEntity item) {
        TextView hotTV = helper.getView(R.id.t_hot);
        TextView nameTV = helper.getView(R.id.t_keyword_name);
        ImageView typeIV = helper.getView(com.dravitro.imsdk.R.id.img_icon);
        // typeId must not be null, because a switch on a null String throws; values other than "1"
        // to "4" set no icon.
        switch (item.typeId) {
            case "1":
                typeIV.setImageResource(com.dravitro.imsdk.R.drawable.icon_search_book);
                break;
            case "2":
                typeIV.setImageResource(com.dravitro.imsdk.R.drawable.icon_search_topic);
                break;
            case "3":
                typeIV.setImageResource(com.dravitro.imsdk.R.drawable.icon_search_user);
                break;
            case "4":
                typeIV.setImageResource(com.dravitro.imsdk.R.drawable.icon_dynamic_club_black);
                break;
        }

        // Only adapter position 0 shows the hot label. It is hidden on every other row explicitly
        // because row views are reused.
        if (helper.getAdapterPosition() == 0) {
            hotTV.setVisibility(View.VISIBLE);
        } else {
            hotTV.setVisibility(View.GONE);
        }
        try {
            // The name is written only when the term is non-empty; exceptions from span building
            // are printed.
            if (!TextUtils.isEmpty(keyWords)) {
                nameTV.setText(SpanUtils.getKeyWordSpan(mContext.getResources().getColor(R.color.color_main_tone), item.name, keyWords));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
