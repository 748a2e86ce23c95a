package app.network.config

import android.app.Application
import com.google.gson.Gson

/**
 * The environment settings that ship with the app (assets/environments.json, in BaseConfig form)
 * and the one of them that is selected. Without that file the app is not live and ServerUrls
 * uses its built-in defaults.
 */
class AppEnvironment(private val baseConfig: BaseConfig) {

    /**
     * selected is an index into configList; an index outside the list throws.
     */
    fun getEnv(): Env = baseConfig.configList[baseConfig.selected]

    fun getBaseConfig(): BaseConfig = baseConfig

    companion object {
        const val SETTINGS_FILE = "environments.json"

        /**
         * Only the root of the assets is listed, so the file must sit there and not in a
         * subfolder.
         */
        fun isLive(application: Application): Boolean =
            application.assets.list("")?.contains(SETTINGS_FILE) == true

        fun load(application: Application): AppEnvironment = AppEnvironment(
            if (isLive(application)) {
                // use closes the reader even when parsing throws.
                application.assets.open(SETTINGS_FILE).reader().use { Gson().fromJson(it, BaseConfig::class.java) }
            } else {
                BaseConfig()
            }
        )
    }
}
