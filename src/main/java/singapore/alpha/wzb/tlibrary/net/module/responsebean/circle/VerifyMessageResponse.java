/*
 * Holds a list of verification messages from the server. Each ValidMsgListBean gives the sender's
 * identity, profile fields and message text, plus its handling status. It is a plain getter and
 * setter bean with no logic, so values stay exactly as set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VerifyMessageResponse extends BaseResponse {
    /**
     * Null until set; callers that iterate it should allow for that.
     */
    private List<ValidMsgListBean> validMsgList;

    public List<ValidMsgListBean> getValidMsgList() {
        return validMsgList;
    }

    public void setValidMsgList(List<ValidMsgListBean> validMsgList) {
        this.validMsgList = validMsgList;
    }

    /**
     * One verification message: the sender's profile data, the text, the handling status and an
     * int vipFlag. All fields except vipFlag are strings.
     */
    public static class ValidMsgListBean {
        private String identifyFlag;
        private String identifyName;

        private String nickName;
        private String validMsg;
        private String userid;
        private String headPic;
        /**
         * 0未处理
         * 1同意
         * 2拒绝
         */
        private String validStatus;

        /**
         * An int, unlike the string flags beside it, so it reads 0 when the data never set it.
         */
        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        private int vipFlag;

        public String getValidStatus() {
            return validStatus;
        }

        public void setValidStatus(String validStatus) {
            this.validStatus = validStatus;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getValidMsg() {
            return validMsg;
        }

        public void setValidMsg(String validMsg) {
            this.validMsg = validMsg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
