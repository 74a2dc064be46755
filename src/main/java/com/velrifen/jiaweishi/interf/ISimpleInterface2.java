/*
 * Single-method callback that passes one integer id to its listener.
 */
package com.velrifen.jiaweishi.interf;

/**
 * 带参数的回调函数
 */
public interface ISimpleInterface2  {
    void clickListener2(int id);
}
