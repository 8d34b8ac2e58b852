/*
 * Shows one desk's book and chat. It switches between a live group chat and a read-only list of
 * recent messages, depending on whether the signed-in user is among the desk's members. initUI
 * builds both list adapters and a MateDetailPresent bound to the group conversation, then asks it
 * for the desk status. The answer arrives in querydeskStatus, which fills the book card, works out
 * membership, and either calls present.start() or requests the newest messages for a non-member.
 * Joining calls the server and then repeats the status query, so the screen flips to the chat once
 * the user appears in the member list. onDestroy stops the presenter.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.ObservableWebView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.TextMessage;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.adapter.MateDetailChatAdapter;
import com.telvavex.mkyd.ui.desk.adapter.MateDetailChatAdapter2;
import com.telvavex.mkyd.ui.desk.presenter.MateDetailPresent;
import com.telvavex.mkyd.ui.desk.view.MateDetailView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;

/**
 * 同桌详情
 * A desk (a few readers reading one book together): the book, and the desk's chat. A member
 * chats in the desk's IM group ("P" + desk id); anyone else sees the latest messages and can join.
 */
@Route(path = "/app/activity/MateDetail")
public class MateDetailActivity extends BaseActivity implements MateDetailView {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    ObservableWebView webView;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.ivBookImg)
    ImageView ivBookImg;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tvBookAuthor)
    TextView tvBookAuthor;
    @BindView(R.id.rvBookLayout)
    RelativeLayout rvBookLayout;
    @BindView(R.id.lvChat)
    ListView lvChat;
    @BindView(R.id.tvNoJoin)
    TextView tvNoJoin;
    @BindView(R.id.editInput)
    EditText editInput;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.llJoined)
    LinearLayout llJoined;
    @BindView(R.id.llChat)
    LinearLayout llChat;
    @BindView(R.id.lvNojoinChat)
    ListView lvNojoinChat;
    @BindView(R.id.flChat)
    FrameLayout flChat;

    /**
     * Desk id read from the "deskmateid" extra; it is also the suffix of the IM group id and is
     * sent with every desk request.
     */
    private String deskmateId;
    /**
     * Filled only from a status response that carries a book, so it stays null until the first
     * answer arrives.
     */
    private String bookId;
    /**
     * Recomputed from scratch on every status response.
     */
    private boolean joined;
    /**
     * Created in initUI rather than by createPresenter, which returns null; the status callback
     * relies on it already existing.
     */
    private MateDetailPresent present;
    private MateDetailChatAdapter chatAdapter;
    private MateDetailChatAdapter2 noJoinAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mate_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        deskmateId = getIntent().getStringExtra("deskmateid");
        title_bar.setTitle("同桌");
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        chatAdapter = new MateDetailChatAdapter(this, R.layout.item_chat_message);
        lvChat.setAdapter(chatAdapter);
        noJoinAdapter = new MateDetailChatAdapter2(this);
        lvNojoinChat.setAdapter(noJoinAdapter);
        // Binds the presenter to the group conversation named "P" followed by the desk id, e.g.
        // desk 42 gives "P42".
        present = new MateDetailPresent(this, "P" + deskmateId, TIMConversationType.Group);
        // The answer comes back through querydeskStatus below.
        present.querydeskStatus(deskmateId, thisActivity, true);
    }

    @Override
    public void querydeskStatus(QueryDeskProgressResponse response, boolean isStatus) {
        QueryDeskProgressResponse.BookRespMap book = response.getBookRespMap();
        if (book != null) {
            bookId = book.getBookid();
            tvBookName.setText(book.getBookName());
            tvBookAuthor.setText(book.getAuthor());
            GlideImageLoader.loadBookIcon(book.getBookImg(), ivBookImg);
        }
        // Membership is an exact match of the locally stored user id against each member's userid,
        // stopping at the first hit. For example, user "7" with members "3" and "7" is joined; a
        // null stored id is never joined.
        String userId = SPConfig.getUserInfo(this, "userid");
        joined = false;
        if (response.getList() != null) {
            for (QueryDeskProgressResponse.ListEntity member : response.getList()) {
                if (userId != null && userId.equals(member.getUserid())) {
                    joined = true;
                    break;
                }
            }
        }
        // Members get the input area; everyone else gets the not-joined notice and the read-only
        // list.
        llJoined.setVisibility(joined ? View.VISIBLE : View.GONE);
        tvNoJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
        lvNojoinChat.setVisibility(joined ? View.GONE : View.VISIBLE);
        if (joined) {
            // Only members start the presenter; non-members make a one-off request whose result
            // lands in getImMessageSuccess.
            present.start();
        } else {
            present.querynewimdeskmsg(deskmateId, thisActivity);
        }
    }

    public void onBookViewClicked() {
        // A tap before the book has loaded does nothing.
        if (!TextUtils.isEmpty(bookId)) {
            DeskBookDetailsActivity.startActivity(this, bookId);
        }
    }

    public void onJoinViewClicked() {
        // Sends the bookId from the last status response; on success the status is queried again
        // so that joined and the visible panels update.
        ApiUtils.attendfrienddesk(thisActivity, bookId, deskmateId, null, new DefaultObserver<AttendFriendDeskResponse>(thisActivity) {
            @Override
            public void onSuccess(AttendFriendDeskResponse response) {
                ToastUtils.showShort("已加入同桌");
                present.querydeskStatus(deskmateId, thisActivity, true);
            }
        });
    }

    public void onViewClicked() {
        String text = editInput.getText().toString().trim();
        // Text is trimmed first, so input made only of spaces is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The input is cleared only in sendImSuccess, so a failed send keeps the typed text.
        present.sendMessage(new TextMessage(text).getMessage());
    }

    @Override
    public void sendImSuccess() {
        editInput.setText("");
    }

    @Override
    public void getImMessageSuccess(List<ImNoJoinResponse.ImRespListBean> chatTestDataList) {
        // The list is replaced, not appended to; a null list just empties it.
        noJoinAdapter.clear();
        if (chatTestDataList != null) {
            noJoinAdapter.addAll(chatTestDataList);
        }
    }

    @Override
    public void querydeskprogress(QueryDeskProgressResponse queryDeskProgressResponse) {
        // Progress answers go through the same membership and layout logic as status answers.
        querydeskStatus(queryDeskProgressResponse, false);
    }

    @Override
    public void getdeskaward(BaseResponse baseResponse, boolean success) {
        if (success) {
            ToastUtils.showShort("领取成功");
        }
    }

    @Override
    public void querydeskuserreward(DeskRewardResponse deskRewardResponse, boolean success) {
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message only refreshes the rows already shown.
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
            return;
        }
        // Messages the factory maps to null are dropped; a new one is appended and the list
        // scrolls to it.
        Message mMessage = MessageFactory.getMessage(message);
        if (mMessage != null) {
            chatAdapter.add(mMessage);
            lvChat.setSelection(chatAdapter.getCount() - 1);
        }
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        showMessage(messages, true);
    }

    /**
     * older: the messages are history to put before those shown (they come newest first).
     */
    @Override
    public void showMessage(List<TIMMessage> messages, boolean older) {
        // Rebuilds the whole list. Older batches arrive newest first and each is inserted at the
        // front, so with [c, d] shown and [b, a] received the result is [a, b, c, d]. Newer
        // batches are appended in the order given.
        if (messages == null) {
            return;
        }
        List<Message> shown = new ArrayList<>();
        for (int i = 0; i < chatAdapter.getCount(); i++) {
            shown.add(chatAdapter.getItem(i));
        }
        for (TIMMessage timMessage : messages) {
            Message mMessage = MessageFactory.getMessage(timMessage);
            if (mMessage == null) {
                continue;
            }
            if (older) {
                shown.add(0, mMessage);
            } else {
                shown.add(mMessage);
            }
        }
        // The adapter is cleared and refilled from the merged copy, so its final order is exactly
        // that of shown.
        chatAdapter.clear();
        chatAdapter.addAll(shown);
    }

    @Override
    public void showMessage(boolean nearEnd, int count, List<TIMMessage> messages) {
        // Every batch here is treated as older history; the list only jumps to the last row when
        // nearEnd is set.
        showMessage(messages, true);
        if (nearEnd) {
            lvChat.setSelection(chatAdapter.getCount() - 1);
        }
    }

    @Override
    public void clearAllMessage() {
        chatAdapter.clear();
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // Only a toast is shown; the input still holds the text.
        ToastUtils.showShort("发送失败");
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the base teardown; present can be null only if initUI never
        // ran.
        if (present != null) {
            present.stop();
        }
        super.onDestroy();
    }
}
