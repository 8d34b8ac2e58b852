/*
 * Single-method callback delivering a result of type T together with a String callId.
 */
package org.geometerplus.android.fanleui.callback;

public interface ShareDataCallBack<T>{

    void onSuccess(T t,String callId);

}
