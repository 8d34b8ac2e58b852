package com.telvavex.mkyd.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavex.mkyd.callback.OnItemClickListener;

/**
 * Base of the plain RecyclerView adapters whose holders extend SuperViewHolder. A row bound
 * through onBindViewHolder here reports a tap on it to the item click listener, if one is set.
 */
public abstract class SuperAdapter extends RecyclerView.Adapter<SuperViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, int position) {
        // A row bound while no listener is set keeps whatever click listener it had before.
        // Subclasses that override this method must call it to report taps.
        if (onItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at the time of the tap, so a row that moved after binding
                // reports where it is now.
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION while the row is being removed. The listener is checked again since
                // it may have been cleared after binding.
                if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }
}
