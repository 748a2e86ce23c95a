/*
 * Shows the PARAM_DOC_URL extra's text in a label; without that extra the label stays empty.
 */
package app.ui.common.pdfview

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.bran.gcce.R

/** Shows the document it was given by its address. */
class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        findViewById<TextView>(R.id.doc_url).text = intent.getStringExtra("PARAM_DOC_URL")
    }
}
