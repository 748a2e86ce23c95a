package app.ui.base

import android.content.Context
import app.MainApplication

/** A screen that a presenter drives. */
interface MvpView {
    /**
     * Every callback has an empty default, so a screen overrides only those it uses.
     */
    fun showLoading() {}

    fun hideLoading() {}

    fun showToast(message: String?) {}

    fun showMessage(message: String?) {}

    fun onActionSuccess() {}

    fun onApiSuccess() {}

    /** A call failed (the server's message, when it gave one): shown; the presenter's retry() runs it again. */
    fun onApiError(message: String?) = showMessage(message)

    fun showErrorMessage(message: String) {}

    fun closeScreen() {}

    fun onDataLoaded() {}

    /**
     * Gives the application context unless a screen overrides it.
     */
    fun getViewContext(): Context = MainApplication.getAppContext()
}
