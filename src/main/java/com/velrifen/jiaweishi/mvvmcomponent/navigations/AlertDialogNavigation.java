/*
 * Two button callbacks, each receiving an int that identifies the button.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseNavigation;

public interface AlertDialogNavigation extends BaseNavigation{
    void onClickLeft(int btn);

    void onClickRight(int btn);
}
