/*
 * Callback contract for a signaling layer: room join and membership, peer lists, stream and
 * message uid lists, remote SDP and ICE candidates, call end and hangup, connection state and
 * status text. Unlike RoomEvents, it hands over org.webrtc SessionDescription and IceCandidate
 * objects, each keyed by peer uid.
 */
package app.resource;

import java.util.ArrayList;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface SignalingEvents {
    void onVideoSizeChanged(String peerUid, int width, int height, int rotation);

    void onStreamList(String[] streamUids);

    void onMessageList(String[] msgUids);

    void onRoomMembers(String roomUid, String[] members);

    void onRoomJoined(String roomUid);

    void onPeersUpdated(String roomUid, ArrayList<PeerInfo> peers);

    void onRemoteDescription(String peerUid, SessionDescription sdp);

    void onOfferCreated(String peerUid);

    void onRemoteIceCandidate(String peerUid, IceCandidate candidate);

    void onCallEnded(String peerUid);

    void onStatusChanged(String status);

    void onRemoteHangup(String peerUid);

    void onSignalingClosed();

    void onConnected(String peerUid);

    void onDisconnected(String peerUid);
}
