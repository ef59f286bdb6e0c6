// Stand-in for the player SDK's event type marker: an event type's name on the page.
package com.longtailvideo.jwplayer.core.js.types;

public interface EventTypeMarker {
    String getEventName();
}
