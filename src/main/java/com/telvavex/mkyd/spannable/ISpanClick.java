/*
 * Callback interface with a single onClick that receives an int type code from its caller.
 */
package com.telvavex.mkyd.spannable;

/**
 * 类描述：设置点击事件
 */
public interface ISpanClick {

    void onClick(int type);
}
