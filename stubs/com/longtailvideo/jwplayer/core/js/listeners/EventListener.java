// Stand-in for the player SDK's event listener: receives each event a bridge dispatches.
package com.longtailvideo.jwplayer.core.js.listeners;

import com.longtailvideo.jwplayer.events.Event;

public interface EventListener<T> {
    void handleEvent(T type, Event event);
}
