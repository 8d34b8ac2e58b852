/*
 * Carries a reply whose only content is a nested ShelvesRemindMapEntity of three string values,
 * read and written through plain getters and setters with no checks or conversions.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryMsgRemindResponse extends BaseResponse {

    /**
     * Null until setShelvesRemindMap is called, so callers must check it before reading the inner
     * values.
     */
    private ShelvesRemindMapEntity shelvesRemindMap;

    public void setShelvesRemindMap(ShelvesRemindMapEntity shelvesRemindMap) {
        this.shelvesRemindMap = shelvesRemindMap;
    }

    public ShelvesRemindMapEntity getShelvesRemindMap() {
        return shelvesRemindMap;
    }

    /**
     * All three values are kept as strings exactly as given; nothing here parses them into numbers
     * or booleans.
     */
    public static class ShelvesRemindMapEntity {
        private String fastInRead;
        private String serialRemind;
        private String msgRemind;

        public void setFastInRead(String fastInRead) {
            this.fastInRead = fastInRead;
        }

        public void setSerialRemind(String serialRemind) {
            this.serialRemind = serialRemind;
        }

        public void setMsgRemind(String msgRemind) {
            this.msgRemind = msgRemind;
        }

        public String getFastInRead() {
            return fastInRead;
        }

        public String getSerialRemind() {
            return serialRemind;
        }

        public String getMsgRemind() {
            return msgRemind;
        }
    }
}
