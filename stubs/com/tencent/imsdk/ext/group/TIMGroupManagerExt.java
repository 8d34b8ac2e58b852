// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.group): the in-process
// group members. A user becomes a member of a group by posting to it; members have a role, a
// name card and a mute end time.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManagerExt {
    public static final int ERR_NOT_MEMBER = 10007;
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private final Map<String, Map<String, TIMGroupMemberInfo>> groups = new HashMap<>();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /** The member info of a user in a group, adding the user as a normal member if new. */
    public synchronized TIMGroupMemberInfo join(String groupId, String user) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashMap<>();
            groups.put(groupId, members);
        }
        TIMGroupMemberInfo info = members.get(user);
        if (info == null) {
            info = new TIMGroupMemberInfo(user);
            members.put(user, info);
        }
        return info;
    }

    /** The member info of a user in a group, or null when the user is no member. */
    public synchronized TIMGroupMemberInfo memberOf(String groupId, String user) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        return members == null ? null : members.get(user);
    }

    public void getGroupMembersInfo(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> found = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMGroupMemberInfo info = memberOf(groupId, identifier);
            if (info != null) {
                found.add(info);
            }
        }
        TIMManager.succeed(callBack, found);
    }

    /**
     * Any logged-in user may change any member here, while the SDK requires an owner or admin.
     */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMGroupMemberInfo info = memberOf(param.groupId, param.identifier);
        if (info == null) {
            TIMManager.fail(callBack, ERR_NOT_MEMBER, param.identifier + " is no member of " + param.groupId);
            return;
        }
        synchronized (this) {
            if (param.silence != null) {
                long seconds = param.silence;
                info.setSilenceSeconds(seconds == 0 ? 0 : System.currentTimeMillis() / 1000 + seconds);
            }
            if (param.nameCard != null) {
                info.setNameCard(param.nameCard);
            }
            if (param.roleType != null) {
                info.setRole(param.roleType);
            }
        }
        TIMManager.succeed(callBack);
    }

    public static class ModifyMemberInfoParam {
        final String groupId;
        final String identifier;
        Long silence;
        String nameCard;
        TIMGroupMemberRoleType roleType;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        /** Mutes the member for this many seconds; 0 lifts a mute. */
        public ModifyMemberInfoParam setSilence(long seconds) {
            this.silence = seconds;
            return this;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            this.nameCard = nameCard;
            return this;
        }

        public ModifyMemberInfoParam setRoleType(TIMGroupMemberRoleType roleType) {
            this.roleType = roleType;
            return this;
        }
    }
}
