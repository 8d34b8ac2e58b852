/*
 * Builds a chat input bar with a text field, a hold-to-talk voice strip and several bottom panels:
 * a "more" grid, a book picker, a reading-together picker and an emoji pager. Only one of these is
 * active at a time. Every switch goes through changeMode, which first undoes the visibility
 * changes of the current InputMode through hideCurrentMode, then applies those of the new one and
 * reports to the optional show/hide listeners. Sending text, images, voice or book cards is not
 * done here but forwarded to the ChatViews given to setChatView, which must be set before the user
 * types or taps. Two flags, club membership and phone binding, gate the add, voice and emoji
 * buttons and decide whether the real text field or a placeholder is shown, while the theme
 * setters recolour the panels and post an EmojiThemeEvent on the default EventBus.
 */
package com.dravitro.imsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.util.permission.PermissionUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.EmotionBottomAdapter;
import com.dravitro.imsdk.adapter.InputBoxMorePanelAdapter;
import com.dravitro.imsdk.ait.AitTextChangeListener;
import com.dravitro.imsdk.emoji.view.EmojiconEditText;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.EmojiThemeEvent;
import com.dravitro.imsdk.model.EmotionBottomInfo;
import com.dravitro.imsdk.model.InputBoxMorePaneInfo;
import com.dravitro.imsdk.model.MorePanelType;
import com.dravitro.imsdk.view.ChatViews;
import com.dravitro.imsdk.view.MorePanelItemDeccoration;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Acts as its own listener for emoji pager pages, edit-text changes, button clicks, more-panel
 * item clicks and @-mention text edits, so all these callbacks share the mode and voice fields
 * below.
 */
