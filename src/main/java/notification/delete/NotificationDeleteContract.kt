/*
 * Presenter contract with one operation, deleting a notification by its id.
 */
package notification.delete

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface NotificationDeleteContract<V : MvpView> : MvpPresenter<V> {
    fun deleteNotification(notificationId: Int)
}
