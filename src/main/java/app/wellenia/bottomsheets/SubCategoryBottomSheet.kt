/*
 * Builds one checkbox per sub-category from the deeplink's variables, followed by a Submit label.
 * Submit collects the checked sub-categories into a SubCategoryModel and writes its JSON into the
 * same deeplink's paramTwo. It then works out from the data manager whether the user is logged in,
 * passes the deeplink and a guest flag to the listener, and dismisses the sheet. enableDeeplink
 * runs each time the view is created, before any choice is shown.
 */
package app.wellenia.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.MainApplication
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.wellenia.courseIn.SubCategoryModel
import app.utils.AppConstants
import app.wellenia.DeeplinkListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * Lists the sub-categories the deeplink carries (variables.subCategories: id, parentId, name each)
 * to choose from; Submit hands the choice on as the deeplink's paramTwo.
 */
class SubCategoryBottomSheet(
    private val deeplinkModel: DeeplinkModel?,
    private val vmFactory: ViewModelProvider.Factory,
    private val listener: DeeplinkListener
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new choice can be made: its submit is sent once more.
        listener.enableDeeplink()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Each parsed sub-category is paired with its checkbox, so Submit can read back which ones
        // were ticked. With no array, the list is empty and only Submit shows.
        val choices = deeplinkModel?.variables?.getAsJsonArray("subCategories")?.map { item ->
            val subCategory = Gson().fromJson(item, SubCategoryModel.SubCategory::class.java)
            subCategory to CheckBox(requireContext()).apply { text = subCategory.name; list.addView(this) }
        }.orEmpty()
        list.addView(TextView(requireContext()).apply {
            text = "Submit"
            setPadding(48, 32, 48, 32)
            setOnClickListener {
                val model = SubCategoryModel().apply {
                    // Keeps display order. Example: with three sub-categories and the first and
                    // third ticked, the list has two items in that order. With none ticked, an
                    // empty list is still submitted.
                    subCategoryList = ArrayList(choices.filter { it.second.isChecked }.map { it.first })
                }
                // Writes into the deeplink object this sheet was given, so that object carries the
                // choice after Submit.
                deeplinkModel?.paramTwo = Gson().toJson(model)
                // isGuest is true for every logged-in mode other than MODE_LOGGED_IN.
                val loggedIn = MainApplication.instance.getComponent().dataManager.getLoggedInMode() ==
                    AppConstants.LoggedInMode.MODE_LOGGED_IN.type
                listener.onSubCategoryDeeplink(deeplinkModel, !loggedIn)
                dismiss()
            }
        })
        return list
    }
}
