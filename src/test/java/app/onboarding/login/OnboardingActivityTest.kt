/*
 * Opens OnboardingActivity, checks the first slide's title and subtitle, then moves the ViewPager2
 * to item 1 and checks that the next slide's title is shown.
 */
package app.onboarding.login

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import co.bran.gcce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private fun shownText(activity: OnboardingActivity, position: Int, id: Int): String {
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, which is the
        // position unless the adapter overrides it; !! fails if the page is not attached.
        val fragment = activity.supportFragmentManager.findFragmentByTag("f$position")!!
        return fragment.requireView().findViewById<TextView>(id).text.toString()
    }

    @Test
    fun firstSlideWelcomesAndPagingShowsTheNextTitle() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Runs queued main-thread work so the pager's fragments are attached and laid out before
        // their text is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Welcome to Tutor App", shownText(activity, 0, R.id.title_text))
        assertEquals("Your classes, courses and students in one place", shownText(activity, 0, R.id.subtitle_text))

        activity.findViewById<ViewPager2>(R.id.slides).currentItem = 1
        ShadowLooper.idleMainLooper()
        assertEquals("Structured content", shownText(activity, 1, R.id.title_text))
    }
}
