// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview), written from the
// app's callers: a list adapter with header and footer views and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items of type T between header and footer views. Positions handed to the app (getItem,
 * OnBindViewHolder, getViewType, OnItemClickListener) are data positions; headers come first in the
 * list. The load-more footer, registered by the first of setMore/setNoMore/setError, counts as a
 * footer and shows one of three views: "more" (scrolling onto it asks the OnLoadMoreListener for
 * the next page), "no more" (after stopMore) and "error" (after pauseMore).
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    /** View types of headers and footers: far below any type an app's getViewType returns. */
    private static final int TYPE_ITEM_VIEW_BASE = Integer.MIN_VALUE / 2;

    private final Context context;
    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextItemViewType = TYPE_ITEM_VIEW_BASE;
    private OnItemClickListener itemClickListener;

    private MoreFooter moreFooter;
    /** The three footer views, or the layouts to inflate them from when first needed. */
    private View moreView;
    private View noMoreView;
    private View errorView;
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnLoadMoreListener loadMoreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;
    private int moreState = STATE_NONE;
    /** onLoadMore was called and no answer (data, stop, pause) has come yet. */
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Binds the data item at position; the default hands it to the holder's setData. */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** View type of the data item at position. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of data items (headers and footers not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public void add(T object) {
        mObjects.add(object);
        dataArrived();
        notifyItemInserted(headers.size() + mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int start = mObjects.size();
        if (collection != null) mObjects.addAll(collection);
        int count = mObjects.size() - start;
        dataArrived();
        if (count > 0) notifyItemRangeInserted(headers.size() + start, count);
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(headers.size() + index);
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        if (collection == null || collection.isEmpty()) return;
        mObjects.addAll(index, collection);
        notifyItemRangeInserted(headers.size() + index, collection.size());
    }

    public void update(T object, int position) {
        mObjects.set(position, object);
        notifyItemChanged(headers.size() + position);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    /** Removes all data; the load-more footer hides until data is added again. */
    public void clear() {
        mObjects.clear();
        loading = false;
        if (moreState != STATE_NONE) {
            moreState = STATE_NONE;
            if (moreFooter != null) moreFooter.show();
        }
        notifyDataSetChanged();
    }

    private void dataArrived() {
        loading = false;
        if (moreFooter != null && loadMoreListener != null && moreState == STATE_NONE) {
            moreState = STATE_MORE;
            moreFooter.show();
        }
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        headerTypes.add(nextItemViewType++);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(ItemView view) {
        int index = headers.indexOf(view);
        if (index < 0) return;
        headers.remove(index);
        headerTypes.remove(index);
        notifyItemRemoved(index);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        footerTypes.add(nextItemViewType++);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    public void removeFooter(ItemView view) {
        int index = footers.indexOf(view);
        if (index < 0) return;
        footers.remove(index);
        footerTypes.remove(index);
        notifyItemRemoved(headers.size() + mObjects.size() + index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- load more ----

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreLayout = res;
        moreView = null;
        setMore(listener);
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        moreView = view;
        setMore(listener);
    }

    private void setMore(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        ensureMoreFooter();
        if (moreState == STATE_NONE && !mObjects.isEmpty()) {
            moreState = STATE_MORE;
            moreFooter.show();
        }
    }

    public void setNoMore(@LayoutRes int res) {
        setNoMore(res, null);
    }

    public void setNoMore(@LayoutRes int res, OnNoMoreListener listener) {
        noMoreLayout = res;
        noMoreView = null;
        noMoreListener = listener;
        ensureMoreFooter();
    }

    public void setNoMore(View view, OnNoMoreListener listener) {
        noMoreView = view;
        noMoreListener = listener;
        ensureMoreFooter();
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        errorLayout = res;
        errorView = null;
        errorListener = listener;
        ensureMoreFooter();
    }

    public void setError(View view, OnErrorListener listener) {
        errorView = view;
        errorListener = listener;
        ensureMoreFooter();
    }

    /** Ends paging: the footer shows the "no more" view. */
    public void stopMore() {
        setMoreState(STATE_NO_MORE);
    }

    /** Pauses paging after a failed load: the footer shows the error view. */
    public void pauseMore() {
        setMoreState(STATE_ERROR);
    }

    /** Re-arms paging: the footer shows the "more" view and asks for a page when next shown. */
    public void resumeMore() {
        setMoreState(STATE_MORE);
    }

    private void setMoreState(int state) {
        loading = false;
        moreState = state;
        if (moreFooter != null) moreFooter.show();
    }

    private void ensureMoreFooter() {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
    }

    /** Called when the load-more footer is bound, i.e. scrolled into view. */
    private void onMoreFooterShown() {
        switch (moreState) {
            case STATE_MORE:
                if (!loading && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
                break;
            case STATE_NO_MORE:
                if (noMoreListener != null) noMoreListener.onNoMoreShow();
                break;
            case STATE_ERROR:
                if (errorListener != null) errorListener.onErrorShow();
                break;
            default:
                break;
        }
    }

    /** The load-more footer: a frame holding whichever of the three views fits the state. */
    private class MoreFooter implements ItemView, View.OnClickListener {
        private FrameLayout frame;

        @Override
        public View onCreateView(ViewGroup parent) {
            frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            show();
            return frame;
        }

        @Override
        public void onBindView(View headerView) {
            show();
            onMoreFooterShown();
        }

        /** Puts the view of the current state into the frame (none in STATE_NONE). */
        void show() {
            if (frame == null) return;
            View wanted = null;
            switch (moreState) {
                case STATE_MORE:
                    if (moreView == null) moreView = inflate(moreLayout);
                    wanted = moreView;
                    break;
                case STATE_NO_MORE:
                    if (noMoreView == null) noMoreView = inflate(noMoreLayout);
                    wanted = noMoreView;
                    break;
                case STATE_ERROR:
                    if (errorView == null) errorView = inflate(errorLayout);
                    wanted = errorView;
                    break;
                default:
                    break;
            }
            // An empty footer (no state view) takes no tap.
            frame.setOnClickListener(wanted == null ? null : this);
            if (frame.getChildCount() == 1 && frame.getChildAt(0) == wanted) return;
            frame.removeAllViews();
            if (wanted == null) return;
            if (wanted.getParent() instanceof ViewGroup) ((ViewGroup) wanted.getParent()).removeView(wanted);
            frame.addView(wanted);
        }

        private View inflate(int layout) {
            return layout == 0 ? null : LayoutInflater.from(frame.getContext()).inflate(layout, frame, false);
        }

        @Override
        public void onClick(View v) {
            if (moreState == STATE_NO_MORE && noMoreListener != null) {
                noMoreListener.onNoMoreClick();
            } else if (moreState == STATE_ERROR && errorListener != null) {
                errorListener.onErrorClick();
            }
        }
    }

    // ---- item clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return headerTypes.get(position);
        int index = position - headers.size();
        if (index < mObjects.size()) return getViewType(index);
        return footerTypes.get(index - mObjects.size());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            BaseViewHolder holder = new BaseViewHolder(view);
            holder.ownerAdapter = this;
            return holder;
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(position - headers.size());
                    }
                }
            });
        }
        return holder;
    }

    private ItemView findItemView(int viewType) {
        int index = headerTypes.indexOf(viewType);
        if (index >= 0) return headers.get(index);
        index = footerTypes.indexOf(viewType);
        if (index >= 0) return footers.get(index);
        return null;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            bindItemView(headers.get(position), holder);
            return;
        }
        int index = position - headers.size();
        if (index < mObjects.size()) {
            OnBindViewHolder(holder, index);
        } else {
            bindItemView(footers.get(index - mObjects.size()), holder);
        }
    }

    private void bindItemView(ItemView itemView, BaseViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        itemView.onBindView(holder.itemView);
    }
}
