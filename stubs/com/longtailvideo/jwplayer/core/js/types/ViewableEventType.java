// Stand-in for the player SDK's viewability events, each with the name the page uses.
package com.longtailvideo.jwplayer.core.js.types;

public enum ViewableEventType implements EventTypeMarker {
    VIEWABLE("viewable");

    private final String eventName;

    ViewableEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
