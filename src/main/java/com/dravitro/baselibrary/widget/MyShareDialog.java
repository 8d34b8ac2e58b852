/*
 * Bottom-anchored, full-width share sheet with a horizontal row of platform entries and a
 * horizontal row of the user's joined clubs. The constructor's type picks which name and icon
 * resource arrays fill the platform row and how a tapped position maps to a platform. The
 * showDialog variants store what to share (source and title, image, text or web page) in fields
 * and then show the dialog. A platform tap goes to shareToPlatform, which turns the position into
 * a SHARE_MEDIA and a platform code, then either hands both to the SharePlatformClickListener or
 * shares through UMShareUtils according to shareWay. The club row is filled from a network query
 * or a given list, and a club tap goes to the club listener before the dialog closes.
 */
package com.dravitro.baselibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.share.MyShareClubRecyclerAdapter;
import com.dravitro.baselibrary.adapter.share.MyShareRecyclerAdapter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Fields written by the show methods are never reset, so values from an earlier call
 * (shareContent, clubId, onlyWithClub, shareData, shareSource) carry over to later shares unless a
 * new call overwrites them.
 */
public class MyShareDialog extends Dialog implements View.OnClickListener {
    Context context;
    View contentView;
    private RecyclerView shareRecycler, clubRecycler;
    private TextView cancelView;
    private ShareGuideView guideView;
    MyShareRecyclerAdapter shareAdapter;
    MyShareClubRecyclerAdapter clubAdapter;
    /**
     * shareNames and shareIcons are read in parallel: index i of each forms one platform entry,
     * and a missing icon falls back to icon_invite_wx.
     */
    String[] shareNames;
    TypedArray shareIcons;

    /**
     * shareWay values that select which UMShareUtils call shareToPlatform makes; any other
     * non-null value takes the default branch.
     */
    public static final String SHARE_WAY_DEFAULT = "SHARE_WAY_DEFAULT";
    public static final String SHARE_WAY_TEXT = "SHARE_WAY_TEXT";
    public static final String SHARE_WAY_IMAGE = "SHARE_WAY_IMAGE";
    public static final String SHARE_WAY_WEB = "SHARE_WAY_WEB";


    /**
     * shareData is passed to whichever UMShareUtils call the current way selects.
     */
    private String shareWay, shareData;
    private String webUrl, webTitle, webDescription;
    private String shareText;

    /**
     * A non-empty shareContent switches the default share to content mode; shareSource stays "1"
     * until a show method sets it and is compared with "2" and "5" in shareToPlatform.
     */
    String shareContent, shareTitle;
    private String clubId;
    /**
     * When true, the loaded club list is narrowed to the single club whose id equals clubId.
     */
    private boolean onlyWithClub;
    String shareSource = "1";
    private int shareType;
    private String extraInfo;
    private boolean filterByPostType;
    /**
     * Constructor types. The type must be one of these five, because only these cases assign
     * shareNames, which initDialog reads right after its switch; a null type throws at that
     * switch.
     */
    public static final String TYPE_NORMAL = "type_normal";
    public static final String TYPE_WITH_CARD = "type_with_card";
    public static final String TYPE_ONLY_WITH_CLUB = "type_only_with_club";
    public static final String TYPE_WITH_PROGRAM = "type_with_program";
    public static final String TYPE_WITH_POSTER = "type_with_poster";

    /**
     * The layout must contain t_cancel, recycler_share, recycler_club and share_guide, since
     * initDialog looks them up and calls methods on each.
     */
    protected int getLayoutId() {
        return R.layout.layout_my_share_dialog;
    }

    /**
     * Same as passing TYPE_NORMAL.
     */
    public MyShareDialog(@NonNull Activity paramActivity) {
        super(paramActivity);
        initDialog(paramActivity, TYPE_NORMAL);
    }

    public MyShareDialog(@NonNull Activity paramActivity, String type) {
        super(paramActivity);
        initDialog(paramActivity, type);
    }


