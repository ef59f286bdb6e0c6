// Stand-in for the io.karn.notify library: the builder calls the app makes, shown through Android's
// own notification API.
package io.karn.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger

class Notify private constructor(private val context: Context) {

    class Content {
        var title: CharSequence? = null
        var text: CharSequence? = null
    }

    class Header {
        var icon: Int = android.R.drawable.ic_dialog_info
    }

    class Alerts(val channelKey: String) {
        var sound: Uri? = null
    }

    class Meta {
        var clickIntent: PendingIntent? = null
    }

    private val content = Content()
    private val header = Header()
    private var alerts = Alerts(context.packageName)
    private val meta = Meta()

    fun content(init: Content.() -> Unit) = apply { content.init() }

    fun header(init: Header.() -> Unit) = apply { header.init() }

    fun alerting(key: String, init: Alerts.() -> Unit) = apply { alerts = Alerts(key).apply(init) }

    fun meta(init: Meta.() -> Unit) = apply { meta.init() }

    /** Posts the notification on the alerting key's channel and returns its id. */
    fun show(): Int {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This stub creates the channel on every call without checking the Android version, unlike
        // the Notify library, which registers channels only on Android 8.0 (API 26) and later,
        // where NotificationChannel exists.
        val channel = NotificationChannel(alerts.channelKey, alerts.channelKey, NotificationManager.IMPORTANCE_DEFAULT)
        channel.setSound(alerts.sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        manager.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(context, alerts.channelKey)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setSmallIcon(header.icon)
            .setSound(alerts.sound)
            .setContentIntent(meta.clickIntent)
            .setAutoCancel(true)
            .build()
        val id = ids.incrementAndGet()
        manager.notify(id, notification)
        return id
    }

    companion object {
        private val ids = AtomicInteger()

        fun with(context: Context) = Notify(context)
    }
}
