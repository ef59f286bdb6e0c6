/*
 * Turns the JSON of a quality event into a LevelsEvent, LevelsChangedEvent or VisualQualityEvent,
 * chosen by the quality event type passed in. It returns null when the type matches none of these
 * three cases.
 */
package com.longtailvideo.jwplayer.core.parse;

import com.longtailvideo.jwplayer.core.js.types.QualityEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.LevelsChangedEvent;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.events.VisualQualityEvent;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;

import org.json.JSONException;
import org.json.JSONObject;

public final class QualityEventParser
        implements EventParser {
    @Override
    public final Event parseEvent(Enum __jwTypeMarker, JSONObject jsonObject)
            throws JSONException {
        QualityEventType qualityEventType = (QualityEventType) __jwTypeMarker;
        QualityLevel qualityLevel = null;
        switch (qualityEventType) {
            case LEVELS:
                // A missing currentQuality gives -1 here, but 0 for LEVELS_CHANGED below.
                return new LevelsEvent(QualityLevel.parseJson(jsonObject), jsonObject.optInt("currentQuality", -1));
            case LEVELS_CHANGED:
                return new LevelsChangedEvent(jsonObject.optInt("currentQuality", 0));
            case VISUAL_QUALITY:
                // Only "manual", in any letter case, gives MANUAL; a missing or different mode
                // gives AUTO.
                VisualQualityEvent.Mode mode = jsonObject.optString("mode", "")
                        .equalsIgnoreCase("manual") ? VisualQualityEvent.Mode.MANUAL : VisualQualityEvent.Mode.AUTO;
                String reasonString = jsonObject.optString("reason", "");
                VisualQualityEvent.Reason reason;
                // Reason strings are matched ignoring case. A missing reason, or any string other
                // than the three listed, such as "bandwidth", falls through to UNKNOWN.
                if (reasonString.equalsIgnoreCase("initial choice")) {
                    reason = VisualQualityEvent.Reason.INITIAL;
                } else if (reasonString.equalsIgnoreCase("api")) {
                    reason = VisualQualityEvent.Reason.API;
                } else {
                    reason =
                            reasonString.equalsIgnoreCase("auto") ? VisualQualityEvent.Reason.AUTO : VisualQualityEvent.Reason.UNKNOWN;
                }
                JSONObject qualityLevelJson = jsonObject.optJSONObject("level");
                // The level stays null when "level" is absent or not an object, and the event is
                // still built.
                if (qualityLevelJson != null) qualityLevel = QualityLevel.fromJson(qualityLevelJson);
                return new VisualQualityEvent(mode, reason, qualityLevel);
        }
        return null;
    }
}
