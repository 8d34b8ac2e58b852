// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.message): a conversation's
// unsent draft.
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
