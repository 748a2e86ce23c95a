/*
 * Shows progress while UserRemovalViewModel removes the current user, then, once the restart
 * result asks for a restart, opens OnboardingActivity in a cleared task and finishes. Progress
 * visibility, the loading message and errors come from the view model's base view. The removal is
 * requested only on first creation, with the purpose extra or an empty string.
 */
package app.network.config

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.onboarding.login.OnboardingActivity
import app.ui.base.BaseViewModel
import co.bran.gcce.R
import javax.inject.Inject

/** Removes this device's user, then restarts the app at the launcher. */
class UserRemovalActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: UserRemovalViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_removal)
        (application as MainApplication).getComponent().inject(this)
        val progress = findViewById<ProgressBar>(R.id.progress)
        val message = findViewById<TextView>(R.id.loading_message)
        val error = findViewById<TextView>(R.id.error_text)
        viewModel.getBaseView().isProgressVisible().observe(this) {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.getBaseView().getUiEvent().observe(this) {
            when (it) {
                is BaseViewModel.UiEvent.Loading.ProgressMessage -> message.text = it.message
                is BaseViewModel.UiEvent.Error -> error.text = it.message
            }
        }
        // A result with restart false leaves this screen open, showing whatever error arrived.
        viewModel.getRestartResult().observe(this) {
            if (it.restart) {
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                // return to a screen of the removed user.
                startActivity(Intent(this, OnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        if (savedInstanceState == null) viewModel.removeUser(intent.getStringExtra(EXTRA_PURPOSE).orEmpty())
    }

    companion object {
        const val EXTRA_PURPOSE = "purpose"
    }
}
