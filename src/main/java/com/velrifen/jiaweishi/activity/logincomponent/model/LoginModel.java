/*
 * Empty model class; its only role is implementing the contract's Model interface.
 */
package com.velrifen.jiaweishi.activity.logincomponent.model;

import com.velrifen.jiaweishi.activity.logincomponent.contract.LoginContract;

public class LoginModel implements LoginContract.Model {


}
