/*
 * Lists another user's works in an easyrecyclerview RecyclerArrayAdapter, which holds the
 * entities; this class only supplies the row holder.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.OtherUserProductionViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

public class OtherUserProductionAdapter extends RecyclerArrayAdapter<AuthorWorksListResponse.AuthorWorksListEntity> {

    private BaseRealVisibleUtil visibleUtil;
    public OtherUserProductionAdapter(Context context ,BaseRealVisibleUtil visibleUtil) {
        super(context);
        this.visibleUtil = visibleUtil;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherUserProductionViewHolder(parent ,visibleUtil);
    }
}
