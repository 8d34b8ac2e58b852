package com.dravitro.imsdk.pocket.dialog;

/**
 * The buttons of PocketDialog.
 */
public interface OnRedPacketDialogClickListener {
    /**
     * The close button. PockWarActivity dismisses the dialog, which finishes that activity.
     */
    void onCloseClick();

    /**
     * "开": take the red packet.
     */
    void onOpenClick();

    /**
     * "看看大家的手气": show who took it.
     */
    void lookPocketDetail();
}
