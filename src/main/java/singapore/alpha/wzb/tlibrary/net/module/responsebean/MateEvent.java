/*
 * Holds one event as five strings (a message, an event name and detail, and two user ids), each
 * stored by its setter with no check. Every field is null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

public class MateEvent {

    /**
     * With no serialized-name annotation, any name-based mapping must match these field names
     * exactly.
     */
    private String msg;
    private String eventName;
    private String eventDetail;
    private String quitUserid;
    private String deskmateid;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQuitUserid() {
        return quitUserid;
    }

    public void setQuitUserid(String quitUserid) {
        this.quitUserid = quitUserid;
    }

    public String getDeskmateid() {
        return deskmateid;
    }

    public void setDeskmateid(String deskmateid) {
        this.deskmateid = deskmateid;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }


}
