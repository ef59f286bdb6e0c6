package com.ixlatia.player

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixlatia.player.Host.stored
import com.ixlatia.player.Host.waitForHomeFetches
import com.ixlatia.player.preference.PrefKey
import com.ixlatia.player.stubs.MediaPanelServer
import com.ixlatia.player.ui.HomePageActivity
import com.ixlatia.player.ui.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app on its host (README): the media-panel stand-in on a free loopback port, its URL
 * published as remote config "Data", then SplashActivity under Robolectric. Prints what the home
 * screen shows and what it stored, and stops.
 */
@RunWith(HostRunner::class)
class AppStart {

    @Test
    fun start() {
        val panel = MediaPanelServer.start(MediaPanelServer.sampleData(), 0)
        val published = File.createTempFile("remote-config", ".properties")
        published.writeText("Data=${panel.baseUrl()}\n")
        // Set before the splash is built, so its fetch sees this Data value.
        System.setProperty(FirebaseRemoteConfig.PUBLISHED, published.path)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Runs the work the splash posted, so its next activity has been started before the
            // shadow is asked for it.
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(splash).nextStartedActivity
            // Building home from the splash's own intent carries over any extras the splash set.
            val home = Robolectric.buildActivity(HomePageActivity::class.java, next).setup().get()
            waitForHomeFetches()
            println("Splash opened ${next.component!!.shortClassName} with base_url ${panel.baseUrl()}")
            println("Home screen:")
            show(home.window.decorView, home)
            println("Stored: stream URL ${stored(PrefKey.streamUrl)}, contact text \"${stored(PrefKey.contactText)}\"")
        } finally {
            System.clearProperty(FirebaseRemoteConfig.PUBLISHED)
            published.delete()
            panel.stop()
        }
    }

    private fun show(view: View, home: HomePageActivity) {
        // A hidden view's whole subtree is skipped, children included.
        if (view.visibility != View.VISIBLE) return
        val label = (view as? TextView)?.text ?: view.contentDescription
        // Views without an id print with no bracketed prefix.
        val id = if (view.id == View.NO_ID) "" else "[${home.resources.getResourceEntryName(view.id)}] "
        if (label != null) println("  $id$label")
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it), home) }
    }
}
