/*
 * Handles the two footer actions at the end of a chapter: toggling a like (praise) and rating the
 * book with stars. run takes a BookFootInfo, a type code and, optionally, popup coordinates. A
 * praise is sent at once. For a star rating, a book already starred is un-starred at once, and
 * otherwise a five-star popup opens whose taps send the chosen count. The server reply updates the
 * counts and flags held in the BookFootInfo's count object, and the object is then handed back to
 * the text view. PraiseHandler closes the popups after a delay, using message 1 for the star popup
 * and message 2 for the praise animation.
 */
package org.geometerplus.android.fbreader;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.PraiseAndStartRespsonse;

public class PraiseAndStartAction extends FBAndroidAction implements View.OnClickListener {

    /**
     * Holds the footer info from the latest run. selectStar sends its rating against this object.
     */
    private BookFootInfo bookFootInfo;
    private CheckBox starOne;
    private CheckBox starTwo;
    private CheckBox starThree;
    private CheckBox starFour;
    private CheckBox starFive;
    /**
     * Filled by initStarViews in order from one star to five, so index i stands for star i+1.
     * selectStar relies on this order.
     */
    private List<CheckBox> starBoxes = new ArrayList<>();

    private View anchorView;

    private EasyPopup starPopup, praiseAnimPopup;

    /**
     * These codes are sent to the server as the type argument and also pick the branch in run and
     * in the response handler.
     */
    public static String TYPE_PRAISE = "1";
    public static String TYPE_CHOOSE_STAR = "2";

    /**
     * Popup position in pixels, taken from the caller's "StarLayoutX" and "StarLayoutTop" values.
     * A run without a third parameter keeps the previous values.
     */
    private int popupX = 0, popupY = 0;

    private TextView praiseText;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this action, and the
     * delayed dismissals run there.
     */
    private Handler handler = new PraiseHandler();

    PraiseAndStartAction(FBReader baseActivity, FBReaderApp fbreader, View anchor) {
        super(baseActivity, fbreader);
        anchorView = anchor;
    }

    @Override
    protected void run(Object... params) {
        // params must hold at least two entries: a BookFootInfo and then a String type. Any other
        // types throw ClassCastException.
        bookFootInfo = (BookFootInfo) params[0];
        String type = (String) params[1];
        if (params.length > 2 && params[2] != null) {
            // The cast is unchecked and only the first map is read. map.get returns Integer, which
            // is unboxed, so a missing key throws NullPointerException.
            Map<String, Integer>[] createPoints = (Map<String, Integer>[]) params[2];
            Map<String, Integer> map = createPoints[0];
            popupX = map.get("StarLayoutX");
            popupY = map.get("StarLayoutTop");
        }

        if (TYPE_PRAISE.equals(type)) {
            submitPraise(bookFootInfo, type, "");
        } else if (TYPE_CHOOSE_STAR.equals(type)) {
            // When isStar is "2" (already starred), no popup opens. A star request with an empty
            // count is sent instead, and the response handler turns isStar back to "1".
            if(bookFootInfo.getBookCountResp().isStar.equals("2")){
                submitPraise(bookFootInfo,type,"");
            }else {
                showStarPopup();
            }
        }
    }

