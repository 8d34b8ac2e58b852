/*
 * Lists location choices for a post. The inherited array adapter holds PublishLocationResponse
 * objects, and each row is built by a PublishLocationViewHolder without reference to view type or
 * any callback.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.PublishLocationViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PublishLocationResponse;

public class PublishLocationAdapter extends RecyclerArrayAdapter<PublishLocationResponse> {
    public PublishLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishLocationViewHolder(parent);
    }
}
