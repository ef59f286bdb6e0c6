// Stand-in for the player SDK's video surface: a view whose surface the player draws on.
package com.longtailvideo.jwplayer.player.b.a;

import android.view.Surface;
import android.view.View;

public interface a {
    Surface getSurface();

    View getView();

    void setSurfaceReadyListener(com.longtailvideo.jwplayer.player.b.c listener);
}
