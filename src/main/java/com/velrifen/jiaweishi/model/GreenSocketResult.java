/*
 * Adds a list of response entries, each holding a single payload string, to BaseResult; neither
 * the list nor payload has a setter here.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

public class GreenSocketResult extends BaseResult implements Serializable {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean implements Serializable {
        private String payload;

        public String getPayload() {
            return payload;
        }
    }
}
