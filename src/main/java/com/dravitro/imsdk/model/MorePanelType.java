package com.dravitro.imsdk.model;

/**
 * The entries of the chat input's "+" panel.
 */
public enum MorePanelType {
    /**
     * Each entry's ordinal() follows this declaration order, so reordering entries changes their
     * ordinals.
     */
    PHOTO,
    BOOK,
    READINGTOGETHER,
    REDBAG,
    DYNAMIC,
    COLLECT
}
