/*
 * Backs a RecyclerArrayAdapter list of FocusBookResponse.FocusListEntity rows and creates a
 * DeskmateInviteHolder for every row. Binding each row to its item is left to the inherited
 * adapter code and the holder.
 */
package com.telvavex.mkyd.adapter.read;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.read.viewholder.DeskmateInviteHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public class DeskmateInviteAdapter extends RecyclerArrayAdapter<FocusBookResponse.FocusListEntity> {

    /**
     * Set once in the constructor and handed to each new holder, so invite clicks from all rows
     * reach this one listener.
     */
    private DeskmateInviteHolder.OnInviteClickListener inviteClickListener;

    public DeskmateInviteAdapter(Context context, DeskmateInviteHolder.OnInviteClickListener clickListener) {
        super(context);
        inviteClickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeskmateInviteHolder(parent, inviteClickListener);
    }
}
