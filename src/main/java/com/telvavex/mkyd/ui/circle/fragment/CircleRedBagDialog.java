/*
 * An empty DialogFragment subclass, with no views or behavior of its own.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.support.v4.app.DialogFragment;

public class CircleRedBagDialog extends DialogFragment {
}
