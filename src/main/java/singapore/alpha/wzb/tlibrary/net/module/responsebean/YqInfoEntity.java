/*
 * Plain holder for three string fields, each with a getter and setter; nothing checks or defaults
 * them, so any field never set returns null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

public class YqInfoEntity {
  private String spreadid;
  private String id;
  private String yqType;

  public String getSpreadid() {
    return spreadid;
  }

  public void setSpreadid(String spreadid) {
    this.spreadid = spreadid;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getYqType() {
    return yqType;
  }

  public void setYqType(String yqType) {
    this.yqType = yqType;
  }
}
