// Stand-in for the player SDK's provider types: which provider plays the media.
package com.longtailvideo.jwplayer.core.providers;

public enum ProviderType {
    DEFAULT_PROVIDER, CAST_PROVIDER
}
