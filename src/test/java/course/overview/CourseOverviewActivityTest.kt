/*
 * Runs CourseOverviewActivity for course 5 as a logged-in student, against backend answers loaded
 * from the examples/course-overview folder. It checks the screen through its views: the course
 * name, the payment status, the live card text, the coupon sheet and the price, and which
 * long-pressed items are queued for download. start() opens the activity and waits for the course
 * name, so every later check runs after the overview has loaded.
 */
package course.overview

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import app.utils.AppConstants
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CourseOverviewActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        // Answers come from the example folder rather than from answer calls, and the expected
        // texts and ids below are the values in those files.
        backend.load(File("examples/course-overview"))
        logIn(7)
        // Set after logIn, so every test runs as a student.
        MainApplication.instance.getComponent().preferenceHelper.setUserType(AppConstants.ROLE_TYPE.STUDENT.value)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theOverviewShowsTheCourseAndBuyingEndsUnpaid() {
        val activity = Robolectric.buildActivity(CourseOverviewActivity::class.java,
            Intent(MainApplication.instance, CourseOverviewActivity::class.java)
                .putExtra(CourseOverviewFragment.PARAM_COURSE_ID, 5)).setup().get()
        val status = activity.findViewById<TextView>(R.id.tv_payment_status)
        idleUntil { activity.findViewById<TextView>(R.id.tv_course_name)?.text == "Algebra Basics" }

        // btn_bottom starts the purchase, which in this test ends with the unpaid status.
        activity.findViewById<View>(R.id.btn_bottom).performClick()
        idleUntil { status.visibility == View.VISIBLE }
        assertEquals("Payment not completed", status.text.toString())
    }

    private fun start() = Robolectric.buildActivity(CourseOverviewActivity::class.java,
        Intent(MainApplication.instance, CourseOverviewActivity::class.java)
            .putExtra(CourseOverviewFragment.PARAM_COURSE_ID, 5)).setup().get()
        .also { a -> idleUntil { a.findViewById<TextView>(R.id.tv_course_name)?.text == "Algebra Basics" } }

    @Test
    fun aLiveCardShowsItsText() {
        assertEquals("Live now: Solving equations", start().findViewById<TextView>(R.id.tv_live_text).text.toString())
    }

    @Test
    fun theStudentsSheetListsTheCouponsAndAppliesACodeWhichUpdatesThePrice() {
        val activity = start()
        activity.findViewById<View>(R.id.tvAnotherCoupon).performClick()
        // The sheet is a dialog, taken as the latest one Robolectric has seen.
        val sheet = ShadowDialog.getLatestDialog()
        val coupons = sheet.findViewById<RecyclerView>(R.id.recyclerStudentBottomSheet)
        idleUntil { coupons.childCount == 2 }
        // Each child of the coupon list is a TextView holding one code, in list order.
        assertEquals(listOf("NEW20", "WELCOME10"), (0 until 2).map { (coupons.getChildAt(it) as TextView).text.toString() })

        val price = activity.findViewById<TextView>(R.id.tvStudentAmountPayableAmount)
        idleUntil { price.text.toString() == "₹399" }
        // Blanking the price first means the next wait passes only once applying the code writes
        // the price again.
        price.text = ""
        sheet.findViewById<EditText>(R.id.couponCodeStudent).setText("NEW20")
        sheet.findViewById<View>(R.id.couponActionStudent).performClick()
        idleUntil { price.text.toString() == "₹399" }
        // clone() reads a copy, which leaves each recorded body unread.
        assertTrue(backend.requests.any { it.body.clone().readUtf8().contains("\"code\":\"NEW20\"") })
    }

    @Test
    fun aLongPressQueuesAVideoWithNoDurationButNotAFile() {
        shadowOf(MainApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val content = start().findViewById<RecyclerView>(R.id.rvFreeContent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the list out
        val downloads = MainApplication.instance.getComponent().dataManager
        content.getChildAt(1).performLongClick() // Worksheet 1, a file
        // Nothing is queued after the file's long press.
        assertEquals(emptyList<String>(), downloads.getAllDownloadedContents().blockingFirst().map { it.id })
        content.getChildAt(2).performLongClick() // Intro video, sent with no duration
        // Only the video, id 71, is queued, even though it has no duration.
        assertEquals(listOf("71"), downloads.getAllDownloadedContents().blockingFirst().map { it.id })
    }
}
