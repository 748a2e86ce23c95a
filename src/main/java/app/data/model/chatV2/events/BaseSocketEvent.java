package app.data.model.chatV2.events;

/** An event the socket pushes. */
public class BaseSocketEvent {
    /**
     * Boxed, so an event that carries no id has null here.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
