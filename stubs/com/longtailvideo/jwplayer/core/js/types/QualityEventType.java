// Stand-in for the player SDK's quality events, each with the name the page uses.
package com.longtailvideo.jwplayer.core.js.types;

public enum QualityEventType implements EventTypeMarker {
    LEVELS("levels"), LEVELS_CHANGED("levelsChanged"), VISUAL_QUALITY("visualQuality");

    private final String eventName;

    QualityEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
