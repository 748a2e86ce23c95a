// Stand-in for PermissionUtils' PermissionEnum (the library is not served here): the Android
// permissions the app asks for, each naming its manifest permission.
package rebus.permissionutils

import android.Manifest

enum class PermissionEnum(private val permission: String) {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA);

    override fun toString() = permission

    companion object {
        @JvmStatic
        fun fromManifestPermission(permission: String): PermissionEnum = values().first { it.permission == permission }
    }
}
