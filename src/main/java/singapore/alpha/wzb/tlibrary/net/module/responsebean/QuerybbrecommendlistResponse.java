/*
 * Carries a reply with a list of MessageInfo entries in imRespList, a single MessageInfo in
 * newHongBaoMap, a string isGetNewRedPot and a list of CustomRedPacketsInfo. MessageInfo serves
 * both the list and the single entry, so any field added to it appears in both places. All values
 * are kept as received, with no parsing or checks, and each field stays null until set or decoded.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;

public class QuerybbrecommendlistResponse extends BaseResponse{


    private List<MessageInfo> imRespList;

    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves and must
     * handle null.
     */
    private String isGetNewRedPot;

    /**
     * Holds one MessageInfo, not a collection; the getter returns null when nothing was set.
     */
    private  MessageInfo newHongBaoMap;

    private List<CustomRedPacketsInfo> oneOnOneHongBaoList;

    public List<CustomRedPacketsInfo> getOneOnOneHongBaoList() {
        return oneOnOneHongBaoList;
    }

    public void setOneOnOneHongBaoList(List<CustomRedPacketsInfo> oneOnOneHongBaoList) {
        this.oneOnOneHongBaoList = oneOnOneHongBaoList;
    }

    public MessageInfo getNewHongBaoMap() {
        return newHongBaoMap;
    }

    public void setNewHongBaoMap(MessageInfo newHongBaoMap) {
        this.newHongBaoMap = newHongBaoMap;
    }

    public String getIsGetNewRedPot() {
        return isGetNewRedPot;
    }

    public void setIsGetNewRedPot(String isGetNewRedPot) {
        this.isGetNewRedPot = isGetNewRedPot;
    }

    public List<MessageInfo> getImRespList() {
        return imRespList;
    }

    public void setImRespList(List<MessageInfo> imRespList) {
        this.imRespList = imRespList;
    }

    /**
     * Every field, date and ext included, is raw text exactly as received; nothing here parses the
     * date or interprets the ext content.
     */
    public static class MessageInfo{

        private String desc;

        private String nickName;
        private String headPic;
        private String date;
        private String userid;
        private String ext;

        private String identifyFlag;
        private String identifyName;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

}
