/*
 * Data holder for sign-in share information with nine fields. Each field is public and also has a
 * getter and setter, so callers can use either route; both reach the same field. No value is
 * checked or converted.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

/**
 * 功能描述：登入分享信息
 */
public class SignInShareInfoBean {

    /**
     * Because the fields are public, direct assignment skips the setters; any logic later added to
     * a setter would not run for code that writes the field directly.
     */
    public int seqid;
    public String img;
    /**
     * An int here, unlike the string days in CalendarShareInfoBean, so it reads 0 rather than null
     * when never set.
     */
    public int days;
    public String digest;
    public int readBookNum;
    public String bookName;
    /**
     * Like colour, kept as raw text; nothing here checks that it names a valid value.
     */
    public String typeface;
    public String wenhou;
    public String colour;

    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getReadBookNum() {
        return readBookNum;
    }

    public void setReadBookNum(int readBookNum) {
        this.readBookNum = readBookNum;
    }

    public String getWenhou() {
        return wenhou;
    }

    public void setWenhou(String wenhou) {
        this.wenhou = wenhou;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }


}
