/*
 * Broadcast receiver that first lets the base class handle the broadcast. It then checks the
 * injected PermissionRepository on a background coroutine. When the check returns false, it shows
 * a notification with id 3, priority 1 and a red title colour, whose channel and texts come from
 * string resources.
 */
package com.braterel.obvivan.ui.receivers

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.braterel.obvivan.ui.notifications.ModuleBuilder
import app.files.FileSaverService as NotificationHelper
import permissions.PermissionRepository
import com.braterel.obvivan.ui.receivers.base.ReloadReceiverBase

@AndroidEntryPoint
class ReloadReceiver : ReloadReceiverBase() {
    @Inject
    lateinit var startActivityTransition: PermissionRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // GlobalScope ties the work to no lifecycle, so the check and the notification run on the
        // IO dispatcher after onReceive has returned.
        GlobalScope.launch(Dispatchers.IO) {
            val activityTransitionPermissionState = startActivityTransition.invoke()
            // A true result ends the coroutine without posting anything.
            if (!activityTransitionPermissionState) {
                notificationHelper.showNotification(
                    ModuleBuilder(
                        id = 3,
                        channelId = context.getString(2132017345),
                        title = context.getString(2132017560),
                        message = context.getString(2132017559),
                        priority = 1,
                        titleColor = ContextCompat.getColor(context, R.color.application_red_error)
                    )
                )
            }
        }
    }
}
