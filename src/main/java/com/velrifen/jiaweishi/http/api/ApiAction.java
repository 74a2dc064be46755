/*
 * Carries the per-endpoint settings copied out of an ApiTable.API entry: a local path, a cloud
 * value and three flags. paramCloudNotAes is a boxed Boolean, so it can be null as well as true or
 * false, and several table entries pass null.
 */
package com.velrifen.jiaweishi.http.api;

public class ApiAction {
    private String loc;
    private String cloud;
    private boolean cmd;
    private Boolean paramCloudNotAes;
    private boolean urlToken;

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public boolean getUrlToken() {
        return urlToken;
    }


    public void setUrlToken(boolean urlToken) {
        this.urlToken = urlToken;
    }

    public Boolean getParamNotAes() {
        return paramCloudNotAes;
    }

    public void setParamNotAes(Boolean paramNotAes) {
        this.paramCloudNotAes = paramNotAes;
    }

    public boolean isCmd() {
        return cmd;
    }

    public void setCmd(boolean cmd) {
        this.cmd = cmd;
    }
}
