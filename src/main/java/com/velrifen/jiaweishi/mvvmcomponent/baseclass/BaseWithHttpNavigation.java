package com.velrifen.jiaweishi.mvvmcomponent.baseclass;

/**
 * Navigation of screens whose view model sends requests.
 */
public interface BaseWithHttpNavigation extends BaseNavigation {

    /**
     * @param type   which request, as the view model numbers them
     * @param status 1 sending, 0 succeeded, 2 request failed, 3 refused by the server
     */
    void requestStatusCallback(int type, int status);
}
