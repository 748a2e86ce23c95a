package app.utils

import android.content.Context
import android.content.Intent
import java.util.Locale

/** Prices and sharing as the course screens do them. */
class Utility private constructor() {

    enum class VIDEO_TYPE(val type: String) { YOUTUBE("youtube"), EXO_HOSTED("exo_hosted") }

    /** An amount, with two decimals when it has a fraction. */
    fun formatAmount(amount: Any?): String {
        val value = amount?.toString()?.toDoubleOrNull() ?: return amount?.toString().orEmpty()
        return if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.getDefault(), "%.2f", value)
    }

    fun formatPrice(price: String?): String = formatAmount(price)

    fun formatPrice(price: String?, decimals: Int): String {
        val value = price?.toDoubleOrNull() ?: return price.orEmpty()
        return String.format(Locale.getDefault(), "%.${decimals}f", value)
    }

    fun shareDefault(context: Context, text: String, title: String?) {
        context.startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title
        ))
    }

    /** Shares the course on WhatsApp (any app that takes the text when it is not installed). */
    fun shareOnWhatsApp(canShare: Boolean, name: String?, url: String?, context: Context) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(name, url).joinToString("\n"))
        send.setPackage(WHATSAPP)
        if (send.resolveActivity(context.packageManager) == null) send.setPackage(null)
        context.startActivity(send)
    }

    fun shareCourseOnWhatsapp(canShare: Boolean, name: String?, url: String?, context: Context) =
        shareOnWhatsApp(canShare, name, url, context)

    companion object {
        private const val WHATSAPP = "com.whatsapp"
        private val instance = Utility()

        @JvmStatic
        fun getInstance() = instance
    }
}
