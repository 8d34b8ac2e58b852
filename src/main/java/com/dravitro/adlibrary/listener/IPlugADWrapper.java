/*
 * Base class for one ad platform. Subclasses supply initialisation, loading and display for plain,
 * reward video and splash ads. This class holds the state they share: the context, the three
 * callbacks, the ad layout views, the placement and theme, a main-thread handler and a capped list
 * of ad views. The style, theme and padding setters return the wrapper so they chain after an init
 * call, as in initAD(...).style(...).loadAD(). buildStyle sets which text views show for the
 * placement and then applies the theme, and NULLWrapper is a do-nothing instance used when no
 * platform is chosen.
 */
package com.dravitro.adlibrary.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.utils.ADUtil;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.adlibrary.widget.ADLayout;
import com.dravitro.baselibrary.style.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台 处理包装类
 */
public abstract class IPlugADWrapper {
    protected static final int AD_TIME_OUT = 2 * 1000;
    /**
     * Message what codes posted to mHandler and handed to handleADMessage; they must stay distinct
     * so a subclass can switch on them.
     */
    protected static final int MSG_INIT_AD = 0;
    protected static final int MSG_VIDEO_START = 1;
    protected static final int MSG_LOAD_IMAGE = 2;

    protected Context mContext;//上下文
    protected List<View> mADViewList = new ArrayList<>();
    /**
     * Bound to the main looper, so handleADMessage always runs on the UI thread whichever thread
     * sends the message.
     */
    protected ADHandler mHandler = new ADHandler(Looper.getMainLooper());
    protected ADPPlat mADPPlat;
    protected Theme mTheme;
    /**
     * The only value padding() keeps; the left, right and bottom arguments are dropped.
     */
    protected int mPaddingTop = 0;
    /**
     * Filled in by subclasses. Once mADView is non-null, buildStyle and buildTheme use mADAideoTv,
     * mADSupportTv and mADContinueTv without null checks, so those must be set first.
     */
    protected ADLayout mADView;
    protected RelativeLayout mADContentView;
    protected ImageView mADImageIv;
    protected TextView mADTitleTv;
    protected TextView mADDescTv;
    protected TextView mADContinueTv;
    protected TextView mADAideoTv;
    protected TextView mADSupportTv;

    //回调
    protected IPlugADCallBack mCallBack;
    protected IPlugVideoADCallBack mVideoCallBack;
    protected ISplashADCallBack mSplashCallBack;
    protected ViewGroup mSplashADContainer;

    //单例对象
    protected static IPlugADWrapper mPlugADWrapper;

    protected String mADpId;
    /**
     * Cap on mADViewList, enforced by addADView.
     */
    protected final int MAX_COUNT = 5;

    //初始化
    public abstract  IPlugADWrapper initAD(Context context, String adPlaceId, IPlugADCallBack callBack);

    //构建广告
    public abstract View buildAD();

    //加载广告数据
    public abstract void loadAD();

    //初始化激励广告
    public abstract IPlugADWrapper initVideoAD(Context context, String adPlaceId, IPlugVideoADCallBack callBack);

    //加载激励广告
    public abstract void loadRewardVideoAD();

    //显示激励广告
    public abstract void showRewardVideoAD(Activity activity);

    //初始化开屏广告
    public abstract IPlugADWrapper initSplashAD(Context context, String adPlaceId, ViewGroup container, ISplashADCallBack localse);

    //加载开屏广告
    public abstract void loadSplashAD();

    //显示AD
    public abstract View showAD();

    //显示AD
    public abstract void showAD(ADContainer container);

    //点击AD
    public abstract void clickAD();

    //释放资源
    public abstract void onDestory();

    //广告风格
    public IPlugADWrapper style(ADPPlat adpPlat){
        // Stores the placement that buildStyle switches on, and returns this for chaining.
        this.mADPPlat = adpPlat;
        return this;
    }

    //广告主题
    public IPlugADWrapper theme(Theme theme){
        // Read by buildTheme; while it is null, buildTheme leaves colours unchanged.
        this.mTheme = theme;
        return this;
    }

    //广告内边距
    public IPlugADWrapper padding(int left,int paddingTop,int right,int bottom){
        this.mPaddingTop = paddingTop;
        return this;
    }

    /**
     * 广告触发事件
     * @param touchX
     * @param touchY
     * @return
     */
    public abstract boolean onSingleTapEvent(int touchX,int touchY,int drawStart);

