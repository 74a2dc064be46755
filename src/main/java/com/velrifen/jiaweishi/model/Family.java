/*
 * Records one user's membership in one gateway home, with flags for admin, status, apply status
 * and sharing, plus aliases and share ids. Identity is the userId alone, so a list or set of these
 * treats two records for the same user as one even when hostId or the flags differ.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Membership of a user in a gateway home; admin 1 = administrator, status 0 = member. Equal by userId.
 */
public class Family implements Serializable {
    private String userId;
    private String hostId;
    private User user;
    /**
     * Starts at 0 in a new instance, which is not the administrator value.
     */
    private int admin;
    /**
     * Starts at 0 in a new instance, which under the class rule already reads as member.
     */
    private int status;
    private int applyStatus;
    private int share;
    private String permission;
    private String hostAlias;
    private String userAlias;
    private List<String> shareIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getHostAlias() {
        return hostAlias;
    }

    public void setHostAlias(String hostAlias) {
        this.hostAlias = hostAlias;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public List<String> getShareIds() {
        return shareIds;
    }

    public void setShareIds(List<String> shareIds) {
        this.shareIds = shareIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Family)) return false;
        String other = ((Family) o).userId;
        // Two null userIds count as equal, so records lacking an id all match each other.
        return userId == null ? other == null : userId.equals(other);
    }

    @Override
    public int hashCode() {
        // A null userId hashes to 0, matching equals; user, hostId and the flags take no part, so
        // changing them keeps the hash.
        return userId == null ? 0 : userId.hashCode();
    }
}
