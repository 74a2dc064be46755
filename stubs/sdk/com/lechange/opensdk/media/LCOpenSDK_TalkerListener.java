// Stand-in for the LeChange open SDK intercom listener (com.lechange.opensdk.media.LCOpenSDK_TalkerListener).
package com.lechange.opensdk.media;

public abstract class LCOpenSDK_TalkerListener {
    /** Talk state: "0" = talking, any other code = failed or ended. */
    public void onTalkResult(String code) {
    }
}
