// Stand-in for the player SDK's media source: a playlist item's source type.
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaSource {
    private final String type;

    private MediaSource(String type) {
        this.type = type;
    }

    public static MediaSource parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new MediaSource(object.isNull("type") ? null : object.getString("type"));
    }

    /** The "type" given, or null when there is none. */
    public String getType() {
        return type;
    }
}
