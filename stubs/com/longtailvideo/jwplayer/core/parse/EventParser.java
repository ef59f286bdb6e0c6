// Stand-in for the player SDK's event parser: turns an event's JSON payload into an event.
package com.longtailvideo.jwplayer.core.parse;

import com.longtailvideo.jwplayer.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventParser<T extends Enum<T>> {
    Event parseEvent(T type, JSONObject json) throws JSONException;
}
