/*
 * Holds a flat set of optional values (identifiers, titles, URLs, share and payment details,
 * search terms and flags) that callers fill one at a time through setters and can write to and
 * rebuild from an Android Parcel. Most values are Strings; index, tab, money and shareType are
 * ints, and amount is a double. writeToParcel and the Parcel constructor form a matched pair: the
 * constructor must read each value back in exactly the order it was written, and CREATOR is the
 * hook through which a Parcel turns back into an instance. toString prints only part of the state.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel and is protected, so Java supplies no implicit
 * no-argument constructor; code outside this package and its subclasses gets instances from
 * CREATOR.
 */
public class GetUiBean implements Parcelable {

    /**
     * Declaration order does not matter for parceling; writeToParcel fixes its own order, which
     * differs from this one, for example subscribeType and mid are declared far apart from where
     * they are written.
     */
    private String schemeName;
    private String shareid;
    private String dynamicid;
    private String title;
    private String url;
    private String ext1;
    private String deskMateid;
    private String clubid;
    private String userid;
    private String bookid;
    private String readersid;
    private String type;
    private String topicid;
    private String noticeAttrs;
    private String imgs;
    private String clubpostid;
    private String clubpostids;
    private String titleImg;
    /**
     * index and tab are ints, so an unset value is 0, not null, and a receiver cannot tell "not
     * set" from an explicit 0.
     */
    private int index;
    private int tab;
    private String borrowUserid;
    private String mwShareId;
    private String mwShareUserId;
    private String mwExt1;
    private String isShare;
    private String content;
    private String isChange;
    /**
     * amount is a double while money further down is an int; both are parceled separately, with
     * writeDouble and writeInt respectively.
     */
    private double amount;
    private String productid;
    private String talkid;
    private String talkcommentid;
    private String dynamiccommentid;
    /**
     * shareType is an int and is written between two Strings, so it must stay at that exact
     * position in both writeToParcel and the Parcel constructor.
     */
    private int shareType;

    private String fromOutside;

    //图书详情打开的页面是否免费
    private String h5free;

    //图书标签
    private String tagid;

    /**
     * Public field with no getter or setter; callers read and write it directly, and it is still
     * parceled, so it survives a round trip like the private fields.
     */
    public String packageName;

    private String inputContent;


    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getFromOutside() {
        return fromOutside;
    }

    public void setFromOutside(String fromOutside) {
        this.fromOutside = fromOutside;
    }

    /**
     * Returns the same field as getIsChange; the two getters are interchangeable and the value is
     * a String, not a boolean.
     */
    public String isChange() {
        return isChange;
    }

