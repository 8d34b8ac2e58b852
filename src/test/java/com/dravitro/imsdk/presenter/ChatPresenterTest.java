/*
 * Checks ChatPresenter against the IM SDK classes it calls. Each test logs in, or only stores an
 * identity, then starts presenters on group conversations with RecordingView screens, sends text
 * messages and inspects what each view was shown. start registers every presenter so tearDown can
 * stop it. tearDown then logs out of TIMManager and idles the main looper, because that log-in
 * outlives a test. A second presenter on the same peer shows what the conversation kept, through
 * the history it loads on start.
 */
package com.dravitro.imsdk.presenter;

import android.app.Application;

import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.TextMessage;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.view.ChatViews;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The deskmate chat of the reader (ChatFragment) sends through ChatPresenter: a text message sent
 * in a conversation must reach that conversation's view, and only that one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPresenterTest {
    /**
     * Every presenter made by start, stopped in tearDown so none keeps listening into the next
     * test.
     */
    private final List<ChatPresenter> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ChatPresenter presenter : started) {
            presenter.stop();
        }
        // The log-in lives in TIMManager's singleton, so without this logout the next test would
        // begin logged in.
        TIMManager.getInstance().logout(null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Always opens a Group conversation. It idles after start, so what the presenter posted while
     * starting has run before the caller checks the view.
     */
    private ChatPresenter start(ChatViews view, String peer) {
        ChatPresenter presenter = new ChatPresenter(view, peer, TIMConversationType.Group);
        presenter.start();
        started.add(presenter);
        ShadowLooper.idleMainLooper();
        return presenter;
    }

    private static void login(String id) {
        // The signature is "sig-" plus the id, the same form the third test stores in UserInfo.
        TIMManager.getInstance().login(id, "sig-" + id, null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless MessageFactory maps the message to a TextMessage. It then gathers every element
     * in order and renders them with TextMessage.getString, passing null as the second argument.
     */
    private static String textOf(TIMMessage message) {
        Message shown = MessageFactory.getMessage(message);
        assertTrue(shown instanceof TextMessage);
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return TextMessage.getString(elems, null).toString();
    }

    @Test
    public void sentTextReachesTheConversationView() {
        login("U1001");
        RecordingView view = new RecordingView();
        ChatPresenter presenter = start(view, "P501");

        presenter.sendMessage(new TextMessage("今天读到第三章了").getMessage());

        // The message reaches the view before any looper idling, while its send status is checked
        // only after idling.
        assertEquals(1, view.shown.size());
        TIMMessage shown = view.shown.get(0);
        assertEquals("今天读到第三章了", textOf(shown));
        assertEquals("U1001", shown.getSender());
        assertEquals("P501", shown.getConversation().getPeer());

        ShadowLooper.idleMainLooper();
        assertEquals(TIMMessageStatus.SendSucc, shown.status());
        assertEquals(0, view.failures);

        // The conversation keeps it: another screen on the same conversation loads it as history.
        RecordingView later = new RecordingView();
        // The new presenter loads the conversation's history on start. assertSame shows that
        // history holds the very object the first view was shown.
        start(later, "P501");
        assertEquals(1, later.history.size());
        assertSame(shown, later.history.get(0));
    }

    @Test
    public void messageOfAnotherConversationIsNotShown() {
        login("U1001");
        RecordingView deskView = new RecordingView();
        start(deskView, "P601");
        RecordingView otherView = new RecordingView();
        ChatPresenter other = start(otherView, "P602");

        // Both presenters run under the same log-in, and the message sent on P602 must not reach
        // the view of P601.
        other.sendMessage(new TextMessage("别的同桌").getMessage());
        ShadowLooper.idleMainLooper();

        assertEquals(1, otherView.shown.size());
        assertTrue(deskView.shown.isEmpty());
    }

    /** Logged out, a send only logs in with the stored identity: the user sends again. */
    @Test
    public void withoutImLoginItLogsInWithTheStoredIdentityAndSendsNothing() {
        // Only UserInfo is set and TIMManager is not logged in, so the first send has to log in
        // with the id and signature stored there.
        UserInfo.getInstance().setId("U1002");
        UserInfo.getInstance().setUserSig("sig-U1002");
        RecordingView view = new RecordingView();
        ChatPresenter presenter = start(view, "P701");

        presenter.sendMessage(new TextMessage("还没登录").getMessage());
        ShadowLooper.idleMainLooper();

        // The first send neither shows the message nor leaves it in the conversation: a fresh
        // presenter on P701 finds no history.
        assertTrue(view.shown.isEmpty());
        RecordingView reopened = new RecordingView();
        start(reopened, "P701");
        assertTrue(reopened.history.isEmpty());

        // Checked without idling: the second send is shown at once with sender U1002, so the
        // log-in started by the first send has completed.
        presenter.sendMessage(new TextMessage("再发一次").getMessage());
        assertEquals(1, view.shown.size());
        assertEquals("U1002", view.shown.get(0).getSender());
    }

    /**
     * A chat screen that keeps what the presenter shows it.
     */
    private static class RecordingView implements ChatViews {
        /**
         * Messages passed one at a time to showMessage(TIMMessage); null ones are skipped.
         */
        final List<TIMMessage> shown = new ArrayList<>();
        /**
         * Lists handed to showMessage(List), the call through which a starting presenter's history
         * is seen.
         */
        final List<TIMMessage> history = new ArrayList<>();
        /**
         * Counted by onSendMessageFail; the first test expects zero once its send has succeeded.
         */
        int failures;

        @Override
        public void showMessage(TIMMessage message) {
            if (message != null) {
                shown.add(message);
            }
        }

        @Override
        public void showMessage(List<TIMMessage> messages) {
            history.addAll(messages);
        }

        /**
         * Ignored, as is the next variant, so only showMessage(List) feeds history.
         */
        @Override
        public void showMessage(List<TIMMessage> messages, boolean refresh) {
        }

        @Override
        public void showMessage(boolean isFirstLoad, int unreadCount, List<TIMMessage> messages) {
        }

        @Override
        public void clearAllMessage() {
            shown.clear();
            history.clear();
        }

        @Override
        public void onSendMessageFail(int code, String desc, TIMMessage message) {
            failures++;
        }

        @Override
        public void showRevokeMessage(TIMMessageLocator locator) {
        }

        @Override
        public void onSendMessageSuccess(TIMMessage message) {
        }

        @Override
        public void showDraft(TIMMessageDraft draft) {
        }

        @Override
        public void sendText() {
        }

        @Override
        public void sending() {
        }

        @Override
        public void onTextChange() {
        }

        @Override
        public void startSendVoice() {
        }

        @Override
        public void pauseVoice() {
        }

        @Override
        public void resumeVoice() {
        }

        @Override
        public void cancelVoice() {
        }

        @Override
        public void endSendVoice() {
        }

        @Override
        public void sendImage() {
        }

        @Override
        public void sendPhoto() {
        }

        @Override
        public void sendCustom(String data, CustomMessage.Type type) {
        }

        @Override
        public void showCollectOrDynamic(int type) {
        }

        @Override
        public void queryMyBookList() {
        }

        @Override
        public void queryReadList() {
        }

        @Override
        public void jumpToSearchBook() {
        }

        @Override
        public void jumpToEditBookStore() {
        }

        @Override
        public void showJoinClubDialog() {
        }

        @Override
        public void sendRedBag() {
        }
    }
}
