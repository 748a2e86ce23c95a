package app.utils

import android.content.Context
import android.content.Intent
import app.data.model.common.deeplink.DeeplinkModel
import app.onboarding.login.OnboardingActivity
import app.ui.common.liveClasses.AgoraLiveClassesActivity

/** Opens the screen a deeplink names, with its parameters as extras. */
object DeeplinkNavigator {

    /** The screen's intent, or null for a screen this app does not have. */
    @JvmStatic
    fun createIntent(context: Context, deeplink: DeeplinkModel): Intent? {
        val target = when (deeplink.screen) {
            "AGORA_LIVE", "AGORA_NEW", "AGORA_SCHEDULED" -> AgoraLiveClassesActivity::class.java
            "UTIL_LOGIN_REGISTRATION" -> OnboardingActivity::class.java
            else -> return null
        }
        return Intent(context, target).putExtra("screen", deeplink.screen)
            .putExtra("paramOne", deeplink.paramOne).putExtra("paramTwo", deeplink.paramTwo)
            .putExtra("paramThree", deeplink.paramThree)
    }

    @JvmStatic
    @JvmOverloads
    fun navigate(context: Context, deeplink: DeeplinkModel, extras: android.os.Bundle? = null) {
        createIntent(context, deeplink)?.let { intent ->
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun getDeeplinkIntent(context: Context, deeplink: DeeplinkModel) = createIntent(context, deeplink)

    @JvmStatic
    fun buildIntent(context: Context, deeplink: DeeplinkModel) = createIntent(context, deeplink)

    @JvmStatic
    fun startDeeplink(context: Context, deeplink: DeeplinkModel) = navigate(context, deeplink)

    @JvmStatic
    fun open(context: Context, deeplink: DeeplinkModel) = navigate(context, deeplink)

    @JvmStatic
    fun openDeeplink(context: Context, deeplink: DeeplinkModel, extras: android.os.Bundle?) = navigate(context, deeplink, extras)
}
