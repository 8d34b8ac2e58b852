/*
 * Carries a scroll code in type and, in the two-argument form, a background colour string. msg has
 * no constructor argument and is set only through setMsg. The static strings are codes a caller
 * can pass as type.
 */
package com.telvavex.mkyd.event;

public class ScrollEvent {
    public static final String SCROLL_SHOW="scroll_show";
    public static final String SCROLL_HIDE="scroll_hide";
    public static final String SCROLL_UP="scroll_up";
    public static final String SCROLL_DOWN="scroll_down";
    public static final String SCROLL_CLUB_UP="scroll_club_up";
    public static final String SCROLL_CLUB_DOWN="scroll_club_down";
    public static final String SCROLL_TO_ALL_CLUB="scroll_to_all_club";

    //书库更新背景色
    public static final String SCROLL_BOOK_LIBRARY_UPDATE_TOP_BG="scroll_book_library_update_top_bg";
    //书库滚动到白色
    public static final String SCROLL_BOOK_LIBRARY_CHANGE_WHITE="scroll_book_library_down";
    //书库change transparent
    public static final String SCROLL_BOOK_LIBRARY_CHANGE_TRANSPARENT="scroll_book_library_change_transparent";
    //书库 stop refresh
    public static final String SCROLL_BOOK_LIBRARY_STOP_REFRESH="scroll_book_library_stop_refresh";


    /**
     * bgColor and msg stay null with this form.
     */
    public ScrollEvent(String type) {
        this.type=type;
    }

    /**
     * bgColor is stored as the raw string given; its format is not checked here.
     */
    public ScrollEvent(String type,String bgColor){
        this.type=type;
        this.bgColor=bgColor;
    }

    private String bgColor;//顶部的动态背景色

    private String msg;
    private String type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
