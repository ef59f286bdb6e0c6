// Stand-in for the player SDK's media URL types: a source type to a content type.
package com.longtailvideo.jwplayer.media.source;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class MediaUrlType {
    public static int inferContentType(String type) {
        switch (type == null ? "" : type.toLowerCase(Locale.ROOT)) {
            case "hls":
            case "m3u8":
                return C.TYPE_HLS;
            case "dash":
            case "mpd":
                return C.TYPE_DASH;
            case "ss":
            case "ism":
                return C.TYPE_SS;
            default:
                return C.TYPE_OTHER;
        }
    }
}
