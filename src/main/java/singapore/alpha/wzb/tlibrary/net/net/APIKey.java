/*
 * Collects the fixed strings used when building requests and analytics reports: a few request
 * field names, event values, exposure point names, click point prefixes, and share or sign-up
 * channel values. The class holds only constants and has no behaviour. Each one is a compile-time
 * constant, so Java copies its text into every class that uses it; after a string is changed, the
 * callers must be recompiled or they keep the old text.
 */
package singapore.alpha.wzb.tlibrary.net.net;

public class APIKey {
    /**
     * Field names are matched exactly and case matters: sessionid and userid are all lower case
     * while phoneNo and phoneCode are camel case, so a map lookup with the other casing finds
     * nothing.
     */
    public static final String PHONE_CODE = "phoneCode";
    public static final String PHONENO = "phoneNo";
    public static final String SESSION_ID = "sessionid";
    public static final String SIGN = "sign";
    public static final String USER_ID = "userid";
    //埋点上报的event事件值
    public final static String REPORT_EVENT = "event";
    //书架的
    public final static String REPORT_EVENT_LIBRARYFREE = "libraryFreeEnterBookDetail";
    /**
     * Distinct from the plain library free event even though both strings begin with libraryFree,
     * so compare them with equals rather than startsWith.
     */
    public final static String REPORT_EVENT_LIBRARYFREEWITHTIME = "libraryFreeWithTimeEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYPUBLISH = "libraryPublishEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYORIGINAL = "libraryOriginalEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYBOY = "libraryBoyEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYGIRL = "libraryGirlEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYSPECIALLIST = "librarySpecialListEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYSORTLIST = "librarySortListEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYRANKLIST = "libraryRankListEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYRECOMMEND = "libraryRecommendEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYSELECTED = "librarySelectedEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYSORTTOP10 = "librarySortTop10EnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYRANKTOP20 = "libraryRankTop20EnterBookDetail";
    /**
     * This value begins with the full text of REPORT_EVENT_LIBRARYRANKLIST, and the next one
     * begins with REPORT_EVENT_LIBRARYSORTLIST, so a startsWith test on
     * libraryRankListEnterBookDetail also matches libraryRankListEnterBookDetailToReader; only
     * equals tells them apart.
     */
    public final static String REPORT_EVENT_LIBRARYRANKLISTTOREADER = "libraryRankListEnterBookDetailToReader";
    public final static String REPORT_EVENT_LIBRARYSORTLISTTOREADER = "librarySortListEnterBookDetailToReader";
    //搜索
    public final static String REPORT_EVENT_SEARCHHOTFIRST = "searchHotFirstEnterBookDetail";
    //桌面
    public final static String REPORT_EVENT_DESKHORSELAMP = "deskHorseLampEnterBookDetail";
    //广告页
    public final static String REPORT_EVENT_LAUNCH_APPSCHEME = "launchAppSchemeEnterBookDetail";
    //书城大小banner
    public final static String REPORT_EVENT_LIBRARYBANNERBIG_APPSCHEME = "libraryBannerBigAppSchemeEnterBookDetail";
    public final static String REPORT_EVENT_LIBRARYBANNERSMALL_APPSCHEME = "libraryBannerSmallAppSchemeEnterBookDetail";
    //小说圈阅读器
    public final static String REPORT_EVENT_CLUBREADTOGETHERENTERBOOKDETAIL = "clubReadTogetherEnterBookDetail";
    public final static String REPORT_EVENT_CLUBREADTOGETHER = "clubReadTogetherEnterReader";
    public final static String REPORT_EVENT_CLUBCHAT = "clubChatEnterReader";
    //动态广告
    public final static String REPORT_EVENT_DYNAMICADVERT_APPSCHEME = "dynamicAdvertAppSchemeEnterBookDetail";
    //书城广告位
    public final static String REPORT_EVENT_DEFAULT_BOOK_DETAIL = "defaultBookDetailToReader";
    /*******
     * APP曝光点上报参数
     */
    public static final String REPORT_EXPOSE_HOME_WORKS = "homePageWorks";//主页作品展示曝光点
    public static final String REPORT_EXPOSE_HOME_DESK = "homePageDesk";//主页书桌展示曝光点
    /**
     * The two lamp points share the same note but carry different strings, bdLampSign and
     * bdLampBook, so each names its own point; every exposure name in this class is a distinct
     * string.
     */
    public static final String REPORT_EXPOSE_BOOKDESK_LAMP_SIGN = "bdLampSign";//跑马灯曝光点
    public static final String REPORT_EXPOSE_BOOKDESK_LAMP_BOOK = "bdLampBook";//跑马灯曝光点
    public static final String REPORT_EXPOSE_CLUB_BOOK_STORE = "clubBookStore";//俱乐部书城曝光点
    public static final String REPORT_EXPOSE_CLUB_CHAT = "clubChatListBook";//俱乐部聊天页面曝光点
    public static final String REPORT_EXPOSE_DYNAMIC_BANNER = "dynamicBanner";//动态页面广告位广告曝光点
    public static final String REPORT_EXPOSE_DYNAMIC_LIST_BOOK = "dynamicListBook";//动态页面列表书籍曝光点
    public static final String REPORT_EXPOSE_NEW_USER_RECOMMEND = "newUserRecBook";//新用户推荐书籍曝光点
    public static final String REPORT_EXPOSE_SPLASH_AD = "splashAd";//开屏广告

