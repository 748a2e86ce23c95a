package course.overview

import app.MainApplication
import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.idleUntil
import app.logIn
import app.startBackend
import app.utils.AppConstants
import backend.BackendStandIn
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CouponOverviewPresenterTest {

    /** Records what the presenter tells the screen, one line a call. */
    private class RecordingView : CourseOverviewView {
        /**
         * Kept in call order and compared whole, so an extra or repeated call fails a test;
         * methods that record nothing leave no trace here.
         */
        val calls = ArrayList<String>()
        /**
         * Set only through setUp, which the overview test polls for.
         */
        var overview: GetOverviewModel.OverViewModel? = null
        override fun showProgressDialog() {}
        override fun hideProgressDialog() {}
        override fun showMessage(message: String?) { calls += "message $message" }
        override fun showError(message: String) { calls += "error $message" }
        override fun onAddToMyCourse() { calls += "added" }
        override fun onCouponApplied(code: String, message: String?) { calls += "applied $code $message" }
        /**
         * Records only the code, not appliedCoupon.
         */
        override fun onCouponRemoved(code: String, appliedCoupon: String?) { calls += "removed $code" }
        override fun openLiveClass(liveSession: LiveSession, autoStart: Boolean) { calls += "live ${liveSession.channelName}" }
        override fun showAgoraExpiredDialog(message: String?) { calls += "expired $message" }
        override fun updateLikeStatus(likeStatus: Int) { calls += "like $likeStatus" }
        override fun updateCouponDetails(isV2: Boolean, couponsModel: CourseCouponsModel?) { calls += "coupons" }
        override fun setAdapterData(pageSize: Int, courseList: ArrayList<CourseListModel.CourseList>?) {}
        override fun onMaxDiscountCouponLoaded(courseMaxDiscountCouponModel: CourseMaxDiscountCouponModel?) {}
        override fun setUp(model: GetOverviewModel.OverViewModel?, enableSimplifiedOverview: Boolean) {
            overview = model
            calls += "overview"
        }
        override fun showCourseCoupons(couponResponse: CourseCouponsModel?) {}
        override fun updateUpcomingLives(isShow: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>) { calls += "lives" }
        override fun showOverviewData(model: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States) {}
        override fun onSubmitInstallment() {}
        override fun showNoConnectionMessage(message: String) {}
        override fun openContent() {}
        override fun showRefreshing() {}
        override fun stopRefreshing() {}
        override fun onCourseSelected(adapterPosition: Int, selectedItem: CourseListModel.CourseList) {}
    }

    private lateinit var backend: BackendStandIn
    /**
     * JUnit 4 makes a new test instance for each test, so this view starts each test with no
     * calls.
     */
    private val view = RecordingView()
    private lateinit var presenter: CouponOverviewPresenter<CourseOverviewView>

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
        val component = (RuntimeEnvironment.getApplication() as MainApplication).getComponent()
        // A fresh CompositeDisposable for each test, and attachView runs before any load, so
        // results reach this view.
        presenter = CouponOverviewPresenter(component.dataManager, component.schedulerProvider, CompositeDisposable())
        presenter.attachView(view)
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Parses the latest request's body as a JSON object; readUtf8 consumes the body, so each
     * request can be read this way once.
     */
    private fun lastBody() = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject

    @Test
    fun overviewBringsTheCourseNamePriceAndContent() {
        backend.answer("GET", "v2/course/5", """{"overviewModel":{"overViewCourseModel":{"details":{"name":"Algebra"},
            "priceDetails":{"totalPayableAmount":49900},"resources":{"videos":12}}}}""")
        presenter.loadOverview(5, true, null)
        idleUntil { view.overview != null }
        val course = view.overview!!.overViewCourseModel
        assertEquals("Algebra", course.details.name)
        // The payable amount is read as a Long, 49900.
        assertEquals(49900L, course.priceDetails.totalPayableAmount)
        assertEquals(12, course.resources.videos)
        // The request is expected to carry storeEvent=true.
        assertEquals("true", backend.requests.last().requestUrl!!.queryParameter("storeEvent"))
    }

    @Test
    fun anAppliedCouponReportsItsRedemption() {
        // The id r-1 in this answer is what onCouponApplied receives as its message.
        backend.answer("POST", "cams/graph-api", """{"data":{"id":"r-1"}}""")
        presenter.applyCoupon("NEW20", 5, null)
        idleUntil { view.calls.isNotEmpty() }
        // Exactly one call, applied, carrying the code and that id.
        assertEquals(listOf("applied NEW20 r-1"), view.calls)
    }

    @Test
    fun anInvalidCouponShowsTheServersError() {
        // A body with errors and no data.
        backend.answer("POST", "cams/graph-api", """{"errors":[{"message":"Invalid coupon code"}]}""")
        presenter.applyCoupon("BAD", 5, null)
        idleUntil { view.calls.isNotEmpty() }
        // The server's message goes to showMessage, and no coupon is reported as applied.
        assertEquals(listOf("message Invalid coupon code"), view.calls)
    }

    @Test
    fun likeSendsTheNewStatusAndShowsIt() {
        backend.answer("POST", "v2/course/like/update", """{"message":"Liked","data":{"status":1}}""")
        presenter.markCourseStatus(5, 1)
        // Two calls are expected, in order: the message first, then the like status.
        idleUntil { view.calls.size == 2 }
        assertEquals(listOf("message Liked", "like 1"), view.calls)
        // The request body carries the status that was passed in, 1.
        assertEquals(1, lastBody()["status"].asInt)
    }

    @Test
    fun aStudentJoinsALiveClassAndAnExpiredSessionShowsItsDialog() {
        // The user type picks the endpoint, and a student's request goes to
        // v2/live/classes/student.
        MainApplication.instance.getComponent().preferenceHelper.setUserType(AppConstants.ROLE_TYPE.STUDENT.value)
        backend.answer("POST", "v2/live/classes/student", """{"data":{"channelName":"room-9"}}""")
        presenter.fetchLiveSession(9, false)
        idleUntil { view.calls.isNotEmpty() }
        assertEquals(listOf("live room-9"), view.calls)
        // The session id passed in, 9, is sent as liveSessionId.
        assertEquals(9, lastBody()["liveSessionId"].asInt)

        // As a tutor, the presenter calls createSession, and a 406 there ends in the expired
        // dialog with the server's message.
        MainApplication.instance.getComponent().preferenceHelper.setUserType(AppConstants.ROLE_TYPE.TUTOR.value)
        backend.answer("POST", "v2/live/classes/createSession", """{"message":"Session expired"}""", 406)
        // Cleared, so the second check sees only the tutor's call.
        view.calls.clear()
        presenter.fetchLiveSession(9, false)
        idleUntil { view.calls.isNotEmpty() }
        assertEquals(listOf("expired Session expired"), view.calls)
    }

    @Test
    fun couponsAndLiveSessionsPageFromTheirOwnOffsets() {
        // Twenty empty objects make one page for both lists.
        val page = (1..20).joinToString(",") { "{}" }
        backend.answer("POST", "cams/graph-api", "{\"data\":{\"couponsList\":[$page]}}")
        backend.answer("GET", "v2/course/live/upcoming", "{\"upcomingDataModel\":{\"upcomingLiveModelList\":[$page]}}")
        // true starts the coupons from the first page.
        presenter.loadCoupons(true, 5)
        idleUntil { view.calls == listOf("coupons") }

        // The live sessions request starts at offset 0 even though a page of coupons has loaded,
        // so each list keeps its own offset.
        presenter.loadLiveSessions(false, 5, true)
        idleUntil { view.calls.size == 2 }
        assertEquals("0", backend.requests.last().requestUrl!!.queryParameter("offset"))

        // false asks for the next coupon page, whose offset is 20, the size of the first page.
        presenter.loadCoupons(false, 5)
        idleUntil { view.calls.size == 3 }
        assertEquals(20, lastBody()["variables"].asJsonObject["offset"].asInt)
    }
}
