package com.telvavex.mkyd.event;

/**
 * Filters chosen in the read-friend sort screen.
 */
public class QueryReaderEvent {
    /**
     * Every filter is a string, the ages included; unset fields stay null and isAutoPlay false.
     */
    public String voiceType;
    public String typeid;
    public String sex;
    public String startAge;
    public String endAge;
    public String site;
    public String releaseTime;
    public boolean isAutoPlay;
}
