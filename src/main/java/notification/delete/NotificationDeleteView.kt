/*
 * Callbacks the delete presenter uses: success, and the 406 delete-limit case.
 */
package notification.delete

import app.ui.base.MvpView

interface NotificationDeleteView : MvpView {

    fun onNotificationDeleted()

    fun showDeleteLimitReached()
}
