package org.geometerplus.android.fanleui.even;

/**
 * The user bound a phone number; the chat screens refresh. Carries no data.
 */
public class UpdateBindPhoneEven {
}
