package com.telvavex.mkyd.ui.readingparty.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 书会成员
 * The members of a club ("clubId") to look at and follow; nothing is managed here.
 */
@Route(path = "/app/activity/manage_member2")
public class ManageReadingPartyMemberActivity2 extends ManageReadingPartyMemberActivity {

    @Override
    protected boolean manages() {
        // Always false, so the adapter is built as for a non-master whatever "isMaster" says.
        return false;
    }
}
