// Stand-in for the player SDK's viewable event: whether the player is in view.
package com.longtailvideo.jwplayer.events;

public final class ViewableEvent implements Event {
    private final boolean viewable;

    public ViewableEvent(boolean viewable) {
        this.viewable = viewable;
    }

    public boolean isViewable() {
        return viewable;
    }
}
