package com.dravitro.baselibrary.adapter.entity;

/**
 * An item that says which kind of row shows it.
 */
public interface MultiItemEntity {
    /**
     * Returns the value that picks the kind of row for this item.
     */
    int getItemType();
}
