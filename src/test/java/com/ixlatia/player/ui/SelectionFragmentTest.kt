package com.ixlatia.player.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixlatia.player.Host.waitFor
import com.ixlatia.player.Host.waitForHomeFetches
import com.ixlatia.player.HomeScreen
import com.ixlatia.player.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SelectionFragmentTest : HomeScreen() {

    private fun open(button: Int) {
        tap(button)
        // txtEmpty gets text once the first query, for today's date, has been answered.
        waitFor { view<TextView>(R.id.txtEmpty).text.isNotEmpty() }
    }

    private fun pick(field: Int, year: Int, month: Int, day: Int) {
        tap(field)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, so March is passed as 2.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Shows the draws for the range and gives every text in the list, headers and rows in order. */
    private fun show(from: Triple<Int, Int, Int>, to: Triple<Int, Int, Int>): List<String> {
        pick(R.id.txtDate, from.first, from.second, from.third)
        pick(R.id.txtDate1, to.first, to.second, to.third)
        // Because the field is cleared first, the wait below cannot pass on the previous query's
        // text.
        view<TextView>(R.id.txtEmpty).text = ""
        tap(R.id.txtShow)
        waitFor { view<TextView>(R.id.txtEmpty).text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        return texts(view(R.id.layout_draw))
    }

    /**
     * Depth-first, so each date header comes before its time and number rows.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickDrawsOfTheRangeAreGroupedByDate() {
        open(R.id.draw_tv)
        val today = LocalDate.now()
        // Dates are written yyyy-M-d with no zero padding, as in 2026-3-5.
        val asked = "${today.year}-${today.monthValue}-${today.dayOfMonth}"
        assertEquals("No draw found between $asked and $asked", view<TextView>(R.id.txtEmpty).text.toString())

        val shown = show(Triple(2026, 3, 5), Triple(2026, 3, 6))

        assertEquals(View.VISIBLE, view<View>(R.id.layout_draw).visibility)
        assertEquals(View.GONE, view<View>(R.id.txtEmpty).visibility)
        // 5 and 6 March 2026 give two date headers, each followed by time and number pairs in time
        // order.
        assertEquals(
            listOf(
                "Thursday, Mar 5, 2026", "01:30 PM", "472", "09:45 PM", "108",
                "Friday, Mar 6, 2026", "01:30 PM", "935", "06:15 PM", "260", "09:45 PM", "717"
            ), shown
        )
    }

    @Test
    fun luckyFourShowsItsOwnDraws() {
        open(R.id.lucky_four)

        val shown = show(Triple(2026, 3, 6), Triple(2026, 3, 7))

        // Only the 7th gets a header; no Lucky Four draws are listed for the 6th.
        assertEquals(listOf("Saturday, Mar 7, 2026", "12:00 PM", "6150", "08:30 PM", "2748"), shown)
    }

    @Test
    fun answerOrFailureAfterLeavingIsDropped() {
        // Home's own fetches are awaited first, so a message queued on the main looper below can
        // only come from the selection request.
        waitForHomeFetches()
        for (up in listOf(true, false)) {
            // The second pass stops the panel, so the request fails instead of answering.
            if (!up) panel.stop()
            view<View>(R.id.draw_tv).performClick()
            home.supportFragmentManager.executePendingTransactions()
            val main = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 10_000
            // Waits, without idling, until the answer or the failure is queued on the main looper.
            while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
            assertFalse("no answer", main.isIdle)

            // Leaves before the queued callback runs; idling then delivers it after the screen is
            // gone, and the test needs only that nothing throws and home is in front.
            home.onBackPressed()
            main.idle()

            assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        }
    }

    @Test
    fun endBeforeStartIsRefused() {
        open(R.id.draw_tv)
        pick(R.id.txtDate, 2026, 3, 9)
        pick(R.id.txtDate1, 2026, 3, 5)

        tap(R.id.txtShow)

        assertEquals("End date cannot before start date", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverErrorIsToastedWithItsMessage() {
        open(R.id.draw_tv)
        // Typed straight into the field, because the picker cannot produce day 40; the panel's
        // error text must come back as the toast.
        view<TextView>(R.id.txtDate).text = "2026-3-40"

        tap(R.id.txtShow)
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Bad date '2026-3-40', expected yyyy-M-d", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkFailureShowsThePopupWhoseOkGoesBack() {
        open(R.id.draw_tv)
        // Stopped after open, so the screen loads but the next query fails.
        panel.stop()

        tap(R.id.txtShow)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }

        assertEquals("Error1", ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }
}
