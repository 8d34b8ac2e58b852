package org.geometerplus.android.fanleui.bean;

/**
 * @desc 弹字设置bean
 */
public class BarrageSet {
}
