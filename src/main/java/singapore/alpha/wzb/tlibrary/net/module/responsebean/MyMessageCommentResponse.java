/*
 * A mutable holder made of string fields, each with a plain getter and setter. It does not extend
 * BaseResponse, so it has no code or errorMsg.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

/**
 * One reply inside a comment thread, built by the adapters from the comment lists for display.
 */
public class MyMessageCommentResponse {
    /**
     * Every field starts as null and stays null until its setter runs, so display code must cope
     * with missing values.
     */
    private String content;
    /**
     * creatdate is stored as given, with no parsing or format check.
     */
    private String creatdate;
    private String userid;
    private String talkHeadPic;
    private String talkNickname;
    /**
     * The two talkto fields are set on their own, apart from userid and the talk head and
     * nickname, so either pair can be filled without the other.
     */
    private String talktouserid;
    private String talktousername;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTalkHeadPic() {
        return talkHeadPic;
    }

    public void setTalkHeadPic(String talkHeadPic) {
        this.talkHeadPic = talkHeadPic;
    }

    public String getTalkNickname() {
        return talkNickname;
    }

    public void setTalkNickname(String talkNickname) {
        this.talkNickname = talkNickname;
    }

    public String getTalktouserid() {
        return talktouserid;
    }

    public void setTalktouserid(String talktouserid) {
        this.talktouserid = talktouserid;
    }

    public String getTalktousername() {
        return talktousername;
    }

    public void setTalktousername(String talktousername) {
        this.talktousername = talktousername;
    }
}
