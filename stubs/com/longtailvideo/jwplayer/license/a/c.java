// Stand-in for the player SDK's licensed features: what an edition may allow.
package com.longtailvideo.jwplayer.license.a;

public enum c {
    SETUP, DRM, RECOMMENDATIONS, IMA_DAI, CASTING, ADS
}
