/*
 * String deeplinks become ACTION_VIEW intents that Android resolves. DeeplinkModel values go
 * through createIntent, which maps the screen name to an activity and copies the model's values
 * into fixed extras. Every model-based entry point ends in createIntent, so its mapping decides
 * them all. An unmapped screen is logged and yields null, which navigate treats as nothing to
 * open.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.model.base.UserBaseModel
import android.util.Log
import app.data.model.common.deeplink.DeeplinkModel
import app.wellenia.HomeActivity
import app.onboarding.login.OnboardingActivity
import app.ui.common.liveClasses.AgoraLiveClassesActivity

/** Opens the screen that a deeplink names. */
object DeeplinkNavigator {

    fun navigate(context: Context, deeplink: String?, orgId: String?) {
        // The intent is limited to this app's package and flagged NEW_TASK, so it can start from a
        // non-activity context; a null link is parsed as an empty string.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink.orEmpty()))
            .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun navigate(context: Context, deeplink: String) {
        // Unlike the overload above, no NEW_TASK flag is added, so callers need an Activity
        // context.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName))
    }

    /** Opens the deeplink's target for this user; a missing link does nothing. */
    @JvmStatic
    fun openDeeplink(context: Context, deeplink: String?, currentUser: UserBaseModel?) {
        if (deeplink.isNullOrEmpty()) return
        // No package is set here, so any installed app that handles the link may open it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    const val EXTRA_PARAM_ONE = "PARAM_ONE"
    const val EXTRA_PARAM_TWO = "PARAM_TWO"
    const val EXTRA_PARAM_THREE = "PARAM_THREE"
    const val EXTRA_CLICK_SOURCE = "CLICK_SOURCE"
    const val EXTRA_VARIABLES = "VARIABLES"

    /** The cards screens: the home, the store and its listings. */
    private val cardScreens = setOf("SCREEN_HOME", "SCREEN_STORE", "SCREEN_STORE_LISTING", "SCREEN_CATEGORY_LISTING")

    /** The screen's intent with the deeplink's values as extras, or null for a screen this app does not have. */
    @JvmStatic
    fun createIntent(context: Context, deeplink: DeeplinkModel): Intent? {
        // All card screens open HomeActivity, with the screen name as its view tag (for example
        // SCREEN_STORE), and the three AGORA names share one activity.
        val intent = when (deeplink.screen) {
            in cardScreens -> Intent(context, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_VIEW_TAG, deeplink.screen)
            "AGORA_LIVE", "AGORA_NEW", "AGORA_SCHEDULED" -> Intent(context, AgoraLiveClassesActivity::class.java)
            "UTIL_LOGIN_REGISTRATION" -> Intent(context, OnboardingActivity::class.java)
            else -> {
                Log.w("DeeplinkNavigator", "No screen for ${deeplink.screen}")
                return null
            }
        }
        // variables is stored as its toString() text, or null when absent; the other values go in
        // as given.
        return intent.putExtra(EXTRA_PARAM_ONE, deeplink.paramOne).putExtra(EXTRA_PARAM_TWO, deeplink.paramTwo)
            .putExtra(EXTRA_PARAM_THREE, deeplink.paramThree)
            .putExtra(EXTRA_CLICK_SOURCE, deeplink.clickSource).putExtra(EXTRA_VARIABLES, deeplink.variables?.toString())
    }

    fun getDeeplinkIntent(context: Context, deeplink: DeeplinkModel) = createIntent(context, deeplink)

    fun buildIntent(context: Context, deeplink: DeeplinkModel) = createIntent(context, deeplink)

    fun navigate(context: Context, deeplink: DeeplinkModel, status: Int? = null) {
        val intent = createIntent(context, deeplink) ?: return
        // NEW_TASK is added only for a non-Activity context, since starting an activity from such
        // a context needs it.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startDeeplink(context: Context, deeplink: DeeplinkModel) = navigate(context, deeplink)

    fun open(context: Context, deeplink: DeeplinkModel) = navigate(context, deeplink)

    fun openDeeplink(context: Context, deeplink: DeeplinkModel, status: Int? = null) = navigate(context, deeplink, status)
}
