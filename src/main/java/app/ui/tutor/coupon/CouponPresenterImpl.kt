/*
 * Looks up a coupon by code. It sends a query text with the user token and the code as variables,
 * then routes the result to the view. If the response carries an errors list, only its first
 * message is shown as a toast. Otherwise a response is shown as the coupon, and a null response or
 * a failed call reports the code as a coupon error.
 */
package app.ui.tutor.coupon

import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponPresenterImpl<V : CouponView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    CouponPresenterContract<V> {

    /**
     * Query text sent unchanged in the request's query field; the token and code it references are
     * supplied through the variables object.
     */
    private var couponQuery =
        "query(\$token : String! ,\$code : String!){\n  withAuth(token:\$token){\n    user{\n      coupon(code:\$code)\n      {\n        id\n      }\n    }\n  }\n}\nmapper<safejs-\n       if(!data.withAuth.user.coupon){\n       return {data:{coupon:[]}} }\n      return {data: {coupon: data.withAuth.user.coupon}} -js>"

    override fun applyCoupon(code: String?) {
        getCompositeDisposable().add(getDataManager().getCouponByCode(buildCouponRequest(code))
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe({
                onCouponResponse(code, it)
            }, {
                onCouponError(code, it)
            })
        )
    }

    /**
     * Errors take priority over data: when errors is non-null and a view is present, the first
     * message is shown and showCoupon is skipped.
     */
    private fun onCouponResponse(code: String?, response: CouponBaseModel?) {
        var errorHandled = false
        response?.run {
            val errorList = errors
            if (errorList != null) {
                val errorView = getView()
                errorView?.run {
                    showToast(errorList[0].message)
                    errorHandled = true
                }
            }
        }
        if (!errorHandled) {
            if (response != null) getView().showCoupon(response)
            else getView().showCouponError(code)
        }
    }

    private fun onCouponError(code: String?, error: Throwable?) {
        getView().showCouponError(code)
    }

    /**
     * Builds {variables:{token, code}, query}, reading the token fresh from the data manager on
     * each call.
     */
    private fun buildCouponRequest(code: String?): JsonObject {
        return JsonObject().apply {
            add("variables", JsonObject().apply {
                addProperty("token", getDataManager().getToken())
                addProperty("code", code)
            })
            addProperty("query", couponQuery)
        }
    }
}
