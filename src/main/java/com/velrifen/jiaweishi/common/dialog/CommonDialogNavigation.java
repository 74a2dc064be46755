package com.velrifen.jiaweishi.common.dialog;

/** Button callbacks of CommonDialog. */
public interface CommonDialogNavigation {
    void onClickRight();

    void onClickLeft();
}