    private void showPraiseAnim() {

        // The praise text's left margin is popupX plus 14dp, so the animated text sits just right
        // of the tapped point inside the full-width popup.
        praiseAnimPopup = EasyPopup.create()
                .setContentView(BaseActivity, R.layout.layout_praise_anim_popup)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void initViews(View view) {

                        praiseText = view.findViewById(R.id.tv_anim);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) praiseText.getLayoutParams();
                        layoutParams.setMargins(popupX + SizeUtils.dp2px(14), 0, 0, 0);
                    }
                })
                .setBackgroundDimEnable(false)
                //弹窗背景变暗的透明度【0.0~1.0】
                .setDimValue(0.0f)
                //窗口以外是否捕获
                .setFocusAndOutsideEnable(true).setWidth(ViewGroup.LayoutParams
                        .MATCH_PARENT)
                .apply();

        // Offsets are measured from the window's top-left corner because of START | TOP gravity.
        praiseAnimPopup.showAtLocation(anchorView, Gravity.START | Gravity.TOP,
                popupX, popupY);
        Animation addAnim = AnimationUtils.loadAnimation(BaseActivity, R.anim.add_praise_anim);
        praiseText.startAnimation(addAnim);
        // After 1000 ms, message 2 hides the text and dismisses this popup.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private void showStarPopup() {
        starPopup = EasyPopup.create()
                .setContentView(BaseActivity, R.layout.layout_choose_star_popup)
                .setAnimationStyle(R.style.pop_anim_left_bottom)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void initViews(View view) {
                        initStarViews(view);
                    }
                })
                .setBackgroundDimEnable(true)
                //弹窗背景变暗的透明度【0.0~1.0】
                .setDimValue(0.1f)
                //窗口以外是否捕获
                .setFocusAndOutsideEnable(true).setWidth(ViewGroup.LayoutParams
                        .MATCH_PARENT)
                .apply();

        // The popup starts at x 0. Its y is popupY minus starPopup.getHeight(), so it is drawn
        // upward from the tap point rather than down from it.
        starPopup.showAtLocation(anchorView, Gravity.START | Gravity.TOP,
                0,
                popupY - starPopup.getHeight());

        // Listeners go on the star frames rather than on the checkboxes, and onClick turns each
        // frame id into a star count.
        starPopup.findViewById(R.id.fl_star_one).setOnClickListener(this);
        starPopup.findViewById(R.id.fl_star_two).setOnClickListener(this);
        starPopup.findViewById(R.id.fl_star_three).setOnClickListener(this);
        starPopup.findViewById(R.id.fl_star_four).setOnClickListener(this);
        starPopup.findViewById(R.id.fl_star_five).setOnClickListener(this);
    }

    /**
     * starNum is empty for praise and for un-starring. Only selectStar passes a count.
     */
    private void submitPraise(final BookFootInfo bookInfo, final String type, String starNum) {
        ApiUtils.addbookchapterpraisestar(BaseActivity, BaseActivity.getBooksId(), BaseActivity.getChapterid
                (), type, starNum, new DefaultObserver(BaseActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handlePraiseResponse((PraiseAndStartRespsonse)baseResponse);
            }

            public void handlePraiseResponse(PraiseAndStartRespsonse baseResponse) {
                // A successful rating flips isStar from "1" to "2" and closes the star popup 200
                // ms later through message 1. Any other value is set to "1".
                if (TYPE_CHOOSE_STAR.equals(type)) {
                    bookInfo.getBookCountResp().setStarNum(baseResponse.getStarNum());
                    if (bookInfo.getBookCountResp().isStar.equals("1")) {
                        bookInfo.getBookCountResp().setIsStar("2");
                        handler.sendEmptyMessageDelayed(1, 200);
                    } else {
                        bookInfo.getBookCountResp().setIsStar("1");
                    }
                } else if (TYPE_PRAISE.equals(type)) {
                    bookInfo.getBookCountResp().setAgreeNum
                            (baseResponse.getAgreeNum());
                    // isAgree toggles between "2" and "1". Any other value is left as it is,
                    // though the agree count is still updated above.
                    if (bookInfo.getBookCountResp().isAgree.equals("2")) {
                        //之前没有点赞
                        bookInfo.getBookCountResp().setIsAgree("1");
                    } else if (bookInfo.getBookCountResp().isAgree.equals("1")) {
                        bookInfo.getBookCountResp().setIsAgree("2");
                    }
                }
                // Passing the updated info back to the text view lets the footer show the new
                // counts and flags.
                Reader.getTextView().setBookFootInfo(bookInfo);
            }
        });

    }

    /**
     * Clearing first keeps the list at five entries, because each time the popup opens it inflates
     * new checkboxes.
     */
    private void initStarViews(View view) {
        starBoxes.clear();
        View triangleView = view.findViewById(R.id.v_triangle);
        starOne = (CheckBox) view.findViewById(R.id.cb_star_one);
        starTwo = (CheckBox) view.findViewById(R.id.cb_star_two);
        starThree = (CheckBox) view.findViewById(R.id.cb_star_three);
        starFour = (CheckBox) view.findViewById(R.id.cb_star_four);
        starFive = (CheckBox) view.findViewById(R.id.cb_star_five);

        starBoxes.add(starOne);
        starBoxes.add(starTwo);
        starBoxes.add(starThree);
        starBoxes.add(starFour);
        starBoxes.add(starFive);

        LinearLayout starLayout = (LinearLayout) view.findViewById(R.id.ll_star);

        triangleView.setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, ThemeStyle.getMenuColor()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                starLayout.getLayoutParams();
        // The star row is scaled to 292/375 of the screen width using integer maths. For example,
        // a 1080 px screen gives 1080 * 292 / 375 = 840 px.
        layoutParams.width = ScreenUtils.getScreenWidth() * 292 / 375;

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)
                triangleView.getLayoutParams();
        // The pointer triangle is shifted to popupX plus 10dp so it points at the tapped position.
        layoutParams1.setMargins(popupX + SizeUtils.dp2px(10), 0, 0, 0);

        // mutate() gives this background its own state, so the theme colour does not spread to
        // other views sharing the same drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) starLayout.getBackground().mutate();
        gradientDrawable.setColor(ThemeStyle.getMenuColor());

        for (CheckBox checkBox : starBoxes) {
            // The light drawable is used only for Style.LIGHT. Every other style gets the dark
            // one.
            int resId = ThemeStyle.getStyle() == Style.LIGHT ? R.drawable
                    .tail_star_checkbox_light : R
                    .drawable.tail_star_checkbox_dark;
            checkBox.setButtonDrawable(resId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_star_one) {
            selectStar(1);
        } else if (id == R.id.fl_star_two) {
            selectStar(2);
        } else if (id == R.id.fl_star_three) {
            selectStar(3);
        } else if (id == R.id.fl_star_four) {
            selectStar(4);
        } else if (id == R.id.fl_star_five) {
            selectStar(5);
        }
    }

    /**
     * Checks boxes with index below numStar and clears the rest. For example, 3 checks the first
     * three, clears the last two and sends "3".
     */
    private void selectStar(int numStar) {
        for (int i = 0; i < starBoxes.size(); i++) {
            starBoxes.get(i).setChecked(i < numStar);
        }

        submitPraise(bookFootInfo, TYPE_CHOOSE_STAR, String.valueOf(numStar));
    }

    class PraiseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The null and isShowing checks cover a popup that was never created or was
                    // already closed by a tap outside it.
                    if (starPopup != null && starPopup.isShowing()) {
                        starPopup.dismiss();
                    }
                    break;

                case 2:
                    // praiseText is hidden before the dismiss so the animated text does not linger
                    // while the popup closes.
                    if (praiseAnimPopup != null && praiseText != null && praiseAnimPopup
                            .isShowing()) {
                        praiseText.setVisibility(View.GONE);
                        praiseAnimPopup.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
