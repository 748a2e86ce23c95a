package app.ui.antmedia.utils

/** Codes of the live class: chat message directions, hand-raise answers and speed-test steps (by ordinal). */
enum class LiveEnumConstants {
    /**
     * Codes are used by ordinal, so new entries go at the end. Reordering changes their meaning.
     */
    INCOMING_MESSAGE, OUTGOING_MESSAGE, REJECTED, ACCEPTED, DOWNLOAD, UPLOAD, SPEED_TEST_CONFIG, SPEED_TEST_SERVERS
}
