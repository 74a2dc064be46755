/*
 * Carries the dialog's model in LiveData and forwards the layout's left and right clicks to the
 * navigation that CommonDialog installed. With no navigation installed, clicks do nothing.
 */
package com.velrifen.jiaweishi.common.dialog;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * Data and button actions of CommonDialog (bound by dialog_common).
 */
public class CommonDialogViewModel extends ViewModel {
    private final MutableLiveData<CommonDialogModel> data = new MutableLiveData<>();
    private CommonDialogNavigation navigation;

    public MutableLiveData<CommonDialogModel> getData() {
        return data;
    }

    public void setNavigation(CommonDialogNavigation navigation) {
        this.navigation = navigation;
    }

    public void onClickLeft() {
        if (navigation != null) {
            navigation.onClickLeft();
        }
    }

    public void onClickRight() {
        if (navigation != null) {
            navigation.onClickRight();
        }
    }
}
