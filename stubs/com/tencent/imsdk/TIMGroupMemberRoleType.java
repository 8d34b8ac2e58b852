// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): roles of a group member.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    NotMember, Normal, Admin, Owner
}