    /**
     * 广告是否触发事件
     * @param view
     * @param touchX
     * @param touchY
     * @return
     */
    protected boolean isSingleTapEvent(View view, int touchX,int touchY,int drawStart){
        // Hit test in drawing coordinates: drawStart shifts the view's top, and both edges are
        // inclusive. Example: a view at y = 100 with height 50 and drawStart 300 gives a vertical
        // range of 400 to 450, so touchY 420 hits and 451 misses.
        float x = view.getX();
        float y = view.getY() + drawStart;
        if(touchX >= x && touchX <= x + view.getWidth()){
            if(touchY >= y && touchY <= y + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inner class, so each handler holds its wrapper. Every message goes to handleADMessage, which
     * is empty here and which subclasses may override.
     */
    public class ADHandler extends Handler{
        public ADHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleADMessage(msg);
        }
    }

    /**
     * Keeps at most MAX_COUNT views in insertion order. With 5 stored, a sixth add first drops the
     * oldest at index 0, so the list holds the newest five.
     */
    protected void addADView(View view){
        if(mADViewList.size() >= MAX_COUNT){
            removeADView();
        }
        mADViewList.add(view);
    }

    /**
     * Removes and returns the oldest view, or null when the list is empty.
     */
    protected View removeADView(){
        View view = null;
        if(mADViewList.size() > 0){
            view = mADViewList.remove(0);
        }
        return view;
    }

    //广告消息处理
    public void handleADMessage(Message msg) {

    }

    //空对象
    public static IPlugADWrapper NULLWrapper = new IPlugADWrapper() {
        // The init methods here and padding return null rather than this, so chaining such as
        // initAD(...).style(...) on NULLWrapper would throw NullPointerException. Callers compare
        // with NULLWrapper before calling init.
        @Override
        public IPlugADWrapper initAD(Context context, String adPlaceId, IPlugADCallBack callBack) {
            return null;
        }

        @Override
        public void loadAD() {
        }

        @Override
        public View showAD() {
            return null;
        }

        @Override
        public void showAD(ADContainer container) {

        }

        @Override
        public void clickAD() {

        }

        @Override
        public View buildAD() {
            return null;
        }

        @Override
        public IPlugADWrapper padding(int left, int paddingTop, int right, int bottom) {
            return null;
        }

        @Override
        public boolean onSingleTapEvent(int touchX,int touchY,int drawStart) {
            return false;
        }

        @Override
        public IPlugADWrapper initVideoAD(Context context, String adPlaceId, IPlugVideoADCallBack callBack) {
            return null;
        }

        @Override
        public void loadRewardVideoAD() {

        }

        @Override
        public void showRewardVideoAD(Activity activity) {

        }

        @Override
        public IPlugADWrapper initSplashAD(Context context, String adPlaceId, ViewGroup container,ISplashADCallBack localse) {
            return null;
        }

        @Override
        public void loadSplashAD() {

        }

        @Override
        public void onDestory() {

        }

    };

    /**
     * 构建默认样式
     */
    protected void buildStyle(){
        // Nothing is styled until a subclass has built mADView and style() has set a placement.
        if(mADView == null || mADPPlat == null){
            return;
        }

        // READER shows the video and support texts and hides continue, and CHAPTER_END does the
        // reverse. Any other placement hides continue and video and leaves the support text as it
        // was.
        switch (mADPPlat){
            case READER://观看视屏
                if(!ADUtil.isTodaySystemTime()){//今天没有打开会员
                    mADAideoTv.setText(R.string.ad_look_video);
                }else{//已经打开会员
                    mADAideoTv.setText(R.string.ad_open_member);//只显示广告
                }
                mADAideoTv.setVisibility(View.VISIBLE);
                mADSupportTv.setVisibility(View.VISIBLE);
                mADContinueTv.setVisibility(View.GONE);
                break;
            case CHAPTER_END://继续阅读
                mADAideoTv.setVisibility(View.GONE);
                mADSupportTv.setVisibility(View.GONE);
                mADContinueTv.setVisibility(View.VISIBLE);
                break;
            default:
                mADContinueTv.setVisibility(View.GONE);
                mADAideoTv.setVisibility(View.GONE);
                break;
        }
        // The theme runs after the visibility changes, so every buildStyle call also reapplies the
        // continue text colour.
        buildTheme();
    }

    /**
     * 生成主题
     */
    protected void buildTheme(){
        if(mADView == null || mTheme == null){
            return;
        }
        // Only the continue text is recoloured: BLACK gets one colour and every other theme gets
        // the other.
        if(mTheme != Theme.BLACK){
            mADContinueTv.setTextColor(Color.parseColor("#99000000"));
        }else{
            mADContinueTv.setTextColor(Color.parseColor("#35ffffff"));
        }
    }
}
