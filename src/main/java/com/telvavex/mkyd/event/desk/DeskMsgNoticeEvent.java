/*
 * Event that pairs an integer notice type with a string value for a desk message notice.
 */
package com.telvavex.mkyd.event.desk;

public class DeskMsgNoticeEvent {
    public int noticeType;
    public String value;
    public DeskMsgNoticeEvent(int noticeType, String value){
        this.noticeType=noticeType;
        this.value=value;
    }
}
