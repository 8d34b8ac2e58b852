/*
 * Stand-in for the reader's chat panel (ChatPopup, in the package of the reader activity that
 * shows it): a popup panel of the reader application that shows the app's chat screen for
 * the open book over the page: ChatClubFragment when the book is read in a club, ChatFragment (the
 * deskmate chat) when it is read with deskmates, else JoinClubFragment, the clubs that read the
 * book, whose joined club's chat (ChatClubFragment) then takes its place.
 */
package org.geometerplus.android.fbreader;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.geometerplus.android.fanleui.fragment.ChatClubFragment;
import org.geometerplus.android.fanleui.fragment.ChatFragment;
import org.geometerplus.android.fanleui.fragment.JoinClubFragment;
import org.geometerplus.android.fanleui.view.ChatWindow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ChatPopup extends ZLApplication.PopupPanel {
    private FBReader reader;
    private RelativeLayout root;
    private ChatWindow window;

    public ChatPopup(FBReaderApp fbReader) {
        super(fbReader);
    }

    @Override
    public String getId() {
        return "ChatPopup";
    }

    public void setPanelInfo(FBReader reader, RelativeLayout root) {
        if (this.reader != reader) {
            window = null;
        }
        this.reader = reader;
        this.root = root;
    }

    public void showPanel() {
        Application.showPopup(getId());
    }

    public boolean isShowing() {
        return window != null && window.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void update() {
    }

    @Override
    protected void show_() {
        if (reader == null) {
            return;
        }
        if (window == null) {
            window = new ChatWindow(reader);
            FrameLayout container = new FrameLayout(reader);
            container.setId(View.generateViewId());
            window.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(window, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int containerId = container.getId();
            Fragment chat;
            if (!TextUtils.isEmpty(reader.getClubId())) {
                chat = ChatClubFragment.newInstance(reader.getBooksId(), reader.getClubId());
            } else if (!TextUtils.isEmpty(reader.getDeskid())) {
                chat = ChatFragment.newInstance(reader.getBooksId(), reader.getClubId());
            } else {
                JoinClubFragment join = JoinClubFragment.newInstance(reader.getBooksId());
                join.setJoinClubLisener(new JoinClubFragment.JoinClubLisener() {
                    @Override
                    public void joinSuccess(String clubid) {
                        reader.getSupportFragmentManager().beginTransaction()
                                .replace(containerId, ChatClubFragment.newInstance(reader.getBooksId(), clubid)).commitAllowingStateLoss();
                    }
                });
                chat = join;
            }
            reader.getSupportFragmentManager().beginTransaction().replace(containerId, chat).commitAllowingStateLoss();
        }
        window.show();
    }

    @Override
    protected void hide_() {
        if (window != null) {
            window.hide();
        }
    }
}
