/*
 * Runs the OTP login against OtpLoginViewModel: org settings are fetched on first creation, an OTP
 * is sent or resent to the typed contact, then the code is verified. A successful send stores the
 * sessionId that verify needs, so a verify before any successful send passes 0. Verify returns its
 * own LiveData: a token opens HomeActivity and finishes, registration data opens
 * RegistrationActivity. Errors and snackbars share one message label.
 */
package app.onboarding.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.ui.common.loginV2.RegistrationActivity
import app.utils.AppConstants
import app.wellenia.HomeActivity
import co.bran.gcce.R
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/** Logs a user in with a one-time password sent to a mobile number or an e-mail. */
class OtpLoginActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: OtpLoginViewModel

    /**
     * 0 until a successful send; it is a plain field, so recreating the activity resets it to 0.
     */
    private var sessionId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_login)
        (application as MainApplication).getComponent().inject(this)
        val contact = findViewById<EditText>(R.id.contact)
        val otp = findViewById<EditText>(R.id.otp)
        val message = findViewById<TextView>(R.id.message)
        // Read once and reused by send, resend and verify.
        val orgId = viewModel.base.getOrgId()
        // type 0 is a mobile number, 1 an e-mail
        fun type() = if (contact.text.contains('@')) 1 else 0

        viewModel.base.getUiEvent().observe(this) { if (it is BaseViewModel.UiEvent.Error) message.text = it.message }
        viewModel.base.getSnackbar().observe(this) { message.text = it.message }
        viewModel.getOtpResponse().observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                // A success without data leaves 0.
                sessionId = it.data?.sessionId ?: 0L
                message.setText(R.string.otp_sent)
            }
        }
        findViewById<Button>(R.id.send_otp).setOnClickListener {
            viewModel.generateOtp(contact.text.toString(), orgId, type(), false, EVENT_LOGIN)
        }
        findViewById<Button>(R.id.resend_otp).setOnClickListener {
            // Resend goes by voice only when the cached org settings mark retry via call as YES;
            // with no cached settings it is false.
            val byVoice = viewModel.getCachedOrgSettings()?.data?.isRetryViaCallEnabled == AppConstants.STATUS.YES.value
            viewModel.resendOtp(contact.text.toString(), orgId, type(), byVoice, EVENT_LOGIN)
        }
        findViewById<Button>(R.id.verify_otp).setOnClickListener {
            // Each tap sends the current contact, code, type, stored session id and org id, and
            // observes the LiveData that verifyOtp returns.
            viewModel.verifyOtp(contact.text.toString(), otp.text.toString(), type(), sessionId, orgId).observe(this) {
                // only a guest's verify posts its error here; the others have shown theirs already
                if (it.status == Resource.Status.ERROR) it.error?.let(viewModel::handleLoginError)
                when (val result = it.data) {
                    is OtpResult.Token -> {
                        // Finishing removes the login screen, so back from home does not return to
                        // it.
                        startActivity(Intent(this, HomeActivity::class.java))
                        finish()
                    }
                    is OtpResult.Registration -> startActivity(
                        Intent(this, RegistrationActivity::class.java).putExtra(RegistrationActivity.EXTRA_DATA, result.data))
                    // No data yet, as while loading or after an error, opens nothing.
                    null -> Unit
                }
            }
        }
        if (savedInstanceState == null) {
            // The device's country code and time zone id, such as "IN" and "Asia/Kolkata".
            viewModel.fetchOrgSettings(Locale.getDefault().country, TimeZone.getDefault().id)
        }
    }

    companion object {
        const val EVENT_LOGIN = "LOGIN"
    }
}
