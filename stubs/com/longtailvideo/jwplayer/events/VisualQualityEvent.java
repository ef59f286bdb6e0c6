// Stand-in for the player SDK's visual quality event: the level shown, how and why it was chosen.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;

public final class VisualQualityEvent implements Event {
    public enum Mode { AUTO, MANUAL }

    public enum Reason { INITIAL, API, AUTO, UNKNOWN }

    private final Mode mode;
    private final Reason reason;
    private final QualityLevel qualityLevel;

    public VisualQualityEvent(Mode mode, Reason reason, QualityLevel qualityLevel) {
        this.mode = mode;
        this.reason = reason;
        this.qualityLevel = qualityLevel;
    }

    public Mode getMode() {
        return mode;
    }

    public Reason getReason() {
        return reason;
    }

    public QualityLevel getQualityLevel() {
        return qualityLevel;
    }
}
