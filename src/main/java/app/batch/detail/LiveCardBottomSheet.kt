/*
 * Shows a bottom sheet about live classes for a batch's LiveCard, reusing the video course
 * purchase layout with a fixed title and the card's eligibility text. When showRechargeButton is
 * 1, the sheet offers a recharge button and a do-it-later link; any other value shows a single OK
 * button.
 */
package app.batch.detail

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.bran.gcce.R
import app.data.model.batch.list.BatchList
import app.ui.tutor.smsrecharge.SmsRechargeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

fun showLiveCardSheet(card: BatchList.LiveCard?, context: Context, layoutInflater: LayoutInflater) {
    // A null card shows no sheet at all.
    if (card == null) return
    val sheet = BottomSheetDialog(context)
    val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)
    val buyBtn: Button = view.findViewById(R.id.btn_purchase)
    val goBackBtn: TextView = view.findViewById(R.id.btn_go_back)
    val titleTv: TextView = view.findViewById(R.id.title_tv)
    val descriptionTv: TextView = view.findViewById(R.id.description_tv)
    with(titleTv){
        setText(R.string.live_classes)
    }
    with(descriptionTv) { text = card.eligibilityText }
    if (card.showRechargeButton == 1) {
        buyBtn.setText(R.string.recharge_now)
        goBackBtn.setText(R.string.do_it_later)
        goBackBtn.visibility = View.VISIBLE
        buyBtn.visibility = View.VISIBLE
    } else {
        buyBtn.setText(R.string.ok)
        goBackBtn.visibility = View.GONE
        buyBtn.visibility = View.VISIBLE
    }
    // The go-back link only dismisses the sheet; the clicked view is not used.
    goBackBtn.setOnClickListener { dismissSheet(sheet, it) }
    buyBtn.setOnClickListener { onPurchaseClicked(card, context, sheet, it) }
    sheet.setContentView(view)
    sheet.show()
}


private fun dismissSheet(sheet: BottomSheetDialog, view: View) {
    sheet.dismiss()
}

private fun onPurchaseClicked(
    card: BatchList.LiveCard,
    context: Context,
    sheet: BottomSheetDialog,
    it: View
) {
    // Only the recharge case opens SmsRechargeActivity, with the boolean extra "live" set to true,
    // and in both cases the sheet is then dismissed.
    if (card.showRechargeButton == 1) {
        val smsRechargeIntent = Intent(context, SmsRechargeActivity::class.java)
        smsRechargeIntent.putExtra("live", true)
        context.startActivity(smsRechargeIntent)
    }
    sheet.dismiss()
}
