// Stand-in for the player SDK's time event: a provider's position and duration in seconds.
package com.longtailvideo.jwplayer.events;

public final class TimeEvent implements Event {
    public final double position;
    public final double duration;

    public TimeEvent(double position, double duration) {
        this.position = position;
        this.duration = duration;
    }
}
