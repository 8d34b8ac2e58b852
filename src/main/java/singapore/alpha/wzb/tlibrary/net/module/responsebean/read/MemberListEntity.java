/*
 * Mutable bean for a desk member; every field has a setter. The select flag is transient, so
 * serialization skips it and a parsed member starts unselected. setSelect touches only this
 * member, so keeping a single member selected is up to the caller.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

/**
 * A member of a desk. select marks locally the member chosen on the collection page.
 */
public class MemberListEntity {
    private String userid;
    private String nickName;
    private String headPic;
    /**
     * sex is kept as text, and its values are not checked here.
     */
    private String sex;
    private transient boolean select;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
