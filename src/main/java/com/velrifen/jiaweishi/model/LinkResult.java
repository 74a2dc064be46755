/*
 * Carries a list of LinkModelBean entries as the response on top of BaseResult; the list is null
 * until set and returned as stored.
 */
package com.velrifen.jiaweishi.model;

import com.velrifen.jiaweishi.mainnew.model.LinkModelBean;
import java.io.Serializable;
import java.util.List;

public class LinkResult extends BaseResult implements Serializable {
    private List<LinkModelBean> response;

    public List<LinkModelBean> getResponse() {
        return response;
    }

    public void setResponse(List<LinkModelBean> response) {
        this.response = response;
    }
}
