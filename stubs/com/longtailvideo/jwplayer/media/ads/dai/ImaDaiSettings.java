// Stand-in for the player SDK's IMA DAI settings: dynamic ad insertion for one playlist item.
package com.longtailvideo.jwplayer.media.ads.dai;

public class ImaDaiSettings {
}
