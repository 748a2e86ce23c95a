/*
 * Looks up server addresses in an Env's configList by key, one accessor per key; the first
 * matching item wins, and a missing key throws IllegalStateException naming the environment and
 * the key instead of returning null.
 */
package app.network.config

/** Reads each server address from an environment's settings, by key. */
object UrlResolver {

    private fun valueOf(env: Env, key: String): String =
        env.configList.firstOrNull { it.key == key }?.value
            ?: throw IllegalStateException("environment ${env.name} has no $key")

    fun liveSocketUrl(env: Env) = valueOf(env, "liveSocketUrl")

    fun apiUrl(env: Env) = valueOf(env, "apiUrl")

    fun camsUrl(env: Env) = valueOf(env, "camsUrl")

    fun chatSocketUrl(env: Env) = valueOf(env, "chatSocketUrl")

    fun chatApiUrl(env: Env) = valueOf(env, "chatApiUrl")

    fun trackerUrl(env: Env) = valueOf(env, "trackerUrl")
}
