package pdf

import android.content.Context
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder
import java.io.File
import timber.log.Timber

/**
 * Renders the report's XHTML into an A4 landscape PDF named fileName in the cache dir, then hands
 * the file to onFinished, or null when it could not be written.
 */
fun Context.generatePdf(html: String, fileName: String, onFinished: (File?) -> Unit) {
    val file = File(cacheDir, fileName)
    val result = try {
        file.outputStream().use { outputStream ->
            PdfRendererBuilder()
                .useFastMode()
                .useDefaultPageSize(297f, 210f, BaseRendererBuilder.PageSizeUnits.MM)
                .withHtmlContent(html, null)
                .toStream(outputStream)
                .run()
        }
        file
    } catch (e: Exception) {
        Timber.e(e, "PDF report not written")
        null
    }
    onFinished(result)
}
