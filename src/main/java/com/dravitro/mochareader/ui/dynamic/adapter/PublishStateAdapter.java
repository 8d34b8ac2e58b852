/*
 * Lists plain strings as publish-state choices. The state string fixed at construction is handed
 * to every PublishStateViewHolder, so all rows receive the same value to bind against.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.PublishStateViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PublishStateAdapter extends RecyclerArrayAdapter<String> {

    String state;

    public PublishStateAdapter(Context context, String state) {
        super(context);
        this.state=state;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishStateViewHolder(parent,state);
    }
}
