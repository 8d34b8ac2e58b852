/*
 * Stand-in for the FBReader engine's action base class (FBAndroidAction, in the package of the
 * reader activity and the app's actions): an action the reader application runs by id, with the
 * reader activity (BaseActivity) and the reader application (Reader) at hand.
 */
package org.geometerplus.android.fbreader;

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
