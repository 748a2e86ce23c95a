/*
 * Shows a user's assignments for one profile tab in a swipe-to-refresh list and lets the user
 * narrow them with a bottom-sheet filter by date range, batches, courses and test type. The
 * fragment is the view for an injected AssignmentPresenter: it asks the presenter for tab,
 * pending, submitted and filtered data, and the presenter calls back with showAssignments,
 * showFilteredAssignments, showBatches, showCourses or onAssignmentsEmpty. Filter state is kept
 * twice: the widgets and the draft set testTypeFilters hold what the sheet shows, while the
 * selected* sets and selectedDateRangeId hold what was last applied and are sent to the presenter.
 * Opening the sheet copies applied state back into the widgets, Apply copies the widgets into
 * applied state, and a custom date range fetches as soon as its end date is picked. The sheet must
 * be built before any section is set up, and the calendars and date format must exist before the
 * sheet.
 */
package student.assignment.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.bran.gcce.R
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.SubTabFilter
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.analytics.Analytics
import common.datepicker.DatePickerFragment
import common.utils.AppUtils
import app.utils.AppConstants
import app.utils.DateUtils
import app.utils.DeeplinkNavigator
import app.utils.TimeUtils
import student.profile.base.BaseListFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the AssignmentView for the presenter and as the list adapter's listener, which delivers
 * item clicks to onAssignmentClick.
 */
class StudentAssignmentFragment : BaseListFragment(), AssignmentView, AssignmentAdapter.Listener {

