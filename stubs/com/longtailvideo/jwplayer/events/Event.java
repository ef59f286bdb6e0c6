// Stand-in for the player SDK's event base type: what bridges dispatch to listeners.
package com.longtailvideo.jwplayer.events;

public interface Event {
}
