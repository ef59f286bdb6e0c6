// Stand-in for the player SDK's quality level: one rendition the page offers.
package com.longtailvideo.jwplayer.media.adaptive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class QualityLevel {
    private String label;
    private int bitrate;
    private int width;
    private int height;
    private int index;

    /** The levels of a levels payload's "levels" array; a level without "index" gets its position. */
    public static List<QualityLevel> parseJson(JSONObject payload) throws JSONException {
        List<QualityLevel> levels = new ArrayList<>();
        JSONArray array = payload.optJSONArray("levels");
        for (int i = 0; array != null && i < array.length(); i++) {
            QualityLevel level = fromJson(array.getJSONObject(i));
            if (level.index < 0) level.index = i;
            levels.add(level);
        }
        return levels;
    }

    public static QualityLevel fromJson(JSONObject json) {
        QualityLevel level = new QualityLevel();
        level.label = json.optString("label", null);
        level.bitrate = json.optInt("bitrate", -1);
        level.width = json.optInt("width", -1);
        level.height = json.optInt("height", -1);
        level.index = json.optInt("index", -1);
        return level;
    }

    public String getLabel() {
        return label;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }
}
