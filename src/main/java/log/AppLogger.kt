package log

import timber.log.Timber

/**
 * The app's log: every line goes to the trees planted at start (the daily log file and
 * Crashlytics).
 */
object AppLogger {
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.d(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(message: String) = Timber.e(message)
}
