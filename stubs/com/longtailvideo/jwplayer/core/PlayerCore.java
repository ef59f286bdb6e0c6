// Stand-in for the player SDK's core: receives a provider's metadata JSON.
package com.longtailvideo.jwplayer.core;

public interface PlayerCore {
    void sendMetadata(String providerId, String json);
}
