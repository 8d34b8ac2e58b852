/*
 * An event that carries one message string. The DYNAMIC_* constants hold the values it takes, and
 * receivers compare msg against them with equals.
 */
package com.dravitro.baselibrary.event;

public class DynamicEvent {

    public static final String DYNAMIC_FROM_MAIN="dynamic_from_main";   //见书发布话题
    public static final String DYNAMIC_FROM_BOOK="dynamic_from_book";   //书架发布话题
    public static final String DYNAMIC_FROM_SEARCH="dynamic_from_search";   //搜索页跳转
    public static final String DYNAMIC_FROM_FBREADER="dynamic_from_fbreader";   //阅读页分享
    public static final String DYNAMIC_FROM_OUTSIDE="dynamic_from_outside";   //组件化中转
    public static final String DYNAMIC_CLUB_MANAGE_RECOMMEND="dynamic_club_manage_recommend";   //管理书友会——推荐
    public static final String DYNAMIC_CLUB_MANAGE_ALL="dynamic_club_manage_all";   //管理书友会——全部
    /**
     * Its value differs from DYNAMIC_CLUB_MANAGE_RECOMMEND despite the matching label, so
     * receivers can tell the two apart.
     */
    public static final String DYNAMIC_CLUB_MANAGE_ALL_RECOMMEND="dynamic_club_manage_all_recommend";   //管理书友会——推荐


    private String msg;

    public DynamicEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
