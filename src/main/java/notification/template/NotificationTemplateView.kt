/*
 * Callbacks for the template presenter: a form that may be null, and recipients together with the
 * type they were requested for.
 */
package notification.template

import app.data.model.grow.videos.TemplateForm
import app.data.model.notifications.NotificationRecipientsModel
import app.ui.base.MvpView

interface NotificationTemplateView : MvpView {

    fun showTemplateForm(templateForm: TemplateForm?)

    fun showRecipients(notificationRecipientsModel: NotificationRecipientsModel?, entityType: String?)
}
