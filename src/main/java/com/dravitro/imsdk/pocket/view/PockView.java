package com.dravitro.imsdk.pocket.view;

/**
 * A chat screen that opens red packets (PockPresent).
 */
public interface PockView {

    /**
     * The user took (or has taken) the red packet of the chat row at position.
     */
    void lingquhongbao(String status, int position);

    /**
     * The user's status for the red packet of the chat row at position: "1" can take it, "2" all
     * taken, "3" expired, "4" taken already.
     */
    void hongbaoStatus(String status, int position);
}
