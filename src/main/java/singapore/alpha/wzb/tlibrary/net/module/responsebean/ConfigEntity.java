/*
 * Configuration object read by Gson. It holds version strings, a download URL, a watermark and
 * three nested groups: AdBean, ReaderBean and ImgSuffixBean. It does not extend BaseResponse, so
 * it has only the fields declared here. A nested group stays null when its key is missing from the
 * JSON, so each one needs a null check before use.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

public class ConfigEntity {

    /**
     * Versions are kept as strings; compared as text, "10" sorts before "9".
     */
    @SerializedName("notifyVersion")
    public String notifyVersion;
    @SerializedName("minVersion")
    public String minVersion;
    @SerializedName("curVersion")
    public String curVersion;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    /**
     * Separate from ImgSuffixBean.watermark, which uses the same key inside the imgSuffix object.
     */
    @SerializedName("watermark")
    public String watermark;
    @SerializedName("ad")
    public AdBean ad;
    @SerializedName("reader")
    public ReaderBean reader;
    @SerializedName("imgSuffix")
    public ImgSuffixBean imgSuffix;
    @SerializedName("checkVersion")
    public String checkVersion;

    /**
     * Fields come in parallel sets for the gdt and csj prefixes, each with int ratios and String
     * ids; mkRatio, pages and taskVideoTime have no such pair. Int fields read 0 when absent.
     */
    public static class AdBean {

        @SerializedName("mkRatio")
        public int mkRatio;
        @SerializedName("pages")
        public int pages;
        @SerializedName("taskVideoTime")
        public int taskVideoTime;
        @SerializedName("gdtRatio")
        public int gdtRatio;
        @SerializedName("csjRatio")
        public int csjRatio;
        @SerializedName("gdtAppid")
        public String gdtAppid;
        @SerializedName("gdtSplashid")
        public String gdtSplashid;
        @SerializedName("gdtReaderid")
        public String gdtReaderid;
        @SerializedName("gdtReaderVideoid")
        public String gdtReaderVideoid;
        @SerializedName("gdtVideoid")
        public String gdtVideoid;
        @SerializedName("gdtVideoRatio")
        public int gdtVideoRatio;
        @SerializedName("csjVideoRatio")
        public int csjVideoRatio;
        @SerializedName("csjAppid")
        public String csjAppid;
        @SerializedName("csjSplashid")
        public String csjSplashid;
        @SerializedName("csjReaderid")
        public String csjReaderid;
        @SerializedName("csjReaderVideoid")
        public String csjReaderVideoid;
        @SerializedName("csjVideoid")
        public String csjVideoid;
        @SerializedName("gdtSignVideoid")
        public String gdtSignVideoid;
        @SerializedName("csjSignVideoid")
        public String csjSignVideoid;
    }

    /**
     * Both values are ints and read 0 when absent from the JSON.
     */
    public static class ReaderBean {

        @SerializedName("secondPerPage")
        public int secondPerPage;
        @SerializedName("reportSeconds")
        public int reportSeconds;
    }

    /**
     * One String per key, each read from inside the imgSuffix object.
     */
    public static class ImgSuffixBean {

        @SerializedName("headPic")
        public String headPic;
        @SerializedName("face")
        public String face;
        @SerializedName("dynamic")
        public String dynamic;
        @SerializedName("book")
        public String book;
        @SerializedName("watermark")
        public String watermark;
    }
}
