/*
 * Shows a three-tab notification screen in which each tab is a MyNotificationFragment placed in
 * one container and created only when its tab is first shown. The "index" extra and the RadioGroup
 * listener both lead to showTab, which hides every existing fragment and then adds or shows the
 * chosen one. It also reports a page stack and reinstalls click hooks on the decor view. A red
 * marker on the like tab is visible when the "num" extra is positive and is hidden once that tab
 * is picked. Both the back key and the back layout go through exitPage, which sets result code 2
 * when the screen was opened for a result.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ActivityManagerUtil;
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.fragment.MyNotificationFragment;

import java.util.List;

/**
 * ARouter path under which this screen is registered for route-based navigation.
 */
@Route(path = "/app/activity/myNotification")
public class MyNotificationActivity extends BaseActivity {
    private RadioButton myRadio;
    private RadioButton likeRadio;
    private RadioButton focusRadio;
    private FragmentManager fragmentManager;
    private MyNotificationFragment myNotificationFragment;
    private MyNotificationFragment likeNotificationFragment;
    private MyNotificationFragment focusNotificationFragment;
    private RadioGroup radioGroup;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    /**
     * Stays -1 unless the caller passed "requestCode"; exitPage uses -1 to mean that no result
     * should be set.
     */
    private int requestCode = -1;
    /**
     * Count from the "num" extra; any value above 0 makes the like-tab red marker visible at
     * start.
     */
    private int notificationNum;
    /**
     * Tab to open first: 0 = my, 1 = like, 2 = focus, as mapped in showTab and the listener.
     */
    private int startIndex = 0;
    /**
     * Sub-tab values passed to MyNotificationFragment.newInstance; initUI fills in only the one
     * matching startIndex, and the other two stay 0.
     */
    private int myTab = 0;
    private int likeTab = 0;
    private int focusTab = 0;
    private ImageView likeRedImage;


