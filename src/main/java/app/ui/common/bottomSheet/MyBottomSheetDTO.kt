package app.ui.common.bottomSheet

/** One choice of a selection sheet: its label, an optional icon and the id it stands for. */
data class MyBottomSheetDTO(val name: String, val icon: Int?, val id: Int)