public class ChatInput extends RelativeLayout implements ViewPager.OnPageChangeListener,
        TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, AitTextChangeListener {

    private static final String  TAG = "ChatInput";
    private LinearLayout         textPanel;//面板
    private ImageButton          addButton;//加好按钮
    private TextView             sendButton;//发送按钮
    private TextView             inputPlaceholder;//输入框占位
    private TextView             voiceTextView;//语音按钮
    private ImageButton          voiceButton;//语音输入按钮
    private ImageButton          keyboardButton;//键盘输入按钮
    private ImageButton          emojiKeyboardButton;//键盘按钮

    private ImageButton          emojiButton;//Emoji按钮
    private EmojiconEditText     inputEditText;//输入框

    //More面板
    private LinearLayout         bookPanel;//《选书面板
    private LinearLayout         readPanel;//《一起读《面板
    private LinearLayout         noForbidPanel;//未禁言面板
    private RecyclerView         bookRecycler;
    private RecyclerView         readRecycler;
    private RecyclerView         morePanelRecycler;//加号按钮More面板

    //表情面板
    private TextView             forbidText;//禁言
    private LinearLayout         emoticonPanel;
    private ViewPager            emojiPager;
    private ImageView            emojiSetButton;
    private LinearLayout         emoBottomPanel;
    private RecyclerView         bottomEmotionRecycler;//表情底部排列展示
    private BaseQuickAdapter readAdapter;
    private BaseQuickAdapter bookAdapter;
    private EmotionBottomAdapter bottomEmotionAdapter;

    private TextWatcher          aitTextWatcher;

    private ChatViews            chatViews;
    /**
     * True when the edit text holds at least one character; decides whether the send button or the
     * add button is visible.
     */
    private boolean              hasText;
    /**
     * Set while a finger is down on the voice strip; cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean              voicePressed;
    /**
     * True while the finger is within 200 px vertically of the voice strip's top edge; read on
     * release to choose between sending and cancelling the recording.
     */
    private boolean              isVoiceSendZone;
    /**
     * Set once startSendVoice has been called for the current press, so later in-zone updates
     * resume instead of starting again.
     */
    private boolean              voiceStarted;
    /**
     * Limits resumeVoice to one call per return to the send zone; cleared by every out-of-zone
     * move and by release.
     */
    private boolean              voiceResumed;
    /**
     * Mode currently applied; changeMode compares against it and hideCurrentMode reads it to know
     * what to undo.
     */
    private InputMode            inputMode = InputMode.NONE;
    /**
     * Request code for both the record and the storage permission requests, so the Activity's
     * permission result callback receives 100 for either.
     */
    private final int            requestCode = 100;
    private MorePanelShowListener morePanelShowListener;
    private EmojiPanelShowListener emojiPanelShowListener;
    /**
     * Together with isBindPhone, gates the add, voice and emoji buttons; the defaults let a member
     * through but treat the phone as unbound until setBindPhone(true) is called.
     */
    private boolean              isJoinClub = true;
    private boolean              isBindPhone = false;
    /**
     * Last theme passed to setThemeStyle; updateVoiceState uses it to pick the voice strip's
     * pressed or idle background.
     */
    private Theme                theme = Theme.WHITE;
    private InputOnClickLisener             inputClickListener;

    /**
     * With no XML attributes, initMorePanel reads the horizontal flag as false and builds the
     * vertical four-column grid.
     */
    public ChatInput(Context context) {
        super(context);
        // Must run before initView, because initMorePanel reads this field to obtain styled
        // attributes and to build the grid decoration.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView(null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView(attrs);
    }

    public ChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView(attrs);
    }
    /**
     * Context given to the constructor; declared here but assigned in each constructor before
     * initView runs.
     */
    private Context context;

    /**
     * This watcher receives every before, on and after text-change callback of the edit text; in
     * onTextChanged it runs after this view has updated its own buttons.
     */
    public void setAitTextWatcher(TextWatcher aitTextWatcher){
        this.aitTextWatcher = aitTextWatcher;
    }

    public void setMorePanelShowListener(MorePanelShowListener morePanelShowListener){
        this.morePanelShowListener = morePanelShowListener;
    }

    public void setEmojiPanelShowListener(EmojiPanelShowListener emojiPanelShowListener) {
        this.emojiPanelShowListener = emojiPanelShowListener;
    }

    public void setInputOnClickLisener(InputOnClickLisener lisener) {
        this.inputClickListener = lisener;
    }

    /**
     * Handles taps in the more panel only; items from other adapters reaching this listener are
     * ignored. Each item's MorePanelType selects one ChatViews action.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof InputBoxMorePanelAdapter) {
            InputBoxMorePaneInfo info = (InputBoxMorePaneInfo) adapter.getData().get(position);
            switch (info.getMorePanelType()) {
                case PHOTO:
                    // getContext must be an Activity, or this cast throws. If storage permission
                    // is missing, the system request is started and no image is sent on this tap,
                    // so the user has to tap again after granting.
                    Activity activity = (Activity) getContext();
                    if(activity != null && requestStoragePermission(activity)){
                        chatViews.sendImage();
                    }
                    break;
                case BOOK:
                    chatViews.queryMyBookList();
                    break;
                case READINGTOGETHER:
                    chatViews.queryReadList();
                    break;
                case REDBAG:
                    chatViews.sendRedBag();
                    break;
                case DYNAMIC:
                    // Dynamic and collect share one ChatViews entry point, told apart by the
                    // argument 2 or 1.
                    chatViews.showCollectOrDynamic(2);
                    break;
                case COLLECT:
                    chatViews.showCollectOrDynamic(1);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the tab highlight under the emoji pager in step with the page shown, including page
     * changes caused by tab clicks and setCurrentItem.
     */
    @Override
    public void onPageSelected(int i) {
        setBottomClick(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The real edit text is shown only when the user is both a club member and phone-bound;
     * otherwise a tappable placeholder replaces it, and its click handler shows the matching
     * dialog. Visibility changes only when this setter or setBindPhone is called.
     */
    public void setIsjoinClub(boolean isjoin) {
        this.isJoinClub = isjoin;
        if (isJoinClub && isBindPhone) {
            inputEditText.setVisibility(VISIBLE);
            inputPlaceholder.setVisibility(GONE);
        } else {
            inputEditText.setVisibility(GONE);
            inputPlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * Same rule as setIsjoinClub, re-evaluated with the new phone flag.
     */
    public void setBindPhone(boolean isbindphone) {
        this.isBindPhone = isbindphone;
        if (isJoinClub && isBindPhone) {
            inputEditText.setVisibility(VISIBLE);
            inputPlaceholder.setVisibility(GONE);
        } else {
            inputEditText.setVisibility(GONE);
            inputPlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * Type "1" restores the normal input row and type "2" hides it behind the mute notice; any
     * other value changes nothing, and type must not be null. Both cases first close any open
     * panel or keyboard by switching to NONE.
     */
    public void setForBiden(String type) {
        if (type.equals("1")) {
            changeMode(InputMode.NONE);
            noForbidPanel.setVisibility(VISIBLE);
            forbidText.setVisibility(GONE);
        }else if (type.equals("2")){
            changeMode(InputMode.NONE);
            noForbidPanel.setVisibility(GONE);
            forbidText.setVisibility(VISIBLE);
        }
    }

    /**
     * color paints the more, book and read panels; isNight swaps button icons and text colours;
     * mTheme picks the emoji pager, emoji tab bar and voice strip colours.
     */
    public void setThemeStyle(int color, boolean isNight, Theme mTheme) {
        theme = mTheme;
        morePanelRecycler.setBackgroundColor(color);
        bookPanel.setBackgroundColor(color);
        readPanel.setBackgroundColor(color);
        keyboardButton.setBackgroundResource(isNight ? R.drawable.icon_bb_keyboard_night : R.drawable.icon_bb_keyboard);
        emojiKeyboardButton.setBackgroundResource(isNight ? R.drawable.icon_bb_keyboard_night : R.drawable.icon_bb_keyboard);
        voiceButton.setBackgroundResource(isNight ? R.drawable.icon_bb_speak_night : R.drawable.icon_bb_speak);
        emojiButton.setBackgroundResource(isNight ? R.drawable.icon_emoji_night : R.drawable.icon_emoji);
        addButton.setBackgroundResource(isNight ? R.drawable.icon_add_black_night : R.drawable.icon_add_black);
        emojiSetButton.setImageResource(isNight ? R.drawable.icon_setting_white2 : R.drawable.icon_setting_black2);
        inputEditText.setHintTextColor(isNight ? getResources().getColor(R.color.white_12) : getResources().getColor(R.color.color_text3));
        inputEditText.setTextColor(isNight ? getResources().getColor(R.color.white_80) : getResources().getColor(R.color.color_text1));
        voiceTextView.setTextColor(isNight ? getResources().getColor(R.color.white_80) : getResources().getColor(R.color.color_text1));
        // Each more-panel item is told about night mode, and notifyDataSetChanged lets the adapter
        // rebind its icons.
        if(moreAdapter != null) {
            List<InputBoxMorePaneInfo> dataList = moreAdapter.getData();
            for (InputBoxMorePaneInfo item : dataList) {
                item.setNight(isNight);
            }
            moreAdapter.notifyDataSetChanged();
        }
        applyVoiceButtonTheme(mTheme, false);
        applyPanelTheme(mTheme, true);
        //昼夜间改变  通知键盘  背景
        EventBus.getDefault().post(new EmojiThemeEvent(mTheme));
    }

    /**
     * For non-managers, removes the first reading-together entry found while scanning from the
     * last item down to index 1, then refreshes the grid; for managers the list is left unchanged.
     */
    public void setManager(boolean isClubManager) {
        if(moreAdapter != null && !isClubManager) {
            List<InputBoxMorePaneInfo> dataList = moreAdapter.getData();
            for (int i = dataList.size()-1; i > 0; i--) {
               if(dataList.get(i).getMorePanelType() == MorePanelType.READINGTOGETHER) {
                   dataList.remove(i);
                   break;
               }
            }
            moreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When isChatByCp is true, removes every reading-together and red-bag entry at index 1 or
     * above. Scanning backwards keeps the indexes not yet visited valid after each removal.
     */
    public void setIsChatByCp(boolean isChatByCp){
        if(moreAdapter != null && isChatByCp){
            List<InputBoxMorePaneInfo> dataList = moreAdapter.getData();
            for (int i = dataList.size()-1; i > 0; i--) {
                if(dataList.get(i).getMorePanelType() == MorePanelType.READINGTOGETHER || dataList.get(i).getMorePanelType() == MorePanelType.REDBAG) {
                    dataList.remove(i);
                }
            }
            moreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before any text change or click reaches this view, because those callbacks call
     * chatViews without a null check.
     */
    public void setChatView(ChatViews chatViews) {
        this.chatViews = chatViews;
    }

    /**
     * Installs the book picker adapter: position 0 opens book search and any other position is
     * sent as a book card.
     */
    public void setBookAdapter(BaseQuickAdapter bookAdapter) {
        this.bookAdapter = bookAdapter;
        // Gives every item 20 dp on its left and the last item also 20 dp on its right, so the
        // strip ends with the same margin it starts with; with 5 items, position 4 gets both. The
        // item count is read from the field at layout time.
        bookRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemCount = ChatInput.this.bookAdapter.getItemCount();
                int position = parent.getChildAdapterPosition(view);
                if (position == itemCount - 1){
                    outRect.left = DensityUtil.dp2px(20);
                    outRect.right = DensityUtil.dp2px(20);
                } else {
                    outRect.left = DensityUtil.dp2px(20);
                }

            }
        });
        bookRecycler.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is treated as the search entry rather than as a book.
                if (position != 0){
                    BookSubscribeListResponse.ListEntity bookInfo = (BookSubscribeListResponse.ListEntity) adapter.getData().get(position);
                    // Copies the subscribed book's fields into a CustomBookInfo, marks it as not a
                    // reading-together book, adds the current user id from SPConfig and the app
                    // version name, serialises it with Gson and sends it as a BOOK custom message.
                    CustomBookInfo info1 = new CustomBookInfo();
                    info1.setAuthor(bookInfo.getAuthor());
                    info1.setBookName(bookInfo.getBookname());
                    info1.setCoverImg(bookInfo.getCoverimg());
                    info1.setBookid(bookInfo.getBookid());
                    info1.setTypeName(bookInfo.getTypeName());
                    info1.setUserid(SPConfig.getUserInfo(getContext(), "userid"));
                    info1.setIsTogetherRead(CustomMessage.CUSTOM_BOOK_MESSAGE_TYPE_NO_TOGETHER);
                    info1.setCreateStatus(bookInfo.getCreateStatus());
                    info1.setExt("1");
                    info1.setVersion(AppVersionUtils.getVerName(getContext()));
                    chatViews.sendCustom(new Gson().toJson(info1).toString(), CustomMessage.Type.BOOK);
                }else {
                    chatViews.jumpToSearchBook();
                }
            }
        });
    }

    /**
     * Same spacing and click rules as setBookAdapter, applied to the reading-together list; here
     * position 0 calls jumpToEditBookStore.
     */
    public void setReadAdapter(BaseQuickAdapter readAdapter) {
        this.readAdapter = readAdapter;
        readRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemCount = ChatInput.this.readAdapter.getItemCount();
                int position = parent.getChildAdapterPosition(view);
                if (position == itemCount - 1){
                    outRect.left = DensityUtil.dp2px(20);
                    outRect.right = DensityUtil.dp2px(20);
                } else {
                    outRect.left = DensityUtil.dp2px(20);
                }

            }
        });
        readRecycler.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != 0){
                    ReadingTogetherResponse.ReadingListBean.BookInfoBean item = ((ReadingTogetherResponse.ReadingListBean) adapter.getData().get(position)).getBookInfo();
                    CustomBookInfo info2 = new CustomBookInfo();
                    info2.setAuthor(item.getAuthor());
                    info2.setBookName(item.getBookname());
                    // The cover URL is built by joining the item's download URL prefix with its
                    // cover path, whereas the book picker passes the cover as given.
                    info2.setCoverImg(item.getDownloadurl() + item.getCoverimg());
                    info2.setBookid(item.getBookid());
                    info2.setTypeName(item.getTypename());
                    // Marked as a reading-together book card; otherwise built the same way as the
                    // book picker's card.
                    info2.setIsTogetherRead(CustomMessage.CUSTOM_BOOK_MESSAGE_TYPE_TOGETHER);
                    info2.setCreateStatus(item.getCreatestatus());
                    info2.setExt("1");
                    info2.setUserid(SPConfig.getUserInfo(getContext(), "userid"));
                    info2.setVersion(AppVersionUtils.getVerName(getContext()));
                    chatViews.sendCustom(new Gson().toJson(info2).toString(), CustomMessage.Type.BOOK);
                }else {
                    chatViews.jumpToEditBookStore();
                }
            }
        });
    }

    /**
     * Tabs under the emoji pager: the add tab opens the picture collation route through ARouter,
     * and any other tab shows the pager page with the same index, without animation.
     */
    public void setBottomEmotionAdapter(EmotionBottomAdapter bottomEmotionAdapter) {
        this.bottomEmotionAdapter = bottomEmotionAdapter;
        bottomEmotionRecycler.setAdapter(bottomEmotionAdapter);
        bottomEmotionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmotionBottomInfo info = ChatInput.this.bottomEmotionAdapter.getItem(position);
                if(info.isAddBtn()){
                    ARouter.getInstance().build("/app/activity/PictureCollation").navigation();
                }else{
                    // Relies on tab i matching pager page i; the page change then reaches
                    // onPageSelected, which moves the highlight.
                    emojiPager.setCurrentItem(position,false);
                }
            }
        });
    }

    /**
     * Marks only the tab at index as selected and clears the rest; an index outside the list
     * leaves no tab selected. Does nothing before an adapter is set.
     */
    private void setBottomClick(int index){
        if(bottomEmotionAdapter!=null){
            List<EmotionBottomInfo> list = bottomEmotionAdapter.getData();
            for(int i =0 ;i<list.size();i++){
                EmotionBottomInfo info = list.get(i);
                info.setSelected(i == index);
            }
           bottomEmotionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps without animation; onPageSelected still fires when the page actually changes.
     */
    public void setCurrentItem(int index){
        if(emojiPager != null){
            emojiPager.setCurrentItem(index,false);
        }
    }

    public int getCurrentItem(){
        return emojiPager.getCurrentItem();
    }

    /**
     * Looks up every child of the inflated layout and registers this view as the click, text and
     * page listener. The more panel is built last because it needs morePanelRecycler.
     */
    private void initView(AttributeSet attrs) {
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        addButton = (ImageButton) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        inputPlaceholder = (TextView) findViewById(R.id.Tvinput);
        voiceTextView = (TextView) findViewById(R.id.voice_panel);
        sendButton.setOnClickListener(this);
        voiceButton = (ImageButton) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        keyboardButton = (ImageButton)findViewById(R.id.btn_keyboard);
        keyboardButton.setOnClickListener(this);
        emojiKeyboardButton = (ImageButton)findViewById(R.id.btn_keyboard2);
        emojiKeyboardButton.setOnClickListener(this);
        emojiButton = (ImageButton) findViewById(R.id.btn_emoji);
        emojiButton.setOnClickListener(this);
        inputEditText = (EmojiconEditText) findViewById(R.id.input);
        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        // Gaining focus, either by a tap or by onTextAdd's requestFocus, switches to TEXT mode and
        // shows the keyboard; losing focus leaves the mode as it is.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    changeMode(InputMode.TEXT);
                }

            }
        });
        inputPlaceholder.setOnClickListener(this);
        // Hold-to-talk: pressing starts recording, sliding far from the strip pauses it, sliding
        // back resumes it, and lifting the finger sends or cancels, all through updateVoiceState.
        // Returning true consumes the whole gesture, so the strip keeps receiving MOVE and UP
        // events.
        voiceTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://触摸屏幕
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        voicePressed = true;
                        isVoiceSendZone = true;
                        updateVoiceState();
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        int currentX = (int) event.getX();
                        int currentY = (int) event.getY();
                        // 偏移按相对于控件原点的坐标计算
                        int moveX = Math.abs(currentX);
                        // Coordinates are relative to the strip's top-left corner, so abs(y) is
                        // the distance from its top edge in pixels. For example, y = -250 (dragged
                        // 250 px above) gives 250 > 200, which leaves the send zone and pauses
                        // recording, while y = 30 stays in the zone.
                        int moveY = Math.abs(currentY);
                        // MOVE events that arrive without a prior DOWN are ignored.
                        if (voicePressed){
                            if (moveY > 200){
                                isVoiceSendZone = false;
                            } else {
                                isVoiceSendZone = true;
                            }
                            updateVoiceState();
                        }
                        break;
                    case MotionEvent.ACTION_UP://离开屏幕
                        voicePressed = false;
                        updateVoiceState();
                        break;
                    // A cancelled gesture is handled like lifting the finger, so a recording still
                    // in the send zone is sent rather than discarded.
                    case MotionEvent.ACTION_CANCEL://拦截
                        voicePressed = false;
                        updateVoiceState();
                        break;
                }
                return true;
            }
        });

        //More panel
        morePanelRecycler = (RecyclerView)findViewById(R.id.morePanelRecyview);
        textPanel = (LinearLayout) findViewById(R.id.text_panel);

        //读书和一起读
        bookPanel = (LinearLayout)findViewById(R.id.bookPanel);
        readPanel = (LinearLayout)findViewById(R.id.readPanel);
        noForbidPanel = (LinearLayout)findViewById(R.id.llNoForbid);
        forbidText = (TextView)findViewById(R.id.tvForbid);

        bookRecycler = (RecyclerView)findViewById(R.id.bookRecyview);
        // The book and reading lists scroll horizontally.
        bookRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        readRecycler = (RecyclerView)findViewById(R.id.readRecyview);
        readRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));

        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);
        emojiPager = (ViewPager) findViewById(R.id.vpEmoji);
        emojiSetButton = (ImageView) findViewById(R.id.ivEmojiSet);
        emoBottomPanel = (LinearLayout)findViewById(R.id.rlEmoBottom);
        bottomEmotionRecycler = (RecyclerView)findViewById(R.id.rvBottomEmotion);
        bottomEmotionRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        emojiSetButton.setOnClickListener(this);

        // Pager page changes reach onPageSelected, which updates the tab highlight.
        emojiPager.addOnPageChangeListener(this);

        //初始化加号底盘
        initMorePanel(attrs);

    }

    /**
     * A null adapter is ignored and the current one kept.
     */
    public void setPageAdapter(PagerAdapter pageAdapter){
        if(emojiPager != null && pageAdapter != null){
            emojiPager.setAdapter(pageAdapter);
        }

    }

    /**
     * Adapter of the more panel; it stays null only if obtainStyledAttributes returned null, which
     * is why setThemeStyle, setManager and setIsChatByCp check it.
     */
    private InputBoxMorePanelAdapter moreAdapter;
    /**
     * The chatinput_more_panel_is_horizontal attribute, false by default, chooses between a 107 dp
     * tall horizontal strip with 15 dp left padding and a four-column vertical grid with spacing
     * decoration. Items come from a string array resource handed to InputBoxMorePanelAdapter, and
     * the panels start with DEFAULT colours until setThemeStyle is called.
     */
    private void initMorePanel(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInput,
                0, 0);

        if (typedArray != null) {
            String[] strings = getResources().getStringArray(R.array.inpu_box_more_panel_string);
            List<String> moreItemArray = Arrays.asList(strings);
            boolean isHorizontal = typedArray.getBoolean(R.styleable.ChatInput_chatinput_more_panel_is_horizontal, false);
            if (isHorizontal) {
                morePanelRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(107)));
                morePanelRecycler.setPadding(SizeUtils.dp2px(15),0,0, 0);
                morePanelRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                morePanelRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                morePanelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
                morePanelRecycler.addItemDecoration(new MorePanelItemDeccoration(context, 4, 0, 60));
            }
            moreAdapter = new InputBoxMorePanelAdapter(moreItemArray, isHorizontal);
            morePanelRecycler.setAdapter(moreAdapter);
            moreAdapter.setOnItemClickListener(this);
            applyPanelTheme(Theme.DEFAULT, true);
        }

    }

    /**
     * Routes taps by view id. The add, voice and emoji buttons check membership first, then phone
     * binding, and show the join or bind dialog instead of opening anything.
     */
    @Override
    public void onClick(View v){
        // getContext must be an Activity: this cast runs on every click, before the id is checked.
        final Activity activity = (Activity) getContext();
        int id = v.getId();
        if (id == R.id.btn_send) {//发送一条消息
            chatViews.sendText();
        } else if (id == R.id.btn_add) {//加号
            if(!isJoinClub){
                chatViews.showJoinClubDialog();
            }else if(!isBindPhone){
                Utils.showBindPhoneDialog((Activity)getContext());
            }else{
                // Acts as a toggle: if the more grid or either book list is open, the tap closes
                // it to NONE; from TEXT, VOICE, EMOJI or NONE it opens the more grid. For example,
                // in BOOKRV a tap gives NONE, not MORE.
                changeMode((inputMode != InputMode.MORE&&inputMode !=InputMode.BOOKRV&& inputMode != InputMode.READRV)? InputMode.MORE:InputMode.NONE);
            }
        } else if (id == R.id.btn_voice) {//发送语音
            // On API 23 and below, the record permission is first checked with PermissionHelper,
            // and the flow stops with a toast if it is missing; on API 23 both this check and the
            // runtime check below apply.
            if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M){
                if(!PermissionHelper.isHasRecordPermission(context)) {
                    ToastUtils.showShort("您拒绝了我们申请授权，请同意授权");
                    return;
                }
            }
            // Requests the microphone group through PermissionUtils and asks again whenever a
            // rationale is due. Only on grant are the join and bind checks made, and VOICE is
            // entered only if requestRecordPermission also reports the permission held.
            PermissionUtils.permission("android.permission-group.MICROPHONE")
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if(!isJoinClub){
                                chatViews.showJoinClubDialog();
                            }else if(!isBindPhone){
                                Utils.showBindPhoneDialog((Activity)getContext());
                            }else{
                                if(activity != null && requestRecordPermission(activity)){
                                    changeMode(InputMode.VOICE);
                                }
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever,
                                             List<String> permissionsDenied) {
                            // A toast is shown only when some permission was denied permanently;
                            // ordinary denials are silent.
                            if (!permissionsDeniedForever.isEmpty()) {
                                ToastUtils.showShort("您拒绝了我们申请授权，请同意授权");
                            }
                        }
                    })
                    .request();
        } else if (id == R.id.btn_keyboard) {//语音切换成文字
            changeMode(InputMode.TEXT);
        } else if (id == R.id.btn_keyboard2) {//表情切换成文字
            changeMode(InputMode.TEXT);
        } else if (id == R.id.Tvinput) {
            if(!isJoinClub){
                chatViews.showJoinClubDialog();
            }else if(!isBindPhone){
                Utils.showBindPhoneDialog((Activity)getContext());
            }
            if(inputClickListener != null) {
                inputClickListener.onClick();
            }
        } else if (id == R.id.input) {
            if(inputClickListener != null) {
             inputClickListener.onClick();
            }
            if(!isBindPhone){
                Utils.showBindPhoneDialog((Activity)getContext());
            }
        } else if (id == R.id.btn_emoji) {//按下表情图标
            if(!isJoinClub){
                chatViews.showJoinClubDialog();
            }else if(!isBindPhone){
                Utils.showBindPhoneDialog((Activity)getContext());
            }else{
                // Tapping emoji while the emoji panel is open closes it to NONE; from any other
                // mode it opens the panel.
                changeMode(inputMode == InputMode.EMOJI ? InputMode.NONE : InputMode.EMOJI);
            }
        } else if (id == R.id.ivEmojiSet) {
            ARouter.getInstance().build("/app/activity/PictureCollation").navigation();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(aitTextWatcher != null){
            aitTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    /**
     * Also fires for setText and for text inserted by onTextAdd or appendEmoji, not only for
     * typing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the add button and gives the send label grey text on a transparent
        // background; non-empty text shows the send button with a filled background. chatViews is
        // told about every change.
        hasText = (s != null && s.length() > 0);
        updateSendVisibility();
        chatViews.onTextChange();
        if(hasText == false) {
            sendButton.setTextColor(getResources().getColor(R.color.color_text3));
            sendButton.setBackgroundResource(R.color.translate);
        }else {
            sendButton.setTextColor(getResources().getColor(R.color.white_80));
            sendButton.setBackgroundResource(R.drawable.shape_5_3cbebe);
        }
        if(aitTextWatcher != null){
            aitTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(aitTextWatcher != null){
            aitTextWatcher.afterTextChanged(s);
        }
    }

    /**
     * Voice state machine driven by the touch handler. While pressed and in the send zone, the
     * first update starts recording and the next in-zone update resumes it once; for example, DOWN
     * calls startSendVoice and the following in-zone MOVE calls resumeVoice. Each out-of-zone
     * update pauses and clears voiceResumed, so returning to the zone resumes again. Release
     * resets both flags for the next press.
     */
    private void updateVoiceState(){
        if(voicePressed){
            if(isVoiceSendZone){//滑动按钮在一定区域之内
                voiceTextView.setText(getResources().getString(R.string.chat_release_send));
                applyVoiceButtonTheme(theme,true);
                if(voiceStarted == false){
                    chatViews.startSendVoice();
                    voiceStarted = true;
                }else if(voiceResumed == false){
                    chatViews.resumeVoice();
                    voiceResumed = true;
                }
            }else{//滑动按钮在一定区域之外
                voiceTextView.setText(getResources().getString(R.string.chat_release_finger));
                applyVoiceButtonTheme(theme,true);
                // pauseVoice is called on every out-of-zone MOVE, not only when the finger first
                // leaves the zone.
                chatViews.pauseVoice();
                voiceResumed = false;
            }
        }else{
            voiceTextView.setText(getResources().getString(R.string.chat_press_talk));
            applyVoiceButtonTheme(theme,false);
            // isVoiceSendZone still holds the last in-zone decision, so it reflects where the
            // finger was lifted: endSendVoice sends, cancelVoice discards.
            if(isVoiceSendZone){
                chatViews.endSendVoice();
            }else{
                chatViews.cancelVoice();
            }
            voiceStarted = false;
            voiceResumed = false;
        }
    }

    /**
     * Switching to the mode already active does nothing, so repeated setInputMode calls neither
     * re-show panels nor re-fire listeners. Otherwise the old mode is undone first and the new one
     * applied.
     */
    private void changeMode(InputMode mode){
        if (mode == inputMode){
            return;
        }
        hideCurrentMode();
        inputMode = mode;
        switch (mode) {
            case MORE://加号
                // The more grid and its listener callbacks appear 80 ms after the switch, while
                // inputMode already reads MORE.
                morePanelRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        morePanelRecycler.setVisibility(VISIBLE);
                        if(inputClickListener != null){
                            inputClickListener.isHideBottom(true);
                        }
                        if(morePanelShowListener != null){
                            morePanelShowListener.isMorePanelShow(true);
                        }
                    }
                },80);

                break;
            case TEXT://文字
                // The keyboard is requested only if the edit text actually takes focus, which a
                // view that is GONE cannot do.
                if (inputEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                morePanelRecycler.setVisibility(GONE);
                if(inputClickListener != null){
                    inputClickListener.isHideBottom(false);
                }
                break;
            // Replaces the text row with the hold-to-talk strip and swaps the voice icon for the
            // keyboard icon.
            case VOICE://语音
                voiceTextView.setVisibility(VISIBLE);
                textPanel.setVisibility(GONE);
                voiceButton.setVisibility(GONE);
                keyboardButton.setVisibility(VISIBLE);
                if(inputClickListener != null){
                    inputClickListener.isHideBottom(false);
                }
                break;
            case BOOKRV://选书
                bookPanel.setVisibility(VISIBLE);
                if(inputClickListener != null){
                    inputClickListener.isHideBottom(true);
                }
                if(morePanelShowListener != null){
                    morePanelShowListener.isMorePanelShow(true);
                }
                break;
            case READRV://一起读
                readPanel.setVisibility(VISIBLE);
                if(inputClickListener != null){
                    inputClickListener.isHideBottom(true);
                }
                if(morePanelShowListener != null){
                    morePanelShowListener.isMorePanelShow(true);
                }
                break;

            case EMOJI://表情
                emoticonPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emoticonPanel.setVisibility(VISIBLE);
                        emojiButton.setVisibility(GONE);
                        emojiKeyboardButton.setVisibility(VISIBLE);
                        if(inputClickListener != null){
                            inputClickListener.isHideBottom(true);
                        }
                        if(morePanelShowListener != null){
                            morePanelShowListener.isMorePanelShow(true);
                        }
                        if(emojiPanelShowListener != null) {
                            emojiPanelShowListener.emojiPanelShow();
                        }
                    }
                },80);
                break;
            // NONE only reports that the bottom area is free again; the previous mode's views were
            // already hidden by hideCurrentMode.
            case NONE:
                if(inputClickListener != null){
                    inputClickListener.isHideBottom(false);
                }
                break;
        }
    }

    /**
     * Undoes only what the current inputMode showed; NONE has nothing to undo.
     */
    private void hideCurrentMode(){
        switch(inputMode){
            case MORE:
                morePanelRecycler.setVisibility(GONE);
                if(morePanelShowListener != null) {
                    morePanelShowListener.isMorePanelShow(false);
                }
                break;
            case TEXT:
                // Hides the keyboard from whichever view holds focus and drops focus from the edit
                // text. If getContext is not an Activity, the cast throws, the exception is caught
                // and the mode switch continues.
                try{
                    Activity activity = (Activity) getContext();
                    View focusedView = activity.getCurrentFocus();
                    if (focusedView != null){
                        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    inputEditText.clearFocus();
                }catch (Exception e){

                }
                break;
            case VOICE:
                voiceTextView.setVisibility(GONE);
                textPanel.setVisibility(VISIBLE);
                voiceButton.setVisibility(VISIBLE);
                keyboardButton.setVisibility(GONE);
                break;
            case BOOKRV:
                bookPanel.setVisibility(GONE);
                if(morePanelShowListener != null) {
                    morePanelShowListener.isMorePanelShow(false);
                }
                break;
            case READRV:
                readPanel.setVisibility(GONE);
                if(morePanelShowListener != null) {
                    morePanelShowListener.isMorePanelShow(false);
                }
                break;

            case EMOJI:
                emoticonPanel.setVisibility(GONE);
                emojiButton.setVisibility(VISIBLE);
                emojiKeyboardButton.setVisibility(GONE);
                if(morePanelShowListener != null) {
                    morePanelShowListener.isMorePanelShow(false);
                }
                break;
        }
    }

    /**
     * The add and send buttons share one slot, and exactly one of them is visible.
     */
    private void updateSendVisibility(){
        if(hasText){
            addButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }else{
            addButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    public boolean readPanelVIsible(){
        return readPanel.getVisibility() == VISIBLE;
    }

    /**
     * Returns the edit text's live Editable, so changes made through it trigger the text watchers.
     */
    public Editable getText(){
        return inputEditText.getText();
    }

    /**
     * Goes through the text watchers, so the send button and chatViews update as if the text had
     * been typed.
     */
    public void setText(String text){
        inputEditText.setText(text);
    }

    /**
     * Public entry into changeMode, which does nothing if the mode is already current.
     */
    public void setInputMode(InputMode mode){
        changeMode(mode);
    }

    /**
     * Returns true only when no runtime check is needed (below API 23) or RECORD_AUDIO is already
     * granted. Otherwise it starts the system request with code 100 and returns false, so the
     * caller does nothing until the user acts again.
     */
    private boolean requestRecordPermission(Activity activity){
        boolean hasPermission = false;
        if(needRuntimePermission() && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }else{
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Same pattern for WRITE_EXTERNAL_STORAGE, checked before picking an image.
     */
    private boolean requestStoragePermission(Activity activity){
        boolean hasPermission = false;
        if(needRuntimePermission() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }else{
            hasPermission = true;
        }
        return hasPermission;
    }

    private boolean needRuntimePermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * NONE is the initial mode, with no panel or keyboard shown. BOOKRV and READRV show the book
     * and reading-together pickers and are entered only through setInputMode.
     */
    public enum InputMode {
        TEXT, VOICE,  MORE, BOOKRV, READRV, EMOJI,NONE
    }

    @Override
    public void setFocusable(boolean focusable) {
        inputEditText.setFocusable(focusable);
    }

    /**
     * Colours the emoji pager, the emoji tab bar and the input row background according to the
     * theme; a theme not listed leaves the colours as they were.
     */
    private void applyPanelTheme(Theme theme, boolean isNight){
        if(theme == Theme.WHITE){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_more_one));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_one));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_one));
        }else if(theme == Theme.KHAKI){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_more_two));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_two));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_two));
        }else if(theme == Theme.PINK){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_more_three));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_three));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_three));
        }else if(theme == Theme.GREEN){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_more_four));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_four));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_four));
        }else if(theme == Theme.BLACK){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_more_five));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_five));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_five));
        }else if(theme == Theme.DEFAULT){
            emojiPager.setBackgroundColor(getResources().getColor(R.color.white));
            emoBottomPanel.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
            noForbidPanel.setBackgroundColor(getResources().getColor(R.color.color_reader_chat_default));
        }
    }

    /**
     * DEFAULT reuses WHITE's drawables; isPressed picks the pressed variant, used while a finger
     * is down in either zone.
     */
    private void applyVoiceButtonTheme(Theme theme, boolean isPressed){
        if(theme == Theme.WHITE){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_one_pressed : R.drawable.bg_chat_btn_voice_color_one);
        }else if(theme == Theme.KHAKI){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_two_pressed : R.drawable.bg_chat_btn_voice_color_two);
        }else if(theme == Theme.PINK){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_three_pressed : R.drawable.bg_chat_btn_voice_color_three);
        }else if(theme == Theme.GREEN){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_four_pressed : R.drawable.bg_chat_btn_voice_color_four);
        }else if(theme == Theme.BLACK){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_five_pressed : R.drawable.bg_chat_btn_voice_color_five);
        }else if(theme == Theme.DEFAULT){
            voiceTextView.setBackgroundResource(isPressed ? R.drawable.bg_chat_btn_voice_color_one_pressed : R.drawable.bg_chat_btn_voice_color_one);
        }
    }

    /**
     * Sends a single DEL key-down event to the edit text, which removes the character before the
     * cursor, or the selected text, as a backspace press would.
     */
    public void keyDeleteEvent() {
        if(inputEditText != null){
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * Inserts at the cursor or replaces the selection. A negative selection start means there is
     * no cursor, so the text is appended. min and max order a reversed selection: for example,
     * start 7 and end 3 replace characters 3 to 7. Content that TextUtil.isEmpty reports as empty
     * is ignored.
     */
    public void appendEmoji(String content) {
        if (!TextUtil.isEmpty(content)) {
            int index = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            if (index < 0) {
                inputEditText.append(content);
            } else {
                inputEditText.getText().replace(Math.min(index, end),
                        Math.max(index, end), content, 0, content.length());

            }
        }
    }

    /**
     * Inserts the mention text at start; requesting focus also switches to TEXT mode through the
     * focus listener.
     */
    @Override
    public void onTextAdd(String text, int start, int length) {
        inputEditText.getEditableText().insert(start,text);
        inputEditText.requestFocus();
    }

    @Override
    public void onTextDelete(int start, int length) {
        inputEditText.getEditableText().replace(start, start+length-1, "");
    }

    /**
     * Removes one character before the cursor, as a backspace press would.
     */
    @Override
    public void onSameAitMember() {
        keyDeleteEvent();
    }

    /**
     * Shows the keyboard through KeyboardUtils without changing inputMode.
     */
    public void showKeyBoard(){
        KeyboardUtils.showSoftInput(inputEditText);
    }

    /**
     * Receives true when the more grid, a book picker or the emoji panel is shown, and false when
     * it is hidden.
     */
    public interface MorePanelShowListener{
        void isMorePanelShow(boolean isShow);
    }

    /**
     * Called once the emoji panel has become visible, 80 ms after switching to EMOJI.
     */
    public interface EmojiPanelShowListener{
        void emojiPanelShow();
    }

    /**
     * isHideBottom receives true for the more, book, reading and emoji panels and false for text,
     * voice and none; onClick fires on taps of the placeholder or the edit text.
     */
    public interface InputOnClickLisener{
        void isHideBottom(boolean isHide);

        void onClick();
    }
}
