/*
 * Manages the on-screen video output for a JWPlayerView. It builds a container holding a
 * SurfaceView or TextureView plus a black shutter, and sizes that container from the video
 * dimensions. It also passes the output's Surface to the h set through a(h). a() creates a
 * one-count latch and schedules view creation. When the output's surface appears, the surface
 * listener waits on that latch and only then hands over the Surface, so b() must be called after
 * a() to release it. All view work is posted to the handler c.
 */
package com.longtailvideo.jwplayer.player.b;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.m;
import com.longtailvideo.jwplayer.player.b.a.a;
import com.longtailvideo.jwplayer.player.h;

import java.util.concurrent.CountDownLatch;

public class a_2 implements com.longtailvideo.jwplayer.player.c.a {

    protected final Context a;
    protected final JWPlayerView b;
    protected final Handler c;
    protected final m d;

    protected AspectRatioFrameLayout h;
    protected h e;
    protected a g;
    protected boolean i;
    /**
     * Recreated by each a(); b() counts it down, releasing a waiting surface listener.
     */
    CountDownLatch f;
    protected int j = -1;
    private View shutter;

    public a_2(Context context, JWPlayerView playerView, Handler handler, m config) {
        this.a = context;
        this.b = playerView;
        this.c = handler;
        this.d = config;
    }

    @Override
    public final void a() {
        f = new CountDownLatch(1);
        // The view is built only once; later a() calls just replace the latch.
        if (g == null && !i) {
            b(d.a_3.useTextureView());
        }
    }

    @Override
    public final void b() {
        f.countDown();
    }

    @Override
    public final void c() {
        if (g != null) {
            Surface playerSurface = g.getSurface();
            // Re-sends the current Surface, skipping it when the Surface is not valid.
            if (playerSurface.isValid()) {
                e.a(playerSurface);
            }
        }
    }

    @Override
    public final void a(h internalPlayer) {
        e = internalPlayer;
    }

    @Override
    public void d() {
        // No-op
    }

    @Override
    public void e() {
        // No-op
    }

    protected final void b(final boolean textureView) {
        c.post(() -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            h = new AspectRatioFrameLayout(a);
            h.setLayoutParams(params);

            g = textureView
                    ? new com.longtailvideo.jwplayer.player.b.a.c(a)
                    : new com.longtailvideo.jwplayer.player.b.a.b(a);

            g.getView().setLayoutParams(params);
            g.setSurfaceReadyListener(surfaceReadyListener);

            shutter = new View(a);
            shutter.setBackgroundColor(Color.BLACK);
            shutter.setLayoutParams(params);

            // The shutter is added after the output, so it covers the video until f() hides it.
            // The container goes in as the player view's first child.
            h.addView(g.getView());
            h.addView(shutter);
            b.addView(h, 0);
        });
    }

    @Override
    public void a(boolean visible) {
        // No-op
    }

    @Override
    public final void a(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        // Example: 1920x1080 with pixel ratio 1.0 gives about 1.78. A height of 0 falls back to 1.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio / height);
        // fill crops to cover, uniform and none fit inside the bounds, and exactfit stretches
        // without using the ratio; any other value changes nothing. These posts reach h because
        // the handler runs them after the one from b(boolean), which creates h.
        switch (d.a_3.getStretching()) {
            case "fill":
                c.post(() -> {
                    h.setAspectRatio(aspectRatio);
                    h.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                });
                break;
            case "uniform":
            case "none":
                c.post(() -> {
                    h.setAspectRatio(aspectRatio);
                    h.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                });
                break;
            case "exactfit":
                c.post(() -> h.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL));
                break;
        }
    }

    @Override
    public final void f() {
        c.post(() -> {
            if (shutter != null) {
                shutter.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Hands the output's surface to the player once it is ready and clears it
     * when the surface is destroyed.
     */
    private c surfaceReadyListener = new c() {
        @Override
        public final void a() {
            try {
                // If a() has not run, f is null and no Surface is handed over.
                if (f != null) {
                    f.await();
                    if (e != null) {
                        e.a(g.getSurface());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void b() {
            if (e != null) {
                e.a((Surface) null);
            }
        }
    };
}
