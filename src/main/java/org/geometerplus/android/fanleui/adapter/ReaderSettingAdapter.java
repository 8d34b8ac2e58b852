/*
 * Shows the reader's settings menu. Labels come from the reader_setting string array, and each
 * label is paired by position with an icon from iconResIds. A tap first loads the local Book for
 * bookId through ReaderServerUtil, then acts on the row's position: it opens book details, opens
 * the settings activity, opens page-turn settings, or posts a message to a main-looper Handler.
 * The page-turn action also posts a close message, which the Handler forwards to the ICallback
 * given through setICallback, if one is set. The voice-release message opens its route only after
 * a user permission check.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;

import java.util.Arrays;

import org.geometerplus.android.fanleui.FbreaderBarrageActivity;
import org.geometerplus.android.fanleui.FbreaderSettingActivity;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.R;

public class ReaderSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String bookId;                  //书id
    private long readDuration = 0;          //阅读时长
    private String bookTitle = "";          //书名
    private int fromType = 0;
    /**
     * Width in pixels of the reader's default display, read once during construction.
     */
    private int screenWidth = 0;            //屏幕宽度
    /**
     * Indexed by layout position in convert. The string array must have at most four entries, or
     * binding a later row throws ArrayIndexOutOfBoundsException.
     */
    int[] iconResIds = {R.drawable.ic_dialog_look_details, R.drawable.ic_dialog_no_disturb, R.drawable.ic_dialog_page_turn, R.drawable.ic_dialog_find_read};
    private static final int MSG_DESKMATE = 1;
    private static final int MSG_VOICE_RELEASE = 2;     //语音
    private static final int MSG_BARRAGE = 3;           //弹幕
    private static final int MSG_CLOSE_WINDOW = 4;      //关闭窗口
    private static final int MSG_DOWNLOAD = 4;            //下载
    private FBReader reader;
    private String clubId;                 //书会id

    public ReaderSettingAdapter(FBReader reader, String bookId, long readDuration, String bookTitle, int fromType, String clubId){
        // Row labels are resolved through the reader's resources, so the row count equals the
        // length of the reader_setting array.
        super(R.layout.item_reader_setting, Arrays.asList(reader.getResources().getStringArray(R.array.reader_setting)));
        this.bookId = bookId;
        this.readDuration = readDuration;
        this.bookTitle = bookTitle;
        this.fromType = fromType;
        this.reader = reader;
        this.clubId = clubId;
        // Reads display metrics through the reader's window manager, so the constructor needs a
        // live FBReader.
        initScreenWidth(reader);
    }

    /**
     * 获取屏幕宽度
     */
    private void initScreenWidth(FBReader reader) {
        DisplayMetrics dm = new DisplayMetrics();
        reader.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
    }

    @Override
    protected void convert(final BaseViewHolder holder, String content) {
        holder.setImageResource(R.id.item_reader_setting_iv_icon_row_one, iconResIds[holder.getLayoutPosition()]);
        holder.setText(R.id.item_reader_setting_tv_name_row_one, content);
        holder.getView(R.id.item_reader_setting_ll_row_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen inside onSuccess by reading getLayoutPosition again, so it
                // follows the row's position when the book result arrives, not at click time.
                ReaderServerUtil.getLocalBookInfo(mContext, bookId, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Book bookInfo = (Book) result;
                        switch (holder.getLayoutPosition()){
                            case 0:
                                ARouter.getInstance().build("/app/activity/desk_book_details")
                                        .withString("bookid", bookInfo.getBookid())
                                        .withString("clubId", clubId)
                                        .navigation();
                                break;
                            case 1:
                                Intent intent = new Intent(mContext, FbreaderSettingActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case 2:
                                //翻页设置
                                ARouter.getInstance().build("/app/activity/page_turn_setting").navigation();
                                // Closing goes through the Handler, so callback.closeWindow runs
                                // on the main thread after the page-turn route has been started.
                                messageHandler.sendEmptyMessage(MSG_CLOSE_WINDOW);
                                break;
                            case 3:
                                //声报平台
                                Message message = new Message();
                                message.obj = bookInfo;
                                message.what = MSG_VOICE_RELEASE;
                                messageHandler.sendMessage(message);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    /**
     * Bound to the main looper, so every branch runs on the UI thread whichever thread posted the
     * message.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked first among the message codes. The close is silently dropped when
            // setICallback was never called.
            if(msg.what == MSG_CLOSE_WINDOW){//关闭窗口
                if(callback != null)
                    callback.closeWindow();
            }else if(msg.what == MSG_DESKMATE){
                // The route opens only when validateUserPermission returns true. mContext must be
                // an FBReader or the cast throws.
                if(Utils.validateUserPermission((FBReader)mContext)){
                    Book book = (Book) msg.obj;
                    ARouter.getInstance().build("/app/activity/originate_deskmate")
                            .withString("bookid", book.getBookid())
                            .navigation();
                }
            }else if(msg.what == MSG_VOICE_RELEASE){//声报平台
                if(Utils.validateUserPermission((FBReader)mContext)){
                    Book book = (Book) msg.obj;
                    // Passes fromType 1 together with the book id to the voice release route.
                    ARouter.getInstance().build("/app/activity/voice_release")
                            .withString("bookid", book.getBookid())
                            .withInt("fromType", 1)
                            .navigation();
                }
            }else if(msg.what == MSG_BARRAGE){
                Intent intent = new Intent(mContext, FbreaderBarrageActivity.class);
                mContext.startActivity(intent);
            }else if(msg.what == MSG_DOWNLOAD){
                Book book = (Book) msg.obj;
                // An authorize id of "9" blocks the download with a toast; null and any other
                // value open the download chooser with the book and club ids.
                if(book.getAuthorizeid() != null && "9".equals(book.getAuthorizeid())){
                    ToastUtils.showShort("该书籍暂不支持下载");
                }else {
                    ARouter.getInstance().build("/app/activity/download_choose")
                            .withString("bookid", book.getBookid())
                            .withString("authorizeid", book.getAuthorid())
                            .withString("clubId", clubId)
                            .navigation();
                }

            }
        }
    };

    /**
     * Lets the host close the settings window when the page-turn action runs.
     */
    public interface ICallback {
        void closeWindow();
    }

    private ICallback callback;

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }
}
