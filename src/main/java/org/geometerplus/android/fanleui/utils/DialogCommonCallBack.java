package org.geometerplus.android.fanleui.utils;

/**
 * Callbacks of the common dialogs.
 */
public class DialogCommonCallBack {

    /**
     * Receives the text the user entered in a dialog.
     */
    public interface callBackString {
        /**
         * The join-club dialog passes the text trimmed, possibly empty, never null.
         */
        void callStr(String str);
    }
}
