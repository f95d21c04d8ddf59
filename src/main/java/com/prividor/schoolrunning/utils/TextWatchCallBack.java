/*
 * Callback that receives the whole input text each time it changes.
 */
package com.prividor.schoolrunning.utils;

/**
 * 输入内容变化后的回调
 */
public interface TextWatchCallBack {
    void textCallBack(String text);
}
