/*
 * Renders IM chat messages as single-line "sender: text" rows. The sender name for your own
 * messages is the nickname read from stored user info when the adapter is built. Without that
 * nickname, and for everyone else's messages, the name falls back through the group name card, the
 * profile nickname and finally the raw sender value. The text is built from every element of the
 * underlying IM message through TextMessage.getString.
 */
package com.dravitro.mochareader.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.TextMessage;
import com.dravitro.mochareader.R;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list rows as "sender: text"; only TextMessage items show text, other rows are cleared.
 */
public class MateDetailChatAdapter extends CommonAdapter<Message> {
    private Context context;
    private String selfName;

    public MateDetailChatAdapter(@NonNull Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
        // Read once here, so a nickname changed later shows only in a newly created adapter.
        selfName = SPConfig.getUserInfo(context, "nickName");

    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, Message item, int position) {

        // The message is read again through getItem(position), and positions at or past the count
        // are skipped without touching the row.
        if (position < getCount()) {
            Message msg = getItem(position);
            String sendMsg = "";
            String sender = "";
            // Your own messages prefer the stored nickname. When it is empty, they use the same
            // fallback chain as other senders.
            if (msg.isSelf()) {
                if (!TextUtils.isEmpty(selfName)) {
                    sender = selfName;
                } else {
                    // Each fallback step runs only while sender is still empty, so the first
                    // non-empty source wins.
                    if (msg.getMessage().getSenderGroupMemberProfile() != null) {
                        sender = msg.getMessage().getSenderGroupMemberProfile().getNameCard();

                    }

                    if (sender.equals("")) {
                        if (msg.getMessage().getSenderProfile() != null) {
                            sender = msg.getMessage().getSenderProfile().getNickName();
                        }
                    }

                    if (sender.equals("")) {
                        sender = msg.getSender();
                    }
                }
            } else {
                if (msg.getMessage().getSenderGroupMemberProfile() != null) {
                    sender = msg.getMessage().getSenderGroupMemberProfile().getNameCard();

                }

                if (sender.equals("")) {
                    if (msg.getMessage().getSenderProfile() != null) {
                        sender = msg.getMessage().getSenderProfile().getNickName();
                    }
                }

                if (sender.equals("")) {
                    sender = msg.getSender();
                }
            }


            if (msg instanceof TextMessage) {
                List<TIMElem> elems = new ArrayList<TIMElem>();
                boolean isText = false;
                // Copies every element into the list and records whether any of them is a Text
                // element.
                for (int i = 0; i < msg.getMessage().getElementCount(); i++) {
                    elems.add(msg.getMessage().getElement(i));
                    if (msg.getMessage().getElement(i).getType() == TIMElemType.Text) {
                        isText = true;
                    }
                }
                SpannableStringBuilder sendStringBu = TextMessage.getString(elems, context);
                // When no element is Text, a leading space is added, so the content starts one
                // space after "sender: ".
                if (!isText) {
                    sendStringBu.insert(0, " ");
                }
                // Concatenating with an empty string turns the builder into a plain String, so any
                // spans it carried are not kept in the row text.
                sendMsg = sendStringBu + "";
                helper.setText(R.id.tvmessage, sender + ": " + sendMsg);
            } else {
                helper.setText(R.id.tvmessage, "");
            }
        }
    }
}
