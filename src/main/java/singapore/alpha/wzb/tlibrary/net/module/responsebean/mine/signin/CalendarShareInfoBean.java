/*
 * Plain data holder for the sign-in calendar share content: eight string fields, each read and
 * written through its own getter and setter, with no logic, defaults or validation in between.
 * Every field is null until its setter runs.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

/**
 * 签到分享
 */
public class CalendarShareInfoBean {

    private String nickName;
    /**
     * Held as text although it names a count, so a caller that needs a number must parse it and
     * handle null or non-numeric values itself.
     */
    private String days;
    private String suitability;
    private String taboo;
    private String bookFragment;
    /**
     * Also a string rather than a number, so it needs the same parsing and null handling as days
     * before it can be used as a count.
     */
    private String readBookNum;
    private String bookName;
    /**
     * Stored as plain text, with no unit or format applied here.
     */
    private String allReadTime;

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getAllReadTime() {
        return allReadTime;
    }

    public void setAllReadTime(String allReadTime) {
        this.allReadTime = allReadTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getSuitability() {
        return suitability;
    }

    public void setSuitability(String suitability) {
        this.suitability = suitability;
    }

    public String getBookFragment() {
        return bookFragment;
    }

    public void setBookFragment(String bookFragment) {
        this.bookFragment = bookFragment;
    }

    public String getReadBookNum() {
        return readBookNum;
    }

    public void setReadBookNum(String readBookNum) {
        this.readBookNum = readBookNum;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }


}
