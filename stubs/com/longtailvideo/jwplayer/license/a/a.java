// Stand-in for the player SDK's licence editions: the edition a licence key grants.
package com.longtailvideo.jwplayer.license.a;

public enum a {
    INVALID, ENTERPRISE, UNLIMITED, LEGACY_ADS, TRIAL, DEVELOPER
}
