package app.network.config

import com.google.gson.annotations.SerializedName

/**
 * One setting of an environment, such as the API's base URL under the key "apiUrl".
 */
data class ConfigItem(@SerializedName("key") var key: String,
                      @SerializedName("value") var value: String)
