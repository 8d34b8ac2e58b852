/*
 * Wraps a list of draw-record entries. Each entry stores strings for the user, lottery code, goods
 * name and creation time, plus one public int count. Values are kept as given, without parsing or
 * checks.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryUserDrawsRecordResponse extends BaseResponse{
    /**
     * Null until the setter runs. The getter returns this same list instance, so a caller's
     * changes to it are visible here.
     */
    private List<LuckDrawsRecordListEntity> LuckDrawsRecordList;

    public void setLuckDrawsRecordList(List<LuckDrawsRecordListEntity> LuckDrawsRecordList) {
        this.LuckDrawsRecordList = LuckDrawsRecordList;
    }

    public List<LuckDrawsRecordListEntity> getLuckDrawsRecordList() {
        return LuckDrawsRecordList;
    }

    public static class LuckDrawsRecordListEntity {
        /**
         * Kept as text; no date parsing happens here.
         */
        private String createTime;
        private String nickName;
        private String lotteryCodeid;
        private String userid;
        private String headPic;
        private String drawerGoodName;
        /**
         * Public with no getter or setter, so it is read and written directly. It defaults to 0.
         */
        public int  drawsGoodNum;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setLotteryCodeid(String lotteryCodeid) {
            this.lotteryCodeid = lotteryCodeid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setDrawerGoodName(String drawerGoodName) {
            this.drawerGoodName = drawerGoodName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLotteryCodeid() {
            return lotteryCodeid;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getDrawerGoodName() {
            return drawerGoodName;
        }
    }
}
