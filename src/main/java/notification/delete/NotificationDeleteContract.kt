package notification.delete

import ui.base.MvpPresenter
import ui.base.MvpView

interface NotificationDeleteContract<V : MvpView> : MvpPresenter<V> {
    /**
     * Deletes one feed notification for the current user.
     */
    fun deleteNotification(notificationId: Int)
}
