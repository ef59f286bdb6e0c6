// Stand-in for the player SDK's video output: lays out the surface and sizes it for the video.
package com.longtailvideo.jwplayer.player.c;

import com.longtailvideo.jwplayer.player.h;

public interface a {
    void a();

    void b();

    void c();

    void a(h internalPlayer);

    void d();

    void e();

    void a(boolean visible);

    void a(int width, int height, int rotationDegrees, float pixelWidthHeightRatio);

    void f();
}
