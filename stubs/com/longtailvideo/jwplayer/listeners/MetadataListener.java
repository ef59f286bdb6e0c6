// Stand-in for the player SDK's metadata listener: in-stream metadata from the player.
package com.longtailvideo.jwplayer.listeners;

public interface MetadataListener {
    void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata);
}
