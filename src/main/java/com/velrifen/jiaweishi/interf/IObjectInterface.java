package com.velrifen.jiaweishi.interf;

/**
 * @param <T> 参数范型
 *            函数接口，用于处理回调
 */
public interface IObjectInterface<T> {
    /**
     * 回调函数：回调父类的参数
     */
    void onClickListenerOK(T t, int type, String result);

}
