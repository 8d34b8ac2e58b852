/*
 * Integer ids for three server hosts, checked at compile time through HostTypeChecker.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HostType {
    public static final int MKYD = 1;
    public static final int MKYD_REPORT = 2;
    public static final int MKYD_UPLOAD = 3;
    /**
     * Equals the number of host ids, which run from 1 to 3 with no zero.
     */
    public static final int TYPE_COUNT = 3;

    @IntDef(flag = false,value = {
            MKYD,MKYD_REPORT,MKYD_UPLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostTypeChecker{}
}