    /**
     * Builds the views, adapters and window settings from the constructor; the activity captured
     * here is the one every later share call receives.
     */
    public void initDialog(final Activity activity, String type) {


        context = activity;
        Window window = this.getWindow();
        // Must run before setContentView below, because Android rejects requestFeature once
        // content has been added.
        window.requestFeature(window.FEATURE_NO_TITLE);


        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the window attributes set at the end decide the dialog's
        // size.
        contentView = inflater.inflate(getLayoutId(), null);

        cancelView = contentView.findViewById(R.id.t_cancel);
        cancelView.setOnClickListener(this);
        shareRecycler = contentView.findViewById(R.id.recycler_share);
        clubRecycler = contentView.findViewById(R.id.recycler_club);
        guideView = contentView.findViewById(R.id.share_guide);
        guideView.setOnClickListener(this);

        shareAdapter = new MyShareRecyclerAdapter(activity);
        switch (type) {
            case TYPE_NORMAL:
                shareNames = activity.getResources().getStringArray(R.array.share_dialog_name);
                shareIcons = activity.getResources().obtainTypedArray(R.array.share_dialog_drawable);
                break;
            // With card and poster types the first entry is an extra item handled by
            // ShareDialogClickListener, so platform positions are shifted by one.
            case TYPE_WITH_CARD:
                shareNames = activity.getResources().getStringArray(R.array.share_dialog_with_card_name);
                shareIcons = activity.getResources().obtainTypedArray(R.array.share_dialog_with_card_drawable);
                break;
            case TYPE_WITH_PROGRAM:
                shareNames = activity.getResources().getStringArray(R.array.share_dialog_name1);
                shareIcons = activity.getResources().obtainTypedArray(R.array.share_dialog_drawable);
                break;
            case TYPE_WITH_POSTER:
                shareNames = activity.getResources().getStringArray(R.array.share_dialog_with_poster_name);
                shareIcons = activity.getResources().obtainTypedArray(R.array.share_dialog_with_card_drawable);
                break;
            // The platform row is hidden but still filled; taps on it are ignored in the click
            // handler below.
            case TYPE_ONLY_WITH_CLUB:
                shareRecycler.setVisibility(View.GONE);
                shareNames = activity.getResources().getStringArray(R.array.share_dialog_name);
                shareIcons = activity.getResources().obtainTypedArray(R.array.share_dialog_drawable);
                break;
        }

        List<ShareEntity> data = new ArrayList<>();
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity entity = new ShareEntity();
            entity.setName(shareNames[i]);
            // getResourceId returns icon_invite_wx when the icon array has no valid resource at
            // index i.
            entity.setResources(shareIcons.getResourceId(i, R.drawable.icon_invite_wx));
            data.add(entity);
        }

