/*
 * Builds the full request URL for an API name as a string. getUrl looks the action up in ApiTable
 * and uses the gateway's local address when Constant.IS_INTERNET_CONN is false. Otherwise it
 * builds a public URL whose query carries either the negotiate token or the user id.
 */
package com.velrifen.jiaweishi.http.query;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.http.api.ApiAction;
import com.velrifen.jiaweishi.http.api.ApiTable;

public class CreateUrl {

    /**
     * 生成局域网URL
     */
    public static String locUrl(ApiAction apiAction) {
        String url = String.format("http://%s%s%s", Constant.LOCAL_CONNECTION_IP,
                ":8080", apiAction.getLoc());
        return url;
    }

    /**
     * 组合公网的URL
     */
    public static String cloudUrl(ApiAction apiAction) {
        String url = "";
        if (apiAction.getUrlToken()) {
            //特殊处理
            url = String.format(URLConfig.HTTP + "%s?token=%s",apiAction.getCloud(), Constant.NEGOTIATE_TOKEN);
        } else if (apiAction.isCmd()) {
            // All command actions share one endpoint, and the action's cloud value becomes
            // cmdType.
            url = String.format(URLConfig.HTTP + "/wrapper/request?cmdType=%s&" + "uid=%s", apiAction.getCloud(), Constant.USERID);
        } else {
            url = String.format(URLConfig.HTTP + "%s?uid=%s",apiAction.getCloud(), Constant.USERID);
        }
        return url;
    }

    public static String getUrl(String api)
    {
        ApiAction action = ApiTable.getInstance().getAction(api);
        return (Constant.IS_INTERNET_CONN ? cloudUrl(action) : locUrl(action));
    }
}
