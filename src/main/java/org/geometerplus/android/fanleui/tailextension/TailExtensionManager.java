/*
 * Builds a tail view from a layout, fills it with club details and book counts from a
 * BookFootInfo, and can place a loaded ad above them. It also maps raw screen taps onto the view's
 * regions. setBookFootInfoData and getTailExtansionView both go through refreshView, which does
 * four things: it inflates the layout once, decides whether the ad shows on this pass, binds data
 * and theme colours, and measures the view at display size. onSingleTapEvent then reads those
 * measured sizes, assuming the view sits flush with the screen bottom. Ads load asynchronously:
 * initAdView registers this object as the callback, and onADComplete stores the resulting view for
 * the next refresh.
 */
package org.geometerplus.android.fanleui.tailextension;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.adlibrary.utils.ADUtil;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.dao.BookCatalogDao;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.even.ResetAdPageEven;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * One instance serves as both the tail wrapper and the ad-plug callback, because initAdView passes
 * this object to loadAD.
 */
public class TailExtensionManager implements IPlugADCallBack, ITailExtensionWrapper {
    //进入俱乐部
    public static final int TYPE_CLICK_SKIP_CLUB_BB = 1;
    //立即加入
    public static final int TYPE_CLICK_JOIN_CLUB = 2;
    //点赞页跳转
    public static final int TYPE_CLICK_SKIP_LIKED = 3;
    //打赏页跳转
    public static final int TYPE_CLICK_SKIP_STAR = 4;
    //最新呐喊页跳转
    public static final int TYPE_CLICK_SKIP_NEW = 5;
    //俱乐部页面跳转
    public static final int TYPE_CLICK_SKIP_CLUB = 6;
    //广告页面跳转
    public static final int TYPE_CLICK_SKIP_AD = 7;

    //已点赞
    public static final String FLAG_IS_LIKED = "2";
    //未点赞
    public static final String FLAG_NO_LIKED = "1";
    //已打赏
    public static final String FLAG_IS_START = "2";
    //未打赏
    public static final String FLAG_NO_START = "1";

    /**
     * Inflated lazily in refreshView. While it is non-null, the view fields below are bound to its
     * children. reset sets it back to null so the next refresh inflates a fresh copy.
     */
    private View tailView;

    /**
     * Most recent data. getTailExtansionView returns null only while both this field and tailView
     * are null.
     */
    private BookFootInfo bookFootInfo;

    private ITailExtensionClickCallback clickCallback;
    /**
     * These view fields are assigned only when refreshView inflates tailView. After reset they
     * still point at the old view until the next refresh with non-null data.
     */
    TextView clubDescText;
    View lineView;
    /**
     * Set by onADComplete from the ad plug. It stays null until an ad finishes loading, and
     * refreshView moves it into adContainer.
     */
    View adView;
    View emptyView;
    ImageView clubLogo;
    ImageView starIcon;
    ImageView likedIcon;
    TextView clubNameText;
    TextView memberNumText;
    LinearLayout totalLikedLayout;
    LinearLayout totalStarLayout;
    LinearLayout totalNewsLayout;
    LinearLayout totalClubLayout;
    TagFlowLayout tagLayout;
    LinearLayout rootLayout;
    LinearLayout totalLayout;
    RelativeLayout clubInfoLayout;
    FrameLayout adContainer;
    TextView totalLikedText;
    TextView totalStarText;
    TextView totalNewsText;
    TextView totalClubText;
    TextView newsText;
    TextView clubText;
    TextView levelText;

    /**
     * Checked by isTouchInView. Until setCanTouchEvent(true) is called, every region test fails
     * and onSingleTapEvent returns false.
     */
    private boolean canTouchEvent;
    /**
     * Recomputed on every refresh, so the ad shows only when this call's conditions hold.
     */
    private boolean adVisible;

    public TailExtensionManager(){
        canTouchEvent=false;
        adVisible=false;
    }

