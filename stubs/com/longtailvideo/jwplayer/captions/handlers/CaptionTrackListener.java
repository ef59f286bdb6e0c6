// Stand-in for the player SDK's caption track listener: receives in-stream event messages.
package com.longtailvideo.jwplayer.captions.handlers;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

public interface CaptionTrackListener {
    void onEventMessages(List<EventMessage> messages);
}
