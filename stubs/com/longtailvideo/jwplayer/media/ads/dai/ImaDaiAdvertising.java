// Stand-in for the player SDK's IMA DAI advertising: dynamic ad insertion for the whole player.
package com.longtailvideo.jwplayer.media.ads.dai;

public class ImaDaiAdvertising {
}
