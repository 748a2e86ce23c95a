package app.data.model.chatV2.events;

/** A download changed; deleted when it was removed. */
public class DownloadUpdateSocketEvent extends BaseSocketEvent {
    /**
     * False unless set, so a new event is not a deletion.
     */
    private boolean deleted;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
