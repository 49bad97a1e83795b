package app.base

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import log.AppLogger

/**
 * The long a remote config key holds (active value, else the default the app set), or
 * [defaultValue] when the key has no value at all.
 */
fun FirebaseRemoteConfig.getRemoteLong(key: String, defaultValue: Long): Long =
    if (getKeysByPrefix(key).contains(key)) getLong(key) else defaultValue

/** min_point_speed, or 2.5 when the key has no value. */
fun FirebaseRemoteConfig.getMinPointSpeed(): Double =
    if (getKeysByPrefix("min_point_speed").contains("min_point_speed")) getDouble("min_point_speed") else 2.5

/** Writes the throwable to the app's log (and so to the crash log tree). */
fun Throwable.logError() = AppLogger.error(this)
