/*
 * Extends BaseQuickAdapter with a map from view type to layout id. addItemType fills that map, and
 * onCreateDefViewHolder uses the registered layout for a type when one exists, otherwise the
 * parent's default. Header and footer views are inflated from layout ids, and binding them calls
 * convert with a null item, so convert must handle null. Header and footer click listeners attach
 * to the whole header or footer layout.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 刷新时候的基础适配器
 */

public abstract class BaseContainerRecyclerAdapter<D, H extends BaseViewHolder> extends BaseQuickAdapter<D, H> {
    public static final int ITEM_HEAD = 1080;
    public static final int ITEM_VIEW = 37944;
    public static final int ITEM_FOOT = 103480;
    /**
     * Created lazily by getItemLayouts; always read through it, never directly.
     */
    private SparseIntArray itemLayouts;
    protected Context mContext;
    public BaseContainerRecyclerAdapter(Context context) {
        // Layout id 0 means no default item layout is set.
        this(context, 0);
    }

    public BaseContainerRecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, new ArrayList<D>());
    }

    public BaseContainerRecyclerAdapter(Context context, List<D> data) {
        this(context, 0, data);
    }

    public BaseContainerRecyclerAdapter(Context context, int layoutId, List<D> data) {
        super(layoutId, data);
        this.mContext = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }


    @Override
    protected H onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A non-negative indexOfKey means the type was registered with addItemType.
        return getItemLayouts().indexOfKey(viewType) >= 0 ? createBaseViewHolder(parent,
                getItemLayout(viewType)) :   super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void onBindHeadViewHolder(H holder) {
        // There is no data item for a header, so convert receives null.
        convert(holder, null);
    }

    @Override
    protected void onBindFootViewHolder(H holder) {
        convert(holder, null);
    }

    private int getItemLayout(int viewType) {
        // Returns 0 for an unregistered type, but it is only called after the key check above.
        return getItemLayouts().get(viewType, 0);
    }

    protected void setHeadType(@LayoutRes int layoutId) {
        // With attachToRoot true, inflate returns the new LinearLayout wrapper, so the header is
        // the wrapper holding the layout.
        setHeaderView(LayoutInflater.from(mContext).inflate(layoutId, new LinearLayout(mContext), true));
    }

    protected void setFootType(@LayoutRes int layoutId) {
        setFooterView(LayoutInflater.from(mContext).inflate(layoutId, new LinearLayout(mContext), true));
    }

    protected void setItemType(@LayoutRes int layoutId) {
        setLayoutRes(layoutId);
    }

    protected void addItemType(int type, @LayoutRes int layoutId) {
        // Registering a type again replaces its earlier layout id.
        getItemLayouts().put(type, layoutId);
    }

    protected boolean indexOfItemType(int type){
        return getItemLayouts().indexOfKey(type) >= 0;
    }

    private SparseIntArray getItemLayouts() {
        if (itemLayouts == null) {
            itemLayouts = new SparseIntArray();
        }
        return itemLayouts;
    }

    protected Context getContext(){
        return mContext;
    }

    public void setOnHeadClickListener(final OnHeadClickListener listener) {
        getHeaderLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured when set; calling again replaces the click handler on
                // the header layout.
                listener.onHeadClick(v);
            }
        });
    }
    public void setOnFootClickListener(final OnFootClickListener listener) {
        getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootClick(v);
            }
        });
    }
    public interface OnHeadClickListener{
        void onHeadClick(View view);
    }
    public interface OnFootClickListener{
        void onFootClick(View view);
    }

}
