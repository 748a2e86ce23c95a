package app

import app.data.AppDataManager
import app.data.DataManager
import app.network.api.ApiService
import app.network.api.RetrofitProvider
import app.network.config.UserRemovalActivity
import app.network.config.UserRemovalViewModel
import app.prefs.PreferenceHelper
import app.prefs.PreferenceHelperImpl
import app.ui.base.BaseViewModel
import app.utils.rx.AppSchedulerProvider
import app.utils.rx.SchedulerProvider
import app.videostore.content.ContentActivity
import app.videostore.content.presenter.ContentPresenterImpl
import io.reactivex.disposables.CompositeDisposable
import notification.delete.NotificationDeleteActivity
import notification.delete.NotificationDeletePresenter
import notification.landing.LandingActivity
import notification.landing.LandingPresenter
import notification.template.NotificationTemplateActivity
import notification.template.NotificationTemplatePresenter
import ui.offline.video.OfflineVideoActivity
import ui.offline.video.OfflineVideoPresenterImpl

/**
 * Creates the app's objects and hands them to the screens that ask (the @Inject fields). The
 * network side is built on first use, so the server addresses are read once the app is set up.
 */
class AppComponent(private val application: MainApplication) {

    val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelperImpl(application, "user_prefs", "app_prefs")
    }
    val retrofitProvider by lazy { RetrofitProvider(preferenceHelper) }
    val dataManager: DataManager by lazy {
        AppDataManager(retrofitProvider.getRetrofit().create(ApiService::class.java), preferenceHelper)
    }
    val schedulerProvider: SchedulerProvider = AppSchedulerProvider()

    private fun baseViewModel() = BaseViewModel(application)

    fun inject(activity: UserRemovalActivity) {
        activity.viewModel = UserRemovalViewModel(baseViewModel(), dataManager, schedulerProvider, application)
    }

    /** Forgets the logged-in user: the per-user settings go, the app-wide ones stay. */
    fun clearUserData() {
        preferenceHelper.clearAll()
    }

    fun inject(activity: ContentActivity) {
        activity.presenter = ContentPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: OfflineVideoActivity) {
        activity.presenter = OfflineVideoPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: LandingActivity) {
        activity.presenter = LandingPresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: NotificationDeleteActivity) {
        activity.presenter = NotificationDeletePresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: NotificationTemplateActivity) {
        activity.presenter = NotificationTemplatePresenter(dataManager, schedulerProvider, CompositeDisposable())
    }
}
