package app.data.model.chatV2.events;

/** A download started or progressed. */
public class DownloadSocketEvent extends BaseSocketEvent {
}