    /**
     * 获取尾页布局
     * @param showAd 是否在本次触发下展示广告
     */
    @Override
    public View getTailExtansionView(boolean showAd) {
        // If bookFootInfo is null but tailView exists, refreshView does nothing and the previously
        // built view is returned unchanged.
        if(bookFootInfo!=null||tailView!=null){
            refreshView(showAd);
            return tailView;
        }

        return null;
    }



    /**
     * Order matters here: the ad decision changes container visibility before measureAndLayout,
     * and the touch mapping depends on those measured heights.
     */
    private void refreshView(boolean showAd){
        if(bookFootInfo!=null) {
            if (tailView == null) {
                // Inflated with no parent, so the view is never attached here. Its size therefore
                // comes only from measureAndLayout.
                tailView = LayoutInflater.from(FBReaderApplication.getContext()).inflate(R.layout.reader_tail_view_layout, null);
                clubDescText = tailView.findViewById(R.id.tv_club_desc);
                lineView = tailView.findViewById(R.id.v_line);
                clubLogo = tailView.findViewById(R.id.iv_club_logo);
                clubNameText = tailView.findViewById(R.id.tv_club_name);
                memberNumText = tailView.findViewById(R.id.tv_member_num);
                totalLikedLayout = tailView.findViewById(R.id.ll_total_liked);
                totalStarLayout = tailView.findViewById(R.id.ll_total_star);
                totalNewsLayout = tailView.findViewById(R.id.ll_total_news);
                totalClubLayout = tailView.findViewById(R.id.ll_total_club);
                clubInfoLayout = tailView.findViewById(R.id.rl_club_info);
                rootLayout = tailView.findViewById(R.id.ll_tail_root);
                totalLayout = tailView.findViewById(R.id.ll_total);
                totalLikedText = tailView.findViewById(R.id.tv_total_liked);
                totalStarText = tailView.findViewById(R.id.tv_total_star);
                totalNewsText = tailView.findViewById(R.id.tv_total_news);
                totalClubText = tailView.findViewById(R.id.tv_total_club);
                newsText = tailView.findViewById(R.id.tv_news);
                clubText = tailView.findViewById(R.id.tv_club);
                lineView = tailView.findViewById(R.id.v_line);
                adContainer = tailView.findViewById(R.id.fl_ad_view);
                emptyView=tailView.findViewById(R.id.v_empty);

                levelText=tailView.findViewById(R.id.tv_level);
                tagLayout=tailView.findViewById(R.id.fl_tag);

                starIcon=tailView.findViewById(R.id.iv_star);
                likedIcon=tailView.findViewById(R.id.iv_liked);
            }
            // Cleared first so an ad shown on an earlier refresh is hidden when this call passes
            // false or a condition below fails.
            adVisible=false;

            // All four must hold: the caller asked for an ad, a channel is configured for READER,
            // the "system_ad_pages" setting is above zero, and the plug reports it has an ad.
            if(showAd&&!TextUtil.isEmpty(ADUtil.chooseAdChannel(ADPPlat.READER))
                    && SPConfig.getSystemConfigIntInfo("system_ad_pages") > 0
                    && ADPlugManager.plug().isHaveAD()){

                // Looks up the fee status of the current book and chapter. No ad is shown when
                // that status equals "3".
                BookCatalogDao bookCatalogDao= AppDatabase.getInstance(FBReaderApplication.getContext()).bookCatalogDao();
                FBReader cont= (FBReader) FBReaderApp.Instance().getContext();
                String free=bookCatalogDao.queryFeeStatusById(cont.getBooksId(),cont.getChapterid());
                if(!"3".equals(free)){
                    // The first request only starts loading. adView is still null on this pass, so
                    // the container becomes visible but empty, and emptyView stays hidden.
                    if(adView==null){
                        initAdView();
                    }
                    //广告在此event中复位
                    EventBus.getDefault().post(new ResetAdPageEven(0));

                    adVisible=true;
                }

            }

            if(adVisible&&adView!=null){
                // A View can have only one parent, so the ad view is detached from wherever it
                // was; otherwise addView would throw IllegalStateException.
                ViewGroup viewGroup= (ViewGroup) adView.getParent();
                if(viewGroup!=null){
                    viewGroup.removeView(adView);

                }
                adContainer.removeAllViews();

                // emptyView is shown only with an attached ad and is set again below.
                emptyView.setVisibility(adVisible?View.VISIBLE:View.GONE);
                adContainer.addView(adView);
            }

            adContainer.setVisibility(adVisible?View.VISIBLE:View.GONE);
            // emptyView appears only when an ad view actually exists. onSingleTapEvent and
            // isTouchInView add an extra 60dp to their offsets while it is visible.
            emptyView.setVisibility(adVisible&&adView!=null?View.VISIBLE:View.GONE);

            bindBookFootInfo(bookFootInfo);
            applyThemeColors();
            // Measuring and laying out here gives getMeasuredHeight, getTop and getBottom real
            // values for the tap mapping, even though the view is never attached to a window.
            measureAndLayout(tailView);

        }


    }

