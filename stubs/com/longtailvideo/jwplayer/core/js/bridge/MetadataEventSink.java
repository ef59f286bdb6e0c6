// Stand-in for the player SDK's metadata event sink: receives in-stream metadata events.
package com.longtailvideo.jwplayer.core.js.bridge;

import com.longtailvideo.jwplayer.events.MetaEvent;

public interface MetadataEventSink {
    void sendMetaEvent(MetaEvent event);
}
