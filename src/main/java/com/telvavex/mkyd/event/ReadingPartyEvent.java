/*
 * Carries a string code in msg, optionally a second code in type, plus whatever payload an action
 * needs. The payload can be club identity and profile fields, join flags, an image string, a list
 * position, a member count or radio details. Each constructor fills one subset and leaves every
 * other field at its Java default of null, 0 or false, so a receiver should read only the fields
 * the sending constructor set. Every field also has a public setter, so the object stays mutable
 * after it is built.
 */
package com.telvavex.mkyd.event;

public class ReadingPartyEvent {
    private String type;
    private String msg;
    /**
     * False unless a constructor with a boolean join argument, or setJoin, sets it.
     */
    private boolean join;
    private String clubId;
    private String imgs;
    /**
     * Defaults to 0 whenever the chosen constructor does not take it, which is the same value as a
     * real first position.
     */
    private int notifyPosition;
    private String clubName;
    private String clubLogo;
    private String clubDesc;
    /**
     * Set only by the (msg, notifyPosition, memberNum) constructor or setMemberNum, and 0
     * otherwise.
     */
    private int memberNum;
    /**
     * Both are set only by the nine-argument club constructor or their setters, and are null
     * otherwise.
     */
    private String clubTypeId, clubTypeName;
    private String tags;
    /**
     * False in every constructor except the six-argument one, unless setFirstJoin changes it.
     */
    private boolean firstJoin;
    private String radioUrl, radioTitle;
    /**
     * No unit is applied here; the long is stored exactly as passed.
     */
    private long radioLen;

    /**
     * Set only by the (msg, clubId, verify) constructor or setVerify, and null otherwise.
     */
    private String verify;

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public boolean isFirstJoin() {
        return firstJoin;
    }

