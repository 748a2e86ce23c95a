// Stand-in for PermissionUtils' PermissionEnum (rebus.permissionutils, not served here): the
// Android runtime permissions the app asks for, by their manifest names.
package rebus.permissionutils

import android.Manifest

/**
 * Only three permissions here; the library's enum lists many more.
 */
enum class PermissionEnum(val manifestPermission: String) {
    CAMERA(Manifest.permission.CAMERA),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    companion object {
        @JvmStatic
        fun fromManifestPermission(value: String?): PermissionEnum? = values().firstOrNull { it.manifestPermission == value }
    }
}
