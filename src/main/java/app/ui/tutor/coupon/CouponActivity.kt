/*
 * Attaches the presenter and wires Apply to presenter.applyCoupon with the typed text. When a code
 * extra is given, it fills the field and applies the code at once. The view callbacks write every
 * outcome into a single result text: a found coupon, not found, a lookup failure or a plain
 * message.
 */
package app.ui.tutor.coupon

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.bran.gcce.R
import javax.inject.Inject

/** Looks a coupon up by its code: the code typed (or given as the "code" extra) and Apply. */
class CouponActivity : AppCompatActivity(), CouponView {

    @Inject
    lateinit var presenter: CouponPresenterImpl<CouponView>

    private lateinit var codeInput: EditText
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        codeInput = findViewById(R.id.et_coupon_code)
        result = findViewById(R.id.tv_coupon_result)
        findViewById<Button>(R.id.btn_apply).setOnClickListener { presenter.applyCoupon(codeInput.text.toString()) }
        intent.getStringExtra(EXTRA_CODE)?.let {
            codeInput.setText(it)
            presenter.applyCoupon(it)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showCoupon(couponBaseModel: CouponBaseModel) {
        val coupon = couponBaseModel.data?.coupon
        // Counts as found only when coupon is a JSON object. A null, a JSON null or an array such
        // as an empty list reads as not found. A found object with no "id" formats null into the
        // message.
        result.text = if (coupon != null && coupon.isJsonObject) {
            getString(R.string.coupon_found, coupon.asJsonObject.get("id")?.asString)
        } else {
            getString(R.string.coupon_not_found)
        }
    }

    override fun showCouponError(coupon: String?) {
        result.text = getString(R.string.coupon_lookup_failed, coupon)
    }

    override fun showToast(message: String?) {
        result.text = message
    }

    companion object {
        const val EXTRA_CODE = "code"
    }
}
