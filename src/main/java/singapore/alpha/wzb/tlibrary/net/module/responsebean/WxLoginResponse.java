/*
 * Response that carries one UserInfoEntity, which is read and replaced only through its getter and
 * setter.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class WxLoginResponse extends BaseResponse {
  private UserInfoEntity mInfoEntity;

  public UserInfoEntity getInfoEntity() {
    return mInfoEntity;
  }

  public void setInfoEntity(UserInfoEntity infoEntity) {
    mInfoEntity = infoEntity;
  }
}
