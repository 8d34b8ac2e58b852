/*
 * Returns coins, ownStatus, nums and a list of LingQuListEntity rows in a BaseResponse. Each row
 * carries its own coins, time, nick name, head picture and user id. Both classes are plain
 * holders: setters store values as given and getters return them unchanged.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class LingQuHongbaoResponse extends BaseResponse {

    /**
     * coins and nums read as 0 until set. ownStatus and lingQuList read as null.
     */
    private int coins;
    private String ownStatus;
    /**
     * The getter returns this list instance, not a copy, so edits through it change the response.
     */
    private List<LingQuListEntity> lingQuList;
    private int nums;


    public void setOwnStatus(String ownStatus) {
        this.ownStatus = ownStatus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setLingQuList(List<LingQuListEntity> lingQuList) {
        this.lingQuList = lingQuList;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
    public String getOwnStatus() {
        return ownStatus;
    }

    public int getCoins() {
        return coins;
    }

    public List<LingQuListEntity> getLingQuList() {
        return lingQuList;
    }

    public int getNums() {
        return nums;
    }

    /**
     * Being static, rows can be built without an outer response. A row's coins field is separate
     * from the response's own coins.
     */
    public static class LingQuListEntity {
        private int coins;
        /**
         * lingQuTime is kept as a raw String; nothing here parses or checks it.
         */
        private String lingQuTime;
        private String nickName;
        private String headPic;
        private String userid;

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setLingQuTime(String lingQuTime) {
            this.lingQuTime = lingQuTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCoins() {
            return coins;
        }

        public String getLingQuTime() {
            return lingQuTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserid() {
            return userid;
        }
    }

}
