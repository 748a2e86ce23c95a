package app.data.funnel

/** The steps of the user's funnel that the analytics tracker records. */
enum class FunnelTrackingEvents(val eventId: String) {
    /**
     * The logged text comes from eventId, so renaming the constant still leaves card_click.
     */
    CARD_CLICK("card_click")
}
