/*
 * Wraps a platform DatePickerDialog built from values stored by the setters, which must run before
 * the dialog is shown because onCreateDialog reads the fields then. The chosen date goes to
 * whichever listener was set last, a function or an interface. The values live only in fields, so
 * a recreated fragment starts again from the defaults.
 */
package common.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Picks a day between the min and max dates; the chosen year, month (0-based) and day go to the listener. */
class DatePickerFragment : DialogFragment() {

    private var title: String? = null
    /**
     * Until setDate runs the picker opens on year 0, month 0 (0-based, so January) and day 1.
     */
    private var year = 0
    private var month = 0
    private var day = 1
    private var minDate: Long? = null
    private var maxDate: Long? = null
    private var onDateSet: ((Int, Int, Int) -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    fun setMinDate(minDate: Long) {
        this.minDate = minDate
    }

    fun setMaxDate(maxDate: Long) {
        this.maxDate = maxDate
    }

    fun setOnDateSetListener(listener: (Int, Int, Int) -> Unit) {
        onDateSet = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DatePickerDialog(requireContext(), { _, y, m, d -> onDateSet?.invoke(y, m, d) }, year, month, day)
        dialog.setTitle(title)
        // Bounds are epoch milliseconds and applied only when given; otherwise the picker keeps
        // its own range.
        minDate?.let { dialog.datePicker.minDate = it }
        maxDate?.let { dialog.datePicker.maxDate = it }
        return dialog
    }

    companion object {
        const val TAG = "DatePickerFragment"
    }

    interface DatePickerListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    /**
     * Adapts the interface to the function field, replacing any listener set before.
     */
    fun setDateSetListener(listener: DatePickerListener) {
        onDateSet = listener::onDateSelected
    }
}