    companion object {
        private var refreshed: Boolean = false
        /**
         * Lives in the companion, so every instance shares the applied date-range radio id and it
         * outlives a single fragment; 0 means no date filter, since hasActiveFilters counts only
         * ids above 0.
         */
        private var selectedDateRangeId: Int = 0

        /**
         * Packs the metadata and tab under the keys BaseListFragment supplies.
         */
        fun newInstance(data: MetaData?, tab: Tab) : StudentAssignmentFragment {
            val args = Bundle()
            args.putParcelable(BaseListFragment.dataKey(), data)
            args.putParcelable(BaseListFragment.tabKey(), tab)
            val fragment = StudentAssignmentFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
    /**
     * Status arguments passed to presenter.fetchPending and presenter.fetchSubmitted in
     * onViewCreated.
     */
    private val pendingStatus : Int = 2
    private val submittedStatus : Int = 3

    @Inject
    lateinit var presenter:AssignmentPresenter<AssignmentView>
    private var assignmentAdapter:AssignmentAdapter? = null
    private var batchesAdapter:BatchSelectionAdapter? = null
    private var coursesAdapter:BatchSelectionAdapter? = null

    private val selectedCourseIds = hashSetOf<Int>()
    /**
     * Draft test-type set edited by the check boxes while the sheet is open; it reaches
     * selectedTestTypes only on Apply.
     */
    private var testTypeFilters = HashSet<Int>()
    /**
     * Applied batch ids sent with every filtered fetch; also filled from the adapter just before a
     * custom date is picked.
     */
    private val selectedBatchFilters = HashSet<Int>()
    /**
     * Applied course ids, filled from coursesAdapter on Apply.
     */
    private val selectedCourseFilters = HashSet<Int>()
    private val selectedBatchIds = HashSet<Int>()
    private var rvBatches: RecyclerView? = null
    private var rvCourses:RecyclerView? = null
    /**
     * One flag shared by the batch and course sections: both select-all handlers and both
     * adapters' onAllSelectedChanged callbacks write it, so one section's label can follow the
     * other section's state.
     */
    private var allSelected: Boolean = false
    private var batchesViewMore: TextView? = null
    private var coursesViewMore:TextView? = null
    private var dateLayout: LinearLayout? = null
    /**
     * Working calendars for the date range; startDate is also the lower limit of the end-date
     * picker.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    private var timeGroup: RadioGroup? = null
    /**
     * Formatted bounds sent to the presenter; null means no bound, and the preset ranges leave
     * endDateString null.
     */
    private var startDateString: String? = null
    private var endDateString: String? = null
    private var dateFormat: SimpleDateFormat? = null
    private lateinit var filterBottomSheet: BottomSheetDialog
    /**
     * Applied test types; restoreTestTypeChecks rebuilds the check boxes from this set when the
     * sheet closes.
     */
    private val selectedTestTypes = HashSet<Int>()
    /**
     * Keys "Date", "Test", "Batches" and "Course" mark which sections the tab allows; only their
     * presence is checked, and the stored value is always 1.
     */
    private var filterMap: HashMap<String, Int>? = null
    private var bottomSheetView: View? = null
    private var ivClose: ImageView? = null
    private var batchesCountView: TextView? = null
    private var coursesCountView: TextView? = null
    private var applyButton: Button? = null
    private var testTypeLayout: LinearLayout? = null
    private var offlineTestCheckBox: CheckBox? = null
    private var onlineTestCheckBox: CheckBox? = null
    private var clearAllButton: Button? = null
    private var filterHeading: TextView? = null
    /**
     * Set by Clear All, so the next Apply wipes the applied sets first; clearFilterSelections sets
     * it back to false.
     */
    var filterApplied : Boolean = false
    var applyingFilters : Boolean = false
    /**
     * Stays true until the presenter first reports an empty result; after that, pull-to-refresh
     * shows the empty state straight away.
     */
    private var isInitialLoad:Boolean = true

    /**
     * Flips the label by comparing its text with the literal "VIEW MORE", then toggles the adapter
     * between its short and full list.
     */
    private fun onCoursesViewMoreClick(view: View) {
        if (coursesViewMore?.text.toString() == "VIEW MORE") {
            coursesViewMore?.text = getString(R.string.view_less)

        } else {
            coursesViewMore?.text = getString(R.string.view_more)

        }

        coursesAdapter?.toggleViewMore()
    }

    /**
     * Check-change listener: keeps the draft set in step with the box, including changes made from
     * code in resetFilters and restoreTestTypeChecks.
     */
    private fun onOnlineTestChecked(button: CompoundButton, isChecked: Boolean) {
        val testType = AppConstants.TEST_TYPE.Online.value
        if (isChecked) {
            this@StudentAssignmentFragment.testTypeFilters.add(testType)
            return
        }
        this@StudentAssignmentFragment.testTypeFilters.remove(testType)
    }

    private fun onOfflineTestChecked(button: CompoundButton, isChecked: Boolean) {
        val testType = AppConstants.TEST_TYPE.Offline.value
        if (isChecked) {
            this@StudentAssignmentFragment.testTypeFilters.add(testType)
            return
        }
        this@StudentAssignmentFragment.testTypeFilters.remove(testType)
    }

    /**
     * Runs each time the sheet opens while it is the show listener: it discards unapplied course
     * ticks by reloading the applied set, collapses the list, and resets the label and count.
     */
    private fun onCoursesDialogShow(selectAll: TextView?, dialogInterface: DialogInterface) {

        if (allSelected) selectAll?.text =getString(R.string.deselect_all)
        else selectAll?.text = getString(R.string.select_all)

        coursesAdapter?.clearSelection()
        coursesAdapter?.setSelectedIds(this@StudentAssignmentFragment.selectedCourseFilters)
        // The !! needs coursesAdapter to be non-null, which onViewCreated ensures before the sheet
        // can be shown.
        if (coursesAdapter?.isExpanded()!!) {
            coursesAdapter?.toggleViewMore()
        }
        coursesViewMore?.text = getString(R.string.view_more)
        coursesCountView?.text = TimeUtils.getCoursesCountText(requireContext(), this@StudentAssignmentFragment.selectedCourseFilters.size)

    }

    private fun onStartDateSet(requestId:Int, year: Int, month: Int, dayOfMonth: Int) {

        // MONTH is zero-based, so 0 is January; the picker's month is passed through unchanged.
        startDate?.set( Calendar.YEAR, year)
        startDate?.set( Calendar.MONTH, month)
        startDate?.set( Calendar.DAY_OF_MONTH, dayOfMonth)
        // Moves straight on to the end-date picker and passes along the custom radio's id.
        showEndDatePicker(requestId)
    }

    /**
     * Fires whenever the group's check changes, whether from a tap or from check() or clearCheck()
     * in code. Preset ranges count back from now; for example, radio_btn_two sets startDate 14
     * days before the current time and sends only a start bound. Ids with no case here, such as
     * the custom-date radio or the -1 that clearCheck reports, leave the date strings unchanged.
     */
    private fun onDateRangeChanged(radioGroup: RadioGroup, radioId: Int) {
        when (radioId) {

            R.id.radio_btn_1_month -> {

                startDate?.timeInMillis = System.currentTimeMillis()
                startDate?.add(Calendar.DAY_OF_YEAR, -30)
                endDate?.timeInMillis = System.currentTimeMillis()
                startDateString = dateFormat?.format(startDate?.time)
                endDateString = null
            }
            R.id.radio_btn_3_months -> {
                startDate?.timeInMillis = System.currentTimeMillis()
                startDate?.add(Calendar.DAY_OF_YEAR, -90)
                endDate?.timeInMillis = System.currentTimeMillis()
                startDateString = dateFormat?.format(startDate?.time)
                endDateString = null
            }
            R.id.radio_btn_one -> {

                startDate?.timeInMillis = System.currentTimeMillis()
                startDate?.add(Calendar.DAY_OF_YEAR, -7)
                endDate?.timeInMillis = System.currentTimeMillis()
                startDateString = dateFormat?.format(startDate?.time)
                endDateString = null
            }

            R.id.radio_btn_two -> {
                startDate?.timeInMillis = System.currentTimeMillis()
                startDate?.add(Calendar.DAY_OF_YEAR, -14)
                endDate?.timeInMillis = System.currentTimeMillis()
                startDateString = dateFormat?.format(startDate?.time)
                endDateString = null
            }

            // Clears both bounds, so the fetch has no date limit.
            R.id.radio_btn_zero -> {

                startDateString = null
                endDateString = null
            }
        }
    }

    /**
     * Puts the radio group back to the applied range, so an unapplied tap is dropped; for the
     * custom radio this keeps the custom dates, because onDateRangeChanged has no case for it.
     */
    private fun onFilterDismissed(dialogInterface: DialogInterface) {
        try {
            timeGroup?.check(selectedDateRangeId)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }

        // Empties the draft before re-checking the boxes from selectedTestTypes. setChecked calls
        // the listener only when the state changes, so a box that stays checked is not added back
        // here; Apply rebuilds the draft from the boxes anyway.
        testTypeFilters.clear()
        restoreTestTypeChecks()
    }

    /**
     * Opens the sheet fully expanded by reaching Material's design_bottom_sheet container; this
     * applies only until a batch or course section installs its own show listener.
     */
    private fun onFilterSheetShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseIconClick(view: View) {
        filterBottomSheet.dismiss()
    }

    /**
     * Custom-range path: copies the ticked batches into the applied set, opens the start picker
     * keyed by this radio's id, then closes the sheet. Closing runs onFilterDismissed, which
     * re-checks the previously applied radio until onEndDateSet records the custom id.
     */
    private fun onCustomDateClick(view: View) {
        selectedBatchFilters.clear()
        batchesAdapter?.getSelectedIds()?.let { selectedBatchFilters.addAll(it) }
        showStartDatePicker(view.id)
        filterBottomSheet.dismiss()
    }

    /**
     * Click handlers and the check-change listeners both write to the draft set testTypeFilters.
     * Both use 1 for online and 2 for offline.
     */
    private fun onOfflineTestClick(view: View) {
        // The click arrives after the box has toggled, so isChecked is already the new state;
        // adding the same value again after the check listener has no effect on a HashSet.
        val isChecked = offlineTestCheckBox!!.isChecked
        val testType = AppConstants.TEST_TYPE.Offline.value
        if (isChecked) {
            testTypeFilters.add(testType)
            return
        }
        testTypeFilters.remove(testType)
    }

    /**
     * Commits the sheet: copies the boxes, the radio and the adapter selections into applied
     * state, then refetches and closes.
     */
    private fun onApplyFilters(view: View) {

       // After Clear All, wipes the applied sets so nothing from the last apply carries over.
       if(filterApplied) {

           clearFilterSelections()
       }
        // Rebuilds the draft from the boxes, so the applied types match exactly what is ticked.
        collectTestTypeFilters()

        selectedTestTypes.clear()
        for(value in testTypeFilters){
            selectedTestTypes.add(value)
        }
        applyingFilters = true

        // checkedRadioButtonId is -1 when nothing is checked, and hasActiveFilters treats that as
        // no date filter; the !! needs the sheet to have been set up.
        selectedDateRangeId = timeGroup!!.checkedRadioButtonId
        selectedBatchFilters.clear()
        batchesAdapter?.getSelectedIds()?.let { selectedBatchFilters.addAll(it) }

        selectedCourseFilters.clear()
        coursesAdapter?.getSelectedIds()?.let { selectedCourseFilters.addAll(it) }

        // Called for its side effect, which pushes the active flag to the list adapter.
        hasActiveFilters()
        refreshAfterFilter()
        // Dismissing runs onFilterDismissed, which re-checks the radio and boxes that were just
        // applied.
        filterBottomSheet.dismiss()

    }

    private fun onOnlineTestClick(view: View) {
        val isChecked = onlineTestCheckBox!!.isChecked
        val testType = AppConstants.TEST_TYPE.Online.value
        if (isChecked) {
            testTypeFilters.add(testType)
            return
        }
        testTypeFilters.remove(testType)
    }

    /**
     * The label and the shared flag change at once; the adapter change is posted to the main
     * thread's queue and runs after this click returns.
     */
    private fun onSelectAllBatchesClick(selectAll: TextView?, view: View) {
        if (allSelected) {
            Handler().post { deselectAllBatches() }
            selectAll?.text = getString(R.string.select_all)
            allSelected = false
        } else {
            Handler().post { selectAllBatches() }
            selectAll?.text = getString(R.string.deselect_all)
            allSelected = true
        }
    }


     private fun deselectAllBatches() {
        batchesAdapter?.deselectAll()

    }

    /**
     * Resets only the sheet widgets; the applied filters and the list stay as they are until
     * Apply, which sees filterApplied and clears them.
     */
    private fun onClearAllClick(view: View) {
       filterApplied = true
        resetFilters()
    }

    private fun selectAllBatches(){
        batchesAdapter?.selectAll()

    }

    /**
     * Pull-to-refresh: reloads the tab unfiltered and wipes both the widget and the applied filter
     * state. Once an empty result has been seen, the empty view stays visible until the presenter
     * delivers assignments.
     */
    private fun refreshAssignments(){
        val userId = metaData()?.userId ?:-1
        presenter.refreshTab(userId, currentTab()!!.tabCategory)
        resetFilters()
        clearFilterSelections()

        refreshed = true
        setAdapterFilterActive(false)
        if (!isInitialLoad) {
            updateEmptyState(false)
        }
    }

    /**
     * Same toggle as the course section, for the batch list.
     */
    private fun onBatchesViewMoreClick(view: View) {

        if(batchesViewMore!!.text.toString() == "VIEW MORE"){
            batchesViewMore?.text = getString(R.string.view_less)
        }else{
            batchesViewMore?.text = getString(R.string.view_more)
        }
        batchesAdapter?.toggleViewMore()
    }

    /**
     * Show listener once batches are set up; because a dialog keeps a single show listener, it
     * replaces the course and expand listeners. It reloads the applied batch set, re-checks the
     * applied radio, and resets the label and count.
     */
    private fun onBatchesFilterShow(selectAll: TextView?, dialogInterface: DialogInterface) {
        if(allSelected){
            selectAll?.text = getString(R.string.deselect_all)

        }else{
            selectAll?.text = getString(R.string.select_all)
        }
        batchesAdapter?.clearSelection()
        batchesAdapter?.setSelectedIds(selectedBatchFilters)
        if(batchesAdapter?.isExpanded()!!) batchesAdapter?.toggleViewMore()

        // check() fires onDateRangeChanged, so a preset range is recomputed from the current time
        // each time the sheet opens.
        try { timeGroup?.check(selectedDateRangeId) }
        catch (e: Exception) { AppUtils.logException(e) }

        batchesViewMore?.text = getString(R.string.view_more)
        batchesCountView?.text = TimeUtils.getBatchesCountText(requireContext(), selectedBatchFilters.size)

    }

    private fun onBatchesCloseClick(view: View){
        filterBottomSheet.dismiss()
    }

    /**
     * Completes a custom range: it formats both bounds, makes the custom radio's id the applied
     * range, and fetches at once without Apply, using whatever batch, course and test-type sets
     * are already applied.
     */
    private fun onEndDateSet(requestId:Int, year: Int, month: Int, dayOfMonth: Int){
        endDate?.set( Calendar.YEAR, year)
        endDate?.set( Calendar.MONTH, month)
        endDate?.set( Calendar.DAY_OF_MONTH, dayOfMonth)
        startDateString = dateFormat?.format(startDate?.time)
        endDateString = dateFormat?.format(endDate?.time)

        selectedDateRangeId = requestId
        setAdapterFilterActive(true)
        fetchFilteredAssignments()
    }

    /**
     * Mirrors the batch select-all for coursesAdapter and shares the same allSelected flag.
     */
    private fun onCoursesSelectAllClick(selectAll: TextView?, view: View) {
        if (allSelected) {
            Handler().post { deselectAllCourses() }
            selectAll?.text = getString(R.string.select_all)
            allSelected = false
        } else {
            Handler().post { selectAllCourses() }
            selectAll?.text = getString(R.string.deselect_all)
            allSelected = true
        }
    }

    private fun deselectAllCourses() {
        coursesAdapter?.deselectAll()
    }

    fun selectAllCourses(){

        coursesAdapter?.selectAll()

    }

    /**
     * Sends one analytics event with the action under "ACTION", using -1 as the user id when there
     * is no metadata.
     */
    private fun trackEvent(event:String){

        val userId = metaData()?.userId?:-1
        val eventMap = HashMap<String, Any>()
        eventMap["ACTION"] = event
        Analytics.track(requireContext(), eventMap, userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_student_assignment, container, false)
    }

    /**
     * Order matters: attach the presenter, then create the adapters, filterMap and calendars, then
     * the sheet and its sections, then the list adapter and the first fetches. Without a tab,
     * nothing beyond injection is set up.
     */
    override fun onViewCreated(view: View) {
        injectDependencies()

        if (currentTab() == null) {
            return
        }

        this.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.setOnRefreshListener {
            refreshAssignments()
        }

        batchesAdapter = BatchSelectionAdapter()
        coursesAdapter = BatchSelectionAdapter()


        // Must exist before parsing, because parseSubTabFilters writes into it and
        // setupFiltersFromTab forces it with !!.
        filterMap = HashMap()
        currentTab()?.filters?.let {
            parseSubTabFilters(it)
        }

        if (currentTab()?.filters == null) {
            setAdapterFilterActive(false)
        }

        // The calendars and the date format are created before the filter sheet is set up, so a
        // saved range re-checked during setup computes its start date.
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
        dateFormat = SimpleDateFormat(DateUtils.FORMAT, Locale.getDefault())

        setupFiltersFromTab()

        // The adapter receives a callback that opens the filter sheet.
        assignmentAdapter = AssignmentAdapter { showFilterSheet() }
        assignmentAdapter?.setListener(this)

        this.view?.findViewById<RecyclerView>(R.id.rv_assignment)!!.layoutManager = LinearLayoutManager(requireContext())
        this.view?.findViewById<RecyclerView>(R.id.rv_assignment)!!.adapter = assignmentAdapter
        // Loads the tab only when it is visible and not yet loaded; the pending and submitted
        // fetches below always run.
        if (isVisibleToUser && !isDataLoaded()) {
            reloadAssignments()
        }

        setAdapterFilterActive(false)
        fetchPendingAssignments()
        fetchSubmittedAssignments()
    }

    /**
     * filterBottomSheet is lateinit, so setupFilterSheet must have run first, which onViewCreated
     * does only when a tab exists.
     */
    fun showFilterSheet() {
        trackEvent("ProfileAssignmentFilterClick")
        filterBottomSheet.show()
    }

    @SuppressLint("SetTextI18n")
    private fun updateEmptyState(hasData: Boolean) {
        if (hasData) {
            view?.findViewById<RecyclerView>(R.id.rv_assignment)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.empty_view)!!.visibility = View.GONE
        } else {
           view?.findViewById<View>(R.id.empty_view)!!.visibility = View.VISIBLE

            // Hide RecyclerView only when no filters are active
            if (hasActiveFilters()) {
                view?.findViewById<RecyclerView>(R.id.rv_assignment)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<RecyclerView>(R.id.rv_assignment)!!.visibility = View.GONE
            }

            if (!hasActiveFilters()) {
                view?.findViewById<ImageView>(R.id.imageView)!!.setImageDrawable(AppUtils.getDrawable(R.drawable.empty_state_drawable, context))
                if(presenter.isStudentView()){
                    view?.findViewById<TextView>(R.id.empty_view_text)!!.text = metaData()?.name + getString(R.string.has_not_sumitted_any_assignment)
                    view?.findViewById<TextView>(R.id.empty_view_text)!!.text = metaData()?.name + getString(R.string.has_not_assigned_assignment)
                }else if(presenter.isParentView()){
                    view?.findViewById<TextView>(R.id.empty_view_text)!!.text = getString(R.string.your_ward_has_not_assigned_assignment)
                }else {
                    view?.findViewById<TextView>(R.id.empty_view_text)!!.text =  getString(R.string.studentnotSubmittedAssignment)
                    view?.findViewById<TextView>(R.id.empty_view_text)!!.text =  getString(R.string.studentnotSubmittedAssignments)

                }
            } else {
                view?.findViewById<TextView>(R.id.empty_view_text)!!.text = getString(R.string.your_filters_returned_no_results)
                view?.findViewById<ImageView>(R.id.imageView)!!.setImageDrawable(AppUtils.getDrawable(R.drawable.filtered_empty_state, context))
            }
        }
    }

    /**
     * Inflated with no parent, so root layout params are not taken from a container; the view
     * becomes the dialog's content at the end. Needs an attached context.
     */
    private fun setupFilterSheet(){

        bottomSheetView = layoutInflater.inflate(R.layout.layout_bottom_sheet_assignment_filters, null)!!
        filterBottomSheet = BottomSheetDialog(context!!)
        dateLayout = bottomSheetView?.findViewById(R.id.ll_date)
        timeGroup = bottomSheetView?.findViewById(R.id.rg_time_group)
        ivClose = bottomSheetView?.findViewById(R.id.iv_close)
        filterHeading = bottomSheetView?.findViewById(R.id.tv_heading)
        batchesCountView = bottomSheetView?.findViewById(R.id.tv_batches_count)
        coursesCountView = bottomSheetView?.findViewById(R.id.tv_Courses_count)
        applyButton = bottomSheetView?.findViewById(R.id.btn_apply_payment_filter)
        clearAllButton = bottomSheetView?.findViewById(R.id.tv_clear_all_button)
        testTypeLayout = bottomSheetView?.findViewById(R.id.testTypeHolder)
        offlineTestCheckBox = bottomSheetView?.findViewById(R.id.chk_offlinetest)
        onlineTestCheckBox = bottomSheetView?.findViewById(R.id.chk_onlinetest)
        // First show listener, which expands the sheet; later section setups may replace it.
        filterBottomSheet.setOnShowListener { dialogInterface -> onFilterSheetShow(dialogInterface) }
        setupTestTypeListeners()
        clearAllButton?.setOnClickListener {view -> onClearAllClick(view)}
        ivClose?.setOnClickListener { view -> onCloseIconClick(view) }
        applyButton?.setOnClickListener { view -> onApplyFilters(view) }
        filterBottomSheet.setOnDismissListener { dialogInterface -> onFilterDismissed(dialogInterface) }
        filterBottomSheet.setContentView(bottomSheetView!!)

    }

    /**
     * The first empty result ends the initial-load phase that refreshAssignments checks.
     */
    override fun onAssignmentsEmpty() {
        isInitialLoad = false
        updateEmptyState(false)
        assignmentAdapter?.clearAssignments()

    }

    /**
     * Asks for the whole tab again and turns on the loading state.
     */
    override fun reloadAssignments() {
        val userId = metaData()?.userId ?:-1
        presenter.refreshTab(userId, currentTab()!!.tabCategory)
        setLoading(true)
    }

    /**
     * Clicking an assignment with no deeplink does nothing.
     */
    override fun onAssignmentClick(assignmentModel: AssignmentModel) {
        assignmentModel.deeplink?.let { deeplinkModel ->

            requireContext().let { context ->
                DeeplinkNavigator.navigate(context, deeplinkModel)
            }
        }
    }

    override fun showAssignments(assignments: ArrayList<AssignmentModel>) {

        updateEmptyState(true)
        assignmentAdapter?.updateAssignments(assignments)
    }

    private fun setupDateFilter() {

        dateLayout?.visibility = View.VISIBLE
        timeGroup?.setOnCheckedChangeListener { radioGroup, checkedId -> this@StudentAssignmentFragment.onDateRangeChanged(radioGroup, checkedId) }
        val oneWeekFilter = bottomSheetView?.findViewById<RadioButton>(R.id.radio_btn_one)
        val twoWeeksFilter = bottomSheetView?.findViewById<RadioButton>(R.id.radio_btn_two)
        val customDateFilter = bottomSheetView?.findViewById<RadioButton>(R.id.radio_btn_three)
        val monthFilter = bottomSheetView?.findViewById<RadioButton>(R.id.radio_btn_1_month)
        val threeMonthsFilter = bottomSheetView?.findViewById<RadioButton>(R.id.radio_btn_3_months)

        filterHeading?.text = getString(R.string.filter)
        oneWeekFilter?.text = getString(R.string.last_7_days)
        twoWeeksFilter?.text = getString(R.string.last_14_days)
        monthFilter?.text = getString(R.string.last_1_month)
        threeMonthsFilter?.text = getString(R.string.last_3_months)
        customDateFilter?.text = getString(R.string.custom_date)

        // Only the custom radio gets a click listener; the presets work through the group's change
        // listener.
        customDateFilter?.setOnClickListener { view -> onCustomDateClick(view) }
        try { timeGroup?.check(selectedDateRangeId) }
        catch (e: Exception) { AppUtils.logException(e) }


    }

    /**
     * These click listeners add to the check-change listeners set in setupFilterSheet, and both
     * update the same draft set.
     */
    private fun setupTestTypeFilter(){
        testTypeLayout?.visibility = View.VISIBLE
        offlineTestCheckBox?.setOnClickListener {view -> onOfflineTestClick(view) }
        onlineTestCheckBox?.setOnClickListener {view -> onOnlineTestClick(view) }

    }

    private fun setupTestTypeListeners(){
        onlineTestCheckBox?.setOnCheckedChangeListener{ button, isChecked -> onOnlineTestChecked(button, isChecked) }
        offlineTestCheckBox?.setOnCheckedChangeListener{ button, isChecked -> onOfflineTestChecked(button, isChecked) }
    }

    /**
     * Called from setupFiltersFromTab and again by showBatches each time batches arrive, so the
     * section appears once batches are delivered and its listeners are installed again each time.
     */
    private fun setupBatchesFilter(){


        bottomSheetView?.findViewById<LinearLayout>(R.id.batches_layout)!!.visibility = View.VISIBLE
        val selectAll = bottomSheetView?.findViewById<TextView>(R.id.tv_select_all)
        selectAll?.setOnClickListener { view -> onSelectAllBatchesClick(selectAll, view) }
        batchesAdapter?.setListener(object : BatchSelectionAdapter.Listener {
            // Adapter callback for when its selection becomes all or not all; updates the shared
            // flag and this section's label.
            override fun onAllSelectedChanged(allSelected: Boolean) {
                this@StudentAssignmentFragment.allSelected = allSelected
                if (allSelected) {
                    selectAll?.text = getString(R.string.unselect_all)
                } else {
                    selectAll?.text = getString(R.string.select_all)

                }
            }

            override fun onSelectedCountChanged(count: Int) {
                batchesCountView?.text = TimeUtils.getBatchesCountText(requireContext(), count)
            }
        })
        rvBatches = bottomSheetView?.findViewById(R.id.rv_Batches)
        rvBatches?.isNestedScrollingEnabled = false
        rvBatches?.adapter = batchesAdapter
        batchesViewMore = bottomSheetView?.findViewById<TextView>(R.id.tv_view_more_less)!!
        batchesViewMore!!.setOnClickListener {view -> onBatchesViewMoreClick(view) }

        // Replaces the sheet's show listener; the close icon also gets a new handler, which only
        // dismisses.
        filterBottomSheet.setOnShowListener { dialogInterface -> onBatchesFilterShow(selectAll, dialogInterface) }
        ivClose?.setOnClickListener { view -> onBatchesCloseClick(view) }

    }


    /**
     * Shows the course section; its show listener is replaced if the batch section is set up
     * later.
     */
    private fun setupCoursesFilter(){

        bottomSheetView?.findViewById<LinearLayout>(R.id.courses_layout)!!.visibility = View.VISIBLE
        val selectAll = bottomSheetView?.findViewById<TextView>(R.id.tv_courses_select_all)
        selectAll?.setOnClickListener { view -> onCoursesSelectAllClick(selectAll, view) }
        coursesAdapter?.setListener(object : BatchSelectionAdapter.Listener {
            override fun onAllSelectedChanged(allSelected: Boolean) {
                this@StudentAssignmentFragment.allSelected = allSelected
                if (allSelected) {
                    selectAll?.text = getString(R.string.unselect_all)
                } else {
                    selectAll?.text = getString(R.string.select_all)

                }
            }

            override fun onSelectedCountChanged(count: Int) {
                coursesCountView?.text = TimeUtils.getCoursesCountText(requireContext(), count)
            }
        })
        rvCourses = bottomSheetView?.findViewById(R.id.rv_courses)
        rvCourses?.isNestedScrollingEnabled = false
        rvCourses?.adapter = coursesAdapter
        coursesViewMore = bottomSheetView?.findViewById<TextView>(R.id.tv_courses_view_more_less)!!
        coursesViewMore?.setOnClickListener { view -> onCoursesViewMoreClick(view) }
        filterBottomSheet.setOnShowListener { dialogInterface -> onCoursesDialogShow(selectAll, dialogInterface) }

    }

    override fun showBatches(batches: ArrayList<BatchProgressModel>) {
        // The view-more toggle appears only above five items: six batches show it, five hide it.
        // Each batch's name must be non-null.
        batchesViewMore?.visibility = if (batches.size > 5) View.VISIBLE else View.GONE
        batchesViewMore?.text = getString(R.string.view_more)
        batchesAdapter?.setItems(
            batches.map { MyBottomSheetDTO(it.name!!, null, it.batchId) })
        setupBatchesFilter()

    }

    /**
     * Same as showBatches for courses, but it does not run the section setup again.
     */
    override fun showCourses(courses: ArrayList<CourseModel>) {
        coursesViewMore?.visibility = if (courses.size > 5) View.VISIBLE else View.GONE
        coursesViewMore?.text = getString(R.string.view_more)
        coursesAdapter?.setItems(
            courses.map { MyBottomSheetDTO(it.name!!, null, it.id) })
    }

    /**
     * Offers dates from the chosen start up to now and opens on today; startDate must be non-null
     * and the fragment must have a fragment manager.
     */
    private fun showEndDatePicker(requestId:Int) {
        val durationDatePicker: DatePickerFragment = DatePickerFragment()
        durationDatePicker.setTitle(getString(R.string.end_date))
        val calendar = Calendar.getInstance()
        durationDatePicker.setDate( calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        durationDatePicker.setMinDate( startDate?.timeInMillis!!)
        durationDatePicker.setMaxDate( System.currentTimeMillis())
        durationDatePicker.setOnDateSetListener { year: Int, month: Int, dayOfMonth: Int -> onEndDateSet(requestId,year, month, dayOfMonth) }
        durationDatePicker.show(fragmentManager!!, DatePickerFragment.TAG)
    }

    /**
     * Opens on today and allows dates up to now; the result goes to onStartDateSet with the custom
     * radio's id.
     */
    private fun showStartDatePicker(requestId:Int){
        val durationDatePicker: DatePickerFragment = DatePickerFragment()
        durationDatePicker.setTitle(getString(R.string.start_date))
        val calendar = Calendar.getInstance()
        durationDatePicker.setDate( calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        durationDatePicker.setMinDate( 0)
        durationDatePicker.setMaxDate( System.currentTimeMillis())
        durationDatePicker.setOnDateSetListener { year: Int, month: Int, dayOfMonth: Int -> onStartDateSet(requestId, year, month, dayOfMonth) }
        durationDatePicker.show(fragmentManager!!, DatePickerFragment.TAG)

    }

    /**
     * Setting isChecked fires the check-change listeners, which may add to the draft set.
     */
    private fun restoreTestTypeChecks() {
        onlineTestCheckBox?.isChecked = selectedTestTypes.contains(AppConstants.TEST_TYPE.Online.value)
        offlineTestCheckBox?.isChecked = selectedTestTypes.contains(AppConstants.TEST_TYPE.Offline.value)
    }

    /**
     * With no filter active, both bounds are cleared before fetching; for example, after Clear All
     * and then Apply the radio id is -1 and every set is empty, so the fetch goes out with null
     * dates.
     */
    private fun refreshAfterFilter(){
        if(!hasActiveFilters()) {
            endDateString = null
            startDateString = null
        }
        fetchFilteredAssignments()
    }

    /**
     * Sends the applied sets and date strings, never the draft set or unapplied ticks; userId
     * falls back to -1, and currentTab() must be non-null.
     */
    private fun fetchFilteredAssignments(){
        val userId = metaData()?.userId ?:-1

        presenter.fetchFilteredAssignments(userId, currentTab()!!.tabCategory, selectedBatchFilters, selectedCourseFilters, startDateString, endDateString, selectedTestTypes)

    }

    private fun fetchPendingAssignments(){
        val userId = metaData()?.userId ?:-1
        presenter.fetchPending(userId, pendingStatus)
    }
    private fun fetchSubmittedAssignments(){
        val userId = metaData()?.userId ?:-1
        presenter.fetchSubmitted(userId, submittedStatus)
    }

    /**
     * Matches each key by substring, so one key can enable several sections; for example, a key
     * "dateRange" stores "Date" -> 1. A null key throws because of !!, and an empty list sets up
     * no section from the tab.
     */
    private fun parseSubTabFilters(filters:ArrayList<SubTabFilter>){

        if (filters.isEmpty()) {
            setAdapterFilterActive(false)
            return
        }

        for (filter in filters) {
            if (filter.key?.contains("dateRange")!!) filterMap?.put("Date", 1)
            if (filter.key?.contains("testType")!!) filterMap?.put("Test", 1)
            if (filter.key?.contains("batchIdColl")!!) filterMap?.put("Batches", 1)
            if (filter.key?.contains("courses")!!) filterMap?.put("Course", 1)

        }
    }

    /**
     * Reads the draft directly from the boxes; both boxes must exist.
     */
    private fun collectTestTypeFilters() {

        testTypeFilters.clear()
        if (onlineTestCheckBox?.isChecked!!) testTypeFilters.add(AppConstants.TEST_TYPE.Online.value)
        if (offlineTestCheckBox?.isChecked!!) testTypeFilters.add(AppConstants.TEST_TYPE.Offline.value)
    }

    /**
     * Resets only the widgets. Unchecking the boxes removes types from the draft through the
     * listeners, and clearCheck reports -1 to onDateRangeChanged, which leaves the date strings
     * unchanged.
     */
    private fun resetFilters(){
        batchesAdapter?.clearSelection()
        coursesAdapter?.clearSelection()
        offlineTestCheckBox?.isChecked = false
        offlineTestCheckBox?.isSelected = false
        onlineTestCheckBox?.isChecked = false
        onlineTestCheckBox?.isSelected = false

        try {timeGroup?.clearCheck()}
        catch (exception:Exception){AppUtils.logException(exception)}
    }

    /**
     * Resets the applied state: the ids, the date strings and the Clear All flag.
     */
    private fun clearFilterSelections() {
        selectedCourseIds.clear()
        selectedCourseFilters.clear()
        selectedBatchFilters.clear()
        selectedTestTypes.clear()
        selectedDateRangeId = 0
       filterApplied = false
        startDateString = null
        endDateString = null
    }

    /**
     * setupFilterSheet must run first, because the sections look up views in bottomSheetView and
     * set listeners on filterBottomSheet. Courses are set up before batches, so the batch show
     * listener wins when both exist.
     */
    private fun setupFiltersFromTab() {

        setupFilterSheet()

        if(filterMap?.containsKey("Course")!!) setupCoursesFilter()

        if(filterMap?.containsKey("Date")!!) setupDateFilter()

        if(filterMap?.containsKey("Batches")!!) setupBatchesFilter()

        if(filterMap?.containsKey("Test")!!) setupTestTypeFilter()

    }

    private fun setAdapterFilterActive(active:Boolean){
        assignmentAdapter?.setFiltersActive(active)
    }

    override fun showFilteredAssignments(assignments: ArrayList<AssignmentModel>) {
        updateEmptyState(true)
        assignmentAdapter?.updateAssignments(assignments)
    }

    /**
     * Active when any applied part is set; for example, applying with only the online box ticked
     * gives true. It also pushes the result to the list adapter, so calling it changes state.
     */
    private fun hasActiveFilters(): Boolean {
        val dateFilterActive = (selectedDateRangeId > 0)
        val batchFilterActive = (selectedBatchFilters.size > 0)
        val courseFilterActive = (selectedCourseFilters.size > 0)
        val testTypeFilterActive = (selectedTestTypes.size > 0)

        val filtersActive = dateFilterActive || batchFilterActive || courseFilterActive || testTypeFilterActive
        setAdapterFilterActive(filtersActive)
        return filtersActive
    }

    /**
     * Sets the flag only when not already refreshing; the view must exist here.
     */
    override fun showRefreshing() {
        if(!view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = true
        }
    }

    /**
     * Checks that the view exists before clearing the indicator.
     */
    override fun hideRefreshing() {
        if(view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) != null) {
            if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing == true) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
            }
        }
    }

    /**
     * Must run before the presenter is used, which is why onViewCreated calls it first.
     */
    private fun injectDependencies(){
        getComponent().inject(this)
        presenter.attachView(this)
    }
}
