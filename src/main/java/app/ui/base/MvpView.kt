package app.ui.base

/** A screen that a presenter drives. */
interface MvpView {
    fun showLoading()
    fun hideLoading()

    /** A failed API call: shows the message (null: a general one) and offers the presenter's retry. */
    fun showApiError(message: String?)
}
