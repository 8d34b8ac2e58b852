/*
 * Drives the reader through three purchase paths and checks each outcome twice. It looks at the
 * engine singleton FBReaderApp.Instance(), whose current book carries the chapter id and Status,
 * and at the server rows held by the AppTestRule field app. Each test starts with readUpTo, which
 * logs in, opens the book and reads on a set number of chapters so that the page shown is the
 * first one asking for payment. The panel is drawn into the page, so paymentView reads the private
 * paymentView of the text model's PaymentManager by reflection, and tapPurchase taps that view's
 * spot on the drawn page. Dialogs are found through ShadowDialog.getLatestDialog, so each wait
 * checks the dialog's class before reading its fields.
 */
package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.android.fanleui.payment.PaymentManager;
import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.Status;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Paid chapters in the reader: reading on into the first paid chapter shows the payment
 * panel in the page with the user's balance; tapping its purchase button buys the chapter with the
 * user's KaDou and the chapter opens readable. A book sold whole that the user cannot afford leads
 * to a top-up of the shortfall that stays unpaid; one the user can afford is bought in one click,
 * and back from the download chooser the chapter reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidChapterJobTest {
    /**
     * JUnit 4 makes a new instance of the test class for every test method, so each test gets its
     * own AppTestRule, whose server field holds the rows the asserts read.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The first paid chapter of book 1002 is bought on its own: the panel shows the balance, the
     * purchase button buys the chapter, and the same chapter then opens as text.
     */
    @Test
    public void paidChapterIsBoughtFromThePaymentPanel() throws Exception {
        // Reading on twice from the first chapter lands on chapter 3 (1 + 2), the chapter that
        // asks for payment.
        ActivityController<FBReader> reader = readUpTo(AppTestRule.PHONE, "1002", 2);
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        assertEquals("3", engine.getCurrentBook().getChapterId());
        // PAYMENT means the page holds the payment panel instead of chapter text; the purchase
        // below must turn it into NORMAL.
        assertEquals(Status.PAYMENT, engine.getCurrentBook().getStatus());
        // The balance label is polled rather than read once, since it is filled only after the
        // balance arrives; 500 is the user's KaDou before the purchase.
        waitFor(() -> "余额：500书豆".contentEquals(((TextView) paymentView(reader).findViewById(R.id.tv_balance)).getText()));

        tapPurchase(reader);

        // The chapter open after the purchase is still 3, now NORMAL, so the purchase reopened the
        // same chapter as readable text rather than moving on.
        AppTestRule.nextChapter(reader);
        assertEquals("3", engine.getCurrentBook().getChapterId());
        assertEquals(Status.NORMAL, engine.getCurrentBook().getStatus());
        // Exactly one purchase row for this user, book and chapter; a repeated purchase would show
        // up here as 2.
        assertEquals(1, app.server.rows("purchases", "userid", AppTestRule.USER_ID, "bookid", "1002", "chapterid", "3").size());
        // The balance falls from 500 to 480, so chapter 3 cost 20 KaDou.
        assertEquals(480, app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("KaDou").getAsInt());
    }

    /**
     * A book sold whole, with too little KaDou: the purchase button offers the one-click purchase,
     * whose buy button becomes a top-up; the WeChat order stays unpaid and nothing is bought.
     */
    @Test
    public void wholeBookShortOfBalanceGoesToAnUnpaidTopUp() throws Exception {
        // This phone number logs in as user 10004, whose rows are read below; one chapter read on
        // from chapter 1 reaches chapter 2, the first in book 1005 that asks for payment.
        ActivityController<FBReader> reader = readUpTo("13800000004", "1005", 1);
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        assertEquals("2", engine.getCurrentBook().getChapterId());
        assertEquals(Status.PAYMENT, engine.getCurrentBook().getStatus());

        tapPurchase(reader);
        // The class is checked before the field because getLatestDialog may still return an
        // earlier dialog; the KaDou field reads 60, the amount the users row still holds at the
        // end.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OneClickPurchaseDialog
                && "60".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_kadou)).getText()));
        // With too little KaDou the dialog names the shortfall in yuan; the order created below
        // records "100" against this 1.00.
        assertEquals("余额不足，还需充值1.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance_recharge)).getText().toString());
        // Because the balance is short, this buy button starts a top-up instead of a purchase.
        AppTestRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_key_buy));

        // One order row appears for user 10004, and it stays unpaid because nothing in the test
        // completes the payment.
        waitFor(() -> app.server.rows("orders", "userid", "10004").size() == 1);
        assertEquals("unpaid", app.server.rows("orders", "userid", "10004").get(0).get("status").getAsString());
        assertEquals("100", app.server.rows("orders", "userid", "10004").get(0).get("money").getAsString());
        // No purchase row and an unchanged balance of 60 show the top-up bought nothing; the
        // chapter still shows the payment panel.
        assertEquals(0, app.server.rows("purchases", "userid", "10004").size());
        assertEquals(60, app.server.rows("users", "userid", "10004").get(0).get("KaDou").getAsInt());
        assertEquals(Status.PAYMENT, engine.getCurrentBook().getStatus());
    }

    /**
     * A book sold whole, bought in one click from the balance: the reader opens the download
     * chooser; back from it, the chapter that showed the payment panel reads.
     */
    @Test
    public void wholeBookBoughtInOneClickReadsBackFromTheDownloadChooser() throws Exception {
        // The same book 1005 as above, but for the main test user, who can afford it; chapter 2
        // shows the payment panel.
        ActivityController<FBReader> reader = readUpTo(AppTestRule.PHONE, "1005", 1);
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        assertEquals(Status.PAYMENT, engine.getCurrentBook().getStatus());

        tapPurchase(reader);
        // A hidden recharge line marks the affordable case; when that line shows, the buy button
        // becomes a top-up, as in the test above.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OneClickPurchaseDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge).getVisibility() == View.GONE);
        AppTestRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_key_buy));
        // The one-click purchase ends by starting another activity from the reader, which the
        // reader's shadow records.
        waitFor(() -> shadowOf(reader.get()).peekNextStartedActivity() != null);
        // next takes the recorded activity, the download chooser; the first child of its title bar
        // is tapped to leave it, and returnTo brings the reader back.
        DownloadChooseActivity chooser = AppTestRule.next(reader.get());
        AppTestRule.click(((ViewGroup) chooser.findViewById(R.id.title_bar)).getChildAt(0));
        AppTestRule.returnTo(reader.get(), chooser);

        // After the return the reader reopens chapter 2, and now it reads: status NORMAL with its
        // text in the model.
        AppTestRule.nextChapter(reader);
        assertEquals("2", engine.getCurrentBook().getChapterId());
        assertEquals(Status.NORMAL, engine.getCurrentBook().getStatus());
        // Paragraph 1 holds chapter body text, which can only be there once the chapter text
        // replaced the payment panel.
        assertEquals("船造得很慢，木板总是对不齐，钉子也总是弯。", engine.getTextView().getModel().getParagraph(1));
        // The same user starts with 500 KaDou in the first test, so 400 left means the whole book
        // cost 100.
        assertEquals(400, app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("KaDou").getAsInt());
    }

    /** Logs in, opens the book in the reader and reads on through the given number of chapters. */
    private ActivityController<FBReader> readUpTo(String phone, String bookId, int chapters) throws Exception {
        // logIn returns the activity shown after logging in, and next takes the MainActivity that
        // activity starts.
        MainActivity main = AppTestRule.next(app.logIn(phone));
        ActivityController<FBReader> reader = AppTestRule.openInReader(main, bookId, new HashMap<>());
        ReaderPage.engineWithoutAnimation();
        // With chapters at 0 the book stays at the chapter it opened at; each pass reads on into
        // one more chapter.
        for (int i = 0; i < chapters; i++) {
            ReaderPage.readOnToNextChapter(reader);
        }
        return reader;
    }

    /** Taps the purchase button (购买) of the payment panel drawn in the page. */
    private static void tapPurchase(ActivityController<FBReader> reader) throws Exception {
        // The label is asserted first, so a different view under this id fails here rather than as
        // a tap on the wrong spot.
        TextView purchase = paymentView(reader).findViewById(R.id.tv_pay_purchase);
        assertEquals("购买", purchase.getText().toString());
        // The panel is part of the drawn page, so the tap goes to the purchase view's spot on the
        // freshly drawn page.
        ReaderPage.tap(ReaderPage.drawn(reader.get()), purchase);
    }

    /** The payment panel drawn in the page, once drawn. */
    private static View paymentView(ActivityController<FBReader> reader) throws Exception {
        // The PaymentManager comes from the text model of the engine singleton, so this reads the
        // panel of whatever chapter is open now.
        PaymentManager panel = (PaymentManager) ((FBReaderApp) FBReaderApp.Instance()).getTextView().getModel().getIPaymentManager();
        // paymentView is set only once the panel has been drawn, so each poll draws the page first
        // and then checks the private field.
        waitFor(() -> {
            ReaderPage.drawn(reader.get());
            return field(panel, "paymentView") != null;
        });
        return (View) field(panel, "paymentView");
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not at its superclasses, so a field
     * declared in a parent class throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
