/*
 * Callback contract for room-level outcomes: joining and leaving, peer list and membership
 * changes, per-peer session start and end, video format, stream lists, status text and errors. Its
 * methods take plain strings, ints and an ArrayList rather than org.webrtc types.
 */
package app.resource;

import java.util.ArrayList;

public interface RoomEvents {
    void onError(String message, String errorType);

    void onJoinedRoom(String roomUid);

    void onLeftRoom(String roomUid);

    void onSessionReady(String peerUid);

    void onPeerListUpdated(String roomUid, ArrayList<PeerInfo> peers);

    void onVideoFormatChanged(String peerUid, int width, int height, int rotation);

    void onStreamListReceived(String[] streamUids);

    void onStatusUpdate(String statusMessage);

    void onSessionEnded(String peerUid);

    void onPeerJoinedRoom(String peerUid);

    void onPeerHangup(String peerUid);

    void onPeerUnreachable(String peerUid);

    void onRoomJoinFailed(String errorMessage);
}
