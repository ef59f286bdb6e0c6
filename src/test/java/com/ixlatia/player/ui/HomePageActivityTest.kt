package com.ixlatia.player.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixlatia.player.Host
import com.ixlatia.player.Host.stored
import com.ixlatia.player.Host.waitForHomeFetches
import com.ixlatia.player.HomeScreen
import com.ixlatia.player.R
import com.ixlatia.player.app.pref
import com.ixlatia.player.preference.PrefKey
import com.ixlatia.player.ui.contact.ContactFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomePageActivityTest : HomeScreen() {

    private fun front() = home.supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * nextStartedActivity consumes the start it returns, so each call checks a new start.
     */
    private fun assertStarted(activity: Class<*>) =
        assertEquals(activity.name, shadowOf(home).nextStartedActivity.component!!.className)

    @Test
    fun storesStreamUrlAndShowsContactTextFromThePanel() {
        waitForHomeFetches()
        assertEquals("http://127.0.0.1:8554/live/main/playlist.m3u8", stored(PrefKey.streamUrl))

        tap(R.id.contact_us)

        assertTrue(front() is ContactFragment)
        assertEquals("Studio desk, 9 AM to 6 PM daily: 555-0100", view<TextView>(R.id.contact_text).text.toString())
    }

    @Test
    fun contactSaysUpdatingSoonWhenNothingIsStored() {
        // With every stored value cleared, the contact screen falls back to its default text.
        pref.mSharedPreferences.edit().clear().commit()

        tap(R.id.contact_us)

        assertEquals("Updating Soon", view<TextView>(R.id.contact_text).text.toString())
    }

    @Test
    fun menuOpensEachScreenAndBackReturnsHome() {
        assertTrue(front() is HomeFragment)
        tap(R.id.draw_tv)
        // draw_tv opens SelectionFragment with DrawType "0"; below, lucky_four's screen gets "4".
        assertEquals("0", (front() as SelectionFragment).requireArguments().getString("DrawType"))
        home.onBackPressed()
        // The back-stack pop is posted, so the looper must run before front() is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(front() is HomeFragment)

        tap(R.id.lucky_four)
        assertEquals("4", front().requireArguments().getString("DrawType"))
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        tap(R.id.live_tv)
        assertStarted(PlayerActivity::class.java)
        tap(R.id.live_text)
        assertStarted(PlayerActivity::class.java)
    }

    @Test
    fun offlineDrawButtonsOnlyToast() {
        // A null active network reads as offline.
        shadowOf(home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        tap(R.id.lucky_four)

        assertEquals("enable internet", ShadowToast.getTextOfLatestToast())
        assertTrue(front() is HomeFragment)
    }

    @Test
    fun topBarFollowsTheScreenInFront() {
        tap(R.id.home)
        assertEquals("Home Page", ShadowToast.getTextOfLatestToast())

        tap(R.id.rtv)
        assertStarted(PlayerActivity::class.java)

        tap(R.id.draw_tv)
        val selection = front()
        val shown = selection.requireView()
        // Refresh keeps the same fragment instance but builds a new view, which is what a detach
        // and attach such as refreshFragment's produces.
        tap(R.id.refresh)
        assertTrue(front() === selection)
        assertNotSame(shown, selection.requireView())

        tap(R.id.home)
        assertTrue(front() is HomeFragment)

        tap(R.id.contact_us)
        tap(R.id.refresh)
        assertTrue(front() is ContactFragment)

        // With index set to 2, rtv shows a toast instead of starting PlayerActivity, so no
        // activity start is queued.
        HomePageActivity.index = 2
        tap(R.id.rtv)
        assertEquals("Live Tv", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun emptyPanelListsStoreTheDefaults() {
        waitForHomeFetches()
        // Because the values are cleared after the first fetches, the next wait can only pass on
        // values that the new activity stores from the empty lists.
        pref.mSharedPreferences.edit().clear().commit()
        panel.stop()
        panel = Host.startPanel(File.createTempFile("media-panel", ".json").apply { writeText("""{"streams":[],"contacts":[]}""") }.toPath())

        // A second activity is set up so that its fetches go to the new panel.
        Robolectric.buildActivity(HomePageActivity::class.java).setup()
        waitForHomeFetches()

        assertEquals("Updating Soon", stored(PrefKey.contactText))
    }
}
