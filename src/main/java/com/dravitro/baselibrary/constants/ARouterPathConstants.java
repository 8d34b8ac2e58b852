/*
 * Holds one public static final String per screen, each a slash-separated path of the form
 * "/<first>/activity/<name>", where the first segment is "app", "fbreader" or "im". Code that
 * opens a screen and the screen itself can both refer to the field instead of repeating the
 * literal, so the two always carry the same text. The class declares no methods and no mutable
 * state, and its fields are grouped by feature under the banner comments. Because each field is a
 * compile-time constant, Java copies its value into every class that reads it, so changing a value
 * only takes effect in those classes once they are recompiled.
 */
package com.dravitro.baselibrary.constants;

/**
 * Desc:跳转路由地址
 */
public class ARouterPathConstants {

    /**
     * ---------------------------------------下载模块开始------------------------------------------
     */
    public static final String ACTIVITY_DOWNLOAD_LOGIN = "/app/activity/login";//登陆界面
    /**
     * This is a separate key from the login path above: "logintype" is not a sub-path of "login",
     * and each value must stay unique for two screens to be told apart.
     */
    public static final String ACTIVITY_DOWNLOAD_LOGIN_TYPE = "/app/activity/logintype";
    public static final String ACTIVITY_SEX_LOGIN = "/app/activity/sex";//选择性别登陆
    public static final String ACTIVITY_MAIN_ACTIVITY = "/app/activity/main_activity";//主界面
    public static final String ACTIVITY_DOWNLOAD_CHOOSE = "/app/activity/download_choose";//vip选择
    /**
     * The trailing "2" makes this a distinct key, "download_choose2", and not a variant of the vip
     * choice screen above. Callers pick one or the other explicitly.
     */
    public static final String ACTIVITY_DOWNLOAD_CHOOSE2 = "/app/activity/download_choose2";
    /**
     * This carries the same trailing note as the addAudio field further down, but the values
     * differ ("audio" and "addAudio"). The two constants are therefore not interchangeable.
     */
    public static final String ACTIVITY_AUDIO = "/app/activity/audio";//听书界面
    public static final String ACTIVITY_EDIT_WELCOME = "/app/activity/editwelcome";//编辑欢迎语
    public static final String ACTIVITY_ACTIVE_CENTER = "/app/activity/activeCenter";//活动中心
    public static final String ACTIVITY_CLUB_ACTIVE_CENTER = "/app/activity/clubActiveCenter";//部落活动中心
    public static final String ACTIVITY_READ_TIME = "/app/activity/readTime";//阅读时间
    public static final String ACTIVITY_RECOMMEND_ACTIVE = "/app/activity/RecommendActive";//推荐活动
    /**
     * The value "CircleSquare" differs from ACTIVITY_SCHOOL's "School" even though both fields
     * carry the same trailing note. Use whichever value the target screen is registered under.
     */
    public static final String ACTIVITY_CIRCLE_SQUARE = "/app/activity/CircleSquare";//部落广场
    public static final String ACTIVITY_HOTPOST_LIST = "/app/activity/HotPostList";//热门帖子列表
    public static final String ACTIVITY_ADD_AUDIO = "/app/activity/addAudio";//听书界面
    /**
     * Three fields follow with nearly the same name and three different values: "integralCount",
     * "integralCountActivity" and "integralCountMasterActivity". The INTRGRAL spelling in the next
     * two field names is what callers must reference.
     */
    public static final String ACTIVITY_INTEGRAL_COUNT = "/app/activity/integralCount";
    public static final String ACTIVITY_INTRGRAL_COUNT = "/app/activity/integralCountActivity";
    public static final String ACTIVITY_INTRGRAL_COUNT_MASTER = "/app/activity/integralCountMasterActivity";
    public static final String ACTIVITY_TASK_CENTER = "/app/activity/TaskCenter";//任务中心
    //签到详情
    public static final String ACTIVITY_SIGN_COUNT = "/app/activity/signCount";//签到详情
    /**
     * This shares its trailing note with ACTIVITY_CLUB_SIGN_IN in the im section, but the values
     * differ ("todaySign" and "clubSignIn"). They name two separate entries.
     */
    public static final String ACTIVITY_SIGN_TODAY = "/app/activity/todaySign";//签到入口

