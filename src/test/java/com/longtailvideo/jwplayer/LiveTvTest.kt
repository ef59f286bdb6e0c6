/*
 * Tests JW Player code directly under Robolectric. The first tests call b.a with every value of c
 * and a, and on configs with and without IMA DAI, DRM and advertising; they also run it through
 * PlayerActivity, reading the messages logged under "LICENSE ERROR". The other tests drive
 * output's surface callbacks and sizing by hand on a bare JWPlayerView.
 */
package com.longtailvideo.jwplayer

import android.graphics.SurfaceTexture
import android.os.*
import android.view.*
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ixlatia.player.HostRunner
import com.ixlatia.player.app.pref
import com.ixlatia.player.preference.PrefKey
import com.ixlatia.player.ui.PlayerActivity
import com.longtailvideo.jwplayer.common.R
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.core.m
import com.longtailvideo.jwplayer.license.a.*
import com.longtailvideo.jwplayer.media.ads.dai.*
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.longtailvideo.jwplayer.player.b.a_2
import com.longtailvideo.jwplayer.player.h
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.longtailvideo.jwplayer.player.b.a.a as VideoSurface

/** The licence check (license/a/b.java) and, behind it, the video surface (player/b/a_2.java). */
@RunWith(HostRunner::class)
class LiveTvTest {
    /**
     * JUnit makes a new instance for each test, so item, config, view and output start fresh each
     * time, and changes made to them in one test do not carry over.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val item = PlaylistItem("https://cdn.test/live.m3u8")
    private val config = PlayerConfig().apply { playlist = listOf(item) }
    private val view = JWPlayerView(context)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun errors() = ShadowLog.getLogsForTag("LICENSE ERROR").map { it.msg }

    @Test
    fun licenceAllowsEditionsPerFeatureAndReportsExpirations() {
        for (feature in c.values()) for (edition in a.values()) {
            // Every pairing is expected to give true except those with a.INVALID.
            assertEquals("$feature $edition", edition != a.INVALID, b.a(context, feature, edition))
        }
        ShadowLog.clear()
        b.a(context, a.TRIAL, 5)
        b.a(context, a.ENTERPRISE, 5)
        b.a(context, a.INVALID, 5)
        // Each of the three calls logs one message, in the order the calls were made.
        assertEquals(listOf(context.getString(R.string.license_contains_expiration),
            context.getString(R.string.license_edition_not_valid_for_player, a.INVALID),
            context.getString(R.string.license_has_expired)), errors())
    }

    @Test
    fun licenceFindsTheFeaturesAConfigNeeds() {
        assertArrayEquals(arrayOf<c>(), b.a(config))
        item.imaDaiSettings = ImaDaiSettings()
        assertArrayEquals(arrayOf(c.IMA_DAI), b.a(config))
        config.setUsesDrm(true)
        config.advertising = ImaDaiAdvertising()
        // The expected order is ADS, DRM, IMA_DAI, whatever order the settings were applied in.
        assertArrayEquals(arrayOf(c.ADS, c.DRM, c.IMA_DAI), b.a(config))
    }

    @Test
    fun liveTvStopsAtTheLicenceRefusalAndLogsIt() {
        pref.set(PrefKey.streamUrl, "http://127.0.0.1:8554/live/main/playlist.m3u8")
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        idle()
        // The player view gains no children, so setup stops before any video surface is laid out.
        assertEquals(0, player.findViewById<JWPlayerView>(com.ixlatia.player.R.id.player)!!.childCount)
        assertEquals(listOf(context.getString(R.string.license_edition_not_valid_for_player, a.INVALID),
            context.getString(R.string.invalid_key_edition, a.INVALID)), errors())
    }

    /** Behind the gate: a_2 built the way the view's setup builds it. */
    private val output = a_2(context, view, Handler(Looper.getMainLooper()), m(config))

    @Test
    fun surfaceIsLaidOutAndHandedToThePlayerWhenReady() {
        config.setUseTextureView(true)
        val handed = mutableListOf<Surface?>()
        // Each surface handed over, or null, is appended to handed.
        output.a(h { handed.add(it) })
        output.a()
        // Nothing is added until the looper runs, so the layout is posted rather than done inside
        // output.a().
        assertEquals(0, view.childCount)
        idle()
        val frame = view.getChildAt(0) as ViewGroup
        val texture = frame.getChildAt(0) as TextureView
        val surfaceTexture = SurfaceTexture(0)
        texture.setSurfaceTexture(surfaceTexture)
        output.b()
        // Available, destroyed, then available with a new texture must hand over a surface, then
        // null, then the new texture's surface.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surfaceTexture, 16, 9)
        texture.surfaceTextureListener!!.onSurfaceTextureDestroyed(surfaceTexture)
        val next = SurfaceTexture(0)
        texture.setSurfaceTexture(next)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(next, 16, 9)
        assertEquals(listOf(handed[0], null, (texture as VideoSurface).surface), handed)
        // The first surface must no longer be valid once its texture is destroyed.
        assertFalse(handed[0]!!.isValid)
        assertNotSame(handed[0], handed[2])
        output.f()
        idle()
        // After output.f() and a looper pass, the frame's second child is hidden.
        assertEquals(View.INVISIBLE, frame.getChildAt(1).visibility)
    }

    @Test
    fun surfaceIsSizedByStretching() {
        output.a()
        idle()
        val frame = view.getChildAt(0) as AspectRatioFrameLayout
        // Without setUseTextureView, the frame holds a SurfaceView.
        assertTrue(frame.getChildAt(0) is SurfaceView)
        val box = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        val sizes = listOf("fill", "uniform", "none", "exactfit").map {
            config.stretching = it
            output.a(1600, 900, 0, 1f)
            idle()
            // Measured in an exact 1000x1000 box, zoom keeps 16:9 by overflowing the width:
            // 1000*16/9 = 1777.7, giving 1777. Fit shrinks the height instead: 1000*9/16 = 562.5,
            // giving 562. Fill takes the whole box.
            frame.measure(box, box)
            "$it ${frame.resizeMode} ${frame.measuredWidth}x${frame.measuredHeight}"
        }
        // Resize modes: 0 fit, 3 fill, 4 zoom.
        assertEquals(listOf("fill 4 1777x1000", "uniform 0 1000x562", "none 0 1000x562", "exactfit 3 1000x1000"), sizes)
    }
}
