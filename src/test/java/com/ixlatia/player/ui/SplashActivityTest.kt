/*
 * Tests SplashActivity's start-up: published remote config values are saved to the ixlatia
 * preferences before home opens, a failed fetch still opens home, and with no network a connection
 * error dialog stays up. The published-config property is cleared after every test, so one test's
 * file never reaches the next.
 */
package com.ixlatia.player.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixlatia.player.Host.app
import com.ixlatia.player.HostRunner
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(HostRunner::class)
class SplashActivityTest {

    @After
    fun unpublish() {
        System.clearProperty(FirebaseRemoteConfig.PUBLISHED)
    }

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().also {
        // Idling runs the splash's posted work, so its next activity has been started by the time
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle()
    }.get()

    private fun assertOpensHome(splash: SplashActivity) {
        assertEquals(HomePageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun publishedConfigIsSavedAndHomeOpens() {
        val published = File.createTempFile("remote-config", ".properties")
        // Data and Data_1 are published; Data becomes base_url, and Data_1 is saved under both
        // link and link_1.
        published.writeText("Data=http://127.0.0.1:9/admin/\nData_1=http://127.0.0.1:9/one/\n")
        System.setProperty(FirebaseRemoteConfig.PUBLISHED, published.path)

        val splash = splash()

        val saved = app.getSharedPreferences("ixlatia", Context.MODE_PRIVATE)
        assertEquals("http://127.0.0.1:9/admin/", saved.getString("base_url", null))
        assertEquals("http://127.0.0.1:9/one/", saved.getString("link", null))
        assertEquals("http://127.0.0.1:9/one/", saved.getString("link_1", null))
        assertOpensHome(splash)
    }

    @Test
    fun failedFetchStillOpensHome() {
        // No published property is set, so the fetch fails.
        val splash = splash()

        assertFalse(app.getSharedPreferences("ixlatia", Context.MODE_PRIVATE).contains("base_url"))
        assertOpensHome(splash)
    }

    @Test
    fun offlineShowsConnectionErrorThatStays() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)

        splash()
        // Two seconds of looper time pass, so any timed work runs before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Connection Error", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Back must not dismiss the dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }
}
