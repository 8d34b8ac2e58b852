/*
 * Holds a list of AitList entries. Each entry bundles a club id, a user id, a send time, a
 * sequence number and a message payload kept as a raw JSON string. The class does no parsing, so
 * clubmsgJson stays text and a caller must decode it itself before reading any message field. The
 * list is null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AitListResponse extends BaseResponse {

    private List<AitList> list;

    public List<AitList> getList() {
        return list;
    }

    public void setList(List<AitList> list) {
        this.list = list;
    }

    public static class AitList {
        private String sentMsgTime;
        /**
         * Kept as undecoded text; parsing it into an object is left entirely to the caller.
         */
        private String clubmsgJson;
        private String userid;
        private String clubid;
        /**
         * Defaults to 0 when never set, so a reader cannot tell it apart from a real seqid of 0.
         */
        private int seqid;

        public String getSentMsgTime() {
            return sentMsgTime;
        }

        public void setSentMsgTime(String sentMsgTime) {
            this.sentMsgTime = sentMsgTime;
        }

        public String getClubmsgJson() {
            return clubmsgJson;
        }

        public void setClubmsgJson(String clubmsgJson) {
            this.clubmsgJson = clubmsgJson;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public int getSeqid() {
            return seqid;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
        }
    }
}
