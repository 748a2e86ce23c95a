package app.wellenia

import app.data.model.common.deeplink.DeeplinkModel

/** The category sheets' way back to the screen: open the next sheet, or submit the chosen sub-category. */
interface DeeplinkListener {
    /**
     * SubCategoryBottomSheet calls this each time it is built, so its submit is sent again.
     */
    fun enableDeeplink()
    fun openCategoryBottomSheet(deeplinkModel: DeeplinkModel?)
    /**
     * isGuest is true for any mode other than logged in.
     */
    fun onSubCategoryDeeplink(deeplinkModel: DeeplinkModel?, isGuest: Boolean)
    fun openSubCategoryBottomSheet(deeplinkModel: DeeplinkModel?)
}
