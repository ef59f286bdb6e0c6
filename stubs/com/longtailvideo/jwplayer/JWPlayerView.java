// Stand-in for the player SDK's player view: the licence check, then the video surface.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.m;
import com.longtailvideo.jwplayer.license.LicenseService;
import com.longtailvideo.jwplayer.license.a.a;
import com.longtailvideo.jwplayer.license.a.b;
import com.longtailvideo.jwplayer.license.a.c;
import com.longtailvideo.jwplayer.player.b.a_2;

public class JWPlayerView extends FrameLayout {
    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops at the first feature the key's edition refuses (b.java logs why); past the check it
     * lays out the video surface. Playback is not rebuilt.
     */
    public void setup(PlayerConfig config) {
        Context context = getContext();
        a edition = LicenseService.edition();
        b.a(context, edition, LicenseService.expiration());
        if (!b.a(context, c.SETUP, edition)) return;
        for (c feature : b.a(config)) {
            if (!b.a(context, feature, edition)) return;
        }
        new a_2(context, this, new Handler(Looper.getMainLooper()), new m(config)).a();
    }
}