    /**
     * Style.LIGHT gets one palette; every other style gets the white-alpha palette.
     */
    private void applyThemeColors(){
        Context context=FBReaderApplication.getContext();
        if(ThemeStyle.getStyle() == Style.LIGHT){
            clubInfoLayout.setBackgroundResource(R.drawable.tail_extension_club_bg);
            clubDescText.setTextColor(context.getResources().getColor(R.color.color_text2));
            clubNameText.setTextColor(context.getResources().getColor(R.color.color_text1));
            memberNumText.setTextColor(context.getResources().getColor(R.color.color_text1));

            totalLikedText.setTextColor(context.getResources().getColor(R.color.color_text2));
            totalStarText.setTextColor(context.getResources().getColor(R.color.color_text2));
            totalNewsText.setTextColor(context.getResources().getColor(R.color.color_text2));
            totalClubText.setTextColor(context.getResources().getColor(R.color.color_text2));
            newsText.setTextColor(context.getResources().getColor(R.color.color_text2));
            clubText.setTextColor(context.getResources().getColor(R.color.color_text2));

            lineView.setBackgroundColor(context.getResources().getColor(R.color.black_12));
        }else{
            clubInfoLayout.setBackgroundResource(R.drawable.tail_extension_club_bg_dark);
            clubDescText.setTextColor(context.getResources().getColor(R.color.white_35));
            clubNameText.setTextColor(context.getResources().getColor(R.color.white_60));
            memberNumText.setTextColor(context.getResources().getColor(R.color.white_35));

            totalLikedText.setTextColor(context.getResources().getColor(R.color.white_35));
            totalStarText.setTextColor(context.getResources().getColor(R.color.white_35));
            totalNewsText.setTextColor(context.getResources().getColor(R.color.white_35));
            totalClubText.setTextColor(context.getResources().getColor(R.color.white_35));
            newsText.setTextColor(context.getResources().getColor(R.color.white_35));
            clubText.setTextColor(context.getResources().getColor(R.color.white_35));

            lineView.setBackgroundColor(context.getResources().getColor(R.color.white_12));
        }

    }

