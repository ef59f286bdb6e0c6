// Stand-in for the player SDK's internal player: takes the video surface (null clears it).
package com.longtailvideo.jwplayer.player;

import android.view.Surface;

public interface h {
    void a(Surface surface);
}
