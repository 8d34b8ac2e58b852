package com.dravitro.baselibrary.net;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Reports a user action in a club so the server credits the club points for it (addIntegeral),
 * and the time a club or book is kept on the shelf (reportshelvestime). These are background
 * reports: a failure shows nothing to the user.
 * <p>
 * Action ids: "2" publish a dynamic, "3" a dynamic is recommended, "4" chat in the club, "5" a
 * red packet is sent, and the TYPE_ constants below.
 */
public class ReportAddIntegeral {
    public static final String TYPE_DYNAMIC_COMMENT = "6";
    public static final String TYPE_DYNAMIC_PRAISE = "7";
    public static final String TYPE_COMMENT_PRAISE = "8";
    public static final String TYPE_DYNAMIC_SHARE = "9";

    /**
     * Credits clubId's points for actionId done by (or for) addUserId.
     */
    public static void addIntegeral(RxAppCompatActivity activity, String clubId, String actionId, String addUserId) {
        // No objectId: the action concerns no single dynamic or comment.
        addIntegeral(activity, clubId, actionId, addUserId, null);
    }

    /**
     * objectId names the dynamic or comment acted on; it is left out when empty.
     */
    public static void addIntegeral(RxAppCompatActivity activity, String clubId, String actionId, String addUserId,
                                    String objectId) {
        ApiUtils.addIntegeral(activity, clubId, actionId, addUserId, objectId, silent(activity));
    }

    /**
     * type "1" a book, "2" a club.
     */
    public static void reportshelvestime(RxAppCompatActivity activity, String objectId, String type) {
        ApiUtils.reportshelvestime(activity, objectId, type, silent(activity));
    }

    /**
     * Each call gets its own observer, so reports running at once do not share state.
     */
    private static DefaultObserver<BaseResponse> silent(RxAppCompatActivity activity) {
        return new DefaultObserver<BaseResponse>(activity) {
            // Overridden empty, so a refused report shows none of the server's messages.
            @Override
            public void onFail(BaseResponse response) {
            }

            @Override
            public void onError(Throwable e) {
                // The network toast and onFail(null) are skipped, but onCompleteRequest still runs
                // once, as in DefaultObserver.
                onCompleteRequest();
            }
        };
    }
}
