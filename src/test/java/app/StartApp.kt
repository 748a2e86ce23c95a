package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): `mvn -B test -Dtest=StartApp [-Dbackend=<folder>] [-Dactivity=<class>]`.
 * Starts the backend stand-in with the answers of the folder, launches the launcher activity (or
 * the one named), prints the texts on screen and saves target/screen.png. Not a test: surefire
 * runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = startBackend()
        System.getProperty("backend").orEmpty().ifEmpty { null }?.let { backend.load(File(it)) }
        val name = System.getProperty("activity").orEmpty().ifEmpty { "app.onboarding.login.OnboardingActivity" }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
        backend.requests.forEach { println("== backend received: ${it.method} ${it.path}") }
        backend.shutdown()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE || !view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
