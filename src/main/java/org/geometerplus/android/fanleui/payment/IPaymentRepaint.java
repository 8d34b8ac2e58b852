/*
 * Single hook used to ask the reader screen to redraw itself.
 */
package org.geometerplus.android.fanleui.payment;

/**
 * Reader界面重绘监听
 */
public interface IPaymentRepaint {
    void repaint();
}
