package com.ixlatia.player

import android.content.Context
import android.os.Looper
import com.ixlatia.player.app.pref
import com.ixlatia.player.preference.PrefKey
import com.ixlatia.player.stubs.MediaPanelServer
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the app's tests share: the media-panel stand-in as base_url, and waiting for its answers. */
object Host {
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun startPanel(data: Path = MediaPanelServer.sampleData()): MediaPanelServer = MediaPanelServer.start(data, 0).also {
        app.getSharedPreferences("ixlatia", Context.MODE_PRIVATE).edit().putString("base_url", it.baseUrl()).commit()
    }

    /** The decoded value that pref holds under key, as ContactFragment reads it. */
    fun stored(key: String) = pref.mSharedPreferences.getString(pref.encode(key), null)?.let { pref.decode(it) }

    /** Waits until the home page has stored the panel's stream URL and contact text. */
    fun waitForHomeFetches() = waitFor { stored(PrefKey.streamUrl) != null && stored(PrefKey.contactText) != null }

    /** Runs the main looper until done() holds, as answers from other threads arrive. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
