/*
 * Pairs an untyped object with an int itemType; constants 3, 4, 8 and 9 are declared, but the
 * constructor accepts any int.
 */
package org.geometerplus.android.fanleui.bean;

public class ReaderEndRecomm {

    public static final int ITEM_BOOK = 3;
    public static final int ITEM_AUTHOR = 4;
    public static final int ITEM_CLUB = 8;
    public static final int ITEM_SUBPANEL = 9;

    public int itemType;
    public Object itemObject;

    public ReaderEndRecomm(int itemType, Object object){
        this.itemType = itemType;
        this.itemObject = object;
    }

}
