/*
 * One class carries both the lottery card and the winners card, so which fields are filled depends
 * on the ext the message was sent with. Every field is a String.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a lottery (ext "17") or winners (ext "18") message.
 */
public class CustomPrizeDrawInfo {
    private String prizeDrawId;
    private String originatorName;
    private String prizeName;
    /**
     * Separate from prizeName; both are plain text, and nothing here enforces a link between them.
     */
    private String awardName;
    /**
     * The name is kept as spelled here; the draw time is text in whatever format the sender used.
     */
    private String lotterTime;
    private String img;
    /**
     * prizesNumber and participantsNumber are counts held as text. participantsNumber has only a
     * setter, so this class can be filled with it but never hands it back.
     */
    private String prizesNumber;
    private String participantsNumber;
    private String ext;
    private String version;

    public String getPrizeDrawId() {
        return prizeDrawId;
    }

    public void setPrizeDrawId(String prizeDrawId) {
        this.prizeDrawId = prizeDrawId;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getLotterTime() {
        return lotterTime;
    }

    public void setLotterTime(String lotterTime) {
        this.lotterTime = lotterTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrizesNumber() {
        return prizesNumber;
    }

    public void setPrizesNumber(String prizesNumber) {
        this.prizesNumber = prizesNumber;
    }

    public void setParticipantsNumber(String participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
