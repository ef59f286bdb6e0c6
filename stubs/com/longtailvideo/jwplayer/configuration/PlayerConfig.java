// Stand-in for the player SDK's player configuration: the playlist and the settings setup reads.
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {
    private List<PlaylistItem> playlist;
    private Object advertising;
    private boolean drm;
    private boolean textureView;
    private String stretching = "uniform";

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<PlaylistItem> playlist) {
        this.playlist = playlist;
    }

    /** The advertising settings, e.g. an ImaDaiAdvertising, or null. */
    public Object getAdvertising() {
        return advertising;
    }

    public void setAdvertising(Object advertising) {
        this.advertising = advertising;
    }

    public boolean usesAdvertising() {
        return advertising != null;
    }

    public boolean usesDrm() {
        return drm;
    }

    public void setUsesDrm(boolean drm) {
        this.drm = drm;
    }

    public boolean useTextureView() {
        return textureView;
    }

    public void setUseTextureView(boolean textureView) {
        this.textureView = textureView;
    }

    /** "uniform" (the default), "fill", "exactfit" or "none". */
    public String getStretching() {
        return stretching;
    }

    public void setStretching(String stretching) {
        this.stretching = stretching;
    }
}
