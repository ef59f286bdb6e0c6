// Stand-in for the player SDK's provider interface: the calls the page makes on a media provider.
package com.longtailvideo.jwplayer.core.providers;

public interface PlayerProvider {
    void load(String providerId, String url, String type, String playlistItem, String httpHeaders, boolean hasImaPreroll, float position, boolean preload, float playbackRate);

    void play();

    void pause();

    void stop();

    void seek(float position);

    void setPlaybackRate(float rate);

    void mute(boolean mute);

    void setCurrentAudioTrack(int index);

    void setCurrentQuality(int index);

    boolean setFullscreen(boolean fullscreen);

    void setSubtitlesTrack(int index);

    void setProviderId(String providerId);

    String getProviderId();

    boolean supports(String playlistItem);

    String getAudioTracks();

    int getCurrentAudioTrack();

    String getQualityLevels();

    boolean isAudioFile();

    float getPositionJS();

    float getCurrentPositionJS();

    float getDurationJS();

    int getBufferPercentage();

    String getWebTickData();

    int getTickInterval();
}
