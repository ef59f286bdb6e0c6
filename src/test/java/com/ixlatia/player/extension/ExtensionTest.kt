/*
 * Tests the top-level extension helpers: date comparison, main-looper delays, permission and
 * activity shortcuts, toasts, exception swallowing and reading whole streams. Where timing
 * matters, each test drives the main looper itself.
 */
package com.ixlatia.player.extension

import android.Manifest
import android.os.Looper
import com.ixlatia.player.Host.app
import com.ixlatia.player.HostRunner
import com.ixlatia.player.ui.HomePageActivity
import com.ixlatia.player.ui.SplashActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(HostRunner::class)
class ExtensionTest {

    @Test
    fun compareDatesAcceptsOrderedOrUnreadableDates() {
        // Pairs are expected true when the first date is not after the second. Equal dates written
        // with and without zero padding count as ordered, and an unreadable first date also yields
        // true.
        assertTrue(compareDates("2026-3-5", "2026-3-7"))
        assertTrue(compareDates("2026-3-7", "2026-03-07"))
        assertFalse(compareDates("2026-3-8", "2026-3-7"))
        assertTrue(compareDates("7 March", "2026-3-7"))
    }

    @Test
    fun delayRunsOnceAndWorkerRepeatsUntilStopped() {
        var once = 0
        var repeated = 0
        app.delay(100) { once++ }
        val worker = workerRepeatRH(100) { repeated++ }

        // In 350 ms a 100 ms period fires at 100, 200 and 300, which gives three repeats; the
        // delay fires once, at 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        worker.removeCallbacksAndMessages(null)
        // Once the callbacks are removed, another 500 ms must add no runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(1, once)
        assertEquals(3, repeated)
    }

    @Test
    fun permissionsActivitiesToastsAndSafeCalls() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Neither permission is granted in a fresh Robolectric app, so the check stays false until
        // grantPermissions.
        assertFalse(activity.isPermissionsGranted(arrayOf(Manifest.permission.INTERNET, Manifest.permission.CAMERA)))
        askForPermissions(activity, arrayOf(Manifest.permission.CAMERA))
        // The permission request is recorded with request code 0.
        assertEquals(0, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA)
        assertTrue(activity.isPermissionsGranted(arrayOf(Manifest.permission.INTERNET, Manifest.permission.CAMERA)))

        activity.openActivity<HomePageActivity>("DrawType", "4")
        assertEquals("4", shadowOf(activity).nextStartedActivity.getStringExtra("DrawType"))

        toast("Live Tv")
        assertEquals("Live Tv", ShadowToast.getTextOfLatestToast())
        // Passes only if executeSafe does not rethrow the exception.
        executeSafe { throw IllegalStateException("swallowed") }
    }

    @Test
    fun streamsAreReadWhole() {
        val bytes = ByteArray(10_000) { (it % 251).toByte() }
        assertArrayEquals(bytes, ByteArrayInputStream(bytes).toByteArray())
        // The á takes one byte in ISO-8859-1 and two in UTF-8, so each read must decode with the
        // charset that encoded it.
        assertEquals("Sábado", ByteArrayInputStream("Sábado".toByteArray(Charsets.ISO_8859_1)).toString("ISO-8859-1"))
        assertEquals("Sábado", ByteArrayInputStream("Sábado".toByteArray()).toString(Charsets.UTF_8))

        val file = File.createTempFile("stream", ".bin")
        ByteArrayInputStream(bytes).writeToFile(file)
        assertArrayEquals(bytes, file.readBytes())
    }
}
