/*
 * Builds a single FrameLayout container in code and fills it with one fragment chosen from the
 * intent extras: the performance fragment when a sub-tab id extra is present, otherwise the
 * assignment fragment. On recreation the fragment manager restores the fragment already there, so
 * onCreate adds nothing.
 */
package app.ui.student.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab
import app.ui.student.performance.StudentPerformanceFragment
import student.assignment.ui.StudentAssignmentFragment

/**
 * The student profile screen: shows one tab of a student's profile. Extras: userId, name,
 * tabCategory and filters (the tab's filter keys, separated by '|'); with subTabId (and subTabName), the
 * performance tab's sub-tab of that id, with those filters.
 */
class StudentProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets a fixed id so that the replace transaction and later fragment
        // restoration can find it.
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState != null) return
        val metaData = MetaData(intent.getIntExtra(EXTRA_USER_ID, -1), intent.getStringExtra(EXTRA_NAME))
        // A missing extra gives null filters, and blank pieces are dropped. For example, "a||b"
        // gives filters a and b, and "|" gives an empty list.
        val filters = intent.getStringExtra(EXTRA_FILTERS)?.split('|')?.filter { it.isNotBlank() }?.map { SubTabFilter(it) }
        val tab = Tab(intent.getIntExtra(EXTRA_TAB_CATEGORY, 0), filters?.let { ArrayList(it) })
        // Only the extra's presence matters, so a subTabId of 0 still opens the performance
        // fragment; its sub-tab shares the tab's filter list.
        val fragment = if (intent.hasExtra(EXTRA_SUB_TAB_ID)) {
            val subTab = SubTabs(intent.getIntExtra(EXTRA_SUB_TAB_ID, 0), intent.getStringExtra(EXTRA_SUB_TAB_NAME), tab.filters)
            StudentPerformanceFragment.newInstance(metaData, tab, subTab)
        } else {
            StudentAssignmentFragment.newInstance(metaData, tab)
        }
        supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, fragment)
            .commit()
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_NAME = "name"
        const val EXTRA_TAB_CATEGORY = "tabCategory"
        const val EXTRA_FILTERS = "filters"
        const val EXTRA_SUB_TAB_ID = "subTabId"
        const val EXTRA_SUB_TAB_NAME = "subTabName"
        private const val CONTAINER_ID = 0x7f0a7001
    }
}
