/*
 * Adds a token, a user account and a permissions string to BaseResult; none of them has a setter
 * here.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class UserResult extends BaseResult implements Serializable {
    private String token;
    private User user;
    private String permissions;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public String getPermissions() {
        return permissions;
    }
}
