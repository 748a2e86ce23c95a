/*
 * Gives the app's fragments shared lifecycle hooks, permission requests, toasts and a simple
 * loading spinner. onViewCreated first runs initViews on the view group registered with
 * setUpViews, then setUp on the created view. Subclasses therefore register before their view
 * exists and wire it afterwards. Permission results are folded into one granted flag for
 * onPermissionResult. The spinner is added to the view group that setRootView supplied; without
 * one, showProgress only records the loading flag.
 */
package app.ui.base

import android.app.Application
import android.content.Context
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
import androidx.lifecycle.ViewModelProvider
import app.AppComponent
import app.MainApplication
import butterknife.Unbinder
import rebus.permissionutils.PermissionEnum

/** The screens' fragments share this base. */
abstract class BaseFragment : Fragment(), MvpView {

    /**
     * Released in onDestroyView, so bindings made for one view do not outlive it.
     */
    private var unbinder: Unbinder? = null
    /**
     * Only subclasses read and set this flag; nothing here resets it.
     */
    private var dataLoaded = false
    private var rootView: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var loading = false

    /** Whether the user sees this page (a pager's hint); true for a fragment shown on its own. */
    @Suppress("DEPRECATION")
    val isVisibleToUser: Boolean get() = userVisibleHint

    /** Makes the view models of the sheets this fragment opens. */
    val vmFactory: ViewModelProvider.Factory get() = defaultViewModelProviderFactory

    fun setUnBinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    fun getActivityComponent(): AppComponent? = (activity?.application as? MainApplication)?.getComponent()

    /**
     * Held from setUpViews until the next onViewCreated, then cleared, so initViews runs once per
     * registration.
     */
    private var viewsToSetUp: ViewGroup? = null

    /** Sets the views up (initViews) once the fragment's view is created. */
    fun setUpViews(view: ViewGroup) {
        viewsToSetUp = view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewsToSetUp?.let { initViews(it) }
        viewsToSetUp = null
        setUp(view)
    }

    open fun initViews(view: View) {}

    fun isDataLoaded() = dataLoaded

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    fun getAppContext(): Context = requireContext().applicationContext

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    /** Wires the created view; screens override it. */
    open fun setUp(view: View) {}

    /** The answer to a permission request: granted when every permission asked for was. */
    open fun onPermissionResult(requestCode: Int, isGranted: Boolean) {}

    open fun canChildScrollUp(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array counts as not granted. Otherwise every entry must be granted, so
        // [granted, denied] gives false.
        onPermissionResult(requestCode, grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun getComponent(): AppComponent = (requireActivity().application as MainApplication).getComponent()

    fun getBaseApplication(): Application = requireActivity().application

    fun setRootView(view: ViewGroup) {
        rootView = view
    }

    /**
     * A null message shows an empty toast rather than failing.
     */
    override fun showMessage(message: String?) {
        Toast.makeText(requireContext(), message.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String?) = showMessage(message)

    fun showToast(@StringRes message: Int) = showMessage(getString(message))

    open fun showError(message: String) = showMessage(message)

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun checkPermission(permission: String): Boolean = hasPermission(permission)

    @Suppress("DEPRECATION")
    fun requestPermission(requestCode: Int, vararg permissions: String) = requestPermissions(arrayOf(*permissions), requestCode)

    /**
     * Maps each enum to its manifest name and goes through the same request path, so results still
     * arrive through onRequestPermissionsResult.
     */
    fun requestPermissions(requestCode: Int, vararg permissions: PermissionEnum) =
        requestPermission(requestCode, *permissions.map { it.manifestPermission }.toTypedArray())

    /** A spinner over the screen while something loads. */
    open fun showProgress(show: Boolean) {
        // Set before the root check, so isLoading reflects the last request even when no spinner
        // can be shown.
        loading = show
        val root = rootView ?: return
        // A repeated show(true) keeps the existing spinner instead of stacking another one.
        if (show && progressBar == null) {
            progressBar = ProgressBar(requireContext()).also {
                // Centred with FrameLayout parameters, so the root is expected to lay out children
                // like a FrameLayout.
                root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        } else if (!show) {
            // Hiding when no spinner exists only clears the field.
            progressBar?.let { root.removeView(it) }
            progressBar = null
        }
    }

    fun isLoading(): Boolean = loading

    /**
     * Pull-to-refresh and both dialog helpers all drive the same spinner.
     */
    open fun setRefreshing(refreshing: Boolean) = showProgress(refreshing)

    fun showProgressDialog() = showProgress(true)

    fun hideProgressDialog() = showProgress(false)
}
