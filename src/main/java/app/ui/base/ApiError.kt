package app.ui.base

/** A failed API call, as a Resource error carries it. */
class ApiError(cause: Throwable?) : Exception(cause)
