/*
 * Drives a push through the broadcast path. A RECEIVE intent is sent, the MESSAGING_EVENT service
 * start it causes is captured, and that intent is handed to UpdateNotification. The notification
 * it posts is then read back from the NotificationManager shadow.
 */
package com.ixlatia.player.messenging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.ixlatia.player.Host.app
import com.ixlatia.player.Host.waitFor
import com.ixlatia.player.HostRunner
import com.ixlatia.player.R
import com.ixlatia.player.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class UpdateNotificationTest {
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers a push the way the messaging package does, from its RECEIVE broadcast. */
    private fun push(title: String?, body: String?): Notification {
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            .setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", "/topics/lucky")
            .putExtra("google.message_id", "m-$title")
        // Without a title, no notification fields are added, which gives a data-only message.
        if (title != null) {
            message.putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body)
        }
        app.sendBroadcast(message)
        val started = shadowOf(app as android.app.Application)
        var event: Intent? = null
        waitFor {
            // A null poll keeps the intent already seen, because each call consumes the start it
            // returns.
            event = started.nextStartedService ?: event
            event?.action == "com.google.firebase.MESSAGING_EVENT"
        }
        // The service is started by hand with the captured intent, with flags 0 and start id 1.
        Robolectric.buildService(UpdateNotification::class.java, event).create().startCommand(0, 1)
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        return shadowOf(manager).allNotifications.last()
    }

    @Test
    fun pushShowsNotificationThatOpensSplash() {
        val shown = push("Draw results", "Lucky Four: 4821")

        assertEquals("Draw results", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Lucky Four: 4821", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.drawable.notification_logo, shown.smallIcon.resId)
        // The channel is looked up by the app_name string, and the notification must be posted on
        // it.
        val channel = manager.getNotificationChannel(app.getString(R.string.app_name))
        assertEquals(channel.id, shown.channelId)
        assertEquals("android.resource://${app.packageName}/${R.raw.slow_spring_board}", channel.sound.toString())
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun dataOnlyPushShowsEmptyTitleAndText() {
        val shown = push(null, null)

        // A missing extra would print as "null", so "" shows that both fields were set to empty
        // text.
        assertEquals("", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
