package app.ui.student.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.Tab
import student.assignment.ui.StudentAssignmentFragment

/**
 * The student profile screen: shows one tab of a student's profile. Extras: userId, name,
 * tabCategory and filters (the tab's filter keys, separated by '|').
 */
class StudentProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState != null) return
        val metaData = MetaData(intent.getIntExtra(EXTRA_USER_ID, -1), intent.getStringExtra(EXTRA_NAME))
        val filters = intent.getStringExtra(EXTRA_FILTERS)?.split('|')?.filter { it.isNotBlank() }?.map { SubTabFilter(it) }
        val tab = Tab(intent.getIntExtra(EXTRA_TAB_CATEGORY, 0), filters?.let { ArrayList(it) })
        supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, StudentAssignmentFragment.newInstance(metaData, tab))
            .commit()
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_NAME = "name"
        const val EXTRA_TAB_CATEGORY = "tabCategory"
        const val EXTRA_FILTERS = "filters"
        private const val CONTAINER_ID = 0x7f0a7001
    }
}
