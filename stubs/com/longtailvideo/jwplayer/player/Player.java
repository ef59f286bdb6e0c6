// Stand-in for the player SDK's internal player: the formats of a renderer's tracks.
package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.Format;

import java.util.List;

public interface Player {
    List<Format> getTrackFormats(int rendererIndex);

    /** The selected format's index in getTrackFormats, or -1 when none is selected. */
    int getSelectedTrackIndex(int rendererIndex);
}
