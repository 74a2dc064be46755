// Stand-in for the music client library's listener: connection state and each decoded answer of
// the music host, called on the connection's thread.
package com.velrifen.wiselibrary;

import io.netty.channel.ChannelHandlerContext;

public interface MusicWiseInfoListener {
    void onChannelActive(ChannelHandlerContext ctx);

    void onChannelInactive(ChannelHandlerContext ctx);

    void onReceiveWiseInfo(ChannelHandlerContext ctx, MessageReceiver message);
}
