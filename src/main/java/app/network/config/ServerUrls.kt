/*
 * This is the single source of backend URLs and organisation identifiers. Each one is read through
 * a getter that checks AppEnvironment.isLive on every access. In the live case, values come from
 * UrlResolver or the environment's base config; otherwise they are fixed strings or string
 * resources. configure must run before any property is read, because both fields are lateinit and
 * reading them earlier throws.
 */
package app.network.config

import android.annotation.SuppressLint
import co.bran.gcce.R
import app.MainApplication

// Uses the selected environment when switching is enabled, otherwise the built-in defaults.
object ServerUrls {

    /**
     * This holds the application object for the life of the process. It is needed both for the
     * live check and for resource lookups.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var application: MainApplication

    lateinit var environment: AppEnvironment

    /**
     * The value is computed again on every read. A changed environment therefore affects later
     * reads, but not Retrofit clients already built from an earlier value.
     */
    val socketUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.liveSocketUrl(environment.getEnv())
        } else {
            "https://livesocket.tutorhub.example"
        }

    val apiUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.apiUrl(environment.getEnv())
        } else {
            "https://api.coursehub.example/"
        }

    val camsUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.camsUrl(environment.getEnv())
        } else {
            "https://api.coursehub.example/"
        }

    val chatSocketUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.chatSocketUrl(environment.getEnv())
        } else {
            "https://chatsocket.coursehub.example"
        }

    val chatApiUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.chatApiUrl(environment.getEnv())
        } else {
            "https://chatapi.coursehub.example/"
        }

    /**
     * In the fallback case, the org code and id come from string resources rather than fixed
     * strings.
     */
    val orgCode: String
        get() = if (AppEnvironment.isLive(application)) {
            environment.getBaseConfig().orgCode
        } else {
            application.getString(R.string.org_code)
        }

    val orgId: String
        get() = if (AppEnvironment.isLive(application)) {
            environment.getBaseConfig().orgId
        } else {
            application.getString(R.string.org_id)
        }

    val trackerUrl: String
        get() = if (AppEnvironment.isLive(application)) {
            UrlResolver.trackerUrl(environment.getEnv())
        } else {
            "https://track.event.courseapp.example/"
        }

    fun configure(application: MainApplication, environment: AppEnvironment) {
        this.application = application
        this.environment = environment
    }
}
