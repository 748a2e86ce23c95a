package app.network.api.resource

/**
 * A successful call whose body is null counts as a failure here.
 */
object ApiResponseUtils {
    /** A call that brought a body and no error. */
    fun isSuccess(response: ApiResponse<*>): Boolean = response.error == null && response.data != null
}
