package student.profile.base

import android.os.Bundle
import android.view.View
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab
import app.ui.base.BaseFragment

/**
 * A list tab of the student profile: reads the profile's metadata and its tab from the arguments,
 * remembers whether the tab's data was asked for, and hands the view to onViewCreated(View).
 */
abstract class BaseListFragment : BaseFragment() {

    /**
     * These read the arguments under dataKey() and tabKey(); missing arguments or keys give null.
     */
    fun metaData(): MetaData? = arguments?.getParcelable(dataKey())

    fun currentTab(): Tab? = arguments?.getParcelable(tabKey())

    /** A load of this tab has started (true) or ended. */
    fun setLoading(loading: Boolean) {
        // Only a started load is recorded; false changes nothing.
        if (loading) setDataLoaded(true)
    }

    abstract fun onViewCreated(view: View)

    /**
     * Subclasses implement the one-argument onViewCreated, which runs after the base fragment's
     * own setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * Argument keys that whatever builds these fragments must use when filling their arguments.
     */
    companion object {
        @JvmStatic
        fun dataKey() = "profile_meta_data"

        @JvmStatic
        fun tabKey() = "profile_tab"

        @JvmStatic
        fun subTabKey() = "profile_sub_tab"
    }

    fun subTab(): SubTabs? = arguments?.getParcelable(subTabKey())
}
