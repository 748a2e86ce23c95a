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
import app.data.tracking.uxcam.UxCamManager
import course.overview.CouponOverviewPresenter
import course.overview.CourseOverviewFragment
import io.reactivex.disposables.CompositeDisposable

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

    fun inject(fragment: CourseOverviewFragment) {
        fragment.presenter = CouponOverviewPresenter(dataManager, schedulerProvider, CompositeDisposable())
        fragment.uxCamManager = UxCamManager()
        fragment.dataManager = dataManager
    }
}
