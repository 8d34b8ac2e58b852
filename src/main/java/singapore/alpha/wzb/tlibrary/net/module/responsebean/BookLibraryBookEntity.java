/*
 * Describes one book. Other responses use it as the element type of their book lists, and it does
 * not extend BaseResponse itself.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * 书本
 */
public class BookLibraryBookEntity {
    @SerializedName("bookid")
    public String bookid;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("author")
    public String author;
    @SerializedName("desc")
    public String desc;
    @SerializedName("typeid")
    public String typeid;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("totalwords")
    public int totalwords;
    @SerializedName("tags")
    public String tags;
    @SerializedName("coverImg")
    public String coverImg;
    @SerializedName("subscribeType")
    public String subscribeType;
    @SerializedName("feeFlag")
    public String feeFlag;
    @SerializedName("feeReadUv")
    public String feeReadUv;
    /**
     * Two fields map the keys "totalsubscribes" and "totalSubscribes". Gson fills whichever key
     * the reply contains and leaves the other field at 0.
     */
    @SerializedName("totalsubscribes")
    public int totalsubscribes;
    /**
     * Parsed as a double, and 0.0 when the key is missing.
     */
    @SerializedName("pingFenPer")
    public double pingFenPer;
    @SerializedName("createStatus")
    public String createStatus; // n=签约作品 u=非签约作品

    @SerializedName("totalSubscribes")
    public int totalSubscribes;
}
