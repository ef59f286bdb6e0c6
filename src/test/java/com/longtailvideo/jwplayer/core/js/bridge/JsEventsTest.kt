/*
 * Checks how player events from the page reach Kotlin listeners. A JavascriptEventBridge or
 * ControlBarBridge is registered on the WebView under a name, takes an event ordinal or a JSON
 * string, parses it and posts delivery to the main-looper handler, so nothing arrives until idle()
 * runs the queue. Each listener pair appends first the event type and then the parsed event to the
 * shared got list. Other tests check the registration script built from an event enum, and call
 * the quality and viewable parsers directly.
 */
package com.longtailvideo.jwplayer.core.js.bridge

import android.os.*
import android.webkit.WebView
import com.ixlatia.player.HostRunner
import com.longtailvideo.jwplayer.core.js.listeners.EventListener
import com.longtailvideo.jwplayer.core.js.types.*
import com.longtailvideo.jwplayer.core.js.types.QualityEventType.*
import com.longtailvideo.jwplayer.core.parse.*
import com.longtailvideo.jwplayer.events.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bridges and parsers that carry the page's player events to listeners. */
@RunWith(HostRunner::class)
class JsEventsTest {
    /**
     * Queued work on this handler stays pending until idle() runs it, which lets each test check
     * the state before and after delivery.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val web = WebView(RuntimeEnvironment.getApplication())
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty list.
     */
    private val got = mutableListOf<Any?>()

    /** The first listener records the type, the second the event. */
    private inline fun <reified T> listeners() =
        arrayOf(EventListener<T> { type, _ -> got.add(type) }, EventListener<T> { _, event -> got.add(event) })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bridgeDispatchesParsedEventsToListenersOnTheHandler() {
        val bridge = JavascriptEventBridge(handler, web, "quality", QualityEventType::class.java,
            EventParser<QualityEventType>(QualityEventParser()::parseEvent), listeners())
        assertSame(bridge, shadowOf(web).getJavascriptInterface("quality"))
        bridge.onEvent(LEVELS_CHANGED.ordinal, """{"currentQuality":2}""")
        // The parsed event is only posted at this point, so no listener has run yet.
        assertEquals(0, got.size)
        idle()
        assertEquals(LEVELS_CHANGED, got[0])
        assertEquals(2, (got[1] as LevelsChangedEvent).currentQuality)
    }

    @Test
    fun controlBarEventIsDispatchedAndMalformedJsonDropped() {
        val shown = object : Event {}
        // The parser gives the shared event only when visible is true and null otherwise.
        val bridge = ControlBarBridge(handler, web, "controls", { _, json -> if (json.getBoolean("visible")) shown else null }, listeners())
        bridge.onControlBarVisibilityChanged("""{"visible":""")
        idle()
        assertEquals(0, got.size)
        bridge.onControlBarVisibilityChanged("""{"visible":true}""")
        idle()
        // The type comes first and the event second because the listeners in the pair run in that
        // order.
        assertEquals(listOf(ControlBarEventType.CONTROLBAR_VISIBILITY, shown), got)
    }

    /**
     * TIME has ordinal 0 and AD_TIME has ordinal 1, and the script below passes that ordinal to
     * onEvent.
     */
    enum class Timing : EventTypeMarker {
        TIME, AD_TIME;

        override fun getEventName() = if (this == TIME) "time" else "adTime"
    }

    @Test
    fun buildScriptRegistersEveryEventButTime() {
        val bridge = JavascriptEventBridge(handler, web, "timing", Timing::class.java, EventParser { _, _ -> null }, listeners())
        // Only adTime gets a handler, and it calls back through the interface name "timing" with
        // ordinal 1; the time event is never registered.
        assertEquals("playerInstance.on('adTime', function(params) { timing.onEvent(1, JSON.stringify(params)); });", bridge.buildScript())
    }

    private fun quality(type: QualityEventType, json: String) = QualityEventParser().parseEvent(type, JSONObject(json))

    private fun viewable(json: String) =
        (ViewableEventParser().parseEvent(ViewableEventType.VIEWABLE, JSONObject(json)) as ViewableEvent).isViewable

    @Test
    fun parsersReadLevelsAndViewability() {
        // The first level has only a label, which shows that the fields missing from it are not
        // required.
        val event = quality(LEVELS, """{"currentQuality":1,"levels":[{"label":"Auto"},
            {"label":"720p","bitrate":2500000,"width":1280,"height":720}]}""") as LevelsEvent
        val hd = event.levels[1]
        // The second level gets index 1, its position in the levels array.
        assertEquals("2 1 #1 720p 2500000 1280x720",
            "${event.levels.size} ${event.currentQuality} #${hd.index} ${hd.label} ${hd.bitrate} ${hd.width}x${hd.height}")
        // A numeric flag is read as a boolean: 1 gives true and 0 gives false.
        assertEquals(listOf(true, false), listOf(viewable("""{"viewable":1}"""), viewable("""{"viewable":0}""")))
    }

    @Test
    fun parserMapsVisualQualityModeAndReason() {
        val described = listOf(
            """{"mode":"Manual","reason":"initial choice","level":{"label":"480p"}}""",
            """{"mode":"auto","reason":"API"}""", """{"reason":"auto"}""", """{"reason":"bandwidth"}""",
        ).map { (quality(VISUAL_QUALITY, it) as VisualQualityEvent).run { "$mode $reason ${qualityLevel?.label}" } }
        // "Manual" maps to MANUAL despite its case, "initial choice" maps to INITIAL, a missing
        // mode defaults to AUTO, an unrecognised reason such as bandwidth becomes UNKNOWN, and a
        // missing level gives a null qualityLevel.
        assertEquals(listOf("MANUAL INITIAL 480p", "AUTO API null", "AUTO AUTO null", "AUTO UNKNOWN null"), described)
    }
}
