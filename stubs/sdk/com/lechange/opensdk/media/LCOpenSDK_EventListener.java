// Stand-in for the LeChange open SDK player event listener (com.lechange.opensdk.media.LCOpenSDK_EventListener).
package com.lechange.opensdk.media;

public abstract class LCOpenSDK_EventListener {
    /** A failed start: code is the player's error text. */
    public void onPlayerResult(int index, String code, int type) {
    }

    public void onPlayBegan(int index) {
    }

    /** Playback position in seconds since the epoch. */
    public void onPlayerTime(int index, long time) {
    }

    public void onPlayFinished(int index) {
    }
}
