// Stand-in for the player SDK's event bridge: the script that registers its events on the page.
package com.longtailvideo.jwplayer.core.js.bridge;

public interface EventBridge {
    String buildScript();
}
