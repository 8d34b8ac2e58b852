/*
 * Drives the reader's overlay menu, with a top bar, a bottom bar, round shortcut buttons and a
 * scrolling barrage (danmaku) strip, as a popup panel registered under the id
 * "TopAndBottomPopupPanel". setPanelInfo supplies the host activity and container. show_ then
 * lazily inflates the panel through createPanel and bindViews, starts the subscribe-status query,
 * builds the barrage adapter, applies the current ThemeStyle and loads this chapter's barrages.
 * hide_ undoes the volume-key remapping that show_ installs. A single onClick routes taps from the
 * panel and from the rebuilt "more" popup to FBReader actions, network helpers and router pages.
 * The panel's shared state is bookId and chapterId, captured at inflation, and the dynamic count
 * and level cached by showMenuDynamicNumButton.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.ShadowDrawable;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.dravitro.imsdk.ait.AitBlock;
import com.dravitro.imsdk.ui.ChatKeyBoardDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.geometerplus.android.fanleui.FbreaderSettingActivity;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.callback.ISettingCallBack;
import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.even.UserSubscribeEvent;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fanleui.view.TopAndBottomWindow;
import org.geometerplus.android.fanleui.view.barrage.BarrageAdapter;
import org.geometerplus.android.fanleui.view.barrage.BarrageView;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLKeyBindings;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataSource;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SendBarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SubscribeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Popup panel that is also the click listener for every tappable view it binds, so all taps,
 * including rows of the "more" popup, go through the one onClick dispatcher.
 */
public class TopAndBottomPopupPanel extends ZLApplication.PopupPanel implements View.OnClickListener {
    final static String TAG = "TopAndBottomPopupPanel";
    /**
     * Host container that setPanelInfo supplies and createPanel inflates the panel into.
     */
    private volatile RelativeLayout layout;
    /**
     * Host activity that setPanelInfo supplies. Nearly every action, resource lookup and network
     * call goes through it, and show_ only inflates the panel once it is set.
     */
    private volatile FBReader reader;
    /**
     * Inflated panel root. It stays null until createPanel runs and is reset to null by
     * removeFromActivity, which forces the next createPanel to inflate again.
     */
    private volatile TopAndBottomWindow window;
    /**
     * Receives background-style changes from the night toggle. applyBackgroundStyle does nothing
     * while it is unset.
     */
    private ISettingCallBack settingCallback;

    /**
     * Captured from the reader only when the panel is inflated. While it is still empty,
     * loadBarrages makes no request.
     */
    private String bookId = "";
    private String chapterId = "";

    private LinearLayout topNavLayout;
    private LinearLayout bottomNavLayout;
    private BarrageView barrageView;
    private LinearLayout dynamicLayout;
    private LinearLayout nightLayout;
    private LinearLayout barrageLayout;
    private ImageView barrageImage;
    private TextView barrageWordView;
    private TextView collectView;
    private ImageView dynamicImage;
    private ImageView nightImage;
    private TextView dynamicWordView;
    private TextView nightWordView;

    private TextView dynamicNumView;
    /**
     * Label and type passed to showMenuShareButton each time the panel is inflated.
     */
    private String shareText = "分享";
    private int shareType = ReaderShareResponse.TYPE_BOOK;
    /**
     * Cached count and level from showMenuDynamicNumButton. They are kept even before the views
     * exist, so refreshDynamicNum can re-apply them after inflation.
     */
    private int dynamicNum = 0;
    /**
     * A level of 3 or more sends the dynamic button to the dynamic book-detail page rather than
     * the plain details page.
     */
    private int dynamicLevel = 0;

    private LinearLayout autoPlayLayout;
    private ImageView autoPlayImage;
    private TextView autoPlayWordView;

    private ImageView backImage;
    private FrameLayout listeningLayout;
    private ImageView shareImage;
    private ImageView moreImage;
    private FBReaderApp app;
    private EasyPopup morePopup;
    private View centerView;
    private LinearLayout bottomNavRootLayout;
    private LinearLayout bottomCatalogLayout;//目录
    private LinearLayout bottomProgressLayout;//进度
    private LinearLayout bottomBarrageLayout;//聊吧
    private LinearLayout bottomSettingLayout;//排版
    private ImageView bottomCatalogImage;
    private ImageView listeningImage;
    private ImageView bottomProgressImage;
    private ImageView bottomBarrageImage;
    private ImageView bottomSettingImage;
    private TextView bottomCatalogText;
    private TextView bottomProgressText;
    private TextView bottomBarrageText;
    private TextView bottomSettingText;
    private View bottomDividerView;
    private TextView redPointView;
    private final int mode = 2;
    /**
     * Key binding table that bindVolumeKeys rewrites each time the panel is shown or hidden.
     */
    private ZLKeyBindings keyBindings = new ZLKeyBindings();
    private BarrageAdapter barrageAdapter;

    private String typeCode = "1";

    private String actionType = "add";

    /**
     * The application instance is handed to the base PopupPanel, which registers the panel so
     * Application can show it and look it up by id.
     */
    protected TopAndBottomPopupPanel(FBReaderApp fbReader) {
        super(fbReader);
    }

    @Override
    public String getId() {
        // Must match the id used by runNavigation's showPopup call, or the panel cannot be shown
        // by name.
        return "TopAndBottomPopupPanel";
    }

