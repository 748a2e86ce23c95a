/*
 * Lets Retrofit interfaces return LiveData<ApiResponse<T>>. get accepts only LiveData return
 * types, rejects content other than a parameterised ApiResponse, and tells Retrofit to convert the
 * body as T. adapt wraps the Call in a LiveData that enqueues it the first time it becomes active
 * and posts one ApiResponse: the body on success, an HttpException for any other status, or the
 * failure's throwable.
 */
package app.mobile.core.data.network.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LiveData;
import app.network.api.resource.ApiResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Calls declared as LiveData&lt;ApiResponse&lt;T&gt;&gt;: enqueued when first observed, posting the body or the error. */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for any other return type.
        if (getRawType(returnType) != LiveData.class) return null;
        Type observed = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A raw ApiResponse has no type argument to read the body type from, so it is rejected
        // when the interface is built rather than when a call runs.
        if (getRawType(observed) != ApiResponse.class || !(observed instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold ApiResponse<T>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observed);
        return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(Call<Object> call) {
                return new LiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // A Retrofit Call can be executed only once, so the flag enqueues it on
                        // the first activation; later observers just receive the value already
                        // posted.
                        if (!started.compareAndSet(false, true)) return;
                        call.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> c, Response<Object> response) {
                                // postValue works from any thread, whichever executor delivers the
                                // callback; a successful body can still be null, and then
                                // ApiResponseUtils.isSuccess is false.
                                postValue(response.isSuccessful()
                                        ? new ApiResponse<>(response.body(), null)
                                        : new ApiResponse<>(null, new HttpException(response)));
                            }

                            @Override
                            public void onFailure(Call<Object> c, Throwable t) {
                                postValue(new ApiResponse<>(null, t));
                            }
                        });
                    }
                };
            }
        };
    }
}
