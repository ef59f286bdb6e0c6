// Stand-in for the player SDK's meta event: in-stream metadata for the page.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.meta.Metadata;

public final class MetaEvent implements Event {
    private final Metadata metadata;

    public MetaEvent(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
