/*
 * Lets a presenter attach to its view and detach from it.
 */
package app.ui.base

interface MvpPresenter<V : MvpView> {
    fun attachView(mvpView: V)
    fun detachView()
}