    public static final String ACTIVITY_MY_INVITATION = "/app/activity/MyInvitation";
    public static final String ACTIVITY_DATE_COUNT = "/app/activity/dateCount";//阅读时长
    public static final String ACTIVITY_YOULIAO = "/app/activity/youLiao";//游聊
    public static final String ACTIVITY_ADD_POCKET = "/app/activity/addPocket";//添加红包
    /**
     * ACTIVITY_MY_INCOME carries the same trailing note but points at "my_income", so the two
     * withdrawal-related fields resolve to different screens.
     */
    public static final String ACTIVITY_WITH_DRAW = "/app/activity/withDraw";//提现
    public static final String ACTIVITY_WITHDRAW_RESULT = "/app/activity/withDrawResult";//提现结果
    public static final String ACTIVITY_INVITECODE_BIND = "/app/activity/invitecode_bind";
    public static final String ACTIVITY_PAGE_TURN_SETTING = "/app/activity/page_turn_setting";
    public static final String ACTIVITY_ACCOUNT_BIND = "/app/activity/account_bind";//账号绑定
    public static final String ACTIVITY_ACTDETAIL = "/app/activity/actDetail";//活动详情
    public static final String ACTIVITY_MATEDETAIL = "/app/activity/MateDetail";//伴读详情
    public static final String ACTIVITY_SCHOOL = "/app/activity/School";//部落广场
    public static final String ACTIVITY_CIRCLE_DETAIL = "/app/activity/CircleDetail";//部落详情
    public static final String ACTIVITY_CIRCLE_SETTING = "/app/activity/CircleSetting";//部落设置
    public static final String ACTIVITY_CIRCLE_CATE = "/app/activity/CircleCate";//部落列表
    public static final String ACTIVITY_CONVERSATION_DETAIL = "/app/activity/ConversationDetail";//会话详情
    public static final String ACTIVITY_CONFIRM_MESSAGE = "/app/activity/confirmMessage";
    public static final String ACTIVITY_MY_CONVERSATION = "/app/activity/myConversation";//会话列表
    public static final String ACTIVITY_BORROW_FRIEND = "/app/activity/borrow_friend";//借听友
    public static final String ACTIVITY_DYNAMIC_DETAIL = "/app/activity/dynamicdetail";
    public static final String ACTIVITY_PICTURE_COLLATION = "/app/activity/PictureCollation";//图片校对
    public static final String ACTIVITY_MY_NOTIFICATION = "/app/activity/myNotification";//我的消息
    //个人中心
    public static final String ACTIVITY_MY_INCOME = "/app/activity/my_income";//提现
    public static final String ACTIVITY_MY_RECHARGE = "/app/activity/my_recharge";//充值
    public static final String ACTIVITY_OPEN_VIP = "/app/activity/OpenVipActivity";//开通VIP
    public static final String ACTIVITY_EXCHANGE_INTEGRAL = "/app/activity/integralShopActivity";// 礼品中心
    //搜索
    public static final String ACTIVITY_SEARCH = "/app/activity/Search";
    //推荐书籍列表
    public static final String ACTIVITY_BOOK_LIBRARY_RECOMMEND = "/app/activity/bookLibraryRecommend";
    //推荐书籍更多
    public static final String ACTIVITY_BOOK_LIBRARY_GUESS_LIKE = "/app/activity/bookLibraryGuessLike";
    //分类书籍更多
    public static final String ACTIVITY_BOOK_CLASSIFY = "/app/activity/BookClassify";
    /**
     * This is a separate key from ACTIVITY_BOOK_CLASSIFY: appending "List" gives
     * "BookClassifyList". Neither path is nested under the other.
     */
    public static final String ACTIVITY_BOOK_CLASSIFY_LIST = "/app/activity/BookClassifyList";
    //新书排行
    public static final String ACTIVITY_BOOKSTORE_NEWEST = "/app/activity/BookstoreNewest";
    //排行更多
    public static final String ACTIVITY_BOOK_RANKING = "/app/activity/bookRanking";
    //等级福利兑换记录
    public static final String ACTIVITY_EXCHANGE_RECORD = "/app/activity/exchange_record";
    /**
     * The values in this file mix camelCase, snake_case and a leading capital, for example
     * "bookData", "exchange_record" and "VIPBookList". As Java strings these are case-sensitive,
     * so a different spelling is a different key.
     */
    public static final String ACTIVITY_BOOK_DATA = "/app/activity/bookData";//书籍详情
    public static final String ACTIVITY_BOOK_DETAIL_DYNAMIC = "/app/activity/bookDetailDynamic";//书籍详情相关动态
    //VIP书籍列表
    public static final String ACTIVITY_VIP_BOOK_LIST = "/app/activity/VIPBookList";

