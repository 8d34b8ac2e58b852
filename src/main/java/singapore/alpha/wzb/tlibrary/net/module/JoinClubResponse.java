package singapore.alpha.wzb.tlibrary.net.module;

/**
 * Reply of joining a club. isFirstJoinClub is "2" when this is the user's first club.
 */
public class JoinClubResponse extends BaseResponse {
    /**
     * A string, so compare with "2".equals. It is null when the reply lacks it.
     */
    private String isFirstJoinClub;

    public String getIsFirstJoinClub() {
        return isFirstJoinClub;
    }

    public void setIsFirstJoinClub(String isFirstJoinClub) {
        this.isFirstJoinClub = isFirstJoinClub;
    }
}
