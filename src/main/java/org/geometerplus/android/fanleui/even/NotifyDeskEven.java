package org.geometerplus.android.fanleui.even;

/**
 * The books or clubs on the desk changed; the desk reloads. Carries no data.
 */
public class NotifyDeskEven {
}
