/*
 * Keeps the data in mData and three container views (header, footer, empty), and
 * getDefItemViewType maps every adapter position onto one of them, so each data change shifts its
 * index by getHeaderLayoutCount before notifying RecyclerView. Holders for the fixed rows wrap the
 * one shared container, detached from any earlier parent, while data rows inflate mLayoutResId and
 * are bound in convert. Binding the last row drives paging: autoLoadMore sets the load-more view
 * to loading and asks the listener once. From then on, the flags mLoadMoreEnable, mNextLoadEnable
 * and mLoading, together with the view's status, decide whether that row exists and what it shows,
 * until loadMoreComplete, loadMoreEnd or loadMoreFail updates them.
 */
package com.dravitro.baselibrary.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's RecyclerView adapter: a list of items of one layout (or of the types a subclass
 * gives), bound in convert, with optional header and footer rows, an empty view, paging ("load
 * more") and item and child-view click listeners.
 * <p>
 * Rows, top to bottom: the header row (while it holds views), the data rows, the footer row
 * (while it holds views), and the load-more row (while paging is on and there is data). With no
 * data and an empty view set, the empty view is the only row. getDefItemViewCount is the number
 * of rows and getDefItemViewType(position) the type of the row at an adapter position; subclasses
 * that add rows of their own override both, and getDefItemPosition, which turns an adapter
 * position into a data index. Positions handed to the click listeners count from the first data
 * row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Data rows are type 0. A subclass type equal to one of these four values would be taken for a
     * fixed row by isFixedViewType and by the binding switch.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /** Animations for openLoadAnimation(int): each row plays it the first time it appears. */
    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    /**
     * Both are set from the parent in every onCreateViewHolder call, so they stay null until the
     * first holder is made.
     */
    protected Context mContext;
    /**
     * Stays 0 when constructed without a layout; setLayoutRes can set it later.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list itself rather than a copy, so direct changes to it show only after a
     * notify call.
     */
    protected List<T> mData;

    /**
     * Created on the first addHeaderView, addFooterView or setEmptyView and never cleared back to
     * null; each container is a single row whose children are the added views.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * The first RecyclerView seen, from onAttachedToRecyclerView or setOnLoadMoreListener; once
     * set, it is not replaced.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private SimpleLoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    /**
     * mLoadMoreEnable switches the row on or off, mNextLoadEnable is false after loadMoreEnd, and
     * mLoading is true from a request until its outcome is reported.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;

    /**
     * 0 means no animation. mLastAnimatedPosition is the highest layout position already animated;
     * setNewData resets it to -1 so a new list animates again.
     */
    private int mAnimationType = 0;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes an empty ArrayList, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    @NonNull
    public List<T> getData() {
        // Returns the live list, so changes made through it need a notify call from the caller.
        return mData;
    }

    /** Whether the adapter holds no data items (headers and footers aside). */
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * The item at a data index, or null outside the data.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Paging restarts only when a listener is set, because a new first page may have pages
        // after it even if loadMoreEnd was reported for the old list.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_DEFAULT);
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // Example: with a header and 5 items after the add, the new item has data index 4 and
        // adapter position 5.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        onDataSizeChanged(1);
    }

    public void addData(@IntRange(from = 0) int position, @NonNull T data) {
        // position is a data index. The List rules apply, so it may equal the size to append, and
        // an index outside 0..size throws before any notify.
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
        onDataSizeChanged(1);
    }

    /** A null page (the lists' presenters hand one on "no more" or a failed load) adds nothing. */
    public void addData(@Nullable Collection<? extends T> newData) {
        if (newData == null) {
            return;
        }
        mData.addAll(newData);
        // The range starts at the old size. Adding 3 items to 10 with a header notifies positions
        // 11 to 13.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        onDataSizeChanged(newData.size());
    }

    public void addData(@IntRange(from = 0) int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        onDataSizeChanged(newData.size());
    }

    public void remove(@IntRange(from = 0) int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Size 0 matches only when the list has just become empty; the full redraw lets the empty
        // view row appear.
        onDataSizeChanged(0);
        // Marks the rows from the removed position onward as changed, so they are bound again with
        // their new positions.
        notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
    }

    public void setData(@IntRange(from = 0) int index, @NonNull T data) {
        mData.set(index, data);
        // index is a data index, shifted by the header row before the notify.
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /**
     * notifyItemChanged for a data index.
     */
    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /**
     * When the data goes from empty to as many items as were just added, the empty view row was
     * replaced, so everything is redrawn.
     */
    private void onDataSizeChanged(int size) {
        if (mData.size() == size) {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- rows

    @Override
    public int getItemCount() {
        return getDefItemViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    /**
     * The number of rows.
     */
    protected int getDefItemViewCount() {
        // While the empty view counts, it replaces every other row, headers and footers included.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        // Example: 1 header, 10 items, no footer and a load-more row make 12 rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    /**
     * The type of the row at an adapter position; a data row is type 0 unless a subclass says
     * otherwise.
     */
    protected int getDefItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        // Example with a header, 10 items and a footer: position 0 is HEADER_VIEW, 1 to 10 are
        // type 0, 11 is FOOTER_VIEW and 12 is LOADING_VIEW.
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int adjPosition = position - headerCount;
        if (adjPosition < mData.size()) {
            return 0;
        }
        adjPosition -= mData.size();
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        // Anything past the footer is the load-more row; getDefItemViewCount counts such a
        // position only when that row exists.
        return LOADING_VIEW;
    }

    /**
     * The data index of the row at an adapter position.
     */
    protected int getDefItemPosition(int position) {
        return position - getHeaderLayoutCount();
    }

    /**
     * Whether rows of this type are the adapter's own (not data rows): they span the whole width
     * and get no item click listeners.
     */
    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are refreshed from every parent before any subclass holder code
        // runs.
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        // Clicking the load-more row is a retry, and it works only from STATUS_FAIL. The row goes
        // back to the default status, and rebinding it as the last row makes autoLoadMore request
        // the page again.
        if (viewType == LOADING_VIEW) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == SimpleLoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                }
            });
        } else if (!isFixedViewType(viewType)) {
            bindViewClickListener(holder);
        }
        return holder;
    }

    /**
     * Makes the holder of a row type: the header, footer, empty and load-more rows, and for data
     * rows one of the adapter's layout.
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LOADING_VIEW:
                return createBaseViewHolder(mLoadMoreView.createView(parent));
            case HEADER_VIEW:
                // detach lets the one shared container move into a new holder when RecyclerView
                // creates another holder of this type, because a view can have only one parent.
                return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(mEmptyLayout));
            default:
                // Every type not listed here, including 0 and subclass types, inflates
                // mLayoutResId; a subclass with several layouts overrides this method.
                return createBaseViewHolder(parent, mLayoutResId);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * The cast is not checked at runtime. When K is a subclass of BaseViewHolder, this method has
     * to be overridden to return that type.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts and
                // removals. NO_POSITION, meaning the holder is not laid out, is ignored.
                // Subtracting the header row gives the data index.
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                // Returns true only when a listener exists and consumes the long click; otherwise
                // the long click is left unconsumed.
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v,
                        position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Runs for every bound row but acts only for the last one, so reaching the bottom of the
        // list triggers paging.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                break;
            case HEADER_VIEW:
                onBindHeadViewHolder(holder);
                break;
            case FOOTER_VIEW:
                onBindFootViewHolder(holder);
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // getItem returns null for an index outside the data, so convert can receive null.
                convert(holder, getItem(getDefItemPosition(position)));
                break;
        }
    }

    /** Binds the header row; nothing by default. */
    protected void onBindHeadViewHolder(K holder) {
    }

    /** Binds the footer row; nothing by default. */
    protected void onBindFootViewHolder(K holder) {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the first RecyclerView; attaching to another one later does not replace it.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup, which replaces any
        // lookup it had. Fixed rows take every column (3 of 3, say); data rows take 1 column, or
        // what mSpanSizeLookup returns for their data index.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    return mSpanSizeLookup == null ? 1
                            : mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // In a staggered grid, fixed rows take the full width. Only data rows play the load
        // animation.
        if (isFixedViewType(type)) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            animateIn(holder);
        }
    }

    // ---------------------------------------------------------------- header, footer, empty

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int getHeaderLayoutCount() {
        // A header container with no children counts as no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getEmptyViewCount() {
        // The empty row counts only while a non-empty container is set and there is no data.
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        // The container takes its context from the first header view.
        if (mHeaderLayout == null) {
            mHeaderLayout = newFixedLayout(header);
        }
        int count = mHeaderLayout.getChildCount();
        // An index outside 0..count, such as the -1 passed by addHeaderView(View), appends the
        // view.
        if (index < 0 || index > count) {
            index = count;
        }
        // The view is detached first because addView refuses a view that still has a parent.
        detach(header);
        mHeaderLayout.addView(header, index);
        // Only the first child adds a row; later views grow the existing row without a notify.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    /**
     * Replaces the header's first view, or adds it when the header is empty.
     */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return addHeaderView(header, 0);
        }
        // Swapping the first child keeps the child count, so no row is inserted or removed.
        mHeaderLayout.removeViewAt(0);
        detach(header);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        // The container itself stays, so a later addHeaderView reuses it and inserts row 0 again.
        notifyItemRemoved(0);
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = newFixedLayout(footer);
        }
        int count = mFooterLayout.getChildCount();
        if (index < 0 || index > count) {
            index = count;
        }
        detach(footer);
        mFooterLayout.addView(footer, index);
        if (mFooterLayout.getChildCount() == 1) {
            // The footer row comes after the header and data rows, for example position 11 with a
            // header and 10 items.
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return index;
    }

    /**
     * Replaces the footer's first view, or adds it when the footer is empty.
     */
    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return addFooterView(footer, 0);
        }
        mFooterLayout.removeViewAt(0);
        detach(footer);
        mFooterLayout.addView(footer, 0);
        return 0;
    }

    private static LinearLayout newFixedLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams let the container serve directly as a row: full width, and as
        // tall as its children.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * The view shown instead of the rows while there is no data.
     */
    public void setEmptyView(View emptyView) {
        // The first empty view fixes the container's size, using that view's width and height and
        // falling back to match_parent; later calls only swap the child.
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        // Only one empty view is kept at a time, so the old child is removed.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        // A full refresh happens only when the container was just created and the empty row now
        // shows; swapping the child of an existing container sends no notify.
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        // attachToRoot is false, which leaves the inflated view without a parent so it can be
        // added to the container.
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /**
     * Needs the adapter to be set on its RecyclerView first.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        setEmptyView(layoutResId, getRecyclerView());
    }

    /**
     * The layout of the data rows of the default type.
     */
    protected void setLayoutRes(@LayoutRes int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    // ---------------------------------------------------------------- load more

    /**
     * Turns paging on: when the load-more row comes into view, listener is asked for the next
     * page; the page's outcome is reported with loadMoreComplete, loadMoreEnd or loadMoreFail.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The given RecyclerView is kept only if none is known yet; it is what lets requests be
        // posted instead of running inside binding.
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        // Resets paging to enabled, with more pages possible and nothing loading, but leaves the
        // load-more view's status as it was.
        this.mRequestLoadMoreListener = listener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    public void setLoadMoreView(SimpleLoadMoreView loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public int getLoadMoreViewCount() {
        // The row exists only when a listener is set, paging is enabled, the list has data, and
        // the state is not the hidden end of loadMoreEnd(true).
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        if (mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // Always the last row, after the header, data and footer rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public void setEnableLoadMore(boolean enable) {
        // The counts before and after decide the notify. The row is removed, or inserted with the
        // default status, only when its existence changes; otherwise nothing is notified.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** The page loaded and another may follow. */
    public void loadMoreComplete() {
        // An outcome reported while the row does not exist (paging off, no data, or hidden end)
        // changes nothing, mLoading included.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_DEFAULT);
        // If the row is still on screen it is bound again with the default status, and
        // autoLoadMore then asks for the next page right away.
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** There are no more pages; the end notice shows. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There are no more pages; gone: show no end notice either. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        // mNextLoadEnable set to false together with gone makes getLoadMoreViewCount 0, so the row
        // is removed. Otherwise the row stays in the end status, which autoLoadMore never leaves
        // because it acts only on the default status.
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The page failed; the row offers a retry. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true, so the row remains. The fail status blocks autoLoadMore
        // until a click on the row resets it.
        mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private void autoLoadMore(int position) {
        // Acts only when the last row is bound, and that is the load-more row whenever it exists.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) {
            return;
        }
        // Rows in the loading, end or fail status make no request.
        if (mLoadMoreView.getLoadMoreStatus() != SimpleLoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // The status switches to loading before the request, so binding the row again in the
        // meantime does not ask twice; mLoading guards the same way.
        mLoadMoreView.setLoadMoreStatus(SimpleLoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            // With a known RecyclerView the request runs after the current bind, because
            // RecyclerView rejects adapter changes made while it lays out. Without one, the
            // request runs at once.
            if (mRecyclerView != null) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    /**
     * Turns paging off when the first page does not fill the list, so no second page is asked
     * for. Needs the adapter's RecyclerView and a LinearLayoutManager (or a subclass).
     */
    public void disableLoadMoreIfNotFullPage() {
        disableLoadMoreIfNotFullPage(getRecyclerView());
    }

    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        // Paging is turned off right away, then turned back on 50 ms later if the rows do not all
        // fit on screen: the last fully visible row is not the last row, or the first fully
        // visible row is not row 0. With 10 rows, where row 0 is first and row 9 is last fully
        // visible, paging stays off.
        setEnableLoadMore(false);
        // Paging also stays off without a RecyclerView or with a non-linear layout manager.
        // GridLayoutManager passes, since it extends LinearLayoutManager.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (manager.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()
                        || manager.findFirstCompletelyVisibleItemPosition() != 0) {
                    setEnableLoadMore(true);
                }
            }
        }, 50);
    }

    // ---------------------------------------------------------------- animation

    public void openLoadAnimation() {
        openLoadAnimation(ALPHAIN);
    }

    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    private void animateIn(K holder) {
        // 0, the default, means animation is off.
        if (mAnimationType == 0) {
            return;
        }
        int position = holder.getLayoutPosition();
        // Each layout position animates once, when the list first reaches it. Scrolling back
        // replays nothing until setNewData resets the mark.
        if (position <= mLastAnimatedPosition) {
            return;
        }
        mLastAnimatedPosition = Math.max(mLastAnimatedPosition, position);
        View view = holder.itemView;
        Animator animator;
        switch (mAnimationType) {
            case SCALEIN:
                // Scale-in runs two animators: scaleY starts here, and scaleX starts with the
                // common call below. Both last 300 ms.
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                animator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f).setDuration(300).start();
                break;
            case SLIDEIN_BOTTOM:
                // The row starts one row height below its place and slides in; the left and right
                // slides start a full window width off screen.
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
                break;
            case SLIDEIN_LEFT:
                animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
                break;
            case SLIDEIN_RIGHT:
                animator = ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0);
                break;
            case ALPHAIN:
            default:
                // Unknown types fall back to the fade-in.
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                break;
        }
        animator.setDuration(300).start();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * How many grid columns each data row spans (header, footer, empty and load-more rows span
     * the whole width).
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The return value becomes the long-click result, so true consumes it.
         */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        /**
         * position is a data index (adapter position minus the header row), and the result is the
         * number of grid columns the row takes.
         */
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
