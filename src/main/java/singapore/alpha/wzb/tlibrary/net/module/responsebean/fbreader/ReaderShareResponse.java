/*
 * Share reply fields; static codes 1, 2, 3 sit beside int type, which nothing here ties to them.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReaderShareResponse extends BaseResponse {

	public String name;  //名称
	public static int TYPE_BOOK = 1;
	public static int TYPE_BUSINESS =2;
	public static int TYPE_UNLOCK = 3;
	public String sceneInfo;
	public int type;
	public boolean showShareButton;
}
