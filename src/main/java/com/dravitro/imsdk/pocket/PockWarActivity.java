/*
 * Runs the red-packet screen. One of the two startActivity overloads packs the extras, and
 * onCreate unpacks them into fields and shows a PocketDialog whose dismissal finishes the
 * activity. The dialog's buttons call back here. "开" asks the server to take the packet. A reply
 * of "4" posts the row position to the chat and opens the taker's detail. Any other reply turns
 * the dialog to that status and keeps the reply as the detail that lookPocketDetail opens. The
 * taking flag allows only one request at a time.
 */
package com.dravitro.imsdk.pocket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.imsdk.even.LingQuhongbaoEvent;
import com.dravitro.imsdk.pocket.dialog.OnRedPacketDialogClickListener;
import com.dravitro.imsdk.pocket.dialog.PocketDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

/**
 * 抢红包: shows a red packet of a chat row over the chat. One the user may take ("1") opens on
 * "开": it is taken from the server, the chat learns the row's packet is taken and the taker's
 * detail opens. One all taken ("2") or expired ("3") only offers the list of who took it.
 */
public class PockWarActivity extends RxAppCompatActivity implements OnRedPacketDialogClickListener {
    /**
     * These match the statuses of PockView: "1" means the user can take the packet, and "4" means
     * the user has taken it.
     */
    private static final String STATUS_CAN_TAKE = "1";
    private static final String STATUS_TAKEN = "4";

    private PocketDialog dialog;
    /**
     * clubId, hongBaoType and hongBaoId are set only by the first overload. They are the arguments
     * of the take request.
     */
    private String clubId;
    private String hongBaoType;
    private String hongBaoId;
    private int position;
    private String status;
    private ClubNewUserHongBaoListBean userEntry;
    /**
     * Comes from the second overload or from a reply to "开" that is not "4". It stays null for a
     * packet opened with status "1" until such a reply.
     */
    private QueryHongbaoDetailResponse detail;
    /**
     * Set while the take request is in flight, so repeated "开" taps send one request.
     */
    private boolean taking;

    /**
     * A packet the user may take, of the chat row at position.
     */
    public static void startActivity(Context context, String clubId, String hongBaoType, String hongBaoId, int position,
                                     ClubNewUserHongBaoListBean userEntry) {
        Intent intent = new Intent(context, PockWarActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("hongBaoType", hongBaoType);
        // The key is spelled "hongBaoid", and onCreate must read the same spelling.
        intent.putExtra("hongBaoid", hongBaoId);
        intent.putExtra("position", position);
        // This overload always opens the packet as takeable.
        intent.putExtra("status", STATUS_CAN_TAKE);
        intent.putExtra("userentry", userEntry);
        start(context, intent);
    }

    /**
     * A packet the user can no longer take (status "2" all taken, "3" expired) with its detail.
     */
    public static void startActivity(Context context, ClubNewUserHongBaoListBean userEntry, String status, int position,
                                     QueryHongbaoDetailResponse detail) {
        Intent intent = new Intent(context, PockWarActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("status", status);
        intent.putExtra("userentry", userEntry);
        // The detail travels as a Parcelable and the user entry as a Serializable. onCreate reads
        // them with the matching getters.
        intent.putExtra("hongbao", detail);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        hongBaoType = intent.getStringExtra("hongBaoType");
        hongBaoId = intent.getStringExtra("hongBaoid");
        // A missing position reads as row 0.
        position = intent.getIntExtra("position", 0);
        status = intent.getStringExtra("status");
        userEntry = (ClubNewUserHongBaoListBean) intent.getSerializableExtra("userentry");
        detail = intent.getParcelableExtra("hongbao");

        dialog = new PocketDialog(this);
        dialog.setOnRedPacketDialogClickListener(this);
        // A missing status opens the dialog as takeable.
        dialog.setData(userEntry, status == null ? STATUS_CAN_TAKE : status);
        // However the dialog closes (close, look, successful take or a system cancel), the
        // dialog's own dismiss handling runs first and then the activity finishes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog.onDismiss(d);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }

    @Override
    public void onOpenClick() {
        // A tap is ignored while a request is pending or once a reply has changed the status, for
        // example to "2", so a packet is requested at most once per status "1".
        if (taking || !STATUS_CAN_TAKE.equals(status)) {
            return;
        }
        taking = true;
        ApiUtils.lingquhongbao(this, clubId, hongBaoType, hongBaoId, new DefaultObserver<QueryHongbaoDetailResponse>(this) {
            @Override
            public void onSuccess(QueryHongbaoDetailResponse response) {
                taking = false;
                dialog.stopAnim();
                // Only "4" means this user now holds the packet. The event carries the row
                // position so the chat can mark that row. The dialog is dismissed after the detail
                // screen starts, and dismissing finishes this activity.
                if (STATUS_TAKEN.equals(response.getOwnStatus())) {
                    EventBus.getDefault().post(new LingQuhongbaoEvent(position));
                    GetPocketDetailActivity.startActivity(PockWarActivity.this, response, userEntry);
                    dialog.dismiss();
                } else {
                    // Taken by others or expired meanwhile.
                    status = response.getOwnStatus();
                    // Keeping the reply lets "看看大家的手气" open it. The new status also stops further
                    // "开" taps.
                    detail = response;
                    // A reply without a status leaves the dialog's text as it was.
                    if (status != null) {
                        dialog.updataTextView(status);
                    }
                }
            }

            @Override
            public void onFail(QueryHongbaoDetailResponse response) {
                taking = false;
                dialog.stopAnim();
                // The flag and the animation are reset before the default failure handling, so the
                // user can tap "开" again.
                super.onFail(response);
            }
        });
    }

    @Override
    public void lookPocketDetail() {
        // Without a detail, for example before any reply for a takeable packet, the button only
        // closes the dialog.
        if (detail != null) {
            PocketDetailActivity.startActivity(this, detail, userEntry, false, false, false);
        }
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Covers the activity being destroyed while the dialog is still up. The animation is
        // stopped and the dialog is closed.
        if (dialog != null) {
            dialog.stopAnim();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
