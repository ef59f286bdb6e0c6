/*
 * Holds the per-load state of a media provider and supplies default answers to the PlayerProvider
 * calls. load records the item, resolves protocol-relative URLs against the last absolute scheme
 * and parses the header string. Subclasses supply position and duration as longs, which the JS
 * getters divide by 1000 and getWebTickData packs into one JSON string. The playback commands are
 * empty here, so a subclass must override them for them to act.
 */
package com.longtailvideo.jwplayer.core.providers;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.source.MediaUrlType;
import com.longtailvideo.jwplayer.util.HttpHeaderParser;

import java.util.Map;

import org.json.JSONException;

public abstract class MediaProvider
implements PlayerProvider {
   public boolean hasImaPreroll;
    protected PlayerConfig config;
    /**
     * Set by load from MediaUrlType.inferContentType applied to the type string.
     */
    public int contentType;
    // Scheme of the last absolute URL, used for protocol-relative URLs
    private String defaultScheme = "http:";
    /**
     * Assigned from outside, for example by ProviderRegistry.setEventSink.
     */
    public PlayerCore eventSink;
    public boolean preload;
    private String providerId;
    public String playlistItem;
    public String url;
    public Map<String, String> httpHeaders;

    public MediaProvider(PlayerConfig config) {
        this.config = config;
    }

    public abstract long getPosition();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    @Override
    public void load(String providerId, String url, String type, String playlistItem, String httpHeaders, boolean hasImaPreroll, float position, boolean preload, float playbackRate) {
        this.playlistItem = playlistItem;
        this.preload = preload;
        this.providerId = providerId;
        this.contentType = MediaUrlType.inferContentType(type);
        if (url.startsWith("//")) {
            url = this.defaultScheme + url;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            this.defaultScheme = url.substring(0, url.indexOf("://") + 1);
        }
        this.url = url;
        this.hasImaPreroll = hasImaPreroll;
        this.httpHeaders = HttpHeaderParser.parse(httpHeaders);
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seek(float position) {
    }

    @Override
    public void setPlaybackRate(float rate) {
    }

    @Override
    public void mute(boolean enable) {
    }

    @Override
    public float getPositionJS() {
        // For example, a position of 2500 is reported as 2.5.
        return this.getPosition() / 1000.0f;
    }

    @Override
    public float getCurrentPositionJS() {
        return this.getCurrentPosition() / 1000.0f;
    }

    @Override
    public float getDurationJS() {
        return this.getDuration() / 1000.0f;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean supports(String playlistItem) {
        try {
            MediaSource source = MediaSource.parseJson(playlistItem);
            // A playlist item counts as supported when it parses and has a type; unparseable JSON
            // gives false.
            return source.getType() != null;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getAudioTracks() {
        return "[]";
    }

    @Override
    public String getQualityLevels() {
        return "[]";
    }

    @Override
    public int getCurrentAudioTrack() {
        return 0;
    }

    @Override
    public boolean isAudioFile() {
        return false;
    }

    public abstract TimeEvent createTimeEvent();

    @Override
    public String getProviderId() {
        return this.providerId;
    }

    @Override
    final public int getTickInterval() {
        // Final, so every subclass reports 100, and ProviderRegistry reports the same value for
        // any of them.
        return 100;
    }

    @Override
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public String getWebTickData() {
        // Produces, for example,
        // {"bufferPercent":0,"position":2.5,"currentTime":2.5,"duration":60.0,"providerId":"p1"};
        // the id is placed between the quotes as it is.
        return "{\"bufferPercent\":" + this.getBufferPercentage() + ",\"position\":" + this.getPositionJS() + ",\"currentTime\":" + this.getCurrentPositionJS() + ",\"duration\":" + this.getDurationJS() + ",\"providerId\":\"" + this.getProviderId() + "\"}";
    }
}
