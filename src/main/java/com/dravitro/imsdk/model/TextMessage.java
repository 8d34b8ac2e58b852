/*
 * Wraps an IM message as a chat-list text row. The message constructor wraps one that was received
 * or loaded, and the text constructor builds an outgoing one. showMessage inflates the text layout
 * into the bubble unless the message was revoked, and getSummary gives the revoke summary or the
 * joined text. Both read the elements through elements() and getString.
 */
package com.dravitro.imsdk.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.style.Theme;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * An outgoing message of one text element holding the given text (a String or the input's
     * Editable).
     */
    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        // A null text becomes an empty string, so the outgoing message always holds exactly one
        // text element.
        elem.setText(text == null ? "" : text.toString());
        message.addElement(elem);
    }

    /**
     * The text of a message's elements, the text elements joined in order; other elements add
     * nothing.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        // Elements Text("hi"), Image, Text(" there") give "hi there". A null element or any
        // non-text element, Face included, adds nothing. Only the elements are read, which is why
        // getSummary can pass a null context.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TIMElem elem : elems) {
            if (elem != null && elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        return builder;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, boolean isVip) {
        // A revoked message is left to checkRevoke, and nothing below runs for it.
        if (checkRevoke(viewHolder)) {
            return;
        }
        clearView(viewHolder);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_text_message, null);
        TextView tv = itemView.findViewById(R.id.tv_message);
        // The black theme uses white_60 for the text; every other theme uses color_text1.
        tv.setTextColor(context.getResources().getColor(viewHolder.getTheme() == Theme.BLACK ? R.color.white_60 : R.color.color_text1));
        tv.setText(getString(elements(), context));
        getBubbleView(viewHolder).addView(itemView);
        applyBubbleTheme(viewHolder, isVip);
        showStatus(viewHolder);
    }

    /**
     * Copies the wrapped message's elements in index order, so getString joins them in the order
     * they were sent.
     */
    private List<TIMElem> elements() {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elems;
    }

    @Override
    public String getSummary() {
        // The revoke summary wins over the text whenever getRevokeSummary returns one.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        return getString(elements(), null).toString();
    }

    /**
     * A text has nothing to keep on the device.
     */
    @Override
    public void save() {

    }
}
