/*
 * Menu action that opens the chat screen. It is visible only when the current view's text model
 * exists and has at least one paragraph, and it assumes the current view is a ZLTextView.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ShowChatAction extends FBAndroidAction {

    ShowChatAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    public boolean isVisible() {
        final ZLTextModel model = ((ZLTextView) Reader.getCurrentView()).getModel();
        return model != null && model.getParagraphsNumber() != 0;
    }

    @Override
    protected void run(Object... params) {
        BaseActivity.showChat();
    }
}
