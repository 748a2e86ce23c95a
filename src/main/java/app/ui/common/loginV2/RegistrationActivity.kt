package app.ui.common.loginV2

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.bran.gcce.R

/** Where a new user registers: shows the verified contact that it was given. */
class RegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        // A missing extra gives null and leaves the contact empty; an extra of another type throws
        // ClassCastException.
        val data = intent.getSerializableExtra(EXTRA_DATA) as RegistrationData?
        findViewById<TextView>(R.id.contact).text = data?.userFullPhoneNumber
    }

    companion object {
        /**
         * Must match the key the sender used with putExtra.
         */
        const val EXTRA_DATA = "registration_data"
    }
}