    /**
     * ---------------------------------------下载模块结束------------------------------------------
     */

    /**
     * ---------------------------------------动态模块开始------------------------------------------
     */
    public static final String ACTIVITY_OTHER_USER_INFO = "/app/activity/user_info_orther";//他人主页
    /**
     * This publish screen's value "ReadingPartyAddPost" differs from ACTIVITY_DYNAMIC_PUBLISH's
     * "dynamic_publish" further down. Each field keeps its own key.
     */
    public static final String ACTIVITY_READINGPARTY_ADD_POST = "/app/activity/ReadingPartyAddPost";//动态发布界面
    public static final String ACTIVITY_ORIGIN_RANK = "/app/activity/originRank";
    public static final String ACTIVITY_CLUB_RANK = "/app/activity/clubRank";//部落排行
    public static final String ACTIVITY_CLUB_RANK_HELP = "/app/activity/clubRankHelp";//部落排行说明
    public static final String ACTIVITY_CLUB_RANK_SETTING = "/app/activity/clubRankSet";//部落排行设置
    public static final String ACTIVITY_DYNAMIC_LIKE_LIST = "/app/activity/DynamicLikeList";//动态点赞列表
    public static final String ACTIVITY_DYNAMIC_COMMENTDETAIL = "/app/activity/DynamicCommentDetail";//动态评论界面
    public static final String ACTIVITY_POST_COMMENT_DETAIL = "/app/activity/PostCommentDetail";//部落广场的帖子发布
    public static final String ACTIVITY_CHALLENGE_DIALOG = "/app/activity/ChallegeDialogActivity";//百天挑战分享提示界面
    public static final String ACTIVITY_CHALLENGE_CREATE = "/app/activity/ChallengeCreate";//发起活动
    public static final String ACTIVITY_CHALLENGE_TAB = "/app/activity/ChallengeTab";//百天挑战
    public static final String ACTIVITY_CLUB_DYNAMIC = "/app/activity/clubDynamic";//部落动态列表
    /**
     * The value is "manage_member", while ACTIVITY_MANAGE_CLUB_MWMBER2 below uses
     * "manage_member2". Both fields keep the MWMBER spelling, and callers must reference them
     * under that name.
     */
    public static final String ACTIVITY_MANAGE_CLUB_MWMBER = "/app/activity/manage_member";//管理部落成员
    /**
     * This is the first of four fields in this section whose first segment is "fbreader" instead
     * of "app"; the others are ShareBookCard, ReaderEndRecomm and ReaderFreeAD. Group membership
     * under the banner comment does not imply a shared prefix.
     */
    public static final String ACTIVITY_OPEN_READER = "/fbreader/activity/FBReader";//书籍阅读界面
    public static final String ACTIVITY_SHARE_BOOK_CARD = "/fbreader/activity/ShareBookCard";//分享书籍卡片
    public static final String ACTIVITY_DRAWAWARD_DETAIL = "/app/activity/DrawAwardDetailActivity";//抽奖详情页面
    public static final String ACTIVITY_READER_END_RECOMM = "/fbreader/activity/ReaderEndRecomm";//阅读完推荐页
    public static final String ACTIVITY_READER_FREE_AD = "/fbreader/activity/ReaderFreeAD";//广告免点页面
    /**
     * The value differs from ACTIVITY_MANAGE_CLUB_MWMBER only by the trailing "2", and the
     * trailing note ties this key to pulling the selected members.
     */
    public static final String ACTIVITY_MANAGE_CLUB_MWMBER2 = "/app/activity/manage_member2";//管理部落成员(主要用于拉取选中的成员)
    public static final String ACTIVITY_MANAGE_POST = "/app/activity/manage_post";//管理部落帖子成员
    public static final String ACTIVITY_CLUB_ANNOUNCE = "/app/activity/clubAnnounce";//部落公告
    public static final String ACTIVITY_CHALLENGE_DETAIL = "/app/activity/challengeDetail";
    public static final String ACTIVITY_SHARE_CHALLENGE_DETAIL_POST = "/app/activity/sharePostChallengeDetail";//分享动态海报
    public static final String ACTIVITY_CHALLENGE_ACHIEVEMENT = "/app/activity/challengeAchievementActivity";
    public static final String ACTIVITY_CHALLENGE_SHARE_POSTER = "/app/activity/challengeSharePosterActivity";//活动结束，活动海报
    public static final String ACTIVITY_CLUB_LOTTERY_MAIN = "/app/activity/ClubLotteryMain";//部落抽奖
    public static final String ACTIVITY_CLUB_LOTTERY_CREATE = "/app/activity/ClubLotteryCreate";//部落抽奖 创建
    public static final String ACTIVITY_CLUB_VOTE_MAIN = "/app/activity/ClubVoteMain";//部落投票
    public static final String ACTIVITY_CLUB_VOTE_CREATE = "/app/activity/ClubVoteCreate";//部落投票 创建
    public static final String ACTIVITY_CLUB_VOTE_DETAIL = "/app/activity/ClubVoteDetail";//部落投票 详情
    public static final String ACTIVITY_PUSH_MANAGE = "/app/activity/pushManage";//通知设置界面

