/*
 * Stand-in for the FBReader engine's action base class (FBAndroidAction; the app's code imports it
 * from the placeholder package "unnamed"): an action the reader application runs by id, with the
 * reader activity (BaseActivity) and the reader application (Reader) at hand.
 */
package unnamed;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class FBAndroidAction extends ZLApplication.ZLAction {
    protected final FBReader BaseActivity;
    protected final FBReaderApp Reader;

    protected FBAndroidAction(FBReader baseActivity, FBReaderApp fbreader) {
        BaseActivity = baseActivity;
        Reader = fbreader;
    }
}
