package app.ui.base

/** A screen that a presenter drives. */
interface MvpView {
    /** Shows why a call failed; the presenter keeps it for a retry. */
    fun showError(message: String) {}
}
