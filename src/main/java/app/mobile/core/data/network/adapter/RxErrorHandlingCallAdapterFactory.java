/*
 * Wraps Retrofit's RxJava 2 adapter so errors from a call's stream arrive as RetrofitException.
 * get asks the built-in factory for its adapter and wraps any non-null one; adapt lets that
 * adapter build the stream, then replaces its error with the mapped exception for Observable,
 * Single, Flowable, Maybe and Completable. Values and completion pass through untouched.
 */
package app.mobile.core.data.network.adapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.data.network.retrofit.RetrofitException;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** RxJava 2 calls whose every failure arrives as a RetrofitException. */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * createWithScheduler makes every call subscribe on Schedulers.io(), so callers need not
     * choose a thread for the request.
     */
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The built-in factory returns null for non-Rx return types, and passing that null on lets
        // Retrofit try the next factory.
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        return wrapped == null ? null : new RxCallAdapterWrapper<>(wrapped);
    }

    private static final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> wrapped;

        RxCallAdapterWrapper(CallAdapter<R, ?> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object result = wrapped.adapt(call);
            // onErrorResumeNext swaps only the error signal for a new error carrying the mapped
            // exception.
            if (result instanceof Observable) return ((Observable<?>) result).onErrorResumeNext((Throwable t) -> Observable.error(asRetrofitException(t)));
            if (result instanceof Single) return ((Single<?>) result).onErrorResumeNext((Throwable t) -> Single.error(asRetrofitException(t)));
            if (result instanceof Flowable) return ((Flowable<?>) result).onErrorResumeNext((Throwable t) -> Flowable.error(asRetrofitException(t)));
            if (result instanceof Maybe) return ((Maybe<?>) result).onErrorResumeNext((Throwable t) -> Maybe.error(asRetrofitException(t)));
            if (result instanceof Completable) return ((Completable) result).onErrorResumeNext(t -> Completable.error(asRetrofitException(t)));
            // Any other type is returned as built, without error mapping.
            return result;
        }

        /**
         * A RetrofitException is passed through so it is never wrapped twice; a
         * SocketTimeoutException, being an IOException, becomes a network error, and anything that
         * is neither HTTP nor IO is unexpected.
         */
        private static RetrofitException asRetrofitException(Throwable throwable) {
            if (throwable instanceof RetrofitException) return (RetrofitException) throwable;
            if (throwable instanceof HttpException) return RetrofitException.httpError((HttpException) throwable);
            if (throwable instanceof IOException) return RetrofitException.networkError((IOException) throwable);
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
