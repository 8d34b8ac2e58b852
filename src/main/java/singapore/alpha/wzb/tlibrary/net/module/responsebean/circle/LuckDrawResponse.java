package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Result of taking part in a club lottery: the user's lottery code and winning rate.
 */
public class LuckDrawResponse extends BaseResponse {
    private String lotteryCode;
    private double drawsPer;

    public String getLotteryCode() {
        return lotteryCode;
    }

    /**
     * A double. Round when showing it, since values like 0.1 have no exact binary form.
     */
    public double getDrawsPer() {
        return drawsPer;
    }
}
