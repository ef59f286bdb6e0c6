// Stand-in for the player SDK's playlist item: the media file and its own IMA DAI settings.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.dai.ImaDaiSettings;

public class PlaylistItem {
    private final String file;
    private ImaDaiSettings imaDaiSettings;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public ImaDaiSettings getImaDaiSettings() {
        return imaDaiSettings;
    }

    public void setImaDaiSettings(ImaDaiSettings imaDaiSettings) {
        this.imaDaiSettings = imaDaiSettings;
    }
}
