/*
 * Builds a vertical list of category labels from the categories array in the deeplink's variables.
 * Tapping a label parses that entry's deeplink object with Gson, asks the listener to open the
 * sub-category sheet for it, and then dismisses this sheet. A null deeplink, null variables or a
 * missing array leaves the list empty.
 */
package app.wellenia.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.data.model.common.deeplink.DeeplinkModel
import app.wellenia.DeeplinkListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Lists the categories the deeplink carries (variables.categories: name and deeplink each); a tap
 * opens that category's sub-category sheet.
 */
class CategoryBottomSheet(
    private val deeplinkModel: DeeplinkModel?,
    private val vmFactory: ViewModelProvider.Factory,
    private val listener: DeeplinkListener
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Each array entry is cast to JsonObject, so every entry must be an object with a name and
        // a deeplink.
        deeplinkModel?.variables?.getAsJsonArray("categories")?.forEach { item ->
            val category = item as JsonObject
            list.addView(TextView(requireContext()).apply {
                text = category.get("name")?.asString
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    // The listener is called before dismiss, so the next sheet is requested while
                    // this one is still showing.
                    listener.openSubCategoryBottomSheet(Gson().fromJson(category.get("deeplink"), DeeplinkModel::class.java))
                    dismiss()
                }
            })
        }
        return list
    }
}
