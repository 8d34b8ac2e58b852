/*
 * An event that carries a list position, an int status and a type code. The type code is a numeric
 * string that names the screen or list the change came from. The first constructor carries a
 * praise change, and the second carries comment details. Each constructor leaves the other's
 * fields at null or 0, and only type and position are shared. Type codes are strings, so compare
 * them with equals: "1" and "01" do not match.
 */
package com.dravitro.baselibrary.event;

public class DynamicChangePraiseEvent {

    public static  final  String  Dynamic_Recommend="1";     //推荐
    public static  final  String  Dynamic_Focus="2";         //关注
    public static  final  String  Dynamic_Nearby="3";       //附近
    public static  final  String  Dynamic_Search="4";       //搜索
    public static  final  String  Dynamic_My="5";           //我
    public static  final  String  Dynamic_Other="6";        //别人
    public static  final  String  Dynamic_Book="7";        //书
    public static  final  String  Dynamic_Collect="8";     //收藏
    public static  final  String  Dynamic_ReadFriend="9";     //读友首页
    public static  final  String  Dynamic_ReadFriend_Collect="10";     //读友收藏
    public static  final  String  Dynamic_ReadFriend_Main="11";     //读友汇
    public static  final  String  Dynamic_ReadingParty="12";    //读书会
    public static  final  String  Dynamic_ReadFriend_My="13";    //我发的话题
    public static  final  String  Dynamic_USERINFO_LIKE="14";     //我的点赞
    /**
     * 1001 and 1002 lie outside the 1–29 range used by the screen codes, so relay events cannot
     * collide with a screen's code.
     */
    public static  final  String  Dynamic_OutSide="1001";     //动态外部中转 (组件化使用)
    public static  final  String  Dynamic_ReadFriend_OutSide="1002";     //读友外部中转 (组件化使用)
    /**
     * Codes 20–23 identify comment lists, not dynamic feeds.
     */
    public static  final  String  Dynamic_Comment_New="20";     //最新评论
    public static  final  String  Dynamic_Comment_Hot="21";   //热门评论
    public static  final  String  Dynamic_Comment_ReadFriend_New="22";   //最新对于读友评论
    public static  final  String  Dynamic_Comment_ReadFriend_Hot="23";    //热门对于读友评论
    /**
     * Codes 24–29 identify club lists.
     */
    public static  final  String  Dynamic_Club_All="24";    //全部书友会
    public static  final  String  Dynamic_Club_Recommend="25";    //收藏书友会
    public static  final  String  Dynamic_Club_Collection="26";    //精选书友会
    public static  final  String  Dynamic_Club_My="27";    //我的书友会
    public static  final  String  Dynamic_Club_Manage_All="28";    //管理全部书音会
    public static  final  String  Dynamic_Club_Manage_Recommend="29";    //管理推荐书友会
    /**
     * 50 stands apart from the other ranges.
     */
    public static final String  ReadingParty_Post="50";     //读帖

    /**
     * Index of the changed item in the sending list, which lets receivers update that row.
     */
    private int position;
    /**
     * Only the first constructor or the setter assigns this; the comment constructor leaves it at
     * 0.
     */
    private int status;
    private String type;

    private String dynamicCommentid;    //本地旧评论id
    private String content;  //评论内容
    private String talkToUserid;   //对方的id,楼主直接写动态的id
    private String talkToUsername;  //对方的姓名

    /**
     * Leaves the four comment fields null.
     */
    public DynamicChangePraiseEvent(int position, int status, String type) {
        this.position = position;
        this.status = status;
        this.type = type;
    }

    /**
     * Takes type first, while the other constructor takes position first, so check argument order
     * when calling. Status stays 0.
     */
    public DynamicChangePraiseEvent(String type, int position, String dynamicCommentid, String content, String talkToUserid, String talkToUsername) {
        this.type = type;
        this.position = position;
        this.dynamicCommentid = dynamicCommentid;
        this.content = content;
        this.talkToUserid = talkToUserid;
        this.talkToUsername = talkToUsername;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamicCommentid() {
        return dynamicCommentid;
    }

    public void setDynamicCommentid(String dynamicCommentid) {
        this.dynamicCommentid = dynamicCommentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTalkToUserid() {
        return talkToUserid;
    }

    public void setTalkToUserid(String talkToUserid) {
        this.talkToUserid = talkToUserid;
    }

    public String getTalkToUsername() {
        return talkToUsername;
    }

    public void setTalkToUsername(String talkToUsername) {
        this.talkToUsername = talkToUsername;
    }
}
