package logs

import android.content.Context
import java.io.File

/**
 * The app's log as an email attachment: the daily files LoggingTree writes under files/logs.
 */
object without_gps_log {

    /** Today's (the newest) log file, or null when nothing has been logged to a file yet. */
    fun getAttachmentFile(context: Context): File? =
        File(context.filesDir, "logs")
            .listFiles { file -> file.isFile && file.name.endsWith(".log") && file.length() > 0 }
            ?.maxByOrNull { it.lastModified() }
}
