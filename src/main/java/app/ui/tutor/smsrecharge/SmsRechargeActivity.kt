/*
 * Shows one padded text view whose string depends on the boolean "live" extra, which defaults to
 * false; the screen has no other views or actions.
 */
package app.ui.tutor.smsrecharge

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.bran.gcce.R

/** SMS recharge; opened with "live" = true to recharge for live classes. */
class SmsRechargeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = getString(if (intent.getBooleanExtra("live", false)) R.string.sms_recharge_live else R.string.sms_recharge)
        })
    }
}
