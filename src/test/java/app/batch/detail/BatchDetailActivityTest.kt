package app.batch.detail

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.data.model.splash.OrgSettingsResponse
import app.startBackend
import app.ui.tutor.smsrecharge.SmsRechargeActivity
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BatchDetailActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * The cast requires the runtime application to be MainApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
        // These answers hold for every test. The overview answer is left to each test, so a test
        // can leave it out.
        backend.answer("GET", "v2/batch/tabs/B1", """{"data":[{"name":"Timings"},{"name":"Students"}]}""")
        backend.answer("GET", "v2/org/monkey", """{"data":{"type":0,"surveyHash":"s-1"}}""")
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(
        BatchDetailActivity::class.java,
        Intent(app, BatchDetailActivity::class.java).putExtra("batchCode", "B1")
    ).setup().get()

    private fun text(activity: BatchDetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aBatchLoadsByItsCode() {
        backend.answer("GET", "v2/batches/B1/overview", BATCH)
        val activity = launch()
        // Waits for all three texts, because the name, the survey and the tabs come from separate
        // requests and may arrive in any order.
        idleUntil { text(activity, R.id.batch_name) == "Maths A" && text(activity, R.id.batch_survey).isNotEmpty() && text(activity, R.id.batch_tabs).isNotEmpty() }
        // Day 2 is not selected in BATCH, so only day 1 is listed.
        assertEquals("Day 1: 10:00 to 11:00", text(activity, R.id.batch_days))
        assertEquals("Tabs: Timings, Students", text(activity, R.id.batch_tabs))
        assertEquals("Survey: s-1", text(activity, R.id.batch_survey))
        // single fails if the survey endpoint was called zero times or more than once.
        val survey = backend.requests.single { it.path!!.startsWith("/v2/org/monkey") }.requestUrl!!
        assertEquals("BATCH", survey.queryParameter("screen"))
        assertEquals("B1", survey.queryParameter("screenParam"))
    }

    @Test
    fun resourcesAreOnWhenTheSavedOrgSettingsSaySo() {
        app.getComponent().preferenceHelper.setOrgSettings(
            Gson().fromJson("""{"data":{"orgName":"Bran","isResourcesFeature":1}}""", OrgSettingsResponse::class.java))
        backend.answer("GET", "v2/batches/B1/overview", BATCH)
        val activity = launch()
        // Read without waiting, because the flag comes from saved preferences rather than from a
        // request.
        assertEquals("Resources: on", text(activity, R.id.resources_enabled))
    }

    @Test
    fun theLiveCardSheetsRechargeOpensSmsRechargeForLive() {
        backend.answer("GET", "v2/batches/B1/overview", """{"data":{"name":"Maths A","liveCard":
            {"eligibilityText":"Recharge to hold live classes","showRechargeButton":1}}}""")
        launch()
        // The sheet opens without any click, since this overview's liveCard has showRechargeButton
        // set to 1.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Recharge to hold live classes", sheet.findViewById<TextView>(R.id.description_tv).text.toString())
        assertEquals("Do it later", sheet.findViewById<TextView>(R.id.btn_go_back).text.toString())
        sheet.findViewById<Button>(R.id.btn_purchase).performClick()

        // The recharge click must start SmsRechargeActivity with live set to true and close the
        // sheet.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SmsRechargeActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("live", false))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aFailedLoadIsRetriedWithTheSameCode() {
        // No overview answer is set yet, so the first load ends in the error text.
        val activity = launch()
        idleUntil { text(activity, R.id.error_text).isNotEmpty() }

        backend.answer("GET", "v2/batches/B1/overview", BATCH)
        activity.findViewById<Button>(R.id.retry_button).performClick()
        idleUntil { text(activity, R.id.batch_name) == "Maths A" }
        // Two requests on the same path show that the retry reused code B1.
        assertEquals(2, backend.requests.count { it.path == "/v2/batches/B1/overview" })
    }

    companion object {
        /**
         * Shared overview answer: batch Maths A, with day 1 selected from 10:00 to 11:00 and day 2
         * not selected.
         */
        const val BATCH = """{"data":{"name":"Maths A","code":"B1","days":[
            {"day":1,"isSelected":true,"start":"10:00","end":"11:00"},{"day":2,"isSelected":false}]}}"""
    }
}
