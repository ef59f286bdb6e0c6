// Stand-in for the player SDK's engine configuration: holds the PlayerConfig.
package com.longtailvideo.jwplayer.core;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;

public class m {
    public final PlayerConfig a_3;

    public m(PlayerConfig config) {
        this.a_3 = config;
    }
}
