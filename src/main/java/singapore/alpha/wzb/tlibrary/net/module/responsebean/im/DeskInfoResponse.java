/*
 * Holds the server reply that carries the desk-mate identifier, nested one level down in a
 * DeskInfoRespBean that callers reach through getDeskInfoResp.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.im;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * @Description:获取同桌信息
 */

public class DeskInfoResponse extends BaseResponse{

    private DeskInfoRespBean deskInfoResp;

    public DeskInfoRespBean getDeskInfoResp() {
        return deskInfoResp;
    }

    public void setDeskInfoResp(DeskInfoRespBean deskInfoResp) {
        this.deskInfoResp = deskInfoResp;
    }

    /**
     * The identifier is kept as a String and stays null until set, so callers null-check both the
     * bean and the id.
     */
    public static class DeskInfoRespBean {

        private String deskmateid;

        public String getDeskmateid() {
            return deskmateid;
        }

        public void setDeskmateid(String deskmateid) {
            this.deskmateid = deskmateid;
        }
    }
}
