package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.ARouterPathConstants;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.SPUtils;

/**
 * A bar that invites a user without VIP to open it; a tap opens the VIP screen and the bar hides
 * itself after a few seconds. Mode 1 (the library's VIP tab) shows it every time; mode 2 (a book's
 * details) once the user has opened {@link #PAID_BOOKS_BEFORE_HINT} paid books, as counted under
 * {@code AppConstants.SP_VIP_POPUP_IS_OVER_BOOK_NUM}.
 */
public class VipPopupView extends TextView {

    /**
     * Mode 2 needs the stored count to be at least this.
     */
    static final int PAID_BOOKS_BEFORE_HINT = 3;
    private static final long SHOW_MILLIS = 5000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public VipPopupView(Context context) {
        this(context, null);
    }

    public VipPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#7A4B00"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFE7B3"));
        // Corners are twice the padding. At density 2 that is 20px padding, 10px top and bottom,
        // and 40px corners, which round off the short ends.
        background.setCornerRadius(padding * 2);
        setBackground(background);
        setText("开通VIP，海量好书免费读 >");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides before navigating. The pending hide may still run later, which only sets
                // GONE again.
                setVisibility(GONE);
                ARouter.getInstance().build(ARouterPathConstants.ACTIVITY_OPEN_VIP).navigation(getContext());
            }
        });
    }

    public void show(int mode) {
        if (SPConfig.isVip()) {
            return;
        }
        // Any mode other than 2, not only 1, shows the bar every time for a user without VIP.
        if (mode == 2 && SPUtils.getInstance(getContext()).getInt(AppConstants.SP_VIP_POPUP_IS_OVER_BOOK_NUM, 0)
                < PAID_BOOKS_BEFORE_HINT) {
            return;
        }
        // Restarts the 5s timer, so calling show again while visible keeps the bar up for 5s from
        // the latest call.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }
}
