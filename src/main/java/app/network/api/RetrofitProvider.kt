/*
 * Builds and caches the Retrofit clients that the app's API interfaces are created from, one per
 * backend or configuration. Each public getter builds its instance on the first call and returns
 * the cached one afterwards, so the base URL read from ServerUrls is fixed at that moment. Every
 * client gets its OkHttp setup from createClientBuilder, whose interceptor adds identity, device
 * and organisation headers to every request. Every client except the chat one also converts JSON
 * with the shared Gson from getGson.
 */
package app.network.api

import android.os.Build
import app.mobile.core.data.network.adapter.LiveDataCallAdapterFactory
import app.mobile.core.data.network.adapter.RxErrorHandlingCallAdapterFactory
import app.network.config.ServerUrls
import app.prefs.PreferenceHelper
import app.MainApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetrofitProvider @Inject constructor(private val prefs: PreferenceHelper) {

    /**
     * These hold the cached instances; each stays null until its matching getter first runs.
     */
    private var retrofit: Retrofit? = null
    private var chatRetrofit: Retrofit? = null
    private var cmsRetrofit: Retrofit? = null
    private var camsRetrofit: Retrofit? = null
    private var plainRetrofit: Retrofit? = null
    private var gson: Gson? = null
    private var trackerRetrofit: Retrofit? = null

    /**
     * These are default timeouts in seconds, used by every client except the cams one, which
     * passes 10 instead.
     */
    private val connectTimeout = 20
    private val readTimeout = 20
    private val writeTimeout = 20

    private fun createBaseClientBuilder(): OkHttpClient.Builder {
        return createClientBuilder(connectTimeout.toLong(), readTimeout.toLong(), writeTimeout.toLong())
    }

    /**
     * This returns a new builder on each call, so each Retrofit instance gets its own OkHttpClient
     * with its own dispatcher and connection pool.
     */
    private fun createClientBuilder(connectTimeout: Long, readTimeout: Long, writeTimeout: Long): OkHttpClient.Builder {
        // Headers are built again for each request, so region and accept-language follow the
        // current org settings. When the settings or their data are null, an empty header value is
        // sent. Each header() call replaces any earlier value with the same name.
        val interceptor = Interceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .header("User-Agent", "Mobile-Android")
                .header("App-Version", "1.4.45.1")
                .header("Api-Version", "21")
                .header("Device-Id", MainApplication.getDeviceId())
                .header("Device-Details", "${Build.BRAND}_${Build.MODEL}_SDK-${Build.VERSION.SDK_INT}")
                .header("region", prefs.getOrgSettings()?.data?.countryCode ?: "")
                .header("accept-language", prefs.getOrgSettings()?.data?.defaultLanguage ?: "")
            // The original method and body are kept; only the headers change.
            chain.proceed(requestBuilder.method(request.method, request.body).build())
        }

        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
    }

    fun getRetrofit(): Retrofit {
        if (null == retrofit) {
            // Retrofit tries call adapter factories in the order they were added, so the
            // error-handling Rx factory gets the first chance to match a return type before the
            // LiveData factory is asked.
            retrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.apiUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(createBaseClientBuilder().build())
                .build()
        }
        return retrofit as Retrofit
    }

    fun getChatRetrofit(): Retrofit {
        if (null == chatRetrofit) {
            // Unlike the other clients, this converter uses a default Gson instance created here,
            // not the shared one from getGson.
            chatRetrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.chatApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(createBaseClientBuilder().build())
                .build()
        }
        return chatRetrofit as Retrofit
    }

    fun getCmsRetrofit(): Retrofit {
        if (null == cmsRetrofit) {
            // This has the same base URL and setup as getRetrofit, but it is a separate Retrofit
            // instance with its own OkHttpClient.
            cmsRetrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.apiUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(createBaseClientBuilder().build())
                .build()
        }
        return cmsRetrofit as Retrofit
    }

    fun getCamsRetrofit(): Retrofit {
        if (null == camsRetrofit) {
            val clientBuilder = createClientBuilder(10L, 10L, 10L)
            // This dispatcher limits the client to 5 concurrent asynchronous calls in total and 5
            // per host. Further enqueued calls wait in the dispatcher's queue until a slot frees
            // up.
            val dispatcher = Dispatcher().apply {
                maxRequestsPerHost = 5
                maxRequests = 5
            }
            clientBuilder.dispatcher(dispatcher)
            camsRetrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.camsUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(clientBuilder.build())
                .build()
        }
        return camsRetrofit as Retrofit
    }

    fun getGson(): Gson {
        if (null == gson) {
            // This is a default Gson with no custom type adapters.
            gson = GsonBuilder().create()
        }
        return gson as Gson
    }

    fun getPlainRetrofit(): Retrofit {
        if (null == plainRetrofit) {
            // No call adapter factories are added, so services built from this instance can only
            // use Retrofit's built-in return types, such as Call.
            plainRetrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.apiUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(createBaseClientBuilder().build())
                .build()
        }
        return plainRetrofit as Retrofit
    }

    fun getTrackerRetrofit(): Retrofit {
        if (null == trackerRetrofit) {
            trackerRetrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.trackerUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(createBaseClientBuilder().build())
                .build()
        }
        return trackerRetrofit as Retrofit
    }
}
