package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.AppComponent
import app.MainApplication
import butterknife.Unbinder

/** The screens' fragments share this base. */
abstract class BaseFragment : Fragment(), MvpView {

    private var unbinder: Unbinder? = null
    private var dataLoaded = false

    /** Whether the user sees this page (a pager's hint); true for a fragment shown on its own. */
    @Suppress("DEPRECATION")
    val isVisibleToUser: Boolean get() = userVisibleHint

    /** Makes the view models of the sheets this fragment opens. */
    val vmFactory: ViewModelProvider.Factory get() = defaultViewModelProviderFactory

    fun setUnBinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    fun getActivityComponent(): AppComponent? = (activity?.application as? MainApplication)?.getComponent()

    private var viewsToSetUp: ViewGroup? = null

    /** Sets the views up (initViews) once the fragment's view is created. */
    fun setUpViews(view: ViewGroup) {
        viewsToSetUp = view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewsToSetUp?.let { initViews(it) }
        viewsToSetUp = null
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
}
