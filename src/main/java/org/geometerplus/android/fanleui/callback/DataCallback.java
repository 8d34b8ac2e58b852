/*
 * Single-method callback that hands a result of type T to onSuccess; no failure method is
 * declared.
 */
package org.geometerplus.android.fanleui.callback;

public interface DataCallback <T>{

    void onSuccess(T t);

}
