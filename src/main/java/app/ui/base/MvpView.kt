package app.ui.base

import android.content.Context
import app.MainApplication

/** A screen that a presenter drives. */
interface MvpView {
    fun showLoading() {}
    fun hideLoading() {}
    fun showMessage(message: String?) {}
    fun onActionSuccess() {}

    /** A request failed: BasePresenter.handleApiError shows its message; the screen may offer a retry. */
    fun onApiError(message: String?) = showMessage(message)

    fun hideLoading() {}

    fun showToast(message: String?) {}

    fun showMessage(message: String?) {}

    /** A call failed (the server's message, when it gave one); the presenter's retry() runs it again. */
    fun onApiError(message: String?) {}

    fun showErrorMessage(message: String) {}

    fun getViewContext(): Context = MainApplication.getAppContext()
}
