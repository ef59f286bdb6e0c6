// Stand-in for the player SDK's licence service: it cannot be reached here, so it refuses every key.
package com.longtailvideo.jwplayer.license;

import com.longtailvideo.jwplayer.license.a.a;

public final class LicenseService {
    /** The edition of the app's licence key: always INVALID. */
    public static a edition() {
        return a.INVALID;
    }

    /** The key's expiration in milliseconds: 0, none. */
    public static long expiration() {
        return 0;
    }
}
