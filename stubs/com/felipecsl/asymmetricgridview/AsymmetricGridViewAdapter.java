// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/** Turns the app's adapter (whose items are AsymmetricItems) into rows of packed grid cells. */
public class AsymmetricGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final AsymmetricGridView gridView;
    private final ListAdapter wrapped;
    private List<List<RowPacker.Cell>> blocks = new ArrayList<>();

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView gridView, ListAdapter adapter) {
        this.context = context;
        this.gridView = gridView;
        this.wrapped = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                repack();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                repack();
                notifyDataSetInvalidated();
            }
        });
        repack();
    }

    private void repack() {
        blocks = RowPacker.pack(new RowPacker.Spans() {
            @Override
            public int count() {
                return wrapped.getCount();
            }

            @Override
            public AsymmetricItem item(int index) {
                Object item = wrapped.getItem(index);
                return item instanceof AsymmetricItem ? (AsymmetricItem) item : null;
            }
        }, gridView.getColumnCount());
    }

    @Override
    public int getCount() {
        return blocks.size();
    }

    @Override
    public Object getItem(int position) {
        return blocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowPacker.BlockLayout block = new RowPacker.BlockLayout(context);
        List<RowPacker.Cell> cells = blocks.get(position);
        block.set(cells, gridView.getColumnCount(), gridView.getHorizontalSpacing());
        for (RowPacker.Cell cell : cells) {
            final int index = cell.index;
            final View child = wrapped.getView(index, null, block);
            block.addView(child);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridView.getItemClickListener() != null) {
                        gridView.getItemClickListener().onItemClick(gridView, child, index, wrapped.getItemId(index));
                    }
                }
            });
        }
        return block;
    }
}
