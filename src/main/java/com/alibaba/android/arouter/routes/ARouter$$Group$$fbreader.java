package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fanleui.ShareBookCardActivity;

/**
 * Routes of the group "fbreader", from the @Route annotations of the reader's screens, and the
 * reader itself (FBReader, the engine's activity, opened by the "read" scheme of IntentUtil).
 */
public class ARouter$$Group$$fbreader implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the case of the @Route path, and the RouteMeta holds the lower-cased path.
    // Both routes are in group "fbreader", the first segment of their paths.
    atlas.put("/fbreader/activity/FBReader", RouteMeta.build(RouteType.ACTIVITY, FBReader.class, "/fbreader/activity/fbreader", "fbreader", null, -1, Integer.MIN_VALUE));
    atlas.put("/fbreader/activity/ShareBookCard", RouteMeta.build(RouteType.ACTIVITY, ShareBookCardActivity.class, "/fbreader/activity/sharebookcard", "fbreader", null, -1, Integer.MIN_VALUE));
  }
}
