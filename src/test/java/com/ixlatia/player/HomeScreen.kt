/*
 * Each subclass test starts a fresh panel first and then builds HomePageActivity, so the
 * activity's fetches go to that panel's base_url; the panel is stopped after every test.
 */
package com.ixlatia.player

import android.os.Looper
import android.view.View
import com.ixlatia.player.stubs.MediaPanelServer
import com.ixlatia.player.ui.HomePageActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Tests that start on the home page, with the media-panel stand-in as base_url. */
@RunWith(HostRunner::class)
abstract class HomeScreen {
    protected lateinit var panel: MediaPanelServer
    protected lateinit var home: HomePageActivity

    @Before
    fun openHome() {
        panel = Host.startPanel()
        home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    }

    @After
    fun stopPanel() {
        panel.stop()
    }

    /**
     * Throws if the id is not in the home activity's view tree.
     */
    protected fun <T : View> view(id: Int) = home.findViewById<T>(id)!!

    protected fun tap(id: Int) {
        view<View>(id).performClick()
        // Idling runs anything the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
