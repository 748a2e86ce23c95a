// Stand-in for the payment gateway (a billing service, not served here). It takes no payment:
// every checkout answers unpaid, unless a test's own call has set the next answer to paid.
package payment

object PaymentGateway {

    private var nextTransactionId: String? = null

    /** For tests only: the next checkout answers paid, with this transaction id. */
    fun payNext(transactionId: String) {
        nextTransactionId = transactionId
    }

    /** Checks the amount out for the order; answers the gateway's transaction id, or null when unpaid. */
    fun checkout(orderId: String?, amount: Long): String? {
        val paid = nextTransactionId
        nextTransactionId = null
        return paid
    }
}
