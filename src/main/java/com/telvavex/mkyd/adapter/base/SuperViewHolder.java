/*
 * Holder for SuperAdapter rows; it adds nothing to RecyclerView.ViewHolder beyond tying rows to
 * that adapter's type.
 */
package com.telvavex.mkyd.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder of SuperAdapter rows.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
        super(itemView);
    }
}