    /**
     * Every book library exposure name from here to the classify entry starts with bl, and no two
     * of them are equal.
     */
    public static final String REPORT_EXPOSE_BOOKLIBRARY_BLOCK = "blBlock";//精选模块

    public static final String REPORT_EXPOSE_BOOKLIBRARY_BANNER = "blBanner";//顶部banner广告位
    public static final String REPORT_EXPOSE_BOOKLIBRARY_GIRL_END = "blGirlEnd";//女生结束
    public static final String REPORT_EXPOSE_BOOKLIBRARY_BOY_END = "blBoyEnd";//男生结束
    public static final String REPORT_EXPOSE_BOOKLIBRARY_PUBLISH_END = "blPubEnd";//出版完结
    public static final String REPORT_EXPOSE_BOOKLIBRARY_ORIGIN_END = "blOriginEnd";//原创完结
    public static final String REPORT_EXPOSE_BOOKLIBRARY_FREE_END = "blFreeEnd";//免费完结
    public static final String REPORT_EXPOSE_BOOKLIBRARY_SPECIAL = "blSpecial";//精品专题
    /**
     * blFree is a prefix of blFreeEnd, blFreeRank and blFreeList, and blSpecial is a prefix of
     * blSpecialDetail and blSpecialList, so these names must be compared whole.
     */
    public static final String REPORT_EXPOSE_BOOKLIBRARY_FREE = "blFree";//限时免费
    public static final String REPORT_EXPOSE_BOOKLIBRARY_LIKE = "blLike";//猜你所喜
    public static final String REPORT_EXPOSE_BOOKLIBRARY_NEW = "blNew";//新书推荐
    /**
     * blRec is also the start of blRecommendList, so a prefix match on it would catch that list
     * point too.
     */
    public static final String REPORT_EXPOSE_BOOKLIBRARY_RECOMMEND = "blRec";//人气推荐
    public static final String REPORT_EXPOSE_BOOKLIBRARY_END = "blEnd";//精品完结
    public static final String REPORT_EXPOSE_BOOKLIBRARY_ORIGIN_FREE = "blOriginFree";//原创限时免费
    public static final String REPORT_EXPOSE_BOOKLIBRARY_RANK = "blRank";//原创全站榜单
    public static final String REPORT_EXPOSE_BOOKLIBRARY_ORIGIN_RANK = "blOriginRank";//原创分类榜单
    public static final String REPORT_EXPOSE_BOOKLIBRARY_FREE_RANK = "blFreeRank";//免费全站榜单

    public static final String REPORT_EXPOSE_BOOKLIBRARY_FREE_LIST = "blFreeList";//限时免费列表
    public static final String REPORT_EXPOSE_BOOKLIBRARY_MAIN_RECOMMEND = "blMainRecommend";//主编推荐
    public static final String REPORT_EXPOSE_BOOKLIBRARY_RECOMMEND_LIST = "blRecommendList";//主编推荐列表
    /**
     * Shares its note with REPORT_EXPOSE_BOOKLIBRARY_LIKE, yet its string is blMainGuessLike, not
     * blLike, so the two stay separate points in any report.
     */
    public static final String REPORT_EXPOSE_BOOKLIBRARY_MAIN_GUESS_LIKE = "blMainGuessLike";//猜你所喜
    public static final String REPORT_EXPOSE_BOOKLIBRARY_GUESSLIKE_LIST = "blGuessLikeList";//猜你所喜列表
    public static final String REPORT_EXPOSE_BOOKLIBRARY_SPECIAL_DETAIL = "blSpecialDetail";//专题书籍
    public static final String REPORT_EXPOSE_BOOKLIBRARY_SPECIAL_LIST = "blSpecialList";//专题列表
    public static final String REPORT_EXPOSE_BOOKLIBRARY_VIP_BOOK_LIST = "blVipBookList";//会员专享列表
    public static final String REPORT_EXPOSE_BOOKLIBRARY_CLASSIFY_SECOND_PAGE = "blClasSecPage";//二级分类
    /*****
     *  搜索
     */
    public static final String REPORT_EXPOSE_SEARCH_HOT_BOOK = "searchHotBook";//热搜书籍曝光点
    public static final String REPORT_EXPOSE_SEARCH_BOOK_LIST = "searchBookList";//搜索结果书籍曝光点
    /**
     * searchBookList is a prefix of this value, so matching the plain result list must use the
     * whole string.
     */
    public static final String REPORT_EXPOSE_SEARCH_BOOK_LIST_LIKE = "searchBookListLike";//搜索结果猜你喜欢书籍曝光点
    /******
     * APP点击点上报参数
     */
    public final static String REPORT_CCLICK_TYPE_BOOK = "b_";//书籍入口点
    /**
     * Click point prefixes, each ending in an underscore. None begins with another, so a
     * startsWith check picks at most one type: mu_5 starts with mu_ but not m_, and at_5 starts
     * with at_ but not t_.
     */
    public final static String REPORT_CCLICK_TYPE_DYNAMIC = "d_";//动态入口点
    public final static String REPORT_CCLICK_TYPE_TOPIC = "t_";//话题入口点
    public final static String REPORT_CCLICK_TYPE_USER = "mu_";//用户入口点
    public final static String REPORT_CCLICK_TYPE_CLUB = "c_";//小说圈入口点
    public final static String REPORT_CCLICK_TYPE_MIC = "m_";//书单入口点
    public final static String REPORT_CCLICK_TYPE_ACTIVITY_TITLE = "at_";//活动入口
    public final static String REPORT_CCLICK_TYPE_OPENURL_TITLE = "ot_";//广告入口

