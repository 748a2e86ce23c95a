// Stand-in for the payment gateway (a billing service, which is not rebuilt here): it takes a
// checkout and answers that it was not paid. Only a test's own call to payNext() makes the next
// checkout pay.
package payment

object PaymentGateway {

    interface Listener {
        fun onPaymentSuccess(paymentId: String)
        fun onPaymentError(code: Int, message: String)
    }

    private var paysNext = false

    /** For a test: the next checkout is paid. */
    fun payNext() {
        paysNext = true
    }

    /** Opens a checkout of this amount (in the smallest currency unit) and reports its outcome. */
    fun open(amount: Long, description: String?, listener: Listener) {
        if (paysNext) {
            paysNext = false
            listener.onPaymentSuccess("stand-in-$amount")
        } else {
            listener.onPaymentError(0, "Payment not completed")
        }
    }
}
