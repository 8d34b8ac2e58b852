/*
 * Walks a view tree and wraps each view's existing click listener in an OnClickListenerProxy
 * carrying a page tag. setViewProxy recurses depth first into ViewGroup children before handling
 * the group itself. hookOnClickListener reaches the listener by reflection, through View's hidden
 * getListenerInfo method and the mOnClickListener field of View$ListenerInfo. hookView repeats
 * that work for a single view without recursion. Views with no listener are left alone, and a
 * listener already wrapped is not wrapped again, so repeated calls on the same tree do not stack
 * proxies.
 */
package com.dravitro.baselibrary.util;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HookClickUtils {

  public static void setViewProxy(View view,String pageTag) {
    //判断是否为VIewGroup，如果是的话，继续查找它的子View
    if (view instanceof ViewGroup) {
      // Only children present at the time of the call are visited; views added later keep their
      // unwrapped listeners.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View childView = ((ViewGroup) view).getChildAt(i);
        setViewProxy(childView,pageTag);
      }
    }
    //hook每一个View点击事件
    try {
      // Access and invocation failures from the reflection are printed here, so one failing view
      // does not stop the walk.
      hookOnClickListener(view,pageTag);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

  }

  private static void hookOnClickListener(View view,String pageTag) throws IllegalAccessException, InvocationTargetException {
    Class viewClass;
    Method listenerInfoMethod;
    Object listenerInfoObject;
    Class listenerInfoClass;
    Field onClickListenerField;
    // class对应方法的调用
    try {
      // 第一步：反射得到 ListenerInfo 对象
      viewClass = View.class;
      listenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
      listenerInfoMethod.setAccessible(true);
      listenerInfoObject = listenerInfoMethod.invoke(view);
      try {
        listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
        try {
          onClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
          onClickListenerField.setAccessible(true);
          View.OnClickListener mOnClickListener = (View.OnClickListener) onClickListenerField.get(listenerInfoObject);
          // A view without a click listener is skipped, and an existing proxy is kept, which makes
          // the hook idempotent.
          if(mOnClickListener!=null){
            if (!(mOnClickListener instanceof OnClickListenerProxy)) {
                onClickListenerField.set(listenerInfoObject,new OnClickListenerProxy(mOnClickListener,pageTag));
            }
          }
        } catch (NoSuchFieldException e) {
          // Missing fields, classes or methods are logged and swallowed, leaving the view's
          // listener unchanged.
          e.printStackTrace();
          LogUtils.e("hookClick","NoSuchFieldException="+e.getMessage());
        }
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        LogUtils.e("hookClick","ClassNotFoundException="+e.getMessage());
      }
    } catch (NoSuchMethodException e) {
      LogUtils.e("hookClick","NoSuchMethodException="+e.getMessage());
      e.printStackTrace();
    }
  }








  /**
   * Hook View的点击事件
   */
  public static void hookView(View view,String pageTag) throws IllegalAccessException, InvocationTargetException {
    // Same steps as hookOnClickListener for one view, but public and without recursion.
    // IllegalAccessException and InvocationTargetException propagate to the caller instead of
    // being caught.
    Class viewClass;
    Method listenerInfoMethod;
    Object listenerInfoObject;
    Class listenerInfoClass;
    Field onClickListenerField;
    // class对应方法的调用
    try {
      // 第一步：反射得到 ListenerInfo 对象
      viewClass = View.class;
      listenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
      listenerInfoMethod.setAccessible(true);
      listenerInfoObject = listenerInfoMethod.invoke(view);
      try {
        listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
        try {
          onClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
          onClickListenerField.setAccessible(true);
          View.OnClickListener mOnClickListener = (View.OnClickListener) onClickListenerField.get(listenerInfoObject);
          if(mOnClickListener!=null){
            if (!(mOnClickListener instanceof OnClickListenerProxy)) {
              onClickListenerField.set(listenerInfoObject, new OnClickListenerProxy(mOnClickListener,pageTag));
            }
          }
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
          LogUtils.e("hookClick","NoSuchFieldException="+e.getMessage());
        }
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        LogUtils.e("hookClick","ClassNotFoundException="+e.getMessage());
      }
    } catch (NoSuchMethodException e) {
      LogUtils.e("hookClick","NoSuchMethodException="+e.getMessage());
      e.printStackTrace();
    }
  }
}
