/*
 * Builds the tab titles and the gradient underline for a MagicIndicator CommonNavigator from a
 * list of title strings. For each position, getTitleView wraps a size-changing title view in a
 * badge container, gives it a view id from the set chosen by idName, tags it with its text and
 * forwards clicks to the listener. Sizes, colors and padding come from fields that treat 0 (or -1
 * for padding) as unset and then fall back to built-in values. These fields are read only while
 * views are created, so the setters must run before the navigator asks for titles and the
 * indicator.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LineGradientPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SizeTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * @描述 导航的Adapter
 */

public class BaseNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * 动态列表的ID
     */
    public  final static String ID_DYNAMIC = "dynamic";
    /**
     * 书库的ID
     */
    public  final static String ID_BOOKLIBRARY = "id_booklibrary";
    /**
     * 我的通知
     */
    public  final static String ID_MYNOTIFICATION = "id_mynotification";
    /**
     * 喜欢通知
     */
    public  final static String ID_LIKENOTIFICATION = "id_likenotification";
    /**
     * 关注通知
     */
    public  final static String ID_FOCUSNOTIFICATION = "id_focusnotification";
    /**
     * 开始颜色：
     */
    private int startColor = 0;
    /**

     * 结束颜色：
     */
    private int endColor = 0;
    /**

     * 选择大小
     */
    private float selectSize = 0;
    /**
     * 未选择大小
     */
    private float unSelectSize = 0;
    /**
     * 选择颜色
     */
    private int selectColor = 0;
    /**
     * 未选择颜色
     */
    private int unSelectColor = 0;
    /**
     *  PaddingLeftRight
     */
    private int paddingLeftRight = -1;

    /**
     * 集合
     */
    private List<String> titles;

    /**
     * idName 是用来配置ID资源
     */
    private String idName = "id_common";

    /**
     * Ids for positions 0 to 19 when idName matches none of the named sets.
     */
    private @IdRes int[] defaultIds = new int[]{R.id.t_1,R.id.t_2,R.id.t_3,R.id.t_4,R.id.t_5,R.id.t_6,R.id.t_7,R.id.t_8,R.id.t_9,R.id.t_10,
            R.id.t_11,R.id.t_12,R.id.t_13,R.id.t_14,R.id.t_15,R.id.t_16,R.id.t_17,R.id.t_18,R.id.t_19,R.id.t_20};

    /**
     * Holds only five ids, so positions 5 and beyond in the dynamic set get the raw position as
     * their id.
     */
    private @IdRes int[] dynamicIds = new int[]{R.id.dt_1,R.id.dt_2,R.id.dt_3,R.id.dt_4,R.id.dt_5};

    private @IdRes int[] bookLibraryIds = new int[]{R.id.b_1,R.id.b_2,R.id.b_3,R.id.b_4,R.id.b_5,R.id.b_6,R.id.b_7
            ,R.id.b_8,R.id.b_9,R.id.b_10,R.id.b_11,R.id.b_12,R.id.b_13,R.id.b_14,R.id.b_15,R.id.b_16,R.id.b_17,
            R.id.b_18,R.id.b_19,R.id.b_20};

    /**
     * The three notification sets hold ten ids each, covering positions 0 to 9.
     */
    private @IdRes int[] myNotificationIds = new int[]{R.id.mn_1,R.id.mn_2,R.id.mn_3,R.id.mn_4,R.id.mn_5,R.id.mn_6,R.id.mn_7
            ,R.id.mn_8,R.id.mn_9,R.id.mn_10};

    private @IdRes int[] likeNotificationIds = new int[]{R.id.ln_1,R.id.ln_2,R.id.ln_3,R.id.ln_4,R.id.ln_5,R.id.ln_6,R.id.ln_7
            ,R.id.ln_8,R.id.ln_9,R.id.ln_10};

    private @IdRes int[] focusNotificationIds = new int[]{R.id.fn_1,R.id.fn_2,R.id.fn_3,R.id.fn_4,R.id.fn_5,R.id.fn_6,R.id.fn_7
            ,R.id.fn_8,R.id.fn_9,R.id.fn_10};

    /**
     * 回调接口：事件
     */
    public  interface IndicatorTitleClickListener{
        void onTitleClick(int position);
    }

    /**
     * May be null, and then clicks do nothing; it is read at click time, so a listener set after
     * the titles exist still receives clicks.
     */
    private IndicatorTitleClickListener clickListener;
    /**
     * 有角标位置集合
     */
    private List<Integer> badgesList;

    /**
     * Stores the given list itself; it is checked only when titles are built, so later edits
     * affect only titles created afterwards.
     */
    public void setBadgesList(List<Integer> badgesList) {
        this.badgesList = badgesList;
    }

    public void setIndicatorTitleClickListener(IndicatorTitleClickListener listener){
        this.clickListener = listener;
    }

    /**
     * "id_common" matches no case in setTitleId, so the default id set is used.
     */
    public BaseNavigatorAdapter(List<String> titles){
         this.titles = titles;
         idName = "id_common";
    }
    public BaseNavigatorAdapter(List<String> titles, IndicatorTitleClickListener listener){
        this.titles = titles;
        this.clickListener = listener;
        idName = "id_common";
    }

    /**
     * idName must not be null, because switching on a null String throws NullPointerException; any
     * value other than the ID_ constants selects the default ids.
     */
    public BaseNavigatorAdapter(List<String> titles,String idName, IndicatorTitleClickListener listener){
        this.titles = titles;
        this.idName = idName;
        this.clickListener = listener;
    }


    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }

    public void setUnSelectSize(float unSelectSize) {
        this.unSelectSize = unSelectSize;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    /**
     *  设置文字大小
     * @param selectSize
     * @param unSelectSize
     */
    public final BaseNavigatorAdapter setTextSize(float selectSize,float unSelectSize){
        // Each chained setter returns this so calls can be strung together; sizes are used only
        // when both are non-zero, otherwise titles get 29 and 17.
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     *  设置文字Color
     * @param selectColor
     * @param unSelectColor
     */
    public final BaseNavigatorAdapter setTextColor(int selectColor,int unSelectColor){
        // If either color is 0, both fall back to the color_text2 and color_text1 resources.
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }
    /**
     *  设置IndicatorColor
     * @param startColor
     * @param endColor
     */
    public final BaseNavigatorAdapter setIndicatorColor(int startColor,int endColor){
        this.startColor = startColor;
        this.endColor = endColor;
        return this;
    }


    public final BaseNavigatorAdapter setPaddingLeftRight(int paddingLeftRight) {
        // -1, the initial value, means the title view's own padding is left unchanged.
        this.paddingLeftRight = paddingLeftRight;
        return this;
    }

    @Override
    public int getCount() {
        // A null title list yields no tabs.
        return titles == null?0:titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The badge container is what the navigator receives; the title view inside it handles the
        // text, sizing and clicks.
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        SizeTransitionPagerTitleView simplePagerTitleView = new SizeTransitionPagerTitleView(context);

        setTitleId(simplePagerTitleView,index);
        // The title text is also stored as the view tag, so it can be read back from the view.
        simplePagerTitleView.setTag(titles.get(index));
        if (paddingLeftRight!=-1){
            simplePagerTitleView.setPaddingLeftRight(paddingLeftRight);
        }

        if (selectSize!=0&&unSelectSize!=0){
            simplePagerTitleView.setSize(selectSize,unSelectSize);
        }else{
            simplePagerTitleView.setSize(29,17);
        }
        simplePagerTitleView.setText(titles.get(index));

        if (selectColor!=0&&unSelectColor!=0){
            simplePagerTitleView.setNormalColor(unSelectColor);
            simplePagerTitleView.setSelectedColor(selectColor);
        }else{
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_text2));
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_text1));
        }
        // index is captured by the anonymous listener, so each title reports its own position.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.onTitleClick(index);
                }
            }
        });
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        // Each entry equal to this position inflates a fresh badge image and sets it, so a
        // duplicate position just replaces the badge; entries are unboxed for the comparison, so a
        // null entry throws NullPointerException.
        if (badgesList!=null&&badgesList.size()!=0){
            for (int i = 0; i < badgesList.size(); i++) {
                if (badgesList.get(i)==index){
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(
                            R.layout.layout_common_tab_badge,null);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    // The badge is anchored to the right and top edges of the title's content with
                    // zero offset.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                }
            }
           
        }
        // With auto-cancel on, the library removes the badge once this title becomes selected.
        badgePagerTitleView.setAutoCancelBadge(true);
        return badgePagerTitleView;
    }


    /**
     * Chooses the id array by idName and gives the view the id at its position, or the raw
     * position when the array is too short, e.g. position 12 in a notification set gets id 12.
     */
    private void setTitleId(SizeTransitionPagerTitleView simplePagerTitleView,int index) {
        switch (idName) {
            case ID_DYNAMIC:
                if (dynamicIds.length>index){
                    simplePagerTitleView.setId(dynamicIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
            case ID_BOOKLIBRARY:
                if (bookLibraryIds.length>index){
                    simplePagerTitleView.setId(bookLibraryIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
            case ID_MYNOTIFICATION:
                if (myNotificationIds.length>index){
                    simplePagerTitleView.setId(myNotificationIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
            case ID_LIKENOTIFICATION:
                if (likeNotificationIds.length>index){
                    simplePagerTitleView.setId(likeNotificationIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
            case ID_FOCUSNOTIFICATION:
                if (focusNotificationIds.length>index){
                    simplePagerTitleView.setId(focusNotificationIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
            default:
                if (defaultIds.length>index){
                    simplePagerTitleView.setId(defaultIds[index]);
                }else{
                    simplePagerTitleView.setId(index);
                }
                break;
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientPagerIndicator indicator = new LineGradientPagerIndicator(context);
        indicator.setMode(2);
        // Both gradient colors must be non-zero to be used; otherwise the indicator runs from the
        // color_ffb400 resource to the color_ff3737 resource.
        if (startColor!=0&&endColor!=0){
            indicator.setStartColor(startColor);
            indicator.setEndColor(endColor);
        }else{
            indicator.setStartColor(context.getResources().getColor(R.color.color_ffb400));
            indicator.setEndColor(context.getResources().getColor(R.color.color_ff3737));
        }

        indicator.setLineHeight(UIUtil.dip2px(context, 5));
        indicator.setLineWidth(UIUtil.dip2px(context, 30));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));

        return indicator;
    }
}
