/*
 * Dialog callbacks: the right-click callback passes a name string back.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseNavigation;

public interface EditDialogNavigation extends BaseNavigation {

    void leftClick();
    void rightClick(String name);
}
