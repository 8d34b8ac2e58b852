/*
 * Binds DrawLineInfo rows into a list that mixes heading rows and numbered underline entries, and
 * gives every row a tap menu of four actions. convert picks the row variant, attaches a click
 * listener that opens a CommonDialog, and reapplies theme colors. Copy writes to the clipboard;
 * locate queries the local database on a background executor and posts a DrawUnderLineEven; delete
 * calls the server and posts UpdateUnderLineEven. The description action loads the local Book and
 * routes it through messageHandler to VoiceReleaseHandler, which opens another screen. Dismissals
 * go through the shared menuDialog field.
 */
package org.geometerplus.android.fanleui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.bean.DrawLineInfo;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.even.DrawUnderLineEven;
import org.geometerplus.android.fanleui.even.UpdateUnderLineEven;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.util.UIMessageUtil;
import org.geometerplus.zlibrary.core.resources.ZLResource;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

public class UnderLineAdapter extends BaseQuickAdapter<DrawLineInfo, BaseViewHolder> {

    /**
     * Indexes into the menu dialog; they must follow the order of the strings in
     * R.array.reader_underline_select_menu, because selectPosition switches on the tapped
     * position.
     */
    private static final int MENU_COPY = 0;
    private static final int MENU_LOCATE = 1;
    private static final int MENU_EDIT_DESC = 2;
    private static final int MENU_DELETE = 3;

    private RxAppCompatActivity activity;
    private String bookId;
    /**
     * Holds only the most recently opened menu; callbacks dismiss through this field, so a
     * callback from an older tap closes whichever dialog is current when it runs.
     */
    private CommonDialog menuDialog;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * adapter, so the navigation in VoiceReleaseHandler runs there whatever thread delivers the
     * book.
     */
    private Handler messageHandler = new VoiceReleaseHandler();
    private static final int MESSAGE_VOICE_RELEASE = 0x01;

