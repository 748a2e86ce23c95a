/*
 * This is a Gson-mapped environment set: a name, a selected value, the list of environments and
 * the organisation id and code.
 */
package app.network.config

import com.google.gson.annotations.SerializedName

data class BaseConfig(
    @SerializedName("name")
    val name: String = "UNKNOWN",

    @SerializedName("selected")
    var selected: Int = 0,

    @SerializedName("config")
    val configList: List<Env> = emptyList(),

    @SerializedName("orgId")
    var orgId: String = "1",

    @SerializedName("orgCode")
    var orgCode: String = "clp"
)
