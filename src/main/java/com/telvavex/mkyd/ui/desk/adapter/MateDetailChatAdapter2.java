/*
 * Shows chat entries from an ImNoJoinResponse list as single lines of the sender's nickname, a
 * colon and the message text, using the item_chat_message layout.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;

public class MateDetailChatAdapter2 extends CommonAdapter<ImNoJoinResponse.ImRespListBean> {


    public MateDetailChatAdapter2(@NonNull Context context) {
        super(context, R.layout.item_chat_message);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ImNoJoinResponse.ImRespListBean item, int position) {
        // Unlike MateDetailChatAdapter, the name comes straight from the item, with no fallback
        // chain.
        helper.setText(R.id.tvmessage, item.getNickName() + ": " + item.getText());
    }

}
