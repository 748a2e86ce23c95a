package app.onboarding.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import co.bran.gcce.R

/** The launcher: the onboarding slides. */
class OnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<ViewPager2>(R.id.slides).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = SLIDE_COUNT
            override fun createFragment(position: Int): Fragment = SplashSlideFragment.newInstance(position)
        }
    }

    companion object {
        const val SLIDE_COUNT = 3
    }
}
