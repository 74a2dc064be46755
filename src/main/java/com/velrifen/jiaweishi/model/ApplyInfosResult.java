/*
 * Reply holding a list of applications, each with the applying user, two status codes and a host
 * id; ret and msg come from BaseResult.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

public class ApplyInfosResult extends BaseResult implements Serializable {
    /**
     * There is no setter. The getter returns the list itself, or null when the reply has none.
     */
    private List<AppliesBean> applies;

    public List<AppliesBean> getApplies() {
        return applies;
    }

    public static class AppliesBean implements Serializable {
        private User applyUser;
        private int applyStatus;
        private String hostId;
        private int status;

        public User getApplyUser() {
            return applyUser;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getHostId() {
            return hostId;
        }

        public int getStatus() {
            return status;
        }
    }
}
