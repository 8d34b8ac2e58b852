// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs items into row blocks of a grid of square cells. A block is as tall as its first item;
 * each next item goes into the first free cells (left to right, top to bottom) where it fits, and
 * the first item that does not fit starts the next block.
 */
final class RowPacker {

    /** Where an item sits in its block: cell column and row, and its spans. */
    static final class Cell {
        final int index;
        final int column;
        final int row;
        final int colSpan;
        final int rowSpan;

        Cell(int index, int column, int row, int colSpan, int rowSpan) {
            this.index = index;
            this.column = column;
            this.row = row;
            this.colSpan = colSpan;
            this.rowSpan = rowSpan;
        }
    }

    interface Spans {
        int count();

        AsymmetricItem item(int index);
    }

    private RowPacker() {
    }

    static List<List<Cell>> pack(Spans spans, int columns) {
        List<List<Cell>> blocks = new ArrayList<>();
        int i = 0;
        int n = spans.count();
        while (i < n) {
            int rows = rowSpan(spans.item(i));
            boolean[][] used = new boolean[rows][columns];
            List<Cell> block = new ArrayList<>();
            while (i < n) {
                AsymmetricItem item = spans.item(i);
                int cs = Math.min(columns, colSpan(item));
                int rs = rowSpan(item);
                Cell cell = rs > rows ? null : place(used, i, cs, rs);
                if (cell == null) break;
                block.add(cell);
                i++;
            }
            if (block.isEmpty()) { // an item wider or taller than a fresh block: give it one alone
                AsymmetricItem item = spans.item(i);
                block.add(new Cell(i, 0, 0, Math.min(columns, colSpan(item)), rowSpan(item)));
                i++;
            }
            blocks.add(block);
        }
        return blocks;
    }

    private static Cell place(boolean[][] used, int index, int cs, int rs) {
        for (int r = 0; r + rs <= used.length; r++) {
            for (int c = 0; c + cs <= used[0].length; c++) {
                if (free(used, r, c, rs, cs)) {
                    for (int y = r; y < r + rs; y++) {
                        for (int x = c; x < c + cs; x++) used[y][x] = true;
                    }
                    return new Cell(index, c, r, cs, rs);
                }
            }
        }
        return null;
    }

    private static boolean free(boolean[][] used, int r, int c, int rs, int cs) {
        for (int y = r; y < r + rs; y++) {
            for (int x = c; x < c + cs; x++) {
                if (used[y][x]) return false;
            }
        }
        return true;
    }

    private static int colSpan(AsymmetricItem item) {
        return item == null ? 1 : Math.max(1, item.getColumnSpan());
    }

    private static int rowSpan(AsymmetricItem item) {
        return item == null ? 1 : Math.max(1, item.getRowSpan());
    }

    /** Lays out one block's item views in square cells with the given spacing. */
    static final class BlockLayout extends ViewGroup {
        private final List<Cell> cells = new ArrayList<>();
        private int columns = 1;
        private int spacing;

        BlockLayout(Context context) {
            super(context);
        }

        void set(List<Cell> block, int columns, int spacing) {
            cells.clear();
            cells.addAll(block);
            this.columns = columns;
            this.spacing = spacing;
        }

        private int cellSize(int width) {
            return Math.max(0, (width - (columns - 1) * spacing) / columns);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int cell = cellSize(width);
            int rows = 0;
            for (int i = 0; i < getChildCount() && i < cells.size(); i++) {
                Cell c = cells.get(i);
                rows = Math.max(rows, c.row + c.rowSpan);
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(c.colSpan * cell + (c.colSpan - 1) * spacing, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(c.rowSpan * cell + (c.rowSpan - 1) * spacing, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + spacing);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cell = cellSize(r - l);
            for (int i = 0; i < getChildCount() && i < cells.size(); i++) {
                Cell c = cells.get(i);
                View child = getChildAt(i);
                int left = c.column * (cell + spacing);
                int top = c.row * (cell + spacing);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
