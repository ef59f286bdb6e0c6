/*
 * Checks the provider layer. Fake subclasses MediaProvider with a settable millisecond position
 * and a fixed 60 s duration, and records each command it receives. The tests load a URL, a type
 * and a raw header block into it, then read back the normalised URL, content type, header map and
 * position in seconds. ProviderRegistry forwards commands to the provider registered for the
 * current type. ProviderSynchronizer posts commands to a Handler and obtains tick data on that
 * handler's thread. MetadataTracker reads the tracks and selected fields through its Player and
 * sends track JSON, event messages and ID3 metadata to its callbacks.
 */
package com.longtailvideo.jwplayer.core.providers

import android.os.*
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.ixlatia.player.HostRunner
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.core.PlayerCore
import com.longtailvideo.jwplayer.events.*
import com.longtailvideo.jwplayer.player.Player
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** MediaProvider as the engine subclasses it, and the registry, synchronizer and tracker around it. */
@RunWith(HostRunner::class)
class ProvidersTest {
    /** A provider as the engine would subclass MediaProvider; it records the commands it gets. */
    class Fake : MediaProvider(PlayerConfig()) {
        /**
         * Command names in the order received, used to check which provider got which command.
         */
        val calls = mutableListOf<String>()
        /**
         * All three position getters report this value; positionJS gives seconds, so 1500 ms
         * becomes 1.5.
         */
        var millis = 0L
        /**
         * Set by getWebTickData so a test can check which thread built the tick data.
         */
        var tickThread: Thread? = null
        override fun getPosition() = millis
        override fun getDuration() = 60000L
        override fun getCurrentPosition() = millis
        override fun createTimeEvent() = TimeEvent(getPositionJS().toDouble(), getDurationJS().toDouble())
        override fun play() { calls += "play" }
        override fun seek(position: Float) { calls += "seek $position" }
        override fun setFullscreen(on: Boolean) = calls.add("fullscreen $on")
        override fun setCurrentAudioTrack(index: Int) {}
        override fun setCurrentQuality(index: Int) {}
        override fun setSubtitlesTrack(index: Int) {}
        override fun getWebTickData(): String {
            tickThread = Thread.currentThread()
            return super.getWebTickData()
        }
    }

    private val provider = Fake()

    private fun load(url: String, type: String, headers: String?) = provider.load("p1", url, type, "{}", headers, false, 0f, true, 1f)

    @Test
    fun mediaProviderKeepsSchemeHeadersTypeAndReportsSeconds() {
        // Headers are split on CRLF and at the first colon of each line, so "X-Token: a:b" keeps
        // the value "a:b".
        load("https://cdn.test/live.m3u8", "hls", "Referer: https://app.test\r\nX-Token: a:b")
        assertEquals(mapOf("Referer" to "https://app.test", "X-Token" to "a:b"), provider.httpHeaders)
        // A URL starting with "//" takes the scheme of the earlier https load; with null headers
        // the map is empty and prints as {}. The type "DASH" in capitals still maps to
        // C.TYPE_DASH.
        load("//cdn.test/next.mpd", "DASH", null)
        provider.millis = 1500
        assertEquals("https://cdn.test/next.mpd ${C.TYPE_DASH} {} 1.5",
            "${provider.url} ${provider.contentType} ${provider.httpHeaders} ${provider.positionJS}")
        // An item is supported when its JSON names a type.
        assertTrue(provider.supports("""{"file":"https://cdn.test/live.m3u8","type":"hls"}"""))
    }

    @Test
    fun mediaProviderDefaultsToHttpAndRefusesItemsWithoutType() {
        // On a fresh provider with no earlier scheme, a URL starting with "//" gets http.
        load("//cdn.test/clip.mp4", "mp4", "")
        assertEquals("http://cdn.test/clip.mp4", provider.url)
        assertFalse(provider.supports("""{"file":"https://cdn.test/clip.mp4"}"""))
        // Malformed item JSON gives false instead of throwing.
        assertFalse(provider.supports("""{"file":"""))
    }

    @Test
    fun registryForwardsToTheProviderOfTheCurrentType() {
        val cast = Fake()
        val registry = ProviderRegistry(ProviderType.DEFAULT_PROVIDER)
        registry.register(ProviderType.DEFAULT_PROVIDER, provider)
        registry.register(ProviderType.CAST_PROVIDER, cast)
        val core = PlayerCore { _, _ -> }
        val config = PlayerConfig()
        registry.setEventSink(core)
        registry.setConfig(config)
        registry.play()
        // Commands after this switch go to cast, so play went only to the default provider and
        // seek went only to cast.
        registry.providerType = ProviderType.CAST_PROVIDER
        registry.providerId = "cast"
        registry.seek(3f)
        assertTrue(registry.isCastProvider)
        assertEquals(listOf("play"), provider.calls)
        assertEquals(listOf("seek 3.0"), cast.calls)
        assertSame(core, provider.eventSink)
        assertSame(config, cast.config)
    }

