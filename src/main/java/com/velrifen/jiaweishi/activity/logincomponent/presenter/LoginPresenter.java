/*
 * Presenter implementing the empty contract Presenter, with its own separate nested View interface
 * for login and negotiate result callbacks, plus empty nested Model and Presenter interfaces.
 */
package com.velrifen.jiaweishi.activity.logincomponent.presenter;

import com.velrifen.jiaweishi.activity.logincomponent.contract.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {
    interface View{
        void refreshedLogin(String message);

        void refreshedNegotiate(String message);

    }

    interface Model{

    }

    interface Presenter {

    }
}
