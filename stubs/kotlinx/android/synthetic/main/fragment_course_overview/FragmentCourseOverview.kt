// Stand-in for the Kotlin Android Extensions accessors of layout fragment_course_overview (that
// compiler plugin no longer exists): each property looks its view up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_course_overview

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.bran.gcce.R

/**
 * Throws without a view, where the plugin's accessors gave null.
 */
val Fragment.ll_zoom_live_new: LinearLayout get() = requireView().findViewById(R.id.ll_zoom_live_new)
val Fragment.ll_zoom_live: View get() = requireView().findViewById(R.id.ll_zoom_live)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh_layout)
val Fragment.llCouponAssigned: View get() = requireView().findViewById(R.id.llCouponAssigned)
val Fragment.rv_coupon_display: RecyclerView get() = requireView().findViewById(R.id.rv_coupon_display)
val Fragment.couponRecyclerView: View get() = requireView().findViewById(R.id.couponRecyclerView)
val Fragment.tvAnotherCoupon: TextView get() = requireView().findViewById(R.id.tvAnotherCoupon)
