/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a local notification built with
 * the Notify library. onMessageReceived copies the push's title and body, sets the app logo as the
 * header icon, alerts on a channel named after the app with a bundled raw sound, and opens
 * SplashActivity when tapped.
 */
package com.ixlatia.player.messenging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixlatia.player.R
import com.ixlatia.player.ui.SplashActivity

import io.karn.notify.Notify

class UpdateNotification : FirebaseMessagingService() {
    var nManager: NotificationManager? = null
    var builder: Notification.Builder? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Notify.with(this)
            .content {

                // Data-only messages have no notification block, so the title and body fall back
                // to empty strings instead of null.
                if (remoteMessage.notification != null) {
                    title = remoteMessage.notification?.title ?: ""
                    text = remoteMessage.notification?.body ?: ""
                } else {
                    title = ""
                    text = ""
                }

            }.header {
                icon = R.drawable.notification_logo
            }.alerting(getString(R.string.app_name)) {

                // The android.resource URI points to the raw sound by package name and resource
                // id, so no file needs to be copied to storage.
                val path =
                    Uri.parse(
                        "android.resource://"
                                + application.packageName + "/" + R.raw.slow_spring_board
                    )

                sound = path
            }.meta {
                // Every notification uses request code 121 with FLAG_UPDATE_CURRENT, so they all
                // share one PendingIntent, which is updated rather than duplicated.
                clickIntent = PendingIntent.getActivity(
                    applicationContext,
                    121,
                    Intent(applicationContext, SplashActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }.show()


    }


}
