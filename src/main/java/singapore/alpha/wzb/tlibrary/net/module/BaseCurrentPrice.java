package singapore.alpha.wzb.tlibrary.net.module;

/**
 * Reply of the desk-mate changes that cost coins; currentPrice is the price after the change.
 */
public class BaseCurrentPrice extends BaseResponse {
    /**
     * Stays 0 when the reply lacks the field.
     */
    public int currentPrice;
}
