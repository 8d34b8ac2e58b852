/*
 * Holds the exchange shop items reply: a list of RewardItemsEntity, each with an id, a name, an
 * image address and a coin count.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:查询兑换商城物品信息
 */

public class QueryRewardItemsResponse extends BaseResponse{
    /**
     * Null until set, with no empty-list default, so callers check for null before iterating.
     */
    private List<RewardItemsEntity> rewardItems;

    public void setRewardItems(List<RewardItemsEntity> rewardItems) {
        this.rewardItems = rewardItems;
    }

    public List<RewardItemsEntity> getRewardItems() {
        return rewardItems;
    }

    public static class RewardItemsEntity {
        /**
         * itemid : 1
         * itemName : 小书
         * coins : 50
         */

        private String itemid;
        private String itemName;
        /**
         * itemImg does not appear in the doc sample above, so it can stay null when the data omits
         * it.
         */
        private String itemImg;
        /**
         * coins is an int, so a value that is never set reads as 0, the same as a real zero.
         */
        private int coins;

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public String getItemid() {
            return itemid;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImg() {
            return itemImg;
        }

        public int getCoins() {
            return coins;
        }
    }
}
