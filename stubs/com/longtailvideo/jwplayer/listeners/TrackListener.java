// Stand-in for the player SDK's track listener: the player's state, size, error and track changes.
package com.longtailvideo.jwplayer.listeners;

public interface TrackListener {
    void onPlayerStateChanged(boolean playWhenReady, int state);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onPlayerError(Exception exception);

    void onTracksChanged();
}
