/*
 * Carries one flag, needShareFinishTask, read straight from the public field; it is false until
 * set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ChallengeStatusResponse extends BaseResponse {
    public boolean needShareFinishTask;
}
