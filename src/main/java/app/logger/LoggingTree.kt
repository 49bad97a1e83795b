package app.logger

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import java.io.File
import java.io.FileWriter

/**
 * A line break separated text file will be created on the device on which it will hold the logs
 * which will get appended on every log call. Every day, the app will create a new daily log
 * file identified with current date and any other log file which not created today will be deleted.
 *
 * All logs are pushed into a channel and read from its output sequentially to write to the file.
 *
 * Whether to print timber logs or not in console or not using the [delegateToSuper] variable.
 * Whether to write logs in to a file or not can be controlled by [fileLoggingEnabled] variable.
 * The level of priority from which file logging to be enabled, can be controlled by
 * the variable [minPriority]
 *
 * To access the logs, go to Device File Explorer and check for logs folder in internal storage
 *
 */
class LoggingTree(val ctx: Context) : Timber.DebugTree() {

  // Whether to print timber logs or not in console
  private val delegateToSuper = false

  // Whether to write logs in to a file or not
  private val fileLoggingEnabled = true

  // The level of priority from which file logging to be enabled
  private val minPriority = Log.DEBUG

  // Channel on which log texts to be pushed
  val logChannel = Channel<String>()

  companion object {
    const val DEFAULT_INDEX = 0
  }

  init {

    MainScope().launch(Dispatchers.IO) {
      val currentLocalDate = LocalDate()
      val logsDirectory = File(ctx.filesDir, "logs")

      if (!logsDirectory.exists()) logsDirectory.mkdirs()

      // Deleting every entry whose name is not a date or whose date matches the check below
      logsDirectory.walkTopDown()
        .filter {
          try {
            val fileLocalDate =
              LocalDate.parse(
                it.name.substringBefore("."),
                DateTimeFormat.forPattern("dd-MM-yyyy")
              )
            fileLocalDate.isBefore(currentLocalDate)
          } catch (e: Throwable) {
            // Any name that does not parse is deleted too. This includes the logs directory
            // itself, which is visited first and can be removed only while it is empty.
            true
          }
        }
        .forEach(File::delete)

      // The channel has no buffer, so each send waits until this loop takes the line. Lines are
      // written one at a time, and only after the cleanup above has finished.
      for (logLine in logChannel) {
        try {
          // The file is looked up again for every line, so lines written after the date changes go
          // to a new file.
          FileWriter(currentLogFile(), true).use { fw ->
            fw.append(logLine)
            fw.append("\n")
            fw.flush()
          }
        } catch (e: Throwable) {
          // A failed write is only printed, and later lines are still written.
          e.printStackTrace()
        }
      }
    }
  }

  private fun currentLogFile(): File {
    val logsDirectory = File(ctx.filesDir, "logs")

    // The directory is checked again because the cleanup may have removed it.
    if (!logsDirectory.exists()) logsDirectory.mkdirs()

    val localDate = LocalDate()
    // Creating a new log file with todays date
    val filename =
      DateTimeFormat.forPattern("dd-MM-yyyy").print(localDate) + ".log"

    val currentLogFile = File(logsDirectory, filename)
    if (!currentLogFile.exists()) currentLogFile.createNewFile()

    return currentLogFile
  }

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    if (delegateToSuper) {
      super.log(priority, tag, message, t)
    }
    if (fileLoggingEnabled) {
      // VERBOSE is below DEBUG, so it never reaches the file.
      if (priority >= minPriority) {
        // Prefix the given message with a timestamp.
        MainScope().launch(Dispatchers.IO) {
          val currentTime = LocalDateTime()
          val formatted =
            DateTimeFormat
              .forPattern("dd-MM-yyyy HH:mm:ss")
              .print(currentTime)
          val line = "$formatted: $tag: $message"
          logChannel.send(line)
        }
      }
    }
  }
}
