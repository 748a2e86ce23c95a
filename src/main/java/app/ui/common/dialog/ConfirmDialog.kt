/*
 * Builds a yes/no AlertDialog from stored title, message, icon and button labels, and forwards the
 * button clicks to a Callback. The fragment path takes its labels from the arguments that
 * newInstance writes and builds in onCreateDialog. The direct path keeps the context from its
 * constructor and builds in show(). Only the fragment path can set a negative label, and only the
 * direct path sets an icon.
 */
package app.ui.common.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A yes/no question. Shown as a fragment (newInstance, show(fm, tag)) or straight on a context
 * (the constructor with a context, show()).
 */
class ConfirmDialog() : DialogFragment() {

    interface Callback {
        fun onDismiss()
        fun proceed()
    }

    private var listener: Callback? = null
    /**
     * Set only by the context constructor; show() needs it and throws when it is null.
     */
    private var hostContext: Context? = null
    private var shown: AlertDialog? = null
    private var icon = 0
    private var title: String? = null
    private var message: String? = null
    private var yes: String? = null
    private var no: String? = null

    constructor(
        context: Context, type: Int, icon: Int, title: String, message: String, button: String,
        callback: Callback, cancelable: Boolean, extra: String
    ) : this() {
        hostContext = context
        this.icon = icon
        this.title = title
        this.message = message
        yes = button
        listener = callback
        // build reads this flag, so it also governs the dialog that show() opens directly.
        isCancelable = cancelable
    }

    fun setListener(listener: Callback) {
        this.listener = listener
    }

    val isShowing: Boolean get() = shown?.isShowing == true

    fun show() {
        shown = build(hostContext!!).create().also { it.show() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments override any values set earlier; a missing key reads as null.
        arguments?.let {
            no = it.getString(ARG_NO)
            yes = it.getString(ARG_YES)
            message = it.getString(ARG_MESSAGE)
            title = it.getString(ARG_TITLE)
        }
        return build(requireContext()).create()
    }

    private fun build(context: Context) = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setIcon(icon)
        .setCancelable(isCancelable)
        .setPositiveButton(yes) { _, _ -> listener?.proceed() }
        .apply { no?.let { setNegativeButton(it) { _, _ -> listener?.onDismiss() } } }

    companion object {
        private const val ARG_NO = "no"
        private const val ARG_YES = "yes"
        private const val ARG_MESSAGE = "message"
        private const val ARG_TITLE = "title"

        fun newInstance(no: String, yes: String, message: String, title: String?) = ConfirmDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_NO, no)
                putString(ARG_YES, yes)
                putString(ARG_MESSAGE, message)
                putString(ARG_TITLE, title)
            }
        }
    }
}
