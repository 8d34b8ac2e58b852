/*
 * Caches the items that a subclass's getItem returns, keyed by position, when build is called.
 * getCount returns 0 by default, so build stores nothing unless a subclass overrides it. get reads
 * only the cache and gives null for positions not built.
 */
package com.dravitro.baselibrary.container;

import android.support.v4.util.SparseArrayCompat;

/**
 * @Description: ViewPager 基础适配器
 */

public abstract class BasePagerIndicatorAdapter<T> {

    public static final int STATUS_REFRESH = 0x1;

    public static final int STATUS_UPDATE = 0x2;

    private SparseArrayCompat<T> items = new SparseArrayCompat<>();

    public abstract  T getItem(int position) ;

    public void update(int position) {

    }

    public void show(int position) {

    }

    public int getCount(){
        return 0;
    }

    public BasePagerIndicatorAdapter build() {
        // Fills positions from last to first; calling build again overwrites earlier entries.
        for (int i = getCount() - 1; i >= 0; i--) {
            items.put(i,getItem(i));
        }
        return this;
    }

    public T get(int position) {
        return getFragments().get(position);
    }

    public SparseArrayCompat<T> getFragments(){
        return items;
    }

}