    /**
     * Writes the same field as setIsChange, so whichever setter runs last wins.
     */
    public void setChange(String change) {
        isChange = change;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeskMateid() {
        return deskMateid;
    }

    public void setDeskMateid(String deskMateid) {
        this.deskMateid = deskMateid;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBookid() {
        return bookid;
    }


    /**
     * Declared among the methods but parceled between commentid and enterWay; moving it in
     * writeToParcel without moving the matching read shifts every later value.
     */
    private String subscribeType;

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getReadersid() {
        return readersid;
    }

    public void setReadersid(String readersid) {
        this.readersid = readersid;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getNoticeAttrs() {
        return noticeAttrs;
    }

    public void setNoticeAttrs(String noticeAttrs) {
        this.noticeAttrs = noticeAttrs;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getClubpostid() {
        return clubpostid;
    }

    public void setClubpostid(String clubpostid) {
        this.clubpostid = clubpostid;
    }

    public String getClubpostids() {
        return clubpostids;
    }

    public void setClubpostids(String clubpostids) {
        this.clubpostids = clubpostids;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getMwShareId() {
        return mwShareId;
    }

    public void setMwShareId(String mwShareId) {
        this.mwShareId = mwShareId;
    }

    public String getMwShareUserId() {
        return mwShareUserId;
    }

    public void setMwShareUserId(String mwShareUserId) {
        this.mwShareUserId = mwShareUserId;
    }

    public String getMwExt1() {
        return mwExt1;
    }

    public void setMwExt1(String mwExt1) {
        this.mwExt1 = mwExt1;
    }

    public String getBorrowUserid() {
        return borrowUserid;
    }

    public void setBorrowUserid(String borrowUserid) {
        this.borrowUserid = borrowUserid;
    }

    /**
     * toString prints this field under the label userName, so log output does not match the field
     * name.
     */
    private String userNickName;
    private String mid;

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Public field that also has a getter and setter; direct writes and setTitleName affect the
     * same value.
     */
    public String titleName;

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Whole-number amount kept apart from the double amount field; nothing here relates the two
     * values.
     */
    private int money;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    private String orderid;
    private String chargeInfo;
    private String typeid;
    private String commentid;
    private String enterWay;
    private String voteid;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getEnterWay() {
        return enterWay;
    }

    public void setEnterWay(String enterWay) {
        this.enterWay = enterWay;
    }

    public String getVoteid() {
        return voteid;
    }

    public void setVoteid(String voteid) {
        this.voteid = voteid;
    }

    public String getTalkid() {
        return talkid;
    }

    public void setTalkid(String talkid) {
        this.talkid = talkid;
    }

    public String getTalkcommentid() {
        return talkcommentid;
    }

    public void setTalkcommentid(String talkcommentid) {
        this.talkcommentid = talkcommentid;
    }

    public String getDynamiccommentid() {
        return dynamiccommentid;
    }

    public void setDynamiccommentid(String dynamiccommentid) {
        this.dynamiccommentid = dynamiccommentid;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    private String searchText;
    private String searchType;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    private String challengeid;

    public String getChallengeid() {
        return challengeid;
    }

    public void setChallengeid(String challengeid) {
        this.challengeid = challengeid;
    }

    private String lotterydrawid;

    public String getLotterydrawid() {
        return lotterydrawid;
    }

    public void setLotterydrawid(String lotterydrawid) {
        this.lotterydrawid = lotterydrawid;
    }


    public String getH5free() {
        return h5free;
    }

    public void setH5free(String h5free) {
        this.h5free = h5free;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public String toString() {
        // Covers only part of the state; tab, money, orderid, mid, the search fields and several
        // ids are left out. Null Strings print as the text null, and isChange, packageName,
        // subscribeType, userName and inputContent are printed without quotes, unlike the earlier
        // entries.
        return "GetUiBean{" +
                "schemeName='" + schemeName + '\'' +
                ", shareid='" + shareid + '\'' +
                ", dynamicid='" + dynamicid + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", deskMateid='" + deskMateid + '\'' +
                ", clubid='" + clubid + '\'' +
                ", userid='" + userid + '\'' +
                ", bookid='" + bookid + '\'' +
                ", readersid='" + readersid + '\'' +
                ", type='" + type + '\'' +
                ", topicid='" + topicid + '\'' +
                ", noticeAttrs='" + noticeAttrs + '\'' +
                ", imgs='" + imgs + '\'' +
                ", clubpostid='" + clubpostid + '\'' +
                ", clubpostids='" + clubpostids + '\'' +
                ", titleImg='" + titleImg + '\'' +
                ", index=" + index +
                ", borrowUserid='" + borrowUserid + '\'' +
                ", mwShareId='" + mwShareId + '\'' +
                ", mwShareUserId='" + mwShareUserId + '\'' +
                ", mwExt1='" + mwExt1 + '\'' +
                ", isShare='" + isShare + '\'' +
                ", titleName='" + titleName + '\'' +
                ", content='" + content + '\'' +
                ", isChange=" + isChange +
                ", amount=" + amount +
                ", packageName=" + packageName +
                ", subscribeType=" + subscribeType +
                ", userName=" + userNickName +
                ", inputContent=" + inputContent +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written once, in this fixed order, and the Parcel constructor reads them
        // back in the same order with the same type. Parcel is positional: inserting, removing or
        // reordering one write without changing the matching read makes every later read pick up
        // the wrong value or type. Null Strings are allowed, since writeString records null and
        // readString returns it.
        dest.writeString(this.schemeName);
        dest.writeString(this.shareid);
        dest.writeString(this.dynamicid);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.ext1);
        dest.writeString(this.deskMateid);
        dest.writeString(this.clubid);
        dest.writeString(this.userid);
        dest.writeString(this.bookid);
        dest.writeString(this.readersid);
        dest.writeString(this.type);
        dest.writeString(this.topicid);
        dest.writeString(this.noticeAttrs);
        dest.writeString(this.imgs);
        dest.writeString(this.clubpostid);
        dest.writeString(this.clubpostids);
        dest.writeString(this.titleImg);
        // index and then tab are written as ints here; reading them as Strings or swapping them
        // would misalign the rest of the stream.
        dest.writeInt(this.index);
        dest.writeInt(this.tab);
        dest.writeString(this.borrowUserid);
        dest.writeString(this.mwShareId);
        dest.writeString(this.mwShareUserId);
        dest.writeString(this.mwExt1);
        dest.writeString(this.isShare);
        dest.writeString(this.titleName);
        dest.writeString(this.content);
        dest.writeString(this.isChange);
        // The only double in the stream; the read side must use readDouble at the same position,
        // or the next values come back wrong.
        dest.writeDouble(this.amount);
        dest.writeString(this.productid);
        // money goes in as an int right after productid, matching readInt in the constructor.
        dest.writeInt(this.money);
        dest.writeString(this.orderid);
        dest.writeString(this.chargeInfo);
        dest.writeString(this.typeid);
        dest.writeString(this.commentid);
        dest.writeString(this.subscribeType);
        dest.writeString(this.enterWay);
        dest.writeString(this.voteid);
        dest.writeString(this.talkid);
        dest.writeString(this.talkcommentid);
        dest.writeString(this.dynamiccommentid);
        dest.writeString(this.searchText);
        dest.writeString(this.searchType);
        dest.writeString(this.challengeid);
        dest.writeString(this.lotterydrawid);
        // shareType is the last int, placed after lotterydrawid; the constructor reads it at the
        // same point.
        dest.writeInt(this.shareType);
        dest.writeString(this.fromOutside);
        dest.writeString(this.h5free);
        dest.writeString(this.tagid);
        // The public packageName field is parceled too, so a value set directly on the field is
        // carried across.
        dest.writeString(this.packageName);
        dest.writeString(this.userNickName);
        dest.writeString(this.inputContent);
        // mid is the last value written; new fields can be appended after it as long as the
        // constructor appends the matching read.
        dest.writeString(this.mid);
    }

    /**
     * Mirrors writeToParcel line for line: each read consumes the next value of the matching type,
     * so the two lists must be edited together. For example, adding a String after mid here
     * without a matching write would read past the written data.
     */
    protected GetUiBean(Parcel in) {
        this.schemeName = in.readString();
        this.shareid = in.readString();
        this.dynamicid = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.ext1 = in.readString();
        this.deskMateid = in.readString();
        this.clubid = in.readString();
        this.userid = in.readString();
        this.bookid = in.readString();
        this.readersid = in.readString();
        this.type = in.readString();
        this.topicid = in.readString();
        this.noticeAttrs = in.readString();
        this.imgs = in.readString();
        this.clubpostid = in.readString();
        this.clubpostids = in.readString();
        this.titleImg = in.readString();
        // Reads index then tab, the same order writeToParcel wrote them in.
        this.index = in.readInt();
        this.tab = in.readInt();
        this.borrowUserid = in.readString();
        this.mwShareId = in.readString();
        this.mwShareUserId = in.readString();
        this.mwExt1 = in.readString();
        this.isShare = in.readString();
        this.titleName = in.readString();
        this.content = in.readString();
        this.isChange = in.readString();
        // Matches the single writeDouble for amount; every read after this depends on it consuming
        // exactly one double.
        this.amount = in.readDouble();
        this.productid = in.readString();
        this.money = in.readInt();
        this.orderid = in.readString();
        this.chargeInfo = in.readString();
        this.typeid = in.readString();
        this.commentid = in.readString();
        this.subscribeType = in.readString();
        this.enterWay = in.readString();
        this.voteid = in.readString();
        this.talkid = in.readString();
        this.talkcommentid = in.readString();
        this.dynamiccommentid = in.readString();
        this.searchText = in.readString();
        this.searchType = in.readString();
        this.challengeid = in.readString();
        this.lotterydrawid = in.readString();
        // Matches writeInt(shareType), which comes after lotterydrawid on the write side.
        this.shareType = in.readInt();
        this.fromOutside = in.readString();
        this.h5free = in.readString();
        this.tagid = in.readString();
        this.packageName = in.readString();
        this.userNickName = in.readString();
        this.inputContent = in.readString();
        this.mid = in.readString();
    }

    /**
     * Parcelable looks up this public static field by the name CREATOR to rebuild instances, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<GetUiBean> CREATOR = new Creator<GetUiBean>() {
        @Override
        public GetUiBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads every field in the
            // written order.
            return new GetUiBean(source);
        }

        @Override
        public GetUiBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; it does not create any
            // GetUiBean.
            return new GetUiBean[size];
        }
    };
}
