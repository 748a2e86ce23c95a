/*
 * Builds each screen's presenter or view model by hand and writes it into that screen's fields
 * through the matching inject overload. The screens shown here call it from onCreate, right after
 * setContentView. The preference helper, Retrofit provider and data manager are single lazy
 * instances shared by every object built here. Each presenter or view model gets its own new
 * CompositeDisposable and, where one is passed, its own new BaseViewModel. Data flows from the
 * preferences into RetrofitProvider, then to the ApiService it creates, then into AppDataManager,
 * which every presenter and view model receives.
 */
package app

import app.contacts.bulkadd.AddContactsActivity
import app.contacts.bulkadd.AddContactsViewModel
import app.base.GuestLoginViewModel
import app.data.AppDataManager
import app.data.DataManager
import app.folder.edit.FolderActivity
import app.folder.edit.FolderViewModel
import app.live.session.LiveClassActivity
import app.live.session.viewmodel.LiveSessionViewModel
import app.live.viewmodel.LiveSessionSetupActivity
import app.live.viewmodel.LiveSessionViewModelFactory
import app.batch.detail.BatchDetailActivity
import app.batch.detail.BatchDetailViewModel
import app.batch.timing.BatchTimingActivity
import app.batch.timing2.ClassEventsActivity
import app.batch.timing2.TimingPresenterImpl
import app.batch.timing.BatchTimingPresenterImpl
import app.network.api.ApiService
import app.network.api.RetrofitProvider
import app.network.config.UserRemovalActivity
import student.assignment.ui.AssignmentPresenterImpl
import student.assignment.ui.StudentAssignmentFragment
import app.profile.info.InfoActivity
import app.profile.info.InfoPresenterImpl
import app.profile.parentcontacts.ParentContactsActivity
import app.profile.parentcontacts.ParentContactsPresenterImpl
import app.onboarding.login.OnboardingActivity
import app.onboarding.login.OtpLoginActivity
import app.onboarding.login.OtpLoginViewModel
import app.network.config.UserRemovalViewModel
import app.prefs.PreferenceHelper
import app.prefs.PreferenceHelperImpl
import app.ui.base.BaseViewModel
import app.ui.chat.participants.ChatGroupActivity
import app.ui.chat.participants.ChatGroupPresenter
import app.utils.rx.AppSchedulerProvider
import app.utils.rx.SchedulerProvider
import app.course.overview.online.OnlineOverviewActivity
import app.course.overview.online.OnlineOverviewPresenter
import app.course.overview.online.OverviewActivity
import app.course.overview.online.OverviewPresenter
import app.ui.bundle.overview.BundleOverviewActivity
import app.ui.bundle.overview.OnlineOverviewPresenterImpl
import app.ui.tutor.coupon.CouponActivity
import app.ui.tutor.coupon.CouponPresenterImpl
import app.videostore.courseoverview.CourseOverviewActivity
import app.videostore.courseoverview.CourseOverviewPresenter
import io.reactivex.disposables.CompositeDisposable
import app.videostore.content.ContentActivity
import app.videostore.content.presenter.ContentPresenterImpl
import notification.delete.NotificationDeleteActivity
import notification.delete.NotificationDeletePresenter
import notification.landing.LandingActivity
import notification.landing.LandingPresenter
import notification.template.NotificationTemplateActivity
import notification.template.NotificationTemplatePresenter
import ui.offline.video.OfflineVideoActivity
import ui.offline.video.OfflineVideoPresenterImpl
import app.ui.tutor.classschedule.ClassScheduleActivity
import app.ui.tutor.classschedule.ClassSchedulePresenterImpl
import app.wellenia.WelleNiaFragment
import app.wellenia.WelleNiaPresenter
import app.data.tracking.uxcam.UxCamManager
import course.overview.CouponOverviewPresenter
import course.overview.CourseOverviewFragment
import app.ui.student.performance.PerformancePresenterImpl
import app.ui.student.performance.StudentPerformanceFragment

/**
 * Creates the app's objects and hands them to the screens that ask (the @Inject fields). The
 * network side is built on first use, so the server addresses are read once the app is set up.
 */
class AppComponent(private val application: MainApplication) {

