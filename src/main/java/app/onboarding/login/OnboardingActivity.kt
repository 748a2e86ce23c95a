/*
 * Chooses the first screen: with a logged-in user it opens HomeActivity and finishes before any
 * layout is set; otherwise it shows the slides in a ViewPager2 and a button that opens
 * OtpLoginActivity.
 */
package app.onboarding.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.MainApplication
import app.wellenia.HomeActivity
import co.bran.gcce.R
import javax.inject.Inject

/** The launcher: a logged-in user goes straight to home; anyone else sees the slides, then logs in. */
class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: OtpLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as MainApplication).getComponent().inject(this)
        if (viewModel.isLoggedIn()) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
            // Stops onCreate so no layout or listeners are set up for an activity that is already
            // finishing.
            return
        }
        setContentView(R.layout.activity_onboarding)
        findViewById<Button>(R.id.log_in).setOnClickListener {
            startActivity(Intent(this, OtpLoginActivity::class.java))
        }
        // FragmentStateAdapter builds one SplashSlideFragment per position from 0 to SLIDE_COUNT -
        // 1 and can rebuild them after recreation.
        findViewById<ViewPager2>(R.id.slides).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = SLIDE_COUNT
            override fun createFragment(position: Int): Fragment = SplashSlideFragment.newInstance(position)
        }
    }

    companion object {
        const val SLIDE_COUNT = 3
    }
}