    private void bindBookFootInfo(BookFootInfo bookFootInfo){
        if(bookFootInfo!=null) {
            this.bookFootInfo=bookFootInfo;
            rootLayout.setVisibility(View.VISIBLE);

            Context context=FBReaderApplication.getContext();

            // The club block shows only when clubReap exists and has a non-empty club id.
            // Otherwise it is GONE, and the tap offsets treat its height as zero.
            if (bookFootInfo.getClubReap() != null &&!TextUtil.isEmpty(bookFootInfo.getClubReap().getClubid())) {
                clubInfoLayout.setVisibility(View.VISIBLE);
                clubDescText.setText(TextUtils.isEmpty(bookFootInfo.getClubReap().getClubDesc())?"":bookFootInfo.getClubReap().getClubDesc());

                clubNameText.setText(TextUtils.isEmpty(bookFootInfo.getClubReap().getClubName())?"":bookFootInfo.getClubReap().getClubName());

                memberNumText.setText(String.format(context.getString(R.string.reader_tail_extension_membernum),String.valueOf(bookFootInfo.getClubReap().getMemberNum())));

                // The logo is loaded only on the main thread. A refresh from another thread leaves
                // whatever image was there before.
                if(Looper.myLooper()==Looper.getMainLooper()){
                    GlideImageLoader.loadRoundImage(bookFootInfo.getClubReap().getClubLogo(),clubLogo);
                }

                if(!TextUtil.isEmpty(bookFootInfo.getClubReap().getClubLevel())){
                    levelText.setVisibility(View.VISIBLE);
                    levelText.setText(bookFootInfo.getClubReap().getClubLevel());
                }else {
                    levelText.setVisibility(View.GONE);
                }
                if(TextUtil.isEmpty(bookFootInfo.getClubReap().getTags())){
                    tagLayout.setVisibility(View.GONE);
                }else {
                    tagLayout.setVisibility(View.VISIBLE);
                    // The pattern "[|]" is a character class matching a literal pipe; a bare "|"
                    // would split between every character. For example, "a|b" gives [a, b], "a||b"
                    // gives [a, "", b], and "|" gives an empty array, because split drops trailing
                    // empty strings.
                    String[] tags= bookFootInfo.getClubReap().getTags().split("[|]");
                    List<String> tagList=new ArrayList<>();
                    for(String tag:tags){
                        tagList.add(tag);
                    }
                    // This check matters for input such as "|", which yields no tags. In that case
                    // no label is added and the layout is shown empty.
                    if(tagList.size()>0){
                        //标识为书会分类
                        tagList.add(0,"书会分类");
                    }
                    tagLayout.setAdapter(new TagAdapter<String>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            return createTagView(parent,position,o);
                        }

                        // Position 0 is the prepended label whenever the list is non-empty, so it
                        // gets the accent background. The actual tags follow the theme text
                        // colour.
                        public View createTagView(FlowLayout parent,int poisitiion,String tag){
                            TextView textView = (TextView) LayoutInflater.from(FBReaderApplication.getContext()).inflate(R.layout.item_tail_tag_tag, tagLayout, false);
                            textView.setText(tag);
                            if(poisitiion==0){
                                textView.setBackgroundResource(R.drawable.shape_3_full_main_tone_1f);
                                textView.setTextColor(context.getResources().getColor(R.color.color_button));
                            }else {
                                textView.setBackgroundResource(R.drawable.shape_3_black6);
                                if(ThemeStyle.getStyle() == Style.LIGHT){
                                    textView.setTextColor(context.getResources().getColor(R.color.color_text2));
                                }else{
                                    textView.setTextColor(context.getResources().getColor(R.color.white_35));
                                }
                            }
                            return textView;
                        }
                    });
                }


            } else {
                clubInfoLayout.setVisibility(View.GONE);
            }

