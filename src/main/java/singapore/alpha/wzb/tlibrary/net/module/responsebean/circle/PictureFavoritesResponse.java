/*
 * Exposes roamImgPath, vipFlag and a list of RoamImgs groups as public fields with no accessors.
 * Each RoamImgs pairs a groupName with a list of image strings.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PictureFavoritesResponse extends BaseResponse {

    public String roamImgPath;
    public List<RoamImgs> roamImgs;
    public int vipFlag;

    public static class RoamImgs {

        public String groupName;
        public List<String> imgs;
    }
}
