/*
 * Wraps a value with its load status: loading, success carrying data, or error carrying a
 * throwable.
 */
package app.ui.base

/** A value that is loading, has arrived, or failed. */
class Resource<out T> private constructor(val status: Status, val data: T?, val error: Throwable?) {

    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(error: Throwable?): Resource<T> = Resource(Status.ERROR, null, error)
        /**
         * Builds the same ERROR resource as error, with no data.
         */
        fun <T> failure(error: Throwable?): Resource<T> = Resource(Status.ERROR, null, error)
    }
}