    //点击点上报的分享渠道值
    public static final String REPORT_VALUE_BOOKDESKSHARE = "bookDeskShare";//书桌模块分享
    public static final String REPORT_VALUE_BOOKDETAILSHARE = "bookDetailShare";//book详情分享
    public static final String REPORT_VALUE_BOOKCLUBINVITE = "bookClubInvite";//book俱乐部邀请
    public static final String REPORT_VALUE_INVITEFRIEND = "inviteFriend";//邀请好友
    public static final String REPORT_VALUE_DYNAMICLIST = "dynamicList";//动态列表
    public static final String REPORT_VALUE_DYNAMICDETAIL = "dynamicDetail";//动态详情
    public static final String REPORT_VALUE_DYNAMICSHARE = "dynamicShare";//发布动态
    public static final String REPORT_VALUE_ACTIVECLUB = "activeClub";//动态活动进入的俱乐部
    public static final String REPORT_VALUE_JOINEDCLUB = "joinedClub";//动态已加入的俱乐部
    public static final String REPORT_VALUE_BINDPHONE = "bindPhone";//绑定手机
    public static final String REPORT_VALUE_LIBRARYSPECIAL = "librarySpecial";//书架精品专题
    public static final String REPORT_VALUE_LIBRARYRECOMMEND = "libraryRecommend";//书架快来围观
    public static final String REPORT_VALUE_LIBRARYTOP = "libraryTop";//书架top推荐
    public static final String REPORT_VALUE_LIBRARYSORT = "librarySort";//书架分类下载
    public static final String REPORT_VALUE_LIBRARYNOVEL = "libraryNovel";//书架小说jing
    public static final String REPORT_VALUE_LIBRARYFINISH = "libraryFinish";//书架完结好书
    public static final String REPORT_VALUE_LIBRARYFREE = "libraryFree";//书架限时免费
    public static final String REPORT_VALUE_LIBRARYNEW = "libraryNew";//书架new新书
    public static final String REPORT_VALUE_LIBRARYDESKHOT = "libraryDeskHot";//书桌热推
    public static final String REPORT_VALUE_AUDIO = "audio";//音频分享
    /**
     * photo is a prefix of photoText and photoAudio below, so a startsWith test on it would also
     * match those two values.
     */
    public static final String REPORT_VALUE_PHOTO = "photo";//图片分享
    public static final String REPORT_VALUE_LOGINREGISTERED = "loginRegistered";//已经注册登录
    /**
     * The sign-up values mix casing, QQRegister against weChatRegister and weiBoRegister, so the
     * strings must be copied exactly rather than rebuilt from a pattern.
     */
    public static final String REPORT_VALUE_QQREGISTER = "QQRegister";//QQ注册
    public static final String REPORT_VALUE_WEIBOREGISTER = "weiBoRegister";//微博注册
    public static final String REPORT_VALUE_WECHATREGISTER = "weChatRegister";//微信注册
    public static final String REPORT_VALUE_PHOTO_TEXT = "photoText";//图文
    public static final String REPORT_VALUE_PHOTO_AUDIO = "photoAudio";//图音
    public static final String REPORT_VALUE_TEXT = "text";//文本
    public static final String REPORT_VALUE_MOMENTS = "moments";//朋友圈
    /**
     * QQ is a prefix of QQZone, so only an exact, case-sensitive equals tells the two channels
     * apart.
     */
    public static final String REPORT_VALUE_QQ = "QQ";
    public static final String REPORT_VALUE_QQZONE = "QQZone";
    public static final String REPORT_VALUE_WECHAT = "weChat";
    public static final String REPORT_VALUE_WEIBO = "weiBo";
    public static final String REPORT_VALUE_BOOKREADER = "bookReader";//书籍阅读
}
