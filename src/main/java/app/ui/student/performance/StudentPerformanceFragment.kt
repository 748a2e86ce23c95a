/*
 * Shows a student's test performance list for one sub-tab and lets the user narrow it with a
 * bottom-sheet filter that has batch, course, time-range and test-type sections. On view creation
 * it asks the presenter for the unfiltered list and turns the sub-tab's filter keys into
 * activeFilters. It then builds the sheet and enables only the sections those keys name,
 * requesting batch or course lists where needed. Sheet controls hold pending choices; Apply copies
 * them into the applied sets and savedRadioId and requests a filtered list, and every dismissal
 * puts the controls back to the applied state. The defaultFetched flag records whether the last
 * request was unfiltered, which decides the empty-state text and whether the sheet opens cleared.
 */
package app.ui.student.performance

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.bran.gcce.R
import app.data.model.student.dashboard.StudentBatchTest
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.SubTabs
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO
import app.ui.student.cms.web.CMSWebviewActivity
import app.utils.AppConstants
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.analytics.Analytics
import app.utils.ViewUtils
import common.datepicker.DatePickerFragment
import student.assignment.ui.BatchSelectionAdapter
import student.profile.base.BaseListFragment
import app.utils.DateUtils
import app.utils.DurationUtils
import app.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class StudentPerformanceFragment : BaseListFragment(), PerformanceView {
    /**
     * Injected in onCreateView, and attachView is called right after, before onViewCreated issues
     * the first load through it.
     */
    @Inject
    lateinit var presenter: PerformancePresenter<PerformanceView>

    /**
     * Created in initFilterSheet, which runs from onViewCreated through setupFilterSections;
     * because it is lateinit, showing or dismissing it before then throws.
     */
    private lateinit var filterBottomSheet: BottomSheetDialog
    /**
     * Replaced on every showPerformance response and null before the first one, so
     * setAdapterActive calls made earlier have no effect.
     */
    private var performanceAdapter: PerformanceListAdapter? = null

    /**
     * Both selection lists use BatchSelectionAdapter and are created in onViewCreated, before
     * setupFilterSections attaches listeners to them.
     */
    private var batchesAdapter: BatchSelectionAdapter? = null
    private var coursesAdapter: BatchSelectionAdapter? = null
    private var filterView: View? = null
    private var batchesRecycler: RecyclerView? = null
    private var coursesRecycler: RecyclerView? = null
    private val selectedBatchIds = HashSet<Int>()
    /**
     * One flag shared by the batch and course sections. Both select-all buttons and both adapter
     * listeners read and write it, so selecting all batches makes the course select-all button
     * take its unselect branch next.
     */
    private var allSelected: Boolean = false
    private var batchesViewMoreView: TextView? = null
    private var coursesViewMoreView: TextView? = null
    private var timeRadioGroup: RadioGroup? = null
    private val batchFilterIds = HashSet<Int>()
    /**
     * Working calendars for the date range; the presets and the date pickers overwrite their
     * fields in place, and startDate also sets the lower bound of the end picker.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Formatted with dateFormat and sent to the presenter. Presets set only the start and leave
     * the end null, while a custom range sets both.
     */
    private var startDateParam: String? = null
    private var endDateParam: String? = null
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Each sub-tab keeps its own applied time range. 0 means no time range is checked. Any value
     * above 0 counts as an active filter in hasActiveFilters.
     */
    private var savedRadioId: Int = 0

    /**
     * Test types sent with a filtered request. Apply rebuilds it from pendingTestTypes.
     */
    private val appliedTestTypes = HashSet<Int>()
    private var offlineCheckBox: CheckBox? = null
    private var onlineCheckBox: CheckBox? = null
    private var practiceCheckBox: CheckBox? = null
    private var subjectiveCheckBox: CheckBox? = null
    /**
     * Section names taken from the sub-tab ("Date", "Test", "Batches", "Course"); only the
     * presence of a key is checked, never its value.
     */
    private var activeFilters: HashMap<String, Int>? = null
    private var dateLayout: LinearLayout? = null
    private var testTypeLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var applyButton: Button? = null
    private var clearAllButton: Button? = null
    /**
     * Set by Clear All and reset whenever a batch or course show handler runs; while true, Apply
     * wipes the applied state before copying the sheet's choices.
     */
    private var filterDirty = false
    private var isFirstLoad = true
    /**
     * Batch ids sent with a filtered request; refilled from batchesAdapter on Apply and used to
     * restore the adapter's selection when the sheet opens.
     */
    private val appliedBatchIds = HashSet<Int>()
    private val appliedCourseIds = HashSet<Int>()
    /**
     * True while the last request was the unfiltered default; fetchDefaultPerformance and
     * onRefresh set it and fetchPerformance clears it.
     */
    private var defaultFetched: Boolean = false
    /**
     * Types ticked in the sheet but not yet applied. onFilterDismissed empties it, and
     * collectTestTypeFilters rebuilds it from the boxes on Apply.
     */
    private var pendingTestTypes = HashSet<Int>()
    private var coursesCountView: TextView? = null
    private var batchesCountView: TextView? = null
    private var headingView: TextView? = null
    /**
     * Tab type codes passed to the presenter's batch and course progress loads.
     */
    private val batchesTabType: Int = 2
    private val coursesTabType: Int = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_student_performance_child, container, false)
        // Injection runs here, before onViewCreated, because onViewCreated calls the presenter
        // straight away.
        injectDependencies()
        return view
    }

    override fun onViewCreated(view: View) {
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(::onRefresh)
        // Order matters: activeFilters must exist before parseSubTabFilters fills it, and the
        // adapters must exist before setupFilterSections wires listeners to them.
        activeFilters = HashMap()
        coursesAdapter = BatchSelectionAdapter()
        batchesAdapter = BatchSelectionAdapter()
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
        dateFormat = SimpleDateFormat(DateUtils.FORMAT, Locale.getDefault())
        // The unfiltered list is requested before the sheet exists; the keys are parsed next so
        // that setupFilterSections knows which sections to build.
        fetchDefaultPerformance()
        subTab()?.filters?.let { parseSubTabFilters(it) }

        if (subTab()?.filters == null) {
            setAdapterActive(false)
        }
        setupFilterSections()
    }

    companion object {
        fun newInstance(
            metaData: MetaData?,
            tab: Tab,
            subTab: SubTabs
        ): StudentPerformanceFragment {
            val args = Bundle()
            // The metaData, tab and subTab arguments are stored under the keys BaseListFragment
            // defines.
            args.putParcelable(BaseListFragment.dataKey(), metaData)
            args.putParcelable(BaseListFragment.tabKey(), tab)
            args.putParcelable(BaseListFragment.subTabKey(), subTab)
            val fragment = StudentPerformanceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun injectDependencies() {
        getComponent().inject(this)
        presenter.attachView(this)
    }

    override fun showPerformance(performanceResponseModel: PerformanceResponseModel) {
        showResultsList()
        // A new adapter per response. The third argument is true only for the sub-tab whose id is
        // 2, and openFilterSheet is handed in as the callback that opens the sheet.
        performanceAdapter = PerformanceListAdapter(context, performanceResponseModel.data.performanceData, subTab()?.id == 2, this::openFilterSheet)
        performanceAdapter?.setListStateListener(object : PerformanceListAdapter.ListStateListener {

        })

        performanceAdapter?.setTestClickListener(object : PerformanceListAdapter.TestClickListener {
            // Null and offline tests open nothing. Online, subjective and practice tests open
            // their solution page in CMSWebviewActivity, but only when getSolutionUrl passes
            // ViewUtils.isValidString; any other type is ignored.
            override fun onTestClick(selectedTest: StudentBatchTest?) {
                if (selectedTest != null && selectedTest.testType != AppConstants.TEST_TYPE.Offline.value) {
                    if (selectedTest.testType == AppConstants.TEST_TYPE.Online.value || selectedTest.testType == AppConstants.TEST_TYPE.Subjective.value
                            || selectedTest.testType == AppConstants.TEST_TYPE.Practice.value) {
                        if (ViewUtils.isValidString(selectedTest.getSolutionUrl())) {
                            val intent =
                                Intent(requireContext(), CMSWebviewActivity::class.java)
                            intent.putExtra(
                                "PARAM_CMS_URL",
                                selectedTest.solutionUrl
                            )
                            startActivity(intent)
                        }
                    }
                }
            }

        })

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = performanceAdapter
        // The adapter has just been replaced, so after a filtered request it is told again whether
        // any applied filter remains. After a default request it is left as created.
        if (!defaultFetched) {
            hasActiveFilters()
        }
        // An empty list clears the adapter and shows the empty state, whose text depends on
        // defaultFetched and the applied filters.
        if (performanceResponseModel.data.performanceData.size <= 0) {
            performanceAdapter?.clearItems()
            showEmptyState()
        }
    }

    /**
     * Also pushes its result to the list adapter through setAdapterActive. savedRadioId counts
     * only when positive, so 0 or RadioGroup's no-selection value -1 is treated as no time filter.
     * The date params themselves are not checked.
     */
    private fun hasActiveFilters(): Boolean {
        if (appliedBatchIds.size > 0 || appliedCourseIds.size > 0 || savedRadioId > 0 || appliedTestTypes.size > 0) {
            setAdapterActive(true)
            return true
        } else {
            setAdapterActive(false)
            return false
        }
    }

    private fun showResultsList() {
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
    }

    private fun trackFilterEvent(eventName: String) {
        // Falls back to user id -1 when metaData or its userId is missing; the event name goes
        // under the ACTION key.
        val userId = metaData()?.userId ?: -1
        val eventProps = HashMap<String, Any>()
        eventProps["ACTION"] = eventName
        Analytics.track(requireContext(), eventProps, userId)
    }

    /**
     * Clears only the sheet's controls, not the applied sets, so the list does not change until
     * Apply. Unchecking a box fires its change listener, which removes that type from
     * pendingTestTypes. clearCheck reports id -1, which matches no branch of onTimeRangeChanged,
     * so the date params stay as they were.
     */
    private fun resetFilterSelections() {
        batchesAdapter?.clearSelection()
        coursesAdapter?.clearSelection()

        offlineCheckBox?.isChecked = false
        offlineCheckBox?.isSelected = false

        onlineCheckBox?.isChecked = false
        onlineCheckBox?.isSelected = false

        practiceCheckBox?.isChecked = false
        practiceCheckBox?.isSelected = false

        subjectiveCheckBox?.isChecked = false
        subjectiveCheckBox?.isSelected = false

        try {
            timeRadioGroup?.clearCheck()
        } catch (ex: Exception) {
            DurationUtils.logException(ex)
        }
    }

    private fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
    }

    /**
     * Shows the time section, labels the five radios and re-checks the applied choice. The change
     * listener is attached before check(savedRadioId), so a restore that changes the selection
     * also runs onTimeRangeChanged. The custom button has no case there; its click listener starts
     * the date pickers instead.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDateFilter() {
        dateLayout?.visibility = View.VISIBLE
        timeRadioGroup?.setOnCheckedChangeListener(::onTimeRangeChanged)
        val radioOne = filterView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val radioTwo = filterView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val radioThree = filterView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val radioOneMonth = filterView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val radioThreeMonth = filterView?.findViewById<RadioButton>(R.id.radio_btn_3_months)
        headingView?.text = getString(R.string.filter)
        radioOne?.text = getString(R.string.last_7_days)
        radioTwo?.text = getString(R.string.last_14_days)
        radioOneMonth?.text = getString(R.string.last_1_month)
        radioThreeMonth?.text = getString(R.string.last_3_months)
        radioThree?.text = getString(R.string.custom_date)
        radioThree?.setOnClickListener(::onCustomDateClick)
        try {
            timeRadioGroup?.check(savedRadioId)
        } catch (ex: Exception) {
            DurationUtils.logException(ex)
        }
    }

    /**
     * Presets take effect as soon as they are checked, not on Apply. Each one sets startDate to
     * now minus a fixed number of days, formats it into startDateParam and leaves endDateParam
     * null as an open end. For example, radio_btn_1_month starts 30 days back and
     * radio_btn_3_months 90 days back. radio_btn_zero clears both params, and any other id, such
     * as -1 or the custom button, leaves them unchanged.
     */
    private fun onTimeRangeChanged(group: RadioGroup?, checkedId: Int) {

        when (checkedId) {
            R.id.radio_btn_zero -> {
                startDateParam = null
                endDateParam = null
            }
            R.id.radio_btn_one -> {
                startDate?.setTimeInMillis(System.currentTimeMillis())
                startDate?.add(Calendar.DAY_OF_YEAR, -7)
                endDate?.setTimeInMillis(System.currentTimeMillis())
                startDateParam = dateFormat?.format(startDate?.time)
                endDateParam = null
            }
            R.id.radio_btn_two -> {
                startDate?.setTimeInMillis(System.currentTimeMillis())
                startDate?.add(Calendar.DAY_OF_YEAR, -14)
                endDate?.setTimeInMillis(System.currentTimeMillis())
                startDateParam = dateFormat?.format(startDate?.time)
                endDateParam = null
            }
            R.id.radio_btn_1_month -> {
                startDate?.setTimeInMillis(System.currentTimeMillis())
                startDate?.add(Calendar.DAY_OF_YEAR, -30)
                endDate?.setTimeInMillis(System.currentTimeMillis())
                startDateParam = dateFormat?.format(startDate?.time)
                endDateParam = null
            }
            R.id.radio_btn_3_months -> {
                startDate?.setTimeInMillis(System.currentTimeMillis())
                startDate?.add(Calendar.DAY_OF_YEAR, -90)
                endDate?.setTimeInMillis(System.currentTimeMillis())
                startDateParam = dateFormat?.format(startDate?.time)
                endDateParam = null
            }
        }

    }

    /**
     * Rebuilds the pending set from the checkbox states. It must use the same ids as the change
     * listeners and restoreTestTypeChecks: the AppConstants.TEST_TYPE values.
     */
    private fun collectTestTypeFilters() {
        // Clearing first lets the Apply path in onApplyClick follow the boxes exactly, even if
        // pendingTestTypes missed a type whose box was set to the state it already had.
        pendingTestTypes.clear()
        if (onlineCheckBox?.isChecked == true) {
            pendingTestTypes.add(AppConstants.TEST_TYPE.Online.value)
        }
        if (offlineCheckBox?.isChecked == true) {
            pendingTestTypes.add(AppConstants.TEST_TYPE.Offline.value)
        }
        if (practiceCheckBox?.isChecked == true) {
            pendingTestTypes.add(AppConstants.TEST_TYPE.Practice.value)
        }
        if (subjectiveCheckBox?.isChecked == true) {
            pendingTestTypes.add(AppConstants.TEST_TYPE.Subjective.value)
        }
    }

    /**
     * The clicked radio's id is carried through both pickers and saved once the end date is
     * picked. Dismissing the sheet here runs onFilterDismissed, which resets the controls to the
     * applied state, so this path sends the new date range together with the batch and type sets
     * that were already applied.
     */
    private fun onCustomDateClick(v: View) {
        batchesAdapter?.getSelectedIds()?.let { selectedBatchIds.addAll(it) }
        showStartDatePicker(v.id)
        filterBottomSheet.dismiss()
    }

    /**
     * Opens at today and allows dates from the epoch up to now. Only year, month and day are
     * written into startDate, so its time of day keeps its earlier value. Choosing a date opens
     * the end picker.
     */
    private fun showStartDatePicker(id: Int) {
        val startDatePicker = DatePickerFragment()
        startDatePicker.setTitle(getString(R.string.start_date))
        val currentDate = Calendar.getInstance()
        startDatePicker.setDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH))
        startDatePicker.setMinDate(0)
        startDatePicker.setMaxDate(System.currentTimeMillis())
        startDatePicker.setDateSetListener(object : DatePickerFragment.DatePickerListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                startDate?.set(Calendar.YEAR, year)
                startDate?.set(Calendar.MONTH, month)
                startDate?.set(Calendar.DAY_OF_MONTH, day)
                showEndDatePicker(id)
            }
        })
        startDatePicker.show(requireFragmentManager(), DatePickerFragment.TAG)

    }

    /**
     * Opens at the chosen start date and allows no earlier day and none after now. On selection
     * both params are formatted and the custom radio's id becomes savedRadioId, which is positive
     * and so counts as active. applyFilters then requests the list without going through Apply.
     */
    private fun showEndDatePicker(id: Int) {
        val endDatePicker = DatePickerFragment()
        endDatePicker.setTitle(getString(R.string.end_date))
        endDatePicker.setDate(startDate!!.get(Calendar.YEAR), startDate!!.get(Calendar.MONTH), startDate!!.get(Calendar.DAY_OF_MONTH))
        endDatePicker.setMinDate(startDate!!.timeInMillis)
        endDatePicker.setMaxDate(System.currentTimeMillis())
        endDatePicker.setDateSetListener(object : DatePickerFragment.DatePickerListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                endDate?.set(Calendar.YEAR, year)
                endDate?.set(Calendar.MONTH, month)
                endDate?.set(Calendar.DAY_OF_MONTH, day)
                startDateParam = dateFormat?.format(startDate?.time)
                endDateParam = dateFormat?.format(endDate?.time)
                savedRadioId = id
                applyFilters()
            }
        })
        endDatePicker.show(requireFragmentManager(), DatePickerFragment.TAG)
    }

    private fun fetchPerformance() {
        // Marks the coming response as filtered, then sends the applied sets and date params. The
        // !! asserts throw if the user id, tab category or sub-tab id is null.
        defaultFetched = false
        val userId = metaData()?.userId
        val entityType = currentTab()?.tabCategory
        val entityId = subTab()?.id
        presenter.loadPerformance(userId!!, entityType!!, entityId!!, appliedBatchIds, appliedCourseIds,
                startDateParam, endDateParam, appliedTestTypes)
    }

    /**
     * Wipes the applied batches, test types and time range. appliedCourseIds is left alone here,
     * because onApplyClick clears and refills it right after this call.
     */
    private fun clearAppliedFilters() {
        batchFilterIds.clear()
        appliedBatchIds.clear()
        appliedTestTypes.clear()

        savedRadioId = 0
        startDateParam = null
        endDateParam = null
    }

    private fun initFilterSheet() {
        filterBottomSheet = BottomSheetDialog(requireContext())
        // Inflated with a null parent; setContentView at the end attaches it to the dialog. Every
        // section setup reads the fields found here, so this must run first.
        filterView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)
        dateLayout = filterView?.findViewById(R.id.ll_date)
        timeRadioGroup = filterView?.findViewById(R.id.rg_time_group)
        closeButton = filterView?.findViewById(R.id.iv_close)
        headingView = filterView?.findViewById(R.id.tv_heading)
        batchesCountView = filterView?.findViewById(R.id.tv_batches_count)
        coursesCountView = filterView?.findViewById(R.id.tv_Courses_count)
        applyButton = filterView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = filterView?.findViewById(R.id.tv_clear_all_button)
        testTypeLayout = filterView?.findViewById(R.id.testTypeHolder)
        offlineCheckBox = filterView?.findViewById(R.id.chk_offlinetest)
        onlineCheckBox = filterView?.findViewById(R.id.chk_onlinetest)
        practiceCheckBox = filterView?.findViewById(R.id.chk_practiceTest)
        subjectiveCheckBox = filterView?.findViewById(R.id.chk_subjectiveTest)

        // Change listeners fire on each change of checked state, whether it comes from a tap or
        // from code such as resetFilterSelections and restoreTestTypeChecks.
        setupTestTypeListeners()
        clearAllButton?.setOnClickListener(::onClearAllClick)
        closeButton?.setOnClickListener(::onCloseClick)
        applyButton?.setOnClickListener(::onApplyClick)
        // Dismissal restores the applied state however the sheet closes: Apply, the close button,
        // a custom date click or a cancel.
        filterBottomSheet.setOnDismissListener(::onFilterDismissed)
        filterBottomSheet.setOnCancelListener(::onCancel)

        filterBottomSheet.setContentView(filterView!!)
    }

    private fun setupTestTypeListeners() {

        onlineCheckBox?.setOnCheckedChangeListener(::onOnlineCheckedChanged)
        offlineCheckBox?.setOnCheckedChangeListener(::onOfflineCheckedChanged)
        practiceCheckBox?.setOnCheckedChangeListener(::onPracticeCheckedChanged)
        subjectiveCheckBox?.setOnCheckedChangeListener(::onSubjectiveCheckedChanged)

    }

    /**
     * Practice checkbox change listener: keeps pending practice in step with the box. It also fires
     * when restoreTestTypeChecks sets isChecked from code.
     */
    private fun onPracticeCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Practice.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Practice.value)
        }
    }

    /**
     * Offline checkbox change listener: keeps pending offline in step with the box.
     */
    private fun onOfflineCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Offline.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Offline.value)
        }
    }

    /**
     * Online checkbox change listener: keeps pending online in step with the box.
     */
    private fun onOnlineCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Online.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Online.value)
        }
    }

    /**
     * Same rule for the subjective box. Adding a value that is already present leaves the set
     * unchanged, so this and the click listener can both run on one tap.
     */
    private fun onSubjectiveCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Subjective.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Subjective.value)
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun setupBatchFilter() {
        // Runs each time batch items arrive while the Batches section is enabled. The adapter
        // listener keeps the count label and the select-all text in step with taps.
        batchesLayoutVisible()
        val selectAllButton = filterView?.findViewById<TextView>(R.id.tv_select_all)
        filterView?.findViewById<LinearLayout>(R.id.ll_batches_filter)

        selectAllButton?.setOnClickListener { allBatchesSelection(selectAllButton) }

        batchesAdapter?.setListener(object : BatchSelectionAdapter.Listener {
            override fun onSelectedCountChanged(selectedItems: Int) {
                getBatchesCountView()?.text = TimeUtils.getBatchesCountText(requireContext(), selectedItems)
            }

            override fun onAllSelectedChanged(allSelected: Boolean) {
                setAllSelected(allSelected)
                if (allSelected) {
                    selectAllButton?.text = getString(R.string.unselect_all)
                } else {
                    selectAllButton?.text = getString(R.string.select_all)
                }
            }

        })

        batchesRecycler = filterView?.findViewById(R.id.rv_Batches)
        batchesRecycler?.isNestedScrollingEnabled = false
        batchesRecycler?.adapter = batchesAdapter
        // The !! throws if the layout lacks tv_view_more_less; the click listener below relies on
        // this assignment.
        batchesViewMoreView = filterView?.findViewById<TextView>(R.id.tv_view_more_less)!!

        batchesViewMoreView!!.setOnClickListener(::onBatchViewMoreClick)

        // A dialog keeps only one show listener, so this replaces any set by setupCourseFilter,
        // and whichever of the two ran last decides what happens when the sheet opens.
        filterBottomSheet.setOnShowListener { onFilterShown(selectAllButton) }
        closeButton?.setOnClickListener(::onCloseClick)
    }

    private fun batchesLayoutVisible() {
        filterView?.findViewById<LinearLayout>(R.id.batches_layout)!!.visibility = View.VISIBLE
    }

    private fun onBatchViewMoreClick(v: View) {
        // The label is flipped by comparing its current text with the view_more string, so it
        // matches the adapter only while both started in step; the show handler resets both to
        // collapsed.
        if (batchesViewMoreView!!.text.toString() == getString(R.string.view_more)) {
            batchesViewMoreView?.text = getString(R.string.view_less)
        } else {
            batchesViewMoreView?.text = getString(R.string.view_more)
        }
        batchesAdapter?.toggleViewMore()
    }

    /**
     * Runs each time the sheet opens. It drops unapplied batch ticks by reloading the adapter from
     * appliedBatchIds, collapses the list, re-checks savedRadioId and shows the applied count.
     * Clear All's dirty flag is reset, so Clear All only affects the current opening of the sheet.
     */
    private fun onFilterShown(selectAllButton: TextView?) {
        setFilterDirty(false)
        batchesAdapter?.clearSelection()
        batchesAdapter?.setSelectedIds(appliedBatchIds)
        batchesAdapter?.setListener(object : BatchSelectionAdapter.Listener {
            override fun onSelectedCountChanged(selectedItems: Int) {
                getBatchesCountView()?.text = TimeUtils.getBatchesCountText(requireContext(), selectedItems)
            }

            override fun onAllSelectedChanged(allSelected: Boolean) {
                setAllSelected(allSelected)
                if (allSelected) {
                    selectAllButton?.text = getString(R.string.unselect_all)
                } else {
                    selectAllButton?.text = getString(R.string.select_all)
                }
            }

        })
        if (allSelected) {
            selectAllButton?.text = getString(R.string.unselect_all)
        } else {
            selectAllButton?.text = getString(R.string.select_all)
        }
        if (batchesAdapter?.isExpanded()!!) {
            batchesAdapter?.toggleViewMore()
        }
        try {
            timeRadioGroup?.check(savedRadioId)
        } catch (ex: Exception) {
            DurationUtils.logException(ex)
        }
        batchesViewMoreView?.text = getString(R.string.view_more)
        getBatchesCountView()?.text = TimeUtils.getBatchesCountText(requireContext(), appliedBatchIds.size)
        // After an unfiltered load every control is cleared, so the sheet opens empty even though
        // the applied sets may still hold older values.
        if (isDefaultFetched()) {
            resetFilterSelections()
        }
    }

    private fun allBatchesSelection(selectAllButton: TextView?) {
        if (allSelected) {
            // The flag and label change now, but the adapter change is posted to the current
            // thread's looper and runs after this click finishes. The branch follows allSelected,
            // which the course section may also have changed.
            Handler().post(::deselectAllBatches)
            selectAllButton?.text = getString(R.string.select_all)
            allSelected = false
        } else {
            Handler().post(::selectAllBatches)
            selectAllButton?.text = getString(R.string.unselect_all)
            allSelected = true
        }
    }

    private fun deselectAllBatches() {
        batchesAdapter?.deselectAll()
    }

    private fun selectAllBatches() {
        batchesAdapter?.selectAll()
    }

    override fun showBatchFilterItems(filterItems: List<MyBottomSheetDTO>) {
        batchesAdapter?.setItems(filterItems)
        // The rows are loaded either way, but the section is set up only when the sub-tab enabled
        // Batches. The !! holds once onViewCreated has created activeFilters.
        if (activeFilters?.containsKey("Batches")!!) {
            setupBatchFilter()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupCourseFilter() {
        // Mirrors setupBatchFilter for courses and runs on each showCourses call. Its show
        // listener replaces the batch one, in the same way as described in setupBatchFilter.
        filterView?.findViewById<LinearLayout>(R.id.courses_layout)!!.visibility = View.VISIBLE
        val selectAllButton = filterView?.findViewById<TextView>(R.id.tv_courses_select_all)

        selectAllButton?.setOnClickListener { allCoursesSelection(selectAllButton) }
        coursesAdapter?.setListener(object : BatchSelectionAdapter.Listener {
            override fun onSelectedCountChanged(selectedItems: Int) {
                getCoursesCountView()?.text = TimeUtils.getCoursesCountText(requireContext(), selectedItems)
            }

            override fun onAllSelectedChanged(allSelected: Boolean) {
                setAllSelected(allSelected)
                if (allSelected) {
                    selectAllButton?.text = getString(R.string.unselect_all)
                } else {
                    selectAllButton?.text = getString(R.string.select_all)
                }
            }
        })

        coursesRecycler = filterView?.findViewById(R.id.rv_courses)
        coursesRecycler?.isNestedScrollingEnabled = false
        coursesRecycler?.adapter = coursesAdapter
        coursesViewMoreView = filterView?.findViewById<TextView>(R.id.tv_courses_view_more_less)!!

        coursesViewMoreView!!.setOnClickListener(::onCoursesViewMoreClick)

        filterBottomSheet.setOnShowListener { onCoursesFilterShown(selectAllButton) }
    }

    private fun onCoursesViewMoreClick(v: View?) {
        // Same label-and-toggle pairing as onBatchViewMoreClick.
        if (coursesViewMoreView?.text.toString() == getString(R.string.view_more)) {
            coursesViewMoreView?.text = getString(R.string.view_less)
        } else {
            coursesViewMoreView?.text = getString(R.string.view_more)
        }

        coursesAdapter?.toggleViewMore()
    }

    /**
     * Course counterpart of onFilterShown. It restores the course selection from appliedCourseIds,
     * shows the applied count, collapses the list and, after an unfiltered load, clears every
     * control. It does not re-check savedRadioId.
     */
    private fun onCoursesFilterShown(selectAllButton: TextView?) {
        setFilterDirty(false)
        coursesAdapter?.clearSelection()
        coursesAdapter?.setSelectedIds(appliedCourseIds)
        if (allSelected) {
            selectAllButton?.text = getString(R.string.unselect_all)
        } else {
            selectAllButton?.text = getString(R.string.select_all)
        }
        if (coursesAdapter?.isExpanded()!!) {
            coursesAdapter?.toggleViewMore()
        }
        coursesViewMoreView?.text = getString(R.string.view_more)
        getCoursesCountView()?.text = TimeUtils.getCoursesCountText(requireContext(), appliedCourseIds.size)
        if (isDefaultFetched()) {
            resetFilterSelections()
        }
    }

    private fun allCoursesSelection(selectAllButton: TextView?) {
        if (allSelected) {
            // Same as allBatchesSelection for courses, reading and writing the same allSelected
            // flag.
            Handler().post(::deselectAllCourses)
            selectAllButton?.text = getString(R.string.select_all)
            allSelected = false
        } else {
            Handler().post(::selectAllCourses)
            selectAllButton?.text = getString(R.string.unselect_all)
            allSelected = true
        }
    }

    private fun deselectAllCourses() {
        coursesAdapter?.deselectAll()
    }

    private fun selectAllCourses() {
        coursesAdapter?.selectAll()
    }

    override fun showCourses(courseList: ArrayList<CourseModel>) {
        // Sets up the section before filling it, so coursesViewMoreView exists for the lines
        // below. Each course becomes a row holding its name and id, and a null name throws at the
        // !! assert.
        setupCourseFilter()
        // The course "view more" link shows only for more than 5 items.
        coursesViewMoreView?.visibility = if (courseList.size > 5) View.VISIBLE else View.GONE
        coursesViewMoreView?.text = getString(R.string.view_more)
        val coursesList = ArrayList<MyBottomSheetDTO>(courseList.size)
        for (course: CourseModel in courseList) {
            coursesList.add(MyBottomSheetDTO(course.name!!, null, course.id))
        }
        coursesAdapter?.setItems(coursesList)
    }

    override fun showBatches(batchList: ArrayList<BatchProgressModel>) {
        // batchesViewMoreView is assigned in setupBatchFilter, and the two lines below do nothing
        // until that has run. The link shows only when there are more than 5 batches.
        presenter.showBatchProgress(batchList)
        batchesViewMoreView?.visibility = if (batchList.size > 5) View.VISIBLE else View.GONE
        batchesViewMoreView?.text = getString(R.string.view_more)

    }

    private fun onCloseClick(v: View) {
        filterBottomSheet.dismiss()
    }

    private fun onApplyClick(v: View?) {
        // Only a sub-tab named exactly "Batch test" logs the batch event; any other name,
        // including null, logs the course event.
        if (subTab()?.name.equals("Batch test")) {
            trackFilterEvent("ProfilePerformanceBatchFilterApply")
        } else {
            trackFilterEvent("ProfilePerformanceCourseFilterApply")
        }
        // Order matters: a dirty sheet's applied state is wiped before the copies, and
        // hasActiveFilters must see the new sets before applyFilters decides whether to keep the
        // date params.
        if (isFilterDirty()) {
            clearAppliedFilters()
        }
        collectTestTypeFilters()

        appliedTestTypes.clear()
        for (id: Int in getPendingTestTypes()) {
            appliedTestTypes.add(id)
        }
        // RadioGroup's no-selection value -1 fails the > 0 test in hasActiveFilters. The !! throws
        // only when the radio group was never found.
        savedRadioId = timeRadioGroup?.checkedRadioButtonId!!

        appliedBatchIds.clear()
        batchesAdapter?.getSelectedIds()?.let { appliedBatchIds.addAll(it) }
        appliedCourseIds.clear()
        coursesAdapter?.getSelectedIds()?.let { appliedCourseIds.addAll(it) }
        hasActiveFilters()

        applyFilters()
        // Dismissing last runs onFilterDismissed, which brings the controls back in line with what
        // was just applied.
        filterBottomSheet.dismiss()
    }

    private fun fetchDefaultPerformance() {
        // Marks the coming response as unfiltered. Unlike fetchPerformance, it passes the ids
        // without asserting them and sends no filter values.
        defaultFetched = true
        val userId = metaData()?.userId
        val entityType = currentTab()?.tabCategory
        val entityId = subTab()?.id
        presenter.loadDefaultPerformance(userId, entityType, entityId)
    }

    private fun fetchBatchProgress() {
        val userId = metaData()?.userId
        // Asserts a user id; the type code 2 asks for batch progress.
        presenter.loadBatchProgress(userId!!, batchesTabType)
    }

    /**
     * Pull-to-refresh returns to the unfiltered list. It clears the sheet controls and deactivates
     * the list adapter but keeps the applied sets, which the show handlers hide the next time the
     * sheet opens.
     */
    private fun onRefresh() {
        setDefaultFetched(true)
        resetFilterSelections()
        setAdapterActive(false)
        fetchDefaultPerformance()
    }

    override fun showRefreshing() {
        // Starts the spinner only if it is not already spinning; the !! asserts need the
        // fragment's view to exist.
        if (!view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        }
    }

    override fun stopRefreshing() {
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        // The empty view is shown while the list also stays visible.
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        // With an unfiltered load, or with nothing applied, a no-tests message is chosen by
        // profile type: self, ward or other. Otherwise the message says the filters matched
        // nothing. Because of the ||, hasActiveFilters and its setAdapterActive call run only when
        // defaultFetched is false.
        if (isDefaultFetched() || !hasActiveFilters()) {
            view!!.findViewById<View>(R.id.empty_view)
                    .findViewById<ImageView>(R.id.empty_imageView).setImageDrawable(DurationUtils.getDrawable(R.drawable.empty_performance_tab, requireContext()))
            if (presenter.isSelfProfile()) {
                val message = metaData()?.name + getString(R.string.has_not_attempted_any_test_yet)
                view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_title_text).text = message
            } else if (presenter.isWardProfile()) {
                view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_title_text)
                        .text = getString(R.string.your_ward_hasnt_attempted_any_test)
            } else {
                view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_title_text).text =
                        getString(R.string.student_title_performance_empty_state)
            }

            view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_subtitle_text)
                    .text = getString(R.string.student_subtitle_performance_empty_state)
        } else {
            view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_title_text)
                    .text = getString(R.string.your_filters_returned_no_results_pull_down_refresh)

            view!!.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.empty_subtitle_text).text = ""

            view!!.findViewById<View>(R.id.empty_view).findViewById<ImageView>(R.id.empty_imageView)
                    .setImageDrawable(DurationUtils.getDrawable(R.drawable.filtered_empty_state, requireContext()))
        }
    }

    private fun setAdapterActive(isAdapterActive: Boolean) {
        // No effect until showPerformance has created the adapter.
        performanceAdapter?.setActive(isAdapterActive)
    }

    private fun fetchCourseProgress() {
        val userId = metaData()?.userId
        presenter.loadCourseProgress(userId!!, coursesTabType)
    }

    private fun setupFilterSections() {
        // The sheet must exist before any section is set up. Course and batch sections start by
        // requesting their lists, while the date and test-type sections are set up at once. A
        // sub-tab with no keys gets no section shown by this code.
        initFilterSheet()
        if (activeFilters?.containsKey("Course")!!) {
            fetchCourseProgress()
        }
        if (activeFilters?.containsKey("Date")!!) {
            setupDateFilter()
        }
        if (activeFilters?.containsKey("Batches")!!) {
            fetchBatchProgress()
        }
        if (activeFilters?.containsKey("Test")!!) {
            setupTestTypeFilters()
        }
    }

    /**
     * These click listeners change the pending set before Apply. The change listeners set in
     * initFilterSheet keep it in step as well.
     */
    private fun setupTestTypeFilters() {
        testTypeLayout?.visibility = View.VISIBLE
        // On a tap the box toggles before its click listener runs, and its change listener has
        // already fired, so both listeners apply the same add or remove.
        offlineCheckBox?.setOnClickListener(::onOfflineClick)
        onlineCheckBox?.setOnClickListener(::onOnlineClick)
        practiceCheckBox?.setOnClickListener(::onPracticeClick)
        subjectiveCheckBox?.let { checkBox -> checkBox.setOnClickListener { v: View -> onSubjectiveClick(checkBox, v) } }
    }


    /**
     * Undoes unapplied changes. If re-checking savedRadioId changes the selection,
     * onTimeRangeChanged runs again and a preset's start is recomputed from now. Then the boxes
     * are set from appliedTestTypes; only a box whose state actually changes fires its change
     * listener and re-adds its type to the emptied pending set.
     */
    private fun onFilterDismissed(dialog: DialogInterface) {
        try {
            timeRadioGroup?.check(savedRadioId)
        } catch (ex: Exception) {
            DurationUtils.logException(ex)
        }
        getPendingTestTypes().clear()
        restoreTestTypeChecks()
    }

    private fun restoreTestTypeChecks() {
        onlineCheckBox?.isChecked = appliedTestTypes.contains(AppConstants.TEST_TYPE.Online.value)
        offlineCheckBox?.isChecked = appliedTestTypes.contains(AppConstants.TEST_TYPE.Offline.value)
        practiceCheckBox?.isChecked = appliedTestTypes.contains(AppConstants.TEST_TYPE.Practice.value)
        subjectiveCheckBox?.isChecked = appliedTestTypes.contains(AppConstants.TEST_TYPE.Subjective.value)
    }

    /**
     * No extra work is needed, because a cancelled dialog is also dismissed and onFilterDismissed
     * still runs.
     */
    private fun onCancel(dialog: DialogInterface) {
    }

    private fun onOnlineClick(v: View) {
        // By the time a click listener runs, the box has already toggled, so isChecked is the new
        // state.
        if (onlineCheckBox!!.isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Online.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Online.value)
        }
    }

    private fun onOfflineClick(v: View) {
        if (offlineCheckBox!!.isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Offline.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Offline.value)
        }
    }

    private fun onPracticeClick(v: View) {
        if (practiceCheckBox!!.isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Practice.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Practice.value)
        }
    }

    /**
     * Reads the box passed in, captured when the listener was set, instead of the field.
     */
    private fun onSubjectiveClick(checkBox: CheckBox, v: View?) {
        if (checkBox.isChecked) {
            getPendingTestTypes().add(AppConstants.TEST_TYPE.Subjective.value)
        } else {
            getPendingTestTypes().remove(AppConstants.TEST_TYPE.Subjective.value)
        }
    }

    /**
     * When no applied filter is left, stale date params are dropped so that the request carries no
     * range. For example, a custom range sets savedRadioId to the custom radio's id first, so its
     * dates are kept.
     */
    private fun applyFilters() {
        if (!hasActiveFilters()) {
            endDateParam = null
            startDateParam = null
        }
        fetchPerformance()
    }

    /**
     * Clears only the controls and marks the sheet dirty. The applied sets change only if Apply
     * follows; closing without Apply brings the old controls back in onFilterDismissed.
     */
    private fun onClearAllClick(v: View?) {
        if (subTab()?.name.equals("Batch test")) {
            trackFilterEvent("ProfilePerformanceBatchFilterClear")
        } else {
            trackFilterEvent("ProfilePerformanceCourseFilterClear")
        }
        setFilterDirty(true)
        resetFilterSelections()
    }

    private fun openFilterSheet(position: Int) {
        // Logs the course-filter click event whatever the sub-tab, then shows the sheet, whose
        // show listener restores the selections.
        trackFilterEvent("ProfilePerformanceCourseFilterClick")
        filterBottomSheet.show()
    }

    private fun getActiveFilters(): HashMap<String, Int>? {
        return this.activeFilters
    }

    /**
     * Matches keys by substring, so a key containing dateRange, testType, batchIdColl or courses
     * enables Date, Test, Batches or Course, and one key can enable several. For example, keys
     * dateRange and batchIdColl give Date and Batches, so setupFilterSections sets up the time
     * section and requests batches. A null key throws at the !! assert.
     */
    private fun parseSubTabFilters(filters: ArrayList<SubTabFilter>) {
        if (filters.isEmpty()) {
            setAdapterActive(false)
        } else {
            for (subTabFilter: SubTabFilter in filters) {
                if (subTabFilter.key?.contains("dateRange")!!) {
                    getActiveFilters()?.put("Date", 1)
                }
                if (subTabFilter.key?.contains("testType")!!) {
                    getActiveFilters()?.put("Test", 1)
                }
                if (subTabFilter.key?.contains("batchIdColl")!!) {
                    getActiveFilters()?.put("Batches", 1)

                }
                if (subTabFilter.key?.contains("courses")!!) {
                    getActiveFilters()?.put("Course", 1)

                }
            }
        }
    }

    private fun getBatchesCountView(): TextView? {
        return batchesCountView
    }

    private fun getCoursesCountView(): TextView? {
        return coursesCountView
    }

    private fun setFilterDirty(isDirty: Boolean) {
        filterDirty = isDirty
    }

    private fun isFilterDirty(): Boolean {
        return filterDirty
    }

    private fun isDefaultFetched(): Boolean {
        return defaultFetched
    }

    private fun getPendingTestTypes(): HashSet<Int> {
        return pendingTestTypes
    }

    private fun setDefaultFetched(isFetched: Boolean) {
        defaultFetched = isFetched
    }

}
