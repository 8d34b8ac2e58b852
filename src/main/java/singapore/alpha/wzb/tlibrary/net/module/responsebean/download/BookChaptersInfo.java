/*
 * Describes one chapter: ids and names for the chapter and its volume, word count, fee status and
 * fees, plus boolean flags for downloading, showing ownership, reading and selection. It
 * implements Serializable, so a whole instance can be written out through Java serialization.
 * Every non-transient field, the deprecated flags included, is part of that serialized form. All
 * members are plain get/set pairs with no checks.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.download;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes previously serialized copies fail to load with InvalidClassException.
 */
public class BookChaptersInfo implements Serializable {
    private String chapterid;
    private String chaptername;
    /**
     * volumeid is an int while chapterid is a String, so the two kinds of id are compared
     * differently.
     */
    private int volumeid;
    private String volumecontent;
    private String volumename;
    private int totalwords;
    private String feeStatus;
    /**
     * 为true时表示已下载，其他情况为false
     */
    @Deprecated
    private boolean isDownloaded;

    /**
     * Both fees are ints; an unset fee reads 0, the same as a free chapter.
     */
    private int orichapterFee;
    private int chapterFee;
    /**
     * 为true时，表示这个章节已经阅读，其他未章节未阅读
     */
    @Deprecated
    private boolean isReading;

    /**
     * 为true时,表示这个章节选中，其它为未选中
     */
    @Deprecated
    private boolean isChapterCheck;

    /**
     * Stored on its own; nothing here keeps it in step with chapterFee or orichapterFee.
     */
    private int totalfee;

    /**
     * A plain int with no enforced range; it reads 0 when unset.
     */
    private int update;

    /**
     * showOwn and downLoading start as false and change only through their setters here.
     */
    private boolean showOwn;
    private boolean downLoading;

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public boolean isShowOwn() {
        return showOwn;
    }

    public void setShowOwn(boolean showOwn) {
        this.showOwn = showOwn;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    /**
     * The fields keep their is- prefix while the accessors drop it, as with isReading and
     * isChapterCheck below.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public int getOrichapterFee() {
        return orichapterFee;
    }

    public void setOrichapterFee(int orichapterFee) {
        this.orichapterFee = orichapterFee;
    }

    public int getChapterFee() {
        return chapterFee;
    }

    public void setChapterFee(int chapterFee) {
        this.chapterFee = chapterFee;
    }

    public int getTotalwords() {
        return totalwords;
    }

    public void setTotalwords(int totalwords) {
        this.totalwords = totalwords;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public boolean isReading() {
        return isReading;
    }

    public void setReading(boolean reading) {
        isReading = reading;
    }

    public boolean isChapterCheck() {
        return isChapterCheck;
    }

    public void setChapterCheck(boolean chapterCheck) {
        isChapterCheck = chapterCheck;
    }

    public String getChaptername() {
        return chaptername;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getVolumecontent() {
        return volumecontent;
    }

    public void setVolumecontent(String volumecontent) {
        this.volumecontent = volumecontent;
    }

    public int getVolumeid() {
        return volumeid;
    }

    public void setVolumeid(int volumeid) {
        this.volumeid = volumeid;
    }

    public String getVolumename() {
        return volumename;
    }

    public void setVolumename(String volumename) {
        this.volumename = volumename;
    }

    public int getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(int totalfee) {
        this.totalfee = totalfee;
    }
}
