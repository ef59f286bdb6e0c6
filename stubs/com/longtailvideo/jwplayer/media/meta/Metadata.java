// Stand-in for the player SDK's media metadata: the fields set, as JSON.
package com.longtailvideo.jwplayer.media.meta;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Metadata {
    private final Map<String, Object> fields;

    private Metadata(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** A JSON object of the fields that were set. */
    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }

    public static final class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(Metadata metadata) {
            fields.putAll(metadata.fields);
        }

        public Builder videoBitrate(int bitrate) {
            return set("videoBitrate", bitrate);
        }

        public Builder frameRate(float frameRate) {
            // Through the float's text, so 29.97f stays 29.97 rather than 29.969999313354492.
            return set("frameRate", Double.parseDouble(Float.toString(frameRate)));
        }

        public Builder height(int height) {
            return set("height", height);
        }

        public Builder width(int width) {
            return set("width", width);
        }

        public Builder videoId(String id) {
            return set("videoId", id);
        }

        public Builder videoMimeType(String mimeType) {
            return set("videoMimeType", mimeType);
        }

        public Builder audioChannels(int channels) {
            return set("audioChannels", channels);
        }

        public Builder audioSamplingRate(int sampleRate) {
            return set("audioSamplingRate", sampleRate);
        }

        public Builder audioBitrate(int bitrate) {
            return set("audioBitrate", bitrate);
        }

        public Builder language(String language) {
            return set("language", language);
        }

        public Builder audioMimeType(String mimeType) {
            return set("audioMimeType", mimeType);
        }

        /** Each frame as its text, e.g. "TIT2: description=null: value=News". */
        public Builder id3Metadata(List<Id3Frame> frames) {
            JSONArray array = new JSONArray();
            for (Id3Frame frame : frames) array.put(frame.toString());
            return set("id3Metadata", array);
        }

        /** Setting null clears the field. */
        private Builder set(String name, Object value) {
            if (value == null) fields.remove(name);
            else fields.put(name, value);
            return this;
        }

        public Metadata build() {
            return new Metadata(new LinkedHashMap<>(fields));
        }
    }
}
