package com.telvavex.mkyd.callback.drag;

/**
 * Told when the user starts dragging a list item.
 */
public interface OnItemDragListener {
    /**
     * Only the start is reported; there is no end callback.
     */
    void onItemDragStart();
}
