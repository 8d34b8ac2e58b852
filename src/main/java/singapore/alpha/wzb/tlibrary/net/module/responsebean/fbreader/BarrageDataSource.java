/*
 * Contract for barrage items that report an int type code.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

public interface BarrageDataSource {
    public int getType();
}