        // One 20dp SpaceDecoration serves both rows; setPaddingEdgeSide(false) leaves the outer
        // edges without extra space.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        shareRecycler.addItemDecoration(itemDecoration);
        shareRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Apart from the card or poster entry, with neither listener set there is nothing
                // that could consume the result, so the tap is dropped silently.
                boolean cardItem = position == 0
                        && (TYPE_WITH_CARD.equals(type) || TYPE_WITH_POSTER.equals(type));
                if (!cardItem && resultCallBack == null && platformClickListener == null) {
                    return;
                }
                // Ignores a second tap that comes too soon after the previous one, so a quick
                // double tap starts only one share.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                switch (type) {
                    case TYPE_NORMAL:
                        shareToPlatform(activity, position);
                        break;
                    // Example: in TYPE_WITH_CARD a tap on position 3 calls
                    // shareToPlatform(activity, 2), which picks QQ with platform code "4".
                    case TYPE_WITH_CARD:
                    case TYPE_WITH_POSTER:
                        if (position == 0) {
                            if (shareDialogClickListener != null) {
                                shareDialogClickListener.shareDialogClick(0);
                            }
                        } else {
                            shareToPlatform(activity, position - 1);
                        }
                        break;
                    case TYPE_WITH_PROGRAM:
                        shareToPlatform(activity, position);
                        break;
                    case TYPE_ONLY_WITH_CLUB:
                        break;
                }
            }

        });
        // The data is added after the click listener is attached, so the entries are clickable as
        // soon as they appear.
        shareAdapter.addAll(data);

        clubAdapter = new MyShareClubRecyclerAdapter(activity);
        clubRecycler.addItemDecoration(itemDecoration);
        clubRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        clubRecycler.setAdapter(clubAdapter);
        clubAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entity is read from the adapter at the tapped position; the dialog closes
                // whether or not a listener is set.
                if (clubClickListener != null) {
                    clubClickListener.shareDialogClickClub(position, clubAdapter.getAllData().get(position));
                }
                dismiss();
            }
        });
        setContentView(contentView);
        // Touching outside or pressing back closes the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams wmlp = window.getAttributes();
        // Bottom gravity together with a width equal to the display width gives a full-width sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        wmlp.width = window.getWindowManager().getDefaultDisplay().getWidth();//set
        // dialog width
        window.setWindowAnimations(R.style.DialogAnimation);
        // Removes the default window background so only the inflated layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width change made on wmlp takes effect only once it is set back on the window.
        window.setAttributes(wmlp);


    }

    /**
     * Runs asynchronously: callers call show() right after this, so the club row keeps its earlier
     * contents until the response arrives.
     */
    private void loadJoinedClubs(Context context) {
        queryminejoinclublist(new DefaultObserver<QueryminejoinclublistResponse>(context) {
            @Override
            public void onSuccess(QueryminejoinclublistResponse response) {
                updateClubs(response);
            }

            // On failure the club row is emptied.
            public void onFail(QueryminejoinclublistResponse response) {
                super.onFail(response);
                clearClubs(response);
            }

            public void clearClubs(QueryminejoinclublistResponse response) {
                clubAdapter.clear();
            }

            public void updateClubs(QueryminejoinclublistResponse response) {
                // A null or empty list leaves the row unchanged, including any clubs from an
                // earlier load.
                if (response.getJoinClubList() != null && response.getJoinClubList().size() != 0) {
                    clubAdapter.clear();
                    // Only the first club whose id matches is added; an empty clubId adds none.
                    // Example: clubId "12" with ids "3", "12", "12" adds only the first "12" club.
                    if (onlyWithClub) {
                        for (int i = 0; i < response.getJoinClubList().size(); i++) {
                            if (!TextUtils.isEmpty(clubId) && response.getJoinClubList().get(i).getClubid().equals(clubId)) {
                                clubAdapter.add(response.getJoinClubList().get(i));
                                break;
                            }
                        }
                    } else {
                        // Keeps only clubs whose postType is "1" or "2"; otherwise every returned
                        // club is shown.
                        if (filterByPostType) {
                            for (int i = 0; i < response.getJoinClubList().size(); i++) {
                                if (response.getJoinClubList().get(i).getPostType().equals("1")
                                        || response.getJoinClubList().get(i).getPostType().equals("2")) {
                                    clubAdapter.add(response.getJoinClubList().get(i));
                                }
                            }
                        } else {
                            clubAdapter.addAll(response.getJoinClubList());
                        }
                    }
                }
            }
        });
    }


    /**
     * Signs an empty parameter map under the name "queryminejoinclublist", adds the sign, encodes
     * the values, runs the request on the io scheduler and delivers the result on the main thread,
     * so the observer can update adapters.
     */
    public void queryminejoinclublist(DefaultObserver<QueryminejoinclublistResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "queryminejoinclublist");
        params.put("sign", sign);
        Map<String, String> encodeParams = Utils.encodeMapValue(params);
        API.getApiService()
                .queryminejoinclublist(encodeParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Positions 0 to 5 map to WEIXIN "1", WEIXIN_CIRCLE "2", QQ "4", QZONE "5", SINA "0" and
     * WEIXIN "7"; any other position leaves share_media null and the code "0".
     */
    private void shareToPlatform(Activity activity, int position) {
        SHARE_MEDIA share_media = null;
        String sharePlatform = "0";
        switch (position) {
            case 0:
                // The click report is sent only when shareSource is "5".
                if (!shareSource.equals("2")) {
                    if (shareSource.equals("5")) {
                        ReportShareEventUtils.reportShareNewsWaySourceClick(activity,
                                "weChat");
                    }
                }
                share_media = SHARE_MEDIA.WEIXIN;
                sharePlatform = "1";
                break;
            case 1:
                if (!shareSource.equals("2")) {
                    if (shareSource.equals("5")) {
                        ReportShareEventUtils.reportShareNewsWaySourceClick(activity,
                                "moments");
                    }
                }
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                sharePlatform = "2";
                break;
            case 2:
                if (!shareSource.equals("2")) {
                    if (shareSource.equals("5")) {
                        ReportShareEventUtils.reportShareNewsWaySourceClick(activity,
                                "QQ");
                    }
                }
                share_media = SHARE_MEDIA.QQ;
                sharePlatform = "4";
                break;
            case 3:
                if (!shareSource.equals("2")) {
                    if (shareSource.equals("5")) {
                        ReportShareEventUtils.reportShareNewsWaySourceClick(activity,
                                "QQZone");
                    }
                }
                share_media = SHARE_MEDIA.QZONE;
                sharePlatform = "5";
                break;
            case 4:
                if (!shareSource.equals("2")) {
                    if (shareSource.equals("5")) {
                        ReportShareEventUtils.reportShareNewsWaySourceClick(activity,
                                "weiBo");
                    }
                }
                share_media = SHARE_MEDIA.SINA;
                sharePlatform = "0";
                break;
            // Position 5 also uses WEIXIN but has its own code "7" and sends no report.
            case 5:
                share_media = SHARE_MEDIA.WEIXIN;
                sharePlatform = "7";
                break;
        }
        // A set platform listener takes over completely: UMShareUtils is not called and
        // resultCallBack is not used.
        if (platformClickListener != null) {
            platformClickListener.platformClickListener(sharePlatform, share_media);
        } else {
            // shareWay must be non-null here; every show method except showDialogOnlyClub sets it.
            switch (shareWay) {
                case SHARE_WAY_DEFAULT:
                default:
                    // With empty shareContent, "" is passed as content and extraInfo follows it;
                    // otherwise shareContent is passed and "" takes the extraInfo slot, so
                    // extraInfo only applies without content. The activity must be an
                    // RxAppCompatActivity or the cast throws.
                    if (TextUtil.isEmpty(shareContent)) {
                        UMShareUtils.getShareType((RxAppCompatActivity) activity, shareSource, shareTitle,
                                sharePlatform, share_media, clubId, "", extraInfo,
                                resultCallBack);
                    } else {
                        UMShareUtils.getShareType((RxAppCompatActivity) activity, shareSource, shareTitle,
                                sharePlatform, share_media, clubId, shareContent, "",
                                resultCallBack);
                    }
                    break;
                case SHARE_WAY_IMAGE:
                    UMShareUtils.shareImage(activity, shareData, share_media, "", resultCallBack);
                    break;
                case SHARE_WAY_TEXT:
                    UMShareUtils.shareText(activity, shareData, share_media, "", shareText, resultCallBack);
                    break;
                case SHARE_WAY_WEB:
                    UMShareUtils.shareWeb(activity, webUrl, webTitle, webDescription, shareData, share_media,
                            "", resultCallBack);
                    break;

            }
        }
    }


    /**
     * Uses the default way; clubs are not loaded.
     */
    public void showDialog(String shareSource, String title) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = SHARE_WAY_DEFAULT;
        this.show();
    }

    public void showDialog(String shareSource, String title, String shareWay) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = shareWay;
        this.show();
    }

    /**
     * shareContent stays set for later default shares made by this dialog.
     */
    public void showDialogFromBBIM(String shareSource, String title, String shareContent,
                                   String clubId) {
        this.shareSource = shareSource;
        this.shareContent = shareContent;
        this.shareTitle = title;
        this.clubId = clubId;
        this.shareWay = SHARE_WAY_DEFAULT;
        show();
    }

    /**
     * Also loads the joined clubs into the club row.
     */
    public void showDialogWithClub(String shareSource, String title) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = SHARE_WAY_DEFAULT;
        loadJoinedClubs(context);
        show();
    }

    public void showDialogWithClub(String shareSource, String title, String clubId) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = SHARE_WAY_DEFAULT;
        this.clubId = clubId;
        loadJoinedClubs(context);
        show();
    }

    /**
     * The guide animation is posted 300 ms ahead, so it starts after show(); dismiss clears it.
     */
    public void showDialogWithClubAndGuide(String shareSource, String title, String clubId) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = SHARE_WAY_DEFAULT;
        this.clubId = clubId;
        loadJoinedClubs(context);
        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                guideView.showAnim();
            }
        }, 300);
        show();
    }

    /**
     * onlyWithClub stays as given for any later club load.
     */
    public void showDialogWithClub(String shareSource, String title, String clubId, boolean onlyWithClub) {
        this.shareSource = shareSource;
        this.shareTitle = title;
        this.shareWay = SHARE_WAY_DEFAULT;
        this.clubId = clubId;
        this.onlyWithClub = onlyWithClub;
        loadJoinedClubs(context);
        show();
    }

    /**
     * Sets only the way and data; shareSource and title keep earlier values.
     */
    public void showDialogWithImage(String shareData) {
        this.shareWay = SHARE_WAY_IMAGE;
        this.shareData = shareData;
        show();
    }

    /**
     * Replaces the club row with the given list without a network call and hides the platform row;
     * shareWay is left unchanged.
     */
    public void showDialogOnlyClub(List<QueryminejoinclublistResponse.JoinClubListEntity> data) {
        shareRecycler.setVisibility(View.GONE);
        clubRecycler.setVisibility(View.VISIBLE);
        if (clubAdapter != null) {
            clubAdapter.clear();
            clubAdapter.addAll(data);
        }
        show();
    }

    /**
     * Web share: url, title and description go to UMShareUtils.shareWeb together with shareData.
     */
    public void showDialogWithWeb(String webUrl, String webTitle, String webDescription,
                                  String shareData) {
        this.shareWay = SHARE_WAY_WEB;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
        this.webDescription = webDescription;
        this.shareData = shareData;
        show();
    }

    /**
     * Text share: shareData and shareText both go to UMShareUtils.shareText.
     */
    public void showDialogWithText(String shareData, String shareText) {
        this.shareWay = SHARE_WAY_TEXT;
        this.shareData = shareData;
        this.shareText = shareText;
        this.show();
    }

    public void setShareType(int type) {
        this.shareType = type;

    }

    /**
     * Used only in the default way when shareContent is empty.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Both the cancel text and the guide view close the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.t_cancel) {
            this.dismiss();
        } else if (view.getId() == R.id.share_guide) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stops the guide animation before the dialog goes away; the null check covers a dismiss
        // before initDialog has assigned the view.
        if (guideView != null) {
            guideView.clearAnim();
        }
        super.dismiss();
    }

    /**
     * Passed to each UMShareUtils share call; may remain null.
     */
    UMShareUtils.UMShareResultCallBack resultCallBack;

    public void setUmShareResultCallBack(UMShareUtils.UMShareResultCallBack resultCallBack1) {
        this.resultCallBack = resultCallBack1;
    }


    /**
     * Receives taps on the first entry in card and poster types, always with position 0.
     */
    public interface ShareDialogClickListener {
        void shareDialogClick(int position);
    }

    ShareDialogClickListener shareDialogClickListener;

    public void setShareDialogClickListener(ShareDialogClickListener listener) {
        shareDialogClickListener = listener;
    }

    ShareDialogClickClubListener clubClickListener;

    /**
     * Receives the tapped club position and its entity.
     */
    public interface ShareDialogClickClubListener {
        void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity clubEntity);
    }

    public void setShareDialogClickClubListener(ShareDialogClickClubListener listener) {
        clubClickListener = listener;
    }


    /**
     * Replaces the built-in sharing; receives the platform code and media, where media is null for
     * a position outside 0 to 5.
     */
    public interface SharePlatformClickListener {
        void platformClickListener(String sharePlatform, SHARE_MEDIA share_media);
    }

    SharePlatformClickListener platformClickListener;

    public void setSharePlatformClickListener(SharePlatformClickListener listener) {
        platformClickListener = listener;
    }
}
