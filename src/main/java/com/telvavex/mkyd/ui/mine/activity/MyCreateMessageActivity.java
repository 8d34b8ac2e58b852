/*
 * Lets the user write a message to another user and publish it as public or private. initUI reads
 * the target user id, the follow status and the create type from the intent, registers this
 * activity as text watcher and checkbox listener, and sets up the title bar with a disabled
 * publish action. Each text change rebuilds the publish action, which is enabled only for
 * non-blank text. Publishing sends the content and the current privacyType through the
 * ConversationPresenter. Its result callback records the publish time, posts a CreateMessageEvent
 * carrying createType and closes the screen.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.presenter.ConversationPresenter;
import com.telvavex.mkyd.ui.mine.view.CreateConversationView;

import org.greenrobot.eventbus.EventBus;

public class MyCreateMessageActivity extends BaseActivity<ConversationPresenter> implements TextWatcher, CompoundButton.OnCheckedChangeListener, CreateConversationView {
    /**
     * Passed as the limit to the counter view on every text change.
     */
    private int maxLength = 200;
    private EditText messageEdit;
    private ShowNumTextView numText;
    private RelativeLayout rootLayout, bottomLayout;
    private int keyboardHeight;
    private CheckBox secretCheckBox;
    private TitleBarLayout titleBar;
    /**
     * Starts public and becomes 2 only in onCheckedChanged when the follow status is 2; whatever
     * value it holds at tap time is the one that gets sent.
     */
    private String privacyType = "1";//1：公开 2 ：私密
    private String toUserId = "";
    /**
     * Used only to be echoed back in the CreateMessageEvent after a successful publish.
     */
    private String createType;
    private String focusStatus;

    /**
     * All three values travel as string extras; a focusStatus of "2" is the only value that allows
     * a private message.
     */
    public static void startActivity(Activity activity,String toUserId,String focusStatus,String createType) {
        Intent intent = new Intent(activity, MyCreateMessageActivity.class);
        intent.putExtra("toUserId",toUserId);
        intent.putExtra("focusStatus",focusStatus);
        intent.putExtra("createType",createType);
        activity.startActivity(intent);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_create_message;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        toUserId = getIntent().getStringExtra("toUserId");
        createType = getIntent().getStringExtra("createType");
        focusStatus = getIntent().getStringExtra("focusStatus");
        LogUtils.i("devlog","focusStatus="+focusStatus);
        numText = (ShowNumTextView) findViewById(com.dravitro.imsdk.R.id.t_num);
        messageEdit = (EditText) findViewById(R.id.et_message);
        messageEdit.addTextChangedListener(this);
        rootLayout = (RelativeLayout) findViewById(com.dravitro.imsdk.R.id.ll_root);
        bottomLayout = (RelativeLayout) findViewById(com.dravitro.imsdk.R.id.rl_bottom);
        secretCheckBox = (CheckBox) findViewById(R.id.cb_secret);
        secretCheckBox.setOnCheckedChangeListener(this);
        //不是自己就显示
        if(SPConfig.getUserInfo(thisActivity, "userid").equals(toUserId)){
            secretCheckBox.setVisibility(View.GONE);
        }else{
            secretCheckBox.setVisibility(View.VISIBLE);
        }
        initTitleBar();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("创建留言");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with the greyed, do-nothing publish action, so nothing can be sent before text is
        // typed.
        updateSendAction(false);
    }

    private void updateSendAction(boolean isEnable) {
        if (isEnable) {
            // Both branches remove the old actions first, which keeps exactly one action even
            // though this runs on every keystroke.
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
            titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                @Override
                public void performAction(View view) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Blocks any publish within 3000 ms of the last successful one. For
                        // example, a success at 10000 ms and a tap at 12500 ms gives 2500 ≤ 3000
                        // and shows the toast, while a tap at 13001 ms goes through. A stored time
                        // of 0 skips the check.
                        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 &&
                                (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) <= 3000) {
                            ToastUtils.showShort("您的操作过快，请稍后再试");
                            return;
                        }
                        String content = messageEdit.getText().toString();
                        // The raw text goes through Utils.formatContent before sending, and the
                        // presenter answers through createConversationResult.
                        content = Utils.formatContent(content);
                        mvpPresenter.createConversation(toUserId,content,privacyType);
                    }

                }
            });
        } else {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text3));
            // Same label in the text3 color, but the action does nothing, so a tap while the text
            // is blank is ignored.
            titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                @Override
                public void performAction(View view) {

                }
            });
        }

    }


    private void initKeyboardListener() {
        /**
         * 设置View树的变化的全局监听
         * */
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当前界面可视区域
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                int statusHeight = getStatusBarHeight();//状态栏的高度
                //当前界面的高度
                int screenHeight = rootLayout.getRootView().getHeight();
                //判断 rect.top的高度和 状态栏的高度对比
                if (rect.top != statusHeight) {
                    rect.top = statusHeight;
                }
                int newKeyboardHeight = screenHeight - (rect.bottom - rect.top) - Utils.getVirtualKeyboardHeight();

                if (newKeyboardHeight != keyboardHeight) {
                    keyboardHeight = newKeyboardHeight;
                    if (newKeyboardHeight < 300) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        layoutParams.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        layoutParams.setMargins(0, 0, 0, (newKeyboardHeight - statusHeight));
                        bottomLayout.setLayoutParams(layoutParams);
                    }

                }
            }
        });
    }

    @Override
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter gets the untrimmed text, while the check below trims it, so a message of
        // only spaces counts toward the limit but keeps publish disabled.
        numText.setContent(s.toString(), maxLength);
        if(s.toString().trim().length()==0){
            updateSendAction(false);
        }else{
            updateSendAction(true);
        }
    }

    @Override
    public void createConversationResult(boolean isCreate) {
        // On failure nothing happens here, and the screen stays open with its text.
        if(isCreate){
            // The shared time is set only on success, so a failed send does not start the 3000 ms
            // wait.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            ToastUtils.showShort("发布成功");
            EventBus.getDefault().post(new CreateMessageEvent("success",createType));
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //相互关注后才能私密留言
            if(focusStatus.equals("2")){
                privacyType = "2";
            }else{
                privacyType = "1";
                ToastUtils.showShort("相互关注后才能私密留言");
                // Unchecking fires onCheckedChanged again with isChecked false, which sets
                // privacyType to 1 a second time and ends there.
                secretCheckBox.setChecked(false);
            }
        } else {
            privacyType = "1";
        }

    }
}
