/*
 * Loads two independent pieces used when composing a notification from a template: the form for a
 * template id, and the recipients for a type, both for the current user. Each call shows loading,
 * runs on the io scheduler and delivers on the ui scheduler. Each call is added to the shared
 * disposable held by the base presenter. Errors go to handleError under separate tags. Neither
 * error path stores the request arguments: the form call passes an empty Bundle and the recipients
 * call passes null.
 */
package notification.template

import android.os.Bundle
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationTemplatePresenter<V: NotificationTemplateView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    NotificationTemplateContract<V> {

    override fun fetchTemplateForm(templateId: String, launchType: String?, entityType: String?) {
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager
                .getGrowVideoTemplate(
                    dataManager.currentUserId,
                    templateId,
                    launchType,
                    entityType,
                )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ videoTemplateFormModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // The response wraps the form, and only its inner videoTemplateFormModel
                    // reaches the view, which accepts it as nullable.
                    mvpView.showTemplateForm(videoTemplateFormModel.videoTemplateFormModel)
                }, { throwable ->
                    // The error is reported even when the view is detached
                    if (isViewAttached()) mvpView.hideLoading()
                    // as? turns any error that is not a RetrofitException into null, which
                    // handleError receives as is.
                    handleError(
                        throwable as? RetrofitException,
                        Bundle(),
                        "API_GET_EDIT_TEMPLATE_FORM"
                    )
                })
        )
    }

    override fun fetchRecipients(type: String) {
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager
                .getGrowVideoRecipients(
                    dataManager.currentUserId,
                    type,
                )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ notificationRecipientsModel ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // The requested type is passed back as entityType alongside the recipients.
                    mvpView.showRecipients(notificationRecipientsModel, type)
                }, { throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    handleError(
                        throwable as? RetrofitException,
                        null,
                        "API_GET_RECIPIENTS_DETAILS"
                    )
                })
        )
    }
}
