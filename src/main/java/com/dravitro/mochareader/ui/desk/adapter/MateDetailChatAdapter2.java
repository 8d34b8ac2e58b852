/*
 * Shows entries from the no-join chat response as "nickname: text" rows in item_chat_message.
 * There is no sender fallback, so string concatenation turns a null nickname or text into the word
 * "null".
 */
package com.dravitro.mochareader.ui.desk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;

public class MateDetailChatAdapter2 extends CommonAdapter<ImNoJoinResponse.ImRespListBean> {



    public MateDetailChatAdapter2(@NonNull Context context) {
        super(context, R.layout.item_chat_message);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ImNoJoinResponse.ImRespListBean item, int position) {
        helper.setText(R.id.tvmessage, item.getNickName() + ": " + item.getText());
    }
}
