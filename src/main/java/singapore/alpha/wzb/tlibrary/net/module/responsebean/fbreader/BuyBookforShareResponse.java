/*
 * Holds unlockChapters as a List of strings, stored and handed back as the same reference, so it
 * may be null and callers share any changes to it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BuyBookforShareResponse extends BaseResponse {

    private List<String> unlockChapters;

    public List<String> getUnlockChapters() {
        return unlockChapters;
    }

    public void setUnlockChapters(List<String> unlockChapters) {
        this.unlockChapters = unlockChapters;
    }
}
