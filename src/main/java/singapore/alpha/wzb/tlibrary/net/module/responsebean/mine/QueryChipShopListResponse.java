/*
 * Holds the chip shop reply as two independent lists. In ownList each entry has a chip id, a name
 * and a count. In list each entry is tied to a chip and carries reward, cover image, time window
 * and exchange state. Nothing in this class links an OwnListEntity to a ListEntity; both carry
 * chipId and chipName, so any matching between them is left to the caller.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:查询碎片商城物品列表
 */

public class QueryChipShopListResponse extends BaseResponse{

    /**
     * Stays null until set; there is no empty-list default.
     */
    private List<OwnListEntity> ownList;

    private List<ListEntity> list;


    public void setOwnList(List<OwnListEntity> ownList) {
        this.ownList = ownList;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<OwnListEntity> getOwnList() {
        return ownList;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * chipNum is an int, so a count that is never set reads as 0 rather than null.
     */
    public static class OwnListEntity {
        /**
         * chipId : 34
         * chipName : 你准备好了么
         * chipNum : 0
         */

        private String chipId;
        private String chipName;
        private int chipNum;

        public String getChipName() {
            return chipName;
        }

        public void setChipName(String chipName) {
            this.chipName = chipName;
        }

        public void setChipNum(int chipNum) {
            this.chipNum = chipNum;
        }

        public void setChipId(String chipId) {
            this.chipId = chipId;
        }

        public int getChipNum() {
            return chipNum;
        }

        public String getChipId() {
            return chipId;
        }
    }


    /**
     * Each entry joins chip fields (chipId, chipNum, chipName) with reward fields (rewardId,
     * rewardName, coverImg), a startTime to endTime window, exchange state, and a type and
     * objectId pair.
     */
    public static class ListEntity {
        /**
         * chipId : 34
         * chipNum : 143
         * chipName : 你准备好了么
         * objectId: 1002
         * type:
         */

        private String chipId;
        private int chipNum;
        private String chipName;
        private String rewardId;
        private String rewardName;
        private String coverImg;
        /**
         * startTime and endTime are kept as unparsed strings; nothing here checks that startTime
         * comes before endTime.
         */
        private String startTime;
        private String endTime;

        /**
         * exchangeFlag and exchangeStatus are stored separately, and no code ties them together,
         * so setting one leaves the other unchanged.
         */
        private boolean exchangeFlag;

        /**
         * chipPer is a double that is set and read as is; no rounding or range check happens here.
         */
        private double chipPer;
        private String exchangeStatus;

        /**
         * type and objectId are plain strings with no enforced set of values; the sample in the
         * doc comment above leaves type empty.
         */
        private String type;
        private String objectId;

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExchangeStatus() {
            return exchangeStatus;
        }

        public void setExchangeStatus(String exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
        }

        public double getChipPer() {
            return chipPer;
        }

        public void setChipPer(double chipPer) {
            this.chipPer = chipPer;
        }

        public String getChipName() {
            return chipName;
        }

        public void setChipName(String chipName) {
            this.chipName = chipName;
        }

        public boolean isExchangeFlag() {
            return exchangeFlag;
        }

        public void setExchangeFlag(boolean exchangeFlag) {
            this.exchangeFlag = exchangeFlag;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setChipNum(int chipNum) {
            this.chipNum = chipNum;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setChipId(String chipId) {
            this.chipId = chipId;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getChipNum() {
            return chipNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getChipId() {
            return chipId;
        }
    }
}
