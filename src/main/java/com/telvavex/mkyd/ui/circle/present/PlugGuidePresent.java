/*
 * Shows NewbieGuide overlays that highlight club plugin cells in a grid, plus a first-visit club
 * guide. guideViewControl picks a single-plugin guide or a two-step guide by list size, finds each
 * cell through the layout manager, and then records in SPConfig that the plugin guide was shown.
 * The two-step guide and the first-visit guide notify the view when they are removed. Each guide
 * casts the stored context to Activity, so it must be one.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.module.PlugGuideBeam;
import com.telvavex.mkyd.ui.circle.view.PlugGuideView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.GuideBean;

public class PlugGuidePresent extends BasePresenter<PlugGuideView> {

    /**
     * Cast to Activity by each guide method.
     */
    private Context context;

    /**
     * The view is attached here so mvpView is available when a guide's removal callback fires.
     */
    public PlugGuidePresent(Context context, PlugGuideView plugGuideView) {
        attachView(plugGuideView);
        this.context = context;
    }

    /**
     * 插件引导提示
     *
     * @param guideList
     * @param layoutManager
     */
    public void guideViewControl(@NonNull List<PlugGuideBeam> guideList, @NonNull GridLayoutManager layoutManager) {
        // With exactly one entry, the plugin id decides which single guide appears. The two
        // contains checks are independent, so an id containing neither string shows nothing.
        if (guideList.size() == 1) {//插件数据只返回一条
            PlugGuideBeam plugGuideBeam = guideList.get(0);

            String plugid = plugGuideBeam.plugid;
            int position = plugGuideBeam.position;
            if (plugid.contains("10007")) {
                // findViewByPosition returns null when that position is not currently laid out,
                // and the null view is then passed on as the highlight target.
                View view = layoutManager.findViewByPosition(position);
                showFirstPlugGuide(view);
            }

            if (plugid.contains("10008")) {
                View view = layoutManager.findViewByPosition(position);
                showSecondPlugGuide(view);
            }
        }

        // With two entries, they are sorted by plugid as strings, so the lower id is highlighted
        // first. For example, ids "10008" and "10007" become "10007" then "10008". The sort
        // reorders the caller's list.
        if (guideList.size() == 2) {
            //按plugid排序
            Collections.sort(guideList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    PlugGuideBeam first = (PlugGuideBeam) o1;
                    PlugGuideBeam second = (PlugGuideBeam) o2;
                    return first.plugid.compareTo(second.plugid);
                }
            });
            View pa1 = layoutManager.findViewByPosition(guideList.get(0).position);
            View pa2 = layoutManager.findViewByPosition(guideList.get(1).position);
            showPlugGuidePair(pa1, pa2);
        }

        //记录插件引导已显示
        GuideBean guideBean = new GuideBean();
        guideBean.circleBBPlug = true;
        SPConfig.setIsFirstGuide(guideBean);
    }


    /**
     * 插件10007的引导提示
     *
     * @param view
     */
    private void showFirstPlugGuide(View view) {
        // Highlights one cell using the plugin guide layout and its default text. This and
        // showSecondPlugGuide share the same label.
        NewbieGuide.with((Activity) context)
                .setLabel("grid_view_guide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view, HighLight.Shape.CIRCLE_PLUG)
                        .setLayoutRes(R.layout.view_plug_guide)
                        .setBackgroundColor(0xb3000000))
                .show();
    }

    /**
     * 插件10008的引导提示
     *
     * @param view
     */
    private void showSecondPlugGuide(View view) {
        // Same overlay as showFirstPlugGuide, except the inflated layout's tv_content text is
        // replaced once it is inflated.
        NewbieGuide.with((Activity) context)
                .setLabel("grid_view_guide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view, HighLight.Shape.CIRCLE_PLUG)
                        .setLayoutRes(R.layout.view_plug_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                TextView textView = (TextView) view.findViewById(andes.android.net.R.id.tv_content);
                                textView.setText("参与抽奖请点击下方插件");
                            }
                        })
                        .setBackgroundColor(0xb3000000))
                .show();
    }


    /**
     * 两个插件依次显示的引导提示
     *
     * @param pa1 第一个插件view
     * @param pa2 第二个插件view
     */
    private void showPlugGuidePair(View pa1, View pa2) {
        // Fade-in of 100 ms and fade-out of 200 ms. Both keep their final alpha through fillAfter,
        // and both pages share these animation objects.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(100);
        enterAnimation.setFillAfter(true);

        Animation leaveAnimation = new AlphaAnimation(1f, 0f);
        leaveAnimation.setDuration(200);
        leaveAnimation.setFillAfter(true);

        // The first page highlights the lower-id cell and keeps the layout's default text.
        GuidePage firstPlugGuidePage = GuidePage.newInstance()
                .addHighLight(pa1, HighLight.Shape.CIRCLE_PLUG)
                .setLayoutRes(R.layout.view_plug_guide)
                .setBackgroundColor(0xb3000000)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(leaveAnimation);

        // Both pages run in one guide, and guideEnd is sent to the view only when the whole guide
        // is removed, not between pages.
        NewbieGuide.with((Activity) context)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (mvpView != null) {
                            mvpView.guideEnd();
                        }
                    }
                })
                .addGuidePage(firstPlugGuidePage)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(pa2, HighLight.Shape.CIRCLE_PLUG)
                        .setLayoutRes(R.layout.view_plug_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Only this second page replaces the text and is set to close on a tap
                            // anywhere.
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                TextView textView = (TextView) view.findViewById(andes.android.net.R.id.tv_content);
                                textView.setText("参与抽奖请点击下方插件");
                            }
                        })
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(0xb3000000)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(leaveAnimation)
                )
                .show();
    }


    /**
     * 书会首次引导提示
     */
    public void showSetGuideView() {
        // Shows a full-screen first-visit overlay with no highlighted view, and tells the view
        // through circleFirstGuideEnd once it is removed.
        NewbieGuide.with((Activity) context)
                .setLabel("club_create_guide")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (mvpView != null) {
                            mvpView.circleFirstGuideEnd();
                        }
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.view_circle_first_guide)
                                .setBackgroundColor(0xb3000000)
                ).show();
    }
}
