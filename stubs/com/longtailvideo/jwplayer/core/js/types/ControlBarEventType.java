// Stand-in for the player SDK's control bar events, each with the name the page uses.
package com.longtailvideo.jwplayer.core.js.types;

public enum ControlBarEventType implements EventTypeMarker {
    CONTROLBAR_VISIBILITY("controlbarVisibility");

    private final String eventName;

    ControlBarEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
