// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Turns the app's AGVRecyclerViewAdapter into rows of packed grid cells, one row holder per block. */
public class AsymmetricRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<AsymmetricRecyclerViewAdapter.BlockHolder> {
    private final Context context;
    private final AsymmetricRecyclerView recyclerView;
    private final AGVRecyclerViewAdapter<T> wrapped;
    private List<List<RowPacker.Cell>> blocks = new ArrayList<>();

    static final class BlockHolder extends RecyclerView.ViewHolder {
        final RowPacker.BlockLayout block;

        BlockHolder(RowPacker.BlockLayout block) {
            super(block);
            this.block = block;
        }
    }

    public AsymmetricRecyclerViewAdapter(Context context, AsymmetricRecyclerView recyclerView, AGVRecyclerViewAdapter<T> adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.wrapped = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                repack();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                repack();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                repack();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                repack();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                repack();
            }
        });
        blocks = pack();
    }

    private List<List<RowPacker.Cell>> pack() {
        List<List<RowPacker.Cell>> packed = RowPacker.pack(new RowPacker.Spans() {
            @Override
            public int count() {
                return wrapped.getItemCount();
            }

            @Override
            public AsymmetricItem item(int index) {
                return wrapped.getItem(index);
            }
        }, recyclerView.getColumnCount());
        if (recyclerView.isDebugging()) {
            for (int i = 0; i < packed.size(); i++) {
                StringBuilder sb = new StringBuilder("block ").append(i).append(':');
                for (RowPacker.Cell c : packed.get(i)) {
                    sb.append(" #").append(c.index).append('@').append(c.column).append(',').append(c.row)
                            .append(' ').append(c.colSpan).append('x').append(c.rowSpan);
                }
                Log.d("AsymmetricRecyclerView", sb.toString());
            }
        }
        return packed;
    }

    private void repack() {
        blocks = pack();
        notifyDataSetChanged();
    }

    @Override
    public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowPacker.BlockLayout block = new RowPacker.BlockLayout(context);
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BlockHolder(block);
    }

    @Override
    public void onBindViewHolder(BlockHolder holder, int position) {
        List<RowPacker.Cell> cells = blocks.get(position);
        holder.block.removeAllViews();
        holder.block.set(cells, recyclerView.getColumnCount(), recyclerView.getHorizontalSpacing());
        for (RowPacker.Cell cell : cells) {
            T item = wrapped.createViewHolder(holder.block, wrapped.getItemViewType(cell.index));
            wrapped.bindViewHolder(item, cell.index);
            holder.block.addView(item.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }
}
