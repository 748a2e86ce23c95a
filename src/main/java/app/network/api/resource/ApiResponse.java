package app.network.api.resource;

/** The result of a call delivered as LiveData: the body on success, else the error. */
public class ApiResponse<T> {
    private final T data;
    private final Throwable error;

    /**
     * Either value may be null. A successful call with an empty body has both null.
     */
    public ApiResponse(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
