/*
 * Builds its layout in code from a CallHelpModel. newInstance stores the model as JSON in the
 * arguments and onCreateView parses it back, so the model survives recreation of the fragment.
 * Three text views are stacked vertically: the heading, the sub-heading and the call-to-action
 * text. Tapping the third view opens the model's deeplink, if there is one, and then dismisses the
 * sheet.
 */
package app.tabs.callhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.data.model.tabs.CallHelpModel
import app.utils.DeeplinkNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/** Shows how to get help by call: a heading, a line of text and the button that starts it. */
class CallHelpBottomSheet : BottomSheetDialogFragment() {

    /** The screen that opened the sheet. */
    interface CallHelpBottomSheetListener

    private var listener: CallHelpBottomSheetListener? = null

    fun setListener(listener: CallHelpBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = Gson().fromJson(requireArguments().getString(ARG_MODEL), CallHelpModel::class.java)
        // These padding values are raw pixels, not dp.
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 32, 48, 32) }
        // The list always has three entries, and null ones give empty text views, so getChildAt(2)
        // below is always the call-to-action view.
        listOf(model.heading, model.subHeading, model.cta?.text).forEach { layout.addView(TextView(requireContext()).apply { text = it }) }
        layout.getChildAt(2).setOnClickListener {
            model.cta?.deeplink?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
            dismiss()
        }
        return layout
    }

    companion object {
        private const val ARG_MODEL = "CALL_HELP_MODEL"

        fun newInstance(model: CallHelpModel) = CallHelpBottomSheet().apply {
            arguments = Bundle().apply { putString(ARG_MODEL, Gson().toJson(model)) }
        }
    }
}
