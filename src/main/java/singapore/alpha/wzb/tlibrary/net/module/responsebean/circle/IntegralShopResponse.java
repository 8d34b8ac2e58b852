package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A club's integral shop: the user's usable integral, the cash exchange rate, whether the user is
 * the chairman and cash exchange is open, and the rewards on offer.
 */
public class IntegralShopResponse extends BaseResponse {
    /**
     * A long, while ListBean.integral is an int. Compare as long, as in integral >=
     * item.getIntegral().
     */
    private long integral;
    /**
     * Text; parse it before computing a cash amount.
     */
    private String exchangeRate;
    private boolean isChairman;
    private boolean open;
    private List<ListBean> list;

    public long getIntegral() {
        return integral;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    /**
     * The JSON key is "isChairman"; the getter name does not affect parsing.
     */
    public boolean isIsChairman() {
        return isChairman;
    }

    public boolean isOpen() {
        return open;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String rewardId;
        private String name;
        private String coverImg;
        /**
         * Integral the reward costs.
         */
        private int integral;
        /**
         * 5: needs an address, 6: redeem code, 7: opens a scheme.
         */
        private int type;
        /**
         * Rewards left; -1 for no limit.
         */
        private int leftNum;
        private boolean exchangeFlag;
        /**
         * "yyyy-MM-dd".
         */
        private String beginTime;
        private String endTime;

        public String getRewardId() {
            return rewardId;
        }

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getIntegral() {
            return integral;
        }

        /**
         * 5 needs an address, 6 gives a redeem code and 7 opens a scheme; ExchangeResultResponse
         * uses the same codes.
         */
        public int getType() {
            return type;
        }

        /**
         * Check for -1 first, since it means unlimited and must not be treated as sold out.
         */
        public int getLeftNum() {
            return leftNum;
        }

        public boolean isExchangeFlag() {
            return exchangeFlag;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
