/*
 * Items flow one way: add and addList append to the pending queue under its lock, then call
 * onDataAdded on the attached BarrageView. The view takes them back with poll, can push one to the
 * front with addFirst, and turns each into a view with createView. The view attaches itself
 * through setBarrageView, and until then items only queue. Subclasses supply the layout per item
 * and a holder whose onBind fills the view.
 */
package org.geometerplus.android.fanleui.view.barrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataSource;

/**
 * Feeds a BarrageView: keeps the barrages waiting to be shown, in order, and builds the view of
 * each from its layout (getItemLayout) and view holder (onCreateViewHolder).
 */
public abstract class BarrageAdapter<T extends BarrageDataSource> {

    /** Hears taps on a barrage when the view's options allow clicks. */
    public interface AdapterListener<T> {
        void onItemClick(BarrageViewHolder<T> holder, T item);
    }

    protected final Context mContext;
    private final AdapterListener<T> listener;
    /**
     * Every access locks this list, since LinkedList itself is not thread-safe.
     */
    private final LinkedList<T> pending = new LinkedList<>();
    private BarrageView barrageView;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.listener = listener;
        this.mContext = context;
    }

    public void add(T item) {
        if (item != null) {
            synchronized (pending) {
                pending.add(item);
            }
            // Called after the lock is released, so the view's callback runs without holding it.
            notifyDataAdded();
        }
    }

    public void addList(List<T> items) {
        // A null or empty list does nothing; null elements are skipped, and the whole batch sends
        // one notification.
        if (items != null && !items.isEmpty()) {
            synchronized (pending) {
                for (T item : items) {
                    if (item != null) {
                        pending.add(item);
                    }
                }
            }
            notifyDataAdded();
        }
    }

    /** Barrages still waiting to be shown. */
    public int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    void addFirst(T item) {
        synchronized (pending) {
            // The item becomes the next one polled; no notification is sent.
            pending.addFirst(item);
        }
    }

    T poll() {
        synchronized (pending) {
            // Returns null when nothing is waiting.
            return pending.poll();
        }
    }

    void setBarrageView(BarrageView barrageView) {
        this.barrageView = barrageView;
    }

    private void notifyDataAdded() {
        if (barrageView != null) {
            barrageView.onDataAdded();
        }
    }

    /** Builds the view of one barrage, bound to it. */
    View createView(ViewGroup parent, final T item, boolean clickable) {
        // The layout id is passed on as the view type, so a subclass can choose its holder by
        // layout.
        int layout = getItemLayout(item);
        // Not attached here: parent only supplies layout parameters, and the caller adds the view.
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final BarrageViewHolder<T> holder = onCreateViewHolder(view, layout);
        holder.bind(item);
        // The tag lets code holding only the view get its holder back.
        view.setTag(holder);
        if (clickable && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder, item);
                }
            });
        }
        return view;
    }

    public abstract int getItemLayout(T item);

    protected abstract BarrageViewHolder<T> onCreateViewHolder(View root, int viewType);

    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        private T item;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public T getItem() {
            return item;
        }

        void bind(T item) {
            // Stored before onBind so getItem already works inside it.
            this.item = item;
            onBind(item);
        }

        protected abstract void onBind(T data);
    }
}
