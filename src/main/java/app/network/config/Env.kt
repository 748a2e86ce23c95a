/*
 * This is a Gson-mapped named environment that holds its list of configuration items.
 */
package app.network.config

import com.google.gson.annotations.SerializedName

data class Env(@SerializedName("name") var name: String,
               @SerializedName("config") var configList: List<ConfigItem>)
