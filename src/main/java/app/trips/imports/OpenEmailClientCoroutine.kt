/*
 * Opens an email chooser for an import-trips message that carries device details and, when one is
 * found, a log file attachment. The attachment is the passed uri, or else the log file from
 * FragmentViewModels, turned into a uri with getFileUri.
 */
package app.trips.imports

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.base.getFileUri
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.settings.imports.ImportTripsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.FragmentViewModels
import java.util.Locale

internal suspend fun ImportTripsFragment.openEmailClient(logFileUri: Uri?) {
    var uri = logFileUri
    // When no uri is passed and no log file is found, the message is sent without an attachment.
    if (logFileUri == null) {
        var tempFile = FragmentViewModels.getLogFile(requireContext())
        if (tempFile != null) {
            uri = requireContext().getFileUri(tempFile)

        } else {
            uri = null
        }

    }

    val intent = Intent(Intent.ACTION_SEND)


    var deviceInfo =
        "\n\n\n\n" +
                "Account: Unknown\n" +
                "Device model: " + Build.MANUFACTURER + " (" + Build.MODEL + ")" + "\n" +
                "OS version: Android " + Build.VERSION.RELEASE + "\n" +
                "APP version: 1.8.0\n" +
                "Country: " + Locale.getDefault().country
    intent.putExtra(Intent.EXTRA_TEXT, deviceInfo)


    intent.putExtra(Intent.EXTRA_SUBJECT, "Import trips. " + getString(R.string.app_name_pro))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.debug_log_email)))

    val mailto = "mailto:"
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse(mailto)

    // The mailto ACTION_SENDTO selector limits the apps offered to email clients, while the
    // ACTION_SEND intent still carries the subject, body, recipient and attachment.
    intent.selector = emailIntent




    if (uri != null) {
        intent.putExtra(Intent.EXTRA_STREAM, uri)
    }


    // startActivity is switched to the main thread whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.choose_email)
            )
        )
    }

}
