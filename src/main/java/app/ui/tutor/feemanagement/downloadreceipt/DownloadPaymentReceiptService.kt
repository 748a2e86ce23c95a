/*
 * Each start runs a new thread that fetches the URL with a fresh OkHttpClient and streams the body
 * into a new .pdf in filesDir, named by the current time. The thread then calls stopSelf with that
 * start's id. A missing URL skips the download, and exceptions are only logged. START_NOT_STICKY
 * means the service is not restarted if it is killed.
 */
package app.ui.tutor.feemanagement.downloadreceipt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File

/** Downloads a payment receipt (the URL in param_bundle's param_download_url) into the app's files. */
class DownloadPaymentReceiptService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getBundleExtra("param_bundle")?.getString("param_download_url")
        Thread {
            try {
                url?.let {
                    OkHttpClient().newCall(Request.Builder().url(it).build()).execute().use { response ->
                        response.body?.byteStream()?.use { input ->
                            File(filesDir, "receipt-${System.currentTimeMillis()}.pdf").outputStream().use { input.copyTo(it) }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }
}