    /**
     * Built on first read, with the application and two preference names. The same instance later
     * goes into RetrofitProvider, AppDataManager and every BaseViewModel, so a value written
     * through one of them is read back by the others.
     */
    val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelperImpl(application, "user_prefs", "app_prefs")
    }
    /**
     * Created when dataManager is first read, or when this property is read directly; it gets the
     * shared preference helper, not a copy.
     */
    val retrofitProvider by lazy { RetrofitProvider(preferenceHelper) }
    /**
     * Reading this the first time builds the Retrofit instance and the ApiService. Kotlin's
     * default lazy is synchronized, so two threads reading it at once still get one
     * AppDataManager.
     */
    val dataManager: DataManager by lazy {
        AppDataManager(retrofitProvider.getRetrofit().create(ApiService::class.java), preferenceHelper)
    }
    /**
     * Created with the component rather than lazily; the one instance is passed to every presenter
     * and view model.
     */
    val schedulerProvider: SchedulerProvider = AppSchedulerProvider()

    /**
     * Each call makes a new BaseViewModel, so two screens never share its UI events or retry
     * state.
     */
    private fun baseViewModel() = BaseViewModel(application, preferenceHelper)

    /**
     * The login and guest view models each get their own CompositeDisposable, so disposing one
     * does not cancel the other's requests.
     */
    private fun otpLoginViewModel() = OtpLoginViewModel(
        CompositeDisposable(), schedulerProvider, baseViewModel(), application, dataManager,
        GuestLoginViewModel(CompositeDisposable(), schedulerProvider, dataManager)
    )

    /**
     * UserRemovalActivity gets a view model built with a fresh BaseViewModel, the shared data
     * manager, the scheduler and the application.
     */
    fun inject(activity: UserRemovalActivity) {
        activity.viewModel = UserRemovalViewModel(baseViewModel(), dataManager, schedulerProvider, application)
    }

    /**
     * This builds a new instance on each call, so OnboardingActivity and OtpLoginActivity never
     * share login state.
     */
    fun inject(activity: OnboardingActivity) {
        activity.viewModel = otpLoginViewModel()
    }

    fun inject(activity: OtpLoginActivity) {
        activity.viewModel = otpLoginViewModel()
    }

    /** Forgets the logged-in user: the per-user settings go, the app-wide ones stay. */
    fun clearUserData() {
        // The lazy helper, Retrofit provider and data manager are not rebuilt here. They keep the
        // same preference helper and read the cleared values from then on.
        preferenceHelper.clearAll()
    }

    /**
     * This activity gets the shared data manager directly, as well as inside its presenter.
     */
    fun inject(activity: ParentContactsActivity) {
        activity.dataManager = dataManager
        activity.presenter = ParentContactsPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: InfoActivity) {
        activity.presenter = InfoPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: FolderActivity) {
        activity.viewModel = FolderViewModel(dataManager, CompositeDisposable(), schedulerProvider, baseViewModel())
    }

    fun inject(activity: CouponActivity) {
        activity.presenter = CouponPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: CourseOverviewActivity) {
        activity.presenter = CourseOverviewPresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    /**
     * BundleOverviewActivity gets OnlineOverviewPresenterImpl from the bundle package, not the
     * OnlineOverviewPresenter that OnlineOverviewActivity gets below.
     */
    fun inject(activity: BundleOverviewActivity) {
        activity.presenter = OnlineOverviewPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: OverviewActivity) {
        activity.presenter = OverviewPresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    /**
     * This activity gets a factory instead of a view model. Unlike LiveClassActivity, no
     * BaseViewModel or application is passed here; the factory holds one CompositeDisposable.
     */
    fun inject(activity: LiveSessionSetupActivity) {
        activity.viewModelFactory = LiveSessionViewModelFactory(dataManager, CompositeDisposable(), schedulerProvider)
    }

    fun inject(activity: OnlineOverviewActivity) {
        activity.presenter = OnlineOverviewPresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    /**
     * LiveClassActivity gets its view model directly, with the application and a fresh
     * BaseViewModel.
     */
    fun inject(activity: LiveClassActivity) {
        activity.viewModel = LiveSessionViewModel(application, dataManager, CompositeDisposable(), schedulerProvider, baseViewModel())
    }

    fun inject(activity: AddContactsActivity) {
        activity.viewModel = AddContactsViewModel(dataManager, CompositeDisposable(), schedulerProvider, baseViewModel())
    }

    fun inject(activity: ChatGroupActivity) {
        activity.presenter = ChatGroupPresenter(dataManager, schedulerProvider, CompositeDisposable())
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

    /**
     * Fragments are injected the same way as activities; the fragment passes itself in.
     */
    fun inject(fragment: StudentAssignmentFragment) {
        fragment.presenter = AssignmentPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: BatchTimingActivity) {
        activity.presenter = BatchTimingPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(activity: BatchDetailActivity) {
        activity.viewModel = BatchDetailViewModel(dataManager, CompositeDisposable(), schedulerProvider, baseViewModel())
    }

    fun inject(activity: ClassScheduleActivity) {
        activity.presenter = ClassSchedulePresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    /**
     * ClassEventsActivity gets TimingPresenterImpl, which it uses with its own TimingView type.
     */
    fun inject(activity: ClassEventsActivity) {
        activity.presenter = TimingPresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }

    fun inject(fragment: WelleNiaFragment) {
        fragment.presenter = WelleNiaPresenter(dataManager, schedulerProvider, CompositeDisposable())
    }

    /**
     * This fragment gets three fields: a presenter, a new UxCamManager on each call, and the
     * shared data manager.
     */
    fun inject(fragment: CourseOverviewFragment) {
        fragment.presenter = CouponOverviewPresenter(dataManager, schedulerProvider, CompositeDisposable())
        fragment.uxCamManager = UxCamManager()
        fragment.dataManager = dataManager
    }

    fun inject(fragment: StudentPerformanceFragment) {
        fragment.presenter = PerformancePresenterImpl(dataManager, schedulerProvider, CompositeDisposable())
    }
}
