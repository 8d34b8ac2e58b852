package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravitro.imsdk.pocket.SendRedPocketActivity;
import java.util.Map;

/**
 * Routes of the group "im", from the @Route annotations of the chat library's screens.
 * "/im/activity/freshSendPocket" (the new-user packets of AddPocketActivity, hongBaoType "1") is
 * sent by the same screen, which handles that type.
 */
public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both keys open the same SendRedPocketActivity, so the route alone does not tell that screen
    // which kind of packet to send. The caller's extras have to.
    atlas.put("/im/activity/clubSendBag", RouteMeta.build(RouteType.ACTIVITY, SendRedPocketActivity.class, "/im/activity/clubsendbag", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/activity/freshSendPocket", RouteMeta.build(RouteType.ACTIVITY, SendRedPocketActivity.class, "/im/activity/freshsendpocket", "im", null, -1, Integer.MIN_VALUE));
  }
}
