package com.dravitro.baselibrary.basemvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens, drawn under a transparent status bar. onCreate sets the content view from getLayout(), binds the
 * ButterKnife fields, creates the presenter (before initUI, so initUI can use it) and then calls
 * initUI. The screen attaches itself to its presenter where it wants to; the presenter is detached
 * in onDestroy. It is an RxAppCompatActivity because the requests bind to its lifecycle.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    /** Every BaseActivity not yet destroyed, oldest first; finishAllActivity finishes them. */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    protected BaseActivity thisActivity;
    protected Context context;
    protected P mvpPresenter;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the list on the screen has another page to load. */
    protected boolean isMore;
    /** Set in initUI by screens with a light top: the status bar then shows dark icons. */
    protected boolean StatusBarDarkMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // thisActivity and context both refer to this activity.
        thisActivity = this;
        context = this;
        // Removed again in onDestroy.
        ACTIVITIES.add(this);
        // The screens draw under a transparent status bar; their title bars are set immersive to
        // keep their content below it (see getStatusBarHeight).
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The content view must be set before ButterKnife.bind, or the bound fields stay null.
        setContentView(getLayout());
        ButterKnife.bind(this);
        mvpPresenter = createPresenter();
        initUI(savedInstanceState);
        // Read after initUI, which is where screens set the flag. Dark status bar icons exist only
        // from API 23.
        if (StatusBarDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post, so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        // Until this point, finishAllActivity still reaches this screen.
        ACTIVITIES.remove(this);
        super.onDestroy();
    }

    /** The status bar height in pixels, 0 when the system does not define one. */
    public int getStatusBarHeight() {
        // Looks up the system dimen by name; 0 means it is not defined.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Finishes every open BaseActivity, this one included. */
    public void finishAllActivity() {
        // Works on a copy, so the list can change while the screens are being finished.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            // Screens already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Starts the app again from its launcher screen and closes this one.
     */
    protected void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launcher screen, nothing is started and this screen only finishes.
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK drops the old task, so the launcher screen starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    protected void jumpToActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Whether the startup ad is due again when this screen comes back; by default it is. The
     * launch screen decides for itself while the app is still running.
     */
    public boolean isRecoveryAdOverdue() {
        return true;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void success() {
    }

    @Override
    public void fail() {
    }

    protected abstract Activity getActivity();

    protected abstract int getLayout();

    protected abstract void initUI(Bundle savedInstanceState);

    protected abstract P createPresenter();
}
