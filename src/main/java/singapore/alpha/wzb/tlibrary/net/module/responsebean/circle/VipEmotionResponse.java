/*
 * Holds VIP emotion image data from the server: a path string, an int vipFlag and a list of image
 * groups. Each RoamImgsBean pairs a group name with its image strings. Plain bean with no logic.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VipEmotionResponse extends BaseResponse {

    private String roamImgPath;
    /**
     * An int that stays 0 when never set.
     */
    private int vipFlag;
    private List<RoamImgsBean> roamImgs;

    public String getRoamImgPath() {
        return roamImgPath;
    }

    public void setRoamImgPath(String roamImgPath) {
        this.roamImgPath = roamImgPath;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public List<RoamImgsBean> getRoamImgs() {
        return roamImgs;
    }

    public void setRoamImgs(List<RoamImgsBean> roamImgs) {
        this.roamImgs = roamImgs;
    }

    /**
     * One named group; imgs holds the group's image entries as plain strings, in the order given.
     */
    public static class RoamImgsBean {

        private String groupName;
        private List<String> imgs;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
