package org.geometerplus.android.fanleui.even;

/**
 * The underlines changed; the underline list reloads. Carries no data.
 */
public class UpdateUnderLineEven {
}
