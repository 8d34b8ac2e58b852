/*
 * Shows a modal reward popup, either from a lottery result or from caller-supplied texts. The
 * constructor inflates the layout once and wires the close icon and button to onClick. It also
 * fixes the window as centred, full-width, transparent and not cancelable. showDialog(LotteryData)
 * styles the popup from the data's type code, while the string overloads go through
 * showCustomDialog, which styles it by TYPE_RMB or TYPE_COINS. Both paths call show() and then
 * reveal and scale-animate the background image after 250 ms. Clicks are only forwarded to the
 * registered listener, and nothing here dismisses the dialog.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.LotteryData;
import com.dravitro.mochareader.R;

public class TaskSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Accepted values for the type argument of the string overloads. Any other string leaves the
     * top background and icon as the previous show set them.
     */
    public static final String TYPE_RMB = "type_rmb";
    public static final String TYPE_COINS = "type_coins";

    private Context context;
    private LayoutInflater inflater;
    private TaskSuccessClickListener clickListener;
    /**
     * Reloaded at the start of each show path, so every delayed reveal starts a fresh animation
     * instance.
     */
    Animation scaleAnim;


    //视图相关
    private LinearLayout topRoot;
    private LinearLayout bottomRoot;
    private ImageView iconView;
    private TextView buttonView;
    private TextView contentView;
    private TextView descView;
    private TextView titleView;
    private ImageView closeView;
    private ImageView activityView;
    private ImageView bgView;

    /**
     * All views are found and listeners attached here, so both show methods can be called straight
     * after construction.
     */
    public TaskSuccessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog(){
        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_task_success_dialog,null);
        this.setContentView(view);

        //view初始化
        topRoot = (LinearLayout)view.findViewById(R.id.ll_top_root);
        bottomRoot = (LinearLayout)view.findViewById(R.id.ll_bottom_root);

        titleView = (TextView)view.findViewById(R.id.t_title);
        contentView = (TextView)view.findViewById(R.id.t_content);
        descView = (TextView)view.findViewById(R.id.t_desc);
        buttonView = (TextView)view.findViewById(R.id.t_button);

        closeView = (ImageView)view.findViewById(R.id.img_close);
        iconView = (ImageView)view.findViewById(R.id.img_icon);
        bgView = (ImageView)view.findViewById(R.id.img_bg);
        activityView = (ImageView)view.findViewById(R.id.img_activity);

        closeView.setOnClickListener(this);
        buttonView.setOnClickListener(this);

        // With both outside touches and the back key ignored, the popup closes only when code
        // calls dismiss, typically from a listener callback.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        Rect rect = new Rect();
        View view1 = window.getDecorView();
        view1.getWindowVisibleDisplayFrame(rect);

        // The width is forced to the full display width, which needs the transparent background
        // set below so the default dialog frame does not show around the layout.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width change only takes effect once the modified params are written back here.
        window.setAttributes(params);

    }


    /**
     * The title, top background and hidden activity image are fixed for lottery results. Type "1"
     * shows the description, and "2" to "4" hide it. An unknown type leaves the icon, bottom
     * background and description visibility from the previous show.
     */
    public void showDialog(LotteryData data){
        scaleAnim = AnimationUtils.loadAnimation(context,R.anim.scale_anim);
        activityView.setVisibility(View.GONE);
        topRoot.setBackgroundResource(R.drawable.border_task_success_rmb_top);
        titleView.setText("恭喜获得");
        switch (data.getType()){
            case "1":
                descView.setVisibility(View.VISIBLE);
                descView.setText("* 该碎片可在福利中心的“碎片商店”中兑换你需要的物品");
                iconView.setImageResource(R.drawable.img_lottery_reward_book);
                bottomRoot.setBackgroundResource(R.drawable.border_task_success_bottom);
                break;
            case "2":
                iconView.setImageResource(R.drawable.img_lottery_reward_bean);
                bottomRoot.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                descView.setVisibility(View.GONE);
                break;
            case "3":
                iconView.setImageResource(R.drawable.img_task_success_rmb);
                bottomRoot.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                descView.setVisibility(View.GONE);
                break;
            case "4":
                iconView.setImageResource(R.drawable.img_lottery_reward_ticket);
                descView.setVisibility(View.GONE);
                bottomRoot.setBackgroundResource(R.drawable.border_task_success_rmb_bottom);
                break;
        }
        // The helper gets the joined text plus the title as the part to colour. For example, a
        // title "10" and subtitle "beans" give "10 beans" with "10" highlighted.
        String subTitleText = data.getTitle()+" "+data.getSubTitle();

        buttonView.setText("确定");
        contentView.setText(Html.fromHtml(Utils.getHtmlForTextColor(subTitleText, data.getTitle(), "#F1D387")));
        // INVISIBLE rather than GONE keeps the close icon's space, so the layout does not shift.
        closeView.setVisibility(View.INVISIBLE);

        show();

        // The background image is revealed 250 ms after show() and then scaled. No code here hides
        // it again, so on later shows it is already visible during the delay.
        bgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(scaleAnim);
            }
        },250);
    }

    /**
     * 通用显示弹窗
     * @param title 标题
     * @param content 内容
     * @param highlight 高亮内容
     * @param desc 描述
     * @param button 按钮内容
     * @param type 弹出类型
     * @param closeable 是否可关闭

     */
    public void showDialog(String title,String content,String highlight,
                           String desc,String button,String type,boolean closeable){
        // Passing an empty URL makes showCustomDialog hide the activity image.
        showCustomDialog(title,content,highlight,desc,button,type,closeable,"");
    }

    /**
     * 通用显示弹窗
     * @param title 标题
     * @param content 内容
     * @param highlight 高亮内容
     * @param desc 描述
     * @param button 按钮内容
     * @param type 弹出类型
     * @param closeable 是否可关闭
     * @param activityUrl 活动图片
     */
    public void showDialog(String title,String content,String highlight,
                           String desc,String button,String type,boolean closeable,String activityUrl){
        // The same as the overload above, except that a non-empty activityUrl is loaded into the
        // activity image.
        showCustomDialog(title,content,highlight,desc,button,type,closeable,activityUrl);
    }

    /**
     * 设置数据显示
     */
    private void showCustomDialog(String title,String content,String highlight,
                          String desc,String button,String type,boolean closeable,String activityUrl){

        // This path never touches bottomRoot or the description's visibility. After a lottery show
        // of type "2" to "4", the description text set here stays hidden. Switching on a null type
        // throws a NullPointerException.
        scaleAnim = AnimationUtils.loadAnimation(context,R.anim.scale_anim);

        //设置顶部区域
        switch (type){
            case TYPE_RMB:
                topRoot.setBackgroundResource(R.drawable.border_task_success_rmb_top);
                iconView.setImageResource(R.drawable.img_task_success_rmb);
                break;
            case TYPE_COINS:
                topRoot.setBackgroundResource(R.drawable.border_task_success_coins_top);
                iconView.setImageResource(R.drawable.img_task_success_coins);
                break;
        }

        titleView.setText(title);
        // The highlight colour here differs from the lottery path's colour.
        contentView.setText(Html.fromHtml(Utils.getHtmlForTextColor(content, highlight, "#FFB400")));
        descView.setText(desc);
        buttonView.setText(button);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the image.
        if(!TextUtils.isEmpty(activityUrl)){
            activityView.setVisibility(View.VISIBLE);
            GlideImageLoader.display(activityUrl,activityView);
        }else{
            activityView.setVisibility(View.GONE);
        }

        // When closeable is false the icon keeps its space but cannot be seen or tapped.
        closeView.setVisibility(closeable ?View.VISIBLE:View.INVISIBLE );

        show();

        bgView.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   bgView.setVisibility(View.VISIBLE);
                                   bgView.startAnimation(scaleAnim);
                               }
        },250);

    }


    @Override
    public void onClick(View view) {
        // Only the close icon and the button have this dialog as their listener.
        switch (view.getId()){
            case R.id.img_close:
                if(clickListener != null){
                    clickListener.taskSuccessCloseClick();
                }
                break;
            case R.id.t_button:
                if(clickListener != null){
                    clickListener.taskSuccessButtonClick();
                }
               break;
        }
    }


    /**
     * 弹窗按钮被点击
     */
    public interface TaskSuccessClickListener{

        /**
         * 关闭按钮点击
         */
        void taskSuccessCloseClick();

        /**
         * 按钮点击
         */
        void taskSuccessButtonClick();
    }

    /**
     * The listener may be set or replaced at any time. While it is null, both clicks do nothing.
     */
    public void setTaskSuccessClickListener(TaskSuccessClickListener clickListener){
        this.clickListener = clickListener;
    }
}
