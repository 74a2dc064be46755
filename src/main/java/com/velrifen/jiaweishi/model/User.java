/*
 * Holds one user's account fields: id, mobile, name, email, avatar, remark, sex, birthday, height
 * and the gateways tied to the account, each with a plain getter and setter that does no checks.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Account of a user; sex "0"/"1", birthday like "1990年1月1日", hostId the gateways the user belongs to.
 */
public class User implements Serializable {
    private String id;
    private String mobile;
    private String name;
    private String email;
    private String avatarUrl;
    private String remark;
    /**
     * A String code, not an enum, so any text passes through; only two values are described in the
     * class comment.
     */
    private String sex;
    /**
     * Free text as stored, not a parsed date, so sorting or age needs the caller to parse it.
     */
    private String birthday;
    /**
     * A primitive double, so an absent height reads 0.0 rather than null.
     */
    private double height;
    /**
     * Typed as a List of Object, so each element must be checked with instanceof or cast before it
     * is used as a String.
     */
    private List<Object> hostId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public List<Object> getHostId() {
        return hostId;
    }

    public void setHostId(List<Object> hostId) {
        this.hostId = hostId;
    }
}
