/*
 * Lists QueryDeskListResponse.ListEntity rows with SpellDeskmateHolder, passing each holder the
 * click listener and the key given at construction. After the base bind, if keywords are set, it
 * replaces the signature text with the entity's description, showing the keywords in the main-tone
 * color.
 */
package com.telvavex.mkyd.adapter.read;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.viewholder.SpellDeskmateHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public class SpellDeskmateAdapter extends RecyclerArrayAdapter<QueryDeskListResponse.ListEntity> {

    private SpellDeskmateHolder.OnSpellMateClickListener spellMateClickListener;
    private String mateKey;
    /**
     * Can be changed at any time through setKeyWords, but it is read only during binding. Rows
     * already on screen keep their old highlighting until they are rebound.
     */
    private String keyWords;

    public void setKeyWords(String key){
        keyWords=key;
    }

    public SpellDeskmateAdapter(Context context, SpellDeskmateHolder.OnSpellMateClickListener clickListener,String key) {
        super(context);
        spellMateClickListener = clickListener;
        mateKey=key;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpellDeskmateHolder(parent, spellMateClickListener,mateKey);
    }


    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first, so the highlighted text below overwrites whatever the holder
        // set for the signature.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof SpellDeskmateHolder) {
            // Any exception while building the span is printed and swallowed. The row then keeps
            // the text from the base bind.
            try {
                // highlight the search keywords in the description
                if(!TextUtils.isEmpty(keyWords)){
                    int highlightColor = this.getContext().getResources().getColor(R.color.color_main_tone);
                    ((SpellDeskmateHolder) holder).mTvSignature.setText(SpanUtils.getKeyWordSpan(highlightColor,getAllData().get(position).getDescription(),keyWords));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
