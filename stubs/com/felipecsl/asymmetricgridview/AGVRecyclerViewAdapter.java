// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.support.v7.widget.RecyclerView;

/** The app's item adapter for an AsymmetricRecyclerView: it also says each item's spans. */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract AsymmetricItem getItem(int position);
}
