/*
 * Shows up to nine pictures from a NineGridViewAdapter. setAdapter creates one ImageView per
 * picture, asks the static loader to fill each with its thumbnail URL, and fixes the row and
 * column counts. onMeasure derives the cell size from the width and the child count, and onLayout
 * places the children row by row from those values, so setAdapter must run before layout. The
 * loader is shared by every instance and should be set before any adapter is.
 */
package com.dravitro.baselibrary.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures of a post in a grid: one picture alone at its own aspect ratio, four in two
 * rows of two, otherwise rows of three. Pictures are loaded by the loader set with
 * {@link #setImageLoader}; a tap goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    /** Loads a picture into a cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static final int MAX_COUNT = 9;
    /**
     * Static, so one loader serves every grid; a grid filled while it is null keeps its cells
     * empty.
     */
    private static ImageLoader sImageLoader;

    private final int gridSpacing;
    private float singleImageRatio = 1f;
    private int columnCount;
    private int rowCount;
    private int cellWidth;
    private int cellHeight;
    private NineGridViewAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three dp rounded to whole pixels. For example, at density 2.75 this is 8.25 + 0.5, which
        // truncates to 8.
        gridSpacing = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageLoader(ImageLoader loader) {
        sImageLoader = loader;
    }

    /** Width divided by height of a single picture. */
    public void setSingleImageRatio(float ratio) {
        // A ratio that is zero, negative, infinite or NaN is dropped and the earlier one is kept,
        // because onMeasure divides by it. A layout pass is requested either way.
        if (ratio > 0 && !Float.isInfinite(ratio) && !Float.isNaN(ratio)) {
            singleImageRatio = ratio;
        }
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        // Items past the ninth are not shown, and a null list counts as empty, which hides the
        // grid.
        int count = images == null ? 0 : Math.min(images.size(), MAX_COUNT);
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // For example, 5 pictures give (5+2)/3 = 2 rows of 3 columns, 4 pictures give 2 by 2, and
        // 1 picture gives one row and one column.
        rowCount = count == 4 ? 2 : (count + 2) / 3;
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again from the adapter when tapped, so the handler receives
                    // the whole list, including any items past the ninth.
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index,
                            NineGridView.this.adapter.getImageInfo());
                }
            });
            addView(imageView);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, images.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0 || content <= 0) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        if (count == 1) {
            // A single picture: two thirds of the width for a tall one, the full width for a
            // wide one, at its own aspect ratio.
            cellWidth = singleImageRatio < 1 ? content * 2 / 3 : content;
            // For example, with content 900 and ratio 0.75 the cell is 600 by 800; with ratio 2 it
            // is 900 by 450.
            cellHeight = (int) (cellWidth / singleImageRatio);
        } else {
            // Cells are a third of the width minus two gaps even for 2 or 4 pictures, so those
            // rows leave space on the right. For example, with content 900 and spacing 8 the cell
            // is (900-16)/3 = 294.
            cellWidth = (content - gridSpacing * 2) / 3;
            cellHeight = cellWidth;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // For example, 294-pixel cells in 2 rows with spacing 8 give 294*2 + 8 = 596, plus
        // padding.
        int height = cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Maps an index to a cell. With 2 columns (four pictures), index 3 lands at row 1,
            // column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (cellWidth + gridSpacing);
            int top = getPaddingTop() + row * (cellHeight + gridSpacing);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
