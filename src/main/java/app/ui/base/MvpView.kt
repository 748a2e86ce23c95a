package app.ui.base

/** A screen that a presenter drives. */
interface MvpView {
    fun showLoading() {}
    fun hideLoading() {}
    fun showMessage(message: String?) {}
    fun onActionSuccess() {}

    /** A request failed: BasePresenter.handleApiError shows its message; the screen may offer a retry. */
    fun onApiError(message: String?) = showMessage(message)
}
