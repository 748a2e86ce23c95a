package course.overview

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import app.utils.AppConstants
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CourseOverviewActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        backend.load(File("examples/course-overview"))
        logIn(7)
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

        activity.findViewById<View>(R.id.btn_bottom).performClick()
        idleUntil { status.visibility == View.VISIBLE }
        assertEquals("Payment not completed", status.text.toString())
    }
}
