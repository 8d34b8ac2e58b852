/*
 * Shows chat messages as single lines of sender name, a colon and the message content. The sender
 * name is resolved per row. For the user's own messages, a nickname stored in preferences is
 * preferred. Otherwise the group name card is used, then the profile nickname, then the raw sender
 * id.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.TextMessage;
import com.mokafree.mkxs.R;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

import java.util.ArrayList;
import java.util.List;

public class MateDetailChatAdapter extends CommonAdapter<Message> {
    private Context context;

    private String selfNickName;

    public MateDetailChatAdapter(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);

        this.context = context;
        // Read once here, so a nickname changed after the adapter is created is not picked up by
        // it.
        selfNickName = SPConfig.getUserInfo(context, "nickName");
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Message item, int position) {


        // The guard returns before getItem could read past the end; the row's message is then
        // taken from getItem rather than from the item argument.
        if (position >= getCount()) {
            return;
        }

        Message message = getItem(position);
        String nameValue = "";

        // Own messages try the stored nickname first; when it is empty they fall back the same way
        // as other people's messages.
        if (message.isSelf()) {

            if (!TextUtils.isEmpty(selfNickName)) {
                nameValue = selfNickName;
            } else {
                if (message.getMessage().getSenderGroupMemberProfile() != null) {
                    nameValue = message.getMessage().getSenderGroupMemberProfile().getNameCard();
                }
                if (nameValue.equals("") && message.getMessage().getSenderProfile() != null) {
                    nameValue = message.getMessage().getSenderProfile().getNickName();
                }

                if (nameValue.equals("")) {
                    nameValue = message.getSender();
                }
            }

        } else {
            // Each fallback runs only while the name is still empty, so a non-empty name card wins
            // over the profile nickname, which wins over the sender id.
            if (message.getMessage().getSenderGroupMemberProfile() != null) {
                nameValue = message.getMessage().getSenderGroupMemberProfile().getNameCard();
            }
            if (nameValue.equals("") && message.getMessage().getSenderProfile() != null) {
                nameValue = message.getMessage().getSenderProfile().getNickName();
            }

            if (nameValue.equals("")) {
                nameValue = message.getSender();
            }
        }
        // TextMessage rows get their text; other message types show the name only.
        if (message instanceof TextMessage) {//文本类消息
            List<TIMElem> elems = new ArrayList<>();
            boolean isTextMsg = false;
            // Every element is collected for TextMessage.getString, and the same pass records
            // whether any element is of Text type.
            for (int i = 0; i < message.getMessage().getElementCount(); ++i) {
                TIMElem elem = message.getMessage().getElement(i);
                elems.add(elem);
                if (message.getMessage().getElement(i).getType() == TIMElemType.Text) {
                    isTextMsg = true;
                }
            }

            SpannableStringBuilder spannableString = TextMessage.getString(elems, context);

            // When no element is Text, a leading space is inserted, so the line reads the name, a
            // colon and two spaces before the content.
            if (!isTextMsg) {
                spannableString.insert(0, " ");
            }
            helper.setText(R.id.tvmessage, nameValue + ": " + spannableString);
        } else {
            helper.setText(R.id.tvmessage, nameValue + ": ");
        }
    }

}
