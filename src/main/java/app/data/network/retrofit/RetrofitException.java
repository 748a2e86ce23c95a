package app.data.network.retrofit;

import java.io.IOException;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import retrofit2.HttpException;
import retrofit2.Response;
import timber.log.Timber;

/** Every failure of an API call: an HTTP error with the server's message, a network failure, or an unexpected error. */
public class RetrofitException extends RuntimeException {

    public enum Kind { HTTP, NETWORK, UNEXPECTED }

    private final Kind kind;
    private final int code;
    private final String errorMessage;

    private RetrofitException(String message, Throwable cause, Kind kind, int code, String errorMessage) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public static RetrofitException httpError(HttpException exception) {
        Response<?> response = exception.response();
        String body = null;
        try {
            // The error body can be read only once. An IOException leaves body null, so
            // errorMessage is null too.
            if (response != null && response.errorBody() != null) body = response.errorBody().string();
        } catch (IOException ignored) {
        }
        return new RetrofitException(exception.getMessage(), exception, Kind.HTTP, exception.code(), serverMessage(body));
    }

    public static RetrofitException networkError(IOException exception) {
        // A network failure has no HTTP status, so code is -1.
        return new RetrofitException(exception.getMessage(), exception, Kind.NETWORK, -1, exception.getMessage());
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        // Any other failure also has code -1 and carries the cause's own message.
        return new RetrofitException(exception.getMessage(), exception, Kind.UNEXPECTED, -1, exception.getMessage());
    }

    /** The "message" of a JSON error body, else the body itself. */
    private static String serverMessage(String body) {
        // An empty or missing body gives null, not an empty message.
        if (body == null || body.isEmpty()) return null;
        try {
            // A body that is not JSON throws JsonSyntaxException, a RuntimeException that is
            // caught below.
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("message")) {
                // For example, {"message":"x"} yields x. If the value can't be read as a string,
                // the catch returns the raw body.
                return json.getAsJsonObject().get("message").getAsString();
            }
        } catch (RuntimeException ignored) {
        }
        return body;
    }

    public Kind getKind() {
        return kind;
    }

    public int getCode() {
        return code;
    }

    /**
     * getCode, getStatusCode, getHttpCode and getErrorCode all return the same code, which is -1
     * unless kind is HTTP.
     */
    public int getStatusCode() {
        return code;
    }

    public int getHttpCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Network failures, server errors and a 400 (a wrong OTP, which may be tried again) may pass on a retry; any other refused request will not. */
    public boolean isRetryable() {
        // For example, 503 and 400 are retried but 401 and 404 are not; UNEXPECTED never is.
        return kind == Kind.NETWORK || (kind == Kind.HTTP && (code == 400 || code >= 500));
    }

    public void logError() {
        // The exception itself is logged too, so its stack trace and cause go with the line.
        Timber.e(this, "API %s error %d: %s", kind, code, errorMessage);
    }
}
