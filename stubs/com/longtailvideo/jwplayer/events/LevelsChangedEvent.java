// Stand-in for the player SDK's levels-changed event: the newly current quality level.
package com.longtailvideo.jwplayer.events;

public final class LevelsChangedEvent implements Event {
    private final int currentQuality;

    public LevelsChangedEvent(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }
}
