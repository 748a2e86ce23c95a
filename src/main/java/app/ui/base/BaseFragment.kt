package app.ui.base

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.AppComponent
import app.MainApplication
import butterknife.Unbinder
import rebus.permissionutils.PermissionEnum

/** The screens' fragments share this base. */
abstract class BaseFragment : Fragment(), MvpView {

    private var unBinder: Unbinder? = null
    private var rootView: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var loading = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews2(view)
    }

    override fun onDestroyView() {
        unBinder?.unbind()
        super.onDestroyView()
    }

    /** Wires the created view; screens override it. */
    open fun initViews2(view: View) {}

    /** The answer to a permission request: granted when every permission asked for was. */
    open fun onPermissionResult(requestCode: Int, isGranted: Boolean) {}

    open fun canChildScrollUp(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onPermissionResult(requestCode, grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun getComponent(): AppComponent = (requireActivity().application as MainApplication).getComponent()

    fun getBaseApplication(): Application = requireActivity().application

    fun setUnBinder(unBinder: Unbinder) {
        this.unBinder = unBinder
    }

    fun setRootView(view: ViewGroup) {
        rootView = view
    }

    open fun showMessage(message: String?) {
        Toast.makeText(requireContext(), message.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String?) = showMessage(message)

    fun showToast(@StringRes message: Int) = showMessage(getString(message))

    open fun showError(message: String) = showMessage(message)

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun checkPermission(permission: String): Boolean = hasPermission(permission)

    @Suppress("DEPRECATION")
    fun requestPermission(requestCode: Int, vararg permissions: String) = requestPermissions(arrayOf(*permissions), requestCode)

    fun requestPermissions(requestCode: Int, vararg permissions: PermissionEnum) =
        requestPermission(requestCode, *permissions.map { it.toString() }.toTypedArray())

    /** A spinner over the screen while something loads. */
    open fun showProgress(show: Boolean) {
        loading = show
        val root = rootView ?: return
        if (show && progressBar == null) {
            progressBar = ProgressBar(requireContext()).also {
                root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        } else if (!show) {
            progressBar?.let { root.removeView(it) }
            progressBar = null
        }
    }

    fun showLoading() = showProgress(true)

    fun isLoading(): Boolean = loading

    open fun setRefreshing(refreshing: Boolean) = showProgress(refreshing)

    fun showProgressDialog() = showProgress(true)

    fun hideProgressDialog() = showProgress(false)
}
