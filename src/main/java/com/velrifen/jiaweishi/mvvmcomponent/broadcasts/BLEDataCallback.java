/*
 * Listener that BLEBroadCastReceiver calls, with one method per GATT broadcast action, each
 * receiving that broadcast's context and intent.
 */
package com.velrifen.jiaweishi.mvvmcomponent.broadcasts;

import android.content.Context;
import android.content.Intent;

public interface BLEDataCallback {

    void onGATTConnected(Context context, Intent intent);

    void onGATTDisconnected(Context context, Intent intent);

    void onGATTServiceDiscovered(Context context, Intent intent);

    void onGATTDataAvailable(Context context, Intent intent);
}
