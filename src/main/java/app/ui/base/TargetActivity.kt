package app.ui.base

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A screen that only shows what it was opened with: its name, then each extra as "key: value". */
open class TargetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Keys are sorted so the order is stable, and with no extras only the class name shows.
        // E.g. extras {b=2, a=1} give "a: 1" then "b: 2".
        val lines = listOf(javaClass.simpleName) + extras?.keySet().orEmpty().sorted().map { "$it: ${extras?.get(it)}" }
        setContentView(ScrollView(this).apply {
            addView(TextView(this@TargetActivity).apply {
                text = lines.joinToString("\n")
                setPadding(32, 32, 32, 32)
            })
        })
    }
}
