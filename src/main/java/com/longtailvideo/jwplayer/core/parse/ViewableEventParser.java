/*
 * Maps a viewable event's JSON to a ViewableEvent, and returns null for any other type.
 */
package com.longtailvideo.jwplayer.core.parse;

import com.longtailvideo.jwplayer.core.js.types.ViewableEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.ViewableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewableEventParser
        implements EventParser {
    @Override
    public final Event parseEvent(Enum __jwTypeMarker, JSONObject jsonObject)
            throws JSONException {
        ViewableEventType viewableEventType = (ViewableEventType) __jwTypeMarker;
        switch (viewableEventType) {
            case VIEWABLE:
                // Any positive viewable value means viewable; 0, a negative value or a missing key
                // (which defaults to 0) means not viewable.
                return new ViewableEvent(jsonObject.optInt("viewable", 0) > 0);
        }
        return null;
    }
}
