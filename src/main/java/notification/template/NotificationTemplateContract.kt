/*
 * Presenter contract for loading a template form by id, and the recipients for a given type.
 */
package notification.template

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface NotificationTemplateContract<V: MvpView>: MvpPresenter<V> {

    fun fetchTemplateForm(templateId: String, launchType: String?, entityType: String?)

    fun fetchRecipients(type: String)
}
