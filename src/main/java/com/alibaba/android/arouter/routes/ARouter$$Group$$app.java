/*
 * Registers the screens of the "app" route group. A single method fills a caller-supplied map from
 * a path string to a RouteMeta record, so that a path can later be resolved to the Activity class
 * it names. The class keeps no state, and nothing it writes depends on earlier calls. Every record
 * is built with the same route type, group, parameter map, priority and extra value. Only the map
 * key, the destination class and a lowercased copy of the key change from line to line.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telvavex.mkyd.ui.bookstore.activity.ActiveCenterActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyListActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookLibraryGuessLikeActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookLibraryRecommendActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookRankingTabActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookstoreNewestActivity;
import com.telvavex.mkyd.ui.bookstore.activity.OriginRankActivity;
import com.telvavex.mkyd.ui.bookstore.activity.SchoolActivity;
import com.telvavex.mkyd.ui.bookstore.activity.VIPBookListActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeAchievementActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeCreateActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeDialogActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeSharePosterActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeTabActivity;
import com.telvavex.mkyd.ui.challenge.activity.ClubChallengeDetailActivity;
import com.telvavex.mkyd.ui.challenge.activity.ShareChallengeDetailPostActivity;
import com.telvavex.mkyd.ui.circle.AddAudioActivity;
import com.telvavex.mkyd.ui.circle.AddPocketActivity;
import com.telvavex.mkyd.ui.circle.CircleAnnounceActivity;
import com.telvavex.mkyd.ui.circle.CircleBookDataActivity;
import com.telvavex.mkyd.ui.circle.CircleClassfiyActivity;
import com.telvavex.mkyd.ui.circle.CircleDateCountActivity;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;
import com.telvavex.mkyd.ui.circle.CircleMemberReadTimeActivity;
import com.telvavex.mkyd.ui.circle.CirclePresidentGiftBagActivity;
import com.telvavex.mkyd.ui.circle.CirclePushManageActivity;
import com.telvavex.mkyd.ui.circle.CircleSettingActivity;
import com.telvavex.mkyd.ui.circle.CircleSignCountActivity;
import com.telvavex.mkyd.ui.circle.CircleSquareActivity;
import com.telvavex.mkyd.ui.circle.ClubActiveCenterActivity;
import com.telvavex.mkyd.ui.circle.ClubConfirmMessageActivity;
import com.telvavex.mkyd.ui.circle.ClubDynamicActivity;
import com.telvavex.mkyd.ui.circle.ClubDynamicManageActivity;
import com.telvavex.mkyd.ui.circle.ClubDynamicSendalbeActivity;
import com.telvavex.mkyd.ui.circle.ClubLotteryCreateActivity;
import com.telvavex.mkyd.ui.circle.ClubLotteryMainActivity;
import com.telvavex.mkyd.ui.circle.ClubRankHelpActivity;
import com.telvavex.mkyd.ui.circle.ClubRankListActivity;
import com.telvavex.mkyd.ui.circle.ClubRankSettingActiivty;
import com.telvavex.mkyd.ui.circle.ClubRecommendActiveActivity;
import com.telvavex.mkyd.ui.circle.ClubSignInActivity;
import com.telvavex.mkyd.ui.circle.ClubVoteCreateActivity;
import com.telvavex.mkyd.ui.circle.ClubVoteMainActivity;
import com.telvavex.mkyd.ui.circle.DrawAwardDetailActivity;
import com.telvavex.mkyd.ui.circle.EditWelcomeActivity;
import com.telvavex.mkyd.ui.circle.IntegralCountActivity;
import com.telvavex.mkyd.ui.circle.IntegralMasterCountActivity;
import com.telvavex.mkyd.ui.circle.IntegralShopActivity;
import com.telvavex.mkyd.ui.circle.MyAudioBrocastActivity;
import com.telvavex.mkyd.ui.circle.PictureCollationActivity;
import com.telvavex.mkyd.ui.circle.VoteDetailActivity;
import com.telvavex.mkyd.ui.circle.YouLiaoManageActivity;
import com.telvavex.mkyd.ui.circle.fragment.SingTodayDataActiivty;
import com.telvavex.mkyd.ui.desk.activity.BatchDownActivity;
import com.telvavex.mkyd.ui.desk.activity.BookDetailDynamicActivity;
import com.telvavex.mkyd.ui.desk.activity.BorrowFriendActivity;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.activity.DeskMateProgressActivity;
import com.telvavex.mkyd.ui.desk.activity.DownloadChapterListActivity;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicCommentDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicLikeListActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.login.activity.BindCodeDialogActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.LoginTypeActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.login.activity.PersonInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.ActDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.BindPhoneActivity;
import com.telvavex.mkyd.ui.mine.activity.ConversationActivity;
import com.telvavex.mkyd.ui.mine.activity.ConversationDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.ExchangerEecordActivity;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeActivity;
import com.telvavex.mkyd.ui.mine.activity.MyInvitationActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.TaskCenterActivity;
import com.telvavex.mkyd.ui.mine.activity.WithDrawCashActivity;
import com.telvavex.mkyd.ui.mine.activity.WithDrawStatusActivity;
import com.telvavex.mkyd.ui.read.activity.InitiateFindReaderActivity;
import com.telvavex.mkyd.ui.read.activity.OriginateDeskMateActivity;
import com.telvavex.mkyd.ui.read.activity.SpellDeskMateActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;
import com.telvavex.mkyd.ui.readingparty.activity.HotPostListActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ManagePostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ManageReadingPartyMemberActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ManageReadingPartyMemberActivity2;
import com.telvavex.mkyd.ui.readingparty.activity.PageTurnSettingActivity;
import com.telvavex.mkyd.ui.readingparty.activity.PostCommentDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.ui.vip.activity.OpenVipActivity;

import java.util.Map;

/**
 * Implements the route-group contract with no fields, so an instance carries nothing between
 * calls. The caller's map is the only place where results end up. Calling loadInto again, on the
 * same map or a new one, writes the same entries with the same values each time.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Writes ninety-eight routes into atlas with plain put calls, one per line from the first entry
   * to the last. The map must be non-null and accept writes. Any value already stored under one of
   * these keys is replaced, and keys not listed here are left as they were. Within this call every
   * key is distinct, so no entry overwrites another. The keys appear in ASCII order: upper-case
   * first letters sort before lower-case ones, and '_' sorts before any lower-case letter.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order, the route type, the destination class, the path, the group,
    // a parameter-type map, a priority and an extra int. The key keeps its mixed case, while the
    // path argument is the same string lowercased. For example, "/app/activity/BookClassify"
    // becomes "/app/activity/bookclassify". In a map that compares keys with String.equals,
    // looking up the lowercased form finds nothing in this table.
    atlas.put("/app/activity/BookClassify", RouteMeta.build(RouteType.ACTIVITY, BookClassifyActivity.class, "/app/activity/bookclassify", "app", null, -1, Integer.MIN_VALUE));
    // A null parameter map, a priority of -1 and an extra of Integer.MIN_VALUE appear on every
    // line of this method. A route that needs different values has to change them on its own line.
    // Changing them here affects only the BookClassifyList entry.
    atlas.put("/app/activity/BookClassifyList", RouteMeta.build(RouteType.ACTIVITY, BookClassifyListActivity.class, "/app/activity/bookclassifylist", "app", null, -1, Integer.MIN_VALUE));
    // The group argument is "app" on every line, and it matches the first segment of every key. A
    // new entry added to this method should keep the two in step, as the existing ninety-eight do.
    atlas.put("/app/activity/BookstoreNewest", RouteMeta.build(RouteType.ACTIVITY, BookstoreNewestActivity.class, "/app/activity/bookstorenewest", "app", null, -1, Integer.MIN_VALUE));
    // The key is spelled "ChallegeDialogActivity" while the class is ChallengeDialogActivity. Only
    // the key is used for lookup, so a caller must pass "/app/activity/ChallegeDialogActivity"
    // exactly as written here. The class name plays no part in matching.
    atlas.put("/app/activity/ChallegeDialogActivity", RouteMeta.build(RouteType.ACTIVITY, ChallengeDialogActivity.class, "/app/activity/challegedialogactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ChallengeCreate", RouteMeta.build(RouteType.ACTIVITY, ChallengeCreateActivity.class, "/app/activity/challengecreate", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ChallengeTab", RouteMeta.build(RouteType.ACTIVITY, ChallengeTabActivity.class, "/app/activity/challengetab", "app", null, -1, Integer.MIN_VALUE));
    // The key "CircleCate" and the class CircleClassfiyActivity share only their first word.
    // Renaming the class needs no change to the key, and changing the key breaks every caller that
    // still passes the old string.
    atlas.put("/app/activity/CircleCate", RouteMeta.build(RouteType.ACTIVITY, CircleClassfiyActivity.class, "/app/activity/circlecate", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/CircleDetail", RouteMeta.build(RouteType.ACTIVITY, CircleDetailActivity.class, "/app/activity/circledetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/CircleSetting", RouteMeta.build(RouteType.ACTIVITY, CircleSettingActivity.class, "/app/activity/circlesetting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/CircleSquare", RouteMeta.build(RouteType.ACTIVITY, CircleSquareActivity.class, "/app/activity/circlesquare", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ClubLotteryCreate", RouteMeta.build(RouteType.ACTIVITY, ClubLotteryCreateActivity.class, "/app/activity/clublotterycreate", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ClubLotteryMain", RouteMeta.build(RouteType.ACTIVITY, ClubLotteryMainActivity.class, "/app/activity/clublotterymain", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ClubVoteCreate", RouteMeta.build(RouteType.ACTIVITY, ClubVoteCreateActivity.class, "/app/activity/clubvotecreate", "app", null, -1, Integer.MIN_VALUE));
    // The key adds a "Club" prefix that the class VoteDetailActivity does not have. The vote
    // routes on this line and its two neighbours each point to a different class, so the three
    // keys cannot be merged.
    atlas.put("/app/activity/ClubVoteDetail", RouteMeta.build(RouteType.ACTIVITY, VoteDetailActivity.class, "/app/activity/clubvotedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ClubVoteMain", RouteMeta.build(RouteType.ACTIVITY, ClubVoteMainActivity.class, "/app/activity/clubvotemain", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ConversationDetail", RouteMeta.build(RouteType.ACTIVITY, ConversationDetailActivity.class, "/app/activity/conversationdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/DrawAwardDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DrawAwardDetailActivity.class, "/app/activity/drawawarddetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/DynamicCommentDetail", RouteMeta.build(RouteType.ACTIVITY, DynamicCommentDetailActivity.class, "/app/activity/dynamiccommentdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/DynamicLikeList", RouteMeta.build(RouteType.ACTIVITY, DynamicLikeListActivity.class, "/app/activity/dynamiclikelist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/HotPostList", RouteMeta.build(RouteType.ACTIVITY, HotPostListActivity.class, "/app/activity/hotpostlist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/MateDetail", RouteMeta.build(RouteType.ACTIVITY, MateDetailActivity.class, "/app/activity/matedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/MyInvitation", RouteMeta.build(RouteType.ACTIVITY, MyInvitationActivity.class, "/app/activity/myinvitation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/OpenVipActivity", RouteMeta.build(RouteType.ACTIVITY, OpenVipActivity.class, "/app/activity/openvipactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/PictureCollation", RouteMeta.build(RouteType.ACTIVITY, PictureCollationActivity.class, "/app/activity/picturecollation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/PostCommentDetail", RouteMeta.build(RouteType.ACTIVITY, PostCommentDetailActivity.class, "/app/activity/postcommentdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/ReadingPartyAddPost", RouteMeta.build(RouteType.ACTIVITY, ReadingPartyAddPostActivity.class, "/app/activity/readingpartyaddpost", "app", null, -1, Integer.MIN_VALUE));
    // The key "RecommendActive" drops the "Club" prefix that ClubRecommendActiveActivity carries.
    // Lookup is by the key only.
    atlas.put("/app/activity/RecommendActive", RouteMeta.build(RouteType.ACTIVITY, ClubRecommendActiveActivity.class, "/app/activity/recommendactive", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/School", RouteMeta.build(RouteType.ACTIVITY, SchoolActivity.class, "/app/activity/school", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/Search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/activity/search", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/TaskCenter", RouteMeta.build(RouteType.ACTIVITY, TaskCenterActivity.class, "/app/activity/taskcenter", "app", null, -1, Integer.MIN_VALUE));
    // This is the last key whose segment after "/app/activity/" starts with an upper-case letter.
    // The ASCII ordering means every lower-case entry follows it, starting with "account_bind".
    atlas.put("/app/activity/VIPBookList", RouteMeta.build(RouteType.ACTIVITY, VIPBookListActivity.class, "/app/activity/vipbooklist", "app", null, -1, Integer.MIN_VALUE));
    // The key is already all lower case, so the key and the path argument are the identical
    // string. The destination BindPhoneActivity bears no resemblance to "account_bind", so callers
    // cannot derive this key from the class name.
    atlas.put("/app/activity/account_bind", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/app/activity/account_bind", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/actDetail", RouteMeta.build(RouteType.ACTIVITY, ActDetailActivity.class, "/app/activity/actdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/activeCenter", RouteMeta.build(RouteType.ACTIVITY, ActiveCenterActivity.class, "/app/activity/activecenter", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/addAudio", RouteMeta.build(RouteType.ACTIVITY, AddAudioActivity.class, "/app/activity/addaudio", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/addPocket", RouteMeta.build(RouteType.ACTIVITY, AddPocketActivity.class, "/app/activity/addpocket", "app", null, -1, Integer.MIN_VALUE));
    // The short key "audio" points to MyAudioBrocastActivity. Keys such as "addAudio" just above
    // are separate entries, and lookup never matches on a shared word.
    atlas.put("/app/activity/audio", RouteMeta.build(RouteType.ACTIVITY, MyAudioBrocastActivity.class, "/app/activity/audio", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/bookData", RouteMeta.build(RouteType.ACTIVITY, CircleBookDataActivity.class, "/app/activity/bookdata", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/bookDetailDynamic", RouteMeta.build(RouteType.ACTIVITY, BookDetailDynamicActivity.class, "/app/activity/bookdetaildynamic", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/bookLibraryGuessLike", RouteMeta.build(RouteType.ACTIVITY, BookLibraryGuessLikeActivity.class, "/app/activity/booklibraryguesslike", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/bookLibraryRecommend", RouteMeta.build(RouteType.ACTIVITY, BookLibraryRecommendActivity.class, "/app/activity/booklibraryrecommend", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/bookRanking", RouteMeta.build(RouteType.ACTIVITY, BookRankingTabActivity.class, "/app/activity/bookranking", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/borrow_friend", RouteMeta.build(RouteType.ACTIVITY, BorrowFriendActivity.class, "/app/activity/borrow_friend", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/challengeAchievementActivity", RouteMeta.build(RouteType.ACTIVITY, ChallengeAchievementActivity.class, "/app/activity/challengeachievementactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/challengeDetail", RouteMeta.build(RouteType.ACTIVITY, ClubChallengeDetailActivity.class, "/app/activity/challengedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/challengeSharePosterActivity", RouteMeta.build(RouteType.ACTIVITY, ChallengeSharePosterActivity.class, "/app/activity/challengeshareposteractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/circlePresidentGiftBag", RouteMeta.build(RouteType.ACTIVITY, CirclePresidentGiftBagActivity.class, "/app/activity/circlepresidentgiftbag", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubActiveCenter", RouteMeta.build(RouteType.ACTIVITY, ClubActiveCenterActivity.class, "/app/activity/clubactivecenter", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubAnnounce", RouteMeta.build(RouteType.ACTIVITY, CircleAnnounceActivity.class, "/app/activity/clubannounce", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubDynamic", RouteMeta.build(RouteType.ACTIVITY, ClubDynamicActivity.class, "/app/activity/clubdynamic", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubDynamicManageActivity", RouteMeta.build(RouteType.ACTIVITY, ClubDynamicManageActivity.class, "/app/activity/clubdynamicmanageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubDynamicSendalbeActivity", RouteMeta.build(RouteType.ACTIVITY, ClubDynamicSendalbeActivity.class, "/app/activity/clubdynamicsendalbeactivity", "app", null, -1, Integer.MIN_VALUE));
    // "clubPostDetail" resolves to ReadingPartyPostDetailActivity, a class imported from the
    // readingparty package rather than the circle package. The key's wording does not tell you
    // which package holds the destination.
    atlas.put("/app/activity/clubPostDetail", RouteMeta.build(RouteType.ACTIVITY, ReadingPartyPostDetailActivity.class, "/app/activity/clubpostdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubRank", RouteMeta.build(RouteType.ACTIVITY, ClubRankListActivity.class, "/app/activity/clubrank", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubRankHelp", RouteMeta.build(RouteType.ACTIVITY, ClubRankHelpActivity.class, "/app/activity/clubrankhelp", "app", null, -1, Integer.MIN_VALUE));
    // "clubRankSet" points to ClubRankSettingActiivty, and the class name is used here exactly as
    // imported. A rename of that class must be mirrored in both the import and this line.
    atlas.put("/app/activity/clubRankSet", RouteMeta.build(RouteType.ACTIVITY, ClubRankSettingActiivty.class, "/app/activity/clubrankset", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/clubSignIn", RouteMeta.build(RouteType.ACTIVITY, ClubSignInActivity.class, "/app/activity/clubsignin", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/confirmMessage", RouteMeta.build(RouteType.ACTIVITY, ClubConfirmMessageActivity.class, "/app/activity/confirmmessage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/dateCount", RouteMeta.build(RouteType.ACTIVITY, CircleDateCountActivity.class, "/app/activity/datecount", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/desk_book_details", RouteMeta.build(RouteType.ACTIVITY, DeskBookDetailsActivity.class, "/app/activity/desk_book_details", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/deskmate_progress", RouteMeta.build(RouteType.ACTIVITY, DeskMateProgressActivity.class, "/app/activity/deskmate_progress", "app", null, -1, Integer.MIN_VALUE));
    // "downloadChapterActivity" sorts ahead of "download_choose" because 'C' (67) comes before '_'
    // (95) in ASCII. Its destination is DownloadChapterListActivity, not a class named after the
    // key.
    atlas.put("/app/activity/downloadChapterActivity", RouteMeta.build(RouteType.ACTIVITY, DownloadChapterListActivity.class, "/app/activity/downloadchapteractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/download_choose", RouteMeta.build(RouteType.ACTIVITY, DownloadChooseActivity.class, "/app/activity/download_choose", "app", null, -1, Integer.MIN_VALUE));
    // Appending "2" creates a key wholly separate from "download_choose". This one starts
    // BatchDownActivity, while the previous line starts DownloadChooseActivity.
    atlas.put("/app/activity/download_choose2", RouteMeta.build(RouteType.ACTIVITY, BatchDownActivity.class, "/app/activity/download_choose2", "app", null, -1, Integer.MIN_VALUE));
    // "dynamic_publish" sorts before "dynamicdetail" because '_' (95) comes before 'd' (100). The
    // two keys are unrelated lookups despite the shared prefix.
    atlas.put("/app/activity/dynamic_publish", RouteMeta.build(RouteType.ACTIVITY, DynamicPublishActivity.class, "/app/activity/dynamic_publish", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/dynamicdetail", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailActivity.class, "/app/activity/dynamicdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/editwelcome", RouteMeta.build(RouteType.ACTIVITY, EditWelcomeActivity.class, "/app/activity/editwelcome", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/exchange_record", RouteMeta.build(RouteType.ACTIVITY, ExchangerEecordActivity.class, "/app/activity/exchange_record", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/initiate_find_reader", RouteMeta.build(RouteType.ACTIVITY, InitiateFindReaderActivity.class, "/app/activity/initiate_find_reader", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/integralCountActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralCountActivity.class, "/app/activity/integralcountactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/integralCountMasterActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralMasterCountActivity.class, "/app/activity/integralcountmasteractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/integralShopActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralShopActivity.class, "/app/activity/integralshopactivity", "app", null, -1, Integer.MIN_VALUE));
    // "invitecode_bind" goes to BindCodeDialogActivity. Like the other entries, it is registered
    // with RouteType.ACTIVITY.
    atlas.put("/app/activity/invitecode_bind", RouteMeta.build(RouteType.ACTIVITY, BindCodeDialogActivity.class, "/app/activity/invitecode_bind", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/activity/login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/logintype", RouteMeta.build(RouteType.ACTIVITY, LoginTypeActivity.class, "/app/activity/logintype", "app", null, -1, Integer.MIN_VALUE));
    // "main_activity" points to MainActivity, which is imported from the login activity package.
    // Moving that class to another package only changes the import line, not this entry.
    atlas.put("/app/activity/main_activity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/activity/main_activity", "app", null, -1, Integer.MIN_VALUE));
    // The "manage_member" and "manage_member2" routes point to two different classes:
    // ManageReadingPartyMemberActivity and ManageReadingPartyMemberActivity2. A caller choosing
    // between them must pick the key; there is no fallback from one to the other.
    atlas.put("/app/activity/manage_member", RouteMeta.build(RouteType.ACTIVITY, ManageReadingPartyMemberActivity.class, "/app/activity/manage_member", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/manage_member2", RouteMeta.build(RouteType.ACTIVITY, ManageReadingPartyMemberActivity2.class, "/app/activity/manage_member2", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/manage_post", RouteMeta.build(RouteType.ACTIVITY, ManagePostActivity.class, "/app/activity/manage_post", "app", null, -1, Integer.MIN_VALUE));
    // "myConversation" comes before "my_income" and "my_recharge" because 'C' (67) sorts ahead of
    // '_' (95). It resolves to ConversationActivity, while "ConversationDetail" near the top
    // resolves to a separate class.
    atlas.put("/app/activity/myConversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/app/activity/myconversation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/myNotification", RouteMeta.build(RouteType.ACTIVITY, MyNotificationActivity.class, "/app/activity/mynotification", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/my_income", RouteMeta.build(RouteType.ACTIVITY, MyIncomeActivity.class, "/app/activity/my_income", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/my_recharge", RouteMeta.build(RouteType.ACTIVITY, MyRechargeActivity.class, "/app/activity/my_recharge", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/originRank", RouteMeta.build(RouteType.ACTIVITY, OriginRankActivity.class, "/app/activity/originrank", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/originate_deskmate", RouteMeta.build(RouteType.ACTIVITY, OriginateDeskMateActivity.class, "/app/activity/originate_deskmate", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/page_turn_setting", RouteMeta.build(RouteType.ACTIVITY, PageTurnSettingActivity.class, "/app/activity/page_turn_setting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/pushManage", RouteMeta.build(RouteType.ACTIVITY, CirclePushManageActivity.class, "/app/activity/pushmanage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/readTime", RouteMeta.build(RouteType.ACTIVITY, CircleMemberReadTimeActivity.class, "/app/activity/readtime", "app", null, -1, Integer.MIN_VALUE));
    // The key "sex" resolves to PersonInfoActivity. The key names one field, but the destination
    // is the person-info screen class, and nothing else in this method refers to that class.
    atlas.put("/app/activity/sex", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/app/activity/sex", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/sharePostChallengeDetail", RouteMeta.build(RouteType.ACTIVITY, ShareChallengeDetailPostActivity.class, "/app/activity/sharepostchallengedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/signCount", RouteMeta.build(RouteType.ACTIVITY, CircleSignCountActivity.class, "/app/activity/signcount", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/spell_desk_mate", RouteMeta.build(RouteType.ACTIVITY, SpellDeskMateActivity.class, "/app/activity/spell_desk_mate", "app", null, -1, Integer.MIN_VALUE));
    // "todaySign" resolves to SingTodayDataActiivty, imported from the circle.fragment package,
    // yet it is still registered with RouteType.ACTIVITY like every other line.
    atlas.put("/app/activity/todaySign", RouteMeta.build(RouteType.ACTIVITY, SingTodayDataActiivty.class, "/app/activity/todaysign", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/user_info_orther", RouteMeta.build(RouteType.ACTIVITY, OtherUserInfoActivity.class, "/app/activity/user_info_orther", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/voice_release", RouteMeta.build(RouteType.ACTIVITY, VoiceReleaseActivity.class, "/app/activity/voice_release", "app", null, -1, Integer.MIN_VALUE));
    // "withDraw" is a prefix of the next key, "withDrawResult". Map lookup matches whole strings
    // only, so asking for "/app/activity/withDraw" returns WithDrawCashActivity and never the
    // result screen.
    atlas.put("/app/activity/withDraw", RouteMeta.build(RouteType.ACTIVITY, WithDrawCashActivity.class, "/app/activity/withdraw", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activity/withDrawResult", RouteMeta.build(RouteType.ACTIVITY, WithDrawStatusActivity.class, "/app/activity/withdrawresult", "app", null, -1, Integer.MIN_VALUE));
    // This is the final entry. Because all keys are distinct, the position of a new put has no
    // effect on what a lookup returns. A new line may go anywhere in this method. Reusing a key
    // already present would silently replace the earlier entry, since the later put wins.
    atlas.put("/app/activity/youLiao", RouteMeta.build(RouteType.ACTIVITY, YouLiaoManageActivity.class, "/app/activity/youliao", "app", null, -1, Integer.MIN_VALUE));
  }
}
