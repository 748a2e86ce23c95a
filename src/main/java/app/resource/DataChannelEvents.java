/*
 * Callback contract reporting a data channel's incoming messages, state changes and buffered
 * amount, each tagged with a peer uid.
 */
package app.resource;

import org.webrtc.DataChannel;

public interface DataChannelEvents {
    void onDataChannelMessage(DataChannel.Buffer buffer, String peerUid);

    void onDataChannelStateChange(DataChannel.State state, String peerUid);

    void onBufferedAmountChange(long amount, String peerUid);
}
