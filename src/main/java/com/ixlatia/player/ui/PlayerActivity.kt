/*
 * Reads the stored stream URL from pref and gives it, as the only playlist item, to the
 * JWPlayerView in activity_player.
 */
package com.ixlatia.player.ui

import android.os.Bundle
import com.ixlatia.player.R
import com.ixlatia.player.app.pref
import com.ixlatia.player.base.KotlinBaseActivity
import com.ixlatia.player.preference.PrefKey
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem

/**
 * Plays the live stream whose URL HomePageActivity stored in pref.
 */
class PlayerActivity : KotlinBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // The key is encoded before lookup and the value decoded after, the same way Host.stored
        // reads it.
        val storedUrl = pref.mSharedPreferences.getString(pref.encode(PrefKey.streamUrl), null)
        // With nothing stored, the player still gets a playlist item, built from an empty URL.
        val url = storedUrl?.let { pref.decode(it) } ?: ""
        findViewById<JWPlayerView>(R.id.player).setup(PlayerConfig().apply { playlist = listOf(PlaylistItem(url)) })
    }
}
