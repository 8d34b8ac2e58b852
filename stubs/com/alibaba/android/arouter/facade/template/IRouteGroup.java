// Stand-in for ARouter's template.IRouteGroup (com.alibaba:arouter-api): the interface that a
// generated route table (ARouter$$Group$$<group>) implements.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