    public void setFirstJoin(boolean firstJoin) {
        this.firstJoin = firstJoin;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public long getRadioLen() {
        return radioLen;
    }

    public void setRadioLen(long radioLen) {
        this.radioLen = radioLen;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    //标记按钮事件类型
    public static final String JOIN_OR_EXIT_SUCCESS="join_or_exit_success";
    public static final String EDIT_CLUB_SUCCESS="edit_club_success";
    public static final String EDIT_BANNER_SUCCESS="edit_banner_success";
    public static final String DISSOLVECLUB_SUCCESS="dissolveclub_success";
    public static final String APPLY_JOIN_STATUS="applyConfirmStatus";
    //创建读书会成功
    public static final String CREATE_CLUB_SUCCESS="create_club_success";
    //权限设置
    public static final String PUSH_SET="push_set";

    //创建读书会时候，检查该用户是否已经加入过了同书籍的读书会
    public static final String READING_CLUB_ALREADY_CREATE="reading_club_already_create";

    //编辑欢迎词事件
    public static final String WELCOME_MSG ="welcome_msg" ;

    public static final String MODIFY_RADIO="welcome_msg";

    //缺货登记
    public static final String READING_PARTY_SHORTAGE="reading_party_shortage";

    //读书会中部的四个标记
    public static final String READING_PARTY_OUTSIDE="reading_party_outside";
    public static final String READING_PARTY_TODAY_ACTIVE="reading_party_today_active";//今日活动
    public static final String READING_PARTY_DYNAMIC="reading_party_dynamic";//近期动态
    public static final String READING_PARTY_MY_JOINED="reading_party_my_joined";//我加入的读书会

    //推荐阅读
    public static final String RECOMMEND_BOOK_SUCCESS = "recommend_book_success";
    public static final String RECOMMEND_BOOK_EDIT_SUCCESS = "RECOMMEND_BOOK_EDIT_SUCCESS";
    //删除推荐阅读
    public static final String REMOVE_RECOMMEND_BOOK_SUCCESS = "remove_recommend_book_success";

    public static final String FORBID_MSG="forbid_msg";
    //读书会首页发现tap的搜索功能
    public static final String READING_PARTY_SEARCH="reading_party_search";

    //删除读书会
    public static final String REMOVE_READING_CLUB = "remove_reading_club";

    //更新读书会首页数据
    public static final String UPDATE_HOMEPAGE_CLUB = "update_home_page_club";

    //编辑读书会会员人数
    public static final String EDIT_MEMBERNUM_SUCCESS = "edit_membernum_success";

    /**
     * This constructor, with the radio setters, is the only way to fill the radio fields; club
     * fields and type stay null here.
     */
    public ReadingPartyEvent(String msg, String radioUrl, String radioTitle, long radioLen) {
        this.msg = msg;
        this.radioUrl = radioUrl;
        this.radioTitle = radioTitle;
        this.radioLen = radioLen;
    }

    public ReadingPartyEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Takes imgs before the position, while the (msg, int, String) overload puts the string into
     * clubId instead. For example, new ReadingPartyEvent(m, "a", 2) sets imgs to "a", but new
     * ReadingPartyEvent(m, 2, "a") sets clubId to "a" and leaves imgs null.
     */
    public ReadingPartyEvent(String msg, String imgs, int notifyPosition) {
        this.msg = msg;
        this.imgs = imgs;
        this.notifyPosition = notifyPosition;
    }

    /**
     * Three overloads begin with (msg, clubId), and the type of a third argument picks the extra
     * field: a String goes to verify and a boolean goes to join.
     */
    public ReadingPartyEvent(String msg, String clubId) {
        this.msg = msg;
        this.clubId = clubId;
    }

    public ReadingPartyEvent(String msg, String clubId, String verify) {
        this.msg = msg;
        this.clubId = clubId;
        this.verify = verify;
    }

    public ReadingPartyEvent(String msg, int notifyPosition) {
        this.msg = msg;
        this.notifyPosition = notifyPosition;
    }

    public ReadingPartyEvent(String msg, int notifyPosition,String clubId) {
        this.msg = msg;
        this.notifyPosition = notifyPosition;
        this.clubId=clubId;
    }

    public ReadingPartyEvent(String msg,String clubId,boolean join){
        this.msg=msg;
        this.join=join;
        this.clubId=clubId;
    }

    /**
     * One of only two constructors that set type; in every other form type stays null.
     */
    public ReadingPartyEvent(String type,String msg,int notifyPosition,boolean join){
        this.type=type;
        this.msg=msg;
        this.join=join;
        this.notifyPosition=notifyPosition;
    }

    /**
     * Extends the four-value form above with clubId and firstJoin. Arguments are stored as given,
     * with no check that join and firstJoin agree.
     */
    public ReadingPartyEvent(String type, String msg,String clubId,int notifyPosition,boolean join,boolean firstJoin){
        this.type=type;
        this.msg=msg;
        this.join=join;
        this.notifyPosition=notifyPosition;
        this.clubId=clubId;
        this.firstJoin=firstJoin;
    }


    /**
     * The only constructor that sets clubName, clubLogo, clubDesc, clubTypeId, clubTypeName and
     * tags. It leaves type, join, imgs and memberNum at their defaults.
     */
    public ReadingPartyEvent(String msg,String clubName,String clubLogo,String clubDesc,String clubTypeId,String clubTypeName,int notifyPosition,String clubId, String tags){
        this.msg=msg;
        this.clubName=clubName;
        this.clubLogo=clubLogo;
        this.clubDesc=clubDesc;
        this.clubTypeId=clubTypeId;
        this.clubTypeName=clubTypeName;
        this.notifyPosition=notifyPosition;
        this.clubId=clubId;
        this.tags=tags;
    }

    /**
     * Takes two ints, position first and member count second. Swapping them still compiles but
     * stores each value in the other field.
     */
    public ReadingPartyEvent(String msg,int notifyPosition,int memberNum){
        this.msg=msg;
        this.notifyPosition=notifyPosition;
        this.memberNum=memberNum;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public int getNotifyPosition() {
        return notifyPosition;
    }

    public void setNotifyPosition(int notifyPosition) {
        this.notifyPosition = notifyPosition;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * Returns null unless a constructor taking type as its first argument, or setType, supplied
     * it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClubTypeId() {
        return clubTypeId;
    }

    public void setClubTypeId(String clubTypeId) {
        this.clubTypeId = clubTypeId;
    }

    public String getClubTypeName() {
        return clubTypeName;
    }

    public void setClubTypeName(String clubTypeName) {
        this.clubTypeName = clubTypeName;
    }
}
