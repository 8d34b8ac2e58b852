package singapore.alpha.wzb.tlibrary.net.module.responsebean;

/**
 * One club as the club lists show it (joined, browsed, recommended, active today). check is a
 * local selection mark and not part of the server data.
 */
public class ClubInfoBean {
    private String clubid;
    private String clubName;
    private String clubLogo;
    private String clubDesc;
    private int memberNum;
    private int newPostNum;
    private int totalPostNum;
    /**
     * The viewer's role in the club; empty when the viewer is not a member.
     */
    private String postType;
    /**
     * Transient, so Gson neither reads nor writes it. Parsed clubs start unchecked and serialised
     * JSON leaves the mark out.
     */
    private transient boolean check;

    public String getClubid() {
        return clubid;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public int getMemberNum() {
        return memberNum;
    }

    /**
     * Changes only this object.
     */
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getNewPostNum() {
        return newPostNum;
    }

    public void setNewPostNum(int newPostNum) {
        this.newPostNum = newPostNum;
    }

    public int getTotalPostNum() {
        return totalPostNum;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
