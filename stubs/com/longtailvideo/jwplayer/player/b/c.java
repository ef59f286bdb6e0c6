// Stand-in for the player SDK's surface listener: a() when the surface is ready, b() when destroyed.
package com.longtailvideo.jwplayer.player.b;

public interface c {
    void a();

    void b();
}