    @Test
    fun synchronizerPostsCommandsToTheHandler() {
        val synchronizer = ProviderSynchronizer(Handler(Looper.getMainLooper()), provider)
        synchronizer.play()
        synchronizer.seek(2f)
        // Returns true at once, before the fullscreen call has run, since the call is only posted.
        assertTrue(synchronizer.setFullscreen(true))
        assertEquals(0, provider.calls.size)
        shadowOf(Looper.getMainLooper()).idle()
        // Posted commands run in the order they were issued.
        assertEquals(listOf("play", "seek 2.0", "fullscreen true"), provider.calls)
    }

    @Test
    fun synchronizerWebTickDataWaitsForTheHandlersThread() {
        // A separate handler thread means the caller that waits and the thread that builds the
        // tick data are different threads.
        val thread = HandlerThread("provider").apply { start() }
        provider.providerId = "p1"
        provider.millis = 2500
        // The FutureTask runs on a third thread and waits there until the handler thread returns
        // the tick data.
        val tick = FutureTask(ProviderSynchronizer(Handler(thread.looper), provider)::getWebTickData)
        Thread(tick).start()
        // The 2500 ms position gives 2.5 s, the 60000 ms duration gives 60.0, and bufferPercent is
        // 0; the 5 s timeout stops the test from hanging if the work never runs.
        assertEquals("""{"bufferPercent":0,"position":2.5,"currentTime":2.5,"duration":60.0,"providerId":"p1"}""",
            tick.get(5, TimeUnit.SECONDS))
        assertSame(thread, provider.tickThread)
        thread.quit()
    }

    private val sd = Format.Builder().setId("sd").build()
    private val hd = Format.Builder().setId("hd").setPeakBitrate(2500000).setFrameRate(29.97f).setWidth(1280).setHeight(720)
        .setSampleMimeType("video/avc").build()
    private val en = Format.Builder().setChannelCount(2).setSampleRate(48000).setAverageBitrate(128000).setLanguage("en")
        .setSampleMimeType("audio/mp4a-latm").build()
    /**
     * One format list per renderer, where index 0 is video and index 1 is audio.
     */
    private var tracks = listOf<List<Format>>()
    /**
     * The selected format index for each renderer; -1 means nothing is selected.
     */
    private var selected = intArrayOf()
    private val sent = mutableListOf<Any>()
    private val tracker = MetadataTracker(object : Player {
        override fun getTrackFormats(renderer: Int) = tracks[renderer]
        override fun getSelectedTrackIndex(renderer: Int) = selected[renderer]
    }, { id, json -> sent.add("$id $json") }, { sent.add(it) }, { sent.add(it) }, "p1")

    @Test
    fun trackerSendsTrackMetadataId3AndEventMessages() {
        tracks = listOf(listOf(sd, hd), listOf(en, sd))
        selected = intArrayOf(1, 0)
        // One call sends twice: first the video fields of hd, then the same fields with the fields
        // of the en audio track appended.
        tracker.onTracksChanged()
        // The expected JSON escapes forward slashes as \/.
        val video = """"videoBitrate":2500000,"frameRate":29.97,"height":720,"width":1280,"videoId":"hd","videoMimeType":"video\/avc""""
        assertEquals(listOf("p1 {$video}", """p1 {$video,"audioChannels":2,"audioSamplingRate":48000,"audioBitrate":128000,""" +
            """"language":"en","audioMimeType":"audio\/mp4a-latm"}"""), sent)
        sent.clear()
        val splice = EventMessage("urn:scte:scte35:2013:bin", "1", 1000, 7, ByteArray(0))
        // The ID3 text frame ends up in the MetaEvent as an id3Metadata string, and the event
        // message is passed on as a list.
        tracker.onMetadata(Metadata(TextInformationFrame("TIT2", null, "News"), splice))
        assertEquals(listOf(splice), sent[0])
        assertEquals("""{"id3Metadata":["TIT2: description=null: value=News"]}""", (sent[1] as MetaEvent).metadata.toString())
    }

    @Test
    fun trackerPublishesNothingWithoutAChoiceOrASelection() {
        tracks = listOf(listOf(sd, hd), listOf(en))
        selected = intArrayOf(-1, 0)
        // Nothing is sent while the video renderer has no selection.
        tracker.onTracksChanged()
        tracks = listOf(listOf(sd), listOf(en, sd))
        selected = intArrayOf(0, -1)
        tracker.onTracksChanged()
        assertEquals(0, sent.size)
    }
}