    /**
     * ---------------------------------------动态模块结束------------------------------------------
     */
    /**
     * ---------------------------------------im模块开始------------------------------------------
     */
    public static final String ACTIVITY_CLUB_SIGN_IN = "/app/activity/clubSignIn";//签到入口
    public static final String ACTIVITY_CLUB_DYNAMIC_MANAGE = "/app/activity/clubDynamicManageActivity";
    public static final String ACTIVITY_CLUBDYNAMIC_SENDALBE = "/app/activity/clubDynamicSendalbeActivity";//发送帖子
    /**
     * This field and the next start with "/im". Moving either to "/app" would change the key every
     * caller sends.
     */
    public static final String ACTIVITY_CLUB_SEND_BAG = "/im/activity/clubSendBag";//部落红包发送
    public static final String ACTIVITY_FRESH_SENDPOCKET = "/im/activity/freshSendPocket";//动态界面发送部落红包


    /**
     * ---------------------------------------im模块结束------------------------------------------
     */

    public static final String ACTIVITY_ORIGINATE_DESKMATE = "/app/activity/originate_deskmate";//发起伴读
    public static final String ACTIVITY_SPELL_DESKMATE = "/app/activity/spell_desk_mate";//拼读
    public static final String ACTIVITY_DESKMATE_PROGRESS = "/app/activity/deskmate_progress";//拼读进度
    public static final String ACTIVITY_DESK_BOOK_DETAILS = "/app/activity/desk_book_details";//拼读书籍详情

    /**
     * This is a distinct publish key from ACTIVITY_READINGPARTY_ADD_POST; the two values share no
     * text after "/app/activity/".
     */
    public static final String ACTIVITY_DYNAMIC_PUBLISH = "/app/activity/dynamic_publish";
    /**
     * "clubPostDetail" is separate from ACTIVITY_POST_COMMENT_DETAIL's "PostCommentDetail".
     * Referencing the wrong field opens a different screen.
     */
    public static final String ACTIVITY_CLUB_POST_DETAIL = "/app/activity/clubPostDetail";
    /**
     * ---------------------------------------发起找声音模块开始------------------------------------------
     */
    public static final String ACTIVITY_INITIATE_FIND_READER = "/app/activity/initiate_find_reader";//发起找声音
    /**
     * The value "voice_release" does not carry the "initiate_" part found in the field name and in
     * the value above it. Callers must use the value exactly as written.
     */
    public static final String ACTIVITY_INITIATE_VOICE_RELEASE = "/app/activity/voice_release";//录音发布
    /**
     * ---------------------------------------发起找声音模块结束------------------------------------------
     */
    /**
     * ---------------------------------------听书下载模块开始------------------------------------------
     */
    public static final String ACTIVITY_DOWNLOAD_CHAPTER_LIST = "/app/activity/downloadChapterActivity";//下载章节列表
    /**
     * ---------------------------------------听书下载模块结束------------------------------------------
     */

    /**
     * ---------------------------------------部落模块开始------------------------------
     */
    public static final String ACTIVITY_CIRCLE_PRESIDENT_GIFTBAG = "/app/activity/circlePresidentGiftBag";//创建者/领取 红包
    /**
     * ---------------------------------------部落模块结束------------------------------------------
     */

}
