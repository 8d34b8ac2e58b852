// Stand-in for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview), written from the app's callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A view holder that binds one item of type M; RecyclerArrayAdapter calls setData on bind. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that created this holder; set by RecyclerArrayAdapter, used for the data position. */
    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Binds one item; subclasses override it. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The item's index in the adapter's data, i.e. the adapter position less the headers. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        // A position of NO_POSITION is returned unchanged here, while the library subtracts the
        // header count from it as well.
        return ownerAdapter == null || position == RecyclerView.NO_POSITION
                ? position : position - ownerAdapter.getHeaderCount();
    }
}
