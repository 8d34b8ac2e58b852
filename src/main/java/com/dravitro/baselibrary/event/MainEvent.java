/*
 * An event whose msg is one of the tag constants declared here, optionally with a position, a data
 * string, book details or a drawable int. The four constructors fill different subsets of the
 * fields, and anything not passed stays null for strings or 0 for ints. Receivers must match the
 * tag first, because the tag decides which extra fields carry meaning.
 */
package com.dravitro.baselibrary.event;

public class MainEvent {

    public static final String SHOW_MINE_RED_POINT = "show_mine_red_point";
    public static final String HIDE_MINE_RED_POINT = "hide_mine_red_point";
    public static final String SHOW_READER_DESKMATE_MSG = "show_reader_deskmate_msg";
    public static final String HIDE_READER_DESKMATE_MSG = "hide_reader_deskmate_msg";
    public static final String SELECT_FRAGMENT="select_fragment";
    public static final String UPDATE_DYNAMIC="update_dynamic";
    public static final String UPDATE_READ_FRIEND="update_read_friend";
    public static final String SHOW_MAIN_REDPACKET="show_main_red_packet";

    /**
     * Tags for the animation effects; each one names a single animation.
     */
    public static final String  SHOW_HEART_VIEW="show_heart_view";      //爱心小游戏动画
    public static final String  SHOW_ROSE_VIEW="show_rose_view";        //玫瑰动画
    public static final String  SHOW_LEMON_VIEW="show_lemon_view";      //柠檬动画
    public static final String  SHOW_KISS_VIEW="show_kiss_view";        //飞吻动画
    public static final String  SHOW_STARS_VIEW="show_stars_view";      //天空繁星闪烁动画
    public static final String  SHOW_FLAG_VIEW="show_flag_view";      //国旗飘动动画
    public static final String  SHOW_DOG_VIEW="show_dog_view";          //狗动画
    public static final String  SHOW_RAIN_VIEW="show_rain_view";          //下雨动画
    public static final String  SHOW_RAINBOW_VIEW="show_rainbow_view";          //彩虹动画
    public static final String  SHOW_TREE_VIEW="show_tree_view";          //秋天的树动画
    public static final String  SHOW_18NO_VIEW="show_18NO_view";          //18NO动画
    public static final String  SHOW_SNOW_VIEW="show_snow_view";          //下雪
    public static final String  HOOK_VIEW="hook_view";                 //钩住的view
    /**
     * Asks for a random animation instead of a named one.
     */
    public static final String  SHOW_RANDOM_VIEW="show_random_view";                 //随机动画
    public static final String  UPDATE_HOT_SEARCH="update_hot_search";                 //发送更新话题关键词


    /**
     * Tag with no comment in this class; its extra fields depend on the sender.
     */
    public static final String  BOOK_LIBRARY_TAG_CHANGE="book_library_tag_change";


    private int position;
    private String msg;

    private String data;
    private String bookId;
    private String bookName;
    private String author;
    private String coverimg;
    /**
     * Only the (String, int) constructor or the setter assigns this; otherwise it is 0.
     */
    private int drawable;

    /**
     * Sets only position and msg.
     */
    public MainEvent(int position, String msg) {
        this.position = position;
        this.msg = msg;
    }

    /**
     * Leaves position at 0.
     */
    public MainEvent(String msg,int drawable){
        this.msg=msg;
        this.drawable=drawable;
    }

    /**
     * Adds a free-form data string to position and msg.
     */
    public MainEvent(int position, String msg, String data) {
        this.position = position;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Takes coverimg before author, the reverse of the field order, so check argument order when
     * calling.
     */
    public MainEvent(int position, String msg, String data, String bookId, String bookName, String coverimg, String author) {
        this.position = position;
        this.msg = msg;
        this.data = data;
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverimg = coverimg;
        this.author = author;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
