/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.core.application.ZLApplication
 * (outside renderer): the one reader application, its actions by id and its popup panels.
 * inject(Context) hands it the app's context and makes the reader application (FBReaderApp).
 */
package org.geometerplus.zlibrary.core.application;

import android.content.Context;

import com.dravitro.adlibrary.widget.ADContainer;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Keeps one reader application in a static field: its constructor sets it, and inject builds an
 * FBReaderApp only when none exists yet. Actions and popup panels are looked up by id in
 * per-instance maps, and each popup panel adds itself from its own constructor. showPopup hides
 * the active panel before it shows the next one.
 */
public abstract class ZLApplication {
    private static ZLApplication ourInstance;
    private static Context ourAppContext;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    public static void inject(Context context) {
        ourAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ourInstance == null) {
            new FBReaderApp(ourAppContext);
        }
    }

    public static Context getAppContext() {
        return ourAppContext;
    }

    private final Map<String, ZLAction> myIdToActionMap = new HashMap<>();
    private final Map<String, PopupPanel> myPopups = new HashMap<>();
    private PopupPanel myActivePopup;
    private Context myContext;
    private ZLAndroidWidget myWidget;

    protected ZLApplication(Context context) {
        ourInstance = this;
        if (ourAppContext == null && context != null) {
            ourAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        myContext = context;
    }

    /** The reader activity while one is shown, else the app's context. */
    public Context getContext() {
        return myContext != null ? myContext : ourAppContext;
    }

    public void setWindow(Context activity, ZLAndroidWidget widget) {
        myContext = activity;
        myWidget = widget;
    }

    public void releaseWindow(Context activity) {
        if (myContext == activity) {
            myContext = ourAppContext;
            myWidget = null;
            myActivePopup = null;
        }
    }

    public ZLAndroidWidget getViewWidget() {
        return myWidget;
    }

    /** The book being read; the reader application overrides it. */
    public String getBooksId() {
        return null;
    }

    /** No ad is loaded by this stand-in. */
    public ADContainer getADView() {
        return null;
    }

    public final void addAction(String actionId, ZLAction action) {
        myIdToActionMap.put(actionId, action);
    }

    public final void removeAction(String actionId) {
        myIdToActionMap.remove(actionId);
    }

    public final boolean isActionVisible(String actionId) {
        ZLAction action = myIdToActionMap.get(actionId);
        return action != null && action.isVisible();
    }

    public final boolean runAction(String actionId, Object... params) {
        ZLAction action = myIdToActionMap.get(actionId);
        return action != null && action.checkAndRun(params);
    }

    public final PopupPanel getPopupById(String id) {
        return myPopups.get(id);
    }

    public final PopupPanel getActivePopup() {
        return myActivePopup;
    }

    public final void showPopup(String id) {
        hideActivePopup();
        myActivePopup = myPopups.get(id);
        if (myActivePopup != null) {
            myActivePopup.show_();
        }
    }

    public final void hideActivePopup() {
        if (myActivePopup != null) {
            myActivePopup.hide_();
            myActivePopup = null;
        }
    }

    public abstract static class ZLAction {
        public boolean isVisible() {
            return true;
        }

        public boolean isEnabled() {
            return isVisible();
        }

        public final boolean checkAndRun(Object... params) {
            if (isEnabled()) {
                run(params);
                return true;
            }
            return false;
        }

        protected abstract void run(Object... params);
    }

    public abstract static class PopupPanel {
        protected final ZLApplication Application;

        protected PopupPanel(ZLApplication application) {
            application.myPopups.put(getId(), this);
            Application = application;
        }

        public abstract String getId();

        protected abstract void update();

        protected abstract void hide_();

        protected abstract void show_();
    }
}
