/*
 * Builds an issue-report email intent with device details, subject, recipient and an optional log
 * file, then shows an app chooser on the main thread.
 */
package obvivan.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.base.UtilsKt.getFileUri
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logs.without_gps_log
import java.util.Locale

suspend fun SettingsFragment.openEmailClientCoroutine() {
    val emailIntent = Intent(Intent.ACTION_SEND)
    // Four leading newlines put the device details below an empty area at the start of the body.
    val info = "\n\n\n\nAccount: Unknown\n" +
        "Device model: " + Build.MANUFACTURER + " (" + Build.MODEL + ")" + "\n" +
        "OS version: Android " + Build.VERSION.RELEASE + "\n" +
        "APP version: 1.8.0\n" +
        "Country: " + Locale.getDefault().country

    emailIntent.putExtra(Intent.EXTRA_TEXT, info)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_issues))
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_us)))
    // The SENDTO selector with a mailto URI narrows the chooser to email apps.
    emailIntent.setSelector(Intent(Intent.ACTION_SENDTO).also { intent ->
        intent.data = Uri.parse("mailto:")
    })
    // The attachment is skipped when getAttachmentFile returns null.
    without_gps_log.getAttachmentFile(requireContext())?.let { attachmentFile ->
        emailIntent.putExtra(
            Intent.EXTRA_STREAM,
            getFileUri(requireContext(), attachmentFile)
        )
    }
    // startActivity runs on the main dispatcher regardless of the caller's context.
    withContext(Dispatchers.Main) {
        startActivity(Intent.createChooser(emailIntent, getString(R.string.select_app)))
    }
}
