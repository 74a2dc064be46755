// Stand-in for the HMS agent's GetTokenHandler: status of a push token request (0 = accepted).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