    public UnderLineAdapter(RxAppCompatActivity activity, String bookId) {
        // One layout serves both row kinds; convert hides the views each kind does not use.
        super(R.layout.item_menu_left_underline);
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawLineInfo drawLineInfo) {
        // The title view gets true only on heading rows and the serial number, content and divider
        // get true only on entry rows, so the two variants never show together.
        if (drawLineInfo.isTitle()) {  //标题
            helper.setGone(R.id.item_menu_left_underline_tv_title, true);
            helper.setGone(R.id.item_menu_left_underline_tv_serial_number, false);
            helper.setGone(R.id.item_menu_left_underline_tv_content, false);
            helper.setGone(R.id.item_menu_left_underline_v_line, false);
            helper.setText(R.id.item_menu_left_underline_tv_title, drawLineInfo.getContent());
        } else {
            helper.setGone(R.id.item_menu_left_underline_tv_title, false);
            helper.setGone(R.id.item_menu_left_underline_tv_serial_number, true);
            helper.setGone(R.id.item_menu_left_underline_tv_content, true);
            helper.setGone(R.id.item_menu_left_underline_v_line, true);

            helper.setText(R.id.item_menu_left_underline_tv_content, drawLineInfo.getContent());
            helper.setText(R.id.item_menu_left_underline_tv_serial_number, drawLineInfo.getSerialNumber());
        }

        // The listener is replaced on every bind so a recycled row acts on the DrawLineInfo it
        // currently shows, not on an earlier item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final List<String> menuList = Arrays.asList(mContext.getResources().getStringArray(R.array.reader_underline_select_menu));
                menuDialog = new CommonDialog(activity, menuList);
                menuDialog.showDialog();

                menuDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {

                    @Override
                    public void selectPosition(int pos, String value) {
                        switch (pos) {
                            case MENU_COPY:

                                // The confirmation text comes from the selection/textInBuffer
                                // resource with %s replaced by what the clipboard now holds.
                                ClipboardManager clipboard = (ClipboardManager)
                                        activity.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(drawLineInfo.getContent());
                                UIMessageUtil.showMessageText(activity, ZLResource.resource("selection").getResource("textInBuffer").getValue().replace("%s", clipboard.getText()));

                                menuDialog.dismiss();
                                break;
                            case MENU_LOCATE:
                                //定位到划线文字位置
                                CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The lookup runs on the disk IO executor so the database
                                        // query stays off the main thread; the mark is matched by
                                        // its text alone, and when nothing matches no event is
                                        // posted and the dialog stays open.
                                        UnderlineMark underlineMark = AppDatabase.getInstance(activity).underlineMarkDao().queryUnderlineByText(drawLineInfo.getContent());
                                        if (underlineMark != null) {

                                            // Only the start of the mark (chapter, paragraph,
                                            // element index) is sent, which is enough for a
                                            // subscriber to jump to where the underline begins.
                                            DrawUnderLineEven underLineEven = new DrawUnderLineEven();
                                            underLineEven.setChapterId(underlineMark.getChapterId());
                                            underLineEven.setParagraphIndex(underlineMark.getStartParagraphIndex());
                                            underLineEven.setCharIndex(underlineMark.getStartElementIndex());

                                            EventBus.getDefault().post(underLineEven);
                                            menuDialog.dismiss();
                                        }
                                    }
                                });
                                break;
                            case MENU_EDIT_DESC:
                                // The local Book record is fetched first because the handler needs
                                // its book id; the underlined text travels in the book's
                                // description field.
                                ReaderServerUtil.getLocalBookInfo(activity, bookId, new DataCallback<Book>() {

                                    @Override
                                    public void onSuccess(Book book) {
                                        sendBookDescMessage(book);
                                    }

                                    public void sendBookDescMessage(Book book) {
                                        // Overwrites the description on the fetched Book object so
                                        // the handler can read the underlined text as
                                        // paragraphInfo.
                                        book.setBookDesc(drawLineInfo.getContent());
                                        Message message = new Message();
                                        message.obj = book;
                                        message.what = MESSAGE_VOICE_RELEASE;
                                        // Sent through the handler rather than navigating here, so
                                        // the permission check and routing happen on the handler's
                                        // thread regardless of the thread running onSuccess.
                                        messageHandler.sendMessage(message);
                                    }
                                });
                                break;
                            case MENU_DELETE:
                                //删除用户划线
                                ReaderServerUtil.deleteUnderLine(activity, bookId, drawLineInfo.getChapterid(), drawLineInfo.getPosition(), drawLineInfo.getInitialPosition(),
                                        drawLineInfo.getDrawLineId(), drawLineInfo.getContent(), new DataCallback<String>() {

                                            @Override
                                            public void onSuccess(String s) {
                                                onUnderLineDeleted(s);
                                            }

                                            // The server's result string is not read; reaching
                                            // onSuccess is enough to post the refresh event and
                                            // close the menu.
                                            public void onUnderLineDeleted(String result) {
                                                //通知更新划线
                                                EventBus.getDefault().post(new UpdateUnderLineEven());
                                                menuDialog.dismiss();
                                            }

                                        });
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void selectReportPosition(int pos, String value) {

                    }

                });
            }
        });

        // Called on every bind so recycled rows pick up the current theme instead of keeping
        // colors from an earlier one.
        onoffTheme(helper);
    }

    /**
     * Style.LIGHT gets one set of text, divider and serial-number resources; any other Style value
     * falls to the second set.
     */
    public void onoffTheme(BaseViewHolder helper) {
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            helper.setTextColor(R.id.item_menu_left_underline_tv_title, mContext.getResources().getColor(R.color.color_text1));
            helper.setTextColor(R.id.item_menu_left_underline_tv_content, mContext.getResources().getColor(R.color.color_99000000));
            helper.setBackgroundColor(R.id.item_menu_left_underline_v_line, mContext.getResources().getColor(R.color.color_1f000000));
            helper.setBackgroundRes(R.id.item_menu_left_underline_tv_serial_number, R.drawable.shape_item_menu_left_underline_serial_number_white);
        } else {
            helper.setTextColor(R.id.item_menu_left_underline_tv_title, mContext.getResources().getColor(R.color.color_99ffffff));
            helper.setTextColor(R.id.item_menu_left_underline_tv_content, mContext.getResources().getColor(R.color.color_59ffffff));
            helper.setBackgroundColor(R.id.item_menu_left_underline_v_line, mContext.getResources().getColor(R.color.color_1fffffff));
            helper.setBackgroundRes(R.id.item_menu_left_underline_tv_serial_number, R.drawable.shape_item_menu_left_underline_serial_number_black);
        }
    }

    /**
     * @desc 发布段评
     */
    @SuppressLint("HandlerLeak")
    class VoiceReleaseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any other message code is ignored.
            if (msg.what == MESSAGE_VOICE_RELEASE) {
                Book book = (Book) msg.obj;
                // Requires the adapter's context to be an FBReader, since it is cast before the
                // permission check; when the check fails nothing opens.
                if (Utils.validateUserPermission((FBReader) mContext)) {
                    // Passes the book id, a fromType of 2 and the underlined text carried in the
                    // book description to the routed screen.
                    ARouter.getInstance().build("/app/activity/voice_release").withString("bookid", book.getBookid()).withInt("fromType", 2)
                            .withString("paragraphInfo", book.getBookDesc()).navigation();
                }
            }
        }
    }

}
