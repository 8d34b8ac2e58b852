/*
 * Explains the outcome of an account-binding check and lets the user confirm the bind, switch
 * account or cancel. setBindAccountData acts on one of three result codes. Code 1 shows the bind
 * button disabled behind a 20-second countdown run by a main-thread handler. Codes 2 and 3 hide
 * the button and show only explanatory text. Button presses forward the bind details or a switch
 * request to the callback, and dismiss stops the countdown for good.
 */
package com.telvavex.mkyd.widget.dialog.mine;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.util.SpanUtils;
import com.mokafree.mkxs.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;

public class AccountBindHint1Dialog extends BaseDialog implements View.OnClickListener {
    private Button bindButton;

    private TextView contentView1,contentView2;
    private RxAppCompatActivity activity;

    private BindAccountResponse bindData;
    private OnAccountBindCallback bindCallback;

    /**
     * Seconds left before binding is allowed. It starts at 20 and is never reset, so the countdown
     * runs once per instance.
     */
    private int countdown = 20;
    /**
     * Message 102 is one countdown tick. Each tick decrements countdown and posts itself again one
     * second later until it reaches 0. Starting from 20, the first tick shows 19s; the twentieth
     * tick, about 20 seconds after the first post, enables the button and restores its text
     * colour.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    countdown--;
                    if (countdown == 0) {
                        bindButton.setEnabled(true);
                        bindButton.setText("确定绑定");
                        bindButton.setTextColor(activity.getResources().getColor(R.color.color_text1));
                        // Drops any tick still queued, so the countdown cannot go below 0.
                        countdownHandler.removeMessages(102);
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("确定绑定（").append(countdown).append("s）");
                        bindButton.setText(sb.toString());
                        bindButton.setEnabled(false);
                        countdownHandler.sendEmptyMessageDelayed(102, 1000);
                    }
                    break;
            }
        }
    };

    public AccountBindHint1Dialog(Context context) {
        super(context);
        // The context must be an RxAppCompatActivity; it is also used to look up colours during
        // the countdown.
        this.activity = (RxAppCompatActivity) context;
        setContentView(R.layout.dialog_account_bind_hint1);
        initViews();
        hideTitle();
    }

    private void hideTitle() {
    }

    /**
     * Runs in the constructor, so the views exist before setBindAccountData is called.
     */
    private void initViews() {
        contentView1 = findViewById(R.id.tv_content1);
        contentView2 = findViewById(R.id.tv_content2);
        bindButton = findViewById(R.id.btn_bind_account);
        TextView cancelBtn = findViewById(R.id.cancel);
        TextView switchView = findViewById(R.id.tv_switch_account);
        bindButton.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        switchView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowLayout();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WRAP_CONTENT; // 宽度
        lp.height = WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.btn_bind_account:
                // Under code 1 the bind button only becomes clickable after the countdown ends.
                // With no callback or no data, a press just closes the dialog. bindType is passed
                // as the channel argument.
                if (bindCallback != null && bindData != null) {
                    bindCallback.bindAccount(bindData.bindInfo.bindUserId,bindData.bindInfo.bindCode,bindData.bindInfo.bindType);
                }
                dismiss();
                break;
            case R.id.tv_switch_account:
                if (bindCallback != null) {
                    bindCallback.checkoutAccount();
                }
                dismiss();
                break;
        }
    }

    public void setBindCallback(OnAccountBindCallback callback) {
        this.bindCallback = callback;
    }

    /**
     * The response must have bindInfo set, since it is read without checks. Any result code other
     * than 1, 2 or 3 stores the data but leaves the text and the button as laid out.
     */
    public void setBindAccountData(BindAccountResponse response) {
        this.bindData = response;
        String bindResult = bindData.bindInfo.bindResult;
        StringBuffer contentBuf1= new StringBuffer();
        StringBuffer contentBuf2= new StringBuffer();
        switch (bindResult){
            case "1":
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText("确定绑定（20s）");
                bindButton.setTextColor(activity.getResources().getColor(R.color.color_text3));
                bindButton.setEnabled(false);
                bindButton.setVisibility(View.VISIBLE);
                // After dismiss the handler is null, so a later call shows the disabled button but
                // never starts the countdown.
                if (countdownHandler != null){
                    countdownHandler.sendEmptyMessageDelayed(102, 1000);
                }
                contentBuf1.append("1、解绑后将无法用此").append(response.bindInfo.bindType).append("登录【").append(response.bindInfo.bindNickName).append("】");
                contentBuf2.append("2、将当前账号作为主账号后，原【").append(response.bindInfo.bindNickName).append("】").append("中的相关数据、收入、内容等信息与当前账号不会合并，请谨慎操作！");
                // If building either keyword-span text throws, the exception is printed and the
                // text views keep their previous content. The button and the countdown are already
                // set up by then.
                try{
                    contentView1.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_red),contentBuf1.toString(),response.bindInfo.bindType));
                    contentView2.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_red),contentBuf2.toString(),"不会合并"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "2":
                contentBuf1.append("1、此").append(response.bindInfo.bindType).append("已绑定【").append(response.bindInfo.bindNickName).append("】");
                contentBuf2.append("2、当前账号无法作为主账号使用，请切换账号并以此").append(response.bindInfo.bindType).append("登录【").append(response.bindInfo.bindNickName).append("】").append("后，再操作");
                contentView1.setText(contentBuf1.toString());
                contentView2.setText(contentBuf2.toString());
                bindButton.setVisibility(View.GONE);
                // After dismiss the handler is null, so there is nothing to remove.
                if (countdownHandler != null){
                    countdownHandler.removeMessages(102);
                }
                break;
            case "3":
                contentBuf1.append("1、此").append(response.bindInfo.bindType).append("已绑定【").append(response.bindInfo.bindNickName).append("】");
                contentView1.setText(contentBuf1.toString());
                contentView2.setText("您的两个账号均已绑定其他登录方式，无法进行合并操作");
                bindButton.setVisibility(View.GONE);
                if (countdownHandler != null){
                    countdownHandler.removeMessages(102);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Removing queued ticks and dropping the handler stops a pending tick from touching the
        // button after the dialog closes. The null checks elsewhere rely on this.
        super.dismiss();
        if (countdownHandler != null){
            countdownHandler.removeMessages(102);
            countdownHandler = null;
        }
    }

    /**
     * bindAccount receives the bound user id, code and type from the response; checkoutAccount
     * asks the host to switch accounts.
     */
    public interface OnAccountBindCallback{
        void checkoutAccount();
        void bindAccount(String userId,String code,String channel);
    }
}
