package app.resource;

/**
 * One peer of a room, as the signalling and room callbacks list them.
 */
public class PeerInfo {
}
