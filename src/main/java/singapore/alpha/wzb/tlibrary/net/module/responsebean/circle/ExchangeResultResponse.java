package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Result of exchanging integral for a reward: a redeem code for type 6, a scheme to open for
 * type 7.
 */
public class ExchangeResultResponse extends BaseResponse {
    /**
     * Same codes as IntegralShopResponse.ListBean.type. Expect redeemCode only for 6 and appScheme
     * only for 7.
     */
    private int type;
    private String redeemCode;
    private String appScheme;

    public int getType() {
        return type;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getAppScheme() {
        return appScheme;
    }
}
