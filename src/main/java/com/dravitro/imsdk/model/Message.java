package com.dravitro.imsdk.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * A chat message as the chat list shows it: wraps the IM message and draws itself into a row of
 * ChatAdapter. Each kind (text, image, voice, custom) fills the bubble in showMessage.
 */
public abstract class Message {
    /**
     * A time line is shown above a message sent more than this many seconds after the one above.
     */
    private static final long TIME_GAP_SECONDS = 300;

    /**
     * Set by each subclass constructor; every method here assumes it is not null.
     */
    protected TIMMessage message;
    /**
     * False until setHasTime is called.
     */
    private boolean hasTime;
    /**
     * Null or empty means no note is shown.
     */
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Fills the row of the holder with this message.
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, boolean isVip);

    /**
     * Text for conversation lists.
     */
    public abstract String getSummary();

    /**
     * Saves the message's content on the device.
     */
    public abstract void save();

    /**
     * Shows the row's own or other side and returns the bubble to fill: the right one for the
     * user's own messages, else the left one with the sender's group name card, nick name or id.
     * The system line above shows the time when the message has one.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // Set on every call, since a recycled row may still show the previous message's time.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // The IM timestamp is in seconds and this util takes milliseconds: 90 s becomes 90000 ms.
        viewHolder.systemMessage.setText(TimeUtils.getFriendlyTimeSpanByNow(message.timestamp() * 1000));
        // Only some row layouts have rightDesc.
        if (viewHolder.rightDesc != null) {
            // The note is shown only on the user's own rows; other rows hide it even when desc is
            // set.
            boolean showDesc = desc != null && !desc.isEmpty() && isSelf();
            viewHolder.rightDesc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
            // The text is cleared as well, so a recycled row keeps no old note.
            viewHolder.rightDesc.setText(showDesc ? desc : "");
        }
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        }
        viewHolder.leftPanel.setVisibility(View.VISIBLE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        // Sender names are shown only in group chats; a message with no conversation is treated as
        // a one-to-one chat.
        if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group) {
            viewHolder.sender.setVisibility(View.VISIBLE);
            viewHolder.sender.setText(getSenderName());
        } else {
            viewHolder.sender.setVisibility(View.GONE);
        }
        return viewHolder.leftMessage;
    }

    private String getSenderName() {
        // Order: group name card, then profile nick name, then the sender id; a null or empty
        // value moves on to the next.
        String name = "";
        if (message.getSenderGroupMemberProfile() != null) {
            name = message.getSenderGroupMemberProfile().getNameCard();
        }
        if ((name == null || name.isEmpty()) && message.getSenderProfile() != null) {
            name = message.getSenderProfile().getNickName();
        }
        if (name == null || name.isEmpty()) {
            // getSender never returns null, so neither does this method.
            name = getSender();
        }
        return name;
    }

    /**
     * Empties the bubble of the side this message is shown on.
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        // getBubbleView also switches the visible side, so this must run before a subclass adds
        // its views.
        getBubbleView(viewHolder).removeAllViews();
        // The click action is cleared too, or a recycled bubble keeps the old message's action.
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * Shows the sending progress or the failure mark of the user's own message.
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Both marks are set every time, so a recycled row keeps no old spinner or failure mark.
        TIMMessageStatus status = message.status();
        viewHolder.sending.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        viewHolder.error.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }

    /**
     * A revoked message shows only its revoke line in the system text; returns whether it was one.
     */
    public boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        String summary = getRevokeSummary();
        if (summary == null) {
            return false;
        }
        // Both panels are hidden; the caller must return without drawing, as ImageMessage does.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(summary);
        return true;
    }

    /**
     * The line shown for a revoked message, null for any other.
     */
    public String getRevokeSummary() {
        if (message.status() != TIMMessageStatus.HasRevoked) {
            return null;
        }
        // Uses the same name order as the group sender label.
        return (isSelf() ? "你" : getSenderName()) + "撤回了一条消息";
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        // Never null: a missing sender becomes "".
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * Deletes the message from its conversation.
     */
    public void remove() {
        // remove() is reached through the TIMMessageExt wrapper.
        new TIMMessageExt(message).remove();
    }

    /**
     * Shows the time above this message when there is no message above it (null) or the one
     * above was sent more than five minutes earlier.
     */
    public void setHasTime(TIMMessage above) {
        // The first message in the list always shows its time.
        if (above == null) {
            hasTime = true;
        } else {
            // Strictly greater: messages 300 s apart share one time line, and 301 s apart gets a
            // new one.
            hasTime = message.timestamp() - above.timestamp() > TIME_GAP_SECONDS;
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * Gives both bubbles and their triangles the background of the holder's theme; vip senders
     * get the vip bubbles on every theme.
     */
    protected void applyBubbleTheme(ChatAdapter.ViewHolder viewHolder, boolean vip) {
        int bubble;
        int left;
        int right;
        // Picks the bubble and both triangles together, so their colours always match.
        switch (viewHolder.getTheme()) {
            case WHITE:
                bubble = R.drawable.bg_message_color_one;
                left = R.drawable.ic_chat_triangle_left_gray_white;
                right = R.drawable.ic_chat_triangle_rihgt_gray_white;
                break;
            case KHAKI:
                bubble = R.drawable.bg_message_color_two;
                left = R.drawable.ic_chat_triangle_left_khaki;
                right = R.drawable.ic_chat_triangle_right_khaki;
                break;
            case PINK:
                bubble = R.drawable.bg_message_color_three;
                left = R.drawable.ic_chat_triangle_left_pink;
                right = R.drawable.ic_chat_triangle_right_pink;
                break;
            case GREEN:
                bubble = R.drawable.bg_message_color_four;
                left = R.drawable.ic_chat_triangle_left_green;
                right = R.drawable.ic_chat_triangle_right_green;
                break;
            case BLACK:
                bubble = R.drawable.bg_message_color_five;
                left = R.drawable.ic_chat_triangle_left_black;
                right = R.drawable.ic_chat_triangle_right_black;
                break;
            // Any theme not listed falls back to the white set.
            default:
                bubble = R.drawable.bg_message_white;
                left = R.drawable.ic_chat_triangle_left_white;
                right = R.drawable.ic_chat_triangle_rihgt_white;
                break;
        }
        // vip replaces the theme on both sides at once; the triangles below follow the same
        // choice.
        viewHolder.leftMessage.setBackgroundResource(vip ? R.drawable.icon_bubble_left : bubble);
        viewHolder.rightMessage.setBackgroundResource(vip ? R.drawable.icon_buble_right : bubble);
        viewHolder.leftTriangle.setBackgroundResource(vip ? R.drawable.ic_chat_triangle_left_vip : left);
        viewHolder.rightTriangle.setBackgroundResource(vip ? R.drawable.ic_chat_triangle_right_vip : right);
    }

    /**
     * A note shown beside the user's own message, such as why it was refused.
     */
    public void setDesc(String desc) {
        // Shown by the next getBubbleView, and only on the user's own rows.
        this.desc = desc;
    }
}