    @Override
    protected void update() {
        if (window != null) {
            if (reader.getUnReadMsgNum() > 0) {
                redPointView.setVisibility(View.VISIBLE);
                redPointView.setText(String.valueOf(reader.getUnReadMsgNum()));
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void hide_() {
        bindVolumeKeys(false);
        if (barrageAdapter != null) {
        }
        if (window != null) {
            window.hide();
        }
    }

    @Override
    public void show_() {
        bindVolumeKeys(true);
        if (reader != null) {
            createPanel(reader, layout);
        }
        if (window != null) {
            window.show();
        }
        refreshDynamicNum();
        applyTheme();
        loadBarrages();
    }

    /**
     * Must be called before show_. Otherwise reader is null, createPanel is skipped and no window
     * gets inflated.
     */
    public void setPanelInfo(FBReader fbReader, RelativeLayout layout) {
        this.reader = fbReader;
        this.layout = layout;
    }

    /**
     * Asks Application to show the panel only while it has no window or its window is GONE, so
     * calling this while the menu is visible has no effect.
     */
    public void runNavigation() {
        if (window == null || window.getVisibility() == View.GONE) {
            Application.showPopup("TopAndBottomPopupPanel");
        }
    }

    /**
     * Acts only when the window belongs to the given activity. It detaches the view from its
     * parent and clears the field, so a later createPanel inflates afresh into the new host.
     */
    public final void removeFromActivity(Activity activity) {
        if (window != null && activity == window.getContext()) {
            final ViewGroup rootView = (ViewGroup) window.getParent();
            window.hide();
            rootView.removeView(window);
            window = null;
        }
    }

    /**
     * Inflates again when there is no window or the window belongs to a different activity, for
     * example after the activity is recreated. bindViews has to run before showMenuCollectButton
     * and initBarrageView, because both touch views it binds.
     */
    public void createPanel(final FBReader activity, final RelativeLayout root) {

        if (window == null || activity != window.getContext()) {
            // Ids are read from the reader field rather than the activity parameter, and are
            // refreshed only on inflation, not on every show.
            bookId = reader.getBooksId();
            chapterId = reader.getChapterid();
            // Inflating with root as parent attaches the layout directly to root, so the panel is
            // found by id inside root on the next line.
            activity.getLayoutInflater().inflate(R.layout.top_and_bottom_panel, root);
            window = (TopAndBottomWindow) root.findViewById(R.id.top_and_bottom_panel);
            bindViews(root);
            app = (FBReaderApp) (FBReaderApp.Instance());
            showMenuCollectButton();//显示收藏按钮
            showMenuShareButton(shareText, shareType);
            initBarrageView();
        }
    }


    /**
     * Every lookup searches the whole host container, so these ids must be unique within root.
     * Each view given this as its listener is handled by onClick.
     */
    private void bindViews(RelativeLayout root) {
        centerView = root.findViewById(R.id.v_center);
        centerView.setOnClickListener(this);
        bottomNavLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_navigation);
        topNavLayout = (LinearLayout) root.findViewById(R.id.main_menu_top_ll_navigation);
        barrageView = (BarrageView) root.findViewById(R.id.main_menu_barrage_layout);
        dynamicLayout = (LinearLayout) root.findViewById(R.id.layout_fast_dynamic);
        nightLayout = (LinearLayout) root.findViewById(R.id.layout_fast_night);
        barrageLayout = (LinearLayout) root.findViewById(R.id.layout_fast_barrage);
        barrageImage = (ImageView) root.findViewById(R.id.iv_fast_barrage);
        barrageWordView = (TextView) root.findViewById(R.id.tv_fast_barrage);
        collectView = (TextView) root.findViewById(R.id.tv_fast_collect);
        dynamicImage = (ImageView) root.findViewById(R.id.iv_fast_dynamic_image);
        nightImage = (ImageView) root.findViewById(R.id.iv_fast_night_image);
        dynamicWordView = (TextView) root.findViewById(R.id.tv_fast_dynamic_word);
        nightWordView = (TextView) root.findViewById(R.id.tv_fast_night_word);
        dynamicNumView = (TextView) root.findViewById(R.id.tv_fast_dynamic_num);
        listeningImage = (ImageView) root.findViewById(R.id.main_menu_top_iv_listening); //听书
        autoPlayLayout = (LinearLayout) root.findViewById(R.id.layout_fast_auto_play);
        autoPlayImage = (ImageView) root.findViewById(R.id.iv_fast_auto_play);
        autoPlayWordView = (TextView) root.findViewById(R.id.tv_fast_auto_play);

        dynamicLayout.setOnClickListener(this);
        nightLayout.setOnClickListener(this);
        barrageLayout.setOnClickListener(this);
        collectView.setOnClickListener(this);
        backImage = (ImageView) root.findViewById(R.id.main_menu_iv_back); //返回按钮
        listeningLayout = (FrameLayout) root.findViewById(R.id.main_menu_fl_listening); //听书
        listeningLayout = (FrameLayout) root.findViewById(R.id.main_menu_fl_listening);
        shareImage = (ImageView) root.findViewById(R.id.main_menu_top_iv_share);
        moreImage = (ImageView) root.findViewById(R.id.main_menu_top_iv_more);
        backImage.setOnClickListener(this);
        listeningLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        autoPlayLayout.setOnClickListener(this);

        // Same id as bottomNavLayout above, so both fields refer to the same view.
        bottomNavRootLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_navigation);
        bottomCatalogLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_catalog);
        bottomProgressLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_progress);
        bottomBarrageLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_barrage);
        bottomSettingLayout = (LinearLayout) root.findViewById(R.id.main_menu_bottom_ll_setting);
        bottomCatalogImage = (ImageView) root.findViewById(R.id.main_menu_bottom_iv_catalog);
        bottomProgressImage = (ImageView) root.findViewById(R.id.main_menu_bottom_iv_progress);
        bottomBarrageImage = (ImageView) root.findViewById(R.id.main_menu_bottom_iv_barrage);
        bottomSettingImage = (ImageView) root.findViewById(R.id.main_menu_bottom_iv_setting);

        bottomCatalogText = (TextView) root.findViewById(R.id.main_menu_bottom_tv_catalog);
        bottomProgressText = (TextView) root.findViewById(R.id.main_menu_bottom_tv_progress);
        bottomBarrageText = (TextView) root.findViewById(R.id.main_menu_bottom_tv_barrage);
        bottomSettingText = (TextView) root.findViewById(R.id.main_menu_bottom_tv_setting);
        bottomDividerView = root.findViewById(R.id.main_menu_bottom_divider);
        redPointView = (TextView) root.findViewById(R.id.main_menu_bottom_tv_red_point);  //红点点

        bottomCatalogLayout.setOnClickListener(this);
        bottomProgressLayout.setOnClickListener(this);
        bottomBarrageLayout.setOnClickListener(this);
        bottomSettingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        if (view == bottomCatalogLayout) {
            reader.openLeftDrawLayout();
        } else if (view == bottomProgressLayout) {
            reader.showProgressView();
        } else if (view == bottomBarrageLayout) {
            // The menu is hidden before the chat popup opens. Setting the unread count to 0 means
            // the next update or applyTheme hides the red badge.
            hide_();
            ChatPopup popup = (ChatPopup) Application.getPopupById("ChatPopup");
            popup.showPanel();
            reader.setUnReadMsgNum(0);
        } else if (view == bottomSettingLayout) {
            reader.showVisionView();
        } else if (view == backImage) {
            reader.querySubscribeStatus();
        } else if (view == collectView) {
            onClickReaderCollect();
        } else if (view == dynamicLayout) {//故事动态
            // Nothing happens without a network connection, and the menu stays open. With a
            // connection the count is zeroed and reported, the book is looked up locally, and the
            // menu hides at once without waiting for the lookup's callback.
            if (NetworkUtils.isConnected()) {
                reportDynamicLook();
                ReportShareEventUtils.reportReaderDynamicButtonClick(reader, bookId);
                ReaderServerUtil.getLocalBookInfo(reader, bookId, new DataCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // openBookDetail reads the book's fields without a null check, so this
                        // callback skips it when the local lookup found no book.
                        if (obj != null) {
                            openBookDetail((Book) obj);
                        }
                    }
                });
                hide_();
            }
        } else if (view == nightLayout) {
            // Flips the global style first, so the background callback and the delayed applyTheme
            // both read the new style. The re-theme goes through the handler queue with a 5 ms
            // delay instead of a direct call.
            ThemeStyle.switchStyle();
            applyBackgroundStyle(app.ViewOptions.getColorProfile().BackgroundPositionOption.getValue());
            handler.sendEmptyMessageDelayed(MSG_THEME, 5);
            // Reports only when the toggle has just switched into DARK, that is, on entering night
            // mode.
            if (ThemeStyle.getStyle() == Style.DARK) {
                ReportShareEventUtils.reportReaderNightButtonClick(reader, bookId);
            }
        } else if (view == barrageLayout) {
            showBarrageInput();
        } else if (view.getId() == R.id.layout_vote) {//投票
            reader.showVote();
        } else if (view.getId() == R.id.layout_reward) {//打赏
            reader.showReward();
        } else if (view == shareImage) {//借给好友
            // The active popup is hidden before the asynchronous book lookup. openBorrowFriend
            // ignores a null result.
            app.hideActivePopup();
            UMEventUtils.borrowEllipsis();
            ReaderServerUtil.getLocalBookInfo(reader, reader.getBooksId(), new DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    openBorrowFriend((Book) obj);
                }
            });
        } else if (view == moreImage) {//显示更多按钮
            showMoreMenu();

        } else if (view == centerView) {
            hide_();
        } else if (view.getId() == R.id.layout_share) {
            requestShare();
        } else if (view.getId() == R.id.layout_disturb) {
            morePopup.dismiss();
            final Intent intent = new Intent(reader, FbreaderSettingActivity.class);
            reader.startActivity(intent);
        } else if (view.getId() == R.id.layout_detail) {
            morePopup.dismiss();
            ARouter.getInstance().build("/app/activity/desk_book_details")
                    .withString("bookid", reader.getBooksId())
                    .withString("clubId", reader.getClubId())
                    .navigation();

        } else if (view.getId() == R.id.layout_download) {
            morePopup.dismiss();
            reader.showDown();
        } else if (view.getId() == R.id.layout_report) {
            morePopup.dismiss();
            showReportDialog();
        } else if (view == listeningLayout) {
            // Listening and auto-flip both show the same tip dialog and then report their own
            // click event.
            new DialogCommonUtils.Builder(reader).setWidth(10)
                    .createComingSonhTipDialog();
            ReportShareEventUtils.reportReaderListenBook(reader, bookId);
        } else if (view == autoPlayLayout) {
            new DialogCommonUtils.Builder(reader).setWidth(10)
                    .createComingSonhTipDialog();
            ReportShareEventUtils.reportReaderAutoFlipping(reader, bookId);
        }

    }

    /**
     * 打开借书给好友页面
     *
     * @param book
     */
    private void openBorrowFriend(Book book) {
        // A null book, meaning the local lookup found nothing, opens no page.
        if (book != null) {
            ARouter.getInstance()
                    .build("/app/activity/borrow_friend")
                    .withSerializable("bookid", book.getBookid())
                    .withString("fromType", "bookReader")
                    .navigation();
        }
    }


    /**
     * Forwards the background-position value read from the current colour profile to the settings
     * callback, if one is set.
     */
    private void applyBackgroundStyle(int value) {
        if (settingCallback != null) {
            settingCallback.onSettingBGStyle(value);
        }
    }

    private void requestShare() {
        reader.requestReaderShare();
    }

    /**
     * On success the collect button is hidden and two EventBus events are posted, one to refresh
     * the desk and one carrying subscribe state 1.
     */
    public void onClickReaderCollect() {
        ReportShareEventUtils.reportReaderAddDeskButtonClick(reader, reader.getBooksId());
        ReaderServerUtil.usersubscribe(reader, reader.getSubscribeType(), reader.getCategoryId(), reader.getCategoryName(), reader.getClubId(), new DefaultObserver<BaseResponse>(reader) {
            @Override
            public void onSuccess(BaseResponse response) {
                collectView.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new NotifyDeskEven());
                EventBus.getDefault().post(new UserSubscribeEvent(1));
            }
        });
    }

    /**
     * 显示举报对话框
     */
    private void showReportDialog() {
        // Only the report-position callback does anything. The author id comes from the local book
        // database and is passed as null when the book isn't stored locally.
        CommonDialog commentDialog = new CommonDialog(reader, null, true);
        commentDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String str) {

            }

            @Override
            public void selectReportPosition(int position, String str) {

                Book book = AppDatabase.getInstance(reader).bookDao().queryBookInfoById(bookId);
                String authorid = null;
                if (book != null) authorid = book.getAuthorid();
                ApiUtils.report(reader, bookId, authorid, "2", "3",
                        Utils.encodeString(str),
                        new DefaultObserver<BaseResponse>(reader) {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }

                            @Override
                            public void onFail(BaseResponse response) {
                                // The server's error message is shown when present. A null
                                // response or an empty message falls back to the default failure
                                // text.
                                String msg = (response != null && !TextUtil.isEmpty(response.getErrorMsg())) ? response.getErrorMsg() : "举报失败";
                                ToastUtils.showShort(msg);
                            }
                        });
                // The dialog is dismissed as soon as the request is issued, without waiting for
                // its result.
                commentDialog.dismiss();
            }
        });
        commentDialog.showReportDialog();//显示底部dialog
    }

    /**
     * A new popup is built and themed on every call, replacing the previous morePopup. That is why
     * onClick matches its rows by id.
     */
    private void showMoreMenu() {
        morePopup = EasyPopup.create()
                .setContentView(reader, R.layout.layout_popup_reader_more_select)
                .setAnimationStyle(R.style.pop_anim_right_top)
                .setOnViewListener(new EasyPopup.OnViewListener() {

                    @RequiresApi(api = 16)
                    @Override
                    public void initViews(View view) {
                        applyMoreMenuTheme(view);
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f)
                .setFocusAndOutsideEnable(true)
                .apply();

        morePopup.findViewById(R.id.layout_share).setOnClickListener(this);
        morePopup.findViewById(R.id.layout_disturb).setOnClickListener(this);//勿打扰
        morePopup.findViewById(R.id.layout_detail).setOnClickListener(this);
        morePopup.findViewById(R.id.layout_lend).setOnClickListener(this);
        morePopup.findViewById(R.id.layout_download).setOnClickListener(this);
        morePopup.findViewById(R.id.layout_report).setOnClickListener(this);

        morePopup.findViewById(R.id.layout_reward).setOnClickListener(this);//打赏
        morePopup.findViewById(R.id.layout_vote).setOnClickListener(this);//投票

        // Posting the show to moreImage's queue runs it after the current click event is done,
        // anchored to the more button.
        moreImage.post(new Runnable() {
            @Override
            public void run() {
                morePopup.showAtAnchorView(moreImage, 2, 0, 0, 0);

            }
        });
    }

    public void showMenuCollectButton() {
        // The collect button is visible only when the query succeeds with result "1". On any other
        // success result it becomes INVISIBLE, and failure or error leave its visibility
        // unchanged.
        ReaderServerUtil.querySubscribeStatus(reader, new DefaultObserver<BaseResponse>(reader) {

            @Override
            public void onFail(BaseResponse response) {
                handleSubscribeFail((SubscribeStatusResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                SubscribeStatusResponse statusResponse = (SubscribeStatusResponse) response;
                handleSubscribeStatus(statusResponse);
            }

            private void handleSubscribeStatus(SubscribeStatusResponse response) {
                if (response != null && response.getResult().equals("1")) {
                    collectView.setVisibility(View.VISIBLE);
                } else {
                    collectView.setVisibility(View.INVISIBLE);
                }

            }

            private void handleSubscribeFail(SubscribeStatusResponse response) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Re-applies the cached count and level to the current views, which matters after a fresh
     * inflation.
     */
    private void refreshDynamicNum() {
        showMenuDynamicNumButton(dynamicNum, dynamicLevel);
    }

    public void showMenuShareButton(String shareText, int shareType) {

    }

    /**
     * 有书友圈时底部按钮显示聊天，否则显示弹幕
     */
    private void updateBarrageMenuText() {
        // With a non-empty club id the bottom label shows the chat text, otherwise the barrage
        // text.
        boolean hasClub = !TextUtil.isEmpty(reader.getClubId());
        bottomBarrageText.setText(reader.getString(hasClub ? R.string.reader_menu_chat : R.string.reader_menu_barrage));
    }


    /**
     * Reads ThemeStyle on each call, so calling it again after switchStyle re-themes every panel
     * view. In DARK the divider takes the theme colour instead of the divide colour.
     */
    private void applyTheme() {
        boolean isBlack = ThemeStyle.getStyle() == Style.DARK;
        centerView.setBackgroundColor(ThemeStyle.getBGChatFloatingLayerColor());
        topNavLayout.setBackgroundColor(ThemeStyle.getThemeColor());
        bottomNavLayout.setBackgroundColor(ThemeStyle.getThemeColor());
        backImage.setImageResource(isBlack ? R.drawable.ic_main_menu_top_back_night : R.drawable.ic_main_menu_top_back);
        listeningImage.setImageResource(isBlack ? R.drawable.ic_main_menu_top_listening_white : R.drawable.ic_main_menu_top_listening_black);  //听书图片
        shareImage.setImageResource(isBlack ? R.drawable.ic_main_menu_top_share_night : R.drawable.ic_main_menu_top_share);  //分享图片
        moreImage.setImageResource(isBlack ? R.drawable.ic_main_menu_top_setting_night : R.drawable.ic_main_menu_top_setting);  //更多图片
        bottomDividerView.setBackgroundColor(isBlack ? ThemeStyle.getThemeColor() : reader.getResources().getColor(R.color.divide));  //底部分割线颜色

        applyBottomMenuTheme();
        applyShadowsAndIcons();

    }

    private void applyShadowsAndIcons() {
        int menuColor = ThemeStyle.getMenuColor();
        // Each shortcut gets a shadow in translucent black with a 5 dp blur. The collect and
        // auto-play pills use rounded rectangles with 20 dp and 18 dp radii, and the three others
        // use circles.
        ShadowDrawable.setShadowDrawable(collectView, ShadowDrawable.SHAPE_ROUND, menuColor, Color.parseColor("#33000000"), DensityUtil.dp2px(20), DensityUtil.dp2px(5), 0, 0);
        ShadowDrawable.setShadowDrawable(dynamicLayout, ShadowDrawable.SHAPE_CIRCLE, menuColor, Color.parseColor("#33000000"), DensityUtil.dp2px(5), DensityUtil.dp2px(5), 0, 0);
        ShadowDrawable.setShadowDrawable(nightLayout, ShadowDrawable.SHAPE_CIRCLE, menuColor, Color.parseColor("#33000000"), DensityUtil.dp2px(5), DensityUtil.dp2px(5), 0, 0);
        ShadowDrawable.setShadowDrawable(barrageLayout, ShadowDrawable.SHAPE_CIRCLE, menuColor, Color.parseColor("#33000000"), DensityUtil.dp2px(5), DensityUtil.dp2px(5), 0, 0);
        ShadowDrawable.setShadowDrawable(autoPlayLayout, ShadowDrawable.SHAPE_ROUND, menuColor, Color.parseColor("#33000000"), DensityUtil.dp2px(18), DensityUtil.dp2px(5), 0, 0);

        // Only LIGHT gets black text and day icons. Every other style takes the white-text night
        // branch.
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            dynamicImage.setImageResource(R.drawable.ic_main_menu_fast_dynamic);
            nightImage.setImageResource(R.drawable.ic_main_menu_fast_mode);
            barrageImage.setImageResource(R.drawable.ic_main_menu_fast_barrage);//聊吧
            autoPlayImage.setImageResource(R.drawable.ic_main_menu_fast_auto_play_black);//自动翻页

            autoPlayWordView.setTextColor(reader.getResources().getColor(R.color.color_000000));//自动翻页
            dynamicWordView.setTextColor(reader.getResources().getColor(R.color.color_000000));
            nightWordView.setTextColor(reader.getResources().getColor(R.color.color_000000));
            collectView.setTextColor(reader.getResources().getColor(R.color.color_000000));
            barrageWordView.setTextColor(reader.getResources().getColor(R.color.color_000000));

            // The toggle label names the mode a tap would switch to: "night" while light, "light"
            // while dark.
            nightWordView.setText(reader.getString(R.string.reader_menu_night));
        } else {
            dynamicImage.setImageResource(R.drawable.ic_main_menu_fast_dynamic_night);
            nightImage.setImageResource(R.drawable.ic_main_menu_fast_mode_night);
            barrageImage.setImageResource(R.drawable.ic_main_menu_fast_barrage_night); //聊吧
            autoPlayImage.setImageResource(R.drawable.ic_main_menu_fast_auto_play_white);//自动翻页

            autoPlayWordView.setTextColor(reader.getResources().getColor(R.color.color_99ffffff));//自动翻页
            dynamicWordView.setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            nightWordView.setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            collectView.setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            barrageWordView.setTextColor(reader.getResources().getColor(R.color.color_99ffffff));

            nightWordView.setText(reader.getString(R.string.reader_menu_light));
        }
    }

    /**
     * Themes the rows of a newly inflated "more" popup. The cast assumes layout_select's
     * background is a GradientDrawable; it takes the menu colour, as the arrow does.
     */
    private void applyMoreMenuTheme(View view) {
        // These lookups assume the popup layout contains both views.
        View selectView = view.findViewById(R.id.layout_select);
        View arrowView = view.findViewById(R.id.v_arrow);
        arrowView.setBackground(new TriangleDrawable(TriangleDrawable.TOP, ThemeStyle.getMenuColor()));
        // mutate gives this popup its own drawable state, so recolouring it doesn't change other
        // views that share the same background resource.
        GradientDrawable bgDrawable = (GradientDrawable) selectView.getBackground().mutate();
        bgDrawable.setColor(ThemeStyle.getMenuColor());

        // As in applyShadowsAndIcons, only LIGHT gets dark text and day icons, and any other style
        // gets the night set.
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            ((TextView) view.findViewById(R.id.tv_share)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_disturb)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_detail)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_lend)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_download)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_report)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_reward)).setTextColor(reader.getResources().getColor(R.color.color_000000));
            ((TextView) view.findViewById(R.id.tv_vote)).setTextColor(reader.getResources().getColor(R.color.color_000000));

            ((ImageView) view.findViewById(R.id.iv_share)).setImageResource(R.drawable.ic_main_menu_top_dou_share);//分享
            ((ImageView) view.findViewById(R.id.iv_disturb)).setImageResource(R.drawable.ic_main_menu_top_disturb);
            ((ImageView) view.findViewById(R.id.iv_detail)).setImageResource(R.drawable.ic_main_menu_top_detail);
            ((ImageView) view.findViewById(R.id.iv_lend)).setImageResource(R.drawable.ic_main_menu_top_lend);
            ((ImageView) view.findViewById(R.id.iv_download)).setImageResource(R.drawable.ic_main_menu_top_download);
            ((ImageView) view.findViewById(R.id.iv_report)).setImageResource(R.drawable.ic_main_menu_top_report);

            ((ImageView) view.findViewById(R.id.iv_reward)).setImageResource(R.drawable.ic_main_menu_top_publish_reward);//发布悬赏
            ((ImageView) view.findViewById(R.id.iv_vote)).setImageResource(R.drawable.ic_main_menu_top_vote);//投票


            view.findViewById(R.id.view_disturb_line).setBackgroundColor(reader.getResources().getColor(R.color.line_color));
            view.findViewById(R.id.view_download_line).setBackgroundColor(reader.getResources().getColor(R.color.line_color));
        } else {
            ((TextView) view.findViewById(R.id.tv_share)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_disturb)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_detail)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_lend)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_download)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_report)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_reward)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));
            ((TextView) view.findViewById(R.id.tv_vote)).setTextColor(reader.getResources().getColor(R.color.color_99ffffff));

            ((ImageView) view.findViewById(R.id.iv_share)).setImageResource(R.drawable.ic_main_menu_top_share_dou_night);//分享
            ((ImageView) view.findViewById(R.id.iv_disturb)).setImageResource(R.drawable.ic_main_menu_top_disturb_night);
            ((ImageView) view.findViewById(R.id.iv_detail)).setImageResource(R.drawable.ic_main_menu_top_detail_night);
            ((ImageView) view.findViewById(R.id.iv_lend)).setImageResource(R.drawable.ic_main_menu_top_lend_night);
            ((ImageView) view.findViewById(R.id.iv_download)).setImageResource(R.drawable.ic_main_menu_top_download_night);
            ((ImageView) view.findViewById(R.id.iv_report)).setImageResource(R.drawable.ic_main_menu_top_report_night);

            ((ImageView) view.findViewById(R.id.iv_reward)).setImageResource(R.drawable.ic_main_menu_top_publish_reward_night);//发布悬赏
            ((ImageView) view.findViewById(R.id.iv_vote)).setImageResource(R.drawable.ic_main_menu_top_vote_night);//投票


            view.findViewById(R.id.view_disturb_line).setBackgroundColor(reader.getResources().getColor(R.color.line_night_color));
            view.findViewById(R.id.view_download_line).setBackgroundColor(reader.getResources().getColor(R.color.line_night_color));
        }
    }

    private void applyBottomMenuTheme() {
        // True only for the DARK style. It picks 60% white text and night icons, while other
        // styles get 60% black and day icons.
        boolean isDayNight = Style.DARK == ThemeStyle.getStyle();
        int textColor = isDayNight ? reader.getResources().getColor(R.color.white_60) : reader.getResources().getColor(R.color.black_60);
        int lineColor = isDayNight ? reader.getResources().getColor(R.color.white) : reader.getResources().getColor(R.color.black);//分隔符颜色


        bottomCatalogText.setTextColor(textColor);
        bottomBarrageText.setTextColor(textColor);
        bottomSettingText.setTextColor(textColor);
        bottomProgressText.setTextColor(textColor);

        bottomCatalogImage.setImageResource(isDayNight ? R.drawable.main_menu_bottom_catalog_night : R.drawable.main_menu_bottom_catalog);//目录
        bottomProgressImage.setImageResource(isDayNight ? R.drawable.main_menu_bottom_progress_night : R.drawable.main_menu_bottom_progress);//进度
        bottomBarrageImage.setImageResource(isDayNight ? R.drawable.main_menu_bottom_barrage_night : R.drawable.main_menu_bottom_barrage);//聊吧
        bottomSettingImage.setImageResource(isDayNight ? R.drawable.main_menu_bottom_setting_night : R.drawable.main_menu_bottom_setting);

        // Same badge rule as update: a positive unread count is shown as its number, otherwise the
        // badge is GONE.
        if (reader.getUnReadMsgNum() > 0) {
            redPointView.setVisibility(View.VISIBLE);
            redPointView.setText(String.valueOf(reader.getUnReadMsgNum()));
        } else {
            redPointView.setVisibility(View.GONE);
        }

    }

    /**
     * The callback is stored until replaced. Passing null turns applyBackgroundStyle into a no-op.
     */
    public void setSettingCallback(ISettingCallBack settingCallback) {
        this.settingCallback = settingCallback;
    }

    /**
     * While the menu is shown both volume keys map to "none", so they don't scroll. On hide they
     * map back to the backward and forward scroll actions. show_ and hide_ call this as a pair.
     */
    private void bindVolumeKeys(boolean enabled) {
        if (enabled) {
            keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, "none");
            keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, "none");
        } else {
            keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, "volumeKeyScrollBackward");
            keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, "volumeKeyScrollForward");
        }
    }


    private void loadBarrages() {
        // Requests barrages only when online and both book and chapter ids are non-empty. A stored
        // setting of null, meaning it was never set, counts as enabled, as does "1".
        if (NetworkUtils.isConnected() && !StringUtils.isEmpty(bookId) && !StringUtils.isEmpty(chapterId)) {
            String barrageSetting = SPConfig.getUserSettingInfo(reader, "isOpenBarrage");
            if (barrageSetting == null || barrageSetting.equals("1")) {
                ReaderServerUtil.queryBarrageList(reader, bookId, chapterId, new DefaultObserver<BaseResponse>(reader) {

                    @Override
                    public void onFail(BaseResponse response) {
                        handleBarrageFail((BarrageListResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        BarrageListResponse barrageResult = (BarrageListResponse) response;
                        handleBarrageList(barrageResult);
                    }

                    private void handleBarrageList(BarrageListResponse response) {
                        // A successful but empty list, or a missing adapter, appends nothing.
                        // Otherwise the items are added to what the adapter already holds.
                        if (response != null && response.getList().size() > 0 && barrageAdapter != null) {
                            barrageAdapter.addList(response.getList());
                        }
                    }

                    private void handleBarrageFail(BarrageListResponse response) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        }
    }

    private void showBarrageInput() {
        // Any fragment already tagged "dialog" is removed in the same transaction, so at most one
        // input dialog is open. Adding to the back stack lets Back pop it.
        FragmentTransaction transaction = reader.getSupportFragmentManager().beginTransaction();
        Fragment fragment = reader.getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        // The dialog is given the theme colour and a flag that is true only for Theme.BLACK.
        ChatKeyBoardDialog keyBoardDialog = ChatKeyBoardDialog.newInstance(ThemeStyle.getThemeColor(), ThemeStyle.getTheme() == Theme.BLACK ? true : false, false, "");
        keyBoardDialog.show(transaction, "dialog");
        keyBoardDialog.setSendListener(new ChatKeyBoardDialog.SendListener() {
            @Override
            public void sendComment(String content, List<AitBlock> aitResults) {
                sendBarrage(content);
            }

            @Override
            public void onKeyboardTextChange(CharSequence s, int start, int before, int count, List<AitBlock> aitResults) {

            }

            @Override
            public void onEmojiClick() {

            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onVoiceClick() {
                // The voice button opens the reader's left drawer with argument 2.
                reader.openLeftDrawLayout(2);
            }

            @Override
            public void onKeyboardDismiss(List<AitBlock> aitResults) {

            }
        });
    }

    public void sendBarrage(final String input) {
        // Null or empty input returns without sending anything.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        ReaderServerUtil.sendBarrage(reader, input, "", false, false, true, new DefaultObserver<BaseResponse>(reader) {

            @Override
            public void onFail(BaseResponse response) {
                handleSendFail((SendBarrageResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSendSuccess((SendBarrageResponse) response);
            }

            // On success the sent text is echoed into the strip at once, with no reload. The item
            // is marked type 1 and filled with the user's stored profile. An empty vipFlag becomes
            // 0, otherwise the stored string is parsed as an integer.
            private void handleSendSuccess(SendBarrageResponse response) {
                if (barrageAdapter != null) {
                    BarrageDataInfo dataInfo = new BarrageDataInfo();
                    dataInfo.setType(1);
                    dataInfo.setContent(input);
                    dataInfo.setHeadPic(SPConfig.getUserInfo("headPic"));
                    dataInfo.setNickName(SPConfig.getUserInfo("nickName"));
                    dataInfo.setUserid(SPConfig.getUserInfo("userid"));
                    dataInfo.setVipFlag(TextUtil.isEmpty(SPConfig.getUserInfo("vipFlag")) ? 0 : Integer.valueOf(SPConfig.getUserInfo("vipFlag")));
                    dataInfo.setIdentifyFlag(SPConfig.getUserInfo("identifyFlag"));
                    barrageAdapter.add(dataInfo);
                }
            }

            private void handleSendFail(SendBarrageResponse response) {
                super.onFail(response);
            }
        });
    }


    /**
     * The interval is 60 ms, and barrages cannot be tapped.
     */
    private void initBarrageView() {
        // Items can appear in the top, middle or bottom rows, with random placement and collision
        // detection, and the repeat setting is -1.
        barrageView.setOptions(new BarrageView.Options()
                .setGravity(BarrageView.GRAVITY_TOP | BarrageView.GRAVITY_MIDDLE | BarrageView.GRAVITY_BOTTOM)
                .setInterval(60L)//60ms
                .setModel(BarrageView.MODEL_RANDOM | BarrageView.MODEL_COLLISION_DETECTION)
                .setRepeat(-1)
                .setClick(false)//不允许单击弹幕
        );
        // The adapter starts with no data. loadBarrages and sendBarrage fill it later, and every
        // item uses the item_barrage layout with a BarrageItemHolder.
        barrageAdapter = new BarrageAdapter(null, reader) {

            @Override
            protected BarrageViewHolder onCreateViewHolder(View view, int viewType) {
                return new BarrageItemHolder(view);
            }

            @Override
            public int getItemLayout(BarrageDataSource source) {
                return R.layout.item_barrage;
            }
        };
        barrageView.setAdapter(barrageAdapter);

    }

    /**
     * Inner rather than static, so it can reach reader's resources and the panel's
     * applyBubbleBackground.
     */
    class BarrageItemHolder extends BarrageAdapter.BarrageViewHolder {
        private TextView contentView;
        private ImageView triangleView;
        private CommonHeaderView avatarView;

        @Override
        protected void onBind(Object source) {
            bindInfo((BarrageDataInfo) source);
        }

        public BarrageItemHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content);
            triangleView = (ImageView) itemView.findViewById(R.id.ivTriangle);
            avatarView = (CommonHeaderView) itemView.findViewById(R.id.avatar);
        }

        /**
         * Type 1 marks an item the user has just sent: it gets a yellow bubble and border, and is
         * then reset to 0. If the same item is bound again, it takes the theme bubble and white
         * border.
         */
        protected void bindInfo(BarrageDataInfo info) {
            contentView.setText(info.getContent());
            String avatar = info.getHeadPic();
            // 加载头像
            GlideImageLoader.loadImageToHeader(avatar, avatarView.getImgHead());
            boolean isBlack = ThemeStyle.getTheme() == Theme.BLACK;
            // Text is 60% white on the BLACK theme and the normal text colour on the others.
            contentView.setTextColor(isBlack ? reader.getResources().getColor(R.color.white_60) : reader.getResources().getColor(R.color.color_text1));


            // Only the identify flag "2" sets the identified badge, and only vipFlag 1 sets the
            // VIP badge. Any other value clears each badge, which matters because holders are
            // reused.
            if ("2".equals(info.getIdentifyFlag())) {
                avatarView.setIsIdentify(1);
            } else {
                avatarView.setIsIdentify(0);
            }

            if (info.getVipFlag() == 1) {
                avatarView.setIsVip(1);
            } else {
                avatarView.setIsVip(0);
            }

            if (info.getType() == 1) {
                triangleView.setBackgroundResource(R.drawable.ic_barrage_triangle_left_yellow);
                contentView.setBackgroundResource(R.drawable.bg_barrage_yellow);
                avatarView.getImgHead().setBorderColor(reader.getResources().getColor(R.color.color_FFB400));
                info.setType(0);
            } else {
                avatarView.getImgHead().setBorderColor(reader.getResources().getColor(R.color.white));
                applyBubbleBackground(triangleView, contentView);
            }
        }


    }

    /**
     * Picks a bubble and triangle pair for each named theme. A theme value not listed leaves the
     * existing backgrounds in place.
     */
    private void applyBubbleBackground(ImageView triangleView, TextView msgText) {
        switch (ThemeStyle.getTheme()) {
            case WHITE:
                triangleView.setBackgroundResource(R.drawable.ic_chat_triangle_left_white);
                msgText.setBackgroundResource(R.drawable.bg_message_white);
                break;
            case KHAKI:
                triangleView.setBackgroundResource(R.drawable.ic_chat_triangle_left_khaki);
                msgText.setBackgroundResource(R.drawable.bg_message_color_two);
                break;
            case PINK:
                triangleView.setBackgroundResource(R.drawable.ic_chat_triangle_left_pink);
                msgText.setBackgroundResource(R.drawable.bg_message_color_three);
                break;
            case GREEN:
                triangleView.setBackgroundResource(R.drawable.ic_chat_triangle_left_green);
                msgText.setBackgroundResource(R.drawable.bg_message_color_four);
                break;
            case BLACK:
                triangleView.setBackgroundResource(R.drawable.ic_chat_triangle_left_black);
                msgText.setBackgroundResource(R.drawable.bg_message_color_five);
                break;
        }
    }

    /**
     * Zeroes only the cached count. The number on the button is not updated until
     * showMenuDynamicNumButton or refreshDynamicNum runs again, for example on the next show_.
     */
    private void reportDynamicLook() {
        ApiUtils.reportLookDynamic(reader, bookId);
        dynamicNum = 0;
    }


    /**
     * 打开书籍详情
     *
     * @param book 本地书信息
     */
    private void openBookDetail(Book book) {
        // For example, level 3 opens the dynamic detail page with name, author, cover and
        // description, while level 2 opens the desk details page with name and cover only.
        if (dynamicLevel >= 3) {
            ARouter.getInstance()
                    .build("/app/activity/bookDetailDynamic")
                    .withString("bookid", book.getBookid())
                    .withString("bookName", book.getBookName())
                    .withString("author", book.getBookAuthor())
                    .withString("coverImg", book.getBookCover())
                    .withString("book_desc", book.getBookDesc())
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/app/activity/desk_book_details")
                    .withString("bookid", book.getBookid())
                    .withString("bookName", book.getBookName())
                    .withString("coverImg", book.getBookCover())
                    .navigation();
        }


    }

    /**
     * Message code the night toggle sends through the handler below to re-theme the panel.
     */
    private final static int MSG_THEME = 2;//切换主题色
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the panel, and applyTheme runs on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_THEME:
                    applyTheme();
                    break;
            }
        }
    };

    /**
     * A count of 0 hides the number, 42 shows "42", and 150 shows "99+". The values are cached
     * even when the view isn't inflated yet, so refreshDynamicNum can apply them later.
     */
    public void showMenuDynamicNumButton(int num, int levelNum) {
        if (dynamicNumView != null) {
            dynamicNumView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            dynamicNumView.setText(num > 99 ? "99+" : num + "");
        }
        this.dynamicNum = num;
        this.dynamicLevel = levelNum;

    }

}