            // Liked, news and club counts go through the ten-thousand formatter, while the star
            // count is shown raw. Each gets a fixed unit suffix.
            if(bookFootInfo.getBookCountResp()!=null){
                totalLikedText.setText(TextUtil.formatTenThousandTwoDecimal(bookFootInfo.getBookCountResp().getAgreeNum()) + "人");
                totalStarText.setText(bookFootInfo.getBookCountResp().getStarNum() + "星");
                totalNewsText.setText(TextUtil.formatTenThousandTwoDecimal(bookFootInfo.getBookCountResp().getTotalNews())+"条");
                totalClubText.setText(TextUtil.formatTenThousandTwoDecimal(bookFootInfo.getBookCountResp().getTotalclubNum())+"个");

                // Only the exact string "2" selects the yellow icon. Any other value picks the
                // black or white outline icon, depending on the theme.
                if(bookFootInfo.getBookCountResp().isStar.equals(FLAG_IS_START)){
                    starIcon.setImageResource(R.drawable.ic_reader_tail_star_yellow);
                }else {
                    starIcon.setImageResource(ThemeStyle.getStyle() == Style.LIGHT? R.drawable.ic_reader_tail_star_black:R.drawable.ic_reader_tail_star_white);
                }

                if(bookFootInfo.getBookCountResp().isAgree.equals(FLAG_IS_LIKED)){
                    likedIcon.setImageResource(R.drawable.icon_reader_liked_yellow);
                }else {
                    likedIcon.setImageResource(ThemeStyle.getStyle() == Style.LIGHT? R.drawable.icon_reader_liked_black:R.drawable.icon_reader_liked_white);
                }

            }
        }else {
            rootLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void showADPageView(ADContainer mADContainerTail) {
        // Delegates to the ad plug, which renders the current ad into the given container.
        ADPlugManager.plug().showAD(mADContainerTail);
    }

    @Override
    public boolean onSingleTapEvent(int x, int y) {
        // The first region that matches wins. The ad container is tested last and is the only
        // branch that does not call the click callback.
        boolean consumed=false;
        if(tailView==null||clickCallback==null){
            return false;
        }
        // The four count layouts lie below the club block, so its bottom edge is added to their
        // vertical offset. When it is GONE the offset is 0.
        boolean goneClub= clubInfoLayout.getVisibility()==View.GONE;

        if(isTouchInView(totalLikedLayout,x,y,goneClub?0:clubInfoLayout.getBottom())){
            Map<String, Object> params = new HashMap<>();
            // This is the screen-space top of the icon, assuming the tail view ends at the screen
            // bottom. For example: screen 2000, tail 800 gives 1200; add ad 300 and empty 40 to
            // get 1540; then add icon top 20, dp2px(60) if emptyView is visible, and club bottom
            // 200.
            int adLayoutScrren=(ScreenUtils.getScreenHeight()-tailView.getMeasuredHeight());
            int top=adLayoutScrren+adContainer.getMeasuredHeight()+emptyView.getMeasuredHeight();
            int topY=top+likedIcon.getTop()+(emptyView.getVisibility()==View.VISIBLE?SizeUtils.dp2px(60):0)+(goneClub?0:clubInfoLayout.getBottom());
            // The horizontal centre of the layout, from its x plus half its width, is sent under
            // the key "StarLayoutX" even for the liked region.
            params.put("StarLayoutX",((int)totalLikedLayout.getX()+totalLikedLayout.getWidth()/2));
            params.put("StarLayoutTop",topY);

            clickCallback.tailExtensionClick(TYPE_CLICK_SKIP_LIKED,bookFootInfo,params);

            consumed=true;

        }else if(isTouchInView(totalStarLayout,x,y,goneClub?0:clubInfoLayout.getBottom())){//打赏区域
            Map<String, Object> params = new HashMap<>();
            int adLayoutScrren=(ScreenUtils.getScreenHeight()-tailView.getMeasuredHeight());
            int top=adLayoutScrren+adContainer.getMeasuredHeight()+emptyView.getMeasuredHeight();
            int topY=top+starIcon.getTop()+(emptyView.getVisibility()==View.VISIBLE?SizeUtils.dp2px(60):0)+(goneClub?0:clubInfoLayout.getBottom());
            params.put("StarLayoutX",((int)totalStarLayout.getX()+totalStarLayout.getWidth()/2));
            params.put("StarLayoutTop",topY);

            clickCallback.tailExtensionClick(TYPE_CLICK_SKIP_STAR,bookFootInfo,params);


            consumed=true;
        }else if(isTouchInView(totalNewsLayout,x,y,goneClub?0:clubInfoLayout.getBottom())){
            // The news and club branches pass no position map, using the callback overload without
            // params.
            clickCallback.tailExtensionClick(TYPE_CLICK_SKIP_NEW,bookFootInfo);
            consumed=true;
        }else if(isTouchInView(totalClubLayout,x,y,goneClub?0:clubInfoLayout.getBottom())){
            clickCallback.tailExtensionClick(TYPE_CLICK_SKIP_CLUB,bookFootInfo);
            consumed=true;
        }else if(isTouchInView(clubInfoLayout,x,y,0)){
            clickCallback.tailExtensionClick(TYPE_CLICK_SKIP_CLUB_BB,bookFootInfo);
            consumed=true;
        }else if(isTouchInView(adContainer,x,y,0)){//广告可触发区域
            // A tap here goes to the ad plug rather than the click callback. It still counts as
            // consumed.
            ADPlugManager.plug().clickAD();
            consumed=true;
        }
        return consumed;
    }

    @Override
    public void setTailExtenSionClickCallback(ITailExtensionClickCallback tailExtensionClickCallback) {
        clickCallback=tailExtensionClickCallback;
    }

    /**
     * Width is forced to the full display width, and height may grow up to the display height.
     * Layout at the origin then gives child bounds relative to the tail view.
     */
    private void measureAndLayout(View view){
        WindowManager wm = (WindowManager) FBReaderApplication.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int w = dm.widthPixels;
        int h = dm.heightPixels;

        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * View x and bottom are relative to each view's parent, and these are added to a screen
     * offset. That offset is the tail top for the ad container; for other views it is below the
     * ad, the empty view and the 60dp extra. The vertical range runs from top+topOffset to
     * bottom+top+topOffset. Every tap fails while the device is offline.
     */
    private boolean isTouchInView(View view,int x,int y,int topOffset){
        if(view.getVisibility()==View.GONE||!canTouchEvent){
            return false;
        }

        float top=0;
        if(view.getId()==adContainer.getId()){
            top=(ScreenUtils.getScreenHeight()-tailView.getMeasuredHeight());
        }else {
            int adLayoutScrren = (ScreenUtils.getScreenHeight() - tailView.getMeasuredHeight());
            top = adLayoutScrren + adContainer.getMeasuredHeight() + emptyView.getMeasuredHeight()+(emptyView.getVisibility()==View.VISIBLE?SizeUtils.dp2px(60):0);
        }
        float left=view.getX();
        float bottom=view.getBottom();
        float right=left+view.getWidth();
        return x >= left && x <= right
                &&y >= top+topOffset && y <= bottom+top+topOffset&&NetworkUtils.isConnected();
    }

    @Override
    public void reset() {
        // The next refresh with data inflates and rebinds a new view. Because adView is null, the
        // next ad-enabled refresh also calls initAdView again.
        tailView=null;
        adView=null;
    }

    @Override
    public void setCanTouchEvent(boolean b) {
        canTouchEvent=b;
    }



    @Override
    public void setBookFootInfoData(BookFootInfo bookFootInfo) {
        // Data updates never request an ad; only getTailExtansionView(true) can show one.
        this.bookFootInfo=bookFootInfo;
        refreshView(false);
    }

    @Override
    public BookFootInfo getBookFootInfo() {
        return bookFootInfo;
    }

    @Override
    public void initAdView() {
        Context context = ZLApplication.Instance().getContext();
        // Loads for CHAPTER_END, while refreshView checks the channel for READER. Results arrive
        // through this object's callback methods.
        ADPlugManager.plug().loadAD(context, ADPPlat.CHAPTER_END, this).theme(ThemeStyle.getTheme());
    }

    //广告回调

    @Override
    public void onADComplete() {
        // Stores the loaded view for the next refreshView and renders the ad into the
        // application's ad container. It then resets and repaints the view widget so the page is
        // redrawn.
        adView=  ADPlugManager.plug().showAD();
        showADPageView(ZLApplication.Instance().getADView());
        ZLApplication.Instance().getViewWidget().reset();
        ZLApplication.Instance().getViewWidget().repaint();
    }

    @Override
    public void onADError(int adPid, String msg) {

    }

    @Override
    public void onADNoData() {

    }

    @Override
    public void onADEvent(ADEvent adEvent, Object... args) {

    }

    @Override
    public void onADShow(AD ad) {
        // Reports the show with the current book id and the ad's pid and event. onADClick sends
        // the same fields to the click report.
        ReportShareEventUtils.reportReaderAdvertisementShow(Utils.getContext(), ZLApplication.Instance().getBooksId(), ad.adPid, ad.adEvent);
    }

    @Override
    public void onADClick(AD ad) {
        ReportShareEventUtils.reportReaderAdvertisementClick(Utils.getContext(), ZLApplication.Instance().getBooksId(), ad.adPid, ad.adEvent);
    }
}
