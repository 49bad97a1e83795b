package com.braterel.obvivan.ui.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.braterel.obvivan.R

/**
 * What one notification shows: its id and channel, texts, priority, tap intent (given, or made
 * by intentCreator from the context), icon and title colour; lambdaSettings adds to the builder
 * (progress bar, action buttons).
 */
class ModuleBuilder(
    val id: Int,
    val channelId: String,
    val title: String,
    val message: String? = null,
    val pendingIntent: PendingIntent? = null,
    val priority: Int = NotificationCompat.PRIORITY_DEFAULT,
    val ongoing: Boolean = false,
    val silent: Boolean = false,
    val intentCreator: ((Context) -> PendingIntent?)? = null,
    val smallIcon: Int = R.drawable.ic_app_icon_small,
    val titleColor: Int? = null,
    val lambdaSettings: ((NotificationCompat.Builder) -> Any?)? = null
)
