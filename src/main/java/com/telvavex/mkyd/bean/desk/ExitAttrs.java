package com.telvavex.mkyd.bean.desk;

/**
 * The desk items to leave at once, as sent to batchexitdeskorclub: ids joined by commas, per kind.
 */
public class ExitAttrs {
    /**
     * One comma-joined id list per kind, for example "12,15" for two books.
     */
    public String bookids;
    public String clubids;
    public String deskids;
}
