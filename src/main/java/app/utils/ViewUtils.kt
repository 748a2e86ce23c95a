package app.utils

import android.graphics.drawable.GradientDrawable
import com.github.siyamed.shapeimageview.CircularImageView

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.MainApplication
import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.WeakHashMap

/** View helpers for server-driven cards: colours given as strings, images, sizes and visibility. */
object ViewUtils {

    /** The colour a string names ("#RRGGBB", "#AARRGGBB" or a colour name), or null when it names none. */
    fun parseColor(color: String?): Int? =
        if (color.isNullOrBlank()) null else try { Color.parseColor(color.trim()) } catch (e: IllegalArgumentException) { null }

    /** The url each view was last handed, so an image that comes late never lands on a view rebound since. */
    private val urls = WeakHashMap<ImageView, String?>()

    /**
     * Shows the placeholder (when there is one, else nothing) at once; then the image at the url, fetched
     * off the main thread with the app's OkHttp client, decoded, and set on the main thread (always after
     * this call returns). A failed or empty url keeps the placeholder.
     */
    fun loadImage(view: ImageView?, url: String?, placeholder: Int? = null) {
        if (placeholder != null) view?.setImageResource(placeholder) else view?.setImageDrawable(null)
        if (view == null) return
        urls[view] = url
        val request = url?.toHttpUrlOrNull()?.let { Request.Builder().url(it).build() } ?: return
        MainApplication.instance.getComponent().retrofitProvider.getRetrofit().callFactory().newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = Unit

                override fun onResponse(call: Call, response: Response) {
                    val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body?.byteStream()) else null }
                    Handler(Looper.getMainLooper()).post { if (bitmap != null && urls[view] == url) view.setImageBitmap(bitmap) }
                }
            })
    }

    fun loadImageWithPlaceholder(view: ImageView?, url: String?, placeholder: Int?) = loadImage(view, url, placeholder)

    fun setTextColor(view: TextView?, color: String?, default: String) = view?.setTextColor(parseColor(color) ?: Color.parseColor(default))

    fun setTextColor(view: TextView, color: String?, default: Int) = view.setTextColor(parseColor(color) ?: default)

    fun setTextColorOrDefault(view: TextView, color: String?, default: String) = setTextColor(view, color, default)

    fun setTextColorOrDefault(view: TextView, color: String?, default: Int) = setTextColor(view, color, default)

    fun setBackgroundColor(view: View, color: String?, default: String) =
        view.setBackgroundColor(parseColor(color) ?: Color.parseColor(default))

    fun setBackgroundColorOrDefault(view: View, color: String?, default: String) = setBackgroundColor(view, color, default)

    fun setBackgroundColorOrDefault(view: View, color: String?, default: Int) = view.setBackgroundColor(parseColor(color) ?: default)

    /** Sets the drawable as the view's background, tinted with the colour or the default. */
    fun setDrawableBackground(drawable: Drawable?, view: View, color: String?, default: Int) {
        view.background = drawable?.mutate()?.apply { setTint(parseColor(color) ?: default) }
    }

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    fun isValidString(text: String?): Boolean = !text.isNullOrBlank()

    /** Colours the text with the first colour, or the second when the first names none. */
    fun setTextColors(view: TextView, color: String, default: String) = setTextColor(view, color, default)

    fun setImageTint(view: ImageView, color: String, default: String) {
        view.setColorFilter(parseColor(color) ?: Color.parseColor(default), PorterDuff.Mode.SRC_IN)
    }

    /** The deeplink a web page hands over as JSON. */
    fun jsonObjectToDeeplinkModel(json: JSONObject): DeeplinkModel = Gson().fromJson(json.toString(), DeeplinkModel::class.java)

    fun tintList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** A flag sent as text ("true"). */
    @JvmStatic
    fun isTrue(value: String?): Boolean = value.toBoolean()

    /** An id or flag that is set: present and above zero (ids start at 1). */
    @JvmStatic
    fun isValid(id: Int?): Boolean = id != null && id > 0

    @JvmStatic
    fun isValidId(id: Int?): Boolean = isValid(id)

    /** True when the text holds more than blanks. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    /** The INVALID status value (-1) that a missing argument falls back to. */
    @JvmStatic
    fun isInvalid(value: Int): Boolean = value == AppConstants.STATUS.INVALID.value

    /** Ids start at 1. */
    @JvmStatic
    fun isInvalidId(id: Int): Boolean = id <= 0

    /** Shows the placeholder, then the image at the url (see loadImage above). */
    @JvmStatic
    fun loadImage(view: CircularImageView, url: String?, placeholder: Drawable) {
        loadImage(view, url)
        view.setImageDrawable(placeholder)
    }

    /** A round placeholder in the given colour for a person's picture. */
    @JvmStatic
    fun getNameDrawable(name: String?, color: String): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor(color))
        setSize(96, 96)
    }

    @JvmStatic
    fun isNull(value: Any?): Boolean = value == null

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /** A flag as the API takes it: 1 for true, 0 for false, null when not given. */
    @JvmStatic
    fun convertBoolean(value: Boolean?): Int? = value?.let { if (it) 1 else 0 }

    @JvmStatic
    fun isEligible(flag: Int?): Boolean = flag == 1

    @JvmStatic
    fun isTrue(flag: Boolean?): Boolean = flag == true

    @JvmStatic
    fun loadIcon(view: ImageView?, url: String?, placeholder: Int) = loadImage(view, url, placeholder)

    @JvmStatic
    fun setColorOrDefault(view: TextView?, color: String?, defaultColor: String) = setTextColor(view, color, defaultColor)

    @JvmStatic
    fun setDrawableColor(drawable: Drawable?, color: Int) {
        drawable?.mutate()?.setTint(color)
    }
}
