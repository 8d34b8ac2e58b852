package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Recent chat lines of a desk, shown to a user who has not joined it.
 */
public class ImNoJoinResponse extends BaseResponse {
    /**
     * Null when the reply has no imRespList. The lines have no setters, so only Gson fills them.
     */
    private List<ImRespListBean> imRespList;

    public List<ImRespListBean> getImRespList() {
        return imRespList;
    }

    public static class ImRespListBean {
        private String nickName;
        private String text;

        public String getNickName() {
            return nickName;
        }

        public String getText() {
            return text;
        }
    }
}
