// Stand-in for the player SDK's levels event: the quality levels and the current one.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;

import java.util.List;

public final class LevelsEvent implements Event {
    private final List<QualityLevel> levels;
    private final int currentQuality;

    public LevelsEvent(List<QualityLevel> levels, int currentQuality) {
        this.levels = levels;
        this.currentQuality = currentQuality;
    }

    public List<QualityLevel> getLevels() {
        return levels;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }
}
