package app.ui.base

/** A screen that a presenter drives. */
interface MvpView {
    fun showLoading() {}
    fun hideLoading() {}
    fun onApiSuccess() {}

    /** A call failed; the presenter keeps it for retry(). */
    fun showErrorMessage(message: String) {}
    fun closeScreen() {}
    fun onDataLoaded() {}
}
