/*
 * Holds empty View, Model and Presenter interfaces that the login classes implement.
 */
package com.velrifen.jiaweishi.activity.logincomponent.contract;

public interface LoginContract {

    interface View{

    }

    interface Model{

    }

    interface Presenter{

    }

}