    /**
     * Plain launch with no "requestCode" extra, so exitPage just finishes without setting a
     * result.
     */
    public static void startActivity(Activity activity, int num, int index) {
        Intent intent = new Intent(activity, MyNotificationActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Launch for a result; requestCode also travels as an extra so exitPage knows to call
     * setResult(2) before finishing.
     */
    public static void startActivity(Activity activity, int num, int requestCode, int index) {
        Intent intent = new Intent(activity, MyNotificationActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_notification;
    }

    @Override
    protected void initUI(Bundle saveInstanceState) {

        fragmentManager = getSupportFragmentManager();
        notificationNum = getIntent().getIntExtra("num", 0);
        startIndex = getIntent().getIntExtra("index", 0);
        requestCode = getIntent().getIntExtra("requestCode", -1);
        // Reads the "tab" extra into the field for the starting tab only; for example, index=1 and
        // tab=3 give likeTab=3 with myTab and focusTab left at 0, and an index outside 0..2 leaves
        // all three at 0.
        switch (startIndex){
            case 0:
                myTab = getIntent().getIntExtra("tab",0);
                break;
            case 1:
                likeTab = getIntent().getIntExtra("tab",0);
                break;
            case 2:
                focusTab = getIntent().getIntExtra("tab",0);
                break;
        }
        likeRedImage = (ImageView)findViewById(R.id.img_like_red);
        radioGroup = (RadioGroup) findViewById(R.id.rg_root);
        topLayout = (RelativeLayout)findViewById(R.id.rl_top);
        myRadio = (RadioButton) findViewById(R.id.rb_my);
        likeRadio = (RadioButton) findViewById(R.id.rb_like);
        focusRadio = (RadioButton) findViewById(R.id.rb_focus);
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // Top bar height is the status bar height plus 44dp; for example, a 72px status bar plus
        // 132px (44dp at density 3) gives 204px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + SizeUtils.dp2px(44));
        topLayout.setLayoutParams(linearParams);
        if (notificationNum > 0) {
            likeRedImage.setVisibility(View.VISIBLE);
        } else {
            likeRedImage.setVisibility(View.GONE);
        }
        // Must run after the views above are found, because it uses radioGroup, the radio buttons
        // and likeRedImage.
        setupTabs();

    }

    /**
     * Sets the listener first, then shows the starting tab directly, then checks its radio button.
     * If that check changes the group's selection, the listener calls showTab again for the same
     * index, which then shows the existing fragment.
     */
    private void setupTabs() {
        //切换通知标签
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_my:
                        showTab(0);
                        break;
                    case R.id.rb_like:
                        // Hides the red marker as soon as the like tab is picked.
                        if (notificationNum > 0)
                            likeRedImage.setVisibility(View.GONE);
                        showTab(1);
                        break;
                    case R.id.rb_focus:
                        showTab(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // Called directly so the starting fragment exists even when setChecked below causes no
        // change event.
        showTab(startIndex); //默认显示传入的标签
        switch (startIndex){
            case 0:
                myRadio.setChecked(true);
                break;
            case 1:
                // Opening straight onto the like tab clears the red marker in the same way a tap
                // on that tab does.
                likeRedImage.setVisibility(View.GONE);
                likeRadio.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key (returns true) so the result handling in exitPage replaces the
        // default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        // Result code 2 is sent with an empty intent whenever a requestCode was supplied at
        // launch.
        if (requestCode != -1) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Hides every existing fragment first. A tab seen for the first time gets a new fragment with
     * its type key and sub-tab value, added under a tag; a tab seen before is shown with
     * commitAllowingStateLoss so no exception is thrown after state is saved. The fragments are
     * kept in fields, so each tab's fragment is built once per activity instance.
     */
    private void showTab(int idx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments();
        switch (idx) {
            case 0:
                if (myNotificationFragment == null) {
                    myNotificationFragment = MyNotificationFragment.newInstance("my_notification",myTab);
                    if (!myNotificationFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, myNotificationFragment, R.id.frame_content, "myNotificationFragment");
                    }

                }else{


                    transaction.show(myNotificationFragment).commitAllowingStateLoss();

                }
                setViewHook();
                break;
            case 1:
                if (likeNotificationFragment == null) {
                    likeNotificationFragment = MyNotificationFragment.newInstance("like_notification",likeTab);
                    if (!likeNotificationFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, likeNotificationFragment, R.id.frame_content, "likeNotificationFragment");
                    }

                }else{

                    transaction.show(likeNotificationFragment).commitAllowingStateLoss();

                }
                setViewHook();


                break;
            case 2:
                if (focusNotificationFragment == null) {
                    focusNotificationFragment = MyNotificationFragment.newInstance("focus_notification",focusTab);
                    if (!focusNotificationFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, focusNotificationFragment, R.id.frame_content, "focusNotificationFragment");
                    }

                }else{

                    transaction.show(focusNotificationFragment).commitAllowingStateLoss();

                }
                setViewHook();
                break;
        }
        //页面   埋点上报
        List<String> pagestack = ActivitySubStringHelper.reportFragmentName("OtherUserInfo", ActivitySubStringHelper.subFragmentName("myNotificationFragment") + idx);
        ReportShareEventUtils.reportViewStack(thisActivity, pagestack);
    }
	
	 /**
	  * Installs a click proxy over the whole decor view, tagged with this class's simple name;
	  * showTab calls it after each tab switch.
	  */
	 public void setViewHook() {
	  LogUtils.e("hookClick","MyNotificationActivity_setHook");
        HookClickUtils.setViewProxy(getWindow().getDecorView(), MyNotificationActivity.class.getSimpleName());
    }

    /**
     * Each existing fragment is hidden in its own transaction; tabs never opened are still null
     * and are skipped.
     */
    private void hideAllFragments() {
        if (myNotificationFragment != null) {
            fragmentManager.beginTransaction().hide(myNotificationFragment).commitAllowingStateLoss();
        }
        if (likeNotificationFragment != null) {
            fragmentManager.beginTransaction().hide(likeNotificationFragment).commitAllowingStateLoss();
        }
        if (focusNotificationFragment != null) {
            fragmentManager.beginTransaction().hide(focusNotificationFragment).commitAllowingStateLoss();
        }
    }
}
