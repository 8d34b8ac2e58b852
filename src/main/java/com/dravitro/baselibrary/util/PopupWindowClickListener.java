package com.dravitro.baselibrary.util;

/**
 * A tap on an item of {@link PopupWindowUtils#showPopWindow}.
 */
public interface PopupWindowClickListener {
    /**
     * @param position  index of the item
     * @param valueName its text
     * @param actionCode its code
     * @param fromType  its extra value, or the popup type when it has none
     */
    void itemClick(int position, String valueName, String actionCode, String fromType);
}
